/*
 * Drives a bottom-sheet wizard that confirms a user by an emailed or texted one-time code,
 * optionally sets a new password, and then hands a login request to the host activity. Each submit
 * validates the input field and starts a request on OtpViewModel. The step only advances when one
 * of the responses observed since onAttach reports success. The current ResetStep lives in state,
 * and applyState redraws the single input field, its hint, icon, input type, message and buttons
 * for that step. The identity and password collected along the way (email, otp, mobile,
 * newPassword) are shared between steps and read by later ones.
 */
package app.loginsignup.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.util.hasMinLength
import app.util.isValidEmail
import app.util.isValidPhone
import app.util.md5
import app.util.toggleCircularReveal
import auth.LoginRequest
import auth.SignUpRequest
import androidx.appcompat.view.ContextThemeWrapper
import `in`.vision.galaxyclasses.app.R
import `in`.vision.galaxyclasses.app.ViewIds
import `in`.vision.galaxyclasses.app.service.retrofit.ApiResponse
import `in`.selmetro.helper.ui.CoolInput
import `in`.selmetro.helper.ui.LoadingButton
import viewmodel2.OtpViewModel

/**
 * The host activity receives login and dismiss callbacks only if it implements ResetListener.
 * Setters such as setTitle3, setLoginMode, setResetData and updateState are meant to be called
 * before the sheet is shown, because the title is read and the stored step is applied only in
 * onCreateView.
 */
class ForgotPasswordSheet: BottomSheetDialogFragment(), LoadingButton.ButtonClickCallback {
    private lateinit var rootView: View
    private lateinit var inputField: CoolInput
    private lateinit var submitButton: LoadingButton
    private lateinit var resendButton: Button
    private lateinit var changeNumberButton: Button
    private lateinit var closeButton: AppCompatImageButton
    private lateinit var messageView: TextView
    private lateinit var tickView: ImageView
    private var dismissListener: DialogInterface.OnDismissListener? = null
    private var title = ""
    private var state = ResetStep.NONE
    private var loginMode = false
    private var resetData: SignUpRequest? = null
    /**
     * Steps of the wizard. The usual email path is EMAIL, then EMAIL_OTP, then PASSWORD (or LOGIN
     * directly in login mode), then LOGIN. The mobile path starts at MOBILE and goes on to
     * MOBILE_OTP. NONE leaves the field blank and makes submit do nothing.
     */
    enum class ResetStep {
        NONE,
        EMAIL,
        EMAIL_OTP,
        MOBILE,
        MOBILE_OTP,
        PASSWORD,
        LOGIN
    }

    private var email : String? = null
    private var otp : String? = null
    private var newPassword : String? = null
    private var mobile : String? = null
    /**
     * Scoped to this fragment, so the LiveData observed in onAttach belongs to this sheet
     * instance.
     */
    private val viewModel: OtpViewModel by lazy {
        ViewModelProviders.of(this).get(OtpViewModel::class.java)
    }

    /**
     * Message shown on the LOGIN step. It is replaced with the password-changed text only after a
     * successful register response.
     */
    private var successMessageId = R.string.success

    /** Whether the email or mobile already known is put into the field. */
    var prefill = true

