/*
 * Fetches image entries for one category and lists them vertically with ImageAdapter. onCreateView
 * shows the progress bar, reads the category from a new MyModel into cat, sets up the RecyclerView
 * and an empty list, then calls loadPost. loadPost builds the request URL from cat and queues it
 * through MyVolley. The response callback parses every entry into the list before attaching the
 * adapter, while parse and network errors only hide the progress bar and show a toast.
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

public class ImageFeed extends Fragment {

    private RecyclerView recyclerView;
    private ImageAdapter dpAdapter;
    private ArrayList<MyModel> myModelArrayList;
    ProgressBar pgsBar;

    public String cat = "";
    /**
     * Factory that stores the string under "data" in the arguments; getData reads it back, with
     * fallback text when it is absent.
     */
    public static ImageFeed newInstance(String Data) {
        ImageFeed fragment = new ImageFeed();
        //BY using Bundle we can pass any data to Fragment
        Bundle b = new Bundle();
        b.putString("data",Data);
        fragment.setArguments(b);
        return fragment;
    }
    public String getData() {
        return getArguments().getString("data", "NO Data FOUND"); //if data is not avail

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_frag_alltype_status,container,false);

        //Initializing Views
        pgsBar = view.findViewById(R.id.pBar);
        pgsBar.setVisibility(View.VISIBLE);
        recyclerView = view.findViewById(R.id.recyclerv);
        // Must run before loadPost, because loadPost builds its URL from cat at the moment it is
        // called.
        cat = new MyModel().getCat(); //current_category
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);

       //json parsing
       myModelArrayList = new ArrayList<>();
       loadPost();


        return view;
    }

    public void loadPost(){
        // The category is appended unchanged to the query: cat "love" requests category=love, and
        // an empty cat sends category= with no value.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "http://feed.example/app/GetCatImage.php?category="+ cat, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Expected shape is a JSON object whose "url" array holds objects with string
                    // fields url, cat and timestamp; any missing field throws JSONException.
                    JSONArray array = jsonObject.getJSONArray("url");

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        MyModel myModel = new MyModel();
                        myModel.setProfile(o.getString("url"));
                        myModel.setTitle(o.getString("cat"));
                        myModel.setTimestamp(o.getString("timestamp"));
                        // Appends to the list made in onCreateView; calling loadPost again without
                        // a new list would add the same items a second time.
                        myModelArrayList.add(myModel);
                    }
                    // This runs only after every element parsed. On any failure the progress bar
                    // is hidden, a message shown, and the list stays empty.
                    pgsBar.setVisibility(View.INVISIBLE);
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
        // Only queues the request; the callbacks run later on the main thread, after onCreateView
        // has returned the view.
        MyVolley.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }
}
