/*
 * Resolves the launcher intent from the merged manifest and starts MainActivity with it, then
 * checks that Latest is shown first and that its list gets an adapter from the feed server. It
 * then taps each section button in turn and checks which fragment class fills R.id.frame.
 */
package zalravik.myapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zalravik.myapp.frag.DpsFragment;
import zalravik.myapp.frag.HindiStatus;
import zalravik.myapp.frag.MarathiStatus;
import zalravik.myapp.frag.OfflineFragment;

/** The app's start: the manifest's launcher activity, against the stand-in feed server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    @Test
    public void launcherShowsLatestAndReachesEverySection() throws Exception {
        // A null result, meaning no MAIN/LAUNCHER activity is declared for the package, would make
        // the next line throw.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("zalravik.myapp");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof DpsFragment);
        // Only the adapter is awaited here, not the rows or the pictures.
        await(() -> ((RecyclerView) activity.findViewById(R.id.recyclerv)).getAdapter() != null);

        // Parallel arrays: buttons[i] must show sections[i]. Ending on Latest checks the switch
        // back from Offline.
        int[] buttons = {R.id.hindi, R.id.marathi, R.id.offline, R.id.latest};
        Class<?>[] sections = {HindiStatus.class, MarathiStatus.class, OfflineFragment.class, DpsFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // replace() commits asynchronously, so the looper is idled before the frame is
            // inspected.
            shadowOf(getMainLooper()).idle();
            assertTrue(sections[i].isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.frame)));
        }
    }
}
