/*
 * Shows a non-cancellable summary with the section name, the answered, not-answered, marked and
 * unvisited counts, and one continue button. Continue dismisses the dialog and then calls
 * exitTest(true, true) on the owning context, which must be a TestActivity. A blank section name
 * hides the section row instead of showing empty text. All values are taken in the constructor and
 * applied once in onCreate.
 */
package app.dialog;

import android.view.View;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.widget.Button;
import android.widget.TextView;

import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.ViewIds;
import in.vision.galaxyclasses.app.component.test.activity.TestActivity;

import kotlin.text.StringsKt;

import ui.BaseDialog;

public final class TimeUpDialog extends BaseDialog {
    private Context context;
    private String sectionName;
    private int answeredCount;
    private int notAnsweredCount;
    private int markedCount;
    private int unvisitedCount;

    private final void setupButtons() {
        ((Button) findViewById(ViewIds.continueButton)).setOnClickListener(view -> {
            // The dialog is dismissed before exitTest is called, so it is already closing when the
            // activity begins its exit.
            TimeUpDialog.this.dismiss();
            ((TestActivity) TimeUpDialog.this.context).exitTest(true, true);
        });
    }

    /**
     * Enlarges characters 0 to 3 by 1.2x. With the padding, a count of 12 gives "12  questions",
     * and the span covers "12 ".
     */
    private final void enlargeCount(SpannableString ss) {
        ss.setSpan(new RelativeSizeSpan(1.2f), 0, 3, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_test_time_over);
        // Back and outside touches are ignored, which leaves continue as the only way forward.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setupButtons();
        // A name that is empty or only whitespace hides the whole section row.
        if (StringsKt.trim(this.sectionName).toString().length() == 0) {
            findViewById(ViewIds.sectionLayout).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(ViewIds.sectionNameText)).setText(this.sectionName);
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
    }

    public TimeUpDialog(Context con, String sectionName, int answeredCount, int notAnsweredCount, int markedCount, int unvisitedCount) {
        super(con);
        this.context = con;
        this.sectionName = sectionName;
        this.answeredCount = answeredCount;
        this.notAnsweredCount = notAnsweredCount;
        this.markedCount = markedCount;
        this.unvisitedCount = unvisitedCount;
    }
}
