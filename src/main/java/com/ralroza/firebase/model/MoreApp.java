package com.ralroza.firebase.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the more-apps list, filled by Gson from AppConfig's JSON.
 */
public class MoreApp {

    @SerializedName("appName")
    private String appName;

    @SerializedName("iconUrl")
    private String iconUrl;

    @SerializedName("packageName")
    private String packageName;

    public String getAppName() {
        return appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }
}
