/*
 * Carries the map from preference key to dialog icon that AdsManager.init receives. It is built
 * only through the nested builder, whose map starts empty.
 */
package com.ralroza.settings;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings handed to AdsManager.init: the dialog icon of each preference key.
 */
public class AdsSettings {
    private final Map<String, Integer> icons;

    private AdsSettings(Map<String, Integer> icons) {
        this.icons = icons;
    }

    public Map<String, Integer> getIcons() {
        return icons;
    }

    public static class AdsSettingsBuilder {
        private Map<String, Integer> icons = new HashMap<>();

        public AdsSettingsBuilder setIcons(Map<String, Integer> icons) {
            // The builder keeps its own copy, so later changes to the caller's map do not reach
            // settings built afterwards.
            this.icons = new HashMap<>(icons);
            return this;
        }

        public AdsSettings build() {
            return new AdsSettings(icons);
        }
    }
}
