/*
 * Final confirmation before submitting a whole test, showing how many questions are answered, not
 * answered, marked and unvisited. The submit button calls
 * TestActivity.submitSectionAndAdvance(false, true) on the owning context, which must be a
 * TestActivity, and then dismisses; the close button only dismisses. The counts are fixed at
 * construction and rendered once in onCreate.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.ViewIds;
import in.vision.galaxyclasses.app.component.test.activity.TestActivity;

import ui.BaseDialog;

public final class SubmitTestDialog extends BaseDialog {
    private Context context;
    private int answeredCount;
    private int notAnsweredCount;
    private int markedCount;
    private int unvisitedCount;

    private final void setupButtons() {
        // Always passes true as the second flag, where SubmitSectionDialog passes its showResult
        // value. The cast throws ClassCastException for any other context type.
        findViewById(ViewIds.submitButton).setOnClickListener(view -> {
            ((TestActivity) SubmitTestDialog.this.context).submitSectionAndAdvance(false, true);
            SubmitTestDialog.this.dismiss();
        });
        findViewById(ViewIds.closeButton).setOnClickListener(view -> {
            SubmitTestDialog.this.dismiss();
        });
    }

    /**
     * Scales the first three characters to 1.2x. The two-space padding keeps each count string at
     * least three characters long, so for a count of 5 the span covers "5  ".
     */
    private final void enlargeCount(SpannableString ss) {
        ss.setSpan(new RelativeSizeSpan(1.2f), 0, 3, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_submit_test);
        setupButtons();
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
    }

    public SubmitTestDialog(Context con, int answeredCount, int notAnsweredCount, int markedCount, int unvisitedCount) {
        super(con);
        this.context = con;
        this.answeredCount = answeredCount;
        this.notAnsweredCount = notAnsweredCount;
        this.markedCount = markedCount;
        this.unvisitedCount = unvisitedCount;
    }
}
