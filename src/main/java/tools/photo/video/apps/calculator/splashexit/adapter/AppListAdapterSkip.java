/*
 * Feeds AppList entries to an AdapterView through the BaseAdapter contract, inflating one of two
 * row layouts chosen by the constructor flags. getView reuses convertView when offered and stores
 * the row's child views in a ViewHolder tag, so findViewById runs once per row view. Each call
 * then sets the name, marks it selected, and loads the icon with Glide, cropped and cross-faded.
 */
package tools.photo.video.apps.calculator.splashexit.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import tools.photo.video.apps.calculator.R;
import tools.photo.video.apps.calculator.splashexit.model.AppList;

public class AppListAdapterSkip extends BaseAdapter
{

    private static LayoutInflater inflater = null;
    ArrayList<AppList> appLists = new ArrayList<>();
    SparseBooleanArray mSparseBooleanArray;
    private Activity activity;
    boolean isFirstList,isExit;

    /**
     * isFirstList true uses item_skip1, false uses item_skip; isExit true always uses item_skip. The
     * list is kept by reference.
     */
    public AppListAdapterSkip(Activity activity, ArrayList< AppList > appLists,boolean isFirstList,boolean isExit) {
        this.appLists = appLists;
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSparseBooleanArray = new SparseBooleanArray(appLists.size());
        this.isFirstList=isFirstList;
        this.isExit=isExit;
    }

    @Override
    public int getCount() {
        return this.appLists.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the AppList, so callers must index appLists
        // themselves with it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        LinearLayout cardView;
        ImageView appIcon;
        TextView appName;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Only a null convertView leads to inflation, so a recycled row keeps the layout it was
        // first inflated with even if isFirstList or isExit changes later.
        if (convertView==null)
        {
            if(!isExit)
            {
                if (isFirstList) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.item_skip1, parent, false);
                } else {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.item_skip, parent, false);
                }
            }
            else
            {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_skip, parent, false);
            }

            holder = new ViewHolder();


            holder.appIcon = convertView.findViewById(R.id.ivApp);
            holder.appName = convertView.findViewById(R.id.txtName);
            holder.cardView = convertView.findViewById(R.id.card_view);
            // The tag carries the holder so the else branch can recover the child views without
            // searching the tree again.
            convertView.setTag(holder);
        }
        else
        {
            holder=(ViewHolder)convertView.getTag();
        }

        holder.appName.setText(appLists.get(position).getAppName());
        // Selecting the name lets a TextView configured for marquee scroll text too long to fit.
        holder.appName.setSelected(true);

        Glide.with(activity)
          .load(appLists.get(position).getAppImage())
         .centerCrop()
          .placeholder(R.mipmap.ic_launcher)
          .crossFade()
        .into(holder.appIcon);


        // Clips the icon to its background's outline, for example rounded corners;
        // setClipToOutline needs API 21, which the NewApi suppression hides from lint.
        holder.appIcon.setClipToOutline(true);

        System.gc();

        return convertView;
    }
}
