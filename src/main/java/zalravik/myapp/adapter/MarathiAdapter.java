/*
 * Category grid adapter: each MyModel becomes a category_cell showing its title and its picture,
 * loaded through MyVolley. A tap stores the title as the shared category in MyModel and puts
 * ImageFeed for that title in R.id.frame. The change is added to the back stack, so Back returns
 * to the grid. The context must be a FragmentActivity, because the click casts it to reach the
 * support fragment manager.
 */
package zalravik.myapp.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import zalravik.myapp.MyModel;
import zalravik.myapp.MyVolley;
import zalravik.myapp.R;
import zalravik.myapp.frag.ImageFeed;

import java.util.ArrayList;

/**
 * Binds each category to one category_cell: its name (title) and picture (profile). Tapping a cell
 * makes it the current category and opens ImageFeed in R.id.frame on the back stack.
 */
public class MarathiAdapter extends RecyclerView.Adapter<MarathiAdapter.ViewHolder> {
    private final ArrayList<MyModel> mValues;
    private final Context context;

    public MarathiAdapter(Context context, ArrayList<MyModel> items) {
        this.context = context;
        this.mValues = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_cell, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // final so the listener below captures this row's item; rebinding a recycled row sets a
        // new listener that replaces the old one.
        final MyModel item = mValues.get(position);
        holder.mimage.setImageUrl(item.getProfile(), MyVolley.getInstance(context).getImageLoader());
        holder.mname.setText(item.getTitle());
        // The listener is set on the whole cell, not only on the picture or the name.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the static category before the fragment is built, so new MyModel().getCat()
                // returns the tapped title. For example, tapping the second cell of friendship,
                // love, motivation makes it "love". addToBackStack(null) records the replace, so
                // Back pops ImageFeed and restores the grid.
                item.setCat(item.getTitle());
                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frame, ImageFeed.newInstance(item.getTitle()))
                        .addToBackStack(null)
                        .commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views looked up once per inflated cell.
         */
        public final NetworkImageView mimage;
        public final TextView mname;

        public ViewHolder(View view) {
            super(view);
            mimage = view.findViewById(R.id.image);
            mname = view.findViewById(R.id.name);
        }
    }
}
