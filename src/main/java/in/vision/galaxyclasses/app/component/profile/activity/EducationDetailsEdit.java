/*
 * Lets the user edit two education fields, qualification and last university, from an Applicant
 * passed in the intent as "profileResult". onCreate sets up the two shared field layouts. It
 * decides for each field, from its value and the applicant's editable checklist, whether the field
 * stays editable, is locked against touches, or is hidden, and fills both inputs with the current
 * values. Submitting builds a map of only the changed, non-blank fields and hands it to
 * ProfileUpdateViewModel.update. The view model's result LiveData is observed in onCreate, and
 * onUpdateResult shows the outcome and closes the screen on success.
 */
package in.vision.galaxyclasses.app.component.profile.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.internal.Intrinsics;

import in.vision.galaxyclasses.app.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.text.StringsKt;

import app.model.Applicant;
import app.model.RegistrationChecklist;

import app.viewmodel3.ProfileUpdateViewModel;

import app.base.BaseActivity;

import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

// Edit education details screen
public final class EducationDetailsEdit extends BaseActivity {
    /**
     * Set once in onCreate from the intent; onSubmitClick compares the edits against it, so it
     * must be assigned before any submit.
     */
    private Applicant profileResult;
    /**
     * Obtained in onCreate; its result LiveData reports the outcome of the update calls made on
     * submit.
     */
    private ProfileUpdateViewModel viewModel;
    /**
     * Each is an included field layout with text_input, icon and edit_text children, looked up in
     * onCreate.
     */
    private View qualificationView, universityView;
    public Map<Integer, View> viewsById = new LinkedHashMap<Integer, View>();

    /**
     * Toolbar navigation behaves like the system back press.
     */
    private static final void onNavigationClick(EducationDetailsEdit activity, View view) {
        activity.onBackPressed();
    }

    // Blocks editing of a field that is already filled and locked
    private static final boolean onQualificationTouch(EducationDetailsEdit activity, View view, MotionEvent event) {
        // Returning true consumes the touch, so the EditText does not take focus or bring up the
        // keyboard from it.
        activity.showSnackbar("This field is not editable");
        return true;
    }

    /**
     * Same lock as onQualificationTouch, applied to the university field.
     */
    private static final boolean onUniversityTouch(EducationDetailsEdit activity, View view, MotionEvent event) {
        activity.showSnackbar("This field is not editable");
        return true;
    }

