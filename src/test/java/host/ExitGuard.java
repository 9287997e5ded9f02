package host;

import java.security.Permission;

/**
 * Android's part on the test JVM: the service ends its own process with exitProcess(0); here an
 * exit asked for by app code is refused, so the JVM running the tests and the start command lives on.
 */
public final class ExitGuard extends SecurityManager {
    public static void install() {
        if (!(System.getSecurityManager() instanceof ExitGuard)) {
            System.setSecurityManager(new ExitGuard());
            // The refused exit ends only the thread that asked for it, quietly.
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                if (!(e instanceof RefusedExit)) {
                    System.err.print("Exception in thread \"" + thread.getName() + "\" ");
                    e.printStackTrace();
                }
            });
        }
    }

    @Override
    public void checkPermission(Permission perm) {
    }

    @Override
    public void checkPermission(Permission perm, Object context) {
    }

    @Override
    public void checkExit(int status) {
        for (Class<?> c : getClassContext()) {
            if (c.getName().startsWith("world.upaya.vpn.")) {
                throw new RefusedExit("exit(" + status + ") refused for " + c.getName());
            }
        }
    }

    static final class RefusedExit extends SecurityException {
        RefusedExit(String message) {
            super(message);
        }
    }
}
