/*
 * Fetches the latest image entries from a fixed feed URL and lists them vertically with
 * ImageAdapter. onCreateView inflates the layout, shows the progress bar, prepares the
 * RecyclerView and an empty list, then calls loadPost. loadPost queues a GET through MyVolley.
 * When the response arrives, its callback fills the list and only then attaches the adapter.
 */
package zalravik.myapp.frag;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import zalravik.myapp.MyModel;
import zalravik.myapp.MyVolley;
import zalravik.myapp.R;
import zalravik.myapp.adapter.ImageAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DpsFragment extends Fragment {


    private RecyclerView recyclerView;
    private ImageAdapter dpAdapter;
    private ArrayList<MyModel> myModelArrayList;
    ProgressBar pgsBar;
    public String cat = "";
    /**
     * Factory that stores the given string under the key "data" in the arguments Bundle, which the
     * framework keeps when it recreates the fragment; getData reads it back.
     */
    public static DpsFragment newInstance(String Data) {
        DpsFragment fragment = new DpsFragment();
        //Bundle class lets u use key value pairs
        Bundle b = new Bundle();
        //we can store whatever data we wants in a fragment and can use it later on demand
        b.putString("data",Data);
        fragment.setArguments(b);
        return fragment;
    }
    public String getData() {
        // Returns the fallback text when the key is absent; if the fragment was built without
        // newInstance, getArguments is null and this call throws.
        return getArguments().getString("data", "NO Data FOUND"); //if data is not avail

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_frag_alltype_status,container,false);


        pgsBar = view.findViewById(R.id.pBar);
        pgsBar.setVisibility(View.VISIBLE);

        recyclerView = view.findViewById(R.id.recyclerv);
        cat = new MyModel().getCat(); //current_category
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Declares that item changes don't alter the RecyclerView's own size, letting it skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);

       //json parsing
       myModelArrayList = new ArrayList<>();
       // Called only after myModelArrayList exists, because the response callback appends to it.
       loadPost();


        return view;
    }

    public void loadPost(){
        // The feed must be a JSON object whose "url" key holds an array of objects, each with
        // string fields url, cat and timestamp; a missing key throws JSONException and stops
        // parsing at that element.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "http://feed.example/app/GetImages.php?type=latest", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray array = jsonObject.getJSONArray("url");

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        MyModel mymodel = new MyModel();
                        mymodel.setProfile(o.getString("url"));
                        mymodel.setTitle(o.getString("cat"));
                        mymodel.setTimestamp(o.getString("timestamp"));
                        // Items accumulate in the field list, so calling loadPost a second time on
                        // the same list would append the entries again.
                        myModelArrayList.add(mymodel);
                    }
                    // The adapter is set only after the whole array has parsed. On a parse error
                    // or network error the spinner is hidden, a message shown, and no list appears.
                    pgsBar.setVisibility(View.INVISIBLE);
                    // getActivity is read when the response arrives, not when the request was
                    // made; if the fragment is detached by then, it returns null.
                    dpAdapter = new ImageAdapter(getActivity(),myModelArrayList);
                    recyclerView.setAdapter(dpAdapter);


                } catch (JSONException e) {
                    e.printStackTrace();
                    pgsBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(pgsBar.getContext(), R.string.load_error, Toast.LENGTH_SHORT).show();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pgsBar.setVisibility(View.INVISIBLE);
                Toast.makeText(pgsBar.getContext(), R.string.load_error, Toast.LENGTH_SHORT).show();
            }
        }){};
        // Only queues the request; the listeners above run later, after onCreateView has already
        // returned the view.
        MyVolley.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }


}
