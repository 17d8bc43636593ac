/*
 * Shows the exit list of promoted apps and closes the whole app from its button. The
 * RecyclerView's adapter wraps Globals.exitAppLists, which LoadAppList clears and refills on the
 * main thread before calling notifyDataSetChanged. setNetworkdetail runs once from onCreate and
 * again whenever PromoActivity's receiver reports a connectivity change.
 */
package tools.photo.video.apps.calculator.splashexit.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import tools.photo.video.apps.calculator.R;
import tools.photo.video.apps.calculator.splashexit.adapter.AppListAdapterShare;
import tools.photo.video.apps.calculator.splashexit.global.Globals;
import tools.photo.video.apps.calculator.splashexit.global.LoadAppList;

/**
 * Exit screen: thank-you cards of the exit list's promoted apps; the button closes the app.
 */
public class ExitActivity extends PromoActivity {

    AppListAdapterShare adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        adapter = new AppListAdapterShare(this, Globals.exitAppLists);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // finishAffinity finishes this activity and those below it in the task, so nothing is left
        // to go back to.
        findViewById(R.id.btnExit).setOnClickListener(view -> finishAffinity());
        setNetworkdetail();
    }

    @Override
    public void setNetworkdetail() {
        new LoadAppList(adapter::notifyDataSetChanged, this, Globals.strURLExitHalf, Globals.EXIT_JSON, Globals.exitAppLists).execute();
    }
}
