package tools.photo.video.apps.calculator.splashexit.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.GridView;

import tools.photo.video.apps.calculator.R;
import tools.photo.video.apps.calculator.splashexit.adapter.AppListAdapterSkip;
import tools.photo.video.apps.calculator.splashexit.global.Globals;
import tools.photo.video.apps.calculator.splashexit.global.LoadAppList;

/**
 * Skip screen: the skip list's promoted apps in a grid; a tap opens the app's link, the button
 * goes on to SplashActivity.
 */
public class SkipActivity extends PromoActivity {

    AppListAdapterSkip adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip);
        adapter = new AppListAdapterSkip(this, Globals.skipAppLists, true, false);
        GridView gridView = findViewById(R.id.gridview);
        gridView.setAdapter(adapter);
        // getItem gives the position, so the list is indexed with it.
        gridView.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(Globals.skipAppLists.get((Integer) adapter.getItem(position)).getAppUrl()))));
        findViewById(R.id.btnSkip).setOnClickListener(view -> {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        });
        setNetworkdetail();
    }

    @Override
    public void setNetworkdetail() {
        new LoadAppList(adapter::notifyDataSetChanged, this, Globals.strURLSkipHalf, Globals.SKIP_JSON, Globals.skipAppLists).execute();
    }
}
