/*
 * Full-screen speedometer screen that shows speed, distance, speed-limit status and a clock from
 * events pushed by GpsService, and recolors itself from preferences. The gpsListener is attached
 * only between onStart and onStop. Each attach calls requestStats, so a STATS event repaints every
 * view. The prefsListener lives from onCreate to onDestroy and re-renders only what a changed key
 * affects. applyTheme sets textColor and warningColor, and HIGH/LOW speed events and the reset
 * button choose between them. Minimizing hands the display to GpsService (show, then finish), and
 * onDestroy then pins or stops the service according to the background-warning preference.
 */
package com.ralroza.gpsspeedometer.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralroza.dialog.DialogBuilder;
import com.ralroza.dialog.InputDialogBuilder;
import com.ralroza.dialog.ListDialogBuilder;
import com.ralroza.common.DisplayUtils;
import com.ralroza.rating.PromptBuilder;
import com.ralroza.firebase.AppConfig;
import com.ralroza.firebase.ads.InterstitialAds.InterstitialCallback;
import com.ralroza.firebase.ads.RewardedAds.RewardListener;
import com.ralroza.firebase.billing.ProBilling;
import com.ralroza.firebase.moreapps.MoreAppsDialog;
import com.ralroza.gpsspeedometer.service.GpsService;
import com.ralroza.gpsspeedometer.util.Preferences;
import com.ralroza.gpsspeedometer.util.Utils;
import com.ralroza.gpsspeedometer.widget.textclock.DigitalTextClock;
import com.measure.the.speed.speedometer.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

public class SpeedDisplay extends BaseActivity {
    @BindView(R.id.content)
    ConstraintLayout mConstraintLayout;
    @BindView(R.id.btn_more)
    ImageButton mBtnMore;
    @BindView(R.id.btn_reset_display)
    ImageButton mBtnResetDisplay;
    @BindView(R.id.btn_minimize)
    ImageButton mBtnMinimize;
    @BindView(R.id.btn_screen_rotation)
    ImageButton mBtnScreenRotation;
    @BindView(R.id.text_clock)
    DigitalTextClock mDigitalTextClock;
    @BindView(R.id.speed)
    TextView mSpeedView;
    @BindView(R.id.speed_unit)
    TextView mSpeedUnitView;
    @BindView(R.id.distance)
    TextView mDistanceView;
    @BindView(R.id.speed_status)
    TextView mSpeedStatusView;
    // Normal text color
    private int textColor;
    // Text color above the speed limit
    private int warningColor;
    /**
     * Created in onCreate and destroyed in onDestroy; its callbacks switch ads on or off, and the
     * minimize dialog uses it to start the purchase.
     */
    private ProBilling billingHelper;
    /**
     * Holds the last dialog built for a GPS_OFF event so the next GPS_STATE event can dismiss it;
     * each GPS_OFF event replaces the reference with a new dialog.
     */
    private Dialog gpsDialog;
    // More-apps dialog shown on back press when not premium
    private MoreAppsDialog moreAppsDialog;
    // Distance text
    private String distanceText;

