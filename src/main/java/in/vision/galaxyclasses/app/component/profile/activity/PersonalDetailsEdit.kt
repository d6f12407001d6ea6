/*
 * Shows an editable form of an applicant's personal details and sends only the changed values to
 * the server. In onCreate, the activity reads the Applicant from the launching intent and fills
 * the field views. It uses the applicant's editable checklist to leave each field open, block it
 * behind a touch listener that shows a snackbar, or hide it when it is empty and locked. On
 * submit, validateAndSubmit substitutes "NONE" for hidden fields, checks required values, builds a
 * map of differences from the loaded profile and passes it to ProfileUpdateViewModel. The view
 * model's result LiveData then drives onUpdateResult, which shows a toast and closes the screen on
 * success.
 */
package `in`.vision.galaxyclasses.app.component.profile.activity

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputLayout
import `in`.vision.galaxyclasses.app.R
import `in`.vision.galaxyclasses.app.service.retrofit.ApiResponse
import `in`.selmetro.helper.ui.TextFilters
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import app.base.BaseActivity
import app.model.Applicant
import app.model.RegistrationChecklist
import app.viewmodel3.ProfileUpdateViewModel
import logging.Logger

class PersonalDetailsEdit : BaseActivity() {
	/**
	 * Assigned near the end of onCreate, after all listeners are set; submit reaches it through a
	 * safe call, so a null value would skip the update silently.
	 */
	private var queryViewModel : ProfileUpdateViewModel? = null
	/**
	 * Created by initDatePicker in onCreate; showDatePicker reads it, so initDatePicker must run
	 * before the date field can be clicked.
	 */
	private lateinit var datePickerDialog : DatePickerDialog
	/**
	 * The applicant loaded from the intent; it is both the source of the displayed values and the
	 * baseline that validateAndSubmit compares against to decide what changed.
	 */
	private lateinit var profileResult : Applicant
	/**
	 * Each of these containers holds its own child views with shared ids (edit_text, spinner,
	 * text_input, icon), so child lookups must be made on the container, not on the activity.
	 */
	private lateinit var firstNameView : View
	private lateinit var lastNameView : View
	private lateinit var genderView : View
	private lateinit var centerView : View
	private lateinit var dobView : View
	private lateinit var mediumView : View
	private lateinit var addressView : View
	private lateinit var stateView : View
	private lateinit var cityView : View
	private lateinit var countryView : View
	private lateinit var pinCodeView : View
	/**
	 * Kept as a field, unlike the other inputs, because the companion's onDatePicked and
	 * validateAndSubmit read it through the activity.
	 */
	private lateinit var dobEditText : EditText

	override fun onCreate(savedInstanceState : Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.profile_personal_details_edit)
		val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
		setSupportActionBar(toolbar)
		supportActionBar?.apply {
			setDisplayHomeAsUpEnabled(true)
			setDisplayShowHomeEnabled(true)
			// Inside apply, this is the ActionBar, so the activity is named with a label to pass
			// it to the companion handler.
			toolbar.setNavigationOnClickListener { view : View -> onToolbarNavigate(this@PersonalDetailsEdit, view) }
			title = getString(R.string.personal_details)
		}
		// Keeps the soft keyboard closed when the screen opens, even though the date field
		// requests focus further down.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
		// The caller must put an Applicant extra under "profileResult"; if it is missing, the !!
		// throws and the activity fails in onCreate.
		profileResult = intent.getParcelableExtra<Applicant>("profileResult") !!
		firstNameView = findViewById(R.id.first_name_layout)
		lastNameView = findViewById(R.id.last_name_layout)
		genderView = findViewById(R.id.gender_layout)
		centerView = findViewById(R.id.centre_layout)
		mediumView = findViewById(R.id.medium_layout)
		addressView = findViewById(R.id.address_layout)
		dobView = findViewById(R.id.dob_layout)
		pinCodeView = findViewById(R.id.pin_layout)
		countryView=findViewById(R.id.country_layout)
		cityView=findViewById(R.id.city_layout)
		stateView=findViewById(R.id.state_layout)

