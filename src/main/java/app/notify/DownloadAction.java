/*
 * Enumerates download lifecycle events, each carrying an action string. setAction changes that
 * string on the shared enum constant, so the change is seen everywhere the constant is used.
 */
package app.notify;

import kotlin.jvm.internal.Intrinsics;

public enum DownloadAction {
    /**
     * These strings equal those in UploadAction, so the string alone does not tell the two apart.
     */
    ACTION_DOWNLOAD_STARTED("action_start"), ACTION_DOWNLOAD_PROGRESS("action_progress"),
    ACTION_DOWNLOAD_COMPLETE("action_completed"), ACTION_DOWNLOAD_FAILED("action_failed");

    private String action;

    private DownloadAction(String str2) {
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
