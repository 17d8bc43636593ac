/*
 * Binds AppList entries to cards built from the item_thankyou layout, with a Glide-loaded icon and
 * a 12sp name on each card. A tap on a card sends an ACTION_VIEW intent for that entry's app URL.
 * If nothing can open it, the ActivityNotFoundException is caught and a toast is shown. Row logic
 * matches the splash adapter; only the inflated layout differs.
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

public class AppListAdapterShare extends RecyclerView.Adapter<AppListAdapterShare.AppListViewHolder>
{

    Context context;
    /**
     * The constructor overwrites this list with the caller's own, so both share one list and the
     * item count follows its current size.
     */
    ArrayList<AppList> lstAppLists = new ArrayList<>();

    public AppListAdapterShare(Context context, ArrayList< AppList > lstAppLists)
    {
        this.context = context;
        this.lstAppLists = lstAppLists;

    }

    @Override
    public int getItemCount()
    {
        return lstAppLists.size();
    }

    @Override
    public void onBindViewHolder(AppListViewHolder myViewHolder, final int position)
    {
        // Glide loads the entry's image asynchronously into the icon and keeps ic_progress in
        // place until the load completes.
        Glide.with(this.context)
                .load(lstAppLists.get(position).getAppImage())
                .placeholder(R.drawable.ic_progress)
                .into(myViewHolder.appicon);

        myViewHolder.appname.setText(lstAppLists.get(position).getAppName());
        myViewHolder.appname.setTextSize(12f);

    }

    @Override
    public AppListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        // attachToRoot is false because RecyclerView attaches the returned view; the parent is
        // passed only to size it.
        return new AppListViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_thankyou, viewGroup, false));
    }

    class AppListViewHolder extends RecyclerView.ViewHolder
    {

        public CardView cardview_cardall;
        public ImageView appicon;
        public TextView appname;

        public AppListViewHolder(View view)
        {
            super(view);
            appicon = view.findViewById(R.id.appicon);
            appname = view.findViewById(R.id.appname);
            cardview_cardall = view.findViewById(R.id.cardview_cardall);

            cardview_cardall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // getAdapterPosition is evaluated on each click, so the URL comes from
                        // whatever entry this recycled holder is bound to at that moment.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(lstAppLists.get( getAdapterPosition() ).getAppUrl())));
                    } catch (ActivityNotFoundException exception) {
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });

        }
    }
}
