/*
 * Shows the shared message list as plain rows and reports the tapped row's index to the fragment
 * that opened it. That fragment must be set as this one's target and implement the listener, or
 * the cast in onListItemClick throws.
 */
package zalravik.myapp;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists ApplicationContext.single, one row per message. A tapped row is handed to the target
 * fragment, which opened this list.
 */
public class ItemFragment extends ListFragment {
    public static final String TAG = "ItemFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter wraps ApplicationContext.single itself rather than a copy, so the list must
        // be filled before this fragment is created.
        setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, ApplicationContext.single));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        ((OnListFragmentInteractionListener) getTargetFragment()).onListFragmentInteraction(position);
    }

    /**
     * Implemented by the target fragment; pos is the tapped row's index into
     * ApplicationContext.single.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(int pos);
    }
}
