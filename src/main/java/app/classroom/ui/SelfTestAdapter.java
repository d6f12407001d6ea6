package app.classroom.ui;

import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.Objects;

import app.util.WebViewHelper;
import callback.ProgressListener;
import classroom.ClassroomSelfTest;

import in.vision.galaxyclasses.app.R;

/**
 * Pager adapter that shows questions of a [ClassroomSelfTest] in slides.
 *
 * This adapter is responsible for binding questions, options, handling language
 * switching (English/Hindi), answer selection, showing explanations, and result submission.
 * Each question is shown in a slide.
 *
 * @param _data test data object containing questions and answers
 * @param _callbacks listener to track answer changes and notify test completion
 *
 *                   <p>Usage: </p>
 *                   set adapter on ViewPager to display interactive MCQ test
 *
 *                   <p>Key Features:</p>
 *                   - Supports English and Hindi question display <br>
 *                   - Single-select answer logic for MCQs <br>
 *                   - Displays correct/incorrect answers when submitted <br>
 *                   - Shows subjective questions and optional explanations <br>
 *                   - Reset functionality for re-testing <br>
 */

public final class SelfTestAdapter extends PagerAdapter {

    private final ClassroomSelfTest test;
    private final ProgressListener listener;

    /**
     * Shared by every slide. Flipping it only changes pages that are built afterwards, which is
     * why the toggle calls notifyDataSetChanged.
     */
    private boolean englishMode = true;        // toggle between languages
    /**
     * Set by "view result" and cleared by reset. While true, every slide is rebuilt in read-only
     * answer mode.
     */
    private boolean showAnswers = false;

    public SelfTestAdapter(ClassroomSelfTest _data, ProgressListener _callbacks) {
        test = _data;
        listener = _callbacks;
    }

    /**
     * Destroys a view in the ViewPager.
     *
     * Removes the given view from its container.
     *
     * @param container the parent container (usually ViewPager)
     * @param position the position of the item to destroy
     * @param object the object representing the view
     */
    @Override
    public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Returns total number of pages (questions + result page).
     *
     * If there are 'n' question there are 'n+1' page, if a subjective question exists,
     * it is shown as the last slide.
     *
     * @return total number of pages
     */
    @Override
    public int getCount() {
        // The extra page is the submit/result slide at index size(). For example, 10 questions
        // give 11 pages, and position 10 is the result slide. With no questions there is a single
        // page, and its submit button is hidden.
        return test.getMcqQuestions().size() + 1;
    }

    /**
     * Inflates the layout for each question and binds its data.
     *
     * Handles question display, radio button selection, answer checking, language toggle,
     * and displays results or explanation after submission.
     *
     * @param container the parent container (usually ViewPager)
     * @param position index of the current question
     * @return the inflated view for the slide
     */
    @NotNull
    @Override
    public Object instantiateItem(@NotNull ViewGroup container, int position) {
        // Inflate slide layout
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_classroom_self_test, container, false);

        // Radio buttons for answer options (A-E)
        RadioButton rbOptionA = view.findViewById(R.id.rb_option_a);
        RadioButton rbOptionB = view.findViewById(R.id.rb_option_b);
        RadioButton rbOptionC = view.findViewById(R.id.rb_option_c);
        RadioButton rbOptionD = view.findViewById(R.id.rb_option_d);
        RadioButton rbOptionE = view.findViewById(R.id.rb_option_e);

        // ImageViews for correct/incorrect indications
        ImageView optionA = view.findViewById(R.id.option_a_image);
        ImageView optionB = view.findViewById(R.id.option_b_image);
        ImageView optionC = view.findViewById(R.id.option_c_image);
        ImageView optionD = view.findViewById(R.id.option_d_image);
        ImageView optionE = view.findViewById(R.id.option_e_image);

        Button summitButton = view.findViewById(R.id.btn_result);
        WebView explanationWebView = view.findViewById(R.id.explanation_webView);
        RelativeLayout optionELayout = view.findViewById(R.id.ll_option_e);
        ImageView languageImage = view.findViewById(R.id.language_image);

        // Check if this is the submit/result slide
        boolean isSummitSlide = position == test.getMcqQuestions().size();

        // Current question data
        ClassroomSelfTest.McqQuestion question = isSummitSlide ? null : test.getMcqQuestions().get(position);

