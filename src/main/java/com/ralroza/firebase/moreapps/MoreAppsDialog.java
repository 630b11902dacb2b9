/*
 * Exit-confirmation dialog that also lists promoted apps through MoreAppAdapter. showIfDue counts
 * its calls in the default SharedPreferences and shows the dialog only on the call that reaches
 * openCountLimit, and only with a network connection and a non-empty app list. The dialog is built
 * once, on the first successful showIfDue, from the style fields. The yes button closes the dialog
 * and finishes the activity. Tapping an app opens its Play Store page unless a custom listener is
 * set.
 */
package com.ralroza.firebase.moreapps;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralroza.firebase.AppConfig;
import com.ralroza.firebase.FirebaseResources;
import com.ralroza.firebase.model.MoreApp;

import java.util.List;
import java.util.Random;

public class MoreAppsDialog implements View.OnClickListener, MoreAppAdapter.OnAppClickListener {

    private MoreAppAdapter adapter;
    private final Activity activity;
    /**
     * When true, each build of the dialog picks a gift theme from 1 to 5.
     */
    private boolean randomGift = true;
    private boolean darkTheme;
    private boolean finishOnAppClick = true;
    /**
     * SharedPreferences key for the call counter that showIfDue keeps.
     */
    private String openCountKey = "more_apps_open_count";
    private int openCountLimit = 3;
    /**
     * -1 means no gift theme, so the layout's own images and button backgrounds stay.
     */
    private int giftIndex = -1;
    private Handler handler;
    private AlertDialog dialog;
    @DrawableRes
    private Integer giftIconRes;
    @DrawableRes
    private Integer backgroundRes;
    @DrawableRes
    private Integer buttonBackgroundRes;
    @ColorInt
    private Integer buttonTextColor;
    @ColorInt
    private Integer titleTextColor;
    private MoreAppAdapter.OnAppClickListener customListener;

    public MoreAppsDialog(@NonNull Activity activity) {
        this(activity, AppConfig.getMoreApps(activity));
    }

    public MoreAppsDialog(@NonNull Activity activity, @NonNull List<MoreApp> moreApps) {
        this.activity = activity;
        adapter = new MoreAppAdapter(activity, moreApps, this);
    }

    /**
     * Example with the default limit of 3: calls one and two store 1 and 2 and return false. Call
     * three stores 3, which matches the limit, so the counter is reset to 0 and the dialog is
     * shown if it can be.
     */
    public boolean showIfDue() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        preferences.edit().putInt(getOpenCountKey(), preferences.getInt(getOpenCountKey(), 0) + 1).apply();
        if (preferences.getInt(getOpenCountKey(), 0) != getOpenCountLimit()) {
            return false;
        }

        // The counter is reset before the show attempt. The fallback at the end then sets it just
        // below the limit when the dialog cannot be shown.
        preferences.edit().putInt(getOpenCountKey(), 0).apply();

