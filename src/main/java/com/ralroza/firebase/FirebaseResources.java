/*
 * Mirrors a few ids from the app's generated R class in nested classes named like R's sections, so
 * code in the firebase package refers to the app's resources through this class.
 */
package com.ralroza.firebase;

import com.measure.the.speed.speedometer.R;

/**
 * Resource ids of the firebase part, in R's shape. Each field is the app's R id of the same name.
 */
public final class FirebaseResources {

    public static final class xml {
        public static final int remote_config_defaults = R.xml.remote_config_defaults;
    }

    public static final class layout {
        public static final int dialog_more_apps = R.layout.dialog_more_apps;
        public static final int adapter_more_app_item = R.layout.adapter_more_app_item;
    }

    /**
     * View ids from the app's layouts, each copied under the same name.
     */
    public static final class id {
        public static final int ma_background = R.id.ma_background;
        public static final int iv_gift = R.id.iv_gift;
        public static final int recycler_view = R.id.recycler_view;
        public static final int btn_yes = R.id.btn_yes;
        public static final int btn_no = R.id.btn_no;
        public static final int tv_confirm_exit = R.id.tv_confirm_exit;
        public static final int ma_app_icon = R.id.ma_app_icon;
        public static final int ma_app_name = R.id.ma_app_name;
    }

    public static final class drawable {
        public static final int ma_dialog_bg_dark = R.drawable.ma_dialog_bg_dark;
    }
}
