/*
 * Lets the user set or change a password. onCreate finds three included field layouts (old, new
 * and confirm), hides their icons, sets their hints, and reads the "has_password" extra; without
 * an existing password the old-password field is hidden. Submitting validates the inputs and, when
 * they pass, sends values produced by TextUtilsKt.md5 through ProfileUpdateViewModel.update. The
 * view model's result LiveData is observed so that onUpdateResult can show the outcome and go back
 * on success.
 */
package in.vision.galaxyclasses.app.component.profile.activity;

import app.util.TextUtilsKt;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.internal.Intrinsics;

import in.vision.galaxyclasses.app.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.base.BaseActivity;

import app.viewmodel3.ProfileUpdateViewModel;

import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

public final class PasswordChange extends BaseActivity {
    /**
     * Each is an included layout with text_input, icon and edit_text children.
     */
    private View oldPasswordView, newPasswordView, confirmPasswordView;
    /**
     * Taken from the edit_text child of the matching layout in onCreate; onSubmitClick reads the
     * typed text from these.
     */
    private EditText oldPasswordEditText, newPasswordEditText, confirmPasswordEditText;
    /**
     * Comes from the intent's "has_password" extra and is false when the extra is absent. It
     * decides whether an old password is required and whether its field is shown.
     */
    private boolean hasPassword;
    private ProfileUpdateViewModel viewModel;
    public Map<Integer, View> viewsById = new LinkedHashMap<Integer, View>();

    // Validates the inputs and sends the new password (and the old one, if the user has one)
    private static final void onSubmitClick(TextInputLayout oldPasswordTextInput, TextInputLayout newPasswordTextInput,
            TextInputLayout confirmPasswordTextInput, PasswordChange activity, View view) {
        // Errors from an earlier attempt are cleared first, so only this attempt's problems are
        // shown.
        oldPasswordTextInput.setErrorEnabled(false);
        newPasswordTextInput.setErrorEnabled(false);
        confirmPasswordTextInput.setErrorEnabled(false);
        EditText newPasswordInput = activity.newPasswordEditText;
        if (newPasswordInput == null) {
            Intrinsics.throwUninitializedPropertyAccessException("newPasswordEditText");
            newPasswordInput = null;
        }
        String newPassword = newPasswordInput.getText().toString();
        EditText confirmPasswordInput = activity.confirmPasswordEditText;
        if (confirmPasswordInput == null) {
            Intrinsics.throwUninitializedPropertyAccessException("confirmPasswordEditText");
            confirmPasswordInput = null;
        }
        String confirmPassword = confirmPasswordInput.getText().toString();
        EditText oldPasswordInput = activity.oldPasswordEditText;
        if (oldPasswordInput == null) {
            Intrinsics.throwUninitializedPropertyAccessException("oldPasswordEditText");
            oldPasswordInput = null;
        }
        String oldPassword = oldPasswordInput.getText().toString();
        // An empty old password flags an error but does not stop here. The request is blocked for
        // this only when hasPassword is true; otherwise the error lands on the hidden field and
        // the update still goes ahead.
        if (oldPassword.length() == 0) {
            oldPasswordTextInput.setErrorEnabled(true);
            oldPasswordTextInput.setError(activity.getString(R.string.enter_old_password));
        }
        // A new password that fails hasMinLength returns at once, so a confirmation mismatch is
        // not reported in the same attempt.
        if (!TextUtilsKt.hasMinLength(newPassword)) {
            newPasswordTextInput.setErrorEnabled(true);
            newPasswordTextInput.setError(activity.getString(R.string.msg_password_less_length));
            return;
        }
        // The comparison is exact and case-sensitive, so "abc" and "ABC" count as different.
        if (newPassword.equals(confirmPassword)) {
            HashMap<String, String> map = new HashMap<>();
            // Without an existing password only passwd is sent. Example: has_password false,
            // matching new and confirm, and an empty old field give a map holding just passwd.
            if (!activity.hasPassword) {
                map.put("passwd", TextUtilsKt.md5(newPassword));
                ProfileUpdateViewModel queryViewModel = activity.viewModel;
                if (queryViewModel != null) {
                    queryViewModel.update(map);
                }
            } else if (oldPassword.length() != 0) {
                map.put("old_password", TextUtilsKt.md5(oldPassword));
                map.put("passwd", TextUtilsKt.md5(newPassword));
                ProfileUpdateViewModel queryViewModel = activity.viewModel;
                if (queryViewModel != null) {
                    queryViewModel.update(map);
                }
            } else {
                // This is reached only with hasPassword true and an empty old field; the same
                // error was already set above.
                oldPasswordTextInput.setErrorEnabled(true);
                oldPasswordTextInput.setError(activity.getString(R.string.enter_old_password));
            }
        } else {
            confirmPasswordTextInput.setErrorEnabled(true);
            confirmPasswordTextInput.setError(activity.getString(R.string.confirm_password_should_be_same));
        }
    }

    /**
     * Expects an ImageView with id R.id.icon inside the view.
     */
    private final void hideIcon(View view) {
        ((ImageView) view.findViewById(R.id.icon)).setVisibility(View.GONE);
    }

    /**
     * Toolbar navigation behaves like the system back press.
     */
    private static final void onNavigationClick(PasswordChange activity, View view) {
        activity.onBackPressed();
    }

