/*
 * Runs the app's home screen: a drawer, a bottom navigation bar and a full-screen fragment
 * container layered over the home fragment, with every route passing through onNavigate. Bottom
 * bar, drawer and toolbar clicks map their item id to a Destination. onNavigate sends non-public
 * destinations to login unless the user has a valid mid, then swaps a fragment in or launches an
 * activity, collapses the app bar and checks the matching tab. The current user is read from the
 * database on a background executor and stored in currentUser on the UI thread, so the login gate
 * depends on those reads having finished. A successful login returns with request code 100, and
 * the activity restarts itself with the pending destination id in the "300" extra for
 * onCreateOptionsMenu to replay.
 */
package `in`.vision.galaxyclasses.app.component.homescreen.activity

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.Spanned
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import de.hdodenhof.circleimageview.CircleImageView
import app.classroom.ClassroomPackagesFragment
import app.base.AppBarActivity
import app.classroom2.ClassroomPackageNavigator
import app.classroom2.ClassroomVideoNavigator
import app.content.MonthInfoType
import app.db.entity.User
import app.home.fragment.HomeFragment
import app.home.fragment.HomeTestFragment
import app.home.fragment.HomeVideoFragment
import app.home.fragment.QuizTabFragment
import app.notify.DownloadAction
import app.notify.FileExtension
import app.notify.ProtectionMode
import app.pdf.PdfResourcesFragment
import app.redirect.RedirectHandler
import app.resources.ui.CurrentAffairsFragment
import app.resources.ui.JobAlertFragment
import app.resources.ui.MonthListFragment
import app.storage.DownloadFileHelper
import app.storage.SessionManager
import app.storage.SessionTimeSaver
import app.test.model.PreferenceKey
import app.test.model.PreferenceType
import app.network.ConnectivityReceiver
import app.result.di.ResultDataComponent
import app.result.di.ResultDataComponentImpl
import app.viewmodel.HomeScreenViewModel
import app.version.AppVersionChecker
import app.version.FcmTokenRefresher
import app.version.UpdateDialogHelper
import classroom.ClassroomProgram
import classroom.ClassroomVideo
import download.DownloadException
import download.Downloadable
import database.DatabaseException
import app.base2.BaseStateFragment
import logging.Logger
import prefetch.MenuPrefetcher
import profile.ProfileFragment
import providers.HomeScreenHolder
import `in`.selmetro.download_upload_manager.DownloadManager2
import `in`.selmetro.helper.ui.MenuViewPager
import `in`.vision.galaxyclasses.app.AppController
import `in`.vision.galaxyclasses.app.R
import `in`.vision.galaxyclasses.app.ViewIds
import `in`.vision.galaxyclasses.app.component.infographics.activity.InfographicListActivity
import `in`.vision.galaxyclasses.app.component.loginsignup.activity.LoginActivity
import `in`.vision.galaxyclasses.app.component.misc.activity.AboutUsActivity
import `in`.vision.galaxyclasses.app.component.misc.activity.ContactUsActivity
import `in`.vision.galaxyclasses.app.component.misc.activity.HelpAndSupport
import `in`.vision.galaxyclasses.app.component.resource.activity.ResourceDetailActivity
import `in`.vision.galaxyclasses.app.component.resource.activity.ResourceListActivity
import `in`.vision.galaxyclasses.app.component.resource.air.AIRActivity
import `in`.vision.galaxyclasses.app.component.resource.study.material.PackageListFragment
import `in`.vision.galaxyclasses.app.component.test.activity.TestInstructionsActivity
import `in`.vision.galaxyclasses.app.component.video.activity.VideoActivity
import `in`.vision.galaxyclasses.app.service.retrofit.ApiResponse
import navigation.HomeTabNavigator
import navigation.HomeTabNavigator.Destination
import java.io.FileInputStream
import java.util.concurrent.Executors

/**
 * Implements both item-selection listeners and HomeTabNavigator, so menu clicks and navigation
 * requested from elsewhere all end in onNavigate.
 */