    /**
     * Observers are registered with the fragment as lifecycle owner. A response therefore reaches
     * its handler only while the fragment is active. Each handler turns a successful response into
     * a step change and a failed or null one into a toast.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        viewModel.emailResponse.observe(this) { response ->
            handleEmailOtpResult(response)
        }
        viewModel.verifyResponse.observe(this) { response ->
            handlePasswordResult(response)
        }

        viewModel.registerResponse.observe(this) { response ->
            handlePasswordChanged(response)
        }
        viewModel.mobileResponse.observe(this) { response ->
            handleMobileOtpResult(response)
        }
        viewModel.verifySuccessResponse.observe(this) { response ->
            handleCloseResult(response)
        }
    }

    // Opens the sheet fully instead of the collapsed peek height
    private fun expandBottomSheet(bottomSheet: ForgotPasswordSheet) {
        // requireDialog throws if the dialog does not exist yet. The sheet frame is found by the
        // Material bottom sheet's own view id, and the !! assumes that frame is present.
        val sheetDialog = bottomSheet.requireDialog() as BottomSheetDialog
        val sheet: FrameLayout? = sheetDialog.findViewById(R.id.design_bottom_sheet)
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(sheet!!)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflating through a wrapper with AppTheme gives the sheet's widgets the app theme,
        // whatever theme the dialog itself carries.
        val themedContext = ContextThemeWrapper(requireContext(), R.style.AppTheme)
        val themedInflater = LayoutInflater.from(themedContext)
         // The local rootView shadows the field and is copied into it on the next line.
         val rootView = themedInflater.inflate(R.layout.bottom_sheet_forgot_password, container, false)
        this.rootView = rootView
        inputField = rootView.findViewById(R.id.input)
        submitButton = rootView.findViewById(R.id.submit)
        resendButton = rootView.findViewById(R.id.resend)
        changeNumberButton= rootView.findViewById(R.id.change_number)
        closeButton= rootView.findViewById(R.id.cross)
        messageView= rootView.findViewById(R.id.msg)
        tickView= rootView.findViewById(R.id.tick)
        submitButton.callback = this@ForgotPasswordSheet
        // Resend hides itself, the change-number button and the submit button until a response
        // comes back. A successful OTP response re-enters the OTP step, which shows resend again.
        // A failure only restores submit through setLoading(false).
        resendButton.setOnClickListener {
            resendButton.visibility = View.GONE
            changeNumberButton.visibility = View.GONE
            submitButton.show = false
            when(state) {
                ResetStep.EMAIL_OTP -> {
                    email?.let { viewModel.resendEmailOtp(it)} ?: run {
                        showToast(getString(R.string.there_was_a_problem))
                    }
                }
                ResetStep.MOBILE_OTP -> {
                    if(mobile!=null) {
                        mobile?.let { mob ->
                            viewModel.resendMobileOtp(mob)
                        }
                    }
                    else {
                        showToast(getString(R.string.there_was_a_problem))
                    }
                }
                else -> {}
            }
        }
        // Going back to MOBILE clears the field and prefills the last number when prefill is set.
        changeNumberButton.setOnClickListener {
            updateState(ResetStep.MOBILE)
            changeNumberButton.visibility = View.GONE
        }
        // Closing notifies three parties in order: the dialog dismisses, then the activity's
        // ResetListener runs, then the listener given to setOnDismissListener receives the current
        // dialog.
        closeButton.setOnClickListener {
            dismiss()
            (activity as? ResetListener)?.onDismiss()
            dismissListener?.onDismiss(dialog)
        }
        // Applies a step that may have been set by updateState before the views existed.
        updateState(state)
        val titleView = rootView.findViewById<TextView>(R.id.title)
        titleView.text=  title
        return rootView
    }

    private fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun setTitle3(str: String) {
        title = str
    }

    fun setLoginMode(loginMode: Boolean) {
        this.loginMode = loginMode
    }
    /**
     * The password is stored as given and not hashed here. In login mode, completeLogin sends this
     * value unchanged unless submitPassword replaces it with a hash. A null argument leaves
     * earlier values in place.
     */
    fun setResetData(data:SignUpRequest?) {
        resetData = data
        resetData?.let {
            email = it.email
            newPassword = it.password
            mobile = it.phone
        }
    }

    fun updateState(newState: ResetStep) {
        state = newState
        applyState(newState)
    }

