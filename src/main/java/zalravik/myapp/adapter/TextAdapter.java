/*
 * Binds a list of MyModel entries to rows inflated from the status_feed layout, showing each
 * entry's text, title and a date formatted from its timestamp. onCreateViewHolder inflates a row,
 * and ViewHolder looks up that row's views once. onBindViewHolder then fills those views for a
 * position and attaches five click handlers. Four handlers build a plain-text send intent from the
 * shown message plus a fixed link line, three of them pinned to one app package. The fifth copies
 * the message to the clipboard.
 */
package zalravik.myapp.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import zalravik.myapp.MyModel;
import zalravik.myapp.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class TextAdapter extends RecyclerView.Adapter<TextAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so items the caller adds or removes change getItemCount and
     * what binds at each position.
     */
    private final ArrayList<MyModel> mValues;
    private final Context context;

    public TextAdapter(Context context, ArrayList<MyModel> items) {
        this.context = context;
        this.mValues = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes attachToRoot false because RecyclerView attaches the row itself; the parent is
        // still given so the layout's params resolve against it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.status_feed, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The click listeners below read holder.mmessage at click time, so they always act on the
        // text the recycled holder currently shows.
        holder.mItem = mValues.get(position);

        holder.mmessage.setText(holder.mItem.getPtext());
        holder.mtitle.setText(holder.mItem.getTitle());

        // The timestamp string is parsed as milliseconds since the epoch; a value that is not a
        // plain long, such as null or "12a", makes parseLong throw during binding.
        holder.mtimestamp.setText(getDate( Long.parseLong(holder.mItem.getTimestamp())));
        holder.mwhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                // setPackage limits delivery to that single package, so if it is absent,
                // startActivity fails rather than offering other apps.
                whatsappIntent.setPackage("com.whatsapp");
                // The shared text is the message currently shown, a newline, the fixed link, and
                // another newline; a message "Hi" becomes four parts joined in that order.
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, holder.mmessage.getText() + "\n"+"share.example/app\n" );

                // This toast shows before the launch is attempted, so it appears even when the app
                // is missing, and the not-installed toast follows it.
                Toast.makeText(context, "Whats app", Toast.LENGTH_SHORT).show();
                try
                {
                    // If no activity can handle the intent (for example, the package is missing),
                    // startActivity throws, and the catch says that the app is not installed.
                    context.startActivity(whatsappIntent);
                }
                catch (Exception ex)
                {
                    Toast.makeText(context, R.string.not_installed, Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.mfacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent facebookIntent = new Intent(Intent.ACTION_SEND);
                facebookIntent.setType("text/plain");
                facebookIntent.setPackage("com.facebook.katana");
                facebookIntent.putExtra(Intent.EXTRA_TEXT, holder.mmessage.getText()+"\n"+"share.example/app"+"\n" );

                Toast.makeText(context, "facebook", Toast.LENGTH_SHORT).show();
                try
                {
                    context.startActivity(facebookIntent);
                }
                catch (Exception ex)
                {
                    Toast.makeText(context, R.string.not_installed, Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.mcopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the android.content ClipboardManager, whose setText takes the CharSequence
                // shown in the TextView and replaces the clipboard's contents.
                ClipboardManager clipboard=(ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(holder.mmessage.getText());

                Toast.makeText(context, "Text_copied", Toast.LENGTH_SHORT).show();

            }
        });
        holder.minsta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent instagramIntent = new Intent(Intent.ACTION_SEND);
                Toast.makeText(context, "Instagram", Toast.LENGTH_SHORT).show();
                instagramIntent.setType("text/plain");
                instagramIntent.setPackage("com.instagram.android");

                // Unlike the other two targeted shares, this text ends with a newline followed by
                // a space.
                instagramIntent.putExtra(Intent.EXTRA_TEXT, holder.mmessage.getText()+"\n"+"share.example/app\n ");
                try
                {
                    context.startActivity(instagramIntent);
                }
                catch (Exception ex)
                {
                    Toast.makeText(context, R.string.not_installed, Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.mshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No package is set, so any activity that accepts plain-text sends can handle it;
                // when none exists, the exception is caught and nothing further is shown.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                Toast.makeText(context, "Share Message...", Toast.LENGTH_SHORT).show();
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, holder.mmessage.getText()+"\n"+"share.example/app\n ");
                try
                {
                    context.startActivity(shareIntent);
                }
                catch (Exception ex)
                {

                }
            }
        });

    }
    /**
     * Formats epoch milliseconds as day-month-year in the device's default time zone; for example,
     * 0 gives 01-01-1970 in a UTC zone. Static, so it needs no adapter instance.
     */
    static String getDate(long time) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(time);
        return DateFormat.format("dd-MM-yyyy", cal).toString();
    }


    @Override
    public int getItemCount() {
        // Reads the shared list's size at call time, so it follows the caller's changes.
        return mValues.size();
    }

    /**
     * Caches one row's views so binding doesn't repeat findViewById; mItem is overwritten each
     * time the holder is reused for another position.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mmessage, mtitle, mtimestamp;
        public final ImageView mwhatsapp,mfacebook,mcopy,minsta,mshare;

        public MyModel mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            mwhatsapp = view.findViewById(R.id.whatsapp);
            mfacebook = view.findViewById(R.id.facebook);
            minsta = view.findViewById(R.id.instagram);
            mcopy = view.findViewById(R.id.copy);
            mshare = view.findViewById(R.id.cshare);
            mtitle = view.findViewById(R.id.title);
            mmessage = view.findViewById(R.id.message);
            // The id spelled timstamp must match the row layout exactly; otherwise the field is
            // null and setText fails while binding.
            mtimestamp = view.findViewById(R.id.timstamp);
        }
    }
}
