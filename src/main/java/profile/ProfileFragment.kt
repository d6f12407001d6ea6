/*
 * Displays an applicant profile in a fragment. onContentViewCreated looks up the row views and
 * subscribes to the view model, and each successful result flows through onProfileLoaded. That
 * method keeps the applicant, writes a merged User to the local database on a worker thread, fills
 * the rows and shows a cached photo. Each row either shows its value in black, becomes a tappable
 * prompt that forwards to a section's edit button when empty and editable, or is hidden when empty
 * and not editable. The edit, password and phone-verification flows all end in retryLoading, so
 * the screen redraws from freshly loaded data.
 */
package profile

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.storage.DownloadFileHelper
import `in`.vision.galaxyclasses.app.AppController
import `in`.vision.galaxyclasses.app.R
import `in`.vision.galaxyclasses.app.ViewIds
import `in`.vision.galaxyclasses.app.component.homescreen.activity.HomeScreen
import `in`.vision.galaxyclasses.app.component.profile.activity.EducationDetailsEdit
import `in`.vision.galaxyclasses.app.component.profile.activity.PasswordChange
import `in`.vision.galaxyclasses.app.component.profile.activity.PersonalDetailsEdit
import `in`.vision.galaxyclasses.app.service.retrofit.ApiResponse
import java.io.FileInputStream
import java.util.concurrent.Executors
import app.model.Applicant
import app.loginsignup.fragment.ForgotPasswordSheet
import app.db.entity.User
import logging.Logger
import app.viewmodel3.UserProfileViewModel
import app.base2.BaseStateFragment

/**
 * Shows the signed-in applicant's profile from the UserProfileViewModel result. It opens the edit screens
 * with request codes 101, 102 and 103 and reloads the profile when any of them returns.
 */
class ProfileFragment :BaseStateFragment() {
    /**
     * Row containers assigned in onContentViewCreated. bindProfile reads their text_view,
     * info_text_view and edit children, so they must be set before the first result is observed.
     */
    private lateinit var nameView: View
    private lateinit var genderView: View
    private lateinit var mediumView: View
    private lateinit var centerView: View
    private lateinit var dobView: View
    private lateinit var addressView: View
    private lateinit var passwordView: View
    private lateinit var phoneView: View
    private lateinit var universityView: View
    private lateinit var qualificationView: View
    private lateinit var userEmailText: TextView
    private lateinit var userMidText: TextView
    private lateinit var phoneEdit: TextView
    private  lateinit var userNameText: TextView
     private lateinit var personalDetailsEdit:TextView
    /**
     * Last applicant from a result with true status. It stays null until then, which is why both
     * section edit clicks check it before starting an activity.
     */
    private var  profile: Applicant? = null
    private lateinit var educationDetailsEdit: TextView
    private var viewModel: UserProfileViewModel? = null
    private lateinit var profileImage: ImageView
    /**
     * Built on first use in loadProfileImage. It casts activity to Context, so it needs the
     * fragment to be attached at that moment.
     */
    private val imageCache by lazy {
        DownloadFileHelper(activity as Context)
    }

    /**
     * Casts the host to HomeScreen, so this fragment must live inside that activity for logout to
     * work.
     */
    private fun onLogoutClick(v: View) {
        (activity as HomeScreen).refreshViewModel()
    }

    /**
     * Sends the current applicant under the "profileResult" extra. Request code 101 is matched in
     * onActivityResult to trigger a reload when the screen returns.
     */
    private fun onEducationEditClick(v: View) {
        if (profile != null) {
            val intent = Intent(context, EducationDetailsEdit::class.java).also {
                it.putExtra("profileResult", profile)
            }
            startActivityForResult(intent, 101)
        } else {
            showMessage(getString(R.string.please_try_again))
        }
    }

    /**
     * Same pattern as the education edit, using request code 102.
     */
    private fun onPersonalEditClick(v: View) {
        if (profile != null) {
            val intent = Intent(context, PersonalDetailsEdit::class.java).also {
                it.putExtra("profileResult", profile)
            }

            startActivityForResult(intent, 102)
        } else {
            showMessage(getString(R.string.please_try_again))
        }

    }

    /**
     * The pair carries the applicant first and an ApiResponse second. The profile, database and
     * views change only when the status is true and the applicant is non-null. The status and
     * message are shown for every non-null pair, so a failed reload leaves the earlier profile on
     * screen.
     */
    private fun onProfileLoaded(it: Pair<*, *>?) {
        it?.let { res ->
            if ((res.second as ApiResponse).isStatus) {
                (res.first as Applicant?)?.let { profileResult ->
                    profile = profileResult
                    saveProfileToDatabase(profileResult)
                    bindProfile(profileResult)
                    loadProfileImage()
                }
            }
            getString(R.string.there_was_a_problem)
            showStatus((res.second as ApiResponse).isStatus, (res.second as ApiResponse).message)
        }
    }