    /**
     * Returns before touching any view while the layout has not been inflated. An early
     * updateState call therefore only records the step. Every redraw clears the field and hides
     * resend, and each branch then re-enables what its step needs.
     */
    private fun applyState(newState: ResetStep) {
        val resend = if (::resendButton.isInitialized) resendButton else null
        if(resend == null) return
        inputField.text = ""
        resend.visibility = View.GONE
        when (newState) {
            ResetStep.NONE ->System.out.print("None")

            ResetStep.EMAIL -> {
                setupInput(
                    icon = R.drawable.email,
                    iconDescription = R.string.email,
                    buttonText = R.string.send_otp,
                    message = R.string.msg_enter_email
                )
                if (prefill) email?.let {
                    inputField.text = it
                }
            }

            ResetStep.EMAIL_OTP -> {
                setupInput(
                    icon = R.drawable.keyboard,
                    iconDescription = R.string.enter_opt,
                    buttonText = R.string.verify,
                    message = R.string.msg_enter_otp
                )
                resend.visibility = View.VISIBLE
            }

            ResetStep.PASSWORD -> {
                setupInput(
                    icon = R.drawable.key,
                    iconDescription = R.string.password,
                    buttonText = R.string.confirm,
                    message = R.string.msg_set_new_password
                )
            }

            ResetStep.MOBILE -> {
                setupInput(
                    icon = R.drawable.phone,
                    iconDescription = R.string.phone_number,
                    buttonText = R.string.send_otp,
                    message = R.string.msg_enter_phone_number
                )
                if (prefill) mobile?.let {
                    inputField.text = it
                }
            }

            ResetStep.MOBILE_OTP -> {
                setupInput(
                    icon = R.drawable.keyboard,
                    iconDescription = R.string.enter_opt,
                    buttonText = R.string.verify,
                    message = R.string.msg_enter_mobile_otp
                )
                resend.visibility = View.VISIBLE
                changeNumberButton.visibility = View.VISIBLE
            }
            ResetStep.LOGIN -> {
                setupInput(
                    icon = R.drawable.keyboard,
                    iconDescription = R.string.enter_opt,
                    buttonText = R.string.login,
                    message = successMessageId
                )
                // The !! relies on the view already existing, which the early return above
                // guarantees once onCreateView has run. The form is hidden and the tick is
                // revealed in its place, which leaves only the login button's action.
                val txt = view!!.findViewById<LinearLayout>(ViewIds.form_layout)
                txt.visibility = View.INVISIBLE
                val tick = view!!.findViewById<ImageView>(ViewIds.tick)
                tick.toggleCircularReveal()
            }
        }
    }

    private fun setupInput(
        icon: Int,
        iconDescription: Int,
        buttonText: Int,
        message: Int
    ) {
        // The hint resource doubles as the key for input type. NUMBER is the default, the email
        // hint switches to EMAIL and the password hint switches to PASSWORD. Both OTP steps and
        // the mobile step therefore stay numeric.
        val context = context
        context?.let {
            inputField.hint = it.getString(iconDescription)
            inputField.setIcon(icon)
            inputField.inputType= CoolInput.InputType.NUMBER

            when (iconDescription) {
                R.string.email -> {
                    inputField.inputType= CoolInput.InputType.EMAIL

                }
                R.string.password -> {
                    inputField.inputType= CoolInput.InputType.PASSWORD
                }
            }
        }
        inputField.text = ""
        submitButton.title= getString(buttonText)
        // Every step hinted with the OTP string, including LOGIN, formats its message with mobile
        // as the argument. This happens even on the email path, where mobile may be null or come
        // from setResetData.
        if(iconDescription==R.string.enter_opt){
            messageView.text=getString(message,mobile)
        }
        else {
            messageView.text= getString(message)
        }
    }

    interface ResetListener {
        fun onResetRequested(pendingLoginRequest: LoginRequest)
        fun onDismiss()
    }

    /**
     * Only the submit button id is handled. Loading is switched on before dispatch, and each
     * submit method switches it off again if its own validation fails.
     */
    override fun onButtonClick(id: Int) {
        when (id) {
            R.id.submit -> {
                setLoading()
                when (state) {
                    ResetStep.EMAIL -> {
                        submitEmail()
                    }
                    ResetStep.EMAIL_OTP -> {
                        submitEmailOtp()
                    }
                    ResetStep.MOBILE -> {
                        submitMobile()
                    }
                    ResetStep.MOBILE_OTP -> {
                        submitMobileOtp()
                    }
                    ResetStep.PASSWORD -> {
                        submitPassword()
                    }

                    ResetStep.LOGIN -> {
                        completeLogin()
                    }
                    else -> System.out.print("No button state")
                }
            }
        }
    }

    private fun submitEmail() {
        // A null field text is treated as empty, which fails email validation. The address is kept
        // so that resend and the later verify and register calls can use it.
        val value = inputField.text?: ""
        if (!value.isValidEmail()) {
            setLoading(false)
            val message = getString(R.string.please_enter_details_correctly)
            showToast(message)
            return
        }
        email = value
        viewModel.requestEmailOtp(value)
    }

    /**
     * The mobile number is stored before the request and is used by resend, by verify, and by the
     * message format of the OTP steps.
     */
    private fun submitMobile() {
        val value = inputField.text?: ""
        if (!value.isValidPhone()) {
            setLoading(false)
            val message = getString(R.string.msg_phone_number_should_be_10_characters)
            showToast(message)
            return
        }
        mobile = value
        viewModel.requestMobileOtp(value)
    }

