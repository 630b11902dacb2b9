/*
 * Robolectric test of PermissionRequest. Permissions that are already granted answer synchronously
 * and start no activity. Other permissions start PermissionActivity, and the answer helper feeds
 * that activity's result handler as if the user had replied. heard records each callback, so one
 * string shows the order of outcomes. The last request sets only a listener and checks that a
 * refusal adds nothing.
 */
package com.ralroza.easypermissions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String AUDIO = Manifest.permission.RECORD_AUDIO;
    private static final String STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;

    /**
     * Filled by the callbacks object in call order; the listener in the last request also writes
     * here if it fires.
     */
    private final List<String> heard = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    private final PermissionCallbacks callbacks = new PermissionCallbacks() {
        @Override
        public void onGranted() {
            heard.add("granted");
        }

        @Override
        public void onDenied(@NonNull ArrayList<String> denied) {
            heard.add("denied " + denied);
        }
    };

    /** The user answers the system dialog PermissionActivity shows. */
    private void answer(int... results) {
        // Takes the next started intent from the application shadow's queue, so each request that
        // needs a dialog must be followed by exactly one answer call.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        String[] asked = intent.getStringArrayExtra(PermissionRequest.EXTRA_PERMISSIONS);
        // With no results, the permissions array is empty as well, which is how an interrupted
        // request comes back. Otherwise the permissions sent in the intent are echoed back, paired
        // with the results by position.
        activity.onRequestPermissionsResult(0, results.length == 0 ? new String[0] : asked, results);
        // The activity must finish once it has passed the outcome on.
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void grantedAnswersAtOnceRefusedAnswersAfterTheDialog() {
        shadowOf(app).grantPermissions(STORAGE);
        PermissionRequest.with(app).callbacks(callbacks).permission(STORAGE).request();
        assertEquals("[granted]", heard.toString());
        // A null intent here shows that no activity was started for the already-granted
        // permission.
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        PermissionRequest.with(app).callbacks(callbacks).permissions(CAMERA, AUDIO).request();
        // CAMERA is granted and AUDIO refused, so onDenied receives only [AUDIO].
        answer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        // An interrupted request (empty answer) refuses all.
        PermissionRequest.with(app).callbacks(callbacks).permissions(CAMERA, AUDIO).request();
        answer();
        // CAMERA was granted only through the fake result, not in the shadow, so the activity
        // starts again, and this time the grant leads to onGranted.
        PermissionRequest.with(app).callbacks(callbacks).permission(CAMERA).request();
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals("[granted, denied [" + AUDIO + "], denied [" + CAMERA + ", " + AUDIO + "], granted]",
                heard.toString());

        PermissionRequest.with(app).listener(() -> heard.add("listener granted")).permission(CAMERA).request();
        answer(PackageManager.PERMISSION_DENIED);
        // heard stays at 4 entries: this request sets only the granted listener, so the refusal
        // adds nothing.
        assertEquals(4, heard.size());
    }
}