        if (AppConfig.isNetworkConnected(activity) && !adapter.isEmpty()) {
            boolean isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

            // The activity is forced into portrait while the dialog shows. The cancel listener set
            // below switches it back to landscape.
            if (isLandscape) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            // The view and its styling are built only once. Style fields changed after this build
            // do not reach the dialog that already exists.
            if (dialog == null) {
                View dialogView = activity.getLayoutInflater().inflate(FirebaseResources.layout.dialog_more_apps, null, false);
                ConstraintLayout maBackground = dialogView.findViewById(FirebaseResources.id.ma_background);
                ImageView maGift = dialogView.findViewById(FirebaseResources.id.iv_gift);
                RecyclerView recyclerView = dialogView.findViewById(FirebaseResources.id.recycler_view);
                Button maYes = dialogView.findViewById(FirebaseResources.id.btn_yes);
                Button maNo = dialogView.findViewById(FirebaseResources.id.btn_no);
                TextView tvConfirmExit = dialogView.findViewById(FirebaseResources.id.tv_confirm_exit);

                if (darkTheme) {
                    maBackground.setBackgroundResource(FirebaseResources.drawable.ma_dialog_bg_dark);
                }

                recyclerView.setAdapter(adapter);
                recyclerView.setHasFixedSize(true);

                maYes.setOnClickListener(this);
                maNo.setOnClickListener(this);

                if (randomGift) {
                    giftIndex = new Random().nextInt(5) + 1;
                }

                // The gift theme sets the image and both button backgrounds from drawables named
                // by index. The explicit overrides below run after it, so they win.
                if (giftIndex != -1) {
                    maGift.setImageResource(activity.getResources().getIdentifier("ma_gift_" + giftIndex, "drawable", activity.getPackageName()));
                    int buttonRes = activity.getResources().getIdentifier("ma_button_" + giftIndex, "drawable", activity.getPackageName());
                    maYes.setBackgroundResource(buttonRes);
                    maNo.setBackgroundResource(buttonRes);
                }

                if (backgroundRes != null) {
                    maBackground.setBackgroundResource(backgroundRes);
                }

                if (giftIconRes != null) {
                    maGift.setImageResource(giftIconRes);
                }

                if (buttonBackgroundRes != null) {
                    maYes.setBackgroundResource(buttonBackgroundRes);
                    maNo.setBackgroundResource(buttonBackgroundRes);
                }

                if (buttonTextColor != null) {
                    maYes.setTextColor(buttonTextColor);
                    maNo.setTextColor(buttonTextColor);
                }

                if (titleTextColor != null) {
                    tvConfirmExit.setTextColor(titleTextColor);
                    // Passes the color to the adapter before the RecyclerView creates its holders,
                    // because holders read the color only when they are built.
                    adapter.setTextColor(titleTextColor);
                }

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                dialogBuilder.setView(dialogView);
                dialog = dialogBuilder.create();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // A fully transparent window background, so only the inflated layout's background
                // is seen.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            }

            // Replaced on every show. If this call rotated the screen, cancelling restores
            // landscape; otherwise a null listener clears any earlier one. A dismiss does not fire
            // it.
            dialog.setOnCancelListener(isLandscape ? new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } : null);
            // Waits one second after a portrait request before showing; otherwise the dialog shows
            // at once.
            showDelayed(isLandscape ? 1000 : 0);
            return true;
        }
        // Leaves the counter one below the limit, so the next call tries again. With a limit of 3,
        // it stores 2 and the next call reaches 3.
        preferences.edit().putInt(getOpenCountKey(), getOpenCountLimit() - 1).apply();
        return false;
    }

    /**
     * Does nothing if the dialog is missing or already visible. Otherwise it reshuffles the apps
     * before each show. The Handler is created lazily on the calling thread's Looper.
     */
    private void showDelayed(long delay) {
        if (dialog == null || dialog.isShowing()) return;
        adapter.refresh();
        if (delay == 0) {
            dialog.show();
        } else {
            if (handler == null) {
                handler = new Handler();
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.show();
                }
            }, delay);
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void cancelDialog() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    /**
     * btn_yes closes the dialog and ends the activity. Any other clicked view cancels, which also
     * runs the orientation-restoring cancel listener.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == FirebaseResources.id.btn_yes) {
            dismissDialog();
            activity.finish();
        } else {
            cancelDialog();
        }
    }

    /**
     * A custom listener replaces the default behavior entirely. By default the app's package is
     * opened in the Play Store, and the activity finishes unless setFinishOnAppClick(false) was
     * called.
     */
    @Override
    public void onAppClick(MoreApp app) {
        if (customListener != null) {
            customListener.onAppClick(app);
        } else {
            AppConfig.openPlayStore(activity, app.getPackageName());
            if (finishOnAppClick) {
                dismissDialog();
                activity.finish();
            }
        }
    }

    public String getOpenCountKey() {
        return openCountKey;
    }

    public void setRandomGift(boolean shouldRandomGift) {
        this.randomGift = shouldRandomGift;
    }

    public void setDarkTheme(boolean darkTheme) {
        this.darkTheme = darkTheme;
    }

    /**
     * showIfDue compares the stored count for equality with this value.
     */
    public void setOpenCountLimit(int limit) {
        this.openCountLimit = limit;
    }

    public int getOpenCountLimit() {
        return openCountLimit;
    }

    public void setButtonBackground(@DrawableRes int res) {
        this.buttonBackgroundRes = res;
    }

    public void setFinishOnAppClick(boolean shouldFinishOnAppClick) {
        this.finishOnAppClick = shouldFinishOnAppClick;
    }
}
