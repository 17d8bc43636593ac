/*
 * Shows a list of AppList entries in a RecyclerView, each as an icon loaded by Glide and a name,
 * using the item_splash layout. Tapping a card opens the entry's app URL with an ACTION_VIEW
 * intent. If no activity can handle that intent, a long toast is shown instead of letting the
 * exception escape. The holder is an inner, non-static class, so its click listener reads the
 * adapter's context and list directly.
 */
package tools.photo.video.apps.calculator.splashexit.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import tools.photo.video.apps.calculator.R;
import tools.photo.video.apps.calculator.splashexit.model.AppList;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppListViewHolder> {

    Context context;
    /**
     * The constructor replaces this empty list with the caller's list, kept by reference, so later
     * edits by the caller appear here once RecyclerView is notified.
     */
    ArrayList<AppList> lstAppLists = new ArrayList<>();


    public AppListAdapter(Context context, ArrayList< AppList > lstAppLists) {
        this.context = context;
        this.lstAppLists = lstAppLists;
    }

    @Override
    public int getItemCount() {
        return lstAppLists.size();
    }

    @Override
    public void onBindViewHolder(AppListViewHolder myViewHolder, final int position) {
        // The ic_progress drawable is shown until the image returned by getAppImage has loaded
        // into the row's icon.
        Glide.with(this.context)
                .load(lstAppLists.get(position).getAppImage())
                .placeholder(R.drawable.ic_progress)
                .into(myViewHolder.appicon);

        myViewHolder.appname.setText(lstAppLists.get(position).getAppName());
        myViewHolder.appname.setTextSize(12f);

    }

    @Override
    public AppListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with attachToRoot false lets the parent's layout params apply while
        // RecyclerView adds the view itself.
        return new AppListViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_splash, viewGroup, false));
    }

    class AppListViewHolder extends RecyclerView.ViewHolder {

        public CardView cardview_cardall;
        public ImageView appicon;
        public TextView appname;

        public AppListViewHolder(View view) {
            super(view);
            appicon = view.findViewById(R.id.appicon);
            appname = view.findViewById(R.id.appname);
            cardview_cardall = view.findViewById(R.id.cardview_cardall);

            cardview_cardall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The position is read when the click happens rather than captured at bind
                        // time, so a recycled holder opens the entry it currently shows.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(lstAppLists.get( getAdapterPosition() ).getAppUrl())));
                    } catch (ActivityNotFoundException exception) {
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });

        }
    }
}
