/*
 * Shows cached result questions one per page in a ViewPager and marks each page with a green tick,
 * a red cross or no icon, depending on the student's response. onCreate sets up the toolbar and
 * finds the views, reads the starting page from the "position" extra, and then runs loadQuestions
 * on a background thread. loadQuestions fills the shared questions list and passes control to
 * setupPager on the UI thread. statusImageView and position must be assigned in onCreate before
 * that background task starts, because setupPager reads both.
 */
package `in`.vision.galaxyclasses.app.component.result.activity

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import app.base.BaseActivity
import app.model.Question
import app.result.ui.ResultPagerAdapter
import `in`.vision.galaxyclasses.app.AppController
import `in`.vision.galaxyclasses.app.R
import java.util.concurrent.Executors

class QuestionDetailsActivity : BaseActivity() {

    /**
     * Filled only by loadQuestions. The adapter and the next button's bounds check both read it,
     * so it must be complete before setupPager runs.
     */
    private val questions = ArrayList<Question>()

    private var position: Int = 0
    private lateinit var statusImageView: ImageView



    private fun onBackClicked(activity: QuestionDetailsActivity, view: View) {
        activity.onBackPressed()
    }


    // Runs on a background thread, then sets up the pager on the UI thread.
    private fun loadQuestions(activity: QuestionDetailsActivity, previous: LinearLayout, next: LinearLayout, viewPager: ViewPager) {

        // The database read happens off the main thread, and setupPager is posted only after
        // addAll returns, so the adapter never sees a partly filled list.
        activity.questions.addAll(AppController.getDatabase().questionCacheDao.all)
        activity.runOnUiThread {
            setupPager(previous, next, viewPager, activity)
        }
    }

    private fun setupPager(previous: LinearLayout,
                           next: LinearLayout,
                           viewPager: ViewPager,
                           activity: QuestionDetailsActivity) {

        previous.setOnClickListener {
            // Stops at the first page: on page 0, 0 - 1 >= 0 is false, so the click does nothing.
            if (viewPager.currentItem - 1 >= 0) {
                viewPager.currentItem = viewPager.currentItem - 1
            }
        }

        next.setOnClickListener {
            // Stops at the last page: with 5 questions on page 4, 4 + 1 < 5 is false, so the click
            // does nothing.
            if (viewPager.currentItem + 1 < activity.questions.size) {
                viewPager.currentItem = viewPager.currentItem + 1
            }
        }

        // When the "languages" extra is absent, the adapter receives 1.
        val adapter = ResultPagerAdapter(activity, activity.questions,intent.getIntExtra("languages",1))
        viewPager.adapter = adapter
        // The icon is set by hand here because the page-change listener is added only afterwards
        // and does not fire for this initial page.
        viewPager.currentItem = activity.position
        // position must be a valid index into questions, or updateStatusIcon throws when it
        // indexes the list.
        activity.updateStatusIcon(activity.position)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                refreshStatusIcon(activity, position)
            }

        })

    }

    private fun tintImage(view: ImageView, i: Int) {
        // SRC_IN keeps the drawable's shape and replaces its colour with the given resource
        // colour.
        view.setColorFilter(
                ContextCompat.getColor(this, i),
                PorterDuff.Mode.SRC_IN
        )
    }

    private fun updateStatusIcon(position: Int) {

        val question = questions[position]
        // This check comes first, so a blank response that equals a blank answer shows the tick
        // rather than hiding the icon.
        if (question.studentResponse == question.answer) {
            statusImageView.visibility = View.VISIBLE
            statusImageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.tick_open))
            tintImage(statusImageView, R.color.green)
        } else if (question.studentResponse == "") {
            statusImageView.visibility = View.GONE
        } else if (question.studentResponse != question.answer) {
            statusImageView.visibility = View.VISIBLE
            statusImageView.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.cross_open))
            tintImage(statusImageView, R.color.Red)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.result_questions_details_layout)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val supportActionBar = supportActionBar


        supportActionBar?.let {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
            supportActionBar.setDisplayShowHomeEnabled(true)
            val activity = this
            toolbar.setNavigationOnClickListener {
                onBackClicked(activity, it)
            }

            if (intent.hasExtra("title")) {
                supportActionBar.title = intent.getStringExtra("title")
            }

        }




        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        val next = findViewById<LinearLayout>(R.id.next)
        val previous = findViewById<LinearLayout>(R.id.previous)
        statusImageView = findViewById<ImageView>(R.id.image_view)

        // When the extra is missing, the pager opens on the first question.
        position = intent.getIntExtra("position", 0)
        val activity = this
        // The load runs on a single worker thread, so onCreate returns without waiting for the
        // database.
        val backgroundExecutor = Executors.newSingleThreadExecutor()
        backgroundExecutor.execute {
            loadQuestions(activity, previous, next, viewPager)
        }
    }

    /**
     * Called by the pager's onPageSelected listener, so the icon follows every page change.
     */
    fun refreshStatusIcon(activity: QuestionDetailsActivity, position: Int) {
        activity.updateStatusIcon(position)
    }


}