    /**
     * Dispatches on the event code; params carry ready-made strings from the service, so this
     * listener only places text and picks colors.
     */
    private GpsService.Listener gpsListener = new GpsService.Listener() {
        @Override
        public void onEvent(int code, Object... params) {
            if (code == GpsService.GPS_STATE_CODE) {
                if (gpsDialog != null && gpsDialog.isShowing())
                    gpsDialog.dismiss();
            } else if (code == GpsService.GPS_OFF_CODE) {
                // OK opens the system location settings; No just closes the dialog.
                gpsDialog = new DialogBuilder(SpeedDisplay.this).setTheme(DisplayUtils.getDialogTheme(SpeedDisplay.this))
                        .setIcon(R.drawable.ic_dialog_location)
                        .setTitle(R.string.warning)
                        .setMessage(R.string.gps_dialog_message)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            }
                        }).setNegativeButton(R.string.no, null).show();
            } else if (code == GpsService.SPEED_CODE) {
                mSpeedView.setText((String) params[0]);
            } else if (code == GpsService.HIGH_SPEED_CODE) {
                mSpeedStatusView.setText((String) params[0]);
                // Over the limit, the status text and every display element switch to warningColor
                // until a LOW_SPEED event restores textColor.
                applyTextColor(warningColor);
            } else if (code == GpsService.LOW_SPEED_CODE) {
                mSpeedStatusView.setText((String) params[0]);
                applyTextColor(textColor);
            } else if (code == GpsService.DISTANCE_CODE) {
                // Cached so updateDistance can re-render it after a rotation or unit change
                // without waiting for a new event.
                distanceText = (String) params[0];
                updateDistance();
            } else if (code == GpsService.STATS_CODE) {
                // STATS is the full snapshot sent after requestStats, with speed in params[0] and
                // distance in params[1]; the other labels and colors are rebuilt locally, which
                // also clears a warning color left from earlier.
                mSpeedView.setText((CharSequence) params[0]);
                distanceText = (String) params[1];
                updateDistance();
                updateSpeedStatus();
                updateSpeedUnit();
                applyTheme();
            }
        }
    };

    /**
     * Registered in onCreate and unregistered in onDestroy, so it also runs while the activity is
     * stopped; each branch refreshes only the views that depend on the changed key.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener prefsListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
            if (Preferences.PrefKeys.keyAppTheme.equals(key)) {
                // loadTheme must run before applyTheme, because applyTheme picks its default
                // colors from Utils.isDarkTheme.
                Utils.loadTheme(SpeedDisplay.this);
                applyTheme();
                if (moreAppsDialog != null)
                    moreAppsDialog.setDarkTheme(Utils.isDarkTheme());
            } else if (Preferences.PrefKeys.keySpeedUnit.equals(key)) {
                // The cached distanceText is only re-rendered here; distance in the new unit
                // arrives with the service's next distance or stats event.
                updateSpeedUnit();
                updateSpeedStatus();
                updateDistance();
            } else if (Preferences.PrefKeys.keySpeedLimit.equals(key)) {
                updateSpeedStatus();
            } else if (Preferences.PrefKeys.keyBackgroundColor.equals(key) ||
                    Preferences.PrefKeys.keyNormalTextColor.equals(key) ||
                    Preferences.PrefKeys.keyUnsafeTextColor.equals(key)) {
                // Each custom color key only needs applyTheme, which re-reads all three colors at
                // once.
                applyTheme();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Fullscreen is set on the window before setContentView inflates the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AppConfig.initAds(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_display);
        // moreAppsDialog stays null while the "show_rate" flag is still true, and the back handler
        // and theme listener both check for that.
        setupMoreAppsDialog();
        // onProNotPurchased turns ads on and asks for both the interstitial and the exit ad;
        // onProPurchased only turns ads off.
        billingHelper = new ProBilling(this, new ProBilling.ProStateListener() {
            @Override
            public void onBillingUnavailable() {
                new DialogBuilder(SpeedDisplay.this).setTheme(DisplayUtils.getDialogTheme(SpeedDisplay.this))
                        .setIcon(R.drawable.ic_dialog_error)
                        .setTitle(R.string.error)
                        .setMessage(R.string.billing_not_initialized)
                        .setPositiveButton(R.string.ok, null).show();
            }

            @Override
            public void onProPurchased() {
                setShowAds(false);
            }

            @Override
            public void onProNotPurchased() {
                setShowAds(true);
                showInterstitial();
                showExitAd();
            }
        });
        Preferences.registerListener(prefsListener);
        // Undoes the state that minimizeToBackground (show) and onDestroy (pin) leave the service
        // in, now that the full display is in front again.
        GpsService.hide(this);
        GpsService.unpin(this);

        // Shown on each launch until the dialog has been dismissed once; any dismissal, whether by
        // OK, Help or back, clears the flag.
        if (Preferences.getBoolean("show_welcome_dialog", true)) {
            new DialogBuilder(this).setTheme(DisplayUtils.getDialogTheme(this))
                    .setIcon(R.drawable.ic_dialog_flag)
                    .setTitle(R.string.welcome_dialog_title)
                    .setMessage(R.string.welcome_dialog_message)
                    .setPositiveButton(R.string.ok, null)
                    .setNeutralButton(R.string.help, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(getApplicationContext(), Help.class));
                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            Preferences.putBoolean("show_welcome_dialog", false);
                        }
                    }).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        GpsService.addListener(gpsListener);
        // Asks the service for a full snapshot so the views fill at once instead of waiting for
        // the next speed or distance event.
        GpsService.requestStats(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaching here keeps service events from updating views while the activity is not
        // visible.
        GpsService.removeListener(gpsListener);
    }

    // Sets up the more-apps dialog shown on back press
    private void setupMoreAppsDialog() {
        // This method is called only from onCreate, so the dialog is built only on a launch that
        // starts after the rate flag has turned false.
        if (Preferences.getBoolean("show_rate", true))
            return; // rate prompt still pending
        if (moreAppsDialog == null) {
            moreAppsDialog = new MoreAppsDialog(this);
            moreAppsDialog.setOpenCountLimit(1);
            moreAppsDialog.setFinishOnAppClick(false);
            moreAppsDialog.setDarkTheme(Utils.isDarkTheme());
            // The button drawable follows the theme at creation time; a later theme change updates
            // only the dark flag, through prefsListener.
            moreAppsDialog.setButtonBackground(Utils.isDarkTheme() ? R.drawable.ma_button_dark : R.drawable.ma_button_light);
            moreAppsDialog.setRandomGift(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 14 is the request code that checkOverlayAndFinish passes; the permission state is read
        // directly here rather than taken from resultCode.
        if (requestCode == 14) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (android.provider.Settings.canDrawOverlays(this)) {
                    minimizeToBackground();
                } else {
                    Toast.makeText(getApplicationContext(), R.string.msg_permission_denied, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        billingHelper.destroy();
        Preferences.unregisterListener(prefsListener);
        // Defaults to false, so closing the display ends GPS tracking unless the background
        // warning is enabled, in which case the service is pinned and keeps running.
        if (Preferences.getBoolean(Preferences.PrefKeys.keyBackgroundWarning, false)) {
            GpsService.pin(this);
        } else {
            GpsService.stop(this);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity only when neither the rate prompt nor the more-apps dialog
        // shows; if either one shows, it takes this press.
        if (!shouldShowRate()) {
            if (!shouldShowMoreApps()) {
                super.onBackPressed();
            }
        }
    }

    /**
     * A true result from the prompt keeps onBackPressed from closing the activity.
     */
    private boolean shouldShowRate() {
        // The key name "show_rate" is the same string setupMoreAppsDialog reads.
        return new PromptBuilder(this).setKey("show_rate")
                .setColor(0xFFFBC02D)
                .show();
    }

    private boolean shouldShowMoreApps() {
        // Never shown to premium users, and never while moreAppsDialog is null.
        return !AppConfig.isProPurchased(this) && moreAppsDialog != null && moreAppsDialog.showIfDue();
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Sizes are re-read because the views keep the pixel sizes from the previous
        // configuration, and the dimension resources can differ per orientation.
        mDigitalTextClock.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.clock_text_size));
        mSpeedView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.speed_text_size));
        mSpeedUnitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.speed_unit_text_size));
        mDistanceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.distance_text_size));
        mSpeedStatusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.speed_status_text_size));
        // The distance text differs between orientations, so it is rebuilt.
        updateDistance();
        // Ads appear only in portrait and only without the pro purchase; for example, a non-pro
        // user turning to landscape hides them.
        setShowAds(!AppConfig.isProPurchased(this) && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    @OnClick({R.id.btn_screen_rotation, R.id.btn_reset_display})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_screen_rotation:
                // Toggles against the current orientation: landscape requests portrait, and
                // anything else requests landscape.
                setRequestedOrientation(isLandscape() ?
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                setInterstitialListener(null);
                break;
            case R.id.btn_reset_display:
                // The service clears its totals, then requestStats has it send a fresh STATS
                // snapshot; the local updates restore the limit text and normal color without
                // waiting for it.
                GpsService.reset(this);
                GpsService.requestStats(this);
                updateDistance();
                updateSpeedStatus();
                updateSpeedUnit();
                applyTextColor(textColor);
                break;
        }
    }

    @OnClick(R.id.btn_more)
    void onBtnMoreClicked(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.inflate(R.menu.speed_display);
        // force icon visibility
        try {
            // The popup's internal helper is reached by reflection to call setForceShowIcon(true);
            // if the field or method is absent, the exception is logged and the menu shows without
            // icons.
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper
                            .getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod(
                            "setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_history:
                        // Navigation waits for the interstitial callback and happens whether or
                        // not the ad was shown.
                        setInterstitialListener(new InterstitialCallback() {
                            @Override
                            public void onResult(boolean isShown) {
                                startActivity(new Intent(getApplicationContext(), Histories.class));
                            }
                        });
                        return true;
                    case R.id.action_settings:
                        setInterstitialListener(new InterstitialCallback() {
                            @Override
                            public void onResult(boolean isShown) {
                                startActivity(new Intent(getApplicationContext(), Settings.class));
                            }
                        });
                        return true;
                }
                // Items not listed return false, so the menu treats them as unhandled.
                return false;
            }
        });
        popup.show();
    }

    @OnClick(R.id.btn_minimize)
    void onBtnMinimizeClicked() {
        // Non-pro users must either buy the upgrade or watch a rewarded video before the display
        // can be minimized; pro users go straight to the overlay check.
        if (!AppConfig.isProPurchased(this)) {
            new DialogBuilder(this).setTheme(DisplayUtils.getDialogTheme(this))
                    .setIcon(R.drawable.ic_dialog_info)
                    .setTitle(R.string.confirm)
                    .setMessage(R.string.msg_only_premium_version)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            billingHelper.purchase();
                        }
                    })
                    .setNeutralButton(R.string.rewarded_video, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setExitListener(new RewardListener() {
                                @Override
                                public void onAdAllowed() {
                                    // Reached only when the reward ad allows it; a blocked ad
                                    // leaves the display open and shows a toast.
                                    checkOverlayAndFinish();
                                }

                                @Override
                                public void onAdBlocked() {
                                    Toast.makeText(getApplicationContext(), R.string.msg_rewarded_video_not_available, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    })
                    .setNegativeButton(R.string.no, null).show();
        } else {
            checkOverlayAndFinish();
        }
    }

    private void checkOverlayAndFinish() {
        // From API 23 on, drawing over other apps needs a runtime grant; without it the overlay
        // settings for this package open and onActivityResult resumes the flow, while older
        // versions skip the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!android.provider.Settings.canDrawOverlays(this)) {
                startActivityForResult(new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName())), 14);
            } else {
                minimizeToBackground();
            }
        } else {
            minimizeToBackground();
        }
    }

    private void minimizeToBackground() {
        // GpsService takes over the display before the activity closes; finish then leads to
        // onDestroy, which pins or stops the service according to the preference.
        GpsService.show(this);
        finish();
    }

    @OnClick(R.id.speed_status)
    void onSpeedStatusClicked() {
        // The new limit is only written to preferences; prefsListener sees the key change and
        // rebuilds the status text.
        new InputDialogBuilder(this).setTheme(DisplayUtils.getDialogTheme(this))
                .setIcon(R.drawable.ic_dialog_bike)
                .setTitle(R.string.speed_limit)
                .setPositiveButton(android.R.string.ok, new InputDialogBuilder.InputCallback() {
                    @Override
                    public void onInput(String input) {
                        Preferences.putString(Preferences.PrefKeys.keySpeedLimit, input);
                    }
                })
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .setDefaultValue(Preferences.getString(Preferences.PrefKeys.keySpeedLimit, getString(R.string.default_speed_limit)))
                .addValidator(R.string.ex_msg_text_input_dialog_empty, new InputDialogBuilder.InputValidator() {
                    @Override
                    public boolean validate(String input) {
                        return !TextUtils.isEmpty(input);
                    }
                })
                .addValidator(R.string.ex_msg_number_warning, new InputDialogBuilder.InputValidator() {
                    @Override
                    public boolean validate(String input) {
                        try {
                            // Accepts 1 to 499: "60" passes, "0" and "500" fail, and letters or a
                            // number beyond int range throw NumberFormatException and fail.
                            int value = Integer.parseInt(input);
                            return value > 0 && value < 500;
                        } catch (Exception e) {
                            return false;
                        }
                    }
                })
                .show();
    }

    @OnClick(R.id.speed_unit)
    void onSpeedUnitClicked() {
        // entries and values are parallel arrays, so the clicked position picks the stored value
        // that belongs to the shown label.
        final String[] entries = getResources().getStringArray(R.array.speed_unit_entries);
        final String[] values = getResources().getStringArray(R.array.speed_unit_values);
        new ListDialogBuilder(this).setTheme(DisplayUtils.getDialogTheme(this))
                .setIcon(R.drawable.ic_dialog_global)
                .setTitle(R.string.speed_unit)
                .setItems(entries, new ListDialogBuilder.ItemListener<String>() {
                    @Override
                    public void onItemClick(int position, String item) {
                        Preferences.putString(Preferences.PrefKeys.keySpeedUnit, values[position]);
                        // Storing the unit makes prefsListener refresh the labels, and
                        // requestStats has the service resend speed and distance in its next
                        // snapshot.
                        GpsService.requestStats(getApplicationContext());
                    }
                }).show();
    }

    @OnClick(R.id.speed)
    void onSpeedClicked() {
        final String[] items = new String[]{getString(R.string.normal_view), getString(R.string.hud_view)};
        new ListDialogBuilder(this).setTheme(DisplayUtils.getDialogTheme(this))
                .setIcon(R.drawable.ic_dialog_car)
                .setTitle(R.string.view_mode)
                .setItems(items, new ListDialogBuilder.ItemListener<String>() {
                    @Override
                    public void onItemClick(int position, String item) {
                        // A Y scale of -1 mirrors the whole layout vertically for the HUD view;
                        // position 0 restores a scale of 1.
                        mConstraintLayout.setScaleY(position == 0 ? 1.0f : -1.0f);
                    }
                }).show();
    }

    /**
     * One color goes to every text view and tints all four buttons, so the whole display changes
     * together.
     */
    private void applyTextColor(int color) {
        mDistanceView.setTextColor(color);
        mSpeedStatusView.setTextColor(color);
        mSpeedView.setTextColor(color);
        mSpeedUnitView.setTextColor(color);
        mDigitalTextClock.setTextColor(color);
        mBtnScreenRotation.setColorFilter(color);
        mBtnMore.setColorFilter(color);
        mBtnResetDisplay.setColorFilter(color);
        mBtnMinimize.setColorFilter(color);
    }

    /**
     * Landscape puts the distance label before the cached value, separated by a space, while
     * portrait shows the value alone; distanceText is null until the first distance or stats
     * event.
     */
    private void updateDistance() {
        if (isLandscape()) {
            mDistanceView.setText(String.format(Locale.getDefault(), "%1$s %2$s",
                    getString(R.string.distance), distanceText));
        } else {
            mDistanceView.setText(distanceText);
        }
    }

    /**
     * Builds the idle status line from the stored limit and the current unit; for example, a limit
     * of 60 in km/h gives the low-speed label, then 60, then the km/h label. HIGH/LOW events later
     * replace it with text from the service.
     */
    private void updateSpeedStatus() {
        mSpeedStatusView.setText(String.format(Locale.getDefault(), "%1$s %2$s %3$s",
                getString(R.string.low_speed),
                Preferences.getString(Preferences.PrefKeys.keySpeedLimit, getString(R.string.default_speed_limit)),
                getString(Utils.isSpeedUnitMph() ? R.string.speed_unit_mph : R.string.speed_unit_kmh)));
    }

    private void updateSpeedUnit() {
        mSpeedUnitView.setText(Utils.isSpeedUnitMph() ? R.string.speed_unit_mph : R.string.speed_unit_kmh);
    }

    /**
     * Theme defaults come first and any user color in preferences overrides them; for example, the
     * dark theme with no custom colors gives the dark_background background,
     * dark_display_text_color text and a red warning color.
     */
    private void applyTheme() {
        textColor = ContextCompat.getColor(this, R.color.colorPrimary);
        warningColor = Color.RED;
        int defBackground = Color.WHITE;
        if (Utils.isDarkTheme()) {
            defBackground = ContextCompat.getColor(this, R.color.dark_background);
            textColor = ContextCompat.getColor(this, R.color.dark_display_text_color);
        }
        int bgColor = Preferences.getInt(Preferences.PrefKeys.keyBackgroundColor, defBackground);
        int normalTextColor = Preferences.getInt(Preferences.PrefKeys.keyNormalTextColor, textColor);
        int unsafeTextColor = Preferences.getInt(Preferences.PrefKeys.keyUnsafeTextColor, warningColor);

        mConstraintLayout.setBackgroundColor(bgColor);
        // The fields keep the resolved colors so later HIGH/LOW speed events and the reset button
        // use the user's choices.
        textColor = normalTextColor;
        warningColor = unsafeTextColor;
        applyTextColor(textColor);
    }
}