		// Each lookup is scoped to its container because every include reuses the id edit_text or
		// spinner.
		val firstNameEditText = firstNameView.findViewById<EditText>(R.id.edit_text)
		val lastNameEditText = lastNameView.findViewById<EditText>(R.id.edit_text)
		val genderSpinner = genderView.findViewById<Spinner>(R.id.spinner)
		val centreSpinner = centerView.findViewById<Spinner>(R.id.spinner)
		dobEditText = dobView.findViewById<EditText>(R.id.edit_text)
		val addressEditText = addressView.findViewById<EditText>(R.id.edit_text)
		val mediumSpinner = mediumView.findViewById<Spinner>(R.id.spinner)
		val pinCodeEditText = pinCodeView.findViewById<EditText>(R.id.edit_text)
		val countryEditText=countryView.findViewById<EditText>(R.id.edit_text)
		val stateEditText=stateView.findViewById<EditText>(R.id.edit_text)
		val cityEditText=cityView.findViewById<EditText>(R.id.edit_text)
		TextFilters.setLettersOnlyFilter(firstNameEditText)
		TextFilters.setLettersOnlyFilter(lastNameEditText)
		TextFilters.setLettersOnlyFilter(countryEditText)
		TextFilters.setLettersOnlyFilter(cityEditText)
		TextFilters.setLettersOnlyFilter(stateEditText)

		// Non-focusable spinners are opened only through the touch listeners set below, not
		// through keyboard focus.
		genderSpinner.isFocusable = false
		mediumSpinner.isFocusable = false
		// The phone input class gives a dial-pad keyboard for the pin code, whose length is
		// checked against 6 on submit.
		pinCodeEditText.inputType = InputType.TYPE_CLASS_PHONE

		val submitButton = findViewById<Button>(R.id.submit)
		val cancelButton = findViewById<Button>(R.id.cancel)
		// Name and gender icons get alpha 0.7; every other icon is drawn fully opaque.
		setupFieldLayout(this, firstNameView, R.drawable.icon_person_circle, R.string.first_name, 0.7f)
		setupFieldLayout(this, lastNameView, R.drawable.icon_person_circle, R.string.last_name, 0.7f)
		setupFieldLayout(this, genderView, R.drawable.icon_gender, R.string.gender, 0.7f)
		setupFieldLayout(this, centerView, R.drawable.ic_action_social_location_city, R.string.center, 1.0f)
		setupFieldLayout(this, dobView, R.drawable.ic_action_file_folder_shared, R.string.dob, 1.0f)
		setupFieldLayout(this, addressView, R.drawable.ic_action_maps_place, R.string.address, 1.0f)
		setupFieldLayout(this, mediumView, R.drawable.ic_action_file_folder_shared, R.string.medium, 1.0f)
		setupFieldLayout(this, pinCodeView, R.drawable.ic_action_maps_place, R.string.pincode, 1.0f)
		setupFieldLayout(this, countryView, R.drawable.ic_action_maps_place, R.string.country, 1.0f)
		setupFieldLayout(this, stateView, R.drawable.ic_action_maps_place, R.string.state, 1.0f)
		setupFieldLayout(this, cityView, R.drawable.ic_action_maps_place, R.string.city, 1.0f)