    /**
     * Hands the database write to a new single-thread executor so it stays off the main thread.
     */
    private fun saveProfileToDatabase(profile: Applicant) {
        Executors.newSingleThreadExecutor().execute {
            saveProfileInBackground(profile)
        }
    }
    /**
     * Keeps mid, email, sessionId and fcmToken from the stored user. It takes names, phone, phone
     * verification date and photo from the profile, storing any null field as an empty string.
     */
    private fun saveProfileInBackground(profileResult: Applicant) {
        val user = AppController.getDatabase().getUser()
        val replacement = User(
            user.mid,
            profileResult.firstname ?:"",
            profileResult.lastname ?:"",
            user.email,
            profileResult.telephoneLocal ?:"",
            profileResult.telephoneLocalVerificationDate ?:"",
            profileResult.photo ?: "",
            user.sessionId,
            user.fcmToken
        )
        // After the row is replaced, HomeScreen is asked to refresh its header so it reflects the
        // new names and photo.
        AppController.getDatabase().replaceUser(replacement)
        (activity as HomeScreen).refreshHeader()
    }

    /**
     * Every row layout shares child ids: text_view holds the value, info_text_view the label and
     * edit the button. Variables ending in V are those labels, which are hidden when a row turns
     * into an add prompt.
     */
    private fun bindProfile(profileResult: Applicant) {
        Logger.debug("Here comes response", profileResult.toString())
        val permission = profileResult.editable
        var name = nameView.findViewById<TextView>(R.id.text_view)
        var gender = genderView.findViewById<TextView>(R.id.text_view)
        var genderV = genderView.findViewById<TextView>(R.id.info_text_view)
        var center = centerView.findViewById<TextView>(R.id.text_view)
        var centerV = centerView.findViewById<TextView>(R.id.info_text_view)
        var dob = dobView.findViewById<TextView>(R.id.text_view)
        var address = addressView.findViewById<TextView>(R.id.text_view)
        var addressV = addressView.findViewById<TextView>(R.id.info_text_view)
        var medium = mediumView.findViewById<TextView>(R.id.text_view)
        var mediumV = mediumView.findViewById<TextView>(R.id.info_text_view)
        var password = passwordView.findViewById<TextView>(R.id.text_view)
        var changePassword = passwordView.findViewById<TextView>(R.id.edit)
        var phone = phoneView.findViewById<TextView>(R.id.text_view)
        var phoneV = phoneView.findViewById<TextView>(R.id.info_text_view)
        phoneEdit = phoneView.findViewById<TextView>(R.id.edit)
        var qualification = qualificationView.findViewById<TextView>(R.id.text_view)
        var qualificationV = qualificationView.findViewById<TextView>(R.id.info_text_view)
        var university = universityView.findViewById<TextView>(R.id.text_view)
        var universityV = universityView.findViewById<TextView>(R.id.info_text_view)

        // Sets icon, label and icon alpha for each row. The whole block is skipped when the
        // fragment has no context.
        context?.let { local ->
            bindView(
                local,
                nameView,
                R.drawable.icon_person_circle,
                R.string.name,
                .7f,
                false
            )
            bindView(
                local,
                genderView,
                R.drawable.icon_gender,
                R.string.gender,
                .7f,
                false
            )
            bindView(
                local,
                centerView,
                R.drawable.ic_action_social_location_city,
                R.string.center,
                1f,
                false
            )
            bindView(
                local,
                dobView,
                R.drawable.ic_action_file_folder_shared,
                R.string.dob,
                1f,
                false
            )
            bindView(
                local,
                addressView,
                R.drawable.ic_action_maps_place,
                R.string.address,
                1f,
                false
            )
            bindView(
                local,
                mediumView,
                R.drawable.ic_action_file_folder_shared,
                R.string.medium,
                1f,
                false
            )
            bindView(
                local,
                passwordView,
                R.drawable.key,
                R.string.password,
                1f,
                false
            )
            // Phone is the only row passed grayed as true. A verified number gets the verified
            // icon at 0.7 alpha; otherwise it gets the call icon at full alpha.
            bindView(
                local,
                phoneView,
                if (profileResult.isVerified) R.drawable.phone_verified else R.drawable.ic_action_communication_call,
                R.string.phone,
                if (profileResult.isVerified) .7f else 1f,
                true
            )
            bindView(
                local,
                qualificationView,
                R.drawable.ic_action_social_school,
                R.string.qualification,
                .7f,
                false
            )
            bindView(
                local,
                universityView,
                R.drawable.ic_action_social_location_city,
                R.string.university,
                1f,
                false
            )
        }
        // Both buttons are made visible on every bind, and the listeners are reattached with the
        // newest applicant so the clicks see its current data.
        phoneEdit.visibility = View.VISIBLE
        changePassword.visibility = View.VISIBLE
        if (profileResult.telephoneLocal.equals("") && !permission?.telephoneLocal?.equals(true)!!) {
            phoneView.visibility = View.GONE
        }
        phoneEdit.setOnClickListener {
            onPhoneEditClick(profileResult, it)
        }
        changePassword.setOnClickListener {
           onPasswordEditClick(profileResult, it)
        }
        // Builds "first last" with a single space. StringBuilder appends a null part as the text
        // "null".
        var displayNameString = StringBuilder().apply {
            append(profileResult.firstname)
            append(" ")
            append(profileResult.lastname)
        }
        var sb =  StringBuilder()
        if (profileResult.streetPr.equals("")) {
            sb.append(profileResult.streetPr).append(" ").append(profileResult.statePr).append(" ")
                .append(profileResult.pincodePr)
        } else {
            // Multi-line address, e.g. street "12 Main Rd", city "Pune", state "MH", pincode
            // "411001" and country "India" give four lines: "12 Main Rd", "Pune", "MH-411001",
            // "India".
            sb.append(profileResult.streetPr).append("\n").append(profileResult.cityPr).append("\n")
                .append(profileResult.statePr).append("-").append(profileResult.pincodePr)
                .append("\n").append(profileResult.countryPr)
        }

        userNameText.text = displayNameString
        userEmailText.text = profileResult.login
        userMidText.text = profileResult.memberId
        name.text = displayNameString
        // The same three-way choice is used for each optional row. An empty, editable value
        // becomes a prompt forwarding to an edit button. An empty, non-editable value hides the
        // row. Anything else is shown read-only.
        when {
            profileResult.sex.equals("") && permission?.sex?.equals(true)!! -> {
                bindEditableView(context, gender, R.string.add_your_gender, genderV, personalDetailsEdit)
            }
            profileResult.sex.equals("") && !permission?.sex?.equals(true)!! -> {
                genderView.visibility = View.GONE
            } else -> {
                gender.text = profileResult.sex
                  genderNotEditable(gender)
            }
        }
        when {
            profileResult.medium.equals("") && permission?.medium?.equals(true)!! -> {
                bindEditableView(context, medium, R.string.add_your_medium, mediumV, personalDetailsEdit)
            }
            profileResult.medium.equals("") && !permission?.medium?.equals(true)!! ->{
                mediumView.visibility = View.GONE
            }else -> {
                medium.text = profileResult.medium
                genderNotEditable(medium)
            }
        }
        when {
            profileResult.centre.equals("") && permission?.centre?.equals(true)!! -> {
                bindEditableView(context, center, R.string.add_your_centre, centerV, personalDetailsEdit)

            }
            profileResult.centre.equals("") && !permission?.centre?.equals(true)!! ->{
                centerView.visibility = View.GONE
            }
            else -> {
                center.text = profileResult.centre
                genderNotEditable(center)
            }
        }

        // The date is split on "-" and reordered by formatDate. A null dob leaves the row's text
        // unchanged.
        profileResult.dob?.split("-")?.let {
            dob.text = formatDate(it)
        }

        when {
            // The address is treated as empty only when the assembled text is blank after
            // trimming.
            sb.trim() == "" && permission?.address?.equals(true)!! ->{
                bindEditableView(context, address, R.string.add_your_address, addressV, personalDetailsEdit)
            }
            sb.trim() == "" && !permission?.address?.equals(true)!! ->{
                addressView.visibility = View.GONE
            }else ->{
                address.text = sb
                genderNotEditable(address)
            }
        }

        // A fixed mask is shown; the real password is never read from the profile.
        password.text = "**********"
        when {
            // The phone prompt forwards to phoneEdit, which opens the verification sheet, instead
            // of to the personal details edit.
            profileResult.telephoneLocal.equals("") && permission?.telephoneLocal?.equals(true)!! -> {
                bindEditableView(context, phone, R.string.add_your_phone, phoneV, phoneEdit)
            }
            profileResult.telephoneLocal.equals("") && !permission?.telephoneLocal?.equals(true)!! ->{
                phoneView.visibility = View.GONE
            }
            else -> {
                phone.text = profileResult.telephoneLocal
                genderNotEditable(phone)
            }
        }
        when {
            // The university and qualification prompts forward to the education edit button, which
            // starts EducationDetailsEdit.
            profileResult.lastUniversity.equals("") && permission?.lastUniversity?.equals(true)!! -> {
                bindEditableView(context, university, R.string.add_your_university, universityV, educationDetailsEdit)

            }
            profileResult.lastUniversity.equals("") && !permission?.lastUniversity?.equals(true)!! ->{
                universityView.visibility = View.GONE
            }
          else -> {
                university.text = profileResult.lastUniversity
                genderNotEditable(university)
            }
         }

        when {
            profileResult.qualification.equals("") && permission?.qualification?.equals(true)!! -> {
                bindEditableView(context, qualification, R.string.add_your_qualification, qualificationV, educationDetailsEdit)
            }
            profileResult.qualification.equals("") && !permission?.qualification?.equals(true)!! ->{
                qualificationView.visibility = View.GONE
            }
            else -> {
                qualification.text = profileResult.qualification
                genderNotEditable(qualification)
            }
        }
        // The education section header is hidden only when both of its rows are gone. view!!
        // assumes this runs while the fragment's view exists.
        if(universityView.visibility == View.GONE){
            if(qualificationView.visibility == View.GONE){
            view!!.findViewById<View>(ViewIds.educationSection).visibility = View.GONE
          }
        }
    }


