package com.ralroza.mp.manager;

import com.ralroza.settings.AdsSettings;

/**
 * Keeps the AdsSettings given at application start for the app's lifetime.
 */
public class AdsManager {
    private static final AdsManager INSTANCE = new AdsManager();
    private AdsSettings settings;

    private AdsManager() {
    }

    public static AdsManager getInstance() {
        return INSTANCE;
    }

    public void init(AdsSettings settings) {
        this.settings = settings;
    }

    /**
     * The dialog icon paired with a preference key, or 0 when there is none.
     */
    public int getIcon(String key) {
        if (settings == null) {
            return 0;
        }
        Integer icon = settings.getIcons().get(key);
        return icon == null ? 0 : icon;
    }
}
