package ui.velocity;

/**
 * Least-squares polynomial fit, solved by QR decomposition (Gram-Schmidt) and back substitution.
 */
public final class PolynomialFit {
    private PolynomialFit() {
    }

    /**
     * Fits y = coefficients[0] + coefficients[1] x + coefficients[2] x^2 + ... to the first
     * sampleCount points. The degree is coefficients.length - 1, lowered to sampleCount - 1 when
     * there are too few points; coefficients above it are set to 0. Throws
     * IllegalArgumentException when no points are given or the points admit no unique fit.
     */
    public static void fitLeastSquares(float[] x, float[] y, int sampleCount, float[] coefficients) {
        if (sampleCount <= 0) {
            throw new IllegalArgumentException("At least one point must be provided");
        }
        int terms = Math.min(coefficients.length, sampleCount);
        // a[j] holds x^j for every point; q becomes its orthonormal basis and r the upper
        // triangle, so that a = q r.
        double[][] a = new double[terms][sampleCount];
        for (int h = 0; h < sampleCount; h++) {
            a[0][h] = 1.0;
            for (int j = 1; j < terms; j++) {
                a[j][h] = a[j - 1][h] * x[h];
            }
        }
        double[][] q = new double[terms][sampleCount];
        double[][] r = new double[terms][terms];
        for (int j = 0; j < terms; j++) {
            System.arraycopy(a[j], 0, q[j], 0, sampleCount);
            for (int i = 0; i < j; i++) {
                double dot = dot(q[j], q[i], sampleCount);
                for (int h = 0; h < sampleCount; h++) {
                    q[j][h] -= dot * q[i][h];
                }
            }
            double norm = Math.sqrt(dot(q[j], q[j], sampleCount));
            if (norm < 0.000001) {
                throw new IllegalArgumentException("The points are linearly dependent, so there is no unique fit");
            }
            for (int h = 0; h < sampleCount; h++) {
                q[j][h] /= norm;
            }
            for (int i = j; i < terms; i++) {
                r[j][i] = dot(q[j], a[i], sampleCount);
            }
        }
        // Solve r b = q^T y from the last row up.
        double[] yValues = new double[sampleCount];
        for (int h = 0; h < sampleCount; h++) {
            yValues[h] = y[h];
        }
        double[] b = new double[terms];
        for (int i = terms - 1; i >= 0; i--) {
            double sum = dot(q[i], yValues, sampleCount);
            for (int j = i + 1; j < terms; j++) {
                sum -= r[i][j] * b[j];
            }
            b[i] = sum / r[i][i];
        }
        for (int i = 0; i < coefficients.length; i++) {
            coefficients[i] = i < terms ? (float) b[i] : 0.0f;
        }
    }

    private static double dot(double[] u, double[] v, int count) {
        double sum = 0.0;
        for (int h = 0; h < count; h++) {
            sum += u[h] * v[h];
        }
        return sum;
    }
}
