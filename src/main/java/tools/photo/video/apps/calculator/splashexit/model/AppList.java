package tools.photo.video.apps.calculator.splashexit.model;

/**
 * One promoted app: its name, the URL of its icon and the link that opens it.
 */
public class AppList {
    private String appName;
    private String appImage;
    private String appUrl;

    public AppList(String appName, String appImage, String appUrl) {
        this.appName = appName;
        this.appImage = appImage;
        this.appUrl = appUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppImage() {
        return appImage;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
