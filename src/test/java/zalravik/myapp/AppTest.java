/*
 * Base for tests that load the feed. startFeed runs stubs/FeedServer.java in a child JVM on a free
 * port and routes the app's HTTP through it as a proxy. await polls a condition while letting both
 * real threads and Robolectric's main looper advance.
 */
package zalravik.myapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.BeforeClass;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the stand-in feed server once per JVM and points the HTTP proxy at it. */
public abstract class AppTest {

    @BeforeClass
    public static void startFeed() throws Exception {
        // A test class that ran earlier in this JVM already started the server and set the
        // property, so that server is reused.
        if (System.getProperty("http.proxyPort") != null) {
            return;
        }
        // Runs the java launcher of this JVM in source-file mode; port 0 lets the system pick a
        // free port. The relative path requires the project folder as the working directory.
        Process feed = new ProcessBuilder(ProcessHandle.current().info().command().get(), "stubs/FeedServer.java", "0")
                .redirectErrorStream(true).start();
        // The child process is destroyed when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(feed::destroy));
        // Blocks until the server prints its first line, which ends in something like "port
        // 41233"; the text after the last space is taken as the port.
        String line = new BufferedReader(new InputStreamReader(feed.getInputStream())).readLine();
        // With the proxy set, every request to the feed host reaches the local server, which
        // routes by path alone.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", line.substring(line.lastIndexOf(' ') + 1));
    }

    /** Lets Volley's threads and the main looper run until done holds, for at most ten seconds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 25 ms of real time so Volley's network threads can progress, then
        // idles 50 ms of looper time to deliver their responses: 200 rounds give 10 s of looper
        // time and at least 5 s real.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Checks once more, so a condition that never held fails the test rather than returning
        // quietly.
        assertTrue(done.getAsBoolean());
    }
}
