/*
 * Grid of question-number tiles for one test section. Each tile shows the question's number on the
 * paper, a check when the question is marked for review, and a selected card when it has a
 * non-blank answer. Rows come from the base adapter's visible items. Tapping a tile asks the
 * hosting TestActivity to jump to that question number.
 */
package testnav;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.quiz.adapter.SectionQuestionAdapter;
import logging.Logger;

import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.component.test.activity.TestActivity;
import in.vision.galaxyclasses.app.component.test.view.TestItemViewHolder;

import java.util.List;

import kotlin.text.StringsKt;

import app.model.TestQuestion;

public final class QuestionGridAdapter extends SectionQuestionAdapter<TestItemViewHolder> {
   public QuestionGridAdapter(Context context, List<TestQuestion> listQuestionsThisSection, int selectedId) {
      super(context, listQuestionsThisSection, selectedId);
   }

   /**
    * Casts the adapter's context to TestActivity, so the adapter must be created with a
    * TestActivity context or a click throws ClassCastException.
    */
   private static final void onQuestionClick(QuestionGridAdapter adapter, TestQuestion question, View view) {
      ((TestActivity)adapter.getContextValue()).navigateToQuestion(question.getQuestionNoOnPaper());
   }

   @Override
   public void onBindViewHolder(TestItemViewHolder viewHolder, int position) {
      // position indexes the base class's getVisibleItems list.
      TestQuestion question = (TestQuestion)this.getVisibleItems().get(position);
      StringBuilder message = new StringBuilder();
      // These builders only feed debug logs and have no effect on the tile.
      message.append(" is ");
      message.append(question.getQuestionNoOnPaper());
      Logger.debug("QUESTION Num in paper", message.toString());
      message = new StringBuilder();
      message.append(" is ");
      message.append(this.getSelectedIdValue());
      Logger.debug("currentlySelectedQNum", message.toString());
      TextView numberView = viewHolder.getQuestionNumber();
      StringBuilder number = new StringBuilder();
      // Appending the number to a builder turns it into the tile's text.
      number.append(question.getQuestionNoOnPaper());
      number.append("");
      numberView.setText(number.toString());
      this.setCheckVisible(viewHolder.getCardView(), question.isMarkedForReview());
      // Answered when the trimmed answer is not blank.
      this.setCardSelected(viewHolder.getCardView(), !StringsKt.isBlank(StringsKt.trim((CharSequence) question.getUserAnswer()).toString()));
      // A new listener is set on each bind, so a recycled tile navigates to the question it
      // currently shows.
      viewHolder.getClickView().setOnClickListener(view -> onQuestionClick(this, question, view));
   }

   @Override
   public TestItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(this.getContextValue()).inflate(R.layout.item_test_questions_gridview, parent, false);
      return new TestItemViewHolder(view);
   }
}
