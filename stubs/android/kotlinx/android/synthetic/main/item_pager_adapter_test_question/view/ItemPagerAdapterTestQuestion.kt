/*
 * Stands in for the view accessors that the Kotlin Android Extensions plugin (kotlin-android-
 * extensions, removed from Kotlin since 1.8) generated for layout item_pager_adapter_test_question:
 * `import kotlinx.android.synthetic.main.item_pager_adapter_test_question.view.*` gives each view
 * id of the layout as a property of any View, found below it with findViewById.
 */
@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.item_pager_adapter_test_question.view

import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import `in`.vision.galaxyclasses.app.R
import `in`.vision.galaxyclasses.app.component.test.view.CustomFontSizeWebview
import `in`.vision.galaxyclasses.app.component.test.view.TestOptionCardView

/**
 * Each property here is non-null, so an id that is missing under the receiver throws a
 * NullPointerException on access, while the plugin's platform-typed properties give back null.
 */
val View.tv_test_question_no: TextView get() = findViewById(R.id.tv_test_question_no)
val View.tv_test_question_marks_info: TextView get() = findViewById(R.id.tv_test_question_marks_info)
val View.tv_test_question_question: CustomFontSizeWebview get() = findViewById(R.id.tv_test_question_question)
val View.chb_test_question_mark: CheckBox get() = findViewById(R.id.chb_test_question_mark)
val View.ll_test_options_container: LinearLayout get() = findViewById(R.id.ll_test_options_container)
val View.cardview_rootview_option_a: TestOptionCardView get() = findViewById(R.id.cardview_rootview_option_a)
val View.cardview_rootview_option_b: TestOptionCardView get() = findViewById(R.id.cardview_rootview_option_b)
val View.cardview_rootview_option_c: TestOptionCardView get() = findViewById(R.id.cardview_rootview_option_c)
val View.cardview_rootview_option_d: TestOptionCardView get() = findViewById(R.id.cardview_rootview_option_d)
val View.cardview_rootview_option_e: TestOptionCardView get() = findViewById(R.id.cardview_rootview_option_e)
val View.cv_test_option_a: WebView get() = findViewById(R.id.cv_test_option_a)
val View.cv_test_option_b: WebView get() = findViewById(R.id.cv_test_option_b)
val View.cv_test_option_c: WebView get() = findViewById(R.id.cv_test_option_c)
val View.cv_test_option_d: WebView get() = findViewById(R.id.cv_test_option_d)
val View.cv_test_option_e: WebView get() = findViewById(R.id.cv_test_option_e)