		// Every later read of this checklist is written as ?.x?.equals(true)!!, so a null
		// checklist or a null flag throws instead of being treated as false.
		val registrationChecklist : RegistrationChecklist? = profileResult.editable
		// The profile must carry an editable checklist with name set, otherwise the !! throws.
		// When names are editable, no name field is hidden.
		if (registrationChecklist?.name?.equals(true)!!) {
			if (profileResult.firstname.equals("") && !registrationChecklist?.name?.equals(true)!!) {
				firstNameView.visibility = View.GONE
			} else if (profileResult.lastname.equals("") && !registrationChecklist?.name?.equals(true)!!) {
				lastNameView.visibility = View.GONE
			}
		} else {
			// A touch listener that returns true consumes the event, so the field never gets focus
			// or a keyboard; this is how locked fields stay read-only while visible.
			firstNameEditText.setOnTouchListener { view : View, event : MotionEvent -> onFirstNameTouched(this, view, event) }
			lastNameEditText.setOnTouchListener { view : View, event : MotionEvent -> onLastNameTouched(this, view, event) }
		}
		// Address parts follow one pattern: when address is not editable, a filled part is shown
		// but blocked and an empty part is hidden; when it is editable, neither branch runs and
		// the field stays open.
		if (!profileResult.streetPr.equals("") && !registrationChecklist?.address?.equals(true)!!) {
			addressEditText.setOnTouchListener { view : View, event : MotionEvent -> onAddressTouched(this, view, event) }
		} else if (profileResult.streetPr.equals("") && !registrationChecklist?.address?.equals(true)!!) {
			addressView.visibility = View.GONE
		}
		if (!profileResult.statePr.equals("") && !registrationChecklist?.address?.equals(true)!!) {
			stateEditText.setOnTouchListener { view : View, event : MotionEvent -> onStateTouched(this, view, event) }
		}
		else if (profileResult.statePr.equals("") && !registrationChecklist?.address?.equals(true)!!) {
			stateView.visibility = View.GONE
		}
		if (!profileResult.cityPr.equals("") && !registrationChecklist?.address?.equals(true)!!) {
			cityEditText.setOnTouchListener { view : View, event : MotionEvent -> onCityTouched(this, view, event) }
		} else if (profileResult.cityPr.equals("") && !registrationChecklist?.address?.equals(true)!!) {
			cityView.visibility = View.GONE
		}
		if (!profileResult.countryPr.equals("") && !registrationChecklist?.address?.equals(true)!!) {
			countryEditText.setOnTouchListener { view : View, event : MotionEvent -> onCountryTouched(this, view, event) }
		} else if (profileResult.countryPr.equals("") && !registrationChecklist?.address?.equals(true)!!) {
			countryView.visibility = View.GONE
		}

		// pincodePr is nullable, and the !! here throws if it is null; because of that, the later
		// calls to pincodePr.toString() only run on a non-null value.
		if (!profileResult.pincodePr?.equals("")!! && !registrationChecklist?.address?.equals(true)!!) {
			pinCodeEditText.setOnTouchListener { view : View, event : MotionEvent -> onPinCodeTouched(this, view, event) }
		} else if (profileResult.pincodePr!!.equals("") && !registrationChecklist?.address?.equals(true)!!) {
			pinCodeView.visibility = View.GONE
		}
		// Comparing with == false lets a null dob flag skip this branch, but the else-if still
		// applies !! to that flag when the profile's date is empty.
		if (profileResult.dob !="" && registrationChecklist?.dob == false) {
			dobEditText.setOnTouchListener { view : View, event : MotionEvent -> onDobTouched(this, view, event) }
		} else if (profileResult.dob == "" && !registrationChecklist?.dob?.equals(true)!!) {
			dobView.visibility = View.GONE
		}

		// With no centre list, the spinner gets no adapter and the selection step below is skipped
		// as well.
		val centreOptions = buildCentreOptions()
		if (centreOptions != null) {
			centreSpinner.adapter = SpinnerAdapter(this, centreOptions)
		}
		// When centre is editable, both listeners call performClick and consume the touch, so
		// touching the spinner opens its dropdown whether or not a centre was already saved.
		if (registrationChecklist?.centre?.equals(true)!!) {
			if (profileResult.centre.equals("")) {
				centreSpinner.setOnTouchListener { view : View, event : MotionEvent -> onCentreSpinnerTouched(view, event) }
			} else {
				centreSpinner.setOnTouchListener { view : View, event : MotionEvent -> onCentreSpinnerTapped(view, event) }
			}
		} else {
			// The !! throws if centre is null while the field is locked.
			if (profileResult.centre?.equals("")!!) {
				centerView.visibility = View.GONE
			} else {
				centreSpinner.setOnTouchListener { view : View, event : MotionEvent -> onCentreFieldTouched(this, view, event) }
			}
		}

