/*
 * RecyclerView adapter for feed images: it inflates one image_row per item. It binds the item's
 * profile url through the shared MyVolley image loader, its title as the category and its
 * timestamp formatted by TextAdapter.getDate. The list passed in is kept as is, not copied, so a
 * caller that changes it must notify the adapter.
 */
package zalravik.myapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import zalravik.myapp.MyModel;
import zalravik.myapp.MyVolley;
import zalravik.myapp.R;

import java.util.ArrayList;

/**
 * Binds each MyModel to one image_row: the picture from its profile url, its category (title) and
 * the date of its timestamp.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    private final ArrayList<MyModel> mValues;
    private final Context context;

    public ImageAdapter(Context context, ArrayList<MyModel> items) {
        this.context = context;
        this.mValues = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyModel item = mValues.get(position);
        // The loader serves the bitmap at once when the url is among the most recently cached
        // ones; otherwise it fetches it through the shared queue.
        holder.mimage.setImageUrl(item.getProfile(), MyVolley.getInstance(context).getImageLoader());
        holder.mcategory.setText(item.getTitle());
        // timestamp must be decimal epoch milliseconds: "1000" becomes 1000L for getDate, while a
        // null or non-numeric value throws NumberFormatException during binding.
        holder.mdate.setText(TextAdapter.getDate(Long.parseLong(item.getTimestamp())));
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Looks up the three views once per inflated row, so each bind only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final NetworkImageView mimage;
        public final TextView mcategory, mdate;

        public ViewHolder(View view) {
            super(view);
            mimage = view.findViewById(R.id.image);
            mcategory = view.findViewById(R.id.category);
            mdate = view.findViewById(R.id.date);
        }
    }
}
