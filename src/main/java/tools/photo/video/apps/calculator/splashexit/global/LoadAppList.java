/*
 * The list passed in is the one a screen's adapter shows, so it is changed only in onPostExecute,
 * on the main thread, and the listener given is that adapter's notifyDataSetChanged. A fetch that
 * fails or answers with another status leaves the stored answer as it was.
 */
package tools.photo.video.apps.calculator.splashexit.global;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.Scanner;

import tools.photo.video.apps.calculator.splashexit.model.AppList;

/**
 * Loads one screen's promoted apps: when online, fetches Globals.strURL + halfUrl off the main
 * thread and keeps the answer under key; then, on the main thread, fills appLists from the kept
 * answer (so the last answer still shows offline) and runs the listener.
 */
public class LoadAppList extends AsyncTask<byte[], Integer, Void> {
    private Context context;
    private Runnable listener;
    private String halfUrl;
    private String key;
    private ArrayList<AppList> appLists;

    public LoadAppList(Runnable listener, Context context, String halfUrl, String key, ArrayList<AppList> appLists) {
        this.context = context;
        this.listener = listener;
        this.halfUrl = halfUrl;
        this.key = key;
        this.appLists = appLists;
    }

    @Override
    protected Void doInBackground(byte[]... params) {
        // Offline, no request is made, and onPostExecute builds the list from whatever answer is
        // already stored under key.
        if (Globals.CheckNet(context)) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(Globals.strURL + halfUrl).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                // Any status but 200 keeps the earlier stored answer instead of overwriting it
                // with an error body.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    try (InputStream in = connection.getInputStream()) {
                        // The \A delimiter matches only at the start of input, so next() returns
                        // the whole body as one string. An empty body has no token and throws
                        // NoSuchElementException, which is caught below.
                        Globals.setPrefString(context, key, new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                    }
                }
                connection.disconnect();
            } catch (IOException | NoSuchElementException e) {
                Log.w("LoadAppList", "Promo list not loaded: " + e);
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Cleared before parsing, so an answer that is missing or won't parse leaves an empty list
        // rather than a stale one. A bad entry part-way through ends the loop, and the entries
        // before it are kept.
        appLists.clear();
        try {
            JSONArray apps = new JSONArray(Globals.getPrefString(context, key));
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                appLists.add(new AppList(app.getString("app_name"), Globals.strBanner + app.getString("app_image"), app.getString("app_url")));
            }
        } catch (JSONException e) {
            Log.w("LoadAppList", "No promo list kept yet: " + e);
        }
        // Runs after a parse failure too, so the screen redraws with whatever the list now holds.
        listener.run();
    }
}