    /**
     * A false status shows the message from the response, while a null response falls back to the
     * generic retry text.
     */
    private static final void onUpdateResult(PasswordChange activity, ApiResponse response) {
        if (response != null) {
            if (response.isStatus()) {
                Toast.makeText(activity, activity.getString(R.string.sucessfully_updated), 0).show();
                activity.onBackPressed();
            } else {
                Toast.makeText(activity, response.getMessage(), 0).show();
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.please_try_again), 0).show();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.profile_password_change);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            toolbar.setNavigationOnClickListener(v -> onNavigationClick(this, v));
            actionBar.setTitle(getString(R.string.change_password));
        }
        getWindow().setSoftInputMode(3);
        // All three layouts share child ids, so each EditText and TextInputLayout below is looked
        // up inside its own layout view.
        View textinputLayout = findViewById((int) R.id.old_password_layout);
        Intrinsics.checkNotNullExpressionValue(textinputLayout, "findViewById(R.id.old_password_layout)");
        this.oldPasswordView = textinputLayout;

        View findViewById2 = findViewById(R.id.new_password_layout);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.new_password_layout)");
        this.newPasswordView = findViewById2;

        View findViewById3 = findViewById(R.id.confirm_password_layout);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.confirm_password_layout)");
        this.confirmPasswordView = findViewById3;

        View oldInputLayoutView = this.oldPasswordView;
        if (oldInputLayoutView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("oldPasswordView");
            oldInputLayoutView = null;
        }
        View findViewById4 = oldInputLayoutView.findViewById(R.id.edit_text);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "oldPasswordView.findViewById(R.id.edit_text)");
        this.oldPasswordEditText = (EditText) findViewById4;

        View findViewById5 = this.newPasswordView;
        if (findViewById5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("newPasswordView");
            findViewById5 = null;
        }
        View findViewById6 = findViewById5.findViewById(R.id.edit_text);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "newPasswordView.findViewById(R.id.edit_text)");
        this.newPasswordEditText = (EditText) findViewById6;

        View findViewById7 = this.confirmPasswordView;
        if (findViewById7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("confirmPasswordView");
            findViewById7 = null;
        }
        View findViewById8 = findViewById7.findViewById(R.id.edit_text);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "confirmPasswordView.findViewById(R.id.edit_text)");
        this.confirmPasswordEditText = (EditText) findViewById8;

        EditText oldPasswordEditText2 = oldPasswordEditText;
        if (oldPasswordEditText2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("oldPasswordEditText");
            oldPasswordEditText2 = null;
        }
        // Focus starts on the old-password input; when hasPassword is false, that field is hidden
        // further down.
        oldPasswordEditText2.requestFocus();
        View oldInputLayoutTextView = this.oldPasswordView;
        if (oldInputLayoutTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("oldPasswordView");
            oldInputLayoutTextView = null;
        }
        View findViewById9 = oldInputLayoutTextView.findViewById(R.id.text_input);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "oldPasswordView.findViewById(R.id.text_input)");

        TextInputLayout oldPasswordTextInput = (TextInputLayout) findViewById9;
        View findViewById10 = this.newPasswordView;
        if (findViewById10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("newPasswordView");
            findViewById10 = null;
        }
        View findViewById11 = findViewById10.findViewById(R.id.text_input);
        Intrinsics.checkNotNullExpressionValue(findViewById11, "newPasswordView.findViewById(R.id.text_input)");
        TextInputLayout newPasswordTextInput = (TextInputLayout) findViewById11;

        View findViewById12 = this.confirmPasswordView;
        if (findViewById12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("confirmPasswordView");
            findViewById12 = null;
        }
        View findViewById13 = findViewById12.findViewById(R.id.text_input);
        Intrinsics.checkNotNullExpressionValue(findViewById13, "confirmPasswordView.findViewById(R.id.text_input)");
        TextInputLayout confirmPasswordTextInput = (TextInputLayout) findViewById13;

        View findViewById14 = findViewById(R.id.submit);
        Intrinsics.checkNotNullExpressionValue(findViewById14, "findViewById(R.id.submit)");

        Button submit = (Button) findViewById14;
        newPasswordTextInput.setHint(getString(R.string.new_password));
        oldPasswordTextInput.setHint(getString(R.string.old_password));
        confirmPasswordTextInput.setHint(getString(R.string.confirm_password));
        // This is read before the old field's visibility is decided below and before any submit,
        // both of which depend on it.
        this.hasPassword = getIntent().getBooleanExtra("has_password", false);

        View view = this.oldPasswordView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("oldPasswordView");
            view = null;
        }
        // hideIcon expects each field layout to contain an icon child; all three icons are hidden.
        hideIcon(view);

        View findViewById16 = this.newPasswordView;
        if (findViewById16 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("newPasswordView");
            findViewById16 = null;
        }
        hideIcon(findViewById16);

        View findViewById17 = this.confirmPasswordView;
        if (findViewById17 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("confirmPasswordView");
            findViewById17 = null;
        }
        hideIcon(findViewById17);
        // There is no existing password to confirm, so the field is removed from the layout.
        if (!this.hasPassword) {
            View view2 = this.oldPasswordView;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("oldPasswordView");
                view2 = null;
            }
            view2.setVisibility(View.GONE);
        }

        // The view model is scoped to this activity, and its result is observed only while the
        // activity is at least started.
        this.viewModel = (ViewModelProviders.of(this).get(ProfileUpdateViewModel.class));
        ProfileUpdateViewModel queryViewModel = this.viewModel;
        if (queryViewModel != null) {
            LiveData result = queryViewModel.getResult();
            if (result != null) {
                result.observe(this, (Observer<ApiResponse>) response -> onUpdateResult(this, response));
            }
        }

        // The TextInputLayouts are passed in so that onSubmitClick can clear and set errors on
        // each field.
        submit.setOnClickListener(v -> onSubmitClick(oldPasswordTextInput, newPasswordTextInput,
                confirmPasswordTextInput, this, v));
    }
}