    /**
     * Opens the mobile verification sheet when the number is empty or marked editable. The sheet
     * cannot be cancelled by tapping outside it. Otherwise it shows a message and sets phoneEdit's
     * input type to TYPE_NULL.
     */
    private fun onPhoneEditClick(quote: Applicant, view: View) {
        if(quote.telephoneLocal.equals("") || quote.editable?.telephoneLocal?.equals(true)!!) {
            var title = getString(R.string.verification)
            ForgotPasswordSheet().also {
                it.updateState(ForgotPasswordSheet.ResetStep.MOBILE)
                it.setLoginMode(false)
                it.setTitle3(title)
                it.isCancelable = false
                it.show(
                    activity!!.supportFragmentManager,
                    it.tag
                )
                // Any dismissal of the sheet triggers a reload, so the phone row and its verified
                // icon are rebuilt from the server state.
                it.setOnDismissListener {
                    onVerificationDismissed(it)
                }
            }
        }else{
            showMessage("This field is not editable")
            phoneEdit.inputType = InputType.TYPE_NULL
        }
    }

    private fun onVerificationDismissed(dialog: DialogInterface?) {
        retryLoading()
    }

    /**
     * Passes hasPassword under "has_password" and starts the screen with request code 103, which
     * onActivityResult also answers with a reload.
     */
    private fun onPasswordEditClick(quote: Applicant,view: View){
        val intent = Intent(context, PasswordChange::class.java)
        intent.putExtra("has_password",quote.hasPassword)
        startActivityForResult(intent,103)
    }

