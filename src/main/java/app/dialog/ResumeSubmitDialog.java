/*
 * Shows a non-cancellable dialog with the date a test was appeared on, reformatted by
 * DateUtils.reformatDate with the pattern "MMMM dd, HH:mm:ss", and a single continue button.
 * Pressing it shows a short toast, starts ResultActivity with the test and package ids as extras,
 * and then dismisses the dialog. The constructor only stores its arguments, and onCreate reads
 * them when the dialog is first shown.
 */
package app.dialog;

import app.util.DateUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.ViewIds;
import in.vision.galaxyclasses.app.component.result.activity.ResultActivity;

public final class ResumeSubmitDialog extends Dialog {
    private Context context;
    private String appearedOn;
    private String testId;
    private String packageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_resume_submit_test);
        // With both cancel paths turned off, the continue button is the only way to close the
        // dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(ViewIds.appearedOnText)).setText(DateUtils.reformatDate(this.appearedOn, null, "MMMM dd, HH:mm:ss"));
        ((Button) findViewById(ViewIds.continueButton)).setOnClickListener(view -> {
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(ResumeSubmitDialog.this.context, "Redirecting to results...", 0).show();
            ResumeSubmitDialog.this.context.startActivity(new Intent(ResumeSubmitDialog.this.context, ResultActivity.class).putExtra("testId", ResumeSubmitDialog.this.testId).putExtra("packageId", ResumeSubmitDialog.this.packageId));
            ResumeSubmitDialog.this.dismiss();
        });
    }

    public ResumeSubmitDialog(Context con, String appearedOn, String testId, String packageId) {
        super(con);
        this.context = con;
        this.appearedOn = appearedOn;
        this.testId = testId;
        this.packageId = packageId;
    }
}
