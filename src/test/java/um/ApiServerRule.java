/*
 * JUnit rule that starts the API server as a separate JVM process, appends its output to
 * target/api-server.log, and returns once port 18080 on localhost accepts a connection. after()
 * destroys the process and waits for it to exit. The static await helper lets tests wait for
 * AsyncTask results under Robolectric, where main-thread callbacks run only when the looper is
 * idled.
 */
package um;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.function.BooleanSupplier;

/**
 * Runs the API stand-in, stubs/server/ApiServer.java, as the README starts it, and stops it after.
 */
public class ApiServerRule extends ExternalResource {
    private Process process;

    @Override
    protected void before() throws Exception {
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/ApiServer.java")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/api-server.log"))).start();
        // 200 attempts 100 ms apart give the server about 20 seconds to open its port before the
        // rule fails.
        for (int i = 0; i < 200; i++) {
            try (Socket socket = new Socket("localhost", 18080)) {
                return;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("the API stand-in did not start");
    }

    @Override
    protected void after() {
        stop();
    }

    public void stop() {
        process.destroy();
        try {
            process.waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Runs the main looper until the background work has brought the condition about.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times 50 ms apart, about 10 seconds in all. Each pass idles the paused
        // main looper so posted onPostExecute callbacks run, and the final assert fails the test
        // on timeout.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
