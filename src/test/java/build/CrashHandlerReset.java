/*
 * Runs as a JUnit RunListener and clears the JVM-wide default uncaught-exception handler after
 * every test.
 */
package build;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Surefire listener: after each test, takes away the uncaught-exception handler that a booted app installs
 * (app.crash.CrashHandler ends the process), so a background thread left over from one test can't end the test run.
 */
public class CrashHandlerReset extends RunListener {
    @Override
    public void testFinished(Description description) {
        // Null restores the JVM default, in which an uncaught exception ends only its own thread.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }
}
