/*
 * Test helpers shared by the Robolectric tests. launch, next and follow start screens and trace
 * the intents between them the way the system would. feedUrl starts one loopback HTTP server on
 * first use, and that server answers from the feeds map. Tests put a body into feeds and pass
 * feedUrl(path) to a screen; when they need to see a screen mid-load, they swap gate for a closed
 * latch and count it down later. idle and awaitLoad then drain the main looper so that queued work
 * and finished loads show up.
 */
package net.selnoria.rss;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Starts and follows the app's screens as Android joins them, and serves feeds on this machine. */
public final class App {

    /** Paths and bodies of the feeds served; a path that is missing answers 404. */
    public static final Map<String, String> feeds = new ConcurrentHashMap<>();
    /** Requests wait until this opens, so a test can see a screen while it loads. */
    public static volatile CountDownLatch gate = new CountDownLatch(0);
    /**
     * Created once, on the first feedUrl call, and left running for the later tests.
     */
    private static HttpServer server;

    /** Starts the activity that the manifest's launch intent names. */
    public static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // The intent a launcher would use, so the test follows the manifest's choice of first
        // screen.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return start(launch);
    }

    /** The intent that the given activity sent last, checked to name the screen expected. */
    public static Intent next(Activity from, Class<? extends Activity> expected) {
        // getNextStartedActivity takes the intent off the activity's queue, so each started screen
        // is checked only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the activity that the given one asked for last, as next checks it. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return expected.cast(start(next(from, expected)));
    }

    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start, post-create, resume and visible, so the returned screen is
            // laid out and showing.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // An unknown class name fails the test instead of surfacing as a checked exception.
            throw new AssertionError(e);
        }
    }

    /** Lets the main thread run what is due within the next two seconds, animations included. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Waits for the feed that is loading to show, as long as its progress dialog stays up. */
    public static void awaitLoad() throws InterruptedException {
        // Polls every 10 ms for at most 1000 rounds, about ten seconds, and idles the looper each
        // round so the load's result is delivered. A dialog must already have been shown before
        // this is called.
        for (int i = 0; i < 1000 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The resource that a drawable was loaded from. */
    public static int resourceOf(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** The address under which this machine serves the feed at path. */
    public static synchronized String feedUrl(String path) throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port on the loopback address; the port it chose
            // is read back from getAddress.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                try {
                    // Each request blocks here while the current latch is closed, and the volatile
                    // field lets the next request see a latch a test has just swapped in.
                    gate.await();
                } catch (InterruptedException e) {
                    // An interrupt restores the flag and the request is still answered, so it is
                    // never left hanging.
                    Thread.currentThread().interrupt();
                }
                String body = feeds.get(exchange.getRequestURI().getPath());
                byte[] bytes = body == null ? new byte[0] : body.getBytes(UTF_8);
                // A missing path gets 404 with length -1, which sends no body; otherwise the reply
                // is 200 with the UTF-8 byte length, for example 3 for "abc".
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            });
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }
}
