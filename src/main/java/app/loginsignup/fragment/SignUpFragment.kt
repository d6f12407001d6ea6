/*
 * Collects first name, last name, email, phone and password, and checks them in a fixed order,
 * showing one message for the first check that fails. A valid form becomes a NORMAL SignUpRequest
 * with an MD5 password. The request is stored and passed to LoginActivity.submitSignUp. The
 * activity later reports the outcome through showSignUpResult. On success this opens
 * ForgotPasswordSheet at its EMAIL_OTP step in login mode, using the stored request. On API 21 and
 * above, onCreate installs a move transition for the email and password icons shared with
 * LoginFragment.
 */
package app.loginsignup.fragment

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.transition.TransitionInflater
import app.base2.BaseStateFragment
import app.util.isValidEmail
import app.util.isValidPhone
import app.util.hasMinLength
import app.util.md5
import app.util.setSpans
import auth.AccountType
import auth.SignUpRequest
import `in`.vision.galaxyclasses.app.R
import `in`.vision.galaxyclasses.app.component.loginsignup.activity.LoginActivity
import `in`.vision.galaxyclasses.app.component.loginsignup.view.SocialMediaButtons
import `in`.selmetro.helper.ui.CoolInput
import `in`.selmetro.helper.ui.LoadingButton

class SignUpFragment : BaseStateFragment(),
    View.OnClickListener,
    LoadingButton.ButtonClickCallback {

    private lateinit var firstNameInput: CoolInput

    private lateinit var lastNameInput: CoolInput

    private lateinit var emailInput: CoolInput

    private lateinit var phoneInput: CoolInput

    private lateinit var passwordInput: CoolInput

    private lateinit var submitButton: LoadingButton

    /**
     * Assigned only after validation passes. showSignUpResult(true) reads it, so that call before
     * a valid submit throws UninitializedPropertyAccessException.
     */
    private lateinit var signUpRequest: SignUpRequest

    /**
     * Cached on first use and valid only while the fragment is attached to a LoginActivity.
     */
    private val loginActivity by lazy {
        context as LoginActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the platform move transition so the icons named "email" and "password" slide from
        // the login layout into this one.
        if (Build.VERSION.SDK_INT >= 21) {
            sharedElementEnterTransition =
                TransitionInflater.from(requireContext())
                    .inflateTransition(android.R.transition.move)
        }
        enterTransition = androidx.transition.Fade()
    }

    override fun retryLoading() {
        super.retryLoading()
        showStatus(true, "")
    }

    override fun onButtonClick(id: Int) {
        if (id == R.id.submit) {
            val firstName = firstNameInput.text
            val lastName = lastNameInput.text
            val email = emailInput.text
            val phone = phoneInput.text
            val password = passwordInput.text

            // If any field is null, the same incomplete-form message is shown as for an empty
            // field.
            if (email != null && password != null && lastName != null &&
                firstName != null && phone != null
            ) {
                // Only the first failing check is reported. For example, with every field filled,
                // a valid email and phone "123", only the phone message appears and the password
                // is never checked.
                if (email.isEmpty() || password.isEmpty() || firstName.isEmpty() || lastName.isEmpty() ||
                    phone.isEmpty()
                ) {
                    showMessage(getString(R.string.msg_please_complete_the_form))
                    submitButton.setShow(false)
                } else if (!email.isValidEmail()) {
                    showMessage(getString(R.string.msg_please_enter_a_valid_email_id))
                    submitButton.setShow(false)
                } else if (!phone.isValidPhone()) {
                    showMessage(getString(R.string.msg_phone_number_should_be_10_characters))
                    submitButton.setShow(false)
                } else if (!password.hasMinLength()) {
                    showMessage(getString(R.string.msg_password_less_length))
                    submitButton.setShow(false)
                } else {
                    // This local shadows the field of the same name; the next line copies it into
                    // the field for showSignUpResult.
                    val signUpRequest = SignUpRequest(
                        AccountType.NORMAL,
                        firstName,
                        lastName,
                        email,
                        phone,
                        password.md5()
                    )
                    this.signUpRequest = signUpRequest
                    loginActivity?.submitSignUp(signUpRequest)
                }
            } else {
                showMessage(getString(R.string.msg_please_complete_the_form))
                submitButton.setShow(false)
            }

        }
    }

    override fun onContentViewCreated(view: View?) {

        loginActivity?.title = getString(R.string.register)
        loginActivity?.updateCollapsingTitle()
        view?.let {
            firstNameInput = it.findViewById(R.id.first_name)
            lastNameInput = it.findViewById(R.id.last_name)
            emailInput = it.findViewById(R.id.email)
            phoneInput = it.findViewById(R.id.phone)
            passwordInput = it.findViewById(R.id.password)
            submitButton = it.findViewById(R.id.submit)

            // Replaces the references LoginFragment gave the activity, so the activity works with
            // this layout's buttons and terms text.
            loginActivity?.socialMediaButtons =
                it.findViewById<SocialMediaButtons>(R.id.smbs)

            loginActivity?.statusText = it.findViewById<TextView>(R.id.tnc)
            loginActivity?.statusText?.setSpans(
                Pair("Terms and Conditions", loginActivity as View.OnClickListener)
            )

            // Restricts both name fields to letters and spaces through CoolInput's input type.
            firstNameInput.inputType =  CoolInput.InputType.ALPHABET_AND_SPACE
            lastNameInput.inputType =  CoolInput.InputType.ALPHABET_AND_SPACE
            if (Build.VERSION.SDK_INT >= 21) {
                emailInput.imageView.transitionName = "email"
                passwordInput.imageView.transitionName = "password"
            }
            val loginButton = it.findViewById<TextView>(R.id.login)
            loginButton.setOnClickListener(this)
            submitButton.setCallback(this)
            loginActivity?.socialMediaButtons?.setCallbacks(loginActivity)
        }
    }

    override fun getLayoutId() = R.layout.fragment_signup

    /**
     * Calls setShow(true) whatever the result; the sheet opens only when the result is true.
     */
    fun showSignUpResult(result: Boolean) {
        submitButton.setShow(true)
        if (result) {
            loginActivity?.supportFragmentManager?.let { fm ->
                (ForgotPasswordSheet()).also { sheet ->
                    sheet.updateState(ForgotPasswordSheet.ResetStep.EMAIL_OTP)
                    sheet.setLoginMode(true)
                    sheet.setTitle3(getString(R.string.verification))
                    // Gives the sheet the stored request so the verification step has the
                    // submitted account details.
                    sheet.setResetData(signUpRequest)
                    sheet.prefill = false
                    sheet.show(
                        fm, sheet.tag
                    )
                }

            }
        }
    }


    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                // When this fragment was opened from LoginFragment, going back pops that
                // transaction and shows the login form again.
                R.id.login -> {
                    loginActivity?.onBackPressed()
                }
            }
        }
    }
}
