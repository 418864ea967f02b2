/*
 * Shows two cards, and each card loads a bundled raw text resource into the shared message list
 * ApplicationContext.single, then swaps ItemFragment into the frame container. readTextFile splits
 * the resource into messages at lines reading @@@. It runs before the transaction is built, so the
 * list is rebuilt before ItemFragment is added. This fragment is the new ItemFragment's target and
 * implements its listener; onListFragmentInteraction stores the given position in
 * ApplicationContext.pos and starts Main3Activity.
 */
package zalravik.myapp.frag;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import zalravik.myapp.ApplicationContext;
import zalravik.myapp.ItemFragment;
import zalravik.myapp.Main3Activity;
import zalravik.myapp.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class OfflineFragment extends Fragment implements ItemFragment.OnListFragmentInteractionListener {
    /**
     * Reassigned on each card click to hold the ItemFragment about to be shown.
     */
    Fragment fragment = null;
    String fragmentTag = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offline,container,false);

        CardView premCard = view.findViewById(R.id.card1);
        CardView friendCard = view.findViewById(R.id.card2);

        premCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilds ApplicationContext.single from the prem resource before the transaction
                // is built.
                readTextFile(getResources().openRawResource(R.raw.prem));

                fragment = getFragmentManager().findFragmentByTag(ItemFragment.TAG);
                fragmentTag = ItemFragment.TAG;
                fragment = new ItemFragment();
                // Links the new ItemFragment back to this fragment, which implements its
                // interaction listener; request code 0 is not checked anywhere here.
                fragment.setTargetFragment(OfflineFragment.this, 0);

                if (fragment != null) {
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();

                    ft.replace(R.id.frame, fragment, fragmentTag);
                    // Adding the transaction to the back stack under the tag lets Back undo the
                    // replace and return to these cards.
                    ft.addToBackStack(fragmentTag);//push to stack
                    ft.commit();  //exec trans
                }
            }
        });


        friendCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same flow as the first card, except that the shared list is rebuilt from the
                // friend resource.
                readTextFile(getResources().openRawResource(R.raw.friend));

                fragment = getFragmentManager().findFragmentByTag(ItemFragment.TAG);
                fragmentTag = ItemFragment.TAG;
                fragment = new ItemFragment();
                fragment.setTargetFragment(OfflineFragment.this, 0);

                if (fragment != null) {
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();

                    ft.replace(R.id.frame, fragment, fragmentTag);
                    ft.addToBackStack(fragmentTag);//push to stack
                    ft.commit();  //exec trans
                }
            }
        });
        return view;
    }

    @Override
    public void onListFragmentInteraction(int pos) {
        // The position is passed through a static field rather than the Intent, which carries no
        // extras.
        ApplicationContext.pos = pos;
        startActivity(new Intent(getContext(),Main3Activity.class));
    }

    //split raw text into messages separated by "@@@" lines
    private void readTextFile(InputStream input)
    {
        ApplicationContext.single = null;
        ApplicationContext.single = new ArrayList<String>(); //reset + null first

        InputStreamReader inputreader = new InputStreamReader(input);
        BufferedReader buffreader = new BufferedReader(inputreader,8192); //8kb buffer
        String line;
        // Each line is prefixed with a newline, so lines a, b, @@@ add "\na\nb", and two @@@ lines
        // in a row add an empty string.
        String message="";
        try {
            while (( line = buffreader.readLine()) != null) {
                if (!line.equals("@@@")){   //lines before each marker form one message
                    message += "\n"+line;
                }else {
                    ApplicationContext.single.add(message);
                    message="";
                }
            }

            // Text after the last @@@ stays in message and is only logged, never added to the
            // list; with no marker at all, the list stays empty.
            Log.e("MSG", message);
            Log.e("MsgAl", "MsessageAL" + ApplicationContext.single.size());

            input.close();  //close streams inputreader +buffreader
            inputreader.close();
            buffreader.close();

        } catch (IOException e) {
            // If readLine throws, control reaches here with the list holding only the messages
            // completed before the error.
            e.printStackTrace();
        }
    }

}
