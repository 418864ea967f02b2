/*
 * Runs MainActivity on a tall screen so every row is laid out as a child view. It checks the
 * Latest list, the Hindi and Marathi category grids and one category's images against the feed
 * server's data. A second local server that answers 500 or incomplete JSON checks that every
 * section hides the spinner, toasts load_error and sets no adapter.
 */
package zalravik.myapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import zalravik.myapp.frag.MarathiStatus;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Latest, the category grids and a category's images, against the stand-in's data, on a screen
 * tall enough to lay out every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FeedTest extends AppTest {
    /**
     * Set by start; loaded and failed read their views from it.
     */
    private MainActivity activity;

    private MainActivity start() {
        // setup() runs create through resume and the first layout, so MainActivity has already
        // shown Latest and requested its feed.
        return activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Waits until the shown list is set, every row laid out and every picture loaded. */
    private RecyclerView loaded() throws InterruptedException {
        // The list is found by id in whatever fragment the frame holds at that moment, so the same
        // wait serves every section.
        await(() -> {
            RecyclerView list = activity.findViewById(R.id.recyclerv);
            // The child count equals the item count only when the screen fits every row, which is
            // why the class asks for h2000dp.
            if (list == null || list.getAdapter() == null || list.getChildCount() != list.getAdapter().getItemCount()) {
                return false;
            }
            for (int i = 0; i < list.getChildCount(); i++) {
                Drawable picture = ((ImageView) list.getChildAt(i).findViewById(R.id.image)).getDrawable();
                // A missing or zero-width drawable counts as a picture not yet loaded.
                if (picture == null || picture.getIntrinsicWidth() <= 0) {
                    return false;
                }
            }
            return true;
        });
        return activity.findViewById(R.id.recyclerv);
    }

    /**
     * Reads the text of the view with this id in each laid-out row, in screen order.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void latestShowsEveryImageWithItsCategoryAndDate() throws Exception {
        start();
        RecyclerView list = loaded();
        // The spinner is hidden once the feed has answered.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.pBar).getVisibility());
        // Rows follow the server's newest-first order across all categories, so a category repeats
        // where its images are adjacent in time.
        assertEquals(List.of("motivation", "motivation", "friendship", "love", "love"), texts(list, R.id.category));
        // Each timestamp is shown as a dd-MM-yyyy date, newest first.
        assertEquals(List.of("01-12-2025", "01-11-2025", "01-10-2025", "01-09-2025", "01-08-2025"), texts(list, R.id.date));
    }

    @Test
    public void hindiAndMarathiShowEveryCategory() throws Exception {
        start();
        // Both sections show the categories in the server's sorted folder order.
        for (int section : new int[] {R.id.hindi, R.id.marathi}) {
            activity.findViewById(section).performClick();
            // Idling runs the pending fragment transaction, so the new section's views exist
            // before loaded() polls.
            shadowOf(getMainLooper()).idle();
            assertEquals(List.of("friendship", "love", "motivation"), texts(loaded(), R.id.name));
        }
    }

    @Test
    public void tappingACategoryShowsOnlyItsImagesAndBackReturns() throws Exception {
        start().findViewById(R.id.marathi).performClick();
        shadowOf(getMainLooper()).idle();
        // Row 1 of friendship, love, motivation is the love cell.
        loaded().getChildAt(1).performClick();
        shadowOf(getMainLooper()).idle();

        // A fresh MyModel reads the static category the tap set.
        assertEquals("love", new MyModel().getCat());
        RecyclerView feed = loaded();
        // Only love's two images remain, still newest first.
        assertEquals(List.of("love", "love"), texts(feed, R.id.category));
        assertEquals(List.of("01-09-2025", "01-08-2025"), texts(feed, R.id.date));

        // The tap put ImageFeed on the back stack, so Back pops it and the Marathi grid returns.
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof MarathiStatus);
    }

    /** Waits for the failure message, then checks that the spinner is gone and no list is set. */
    private void failed() throws InterruptedException {
        // Compares against the string resource, so the check follows any change of wording in it.
        await(() -> activity.getString(R.string.load_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.pBar).getVisibility());
        assertNull(((RecyclerView) activity.findViewById(R.id.recyclerv)).getAdapter());
        // Clears the recorded toast, so the next failed() waits for a new one instead of matching
        // this one.
        ShadowToast.reset();
    }

    @Test
    public void aFeedThatFailsOrLacksAKeyHidesTheSpinnerAndSaysSo() throws Exception {
        Map<String, String> bodies = new ConcurrentHashMap<>(); // a path with no body answers 500
        HttpServer bad = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bad.createContext("/", exchange -> {
            String body = bodies.get(exchange.getRequestURI().getPath());
            // -1 sends no body. The length counts chars, which equals bytes only because the
            // bodies used here are ASCII.
            exchange.sendResponseHeaders(body == null ? 500 : 200, body == null ? -1 : body.length());
            if (body != null) {
                exchange.getResponseBody().write(body.getBytes());
            }
            exchange.close();
        });
        bad.start();
        String feedPort = System.getProperty("http.proxyPort");
        // Every feed request in this test now reaches this server instead of the data server.
        System.setProperty("http.proxyPort", String.valueOf(bad.getAddress().getPort()));
        try {
            // With no bodies yet every path answers 500, so Latest, Hindi and Marathi each fail in
            // turn.
            start();
            failed();
            for (int section : new int[] {R.id.hindi, R.id.marathi}) {
                activity.findViewById(section).performClick();
                failed();
            }
            // A valid one-entry category list lets Marathi show one cell. Its picture path and the
            // category's image request have no body and still answer 500.
            bodies.put("/app/GetCategory.php", "{\"url\":[{\"cat\":\"love\",\"url\":\"http://feed.example/app/x.png\"}]}");
            activity.findViewById(R.id.marathi).performClick();
            // Waits for the single cell only; its picture can never load here.
            await(() -> ((RecyclerView) activity.findViewById(R.id.recyclerv)).getChildCount() == 1);
            ((RecyclerView) activity.findViewById(R.id.recyclerv)).getChildAt(0).performClick();
            failed();

            // GetImages now answers 200, but its one item has no timestamp key, and the test
            // expects such a feed to count as a load failure.
            bodies.put("/app/GetImages.php", "{\"url\":[{\"url\":\"http://feed.example/app/x.png\",\"cat\":\"love\"}]}");
            activity.findViewById(R.id.latest).performClick();
            failed();
        } finally {
            // Restores the data server's port so later test classes in this JVM keep using it.
            System.setProperty("http.proxyPort", feedPort);
            bad.stop(0);
        }
    }
}
