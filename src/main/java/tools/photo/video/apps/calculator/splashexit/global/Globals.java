/*
 * Holds app-wide static state shared between screens: server strings, preference key names, the
 * AppList lists for the splash, skip and exit screens, and collected image paths. Helper methods
 * check connectivity, read and write SharedPreferences, and scan one folder for images. The
 * preference helpers use two separate files: the Bool pair uses one named after the package, and
 * the Pref pair uses one named by the app_name string. A key saved through one pair is therefore
 * not visible through the other. All fields are static, so their values last for the life of the
 * process.
 */
package tools.photo.video.apps.calculator.splashexit.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

import tools.photo.video.apps.calculator.R;
import tools.photo.video.apps.calculator.splashexit.model.AppList;

public class Globals
{
    public static String AppId = "383";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String TOKEN = "token";
    public static final String EXIT_JSON = "exit_json";
    public static final String SKIP_JSON = "skip_json";
    public static final String SPLASH_JSON = "splash_json";
    public static String strBanner = "https://app-service.example/app/images/";
    public static String strURL = "https://app-service.example/app/service";
    public static String strURLExitHalf = "/app_link/tools_apps_inc_exit";
    public static String strURLSkipHalf = "/app_link/tools_apps_inc_splash_skip";
    public static String strURLSplashHalf = "/app_link/tools_apps_inc_splash";
    public static String strURLToken = "/GS/tools_apps_inc";
    public static String strURLBanner = "https://app-service.example/app/images/";
    public static String privacyPolicy = "";
    public static String accountLink = "";
    public static String adsstr="/app_link/tools_apps_inc_pubads";
    public static Bitmap bitmap;
    public static boolean isRate;
    /**
     * Nothing in this class clears these lists, so the code that fills them decides whether
     * earlier entries are kept or replaced.
     */
    public static ArrayList<AppList> skipAppLists = new ArrayList<>();
    public static ArrayList<AppList> skipAppList1 = new ArrayList<>();
    public static ArrayList<AppList> skipAppList2 = new ArrayList<>();
    public static ArrayList<AppList> skipAppList3 = new ArrayList<>();
    public static ArrayList<AppList> skipAppList4 = new ArrayList<>();
    public static ArrayList<AppList> splashAppLists = new ArrayList<>();
    public static ArrayList<AppList> exitAppLists = new ArrayList<>();
    public static String roboto_font_path = "Roboto-Regular.ttf";
    public static String Edit_Folder_name = "Movie Fx";
    /**
     * listAllImages is the only method here that fills this list, and it only appends.
     */
    public static ArrayList< String > imagePaths = new ArrayList<>();

    /**
     * getActiveNetworkInfo returns null when there is no active network; that case and a network
     * that is not yet connected both give false.
     */
    public static Boolean CheckNet(Context mcontext)
    {
        ConnectivityManager cm = (ConnectivityManager)
                mcontext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Reads the package-named preferences file, and an absent key gives false.
     */
    public static boolean getBoolPref(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return pref.getBoolean(key, false);
    }

    /**
     * With a null context this returns false instead of throwing; an absent key also gives false.
     */
    public static boolean getPrefBoolean(Context context, String key) {
        boolean value = false;
        if (context != null)
            value = context.getSharedPreferences(context.getString(R.string.app_name),
                    Context.MODE_PRIVATE)
                    .getBoolean(key, false);
        return value;
    }

    /**
     * A null context or an absent key both give an empty string.
     */
    public static String getPrefString(Context context, String key) {
        String value = "";
        if (context != null)
            value = context.getSharedPreferences(context.getString(R.string.app_name),
                    Context.MODE_PRIVATE).getString(key, "");
        return value;
    }

    /**
     * This appends to imagePaths without clearing it, so calling it twice adds duplicates. Files
     * are visited from last to first. A null from listFiles leaves the list unchanged.
     */
    public static void listAllImages(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            System.out.println("Empty Folder");

        } else {
            for (int i = files.length - 1; i >= 0; i--) {
                String filePath = files[i].toString();
                File file = files[i];
                Log.d(file.length() + "", file.length() + "");
                // A file of 1024 bytes or less is only logged, never added: for example, a
                // 1024-byte .png is skipped and a 1025-byte one is kept.
                if (file.length() <= 1024) {
                    Log.i("Invalid Image", "Delete Image");
                } else {

                    // The test is a case-sensitive substring match on the whole path, so photo.JPG
                    // is left out, while any path containing .png anywhere, even in a folder name,
                    // matches.
                    if (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg")) {
                        imagePaths.add(filePath);
                    }
                }

                // Every entry is printed, whether or not it was added.
                System.out.println(filePath);
            }
        }
    }

    /**
     * apply returns at once and writes to disk in the background, while setPrefBoolean and
     * setPrefString use commit, which blocks until the write finishes.
     */
    public static void setBoolPref(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean(key, value);
        ed.apply();
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        SharedPreferences pref;
        SharedPreferences.Editor editor;
        pref = context.getSharedPreferences(context.getString(R.string.app_name),
                Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Writes to the app_name preferences file, the same file getPrefString reads, so a value
     * stored here is returned there.
     */
    public static void setPrefString(Context context, String key, String value) {
        SharedPreferences pref;
        SharedPreferences.Editor editor;
        pref = context.getSharedPreferences(context.getString(R.string.app_name),
                Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }
}
