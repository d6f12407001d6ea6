/*
 * Shows per-category question counts for a test section and lets the user submit the section or
 * back out. In normal mode the confirm button is labelled SUBMIT; it calls
 * TestActivity.submitSectionAndAdvance(false, showResult) on the owning context and then
 * dismisses, while cancel only dismisses. In view-only mode the same layout becomes a read-only
 * summary labelled OK that submits nothing and closes itself after three seconds. Every value
 * comes from the constructor and is read once in onCreate.
 */
package app.dialog;

import android.view.View;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.widget.Button;
import android.widget.TextView;

import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.ViewIds;
import in.vision.galaxyclasses.app.component.test.activity.TestActivity;

import ui.BaseDialog;

public final class SubmitSectionDialog extends BaseDialog {
    private Context context;
    private int answeredCount;
    private int notAnsweredCount;
    private int markedCount;
    private int unvisitedCount;
    private String title;
    private boolean showResult;
    private int messageResId;
    /**
     * When true, nothing is submitted: confirm only dismisses, and the dialog closes on its own
     * after a delay.
     */
    private boolean viewOnly;

    private final void setupButtons() {
        ((Button) findViewById(ViewIds.confirmButton)).setOnClickListener(view -> {
            // The context must be a TestActivity here, or the cast throws ClassCastException.
            if (!SubmitSectionDialog.this.viewOnly) {
                ((TestActivity) SubmitSectionDialog.this.context).submitSectionAndAdvance(false, SubmitSectionDialog.this.showResult);
            }
            SubmitSectionDialog.this.dismiss();
        });
        ((Button) findViewById(ViewIds.cancelButton)).setOnClickListener(view -> {
            SubmitSectionDialog.this.dismiss();
        });
    }

    /**
     * Enlarges the first three characters by 1.2x. The two spaces after the count keep every
     * string at least three characters long, so the span stays in range: for "7  questions" it
     * covers "7  ", and for "42  questions" it covers "42 ".
     */
    private final void enlargeCount(SpannableString ss) {
        ss.setSpan(new RelativeSizeSpan(1.2f), 0, 3, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_submit_section);
        setupButtons();
        // Back and an outside touch both close the dialog, the same as cancel.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // View-only mode hides cancel and leaves confirm as the only button.
        findViewById(ViewIds.cancelButton).setVisibility(this.viewOnly ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(ViewIds.titleText)).setText(this.title);
        ((TextView) findViewById(ViewIds.messageText)).setText(this.context.getString(this.messageResId));
        if (this.viewOnly) {
            ((Button) findViewById(ViewIds.confirmButton)).setText("OK");
        } else {
            ((Button) findViewById(ViewIds.confirmButton)).setText("SUBMIT");
        }
        SpannableString sp1 = new SpannableString(this.answeredCount + "  questions");
        SpannableString sp2 = new SpannableString(this.notAnsweredCount + "  questions");
        SpannableString sp3 = new SpannableString(this.markedCount + "  questions");
        SpannableString sp4 = new SpannableString(this.unvisitedCount + "  questions");
        enlargeCount(sp1);
        enlargeCount(sp2);
        enlargeCount(sp3);
        enlargeCount(sp4);
        ((TextView) findViewById(ViewIds.answeredText)).setText(sp1);
        ((TextView) findViewById(ViewIds.notAnsweredText)).setText(sp2);
        ((TextView) findViewById(ViewIds.markedText)).setText(sp3);
        ((TextView) findViewById(ViewIds.unvisitedText)).setText(sp4);
        if (this.viewOnly) {
            // The Handler binds to the looper of the thread running onCreate, so the dismiss runs
            // there after 3000 ms even if the user has already pressed OK.
            new Handler().postDelayed(() -> {
                SubmitSectionDialog.this.dismiss();
            }, 3000);
        }
    }

    public SubmitSectionDialog(Context con, int answeredCount, int notAnsweredCount, int markedCount, int unvisitedCount, String title, boolean showResult, int messageResId, boolean viewOnly) {
        super(con);
        this.context = con;
        this.answeredCount = answeredCount;
        this.notAnsweredCount = notAnsweredCount;
        this.markedCount = markedCount;
        this.unvisitedCount = unvisitedCount;
        this.title = title;
        this.showResult = showResult;
        this.messageResId = messageResId;
        this.viewOnly = viewOnly;
    }
}
