/*
 * Enumerates upload lifecycle events, each carrying an action string. setAction changes that
 * string on the shared enum constant, so every user of the constant sees the change.
 */
package app.notify;

import kotlin.jvm.internal.Intrinsics;

public enum UploadAction {
    ACTION_UPLOAD_STARTED("action_start"), ACTION_UPLOAD_PROGRESS("action_progress"),
    ACTION_UPLOAD_COMPLETE("action_completed"), ACTION_UPLOAD_FAILED("action_failed");

    private String action;

    private UploadAction(String str2) {
        this.action = str2;
    }

    public final String getAction() {
        return this.action;
    }

    public final void setAction(String str2) {
        Intrinsics.checkNotNullParameter(str2, "<set-?>");
        this.action = str2;
    }
}
