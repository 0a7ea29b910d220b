/*
 * Contract for asking an Activity's user for permissions, or for settings access, and reporting
 * the outcome to a ListCallback. The two permission variants differ in their extra list, either
 * already denied permissions or rationales, and both take a force flag.
 */
package com.lorretec;

import android.app.Activity;

import java.util.List;

public interface PermissionRequester {

    void requestPermissions(Activity activity, List<String> requestedPermissions,
                            List<String> deniedPermissions, boolean force,
                            ListCallback onPermissionResult);

    void requestSettingsAccess(Activity activity, ListCallback onPermissionResult, List<String> permissions);

    void requestPermissionsWithRationale(Activity activity, List<String> requestedPermissions,
                                         List<String> rationales, boolean force,
                                         ListCallback onPermissionResult);
}
