package zalravik.myapp.frag;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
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
import zalravik.myapp.adapter.MarathiAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two-column grid of categories from GetCategory.php, rendered by MarathiAdapter.
 */
public class HindiStatus extends Fragment {
    private RecyclerView recyclerView;
    ProgressBar pgsBar;
    private MarathiAdapter categoryAdapter;
    private ArrayList<MyModel> myModelArrayList;
    private String URL_FEED = "http://feed.example/app/GetCategory.php";


    public static HindiStatus newInstance(String Data) {
        HindiStatus fragment = new HindiStatus();
        //Bundle class lets u use key value pairs
        Bundle b = new Bundle();
        //we can store whatever data we wants in a fragment and can use it later on demand
        b.putString("data",Data);
        fragment.setArguments(b);
        return fragment;
    }
    public String getData() {
        // This throws if the fragment was created without newInstance, since getArguments() is
        // then null.
        return getArguments().getString("data", "NO Data FOUND"); //if data is not avail

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_frag_alltype_status,container,false);

        pgsBar = view.findViewById(R.id.pBar);
        pgsBar.setVisibility(View.VISIBLE);
        //Initializing Views
        recyclerView = view.findViewById(R.id.recyclerv);
        // Each row of the grid holds two category cells.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(),2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);

       //json parsing
       myModelArrayList = new ArrayList<>();
       // myModelArrayList is created just before loadPost, which fills it asynchronously in
       // onResponse.
       loadPost();


        return view;
    }


    public void loadPost(){
        // Each category element needs "cat" and "url" keys. There is no timestamp here, so models
        // from this feed carry none.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,URL_FEED, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    //converting the string to a json object
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray array = jsonObject.getJSONArray("url");
                    //traversing through all the object
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        //adding the category to the list
                        MyModel myModel = new MyModel();
                        myModel.setTitle(o.getString("cat"));
                        myModel.setProfile(o.getString("url")); //weburl
                        myModelArrayList.add(myModel);
                    }


                    // The adapter is set only on a full successful parse. JSON and network errors
                    // hide the spinner and show a message, with no adapter.
                    pgsBar.setVisibility(View.INVISIBLE);
                    // The adapter is created once with the finished list, not updated item by
                    // item.
                    categoryAdapter = new MarathiAdapter (getActivity(),myModelArrayList);
                    recyclerView.setAdapter(categoryAdapter);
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
        MyVolley.getInstance(getActivity()).addToRequestQueue(stringRequest);

    }

}
