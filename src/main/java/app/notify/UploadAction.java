package app.notify;

import app.util2.l_2;

/**
 * Strings match DownloadAction's, so the action string alone cannot tell upload from download.
 */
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

    /**
     * Changes the string for this constant process-wide.
     */
    public final void setAction(String str2) {
        l_2.d(str2, "<set-?>");
        this.action = str2;
    }
}