    /**
     * Only the email OTP is saved, because submitPassword later sends it to register together with
     * the email. The !! requires that email has been set, either by submitEmail or by
     * setResetData.
     */
    private fun submitEmailOtp() {
        val value = inputField.text?: ""
        if (value.isEmpty()) {
            setLoading(false)
            val message = getString(R.string.please_enter_verification_code)
            showToast(message)
            return
        }
        otp = value
        viewModel.verifyOtp(email!!, value, false)
    }

    /**
     * The mobile code is not stored in otp. The third argument to verifyOtp is true here and false
     * on the email path.
     */
    private fun submitMobileOtp() {
        val value = inputField.text?: ""
        if (value.isEmpty()) {
            setLoading(false)
            val message = getString(R.string.please_enter_verification_code)
            showToast(message)
            return
        }

        viewModel.verifyOtp(mobile!!, value,true)
    }

    /**
     * Register needs email and otp. Both are set only on the email path, so reaching this step
     * without them throws at the !!. The password is hashed once for newPassword and once for the
     * request. The two values agree, so the later login carries the same hash.
     */
    private fun submitPassword() {
        val value = inputField.text?: ""
        if(!value.hasMinLength()) {
            setLoading(false)
            val message = getString(R.string.msg_password_less_length)
            showToast(message)
            return
        }
        newPassword= value.md5()
        viewModel.register(email!!,otp!!, value.md5())
    }

    /**
     * With a null response, success stays false and the generic retry message is shown. On
     * success, login mode skips straight to LOGIN with the stored password, while otherwise the
     * user is asked for a new one.
     */
    private fun handlePasswordResult(response: ApiResponse?) {
        setLoading(false)
        var message = getString(R.string.please_try_gain)
        var success = false

        response?.let {
            success = it.isStatus
            message = it.message
        }
        if (success) {
            updateState(if (loginMode) ResetStep.LOGIN else ResetStep.PASSWORD)
        } else {
            showToast(message)
        }
    }
    /**
     * The activity must implement ResetListener, or nothing happens. The !! calls need email and
     * newPassword, which come from setResetData or from the earlier steps.
     */
    private fun completeLogin() {
        (activity as? ResetListener)?.onResetRequested(LoginRequest(email!!, newPassword!!))
    }
    private fun handlePasswordChanged(response: ApiResponse?) {
        setLoading(false)
        var message = getString(R.string.please_try_gain)
        var success = false

        response?.let {
            success = it.isStatus
            message = it.message
        }
        if (success) {
            successMessageId=R.string.msg_password_changed_successfully
            updateState(ResetStep.LOGIN)
        } else {
            showToast(message)
        }
    }

    private fun handleEmailOtpResult(response: ApiResponse?) {
        setLoading(false)
        var message =  getString(R.string.please_try_gain)
        var success = false
        response?.let {
            success = it.isStatus
            message = it.message
        }
        if (success) {
            updateState(ResetStep.EMAIL_OTP)
        } else {
            showToast(message)
        }
    }

    private fun handleMobileOtpResult(response: ApiResponse?) {
        setLoading(false)
        var message = getString(R.string.please_try_gain)
        var success = false
        response?.let {
            success = it.isStatus
            message = it.message
        }
        if (success) {
            updateState(ResetStep.MOBILE_OTP)
        } else {
            showToast(message)
        }
    }

    /**
     * Success closes the sheet by clicking the close button, so the same dismiss and listener
     * calls run as for a manual close.
     */
    private fun handleCloseResult(response: ApiResponse?) {
        setLoading(false)
        var message = getString(R.string.please_try_gain)
        var success = false
        response?.let {
            success = it.isStatus
            message = it.message
        }
        if (success) {
            closeButton.callOnClick()
        } else {
            showToast(message)
        }
    }
    /**
     * Loading only disables and dims the field. Leaving it also makes the submit button show
     * again, which undoes the hiding done by resend.
     */
    private fun setLoading(loading: Boolean = true) {
        if (loading) {
            inputField.setEnabled(false)
            inputField.alpha=0.6f
            return
        }

        submitButton.show = true
        inputField.setEnabled(true)
        inputField.alpha=1f
    }
    fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener?) {
        this.dismissListener = onDismissListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is never removed. It runs on every layout pass of the sheet, pushing it
        // back to the expanded state each time.
        view.viewTreeObserver.addOnGlobalLayoutListener {
            expandBottomSheet(this)
        }
    }
}
