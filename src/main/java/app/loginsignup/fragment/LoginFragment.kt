/*
 * Shows the login form, checks the email and password, and hands a LoginRequest carrying an MD5
 * hash of the password to the hosting LoginActivity's submitLogin. When the view is created, the
 * fragment binds its inputs and gives the activity this layout's social media buttons and terms
 * text. It also sets transition names that SignUpFragment reuses for a shared-element move. The
 * forgot-password link opens ForgotPasswordSheet at its EMAIL step. The register link replaces
 * this fragment with SignUpFragment on the back stack.
 */
package app.loginsignup.fragment

import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.base2.BaseStateFragment
import app.util.isValidEmail
import app.util.md5
import app.util.setSpans
import auth.LoginRequest
import `in`.vision.galaxyclasses.app.R
import `in`.vision.galaxyclasses.app.component.loginsignup.activity.LoginActivity
import `in`.vision.galaxyclasses.app.component.loginsignup.view.SocialMediaButtons
import `in`.selmetro.helper.ui.CoolInput
import `in`.selmetro.helper.ui.LoadingButton

class LoginFragment : BaseStateFragment(), View.OnClickListener, LoadingButton.ButtonClickCallback {

    private lateinit var emailInput: CoolInput

    private lateinit var passwordInput: CoolInput

    private lateinit var submitButton: LoadingButton

    /**
     * The cast runs on first use and is cached afterwards, so the fragment must be attached to a
     * LoginActivity by then or the cast throws.
     */
    private val loginActivity by lazy {
        context as LoginActivity
    }

    /**
     * Runs the base retry, then calls showStatus with an empty message.
     */
    override fun retryLoading() {
        super.retryLoading()
        showStatus(true, "")
    }

    /**
     * Only the submit id is handled; any other id is ignored.
     */
    override fun onButtonClick(id: Int) {
        if (id == R.id.submit) {
            loginActivity?.let {
                hideKeyboard()
            }

            val email = emailInput.text
            val password = passwordInput.text
            if (email != null && email.isValidEmail() &&
                password != null && password.isNotEmpty()
            ) {
                loginActivity?.let {
                    // Only the MD5 of the password goes into the request, not the typed text.
                    it.submitLogin(
                        LoginRequest(
                            emailInput.text!!,
                            passwordInput.text!!.md5()
                        )
                    )
                }
            } else {
                // Makes the same setShow(true) call that showSubmitLoading makes.
                submitButton.setShow(true)
                showMessage(getString(R.string.please_enter_details_correctly))
            }
        }
    }

    /**
     * The lateinit fields are assigned only when a view is passed, and onButtonClick and onClick
     * read them.
     */
    override fun onContentViewCreated(view: View?) {
        loginActivity?.title = getString(R.string.login)
        loginActivity?.updateCollapsingTitle()
        view?.let {
            emailInput = it.findViewById(R.id.email)
            passwordInput = it.findViewById(R.id.password)
            submitButton = it.findViewById(R.id.submit)
            // The activity keeps these references from whichever fragment last created its view,
            // because SignUpFragment overwrites them the same way.
            loginActivity?.socialMediaButtons =
                it.findViewById<SocialMediaButtons>(R.id.smbs)
            loginActivity?.statusText = it.findViewById<TextView>(R.id.tnc)

            // Links the "Terms and Conditions" text to the activity, which must implement
            // View.OnClickListener for this cast to succeed.
            loginActivity?.statusText?.setSpans(
                Pair("Terms and Conditions", loginActivity as View.OnClickListener)
            )

            val registerButton = it.findViewById<TextView>(R.id.register)
            val forgotPasswordButton = it.findViewById<TextView>(R.id.forgot_password)

            // These names match the ones SignUpFragment sets, so the move transition can pair the
            // icons on API 21 and above.
            if (Build.VERSION.SDK_INT >= 21) {
                emailInput.imageView.transitionName = "email"
                passwordInput.imageView.transitionName = "password"
            }
            registerButton.setOnClickListener(this)
            forgotPasswordButton.setOnClickListener(this)
            submitButton.setCallback(this)
            loginActivity?.socialMediaButtons?.setCallbacks(loginActivity)
        }
    }

    override fun getLayoutId() = R.layout.fragment_login

    fun showSubmitLoading() {
        submitButton.setShow(true)
    }

    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                R.id.forgot_password -> {
                    // The sheet opens at the EMAIL step with prefill turned off.
                    loginActivity?.let { activity ->
                        (activity.supportFragmentManager)?.let { fm ->
                            (ForgotPasswordSheet()).also { sheet ->
                                sheet.updateState(ForgotPasswordSheet.ResetStep.EMAIL)
                                sheet.setTitle3(getString(R.string.forgot_your_password))
                                sheet.prefill = false
                                sheet.show(
                                    fm, sheet.tag
                                )
                            }
                        }
                    }
                }

                R.id.register -> {
                    fragmentManager?.beginTransaction()?.also {
                        if (Build.VERSION.SDK_INT >= 21) {
                            // Falls back to an empty name when none was set, for example below API
                            // 21.
                            it.addSharedElement(
                                emailInput.imageView,
                                ViewCompat.getTransitionName(emailInput.imageView) ?: ""
                            )
                            it.addSharedElement(
                                passwordInput.imageView,
                                ViewCompat.getTransitionName(passwordInput.imageView) ?: ""
                            )
                        }
                        it.replace(R.id.fragment, SignUpFragment(), "SignUpFragment")
                        // The back-stack entry lets back navigation, including SignUpFragment's
                        // login link, return to this form.
                        it.addToBackStack(null)
                        it.commit()
                    }
                }
            }
        }
    }
}
