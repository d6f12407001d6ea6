/*
 * List form of the section question navigator. Each row shows the question number and its English
 * text rendered from HTML, with the same review check and answered state as the grid. A tap sends
 * the hosting TestActivity to that question number.
 */
package testnav;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.quiz.adapter.SectionQuestionAdapter;

import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.component.test.activity.TestActivity;
import in.vision.galaxyclasses.app.component.test.view.QuestionViewHolder;

import java.util.List;

import kotlin.text.StringsKt;

import app.model.TestQuestion;

public final class QuestionListAdapter extends SectionQuestionAdapter<QuestionViewHolder> {
   public QuestionListAdapter(Context context, List<TestQuestion> listQuestions, int selectedId) {
      super(context, listQuestions, selectedId);
   }

   /**
    * The cast to TestActivity requires the adapter to be built with that activity as context; any
    * other context throws ClassCastException on click.
    */
   private static final void onQuestionClick(QuestionListAdapter adapter, TestQuestion question, View view) {
      ((TestActivity)adapter.getContextValue()).navigateToQuestion(question.getQuestionNoOnPaper());
   }

   @Override
   @SuppressLint("SetTextI18n")
   public void onBindViewHolder(QuestionViewHolder viewHolder, int position) {
      TestQuestion question = (TestQuestion)this.getVisibleItems().get(position);
      TextView numberView = viewHolder.getQuestionNumber();
      StringBuilder number = new StringBuilder();
      number.append(question.getQuestionNoOnPaper());
      number.append("");
      numberView.setText(number.toString());
      // Html.fromHtml interprets markup in the question text, so tags appear as formatting rather
      // than literally.
      viewHolder.getQuestionText().setText(Html.fromHtml(question.getQuestionEnglish()));
      this.setCheckVisible(viewHolder.getCardView(), question.isMarkedForReview());
      // Answered when the trimmed answer is not blank.
      this.setCardSelected(viewHolder.getCardView(), !StringsKt.isBlank(StringsKt.trim((CharSequence) question.getUserAnswer()).toString()));
      // The listener is replaced on every bind, so a reused row always targets its current
      // question.
      viewHolder.getClickView().setOnClickListener(view -> onQuestionClick(this, question, view));
   }

   @Override
   public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(this.getContextValue()).inflate(R.layout.item_test_questions_recycler_view, parent, false);
      return new QuestionViewHolder(view);
   }
}