class HomeScreen : AppBarActivity(),
    BottomNavigationView.OnNavigationItemSelectedListener,
    NavigationView.OnNavigationItemSelectedListener,
	HomeTabNavigator  {
	private val homeViewModel by lazy { ViewModelProviders.of(this).get(HomeScreenViewModel::class.java) }
	/**
	 * The same helper resolves the picture file in refreshHeader and the download target in
	 * downloadProfilePicture, so both use one folder and one file name.
	 */
	private val imageStorage by lazy { DownloadFileHelper(this) }
	private var bottomNavigation: BottomNavigationView? = null
	private var navigationView: NavigationView? = null
	private var drawerLayout: DrawerLayout? = null
	private var navHeaderView: View? = null
	private var menuViewPager: MenuViewPager? = null
	/**
	 * Holds at most one blink thread: setLiveMenuState creates it only while this is null and
	 * interrupts it when the live state ends.
	 */
	private var blinkThread : Thread?=null
	/**
	 * The container's visibility is the state that onNavigate and onBackPressed branch on: VISIBLE
	 * means a destination fragment covers the home content, GONE means home is showing.
	 */
	private var fragmentContainer :FrameLayout?=null
	/**
	 * Written only on the UI thread after a background database read; null means no user row or a
	 * failed read, and onNavigate then treats the user as signed out.
	 */
	private var currentUser: User?=null
	/**
	 * Handles the session check result:
	 *  - When the response flag is set, resets to the home tab and broadcasts an ACTION_LOGOUT intent
	 *  - Otherwise shows the response message (or a generic problem message)
	 */
	private fun handleSessionResult(apiResponse: ApiResponse?) {
		val message = when {
			apiResponse == null -> getString(R.string.there_was_a_problem)
			apiResponse.isStatus -> {
				// Refreshing the header and invalidating the options menu re-read the user, so the
				// drawer and the login item reflect the ended session; the return below skips the
				// snackbar for this case.
				runOnUiThread {
					refreshHeader()
					invalidateOptionsMenu()
					onNavigate(Destination.HOME)
				}
				sendBroadcast(Intent("ACTION_LOGOUT"))
				return
			}
			else -> apiResponse.message
		}
		this.showSnackbar(message)
	}
	/**
	 * Set by the first back press on the home view and cleared by a runnable posted 2000 ms later.
	 * The permission dialogs set it before calling onBackPressed so that call leaves the screen
	 * instead of showing the double-back hint.
	 */
	private var backPressedOnce: Boolean = false
	/**
	 * Called by the AppBarActivity base with its content frame, into which the collapsing header
	 * layout is inflated.
	 */
	override fun onContentLayoutReady(contentLayout: FrameLayout?) {
		layoutInflater.inflate(R.layout.home_collapsing_header, contentLayout)
	}

	/**
	 *  ===============================
	 *  ACTIVITY LIFECYCLE
	 *  ===============================
	 */
@SuppressLint("RestrictedApi")
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_home_screen)
		UpdateDialogHelper(this).check()

		AppVersionChecker().check()

		// On success it only downloads the picture if currentUser is already loaded; that field is
		// filled asynchronously, so if the refresh finishes first nothing is downloaded here.
		FcmTokenRefresher(object : FcmTokenRefresher.Listener {
			override fun onResult(success: Boolean) {
				if (success) {
					//  get the current user
					currentUser?.let {
						//  Download Profile Picture
						downloadProfilePicture(it.picture)
					}
				}
			}
		}).refresh()

		// Build the screen's component
		component = ResultDataComponentImpl.builder()
			.setModule(HomeScreenHolder(this))
			.setDataSource(AppController.appComponent)
			.build()

		// The component is assigned above before any views are wired, because the companion's
		// getNavigator reads the lateinit field, which throws if it is read before assignment.
		bottomNavigation = findViewById(R.id.bottom_navigation)
		// A null tint list keeps the icons' own colours instead of tinting them with the selection
		// state.
		bottomNavigation?.setItemIconTintList(null)

		bottomNavigation?.setOnNavigationItemSelectedListener(this)
		bottomNavigation?.selectedItemId = R.id.home

		navigationView = findViewById(R.id.navDrawer)
		// setupDrawer passes getToolbar() to the drawer toggle and reads navigationView, so it
		// runs after the app bar is set up and navigationView is assigned.
		initAppBar(false)
		setupDrawer()
		fragmentContainer = findViewById(R.id.fragment)
		menuViewPager = findViewById(R.id.menuViewPager)
		menuViewPager?.itemClickListener = this
		/**
		 *  Handle auto-logout: prompt for login
		 */
		// checking if the logout is triggered
		if (intent.getBooleanExtra("IS_AUTO_LOGOUT", false)) {
			// Login opens with code 100 so that its result takes the restart path in
			// onActivityResult; that path, or a later refreshing onResume, clears the flag so it
			// does not trigger again.
			val loginIntent = Intent(this@HomeScreen, LoginActivity::class.java)
			loginIntent.putExtra("IS_AUTO_LOGOUT", true)
			startActivityForResult(loginIntent, 100)
		}

		// The observer is tied to this activity's lifecycle, and every session response it emits
		// goes through handleSessionResult.
		homeViewModel.getSessionResponse().observe(this) { apiResponse ->
			handleSessionResult(apiResponse)
		}

		/**
		 *  Load home fragment
		 */
		navigateTo(R.id.home_fragment, HomeFragment(), getString(R.string.app_name))
		// The deep link is handled once the user is loaded, so a signed-in member is not sent to login.
		handleIntentAsync(intent) { handleDeepLink(getIntent()) }

		MenuPrefetcher(this).prefetch()
	}

	@Suppress("DEPRECATION")
	override fun onCreateOptionsMenu(menu: Menu?): Boolean {
		menuInflater.inflate(R.menu.home_screen_toolbar_menu, menu)
		val loginItem = menu?.findItem(R.id.login)
		// The user is read off the main thread; the menu is returned right away with the login
		// item in its inflated state and updated once the read completes.
		Executors.newSingleThreadExecutor().execute {
			val user = try {
				AppController.appComponent.getDatabase().getUser()
			} catch (e: DatabaseException) {
				e.logError()
				null
			}
			runOnUiThread {
				currentUser = user
				// The login item stays visible unless there is a user with a valid mid: a null
				// user or a user without a valid mid both show it.
				loginItem?.isVisible = !(user != null && user.hasValidMid())
				// navigation requested before the activity was restarted after login
				val pendingId = intent.getIntExtra("300", -1)
				// -1 is both the default when the extra is missing and the value stored when
				// nothing was pending, so both skip the replay. firstLaunch limits the replay to
				// one per activity instance, even though invalidateOptionsMenu rebuilds the menu
				// many times.
				if (pendingId != -1 && firstLaunch) {
					firstLaunch = false
					onNavigate(Destination.fromId(pendingId))
				}
			}
		}
		return true
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// Toolbar items share the drawer's handler, so their ids must resolve through
		// Destination.fromId like the drawer items do.
		onNavigationItemSelected(item)
		return true
	}

	// New intent received data
	override fun onNewIntent(intent: Intent?) {
		super.onNewIntent(intent)
			logMessage("On new intent received")
			// Only the redirect handler runs here, not the deep-link step used in onCreate.
			// getIntent() is not replaced, so later reads of intent extras still see the intent
			// that launched the activity.
			intent?.let { handleIntentAsync(it) }
	}

	/**
	 * Set only in onPause, so the first onResume after creation skips a refresh that setupDrawer
	 * has already done.
	 */
	private var refreshOnResume: Boolean = false
	override fun onResume() {
		super.onResume()
		// The receiver is registered only between resume and pause, so completions during a pause
		// are missed; the refresh on the next resume covers the header.
		DownloadManager2.registerReceiver(downloadReceiver)
		if(refreshOnResume) {
			 refreshHeader()
			 invalidateOptionsMenu()
			// checking if the logout is triggered
			if (intent.getBooleanExtra("IS_AUTO_LOGOUT", false)) getIntent().putExtra("IS_AUTO_LOGOUT", false)
			refreshOnResume = false
		}

	}
	override fun onPause() {
		super.onPause()
		DownloadManager2.unregisterReceiver(downloadReceiver)
		// Refresh the header on the next resume
		refreshOnResume = true
	}
	override fun onStart() {
		super.onStart()
		SessionTimeSaver(this).save()
	}

	/**
	 *  ===============================
	 *  PERMISSIONS
	 *  ===============================
	 */
	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		// 1000 is the code used here and by the rationale dialogs when they ask again, so their
		// answers come back to this branch.
		if (requestCode == 1000) {
			if (grantResults.isNotEmpty()) {
				// Chooses the storage permission this screen asks for on the running API level;
				// for example, on API 34 only a denial of READ_MEDIA_IMAGES leads to a dialog.
				val storagePermission = if (Build.VERSION.SDK_INT >= 33) "android.permission.READ_MEDIA_IMAGES" else "android.permission.WRITE_EXTERNAL_STORAGE"
				// Grant results run parallel to the permissions array, so the result is found by
				// index; a permission that was not requested gives -1 and is skipped.
				val index = permissions.indexOf(storagePermission)
				if (index >= 0 && grantResults[index] != PackageManager.PERMISSION_GRANTED) {
					// A true rationale flag after a denial means the user can still be asked, so
					// the reason is shown and the request repeated. False means the prompt will
					// not appear again, so only system settings can grant it.
					if (shouldShowRequestPermissionRationale(storagePermission)) {
						showStorageRationale(storagePermission)
					} else {
						showSettingsDialog()
					}
				}
			}
			// This depends only on whether notifications were part of the request and on their
			// rationale state, not on their grant result or on the storage outcome.
			if (Build.VERSION.SDK_INT >= 33 && permissions.indexOf("android.permission.POST_NOTIFICATIONS") >= 0
				&& shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
				AlertDialog.Builder(ContextThemeWrapper(this, R.style.AppTheme_AlertDialog))
					.setMessage(R.string.reason_for_notification)
					.setCancelable(false)
					.setPositiveButton(getString(android.R.string.ok)) { dialog, _ ->
						dialog.dismiss()
						ActivityCompat.requestPermissions(this, arrayOf("android.permission.POST_NOTIFICATIONS"), 1000)
					}
					.setNegativeButton("Dismiss") { dialog, _ -> dialog.dismiss() }
					.show()
			}
		}
	}

	private fun showStorageRationale(permission: String) {
		AlertDialog.Builder(ContextThemeWrapper(this, R.style.AppTheme_AlertDialog))
			.setMessage(R.string.reason_for_storage)
			.setCancelable(false)
			.setPositiveButton(getString(android.R.string.ok)) { dialog, _ ->
				dialog.dismiss()
				// Asks again with code 1000, so the answer comes back through
				// onRequestPermissionsResult and can reach these dialogs once more.
				ActivityCompat.requestPermissions(this, arrayOf(permission), 1000)
			}
			.setNegativeButton("Dismiss") { dialog, _ ->
				dialog.dismiss()
				// With the flag already set, onBackPressed finishes the screen when the drawer is
				// closed and no fragment covers home; otherwise it only closes the drawer or
				// returns to home.
				backPressedOnce = true
				onBackPressed()
			}
			.show()
	}

	private fun showSettingsDialog() {
		AlertDialog.Builder(ContextThemeWrapper(this, R.style.AppTheme_AlertDialog))
			.setMessage(R.string.how_to_give_permission_from_settings)
			.setCancelable(false)
			.setPositiveButton(getString(android.R.string.ok)) { _, _ ->
				val settingsIntent = Intent()
				// Opens this app's details page in system settings; the catch falls back to the
				// general settings screen when nothing handles that action.
				settingsIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
				settingsIntent.data = Uri.fromParts("package", packageName, null)
				try {
					startActivityForResult(settingsIntent, 2000)
				} catch (e: ActivityNotFoundException) {
					startActivityForResult(Intent("android.settings.SETTINGS"), 2000)
				}
			}
			.setNegativeButton("Dismiss") { dialog, _ ->
				dialog.dismiss()
				backPressedOnce = true
				onBackPressed()
			}
			.show()
	}

	/**
	 *  ===============================
	 *  UI SETUP
	 *  ===============================
	 */
	private fun setupDrawer() {
		drawerLayout = findViewById(R.id.drawerLayout)
		 val toggle = object : ActionBarDrawerToggle(this, drawerLayout, getToolbar(), R.string.nav_drawer_open, R.string.nav_drawer_closed) {
			override fun onDrawerClosed(drawerView: View) {
			}

			override fun onDrawerOpened(drawerView: View) {
			}
		}

		drawerLayout?.addDrawerListener(toggle)
		// Syncs the toggle's hamburger icon with whether the drawer is currently open.
		toggle.syncState()

		navigationView?.setItemIconTintList(null)
		navigationView?.setNavigationItemSelectedListener(this)
		// The first header view is cached for refreshHeader, which returns early while this is
		// null, so header refreshes do nothing before this line runs.
		navHeaderView = navigationView?.getHeaderView(0)
		refreshHeader()
	}

	// Shared Functions
	private fun navigateTo(viewId: Int, fragment: BaseStateFragment, title: String? = null, addToBackStack: Boolean = false, tag: String? = null) {
		// Fragments are committed without a back-stack entry unless asked, which onBackPressed
		// relies on to return straight to home.
		commitFragment(viewId, fragment, addToBackStack, tag)
		updateToolbarVisibility(fragment, title)
	}

	fun updateToolbarVisibility(fragment: BaseStateFragment, title: String?) {

		// The bottom bar shows only with the home, video and test tab fragments; every other
		// fragment hides it.
		bottomNavigation?.visibility = if (fragment is HomeFragment || fragment is HomeVideoFragment || fragment is HomeTestFragment) View.VISIBLE else View.GONE
		title?.let { setTitle(it) }
	}
	/**
	 *  ===============================
	 *  NAVIGATION & FRAGMENT MANAGEMENT
	 *  ===============================
	 */
	/**
	 * Loads the current user in the background, then passes the intent to the redirect handler and
	 * runs afterUserLoaded.
	 */
	private fun handleIntentAsync(intent: Intent, afterUserLoaded: () -> Unit = {}) {
		// Each call makes a new single-thread executor. afterUserLoaded runs after currentUser is
		// set, so the deep link in onCreate is gated against the loaded user and not against null.
		Executors.newSingleThreadExecutor().execute {
			val user = try {
				AppController.appComponent.getDatabase().getUser()
            } catch (e: DatabaseException) {
                e.logError()
                null
            }
			runOnUiThread {
				currentUser = user
				try {
					// Any exception from the redirect handler is treated as "not a redirect" and
					// does not stop afterUserLoaded from running.
					RedirectHandler(this).handleIntent(intent)
				} catch (e: Exception) {
					e.printStackTrace()
					logMessage("This is not a redirection intent")
				}
				afterUserLoaded()
			}
		}
	}

	/**
	 * firstLaunch allows one replay of a pending destination; deepLinkPending lets a test deep
	 * link skip the login gate until it is reached; pendingNavId remembers the destination the
	 * gate turned away.
	 */
	private var firstLaunch = true
	private var deepLinkPending = false
	private var pendingNavId: Int? = null

	override fun onNavigationItemSelected(item: MenuItem): Boolean {
		onNavigate(Destination.fromId(item.itemId))
    	return true
	}
	private fun handleDeepLink(intent: Intent?) {
		val action = intent?.action
		val appLinkData = intent?.data

		if (Intent.ACTION_VIEW == action && appLinkData != null) {
			logMessage("VIS appLinkData - $appLinkData")
			
			val navId = appLinkData.getQueryParameter("navId")
			// navId must equal an enum constant's name exactly. A missing or unknown value falls
			// back to HOME; for example navId=TEST_INSTRUCTION_ACTIVITY selects that destination
			// and sets deepLinkPending, so the gate lets it through.
			val destination = Destination.values().firstOrNull { it.name == navId } ?: Destination.HOME
			deepLinkPending = destination == Destination.TEST_INSTRUCTION_ACTIVITY
			System.out.println("VIS navId "+ destination)
            val args = Bundle()
            // testId defaults to an empty string, while packageId and category stay null when
            // absent.
            args.putString("testId", appLinkData.getQueryParameter("testId") ?: "")
            args.putString("packageId", appLinkData.getQueryParameter("packageId"))
            args.putString("category", appLinkData.getQueryParameter("category"))
            args.putBoolean("isDeepLink", true)

            onNavigate(destination, args)
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	override fun onNavigate(destination: Destination, args: Bundle?, options: Bundle?) {
		// Gate example: with a null user, PROFILE stores its id in pendingNavId and opens login.
		// HOME, LOGIN and the three info pages always pass, and LOGIN being allowed is what stops
		// this call from recursing.
		if (currentUser?.hasValidMid() != true && !arrayOf(Destination.HOME, Destination.LOGIN, Destination.ABOUT_US, Destination.CONTACT_US, Destination.HELP_AND_SUPPORT).contains(destination) && !deepLinkPending) {
            pendingNavId = destination.id
            onNavigate(Destination.LOGIN)
            return
        }
		
		when (destination) {
			Destination.HOME -> {
            	getAppBarLayout()?.setExpanded(true)
				getAppBarLayout()?.setOnTouchListener(null)
				bottomNavigation?.visibility = View.VISIBLE
				// HOME removes the overlay fragment and hides its container, revealing the home
				// fragment placed in home_fragment by onCreate.
				removeFragment(R.id.fragment)
				fragmentContainer?.visibility = View.GONE
				setTitle(getString(R.string.app_name))
        	}
			Destination.TEST_TAB -> {
				// The container is shown before the fragment is committed so that the block after
				// the when collapses the app bar and catches touches.
				fragmentContainer?.visibility = View.VISIBLE
				navigateTo(R.id.fragment, HomeTestFragment(), getString(R.string.test))
	       	}
			Destination.STUDY_MATERIAL -> {
				fragmentContainer?.visibility = View.VISIBLE
				navigateTo(R.id.fragment, PackageListFragment(), getString(R.string.study_material))
			}
			Destination.CLASSROOM_PACKAGES -> {
				fragmentContainer?.visibility = View.VISIBLE
				navigateTo(R.id.fragment, ClassroomPackagesFragment(), getString(R.string.classroom))
			}
			Destination.CLASSROOM -> {
				// CLASSROOM needs a "package" parcelable: with a "video" it opens that video,
				// without one it opens the package, and without args it does nothing.
				if (args != null) {
					val classroomProgram = args.getParcelable<ClassroomProgram>("package")
					if (classroomProgram != null) {
						val classroomVideo = args.getParcelable<ClassroomVideo>("video")

						if (classroomVideo == null) {
							ClassroomPackageNavigator(this).onData(classroomProgram)
						} else {
							ClassroomVideoNavigator(this, classroomProgram).onChange(classroomVideo)
						}
					}
				}
			}

			Destination.VIDEOS_TAB -> {
            	fragmentContainer?.visibility = View.VISIBLE
				navigateTo(R.id.fragment, HomeVideoFragment(), getString(R.string.video))
        	}
			
			Destination.LOGIN -> {
				val intent = Intent(this, LoginActivity::class.java)
				startActivityForResult(intent, 100)
        	}
			
			Destination.PROFILE -> {
				fragmentContainer?.visibility = View.VISIBLE
				navigateTo(R.id.fragment, ProfileFragment(), getString(R.string.profile))
        	}
			
			Destination.ALL_INDIA_RADIO -> {
            // The online check comes before AIRActivity is started with code 200; offline, only a
            // snackbar is shown.
            if (ConnectivityReceiver.helper.isOnline(this)) {
				val intent = Intent(this, AIRActivity::class.java)
				startActivityForResult(intent, 200)
            } else {
                this.showSnackbar(getString(R.string.no_internet_connection))
            }
        	}
			
			Destination.QUIZ_LIST -> {
				fragmentContainer?.visibility = View.VISIBLE
				navigateTo(R.id.fragment, QuizTabFragment(), getString(R.string.quiz))
        	}
			
			Destination.JOBS_LIST -> {
				fragmentContainer?.visibility = View.VISIBLE
				navigateTo(R.id.fragment, JobAlertFragment(), getString(R.string.job_alert))
        	}
			
			Destination.CA_MONTHS_LIST -> {
				fragmentContainer?.visibility = View.VISIBLE
				navigateTo(R.id.fragment, MonthListFragment().apply {
					arguments = Bundle().apply {
						putString("type", MonthInfoType.CURRENT_AFFAIRS.type)
					}
				}, getString(R.string.current_affair))
        	}

			Destination.MCQ_CURRENT_AFFAIR -> {
				fragmentContainer?.visibility = View.VISIBLE
				navigateTo(R.id.fragment, CurrentAffairsFragment(), getString(R.string.mcq_current_affair))
			}

			Destination.PDF_RESOURCES -> {
				fragmentContainer?.visibility = View.VISIBLE
				navigateTo(R.id.fragment, PdfResourcesFragment(), getString(R.string.pdf_resources))
			}

			Destination.GK_MONTHS_LIST -> {
				fragmentContainer?.visibility = View.VISIBLE
				navigateTo(R.id.fragment, MonthListFragment().apply {
					arguments = Bundle().apply {
						putString("type", MonthInfoType.GK_UPDATES.type)
					}
				}, getString(R.string.general_knowledge))
        	}
			
			Destination.CA_LIST, Destination.GK_LIST -> {
				if (args != null) {
					// List destinations open only with args. The item destinations below pass args
					// and options on even when they are null.
					launchActivity(ResourceListActivity::class.java, args, null)
				}
        	}

			Destination.CA_ITEM, Destination.GK_ITEM, Destination.JA_ITEM -> launchActivity(
				ResourceDetailActivity::class.java,
				args,
				options
			)
			
			Destination.VIDEO_ITEM -> launchActivity(VideoActivity::class.java, args, options)
			Destination.INFOGRAPHICS ->  { startActivityForResult(Intent(this, InfographicListActivity::class.java), 200) }
			Destination.ABOUT_US ->  { startActivityForResult(Intent(this, AboutUsActivity::class.java), 200) }
			Destination.CONTACT_US -> startActivityForResult(Intent(this, ContactUsActivity::class.java), 200)
			Destination.HELP_AND_SUPPORT -> { startActivityForResult(Intent(this, HelpAndSupport::class.java), 200) }

			Destination.TEST_INSTRUCTION_ACTIVITY -> {
				// Cleared whenever this destination is reached, so later navigations are gated
				// again.
				deepLinkPending = false
				// Pass on the arguments to open the Activity at the right spot
				if (args != null) {
					launchActivity(TestInstructionsActivity::class.java, args, null)
				}
			}
			
			else -> {}
		}

		// A visible fragment container keeps the app bar collapsed and swallows touches
		if (fragmentContainer?.visibility == View.VISIBLE) {
			// This reads the container's current state, so it also runs for destinations that
			// launch an activity while a fragment is already showing.
			getAppBarLayout()?.setExpanded(false)
			// Touches on the container are consumed so they do not fall through to the home
			// content beneath it.
			fragmentContainer?.setOnTouchListener { _, _ -> true }
		}

		// Only destinations whose id matches a bottom-bar item get checked; for others findItem
		// returns null and the previous check stays.
		val navigationItem: MenuItem? = bottomNavigation?.menu?.findItem(destination.id)
		navigationItem?.isChecked = true
		drawerLayout?.closeDrawers()
	}

	@SuppressLint("RestrictedApi")
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		
		// After a successful login the activity is restarted, carrying the pending navigation id.
		// Returning from an external screen (request code 200) resets to the home tab.
		if (requestCode == 100) {
            // On success the current intent gets the pending id in "300", is started again, and
            // this instance finishes; the new instance replays the id in onCreateOptionsMenu. Any
            // other result falls through and clears pendingNavId, so a cancelled login forgets the
            // destination.
            if (resultCode == RESULT_OK) {
				refreshHeader()
				invalidateOptionsMenu()
				//refresh the activity
				val refresh = intent
				// checking if the logout is triggered
				if (intent.getBooleanExtra("IS_AUTO_LOGOUT", false)) getIntent().putExtra("IS_AUTO_LOGOUT", false)
				// A null pendingNavId becomes -1, which the replay ignores.
				getIntent().putExtra("300", pendingNavId ?: -1)
				startActivity(refresh)
				finish()
				pendingNavId = null
				return
			}
        }
		
		// 200 is used for the radio, info and infographic screens, so returning from any of them
		// resets to the home tab.
		if (requestCode == 200) {
			navigationView?.setCheckedItem(R.id.home)
			onNavigate(Destination.HOME)
		}
		pendingNavId = null
	}

	override fun onBackPressed() {
		// Back is handled in order: close the drawer, then leave the overlay (pop the back stack
		// or go home), then the two-press exit.
		if (drawerLayout?.isDrawerOpen(Gravity.START) == true) {
			drawerLayout?.closeDrawer(Gravity.START)
		} else if (fragmentContainer?.visibility == View.VISIBLE)  {
			// navigateTo adds nothing to the back stack by default, so an overlay normally leaves
			// the count at 0 and back goes home.
			if(supportFragmentManager.backStackEntryCount == 0) {
				navigationView?.setCheckedItem(R.id.home)
				onNavigate(Destination.HOME)
			} else {
				supportFragmentManager.popBackStack()
			}
		} else if (!this.backPressedOnce) {
			backPressedOnce = true
			this.showSnackbar(getString(R.string.msg_double_back_to_exit))
			// The window is 2000 ms: presses at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s
			// show the hint twice.
			Handler().postDelayed({ backPressedOnce = false }, 2000)
		} else {
			super.onBackPressed()
		}
	}

	fun refreshViewModel() {
		homeViewModel.refresh()
	}

	/**
	 *  ===============================
	 *  HEADER HANDLING
	 *  ===============================
	 */
	fun refreshHeader() {
		val headerView = navHeaderView ?: return
		// Each call uses a new executor; the UI changes only when a user row exists, so with a
		// null user the header keeps its previous content.
		Executors.newSingleThreadExecutor().execute {
			val usr = try {
				AppController.appComponent.getDatabase().getUser()
			} catch (e: DatabaseException) {
				e.logError()
				null
			}
			
			usr?.let { user ->
				runOnUiThread {
					// The name is joined with spaces and ends with a trailing space, for example
					// "first last ".
					val nameText = user.firstName + " " + user.lastName + " "
					headerView.findViewById<TextView>(R.id.name).text = nameText
					headerView.findViewById<TextView>(R.id.email).text = user.email

					// Load profile image
					if (user.hasValidMid()) {
						// The local file name is the last path segment, for example
						// "users/12/pic.jpg" gives "pic.jpg"; a picture path ending in "/" gives
						// "" and loads nothing.
						val profilePicName = user.picture.substringAfterLast("/")
						if (profilePicName != "") {
							// Only reads a file already on disk. If it has not been downloaded
							// yet, the image stays unchanged until a download-complete broadcast
							// calls refreshHeader again.
							if (imageStorage.fileExists(DownloadFileHelper.DownloadFolder.FOLDER_GALAXY_IMAGE, profilePicName)) {
								Logger.debug("here", "photo")
								val bitmap = FileInputStream(imageStorage.getDownloadFile(DownloadFileHelper.DownloadFolder.FOLDER_GALAXY_IMAGE, profilePicName)).use {
									BitmapFactory.decodeStream(it)
								}
								headerView.findViewById<ImageView>(R.id.image).setImageBitmap(bitmap)
							}
						}
					} else {
						headerView.findViewById<ImageView>(R.id.image).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.person))
						headerView.findViewById<CircleImageView>(ViewIds.navHeaderImage).setPadding(5, 5, 5, 5)
					}
					// The click listener is set again on each refresh and uses the user read in
					// this pass to choose between profile and login.
					headerView.setOnClickListener {
						if (user.hasValidMid()) onNavigate(Destination.PROFILE)
						else onNavigate(Destination.LOGIN)
					}
				}
			}
		}
	}
	fun downloadProfilePicture(picName: String) {
		// The full picName is used as the storage key and only its last segment as the local file
		// name.
		val profilePicName = picName.substringAfterLast("/")
		val file = imageStorage.getDownloadFile(DownloadFileHelper.DownloadFolder.FOLDER_GALAXY_IMAGE, profilePicName)
		val bucket = SessionManager.getInstance().getValue(PreferenceType.STRING, PreferenceKey.S3_BUCKET_STUDENT) as String
		// A download starts only when the bucket and name are non-empty and the file is not
		// already present, so a picture already on disk is not fetched again.
		if (bucket != "" && profilePicName != "" && file.exists() == false) {
			try {
				// No notification is shown; completion reaches downloadReceiver, which refreshes
				// the header to show the new file.
				DownloadManager2.download(Downloadable.DownloadableBuilder(file).asS3().setKey(picName).setBucket(bucket).disableNotification().setFileType(
					FileExtension.JPG).setProtection(ProtectionMode.NONE).build())
			} catch (e: DownloadException) {
				e.logError()
			}
		}
	}


	/**
	 *  ===============================
	 *  LIVE VIDEO BLINK
	 *  ===============================
	 */
	fun setLiveMenuState(isLive: Boolean = true) {
		val text1: Spanned = Html.fromHtml("<font color='#ff0000'>Live Video</font>")
		val text2: Spanned = Html.fromHtml("<font color='#ff0000'>Live Video</font>")

		// The popup menu only supplies an empty Menu to inflate into; that menu is then given to
		// menuViewPager.
		val popupMenu = PopupMenu(this, null)
		val inflater = MenuInflater(this)
		val mvp = popupMenu.getMenu()
		inflater.inflate(R.menu.home_screen_mvp, mvp)
		val mvpItem = mvp.findItem(R.id.videos)

		val menuItem = bottomNavigation?.menu?.findItem(R.id.videos)

		// Blinking title thread, created once
		if (blinkThread == null) {
			// The thread's loop switches the bottom item and pager titles every 800 ms on the UI
			// thread, and ends by returning when the thread is interrupted during a sleep.
			blinkThread = Thread {
				while (true) {
					try {

						// Item A
						runOnUiThread {
							menuItem?.title = text1
							mvpItem.title = text1
							menuViewPager?.menu = mvp
						}
						// 800 millisecond = 0.8 seconds
						Thread.sleep(800)

						// Item B
						runOnUiThread {
							menuItem?.title = text2
							mvpItem?.title = text2
							menuViewPager?.menu = mvp
						}
						// 800 millisecond = 0.8 seconds
						Thread.sleep(800)
					} catch (e: InterruptedException) {
						e.printStackTrace()
						return@Thread
					}
				}
			}
		}

		// Live sets the live icons and the highlighted title. Not live restores the normal icons
		// and title and interrupts the blink thread.
		if (isLive) {
			mvpItem.setIcon(R.drawable.play_red_live)
			menuItem?.setIcon(R.drawable.video_player_live)

			mvpItem.title = text1
			menuItem?.title = text1
		} else {
			mvpItem.setIcon(R.drawable.play_blue)
			menuItem?.setIcon(R.drawable.video_player)

			mvpItem.title = getString(R.string.video)
			menuItem?.title = getString(R.string.video)
			blinkThread?.interrupt()
		}
		// The menu is assigned again so the pager redraws with the changed icon and title.
		menuViewPager?.menu = mvp
	}
	/**
	 *  ===============================
	 *  DOWNLOAD RECEIVER
	 *  ===============================
	 */
	private val downloadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent) {
			val categories = intent.categories
			// Only intents with the "downloader_events" category that carry a Downloadable are
			// handled, and only the completion action refreshes the header.
			if (categories.contains("downloader_events")) {
				val message = intent.getParcelableExtra<Downloadable>("downloadable")
				if (message != null) {
					val action = intent.action
					logMessage(action ?: "")
					if (intent.action == DownloadAction.ACTION_DOWNLOAD_COMPLETE.action) {
						// refresh the header once a download completes
						refreshHeader()
					}
				}
			}
		}
	}

	companion object {
		/**
		 * Shared by all instances, and each onCreate replaces it with a component built for the
		 * newest screen.
		 */
		lateinit var component: ResultDataComponent
		/**
		 * Returns the companion object itself, which lets Java callers reach getNavigator.
		 */
		@JvmStatic fun getInstance() = this
		/**
		 * The navigator is taken from the component, so calling this before any HomeScreen has run
		 * onCreate throws.
		 */
		fun getNavigator(): HomeTabNavigator = component.getResult()
	}

}
