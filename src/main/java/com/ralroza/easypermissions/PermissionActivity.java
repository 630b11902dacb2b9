package com.ralroza.easypermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;

/**
 * Activity without UI that shows the system permission dialog for a {@link PermissionRequest}
 * and finishes once the user answers.
 */
public class PermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance waits for the answer to the dialog already shown.
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this,
                    getIntent().getStringArrayExtra(PermissionRequest.EXTRA_PERMISSIONS), 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An interrupted request comes back with empty arrays and counts as refused.
        String[] requested = getIntent().getStringArrayExtra(PermissionRequest.EXTRA_PERMISSIONS);
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < requested.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(requested[i]);
            }
        }
        finish();
        PermissionRequest.deliver(getIntent().getIntExtra(PermissionRequest.EXTRA_ID, -1), denied);
    }
}
