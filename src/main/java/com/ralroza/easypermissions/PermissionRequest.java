/*
 * request() checks every permission first and answers at once when all are granted. Otherwise it
 * files itself under a new id in the static pending map and starts PermissionActivity with that id
 * and the permission list. PermissionActivity later calls deliver with the id and the refused
 * permissions. deliver removes the request from the map and passes the result to onResult, which
 * picks the listener call.
 */
package com.ralroza.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Fluent permission request. Granted permissions answer at once; otherwise
 * {@link PermissionActivity} shows the system dialog and hands the result back here.
 */
public class PermissionRequest {
    /**
     * Intent extra keys shared with PermissionActivity. Both sides must use the same strings.
     */
    static final String EXTRA_ID = "request_id";
    static final String EXTRA_PERMISSIONS = "permissions";

    /**
     * Holds each request from launch until deliver, keyed by the id passed to PermissionActivity.
     * Entries are removed only in deliver.
     */
    private static final SparseArray<PermissionRequest> pending = new SparseArray<>();
    /**
     * Incremented once per request that launches the activity and never reset, so ids in flight
     * differ.
     */
    private static int nextId = 0;

    private final Context context;
    private final ArrayList<String> permissions = new ArrayList<>();
    private PermissionListener listener;

    private PermissionRequest(Context context) {
        this.context = context;
    }

    public static PermissionRequest with(Context context) {
        return new PermissionRequest(context);
    }

    public PermissionRequest listener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public PermissionRequest callbacks(PermissionCallbacks callbacks) {
        this.listener = callbacks;
        return this;
    }

    public PermissionRequest permission(String permission) {
        permissions.add(permission);
        return this;
    }

    public PermissionRequest permissions(String... permissions) {
        Collections.addAll(this.permissions, permissions);
        return this;
    }

    public void request() {
        // Stays true only when every permission is already granted. An empty permission list also
        // counts as granted and answers at once.
        boolean granted = true;
        // No early break: the loop visits every permission, but a single refusal is enough to send
        // the whole list to the system dialog.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            // An empty denied list makes onResult call onGranted.
            onResult(new ArrayList<String>());
            return;
        }
        int id = nextId++;
        pending.put(id, this);
        Intent intent = new Intent(context, PermissionActivity.class)
                .putExtra(EXTRA_ID, id)
                .putExtra(EXTRA_PERMISSIONS, permissions.toArray(new String[0]));
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Called by {@link PermissionActivity} with the permissions the user refused.
     */
    static void deliver(int id, ArrayList<String> denied) {
        PermissionRequest request = pending.get(id);
        if (request != null) {
            // Removed before the listener runs, so a second deliver with the same id finds nothing
            // and does nothing.
            pending.remove(id);
            request.onResult(denied);
        }
    }

    private void onResult(ArrayList<String> denied) {
        // Without a listener the result is dropped, though the request still ran.
        if (listener == null) {
            return;
        }
        // A plain PermissionListener hears only full grants. A refusal reaches the listener only
        // when it is a PermissionCallbacks.
        if (denied.isEmpty()) {
            listener.onGranted();
        } else if (listener instanceof PermissionCallbacks) {
            ((PermissionCallbacks) listener).onDenied(denied);
        }
    }
}