    /**
     * Uses only the last path segment of photo as the cache file name, e.g. "users/7/me.jpg" gives
     * "me.jpg". The image appears only if that file is already present in the cache folder;
     * nothing is downloaded here.
     */
    private fun loadProfileImage() {
        val uri = profile?.photo?.substringAfterLast("/")
        if (!uri.equals("") && profile?.photo!=null) {
            val type = DownloadFileHelper.DownloadFolder.FOLDER_GALAXY_IMAGE
            if (imageCache.fileExists(type, uri!!)) {
                Logger.debug("here", "photo")
                val bitmap = BitmapFactory.decodeStream(
                    FileInputStream(imageCache.getDownloadFile(type, uri))
                )
                profileImage.setImageBitmap(bitmap)
            }
        }
    }

    /**
     * Lets the base class run its own retry handling first, then asks the view model to load
     * again. If no view model exists yet, it shows the generic problem message with a false
     * status.
     */
    override fun retryLoading() {
        super.retryLoading()
        viewModel?.load() ?: run {
            showStatus(false, context?.getString(R.string.there_was_a_problem) ?: "")
        }
    }
    /**
     * Used for every read-only row, not only gender. It sets black text and removes any click
     * listener left by an earlier bindEditableView, so a row filled in on a reload stops acting as
     * a prompt.
     */
    private fun genderNotEditable(gender: TextView) {
        gender.setTextColor(Color.BLACK)
        gender.setOnClickListener(null)
    }

    /**
     * Reverses three dash-separated parts, e.g. ["2001","05","17"] gives "17-05-2001". With fewer
     * than three parts, get(2) throws before anything is appended, so the result is empty.
     */
    private fun formatDate(properString: List<String>): StringBuilder {
        var dob = StringBuilder()
        try {
             dob.append(properString?.get(2)).append("-")
                 .append(properString?.get(1))
                 .append("-")
                 .append(properString?.get(0))
        } catch (e: Exception) {
        }
        return dob
    }

