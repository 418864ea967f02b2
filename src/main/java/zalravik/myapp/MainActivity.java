/*
 * Hosts one section at a time in R.id.frame. Each of the four buttons maps to a new fragment that
 * replaces whatever the frame holds. These switches are not added to the back stack.
 */
package zalravik.myapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import zalravik.myapp.frag.DpsFragment;
import zalravik.myapp.frag.HindiStatus;
import zalravik.myapp.frag.MarathiStatus;
import zalravik.myapp.frag.OfflineFragment;

/**
 * Launcher: a button per section above R.id.frame, which shows the chosen section. Latest shows at
 * start.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.latest).setOnClickListener(this);
        findViewById(R.id.hindi).setOnClickListener(this);
        findViewById(R.id.marathi).setOnClickListener(this);
        findViewById(R.id.offline).setOnClickListener(this);
        // Only on first creation: after a configuration change the fragment manager restores the
        // shown fragment itself, and replacing it here would load the section again.
        if (savedInstanceState == null) {
            // Reuses the click handler so the start screen is built exactly as a tap on Latest
            // builds it.
            onClick(findViewById(R.id.latest));
        }
    }

    @Override
    public void onClick(View view) {
        // Ids not listed match no case and leave the frame unchanged.
        switch (view.getId()) {
            case R.id.latest:
                show(DpsFragment.newInstance("Latest"));
                break;
            case R.id.hindi:
                show(HindiStatus.newInstance("Hindi"));
                break;
            case R.id.marathi:
                show(MarathiStatus.newInstance("Marathi"));
                break;
            case R.id.offline:
                show(new OfflineFragment());
                break;
        }
    }

    private void show(Fragment fragment) {
        // commit() is asynchronous: the fragment is attached on a later pass of the main looper,
        // which is why the tests idle the looper after each click.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commit();
    }
}
