/*
 * Answers CrashlyticsInitProvider's enabled check by reading the crash-reporting flag from the
 * context's DataCollectionSettings instance.
 */
package com.crashlytics.android;

import android.content.Context;

import services.DataCollectionSettings;

class CrashlyticsEnabledCheck implements CrashlyticsInitProvider.EnabledCheck {
    CrashlyticsEnabledCheck() {
    }

    @Override
    public boolean isEnabled(Context context) {
        return DataCollectionSettings.getInstance(context).isCrashlyticsEnabled();
    }
}