    /**
     * A null response and a response with a false status both show the same retry message; only
     * success shows a confirmation and leaves the screen.
     */
    private static final void onUpdateResult(EducationDetailsEdit activity, ApiResponse response) {
        if (response != null) {
            if (response.isStatus()) {
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(activity, activity.getString(R.string.sucessfully_updated), 0).show();
                activity.onBackPressed();
            } else {
                Toast.makeText(activity, activity.getString(R.string.please_try_again), 0).show();
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.please_try_again), 0).show();
        }
    }

    private static final void onCancelClick(EducationDetailsEdit activity, View view) {
        activity.onBackPressed();
    }

    // Sends only the fields that are filled in and differ from the current profile
    private static final void onSubmitClick(EditText universityEditText, EducationDetailsEdit activity,
            EditText qualificationEditText, View view) {
        // The keys last_university and qualification name the fields in the update request.
        HashMap<String, String> map = new HashMap<>();
        Editable universityText = universityEditText.getText();
        Intrinsics.checkNotNullExpressionValue(universityText, "universityEditText.text");
        // Text that StringsKt.trim turns into "" is skipped. Such a field is left out of the
        // request rather than sent empty.
        if (!StringsKt.trim(universityText).toString().equals("")) {
            String university = universityEditText.getText().toString();
            Applicant applicant = activity.profileResult;
            if (applicant == null) {
                // throwUninitializedPropertyAccessException always throws, so the null assignment
                // after it never takes effect.
                Intrinsics.throwUninitializedPropertyAccessException("profileResult");
                applicant = null;
            }
            // The untrimmed text is compared and sent. Example: with "ABC" saved, an input of
            // "ABC" adds nothing, but "ABC " differs and is sent with its trailing space.
            if (!university.equals(applicant.getLastUniversity())) {
                map.put("last_university", universityEditText.getText().toString());
            }
        }
        Editable qualificationText = qualificationEditText.getText();
        Intrinsics.checkNotNullExpressionValue(qualificationText, "qualificationEditText.text");
        if (!StringsKt.trim(qualificationText).toString().equals("")) {
            String qualification = qualificationEditText.getText().toString();
            Applicant applicant = activity.profileResult;
            if (applicant == null) {
                Intrinsics.throwUninitializedPropertyAccessException("profileResult");
                applicant = null;
            }
            if (!qualification.equals(applicant.getQualification())) {
                map.put("qualification", qualificationEditText.getText().toString());
            }
        }
        // If neither field qualifies, no request is made and the user is prompted; with a null
        // view model a non-empty map is not sent.
        if (map.size() > 0) {
            ProfileUpdateViewModel queryViewModel = activity.viewModel;
            if (queryViewModel != null) {
                queryViewModel.update(map);
            }
        } else {
            Toast.makeText(activity, "Please Enter Details", 0).show();
        }
    }

    /**
     * Sets up one included field: i is the icon drawable id, i2 the hint string id and f the icon
     * alpha. A null view is ignored, and a layout lacking text_input or icon fails the not-null
     * check.
     */
    private final void setupFieldLayout(Context context, View view, int i, int i2, float f) {
        if (view != null) {
            View textInputView = view.findViewById(R.id.text_input);
            Intrinsics.checkNotNullExpressionValue(textInputView, "view.findViewById(R.id.text_input)");
            TextInputLayout textInputLayout = (TextInputLayout) textInputView;
            View iconView = view.findViewById(R.id.icon);
            Intrinsics.checkNotNullExpressionValue(iconView, "view.findViewById(R.id.icon)");
            ImageView imageView = (ImageView) iconView;
            imageView.setAlpha(f);
            textInputLayout.setHint(context.getString(i2));
            imageView.setImageDrawable(ContextCompat.getDrawable(this, i));
        }
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.profile_education_details_edit);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            // The navigation listener is attached only inside this block, so it is skipped when no
            // action bar exists.
            toolbar.setNavigationOnClickListener(v -> onNavigationClick(this, v));
            actionBar.setTitle(getString(R.string.education_details));
        }
        getWindow().setSoftInputMode(3);
        View findViewById = findViewById(R.id.qualification_layout);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.qualification_layout)");
        this.qualificationView = findViewById;

        View universityLayout = findViewById(R.id.university_layout);
        Intrinsics.checkNotNullExpressionValue(universityLayout, "findViewById(R.id.university_layout)");
        this.universityView = universityLayout;

        View universityTempView = this.universityView;
        View editTextView;
        if (universityTempView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("universityView");
            universityTempView = null;
        }
        // Both field layouts contain a child with the id edit_text, so each lookup is scoped to
        // its own layout view rather than to the activity.
        View findViewById3 = universityTempView.findViewById(R.id.edit_text);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "universityView.findViewById(R.id.edit_text)");
        EditText universityEditText = (EditText) findViewById3;

        View qualificationView = this.qualificationView;
        if (qualificationView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("qualificationView");
            qualificationView = null;
        }
        editTextView = qualificationView.findViewById(R.id.edit_text);
        Intrinsics.checkNotNullExpressionValue(editTextView, "qualificationView.findViewById(R.id.edit_text)");

        EditText qualificationEditText = (EditText) editTextView;
        View findViewById5 = findViewById(R.id.submit);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.submit)");
        Button submit = (Button) findViewById5;
        View findViewById6 = findViewById(R.id.cancel);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(R.id.cancel)");
        Button button2 = (Button) findViewById6;

        View qualificationLayout = this.qualificationView;
        if (qualificationLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("qualificationView");
            qualificationLayout = null;
        }
        // The qualification icon is drawn at 0.7 alpha and the university icon at full alpha.
        setupFieldLayout(this, qualificationLayout, R.drawable.ic_action_social_school, R.string.qualification, 0.7f);

        View universityView = this.universityView;
        if (universityView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("universityView");
            universityView = null;
        }
        setupFieldLayout(this, universityView, R.drawable.ic_action_social_location_city, R.string.university, 1.0f);

        // The launcher must pass an Applicant under "profileResult": checkNotNull throws if the
        // extra is absent, and the cast fails for another Parcelable type.
        Parcelable parcelableExtra = getIntent().getParcelableExtra("profileResult");
        Intrinsics.checkNotNull(parcelableExtra);
        Intrinsics.checkNotNullExpressionValue(parcelableExtra, "intent.getParcelableExtra(\"profileResult\")!!");
        this.profileResult = (Applicant) parcelableExtra;

        Applicant tempApplicant = this.profileResult;
        if (tempApplicant == null) {
            Intrinsics.throwUninitializedPropertyAccessException("profileResult");
            tempApplicant = null;
        }
        // Each field is split on StringsKt.equals(value, "", false). When that is false and the field's
        // editable flag is false, touches are blocked. When it is true and the flag is false, the
        // field is hidden. A true flag leaves the field untouched.
        if (!StringsKt.equals(tempApplicant.getQualification(), "", false)) {
            // A null qualification also takes this branch, since StringsKt.equals treats null and
            // "" as unequal, so it is locked rather than hidden.
            Applicant tempApplicant2 = this.profileResult;
            if (tempApplicant2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("profileResult");
                tempApplicant2 = null;
            }
            RegistrationChecklist editable = tempApplicant2.getEditable();
            Boolean qualification = editable != null ? editable.getQualification() : null;
            // A null editable checklist or a null flag makes checkNotNull throw. Exactly one of
            // this branch and the next runs for each field, so the applicant must always carry the
            // flag.
            Intrinsics.checkNotNull(qualification);
            if (!qualification.booleanValue()) {
                qualificationEditText.setOnTouchListener((v, event) -> onQualificationTouch(this, v, event));
            }
        }

        Applicant tempApplicant3 = this.profileResult;
        if (tempApplicant3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("profileResult");
            tempApplicant3 = null;
        }
        // Example: a qualification of "" with the flag false hides the field; the same value with
        // the flag true leaves it editable and visible.
        if (StringsKt.equals(tempApplicant3.getQualification(), "", false)) {
            Applicant tempApplicant4 = this.profileResult;
            if (tempApplicant4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("profileResult");
                tempApplicant4 = null;
            }
            RegistrationChecklist editable2 = tempApplicant4.getEditable();
            Boolean qualification2 = editable2 != null ? editable2.getQualification() : null;
            Intrinsics.checkNotNull(qualification2);
            if (!qualification2.booleanValue()) {
                View view2 = this.qualificationView;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("qualificationView");
                    view2 = null;
                }
                // GONE, so the hidden field also gives up its space.
                view2.setVisibility(View.GONE);
            }
        }

        Applicant tempApplicant5 = this.profileResult;
        if (tempApplicant5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("profileResult");
            tempApplicant5 = null;
        }
        // Same locking rule as for qualification, driven by lastUniversity and its own flag.
        if (!StringsKt.equals(tempApplicant5.getLastUniversity(), "", false)) {
            Applicant tempApplicant6 = this.profileResult;
            if (tempApplicant6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("profileResult");
                tempApplicant6 = null;
            }
            RegistrationChecklist editable3 = tempApplicant6.getEditable();
            Boolean lastUniversity = editable3 != null ? editable3.getLastUniversity() : null;
            Intrinsics.checkNotNull(lastUniversity);
            if (!lastUniversity.booleanValue()) {
                universityEditText.setOnTouchListener((v, event) -> onUniversityTouch(this, v, event));
            }
        }

        Applicant tempApplicant7 = this.profileResult;
        if (tempApplicant7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("profileResult");
            tempApplicant7 = null;
        }
        // Same hiding rule as for qualification; a hidden university field still holds "", which
        // the trimmed-blank check on submit skips.
        if (StringsKt.equals(tempApplicant7.getLastUniversity(), "", false)) {
            Applicant tempApplicant8 = this.profileResult;
            if (tempApplicant8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("profileResult");
                tempApplicant8 = null;
            }
            RegistrationChecklist editable4 = tempApplicant8.getEditable();
            Boolean lastUniversity2 = editable4 != null ? editable4.getLastUniversity() : null;
            Intrinsics.checkNotNull(lastUniversity2);
            if (!lastUniversity2.booleanValue()) {
                View view3 = this.universityView;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("universityView");
                    view3 = null;
                }
                view3.setVisibility(View.GONE);
            }
        }

        Applicant tempApplicant9 = this.profileResult;
        if (tempApplicant9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("profileResult");
            tempApplicant9 = null;
        }
        // The touch listeners block only touches, so this programmatic setText still fills locked
        // fields.
        qualificationEditText.setText(tempApplicant9.getQualification());

        Applicant tempApplicant10 = this.profileResult;
        if (tempApplicant10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("profileResult");
            tempApplicant10 = null;
        }
        universityEditText.setText(tempApplicant10.getLastUniversity());

        // ViewModelProviders.of(this) scopes the view model to this activity, so it survives
        // configuration changes.
        this.viewModel = (ViewModelProviders.of(this).get(ProfileUpdateViewModel.class));
        ProfileUpdateViewModel queryViewModel = this.viewModel;

        if (queryViewModel != null) {
            LiveData result = queryViewModel.getResult();
            if (result != null) {
                // With this activity as the owner, results are delivered only while it is at least
                // started.
                result.observe(this, (Observer<ApiResponse>) response -> onUpdateResult(this, response));
            }
        }

        button2.setOnClickListener(v -> onCancelClick(this, v));
        // The two EditTexts are locals, so the lambda captures them and passes them in on each
        // click.
        submit.setOnClickListener(v -> onSubmitClick(universityEditText, this, qualificationEditText, v));
    }
}
