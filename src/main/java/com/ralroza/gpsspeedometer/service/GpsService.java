/*
 * Runs as a started service that tracks speed and travelled distance from location updates, shows
 * them in a draggable overlay window and an optional notification, and warns with sound and
 * vibration above a speed limit. Other components drive it through the static helpers, which send
 * an integer command in an Intent that onStartCommand handles. They hear back through the static
 * listener list, using the event codes defined here. The location callback keeps running trip
 * totals, which reset clears and onDestroy saves as a History record. Updates start only after the
 * location permission is granted, and preference and provider-state changes reconfigure or
 * re-register them.
 */
package com.ralroza.gpsspeedometer.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralroza.common.DisplayUtils;
import com.ralroza.easypermissions.PermissionListener;
import com.ralroza.easypermissions.PermissionRequest;
import com.ralroza.firebase.AppConfig;
import com.ralroza.firebase.ads.InterstitialAds;
import com.ralroza.gpsspeedometer.activity.SpeedDisplay;
import com.ralroza.gpsspeedometer.model.History;
import com.ralroza.gpsspeedometer.receiver.GpsSwitchStateReceiver;
import com.ralroza.gpsspeedometer.receiver.WakeLockReceiver;
import com.ralroza.gpsspeedometer.util.AudioPlayer;
import com.ralroza.gpsspeedometer.util.HistoryDatabase;
import com.ralroza.gpsspeedometer.util.Preferences;
import com.ralroza.gpsspeedometer.util.SimpleLocationListener;
import com.ralroza.gpsspeedometer.util.Utils;
import com.ralroza.gpsspeedometer.util.VibrationHelper;
import com.measure.the.speed.speedometer.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class GpsService extends Service {
    /**
     * Event codes passed to Listener.onEvent; the static block numbers them 1 to 7 in declaration
     * order, SPEED_CODE being 1 and STATS_CODE 7. They are a separate set from the command numbers
     * sent in extra_command.
     */
    public static final int SPEED_CODE, DISTANCE_CODE, GPS_OFF_CODE, GPS_STATE_CODE,
            HIGH_SPEED_CODE, LOW_SPEED_CODE, STATS_CODE;

    /**
     * Static, so listeners added before the service starts still receive its events; they stay
     * registered until removeListener is called.
     */
    private static List<Listener> listeners = new ArrayList<>();

    private static int nextCode = 1;

    static {
        SPEED_CODE = nextCode++;
        DISTANCE_CODE = nextCode++;
        GPS_OFF_CODE = nextCode++;
        GPS_STATE_CODE = nextCode++;
        HIGH_SPEED_CODE = nextCode++;
        LOW_SPEED_CODE = nextCode++;
        STATS_CODE = nextCode++;
    }

    /**
     * Filled by ButterKnife.bind in showFloatingView and null until the overlay is first inflated,
     * so uses outside showFloatingView check floatingShown first.
     */
    @BindView(R.id.btn_expand)
    ImageView mBtnExpand;
    @BindView(R.id.btn_close)
    ImageView mBtnClose;
    @BindView(R.id.distance)
    TextView mDistanceView;
    @BindView(R.id.speed)
    TextView mSpeedView;
    @BindView(R.id.speed_unit)
    TextView mSpeedUnitView;

    private VibrationHelper vibrationHelper;
    private AudioPlayer alarmSound;
    /**
     * True only while floatingView is attached to the window manager.
     */
    private boolean floatingShown;
    private ConstraintLayout floatingView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private LocationManager locationManager;
    private Location lastLocation;
    /**
     * Metres summed from Location.distanceTo between fixes; zero also marks a trip that has not
     * yet counted any movement.
     */
    private double totalDistance;
    private boolean pinned;
    /**
     * currentSpeed is in the display unit; the other three are raw metres per second, with zero
     * meaning that no nonzero reading has been taken yet.
     */
    private double currentSpeed, maxSpeed, minSpeed, speedSum;
    private int speedCount;
    private long startTime;
    private InterstitialAds adHelper;
    /**
     * Set once the location permission is granted; the receiver and preference handlers that
     * restart updates do nothing before then.
     */
    private boolean permissionGranted;
    private int textColor, alertColor;
    private SimpleLocationListener locationCallback = new SimpleLocationListener() {
        @Override
        public void onLocation(@NonNull Location location) {
            // Restamped on every fix until distance first accumulates, so the trip starts at the
            // last fix before movement was counted. The same happens again after reset zeroes the
            // distance.
            if (totalDistance == 0) {
                startTime = Calendar.getInstance().getTimeInMillis();
            }

            float speed = location.getSpeed();
            // Zero readings are left out of max, min and the average, and zero also stands for an
            // unset max or min. For readings 3, 0 and 5 the result is max 5, min 3, sum 8 and
            // count 2.
            if (speed != 0) {
                maxSpeed = (maxSpeed == 0 ? speed : Math.max(maxSpeed, speed));
                minSpeed = (minSpeed == 0 ? speed : Math.min(minSpeed, speed));
                speedSum += speed;
                speedCount++;
            }
            // Converted to mph or km/h to match the unit setting, so the limit check below
            // compares in that unit too.
            currentSpeed = Utils.roundToOneDecimal(Utils.isSpeedUnitMph() ? Utils.mpsToMph(speed) : Utils.mpsToKmh(speed));

            final String speedText = Double.toString(currentSpeed);
            if (floatingShown) {
                mSpeedView.setText(speedText);
            }
            notifyListeners(SPEED_CODE, speedText);

            String speedLimit = Preferences.getString(Preferences.PrefKeys.keySpeedLimit, getString(R.string.default_speed_limit));
            // The stored limit must be an integer string, or Integer.parseInt throws; a speed
            // exactly at the limit counts as below it.
            if (currentSpeed > Integer.parseInt(speedLimit)) {
                if (floatingShown) {
                    setTextColors(alertColor);
                }

                notifyListeners(HIGH_SPEED_CODE, getString(R.string.high_speed));

                if (Preferences.getBoolean(Preferences.PrefKeys.keyRingingWarning, false)) {
                    // The player is created once and set to loop; the isPlaying check keeps each
                    // new over-limit fix from restarting the sound.
                    if (alarmSound == null) {
                        alarmSound = new AudioPlayer(getApplicationContext());
                        alarmSound.setVolume(Preferences.getInt(Preferences.PrefKeys.keySoundVolume, 50));
                        alarmSound.setLooping(true);
                    }
                    if (!alarmSound.isPlaying()) {
                        alarmSound.play(Utils.getWarningSoundUri(getApplicationContext()));
                    }
                } else if (alarmSound != null) {
                    alarmSound.release();
                    alarmSound = null;
                }

                if (Preferences.getBoolean(Preferences.PrefKeys.keyVibrateWarning, true)) {
                    if (vibrationHelper == null) {
                        vibrationHelper = new VibrationHelper(getApplicationContext());
                    }
                    vibrationHelper.setVibrating(true);
                } else if (vibrationHelper != null) {
                    vibrationHelper.setVibrating(false);
                    vibrationHelper = null;
                }
            } else {
                if (floatingShown) {
                    setTextColors(textColor);
                }

                String speedUnit = getString(Utils.isSpeedUnitMph() ? R.string.speed_unit_mph : R.string.speed_unit_kmh);
                notifyListeners(LOW_SPEED_CODE,
                        String.format(Locale.getDefault(), "%1$s %2$s %3$s",
                                getString(R.string.low_speed), speedLimit, speedUnit));

                // Below the limit the player is only stopped, not released, so the next over-limit
                // fix can play it again.
                if (alarmSound != null && alarmSound.isPlaying()) {
                    alarmSound.stop();
                }
                if (vibrationHelper != null) {
                    vibrationHelper.setVibrating(false);
                }
            }

            // Distance needs a previous fix and a nonzero displayed speed, so drift between fixes
            // while standing still is not added.
            if (lastLocation != null && currentSpeed > 0) {
                totalDistance += lastLocation.distanceTo(location);
                String disText = getDistanceText();
                if (floatingShown) {
                    mDistanceView.setText(disText);
                }
                notifyListeners(DISTANCE_CODE, disText);
            }

            // Refreshed on every fix, but shown only when pinned and the overlay is hidden;
            // otherwise the notification is cancelled.
            updateNotification(pinned && !floatingShown);

            // Stored last so the next fix measures its distance from this one.
            lastLocation = location;
        }
    };
    private SharedPreferences.OnSharedPreferenceChangeListener prefsListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Each branch applies a setting at once instead of waiting for the next over-limit
            // fix: disabling a warning frees its helper, a new volume goes to the live player, and
            // a new custom sound drops the player so the next alarm builds a fresh one.
            if (Preferences.PrefKeys.keyVibrateWarning.equals(key)) {
                if (!Preferences.getBoolean(key, true) && vibrationHelper != null) {
                    vibrationHelper.setVibrating(false);
                    vibrationHelper = null;
                }
            } else if (Preferences.PrefKeys.keyRingingWarning.equals(key)) {
                if (!Preferences.getBoolean(key, false) && alarmSound != null) {
                    alarmSound.release();
                    alarmSound = null;
                }
            } else if (Preferences.PrefKeys.keySoundVolume.equals(key)) {
                if (alarmSound != null) {
                    alarmSound.setVolume(Preferences.getInt(key, 50));
                }
            } else if (Preferences.PrefKeys.keyWarningSoundCustom.equals(key)) {
                if (Preferences.getBoolean(Preferences.PrefKeys.keyRingingWarning, false) && alarmSound != null) {
                    alarmSound.release();
                    alarmSound = null;
                }
            } else if (Preferences.PrefKeys.keyUpdateInterval.equals(key) && permissionGranted) {
                // Removing first drops every provider registered for this callback before
                // re-registering with the new interval. Before the grant, onGranted starts the
                // updates with the interval then set.
                locationManager.removeUpdates(locationCallback);
                startLocationUpdates();
            }
        }
    };
    private GpsSwitchStateReceiver gpsSwitchReceiver = new GpsSwitchStateReceiver() {
        @Override
        protected void onStateChanged() {
            // Before the grant this does nothing, because onGranted starts the updates itself.
            // After it, listeners get GPS_STATE_CODE on every change, then GPS_OFF_CODE if neither
            // GPS nor network location is on.
            if (permissionGranted) {
                notifyListeners(GPS_STATE_CODE);
                if (isLocationEnabled()) {
                    startLocationUpdates();
                } else {
                    notifyListeners(GPS_OFF_CODE);
                }
            }
        }
    };
    private WakeLockReceiver wakeLockReceiver = new WakeLockReceiver();

    /**
     * Each helper goes through startService, so calling one while the service is not running first
     * creates it; stop then finds no overlay and stops the service again.
     */
    public static void stop(Context context) {
        sendCommand(context, 4);
    }

    public static void requestStats(Context context) {
        sendCommand(context, 3);
    }

    public static void show(Context context) {
        sendCommand(context, 1);
    }

    public static void hide(Context context) {
        sendCommand(context, 2);
    }

    public static void reset(Context context) {
        sendCommand(context, 5);
    }

    public static void pin(Context context) {
        sendCommand(context, 6);
    }

    public static void unpin(Context context) {
        sendCommand(context, 7);
    }

    /**
     * Command numbers are 1 show, 2 hide, 3 stats, 4 stop, 5 reset, 6 pin and 7 unpin, matched by
     * the switch in onStartCommand and by the notification's stop action.
     */
    private static void sendCommand(Context context, int command) {
        Intent intent = new Intent(context, GpsService.class);
        intent.putExtra("extra_command", command);
        context.startService(intent);
    }

    /**
     * The data depends on the type: SPEED_CODE and DISTANCE_CODE carry one formatted string,
     * HIGH_SPEED_CODE and LOW_SPEED_CODE a message, STATS_CODE the speed then the distance, and
     * GPS_STATE_CODE and GPS_OFF_CODE nothing.
     */
    private static void notifyListeners(int type, Object... data) {
        for (Listener callback : listeners) {
            callback.onEvent(type, data);
        }
    }

    public static void addListener(@NonNull Listener listener) {
        // Duplicates, judged by equals, are ignored, so no listener is called twice for one event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(@NonNull Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        adHelper = new InterstitialAds(this);

        // The request completes asynchronously, and location updates start only in onGranted;
        // until it runs, permissionGranted stays false.
        PermissionRequest.with(getApplicationContext())
                .listener(new PermissionListener() {
                    @Override
                    public void onGranted() {
                        permissionGranted = true;
                        if (isLocationEnabled()) {
                            startLocationUpdates();
                        } else {
                            notifyListeners(GPS_OFF_CODE);
                        }
                    }
                })
                .permissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .request();

        gpsSwitchReceiver.register(this);
        wakeLockReceiver.register(this);

        Preferences.registerListener(prefsListener);
    }

    @SuppressWarnings("MissingPermission")
    private void startLocationUpdates() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setSpeedRequired(true);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        // Only enabled providers are considered; with none enabled the method returns without
        // registering anything.
        String provider = locationManager.getBestProvider(criteria, true);

        if (provider == null) {
            return;
        }
        int updateInterval = Preferences.getInt(Preferences.PrefKeys.keyUpdateInterval, Preferences.PrefValues.defaultUpdateInterval);
        // GPS alone is used when it is the best match; otherwise the callback is registered with
        // every enabled provider, so fixes from several sources feed the same totals. A minimum
        // distance of 0 throttles updates by time only, using the interval in milliseconds.
        if (LocationManager.GPS_PROVIDER.equals(provider)) {
            locationManager.requestLocationUpdates(provider, updateInterval, 0, locationCallback);
        } else {
            List<String> providers = locationManager.getProviders(true);

            for (String itemProvider : providers) {
                locationManager.requestLocationUpdates(itemProvider, updateInterval, 0, locationCallback);
            }
        }
    }

    private boolean isLocationEnabled() {
        // Location counts as on when either GPS or network location is enabled.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Clients reach the service through commands and listeners, not by binding.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system restarts a START_STICKY service with a null Intent that carries no command,
        // so the service just keeps running.
        if (intent == null) {
            return START_STICKY;
        }

        // A missing extra gives -1, which matches no case and does nothing.
        int command = intent.getIntExtra("extra_command", -1);
        switch (command) {
            case 1:
                showFloatingView();
                break;
            case 2:
                hideFloatingView(false);
                // Hiding keeps the service running; the notification takes over only if the user
                // has pinned it.
                updateNotification(pinned);
                break;
            case 3:
                notifyListeners(STATS_CODE, Double.toString(currentSpeed), getDistanceText());
                break;
            case 4:
                // Stop is ignored while the overlay is visible; closing the overlay later can stop
                // the service instead.
                if (!floatingShown) {
                    stopSelf();
                }
                break;
            case 5:
                // The trip is saved before the totals are cleared, whatever the save-history
                // setting says, and only if some distance was covered.
                saveHistory(true);
                totalDistance = 0;
                currentSpeed = 0;
                maxSpeed = 0;
                minSpeed = 0;
                speedSum = 0;
                speedCount = 0;
                startTime = 0;
                lastLocation = null;
                if (floatingShown) {
                    mDistanceView.setText(getDistanceText());
                    updateSpeedUnit();
                    setTextColors(textColor);
                }
                break;
            case 6:
                pinned = true;
                // The notification is shown only when the overlay is hidden, the same rule the
                // location callback applies.
                updateNotification(!floatingShown);
                break;
            case 7:
                pinned = false;
                updateNotification(false);
                break;
        }

        return START_STICKY;
    }

    private void showFloatingView() {
        // Without overlay permission on Android 6 and later, the request is dropped silently.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getApplicationContext())) {
                return;
            }
        }

        if (floatingShown) {
            return;
        }

        // Built once and reused, so the drag handler and later calls all move the same parameters
        // object. The window is 224 dp wide and not focusable, so key input stays with the app
        // underneath.
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams(
                    DisplayUtils.dpToPx(this, 224.0F),
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
                            WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);

            layoutParams.gravity = Gravity.TOP | Gravity.START;
        }

        // Restores the position that hideFloatingView saved, or 100, 100 the first time.
        layoutParams.x = Preferences.getInt("floating_last_position_x", 100);
        layoutParams.y = Preferences.getInt("floating_last_position_y", 100);

        // Inflated and bound only once; ButterKnife.bind fills the view fields and wires both
        // buttons to onViewClicked.
        if (floatingView == null) {
            floatingView = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.floating_view, null, false);
            ButterKnife.bind(this, floatingView);

            // Lets the user drag the floating view around the screen
            floatingView.setOnTouchListener(new View.OnTouchListener() {
                private int initialX, initialY;
                private float touchX, touchY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The view moves by the finger's raw screen offset since ACTION_DOWN: starting
                    // at x 100 with the touch at 50, a move to 80 sets x to 130. Returning true on
                    // ACTION_DOWN is what keeps the move events coming.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            initialX = layoutParams.x;
                            initialY = layoutParams.y;
                            touchX = event.getRawX();
                            touchY = event.getRawY();
                            return true;
                        case MotionEvent.ACTION_MOVE:
                            layoutParams.x = initialX + (int) (event.getRawX() - touchX);
                            layoutParams.y = initialY + (int) (event.getRawY() - touchY);
                            windowManager.updateViewLayout(floatingView, layoutParams);
                            return true;
                    }
                    return false;
                }
            });
        }

        // floatingShown becomes true only if addView succeeds.
        try {
            windowManager.addView(floatingView, layoutParams);
            floatingShown = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fills in the current values, since the views missed every update made while the overlay
        // was hidden.
        mSpeedView.setText(Double.toString(currentSpeed));
        mDistanceView.setText(getDistanceText());
        updateSpeedUnit();

        applyTheme();
    }

    @OnClick({R.id.btn_expand, R.id.btn_close})
    void onViewClicked(View v) {
        // Expand hides the overlay without stopping the service, then opens the speed display from
        // the interstitial callback, whether or not an ad loaded.
        if (v.getId() == R.id.btn_expand) {
            hideFloatingView(false);
            adHelper.show(new InterstitialAds.InterstitialCallback() {
                @Override
                public void onResult(boolean loaded) {
                    startActivity(createSpeedDisplayIntent());
                }
            });
        } else {
            // Close may stop the service, unless the background warning setting keeps it running.
            hideFloatingView(true);
            updateNotification(pinned);
        }
    }

    private Intent createSpeedDisplayIntent() {
        // NEW_TASK is needed to start an activity from a service context; CLEAR_TASK replaces any
        // task that already holds the display.
        return new Intent(getApplicationContext(), SpeedDisplay.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    private String getDistanceText() {
        double distance;
        String distanceUnit;

        // The imperial setting always uses miles; metric switches from metres to kilometres once
        // the total reaches one kilometre.
        if (Utils.isSpeedUnitMph()) {
            distance = Utils.roundToOneDecimal(Utils.metersToMiles(totalDistance));
            distanceUnit = getString(R.string.distance_unit_mi);
        } else {
            if (totalDistance >= Utils.kilometersToMeters(1.0)) {
                distanceUnit = getString(R.string.distance_unit_km);
                distance = Utils.roundToOneDecimal(Utils.metersToKilometers(totalDistance));
            } else {
                distanceUnit = getString(R.string.distance_unit_m);
                distance = Utils.roundToOneDecimal(totalDistance);
            }
        }

        return String.format(Locale.getDefault(), "%1$s %2$s", Double.toString(distance), distanceUnit);
    }

    private void updateSpeedUnit() {
        mSpeedUnitView.setText(
                Utils.isSpeedUnitMph() ? R.string.speed_unit_mph : R.string.speed_unit_kmh
        );
    }

    private void applyTheme() {
        // Also sets the textColor and alertColor fields that the location callback uses to switch
        // between normal and over-limit colours.
        textColor = ContextCompat.getColor(this, R.color.colorPrimary);
        alertColor = Color.RED;
        int defBgColor = Color.WHITE;

        if (Utils.isDarkTheme()) {
            defBgColor = ContextCompat.getColor(this, R.color.dark_background);
            textColor = ContextCompat.getColor(this, R.color.dark_display_text_color);
        }

        // The dark-theme values are worked out first, so they serve as defaults when a pro user
        // has not picked custom colours.
        int themeColor = defBgColor;
        if (AppConfig.isProPurchased(this)) {
            themeColor = Preferences.getInt(Preferences.PrefKeys.keyBackgroundColor, themeColor);
            textColor = Preferences.getInt(Preferences.PrefKeys.keyNormalTextColor, textColor);
            alertColor = Preferences.getInt(Preferences.PrefKeys.keyUnsafeTextColor, alertColor);
        }

        floatingView.setBackgroundColor(themeColor);
        setTextColors(textColor);
    }

    private void setTextColors(int textColor) {
        mDistanceView.setTextColor(textColor);
        mSpeedView.setTextColor(textColor);
        mSpeedUnitView.setTextColor(textColor);
        // The buttons are tinted too, so the whole overlay changes colour on a speed warning.
        mBtnExpand.setColorFilter(textColor);
        mBtnClose.setColorFilter(textColor);
    }

    private void hideFloatingView(boolean fullClose) {
        if (!floatingShown) {
            return;
        }

        // The position is read from the attached view and saved, so the next showFloatingView
        // reopens the overlay in the same place.
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) floatingView.getLayoutParams();
        Preferences.putInt("floating_last_position_x", layoutParams.x);
        Preferences.putInt("floating_last_position_y", layoutParams.y);

        try {
            windowManager.removeView(floatingView);
            floatingShown = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only a full close stops the service, and then only when the background warning setting
        // is off.
        if (fullClose && !Preferences.getBoolean(Preferences.PrefKeys.keyBackgroundWarning, false)) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        // Tears down in order: preference listener, receivers and location updates, then the trip
        // save governed by the save-history setting, then sound, vibration, overlay and
        // notification. hideFloatingView(false) is used because the service is already stopping.
        adHelper.destroy();
        Preferences.unregisterListener(prefsListener);
        wakeLockReceiver.unregister(this);
        gpsSwitchReceiver.unregister(this);
        locationManager.removeUpdates(locationCallback);
        saveHistory(Preferences.getBoolean(Preferences.PrefKeys.keySaveHistory, true));
        if (alarmSound != null) {
            alarmSound.release();
        }
        if (vibrationHelper != null) {
            vibrationHelper.setVibrating(false);
        }
        hideFloatingView(false);
        updateNotification(false);
        pinned = false;
        super.onDestroy();
    }

    private void saveHistory(boolean save) {
        // A trip with no distance is not saved. The speeds are stored in metres per second and the
        // distance in metres; History.getAvgSpeed recomputes the average only if it is zero or
        // less.
        if (save && totalDistance != 0) {
            History history = new History();

            long curTime = Calendar.getInstance().getTimeInMillis();
            history.setStartTime(startTime);
            history.setEndTime(curTime);
            history.setMaxSpeed(Utils.roundToOneDecimal(maxSpeed));
            history.setMinSpeed(Utils.roundToOneDecimal(minSpeed));
            history.setAvgSpeed(Utils.roundToOneDecimal(speedSum / speedCount));
            history.setDistance(Utils.roundToOneDecimal(totalDistance));

            HistoryDatabase.getInstance(this).insertHistory(history);
            Toast.makeText(getApplicationContext(), R.string.msg_history_saved, Toast.LENGTH_SHORT).show();
        }
    }

    private void updateNotification(boolean show) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        if (show) {
            // The fixed id 13 makes each notify replace the same notification and lets cancel
            // remove it.
            notificationManager.notify(13, buildNotification());
        } else {
            notificationManager.cancel(13);
        }
    }

    @SuppressWarnings("deprecation")
    private Notification buildNotification() {
        // Ongoing, so the user cannot swipe it away. Tapping it opens the speed display, and the
        // Stop action sends command 4, the same as stop().
        return new NotificationCompat.Builder(getApplicationContext())
                .setAutoCancel(true)
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setSmallIcon(R.drawable.ic_menu_distance)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getDistanceText() + " - "
                        + Double.toString(currentSpeed) + " "
                        + getString(Utils.isSpeedUnitMph() ? R.string.speed_unit_mph : R.string.speed_unit_kmh))
                .setContentIntent(PendingIntent.getActivity(
                        getApplicationContext(), 0, createSpeedDisplayIntent(), 0))
                .addAction(R.drawable.ic_menu_stop, getString(R.string.stop),
                        PendingIntent.getService(
                                getApplicationContext(), 0,
                                new Intent(getApplicationContext(), GpsService.class)
                                        .putExtra("extra_command", 4),
                                0))
                .build();
    }

    /**
     * Receives the events described at notifyListeners.
     */
    public interface Listener {
        void onEvent(int type, Object... data);
    }
}
