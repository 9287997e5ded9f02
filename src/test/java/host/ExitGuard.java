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
                throw new SecurityException("exit(" + status + ") refused for " + c.getName());
            }
        }
    }
}
