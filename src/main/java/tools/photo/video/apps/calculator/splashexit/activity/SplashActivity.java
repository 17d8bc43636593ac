/*
 * Shows the splash list of promoted apps in a three-column grid and moves on to the calculator
 * from its start button. Globals.splashAppLists backs the adapter and is refilled by LoadAppList
 * from onCreate and on each connectivity change, with notifyDataSetChanged run after each refill.
 */
package tools.photo.video.apps.calculator.splashexit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import tools.photo.video.apps.calculator.MainActivity;
import tools.photo.video.apps.calculator.R;
import tools.photo.video.apps.calculator.splashexit.adapter.AppListAdapter;
import tools.photo.video.apps.calculator.splashexit.global.Globals;
import tools.photo.video.apps.calculator.splashexit.global.LoadAppList;

/**
 * Splash screen: the splash list's promoted apps as cards; the button opens the calculator.
 */
public class SplashActivity extends PromoActivity {

    AppListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        adapter = new AppListAdapter(this, Globals.splashAppLists);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btnStart).setOnClickListener(view -> {
            startActivity(new Intent(this, MainActivity.class));
            // Finishing here keeps Back in MainActivity from returning to the splash;
            // MainActivity's own Back leads to the exit screen instead.
            finish();
        });
        setNetworkdetail();
    }

    @Override
    public void setNetworkdetail() {
        new LoadAppList(adapter::notifyDataSetChanged, this, Globals.strURLSplashHalf, Globals.SPLASH_JSON, Globals.splashAppLists).execute();
    }
}