		val mediumOptions = buildMediumOptions()
		if (mediumOptions != null) {
			mediumSpinner.adapter = SpinnerAdapter(this, mediumOptions)
		}
		if (registrationChecklist?.medium?.equals(true)!!) {
			if (profileResult.medium.equals("")) {
				mediumSpinner.setOnTouchListener { view : View, event : MotionEvent -> onMediumSpinnerTouched(view, event) }
			} else {
				mediumSpinner.setOnTouchListener { view : View, event : MotionEvent -> onMediumSpinnerTapped(view, event) }
			}
		} else {
			if (profileResult.medium?.equals("")!!) {
				mediumView.visibility = View.GONE
			} else {
				mediumSpinner.setOnTouchListener { view : View, event : MotionEvent -> onMediumFieldTouched(this, view, event) }
			}
		}

		val genderOptions = buildGenderOptions()
		// Gender options are fixed, so this adapter is always set, unlike the centre and medium
		// adapters.
		genderSpinner.adapter = SpinnerAdapter(this, genderOptions)
		if (registrationChecklist?.sex?.equals(true)!!) {
			if (profileResult.sex.equals("")) {
				genderSpinner.setOnTouchListener { view : View, event : MotionEvent -> onGenderSpinnerTouched(view, event) }
			} else {
				genderSpinner.setOnTouchListener { view : View, event : MotionEvent -> onGenderSpinnerTapped(view, event) }
			}
		} else {
			if (profileResult.sex?.equals("")!!) {
				genderView.visibility = View.GONE
			} else {
				genderSpinner.setOnTouchListener { view : View, event : MotionEvent -> onGenderFieldTouched(this, view, event) }
			}
		}

		// TYPE_NULL stops the keyboard from appearing, so the date can only change through the
		// picker opened by the click listener.
		dobEditText.inputType = InputType.TYPE_NULL
		dobEditText.requestFocus()
		initDatePicker()
		// A locked date field has a touch listener that consumes every event, so this click
		// listener never fires there and the picker cannot open.
		dobEditText.setOnClickListener { view : View -> showDatePicker(this, view) }

		firstNameEditText.setText(profileResult.firstname)
		lastNameEditText.setText(profileResult.lastname)

		// The options are rebuilt with the same content as the adapter, so indexes match the
		// spinner rows; a stored centre not found in the list leaves index 0, the placeholder.
		val centreOptionsForIndex = buildCentreOptions()
		if (centreOptionsForIndex != null) {
			var selectedIndex = 0
			// The loop keeps the last matching index; for values ["A", "B"] and centre "B", the
			// options are ["Select your centre", "A", "B"] and the selection is 2.
			for ((index, value) in centreOptionsForIndex.withIndex()) {
				if (value == profileResult.centre) {
					selectedIndex = index
				}
			}
			centreSpinner.setSelection(selectedIndex)
		}

		profileResult.dob?.let { dob ->
			val parts = dob.split("-")
			// The stored date's three dash-separated parts are reversed for display, so a
			// yyyy-MM-dd value appears as dd-MM-yyyy, the format the date picker writes.
			dobEditText.setText(joinDobParts(parts).toString())
		}

		addressEditText.setText(profileResult.streetPr)
		val mediumOptionsForIndex = buildMediumOptions()
		if (mediumOptionsForIndex != null) {
			var selectedIndex = 0
			for ((index, value) in mediumOptionsForIndex.withIndex()) {
				if (value == profileResult.medium) {
					selectedIndex = index
				}
			}
			mediumSpinner.setSelection(selectedIndex)
		}

