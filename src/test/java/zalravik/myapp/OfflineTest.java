/*
 * Drives the Offline section through MainActivity. Opening a card shows ItemFragment with that
 * card's messages, and tapping a message starts Main3Activity for it. There each button sends an
 * ACTION_SEND intent or copies the message to the clipboard. No feed server is needed.
 */
package zalravik.myapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The offline messages, their lists, sharing and copying, from MainActivity's Offline section. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {
    /**
     * JUnit makes a new instance per test method, so every test starts with a fresh activity
     * showing Latest.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * Offline is opened first because the card views exist only once its fragment is shown. After
     * the card tap, ItemFragment must fill R.id.frame, or the cast below throws.
     */
    private ListView openCard(int card) {
        activity.findViewById(R.id.offline).performClick();
        shadowOf(getMainLooper()).idle();
        activity.findViewById(card).performClick();
        shadowOf(getMainLooper()).idle();
        return ((ItemFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame)).getListView();
    }

    /** Taps the second message of the first card and starts the activity that this asks for. */
    private Main3Activity openSecondMessage() {
        ListView list = openCard(R.id.card1);
        // Position 1 is the second row; the view can be null because ItemFragment's handler
        // ignores it.
        list.performItemClick(null, 1, 1);
        // Robolectric records started activities without launching them, so the intent is taken
        // and the activity is built by hand from it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Main3Activity.class.getName(), started.getComponent().getClassName());
        Main3Activity main3 = Robolectric.buildActivity(Main3Activity.class, started).setup().get();
        shadowOf(getMainLooper()).idle();
        return main3;
    }

    private static String text(Main3Activity main3, int id) {
        return ((TextView) main3.findViewById(id)).getText().toString();
    }

    @Test
    public void eachCardListsItsFilesMessages() {
        ListView prem = openCard(R.id.card1);
        // The first card holds three messages and the second two; each text begins with a newline.
        assertEquals(3, prem.getCount());
        assertEquals("\nLove is not about how much you say,\nit is about how much you show.", prem.getItemAtPosition(0));
        // Opening the second card shows the Offline section again first, replacing the
        // ItemFragment.
        ListView friend = openCard(R.id.card2);
        assertEquals(2, friend.getCount());
        assertEquals("\nA friend is someone who knows all about you and still loves you.", friend.getItemAtPosition(0));
    }

    @Test
    public void tappingAMessageShowsItWithTodaysDate() {
        Main3Activity main3 = openSecondMessage();
        // The tap left position 1 in the shared static pos, which Main3Activity reads.
        assertEquals(1, ApplicationContext.pos);
        assertEquals("\nYou are my today and all of my tomorrows.", text(main3, R.id.message));
        // Main3Activity stamps the current time, so the expected value is today's date in
        // dd-MM-yyyy form.
        assertEquals(DateFormat.format("dd-MM-yyyy", System.currentTimeMillis()).toString(), text(main3, R.id.timstamp));
    }

    @Test
    public void shareButtonsSendTheMessageAndCopyPutsItOnTheClipboard() {
        Main3Activity main3 = openSecondMessage();
        String message = text(main3, R.id.message);
        // Parallel arrays: the three app buttons target a package, while cshare leaves the package
        // null so that any app may handle the intent.
        int[] buttons = {R.id.whatsapp, R.id.facebook, R.id.instagram, R.id.cshare};
        String[] packages = {"com.whatsapp", "com.facebook.katana", "com.instagram.android", null};
        String[] toasts = {"Whats app", "facebook", "Instagram", "Share Message..."};
        for (int i = 0; i < buttons.length; i++) {
            main3.findViewById(buttons[i]).performClick();
            Intent sent = shadowOf(main3).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals("text/plain", sent.getType());
            assertEquals(packages[i], sent.getPackage());
            // startsWith, because the shared text goes on after the link line.
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith(message + "\nshare.example/app\n"));
            // Each tap shows its own toast, checked before the next tap replaces it.
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }

        main3.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) main3.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the bare message, without the link line that shared text carries.
        assertEquals(message, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text_copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aShareAppThatIsNotInstalledStartsNothingAndSaysSo() {
        Main3Activity main3 = openSecondMessage();
        // Makes startActivity throw ActivityNotFoundException for intents no known activity
        // handles, as on a device that lacks the target app.
        shadowOf(main3.getApplication()).checkActivities(true);
        main3.findViewById(R.id.whatsapp).performClick();
        assertNull(shadowOf(main3).getNextStartedActivity());
        assertEquals("App not installed", ShadowToast.getTextOfLatestToast());
    }
}
