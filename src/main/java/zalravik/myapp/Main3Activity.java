/*
 * Builds a one-item list holding the selected shared message and shows it through TextAdapter in a
 * RecyclerView made in code, with no layout file.
 */
package zalravik.myapp;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import zalravik.myapp.adapter.TextAdapter;

import java.util.ArrayList;

/**
 * Shows message ApplicationContext.single.get(ApplicationContext.pos) with its share and copy
 * controls. The raw files carry no date, so the timestamp is the time it is shown.
 */
public class Main3Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyModel myModel = new MyModel();
        // Throws IndexOutOfBoundsException unless pos indexes single, so both must be set before
        // this activity starts.
        myModel.setPtext(ApplicationContext.single.get(ApplicationContext.pos));
        // Stored as epoch milliseconds in text form, the same form the feed items carry in their
        // timestamp.
        myModel.setTimestamp(String.valueOf(System.currentTimeMillis()));
        ArrayList<MyModel> myModelArrayList = new ArrayList<>();
        myModelArrayList.add(myModel);

        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new TextAdapter(this, myModelArrayList));
        setContentView(recyclerView);
    }
}
