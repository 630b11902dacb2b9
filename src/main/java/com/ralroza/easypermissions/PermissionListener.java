package com.ralroza.easypermissions;

/**
 * Hears only that every requested permission is granted.
 */
public interface PermissionListener {
    void onGranted();
}
