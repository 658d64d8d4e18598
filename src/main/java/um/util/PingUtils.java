package um.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class PingUtils {

    /**
     * Runs the system's ping and returns the average round trip in whole milliseconds, rounded up
     * so an answer is never 0, or 999 when no reply came.
     */
    public static int ping(String ip, int count, int timeoutSeconds) {
        Process process = null;
        try {
            process = new ProcessBuilder("ping", "-c", String.valueOf(count), "-W", String.valueOf(timeoutSeconds), ip).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                // e.g. "rtt min/avg/max/mdev = 0.031/0.045/0.060/0.010 ms"
                if (line.contains("min/avg")) {
                    String[] times = line.substring(line.indexOf('=') + 1).trim().split("/");
                    return (int) Math.ceil(Double.parseDouble(times[1]));
                }
            }
        } catch (IOException | RuntimeException e) {
            // no reply
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return 999;
    }
}
