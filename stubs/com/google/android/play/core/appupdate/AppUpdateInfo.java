package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

/** Stand-in for the Play Store's answer about an update; only the flexible type is allowed. */
public class AppUpdateInfo {

    private final int updateAvailability;
    private final int installStatus;

    AppUpdateInfo(int updateAvailability, int installStatus) {
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
    }

    public int installStatus() {
        return installStatus;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    /**
     * Only a flexible update is allowed, and only while one is available; the store may also allow
     * immediate updates.
     */
    public boolean isUpdateTypeAllowed(int updateType) {
        return updateAvailability == UpdateAvailability.UPDATE_AVAILABLE && updateType == AppUpdateType.FLEXIBLE;
    }
}