    /**
     * Turns a value TextView into an "add your ..." prompt in the primary dark color and hides its
     * label. Tapping the prompt runs the given edit button's click listener.
     */
    private fun bindEditableView(context: Context?, gender: TextView, r: Int, genderV: TextView, personalEditButton: TextView) {
         genderV.visibility = View.GONE
        gender.text = getString(r)
        context?.let {
           gender.setTextColor(ContextCompat.getColor(it, R.color.colorPrimaryDark))
        }
        gender.setOnClickListener { v-> performClickOn(personalEditButton, v) }
    }

    /**
     * The tapped view is ignored; callOnClick runs the edit button's own listener directly.
     */
    private fun performClickOn(
        personalEditButton: TextView,
        v: View,
    ) {
        personalEditButton.callOnClick()
    }

    /**
     * A null row is ignored. When grayed is true, the icon gets a color filter from the
     * transparent color before the drawable is set.
     */
    private fun bindView(
        context: Context,
        nameRow: View?,
        draw: Int,
        r: Int,
        alpha: Float,
        grayed: Boolean
    ) {
        nameRow?.apply {
            val textViewName = findViewById<TextView>(R.id.info_text_view)
            val icon = findViewById<ImageView>(R.id.icon)
           if (grayed) {
               icon.setColorFilter(ContextCompat.getColor(context, R.color.transparent))
           }
            textViewName.text = getString(r)
            icon.alpha = alpha
            icon.setImageDrawable(ContextCompat.getDrawable(context, draw))
        }
    }

    /**
     * Must run before any result arrives because it assigns every lateinit row and text view used
     * by bindProfile. A null view returns early and leaves them unassigned.
     */
    override fun onContentViewCreated(view: View?) {
        if (view == null) {
            return
        }
       var personalView =   view.findViewById<View>(R.id.personal_view)
        var accountView = view.findViewById<View>(R.id.account_view)
        var educationView = view.findViewById<View>(R.id.education_view)
        userNameText = view.findViewById(R.id.name_text_view)
        userEmailText = view.findViewById(R.id.email_text_view)
        userMidText = view.findViewById(R.id.mid_text_view)
        profileImage = view.findViewById(R.id.image)
        val logoutButton = view.findViewById<Button>(R.id.logout)
        logoutButton.setOnClickListener { onLogoutClick(it) }
        //personal view methods
        personalDetailsEdit = personalView.findViewById(R.id.edit)
        // Each section has its own edit button under the shared id edit. Empty-value prompts
        // forward to these buttons, so they must be looked up before binding.
        educationDetailsEdit = educationView.findViewById(R.id.edit)
        educationDetailsEdit.setOnClickListener{onEducationEditClick(it)}
        personalDetailsEdit.setOnClickListener { onPersonalEditClick(it) }
        nameView = personalView.findViewById(R.id.name_layout)
        genderView = personalView.findViewById(R.id.gender_layout)
        centerView = personalView.findViewById(R.id.center_layout)
        mediumView = personalView.findViewById(R.id.medium_layout)
        addressView = personalView.findViewById(R.id.address_layout)
        dobView = personalView.findViewById(R.id.dob_layout)
        //account view methods
        passwordView = accountView.findViewById(R.id.password_view)
        // The phone row sits in the account section next to the password row, not in the personal
        // section.
        phoneView = accountView.findViewById(R.id.mobile_view)
        //education view methods
        universityView = educationView.findViewById(R.id.university_view)
        qualificationView = educationView.findViewById(R.id.qualification_view)
       

        // The observer is tied to this view's lifecycle, and every emitted result goes through
        // onProfileLoaded.
        viewModel = ViewModelProviders.of(this).get(UserProfileViewModel::class.java)
        viewModel?.result?.observe(viewLifecycleOwner, Observer {
            onProfileLoaded(it)
        })

    }

    /**
     * Supplies the layout the base fragment inflates before calling onContentViewCreated.
     */
    override fun getLayoutId(): Int = R.layout.profile_fragment_layout

    /**
     * Request codes 101, 102 and 103 all reload the profile whatever the result code, so a
     * cancelled edit also reloads. Other request codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            102 -> {
                retryLoading()
            }
            101 -> {
                retryLoading()
            }
            103-> {
                retryLoading()
            }

        }
    }

    /**
     * Only delegates to the base class; no fields are cleared here.
     */
    override fun onDestroyView() {
            super.onDestroyView()
    }



}
