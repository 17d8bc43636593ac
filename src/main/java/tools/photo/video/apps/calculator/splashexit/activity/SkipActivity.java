package tools.photo.video.apps.calculator.splashexit.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import tools.photo.video.apps.calculator.R;
import tools.photo.video.apps.calculator.splashexit.adapter.AppListAdapterSkip;
import tools.photo.video.apps.calculator.splashexit.global.Globals;
import tools.photo.video.apps.calculator.splashexit.global.LoadAppList;
import tools.photo.video.apps.calculator.splashexit.global.NetworkChangeReceiver;

/**
 * Skip screen: the skip list's promoted apps in a grid; a tap opens the app's link, the button
 * goes on to SplashActivity.
 */
public class SkipActivity extends AppCompatActivity {

    AppListAdapterSkip adapter;
    NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver(this);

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

    public void setNetworkdetail() {
        new LoadAppList(adapter::notifyDataSetChanged, this, Globals.strURLSkipHalf, Globals.SKIP_JSON, Globals.skipAppLists).execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        unregisterReceiver(networkChangeReceiver);
        super.onPause();
    }
}