        // Bind English question
        if (englishMode) {
            languageImage.setImageResource(R.drawable.button_language_hindi);
            bindQuestion(question, view, "English", isSummitSlide,position);
        }
        // Bind Hindi question
        else {
            languageImage.setImageResource(R.drawable.button_language_english);
            bindQuestion(question, view, "Hindi", isSummitSlide, position);
        }

        // Green tint for the correct answer
        ColorStateList greenCheckTintList = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_enabled}},
                new int[]{ContextCompat.getColor(container.getContext(), R.color.green)}
        );

        // Tracks currently selected radio button
        RadioButton[] currentSelected = new RadioButton[1];

        // Setup click listeners for each radio button
        for (RadioButton radioButton : Arrays.asList(new RadioButton[]{rbOptionA, rbOptionB, rbOptionC, rbOptionD, rbOptionE})) {
            // The buttons are made single-select by hand. The previous pick is unchecked before
            // the new one is checked. currentSelected is a one-element array so the lambda can
            // replace it, and it starts empty each time the slide is rebuilt.
            radioButton.setOnClickListener(v -> {
                if (currentSelected[0] != null) {
                    currentSelected[0].setChecked(false);
                }
                currentSelected[0] = radioButton;
                currentSelected[0].setChecked(true);
                // This fires before the letter below is stored, so at this moment the question
                // still holds its previous answer.
                listener.onProgressUpdate(position);
                //save our selected answer in our MCQ question
                if (rbOptionA.isChecked()) {
                    // After the manual uncheck, only the clicked button is checked, so this chain
                    // stores its lowercase letter 'a'..'e'.
                    test.getMcqQuestions().get(position).setSelectedAns('a');
                } else if (rbOptionB.isChecked()) {
                    test.getMcqQuestions().get(position).setSelectedAns('b');
                } else if (rbOptionC.isChecked()) {
                    test.getMcqQuestions().get(position).setSelectedAns('c');
                } else if (rbOptionD.isChecked()) {
                    test.getMcqQuestions().get(position).setSelectedAns('d');
                } else if (rbOptionE.isChecked()) {
                    test.getMcqQuestions().get(position).setSelectedAns('e');
                }

            });
        }

        // If showing answers (after submission)
        if (showAnswers) {
            // question is non-null here because isSummitSlide is false.
            if (!isSummitSlide && question.getSelectedAns() != null) {
                //here we are checking what our selected question result is match with our answer or not with the help of selectedAnswer

                    // Mark selected answer and correctness
                    if (question.getSelectedAns() == 'a') {
                        rbOptionA.setChecked(true);
                        // The stored char is compared as a one-letter string, case-sensitively. A
                        // selected 'b' against answer "b" matches and shows no cross.
                        if (!Objects.equals(question.getAnswer(), String.valueOf(question.getSelectedAns()))) {
                            optionA.setVisibility(View.VISIBLE);
                            optionA.setImageResource(R.drawable.incorrect);
                        }
                    } else if (question.getSelectedAns() == 'b') {
                        rbOptionB.setChecked(true);
                        if (!Objects.equals(question.getAnswer(), String.valueOf(question.getSelectedAns()))) {
                            optionB.setVisibility(View.VISIBLE);
                            optionB.setImageResource(R.drawable.incorrect);
                        }
                    } else if (question.getSelectedAns() == 'c') {
                        rbOptionC.setChecked(true);
                        if (!Objects.equals(question.getAnswer(), String.valueOf(question.getSelectedAns()))) {
                            optionC.setVisibility(View.VISIBLE);
                            optionC.setImageResource(R.drawable.incorrect);
                        }
                    } else if (question.getSelectedAns() == 'd') {
                        rbOptionD.setChecked(true);
                        if (!Objects.equals(question.getAnswer(), String.valueOf(question.getSelectedAns()))) {
                            optionD.setVisibility(View.VISIBLE);
                            optionD.setImageResource(R.drawable.incorrect);
                        }
                    } else {
                        rbOptionE.setChecked(true);
                        if (!Objects.equals(question.getAnswer(), String.valueOf(question.getSelectedAns()))) {
                            optionE.setVisibility(View.VISIBLE);
                            optionE.setImageResource(R.drawable.incorrect);
                        }
                    }


            }

            // Highlight correct answer
            if (Objects.equals(question == null ? null : question.getAnswer(), "a")) {
                rbOptionA.setChecked(true);
                rbOptionA.setButtonTintList(greenCheckTintList);
                optionA.setVisibility(View.VISIBLE);
            } else if (Objects.equals(question == null ? null : question.getAnswer(), "b")) {
                rbOptionB.setButtonTintList(greenCheckTintList);
                rbOptionB.setChecked(true);
                optionB.setVisibility(View.VISIBLE);
            } else if (Objects.equals(question == null ? null : question.getAnswer(), "c")) {
                rbOptionC.setButtonTintList(greenCheckTintList);
                rbOptionC.setChecked(true);
                optionC.setVisibility(View.VISIBLE);
            } else if (Objects.equals(question == null ? null : question.getAnswer(), "d")) {
                rbOptionD.setButtonTintList(greenCheckTintList);
                rbOptionD.setChecked(true);
                optionD.setVisibility(View.VISIBLE);
            } else {
                rbOptionE.setButtonTintList(greenCheckTintList);
                rbOptionE.setChecked(true);
                optionE.setVisibility(View.VISIBLE);
            }

            // Disable clicking and change button to "Reset"
            summitButton.setText(container.getContext().getString(R.string.reset_test));
            rbOptionA.setClickable(false);
            rbOptionB.setClickable(false);
            rbOptionC.setClickable(false);
            rbOptionD.setClickable(false);
            rbOptionE.setClickable(false);

            // Show explanation if available
            String explanation = null;
            // Only question slides have an explanation, and its language follows the shared
            // englishMode flag.
            if (question != null) {
                explanation = question.getFormattedExplanation(englishMode);
            }
            if (explanation != null) {
                explanationWebView.setVisibility(View.VISIBLE);
                WebViewHelper.loadHtml(explanationWebView, explanation);
            }
        }

        // Show language toggle if Hindi question exists
        CharSequence hindiQuestion = question == null ? null : question.getOnlyQuestionHindi();
        // The toggle appears only when Hindi text is non-empty. It flips the adapter-wide flag, so
        // all slides switch language together.
        if (hindiQuestion != null && hindiQuestion.length() != 0) {
            languageImage.setVisibility(View.VISIBLE);
            languageImage.setOnClickListener(v -> {
                englishMode = !englishMode;
                notifyDataSetChanged();
            });
        }

        // Show option E if present
        CharSequence optionEText = question == null ? null : question.getOptionE();
        // Visibility is decided from the English option E even in Hindi mode.
        if (optionEText != null && optionEText.length() != 0) {
            optionELayout.setVisibility(View.VISIBLE);
        }

        // Hide submit button if no MCQs
        if (test.getMcqQuestions().isEmpty()) {
            summitButton.setVisibility(View.GONE);
        }

        // Center submit button if there are no subjective questions
        if (test.getSubjectiveQuestions().isEmpty()) {
            // -2 is WRAP_CONTENT, and the margin of 10 is in pixels. These params replace whatever
            // the layout set.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.bottomMargin = 10;
            layoutParams.gravity = Gravity.CENTER;
            summitButton.setLayoutParams(layoutParams);
        }

        // Submit button click handler
        summitButton.setOnClickListener(v -> {
            // The action is chosen by the visible text. Anything other than the view_result
            // string, including the reset_test text set in answer mode, resets the test.
            if (Objects.equals(summitButton.getText(), container.getContext().getString(R.string.view_result))) {
                // The listener is told before the answer view is built. resetTest calls onFinished
                // as well.
                listener.onFinished(test);
                showAnswers = true;
                notifyDataSetChanged();
            } else {
                resetTest();
            }
        });

        // The view itself is the page key that destroyItem and isViewFromObject receive.
        container.addView(view);
        return view;
    }

    /**
     * Checks if a view and object are the same.
     *
     * Required to check whether the object returned by instantiateItem is literally the same as the view.
     *
     * @param view the view in the ViewPager
     * @param object the object returned by instantiateItem
     * @return true if they are the same object, false otherwise
     */
    @Override
    public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
        // View does not override equals, so this is an identity check on the view returned by
        // instantiateItem.
        return Objects.equals(view, object);
    }

    /**
     * Tells the ViewPager that the position of each object may change when notifyDataSetChanged is called.
     *
     * Returning POSITION_NONE forces ViewPager to fully recreate items instead of reusing them,
     * which is required when switching languages or resetting test answers.
     *
     * @param object the object representing the item whose position needs to be checked
     * @return PagerAdapter.POSITION_NONE to indicate this item may have moved
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every notifyDataSetChanged destroys and rebuilds all attached slides, reloading their
        // WebViews.
        return PagerAdapter.POSITION_NONE;
    }


    /**
     * Clears all selected answers and resets the test state.
     *
     * Notifies the listener, sets showAnswers to false,
     * and refreshes the adapter to show a fresh test.
     */
    private void resetTest() {
        // Null marks a question as unanswered. The answer block in instantiateItem skips such
        // questions.
        for (ClassroomSelfTest.McqQuestion q : test.getMcqQuestions()) {
            q.setSelectedAns(null); // Clear selected answers
        }
        listener.onFinished(test);
        showAnswers = false;
        notifyDataSetChanged();
    }

    /**
     * Binds question text and options to the UI for a specific slide.
     *
     * Handles English/Hindi language display, subjective question visibility,
     * and formatting of question text and options.
     *
     * @param question the MCQ object (null if subjective slide)
     * @param view the inflated slide layout
     * @param language the language to display ("English" or "Hindi")
     * @param isSummitSlide true if this slide is a subjective/result slide
     */
    private void bindQuestion(ClassroomSelfTest.McqQuestion question, View view, String language, boolean isSummitSlide, int position) {
        WebView questionText = view.findViewById(R.id.question);
        WebView optionAView = view.findViewById(R.id.option_a);
        WebView optionBView = view.findViewById(R.id.option_b);
        WebView optionCView = view.findViewById(R.id.option_c);
        WebView optionDView = view.findViewById(R.id.option_d);
        WebView optionEView = view.findViewById(R.id.option_e);
        //for subjective question
        WebView subjectiveQuestion = view.findViewById(R.id.subjective);
        TextView subjectiveHeading = view.findViewById(R.id.subjective_heading);
        LinearLayout MCQslide = view.findViewById(R.id.layout_mcq);
        LinearLayout SubjectiveSlide = view.findViewById(R.id.layout_subjective);

        if (!isSummitSlide) {
            MCQslide.setVisibility(View.VISIBLE);
            SubjectiveSlide.setVisibility(View.GONE);
            // The language string must be exactly "English" or "Hindi"; any other value leaves the
            // WebViews unloaded.
            if (Objects.equals(language, "English")) {
                // Numbering is one-based from the page position, so position 0 shows "Q1.". Null
                // options are loaded as empty strings.
                WebViewHelper.loadHtml(questionText, "<b>Q" + (position + 1) + ".</b><br />" + (question == null ? null : question.getOnlyQuestion()));
                WebViewHelper.loadHtml(optionAView, (question == null ? null : question.getOptionA()) == null ? "" : question.getOptionA());
                WebViewHelper.loadHtml(optionBView, (question == null ? null : question.getOptionB()) == null ? "" : question.getOptionB());
                WebViewHelper.loadHtml(optionCView, (question == null ? null : question.getOptionC()) == null ? "" : question.getOptionC());
                WebViewHelper.loadHtml(optionDView, (question == null ? null : question.getOptionD()) == null ? "" : question.getOptionD());
                WebViewHelper.loadHtml(optionEView, (question == null ? null : question.getOptionE()) == null ? "" : question.getOptionE());

            } else if (Objects.equals(language, "Hindi")) {
                WebViewHelper.loadHtml(questionText, "<b>Q" + (position + 1) + ".</b><br />" + (question == null ? null : question.getOnlyQuestionHindi()));
                WebViewHelper.loadHtml(optionAView, (question == null ? null : question.getOptionAHindi()) == null ? "" : question.getOptionAHindi());
                WebViewHelper.loadHtml(optionBView, (question == null ? null : question.getOptionBHindi()) == null ? "" : question.getOptionBHindi());
                WebViewHelper.loadHtml(optionCView, (question == null ? null : question.getOptionCHindi()) == null ? "" : question.getOptionCHindi());
                WebViewHelper.loadHtml(optionDView, (question == null ? null : question.getOptionDHindi()) == null ? "" : question.getOptionDHindi());
                WebViewHelper.loadHtml(optionEView, (question == null ? null : question.getOptionEHindi()) == null ? "" : question.getOptionEHindi());
            }
        } else {
            // On the result slide the MCQ layout is hidden. The subjective heading and content are
            // filled only when subjective questions exist.
            MCQslide.setVisibility(View.GONE);
            SubjectiveSlide.setVisibility(View.VISIBLE);
            if (!test.getSubjectiveQuestions().isEmpty()) {
                subjectiveHeading.setVisibility(View.VISIBLE);
                WebViewHelper.loadHtml(subjectiveQuestion, test.formatSubjectiveQuestions());
            }
        }
    }

}
