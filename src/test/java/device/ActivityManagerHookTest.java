/*
 * Checks ActivityManagerHook.ProxyHandler, the InvocationHandler that forwards proxied calls to a
 * wrapped Manager. It is tested once by calling invoke directly with a Method and an argument
 * array, and once through a real java.lang.reflect.Proxy, so the exception path runs as callers
 * see it.
 */
package device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import app.compat.ActivityManagerHook;

/**
 * The activity-manager proxy hands reportSizeConfigurations its arguments one by one, as every other call, and passes
 * on what the real service throws.
 */
public class ActivityManagerHookTest {

    public interface Manager {
        String reportSizeConfigurations(String token, int size);

        String getTaskId(String token);
    }

    /**
     * The wrapped target. reportSizeConfigurations joins its arguments so that a lost or reordered
     * argument shows in the result, e.g. ("a", 3) gives "a:3". getTaskId throws on a null token,
     * which gives the second test a failure that starts in the service.
     */
    private static final Manager REAL = new Manager() {
        @Override
        public String reportSizeConfigurations(String token, int size) {
            return token + ":" + size;
        }

        @Override
        public String getTaskId(String token) {
            if (token == null) {
                throw new SecurityException("no token");
            }
            return "task " + token;
        }
    };

    @Test
    public void forwardsTheArgumentsOfEachCall() throws Throwable {
        ActivityManagerHook.ProxyHandler handler = new ActivityManagerHook.ProxyHandler(REAL);
        Method report = Manager.class.getMethod("reportSizeConfigurations", String.class, int.class);
        Method task = Manager.class.getMethod("getTaskId", String.class);

        // The proxy argument is passed as null, so this test relies on the handler using only the
        // Method and the arguments.
        assertEquals("a:3", handler.invoke(null, report, new Object[]{"a", 3}));
        assertEquals("task b", handler.invoke(null, task, new Object[]{"b"}));
    }

    @Test
    public void passesOnWhatTheServiceThrows() {
        Manager proxy = (Manager) Proxy.newProxyInstance(Manager.class.getClassLoader(), new Class<?>[]{Manager.class},
                new ActivityManagerHook.ProxyHandler(REAL));

        // Through Proxy, an unchecked exception from invoke reaches the caller as it is, while an
        // escaped checked InvocationTargetException would surface wrapped in
        // UndeclaredThrowableException. This asserts that the SecurityException itself arrives.
        assertThrows(SecurityException.class, () -> proxy.getTaskId(null));
    }
}