		pinCodeEditText.setText(profileResult.pincodePr.toString())
		countryEditText.setText(profileResult.countryPr)
		stateEditText.setText(profileResult.statePr)
		cityEditText.setText(profileResult.cityPr)
		val genderOptionsForIndex = buildGenderOptions()
		// A sex of "F" selects index 2 in ["Select a gender", "M", "F"]; any value other than "M"
		// or "F" leaves the placeholder selected.
		var genderIndex = 0
		for ((index, value) in genderOptionsForIndex.withIndex()) {
			if (value == profileResult.sex) {
				genderIndex = index
			}
		}
		genderSpinner.setSelection(genderIndex)
		queryViewModel = ViewModelProvider(this).get(ProfileUpdateViewModel::class.java)
		// The observer is bound to the activity's lifecycle, so results are delivered only while
		// the activity is started and stop after it is destroyed.
		queryViewModel?.result?.observe(this) { response : ApiResponse? -> onUpdateResult(this, response) }
		cancelButton.setOnClickListener { onCancelClicked(this, it) }
		submitButton.setOnClickListener { validateAndSubmit(firstNameEditText, lastNameEditText, this, genderSpinner, mediumSpinner, centreSpinner, countryEditText, cityEditText, stateEditText, addressEditText, pinCodeEditText, it) }
	}
	/**
	 * A null container is skipped; otherwise the container must contain both text_input and icon,
	 * or the property access throws.
	 */
	private fun setupFieldLayout(context : Context, view : View?, drawable : Int, hint : Int, alpha : Float) {
		if (view != null) {
			val textInputLayout = view.findViewById<TextInputLayout>(R.id.text_input)
			val icon = view.findViewById<ImageView>(R.id.icon)
			icon.alpha = alpha
			textInputLayout.hint = context.getString(hint)
			icon.setImageDrawable(ContextCompat.getDrawable(this, drawable))
		}
	}
	/**
	 * Index 0 is a prompt and the rest are the map's values in iteration order; the value string
	 * itself is what gets submitted and compared with profile.centre.
	 */
	private fun buildCentreOptions() : Array<String>? {
		val centreList = profileResult.centreList ?: return null
		return listOf("Select your centre").plus(centreList.values).toTypedArray()
	}
	private fun buildGenderOptions() : Array<String> {
		return arrayOf("Select a gender", "M", "F")
	}
	private fun buildMediumOptions() : Array<String>? {
		val mediumList = profileResult.mediumList ?: return null
		return listOf("Select your medium").plus(mediumList.values).toTypedArray()
	}
	/**
	 * The formatter's dd-MM-yyyy pattern matches the display order produced by joinDobParts, so
	 * picked and loaded dates look the same in the field.
	 */
	private fun initDatePicker() {
		val dateFormatter = SimpleDateFormat("dd-MM-yyyy", Locale.US)
		val calendar = Calendar.getInstance()
		datePickerDialog = DatePickerDialog(this, { view : DatePicker, year : Int, month : Int, day : Int -> onDatePicked(this, dateFormatter, view, year, month, day) }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
		// 2 * 24 * 60 * 60 * 1000 is 172,800,000 ms, which fits in an Int; subtracted from the
		// Long clock, it makes the latest pickable date two days before today.
		datePickerDialog.datePicker.maxDate = System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000
	}
	/**
	 * Reverses the first three parts; for [a, b, c] it returns "c-b-a", and extra parts are
	 * ignored.
	 */
	private fun joinDobParts(list : List<String>): StringBuilder {
		val stringBuilder = StringBuilder()
		return try {
			stringBuilder.append(list[2])
				.append("-")
				.append(list[1])
				.append("-")
				.append(list[0])
		} catch (e : Exception) {
			// Fewer than three parts throw an index error, which is turned into an empty result;
			// for example, "" splits to [""] and yields empty text. A fresh builder is returned,
			// so partial appends are dropped.
			StringBuilder()
		}
	}
	/**
	 * Disabling position 0 makes the placeholder row unselectable in the dropdown, although it can
	 * still be the initial selection.
	 */
	private class SpinnerAdapter (context : Context, list : Array<String>) : ArrayAdapter<String>(context, R.layout.spinner_item_small, list) {
	 override fun isEnabled(position : Int) : Boolean {
			return position != 0
		}
	}

	/**
	 * The handlers take the activity as a parameter instead of using an outer this, so all
	 * activity state they touch is reached through that argument.
	 */
	companion object {
   private fun onPinCodeTouched(activity : PersonalDetailsEdit, view : View, event : MotionEvent) : Boolean {
			activity.showSnackbar("This field is not editable")
			return true
		}

   private fun onDobTouched(activity : PersonalDetailsEdit, view : View, event : MotionEvent) : Boolean {
			activity.showSnackbar("This field is not editable")
			return true
		}

   /**
    * performClick opens the spinner popup; returning true consumes the touch, so the spinner's own
    * touch handling is bypassed.
    */
   private fun onCentreSpinnerTouched(view : View, event : MotionEvent) : Boolean {
			(view as Spinner).performClick()
			return true
		}

   private fun onCentreSpinnerTapped(view : View, event : MotionEvent) : Boolean {
			(view as Spinner).performClick()
			return true
		}

  /**
   * Used for a locked centre that already has a value; the touch is consumed, so the dropdown
   * never opens.
   */
  private fun onCentreFieldTouched(activity : PersonalDetailsEdit, view : View, event : MotionEvent) : Boolean {
			activity.showSnackbar("This field is not editable")
			return true
		}

   private fun onMediumSpinnerTouched(view : View, event : MotionEvent) : Boolean {
			(view as Spinner).performClick()
			return true
		}

   private fun onMediumSpinnerTapped(view : View, event : MotionEvent) : Boolean {
			(view as Spinner).performClick()
			return true
		}

  private fun onMediumFieldTouched(activity : PersonalDetailsEdit, view : View, event : MotionEvent) : Boolean {
			activity.showSnackbar("This field is not editable")
			return true
		}

   private fun onGenderSpinnerTouched(view : View, event : MotionEvent) : Boolean {
			(view as Spinner).performClick()
			return true
		}

   private fun onGenderSpinnerTapped(view : View, event : MotionEvent) : Boolean {
			(view as Spinner).performClick()
			return true
		}

  private fun onGenderFieldTouched(activity : PersonalDetailsEdit, view : View, event : MotionEvent) : Boolean {
			activity.showSnackbar("This field is not editable")
			return true
		}

   /**
    * The dialog's buttons exist only after show(), so the accent color is applied after the dialog
    * is displayed.
    */
   private fun showDatePicker(activity : PersonalDetailsEdit, view : View) {
			activity.datePickerDialog.show()
			val color = activity.resolveThemeColor(R.attr.colorAccent, "colorAccent")
			activity.datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE)
				.setTextColor(color)
			activity.datePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
				.setTextColor(color)
		}

    /**
     * A null response and a response whose status is false show the same retry message and keep
     * the form open; only success closes the screen.
     */
    private fun onUpdateResult(activity : PersonalDetailsEdit, response : ApiResponse?) {
			if (response != null) {
				if (response.isStatus) {
					Toast.makeText(activity, activity.getString(R.string.sucessfully_updated), Toast.LENGTH_SHORT)
						.show()
					activity.onBackPressed()
				} else {
					Toast.makeText(activity, activity.getString(R.string.please_try_again), Toast.LENGTH_SHORT)
						.show()
				}
			} else {
				Toast.makeText(activity, activity.getString(R.string.please_try_again), Toast.LENGTH_SHORT)
					.show()
			}
		}

    private fun onToolbarNavigate(activity : PersonalDetailsEdit, view : View) {
			activity.onBackPressed()
		}

    private fun onCancelClicked(activity : PersonalDetailsEdit, view : View) {
			activity.onBackPressed()
		}

  /**
   * Reads the text of every field, marks locked and empty ones as "NONE", rejects empty values,
   * requires a 6-character pin code, then submits only the values that differ from the loaded
   * profile.
   */
  private fun validateAndSubmit(firstNameEditText : EditText, lastNameEditText : EditText, activity : PersonalDetailsEdit, genderSpinner : Spinner, mediumSpinner : Spinner, centreSpinner : Spinner, countryEditText : EditText, cityEditText : EditText, stateEditText : EditText, addressEditText : EditText, pinCodeEditText : EditText, view : View) {
			// The predicate trims every leading and trailing character with a code at or below
			// space, which includes control characters as well as blanks.
			var firstName = firstNameEditText.text.toString().trim{ it <= ' ' }
			var lastName = lastNameEditText.text.toString().trim{ it <= ' ' }
			var dateOfBirth = activity.dobEditText.text.toString().trim{ it <= ' ' }
			var gender = genderSpinner.selectedItem.toString()
			var medium = mediumSpinner.selectedItem.toString()
			var centre = centreSpinner.selectedItem.toString()
			var country = countryEditText.text.toString().trim{ it <= ' ' }
			var city = cityEditText.text.toString().trim{ it <= ' ' }
			var state = stateEditText.text.toString().trim{ it <= ' ' }
			var street = addressEditText.text.toString().trim{ it <= ' ' }
			var pinCode = pinCodeEditText.text.toString().trim{ it <= ' ' }
			val profile = activity.profileResult
			val editable = profile.editable
			// Fields that cannot be edited and are empty on the profile are sent as "NONE"
			if (!editable?.name?.equals(true)!! && profile.firstname == "") {
				firstName = "NONE"
			}
			if (!editable?.name?.equals(true)!! && profile.lastname == "") {
				lastName = "NONE"
			}
			if (!editable?.sex?.equals(true)!! && profile.sex == "") {
				gender = "NONE"
			}
			if (!editable?.medium?.equals(true)!! && profile.medium == "") {
				medium = "NONE"
			}
			if (!editable?.centre?.equals(true)!! && profile.centre == "") {
				centre = "NONE"
			}
			// The date is still in dd-MM-yyyy display form here; it is reversed back below before
			// being compared with the profile.
			if (!editable?.dob?.equals(true)!! && profile.dob == "") {
				dateOfBirth = "NONE"
			}
			if (!editable?.address?.equals(true)!! && profile.pincodePr!!.equals("")) {
				pinCode = "NONE"
			}
			if (!editable?.address?.equals(true)!! && profile.streetPr == "") {
				street = "NONE"
			}
			if (!editable?.address?.equals(true)!! && profile.statePr == "") {
				state = "NONE"
			}
			if (!editable?.address?.equals(true)!! && profile.cityPr == "") {
				city = "NONE"
			}
			if (!editable?.address?.equals(true)!! && profile.countryPr == "") {
				country = "NONE"
			}
			// Spinner values are not checked here, because a spinner showing its placeholder still
			// returns non-empty prompt text; position checks below keep those values out of the
			// update map.
			val mandatoryList = ArrayList<String>()
			if (firstName.isEmpty()) {
				mandatoryList.add("FirstName")
			}
			if (lastName.isEmpty()) {
				mandatoryList.add("LastName")
			}
			if (dateOfBirth.isEmpty()) {
				mandatoryList.add("Date of Birth")
			}
			if (country.isEmpty()) {
				mandatoryList.add("Country")
			}
			if (city.isEmpty()) {
				mandatoryList.add("City")
			}
			if (state.isEmpty()) {
				mandatoryList.add("State")
			}
			if (street.isEmpty()) {
				mandatoryList.add("Street")
			}
			if (pinCode.isEmpty()) {
				mandatoryList.add("PinCode")
			}
			// The list's contents are only used for its size, so any missing field produces the
			// same generic message.
			if (mandatoryList.size > 0) {
				activity.showSnackbar("All fields are mandatory")
				return
			} else if (pinCode.length != 6) {
				activity.showSnackbar("Enter Valid Pincode")
				return
			}

			// The keys are the server-side field names; only values that differ from the profile
			// are added, so an unchanged form produces an empty map.
			val updates = HashMap<String, String>()
			if (firstName.isNotEmpty() && firstName != profile.firstname) {
				updates["firstname"] = firstName
			}
			if (lastName.isNotEmpty() && lastName != profile.lastname) {
				updates["lastname"] = lastName
			}
			// Position 0 is the prompt, so its text is never sent even though it differs from the
			// stored centre.
			if (centre.isNotEmpty() && centre != profile.centre && centreSpinner.selectedItemPosition != 0) {
				updates["centre"] = centre
			}
			// For a date typed as "NONE", the split gives one part, joinDobParts returns empty
			// text, and it matches an empty profile.dob, so no dob entry is added.
			val dobParts = dateOfBirth.split("-")
			val joinedDob = activity.joinDobParts(dobParts)
			// The display form is reversed back to the profile's order before comparing, so
			// picking the same date again does not count as a change.
			if (!dateOfBirth.isBlank() && joinedDob.toString() != profile.dob) {
				updates["dob"] = joinedDob.toString()
			}
			if (street.isNotEmpty() && street != profile.streetPr) {
				updates["street_pr"] = street
			}
			if (medium.isNotEmpty() && medium != profile.medium && mediumSpinner.selectedItemPosition != 0) {
				updates["medium"] = medium
			}
			// The profile's pin code is compared as text, so the typed digits must match exactly.
			if (pinCode.isNotEmpty() && pinCode != profile.pincodePr.toString()) {
				updates["pincode_pr"] = pinCode
			}
			if (country.isNotEmpty() && country != profile.countryPr) {
				updates["country_pr"] = country
			}
			if (state.isNotEmpty() && state != profile.statePr) {
				updates["state_pr"] = state
			}
			if (city.isNotEmpty() && city != profile.cityPr) {
				updates["city_pr"] = city
			}
			if (gender.isNotEmpty() && gender != profile.sex && genderSpinner.selectedItemPosition != 0) {
				updates["sex"] = gender
			}
			Logger.log("map", updates.toString())
			// The request runs only when the view model exists and at least one value changed; its
			// outcome arrives through the observer set in onCreate.
			if (updates.size > 0) {
				activity.queryViewModel?.update(updates)
			} else {
				Toast.makeText(activity, "Please Update Details", Toast.LENGTH_SHORT)
					.show()
			}
		}

   private fun onFirstNameTouched(activity : PersonalDetailsEdit, view : View, event : MotionEvent) : Boolean {
			activity.showSnackbar("This field is not editable")
			return true
		}

   private fun onLastNameTouched(activity : PersonalDetailsEdit, view : View, event : MotionEvent) : Boolean {
			activity.showSnackbar("This field is not editable")
			return true
		}

   private fun onAddressTouched(activity : PersonalDetailsEdit, view : View, event : MotionEvent) : Boolean {
			activity.showSnackbar("This field is not editable")
			return true
		}

   private fun onStateTouched(activity : PersonalDetailsEdit, view : View, event : MotionEvent) : Boolean {
			activity.showSnackbar("This field is not editable")
			return true
		}

  private fun onCityTouched(activity : PersonalDetailsEdit, view : View, event : MotionEvent) : Boolean {
			activity.showSnackbar("This field is not editable")
			return true
		}

   private fun onCountryTouched(activity : PersonalDetailsEdit, view : View, event : MotionEvent) : Boolean {
			activity.showSnackbar("This field is not editable")
			return true
		}

		/**
		 * Runs when the user confirms the picker, and writes the date using the formatter built in
		 * initDatePicker.
		 */
		private fun onDatePicked(activity : PersonalDetailsEdit, dateFormat : SimpleDateFormat, view : DatePicker, year : Int, month : Int, dayOfMonth : Int) {
			val calendar = Calendar.getInstance()
			// DatePicker reports months from 0, the same as Calendar, so the month can be passed
			// straight through; the time of day is left as now but is not formatted.
			calendar.set(year, month, dayOfMonth)
			activity.dobEditText.setText(dateFormat.format(calendar.time))
		}
	}
}
