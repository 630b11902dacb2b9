package com.ralroza.easypermissions;

import android.support.annotation.NonNull;

import java.util.ArrayList;

/**
 * Hears the grant and, when the user refuses any permission, the refused ones.
 */
public interface PermissionCallbacks extends PermissionListener {
    void onDenied(@NonNull ArrayList<String> deniedPermissions);
}
