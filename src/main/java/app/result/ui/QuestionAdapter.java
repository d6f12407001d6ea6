/*
 * Lists one section's result questions. Each question's colour shows whether it was answered
 * correctly, wrongly or not at all, and its negative marks are shown next to it. A bookmark tap
 * flips the question's flag, sends two local broadcasts and saves the new state through the API on
 * a background thread. Each adapter's own receiver picks up one of those broadcasts: on the
 * bookmark tab it adds or removes the whole question, and on other tabs it updates the matching
 * row's flag. Tapping a row refills the question cache table with this list off the UI thread,
 * then opens QuestionDetailsActivity with the position, languages and title.
 */
package app.result.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ResultQuestionBaseBinding;

import app.db.dao.QuestionCacheDao;

import app.model.Question;

import app.test.model.ResultFilter;

import base.BaseAdapter;

import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.component.result.activity.QuestionDetailsActivity;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Executors;

import callback.ResultQuestionsInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class QuestionAdapter extends BaseAdapter<QuestionAdapter.QuestionViewHolder> {
  private final Context context;
  private final ArrayList<Question> questions;
  private final ResultFilter tabType;
  /**
   * Passed through unchanged as the languages extra when the details screen opens.
   */
  private final Integer languages;
  private final ResultQuestionsInfo resultQuestionsInfo;
  /**
   * Holds the exact receiver instance so onDetachedFromRecyclerView can unregister the one that
   * was registered.
   */
  private BroadcastReceiver bookmarkReceiver;

  public QuestionAdapter(Context context, ArrayList<Question> arrayList, ResultFilter tabType, Integer languages, ResultQuestionsInfo resultQuestionsInfo) {
    this.context = context;
    this.questions = arrayList;
    this.tabType = tabType;
    this.languages = languages;
    this.resultQuestionsInfo = resultQuestionsInfo;

    // The receiver is registered in the constructor, so every new instance starts listening as
    // soon as it is created, until it is taken off its list.
    registerBookmarkReceiver();
  }

  /**
   * An adapter taken off its list is not used again (each expand or result emission builds a new
   * one), so it stops listening.
   */
  @Override
  public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    super.onDetachedFromRecyclerView(recyclerView);
    LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.bookmarkReceiver);
  }

  /**
   * Runs on the executor thread started by saveQuestionStatus; onBookmarkClick chooses status 1
   * for bookmarked and 0 for not.
   */
  private static void saveAnswerState(int qid, int status) {
    AppController.appComponent.getApiService().bookmarkQuestion(qid, status);
  }

  private final void onBookmarkClick(int position) {
    // The flag is flipped before broadcasting. This adapter's own receiver then also receives one
    // of the broadcasts, which is how its row is redrawn with the new icon tint.
    this.questions.get(position).setBookmarked(!this.questions.get(position).isBookmarked());
    this.broadcastBookmarkChange(this.questions.get(position).getPaperQuestionNo(), this.questions.get(position), this.questions.get(position).isBookmarked());
    if (this.questions.get(position).isBookmarked()) {
      this.saveQuestionStatus(this.questions.get(position).getQid(), 1);
      Toast.makeText(this.context, this.context.getString(R.string.bookmarked), Toast.LENGTH_SHORT).show();
    } else {
      this.saveQuestionStatus(this.questions.get(position).getQid(), 0);
      Toast.makeText(this.context, this.context.getString(R.string.unbookmarked), Toast.LENGTH_SHORT).show();
    }
  }


  /**
   * A new single-thread executor is created for each tap, so the database work runs off the UI
   * thread.
   */
  private final void onItemClick(int position) {
    Executors.newSingleThreadExecutor().execute(() -> loadQuestionDetails(position));
  }

  private final void loadQuestionDetails(int position) {
    QuestionCacheDao questionCacheDao = AppController.getDatabase().getQuestionCacheDao();
    // The cache is emptied and then refilled with this adapter's whole list, so it holds this
    // section's questions in the same order as the position extra sent next.
    questionCacheDao.clearAll();
    questionCacheDao.insertQuestions(questions);
    // A context that is not an Activity throws ClassCastException on this cast; the null check
    // below only handles a null context.
    Activity activity = (Activity) this.context;
    if (activity != null) {
      // This switches back to the UI thread after both database calls have returned, so the
      // details screen opens only after the cache has been written.
      activity.runOnUiThread(() -> openQuestionDetails(position));
    }
  }

  private final void openQuestionDetails(int position) {
    Intent intent = new Intent(this.context, QuestionDetailsActivity.class);
    intent.putExtra("position", position);
    intent.putExtra("languages", this.languages);
    intent.putExtra("title", (this.tabType).toString());
    this.context.startActivity(intent);
  }

  /**
   * Searches the list in order by paper question number, skipping null numbers. It sets the flag
   * on the first match and returns that match's index, or returns -1 when nothing matches.
   */
  private final int setBookmarkAt(int qid, boolean value) {
    int size = this.questions.size();
    for (int i = 0; i < size; i++) {
      Integer paperQuestionNo = (this.questions.get(i)).getPaperQuestionNo();
      if (paperQuestionNo != null && paperQuestionNo == qid) {
        (this.questions.get(i)).setBookmarked(value);
        return i;
      }
    }
    return -1;
  }

  private final void registerBookmarkReceiver() {
    BroadcastReceiver receiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        // The bookmark tab adds or removes the question; other tabs only update its flag.
        if (tabType == ResultFilter.BOOKMARK) {
          Question intexExtra22 = intent.getParcelableExtra("question");
          if(intexExtra22 != null) {
            int size = questions.size();

            for (int i = 0; i < size; i++) {

              // A question that is already listed is treated as a removal, and one that is absent
              // as an addition. For example, unbookmarking question 12 while it is shown removes
              // it, and bookmarking question 12 when it is absent appends it at the end.
              if (Objects.equals(questions
                  .get(i).getPaperQuestionNo(), intexExtra22.getPaperQuestionNo())) {
                // Returning right after the removal keeps the loop from reading past the shortened
                // list, whose size was captured before the loop.
                questions.remove(i);

                // resultQuestionsInfo is told the list is empty once its last question is removed.
                if (questions.size() == 0) {
                  resultQuestionsInfo.setEmpty(true);
                }

                QuestionAdapter.this.notifyDataSetChanged();

                return;
              }
            }
              questions
                .add(intexExtra22);

              // After an addition the list holds at least one question, so the empty flag is
              // cleared.
              resultQuestionsInfo.setEmpty(false);

              QuestionAdapter.this.notifyDataSetChanged();
          }

        } else {
          // The defaults -1 and false apply when the extras are missing; -1 matches only a
          // question whose paper number is -1.
          int updated =  setBookmarkAt(
            intent.getIntExtra("qid", -1) , intent.getBooleanExtra("value", false));

          if (updated != -1) {
             QuestionAdapter.this.notifyItemChanged(updated);
          }
        }
      }


    };

    // The tab decides which of the two actions the receiver listens to. Each toggle sends both
    // actions, so every adapter hears exactly one of them.
    IntentFilter filter = (this.tabType == ResultFilter.BOOKMARK) ? new IntentFilter(app.result.summary.ResultSectionFragment.Companion.getBookmarkQuestionCustomAction()) :  new IntentFilter(app.result.summary.ResultSectionFragment.Companion.getBookmarkCustomAction());

    this.bookmarkReceiver = receiver;
    // LocalBroadcastManager delivers only to receivers in this process, including this adapter's
    // own.
    LocalBroadcastManager.getInstance(this.context).registerReceiver(receiver, filter);
  }

  private final void broadcastBookmarkChange(Integer paperQuestionNo, Question question, boolean bookmarked) {
    Intent intent = new Intent(app.result.summary.ResultSectionFragment.Companion.getBookmarkCustomAction());

    // The extra named qid carries the paper question number, because setBookmarkAt matches on
    // that; the API save in onBookmarkClick uses getQid instead.
    intent.putExtra("qid", paperQuestionNo);
    intent.putExtra("value", bookmarked);

    LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);

    Intent intent3 = new Intent(app.result.summary.ResultSectionFragment.Companion.getBookmarkQuestionCustomAction());

    // The whole question goes in this broadcast, so a bookmark-tab adapter can append it without
    // looking it up.
    intent3.putExtra("question", question);

    LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent3);
  }




  /**
   * Nothing is saved when the given number is null; otherwise a fresh single-thread executor makes
   * the API call off the UI thread.
   */
  private final void saveQuestionStatus(final Integer paperQuestionNo, final int status) {
    if (paperQuestionNo != null) {
      int qid = paperQuestionNo.intValue();
      Executors.newSingleThreadExecutor().execute(() -> saveAnswerState(qid, status));
    }
  }

  private void tintIcon(ImageView  view, int colorRes) {
    view.setColorFilter(ContextCompat.getColor(context, colorRes), PorterDuff.Mode.SRC_IN);
  }

  private void tintText(TextView  view, int colorRes) {
    view.setTextColor(ContextCompat.getColor(context, colorRes));
  }
  /**
   * A response equal to the answer is shown green, an empty response gray, and any other response
   * red. For example, with answer "B", response "B" is green, "" is gray and "C" is red.
   * Objects.equals treats two nulls as equal, so a null answer with a null response is green.
   */
  private void applyQuestionStyle(QuestionViewHolder holder, Question question) {
      if (Objects.equals(question.getAnswer(), question.getStudentResponse())) {
        tintIcon(holder.getBinding().topView.image3, R.color.green);
        tintIcon(holder.getBinding().topView.image4, R.color.green);
        tintText(holder.getBinding().topView.text2, R.color.green);
        tintText(holder.getBinding().topView.text1, R.color.gray);
      } else if (Objects.equals(question.getStudentResponse(), "")) {
        tintIcon(holder.getBinding().topView.image3, R.color.gray);
        tintIcon(holder.getBinding().topView.image4, R.color.gray);
        tintText(holder.getBinding().topView.text2, R.color.gray);
        tintText(holder.getBinding().topView.text1, R.color.gray);
      } else if (!Objects.equals(question.getAnswer(), question.getStudentResponse())) {
        tintIcon(holder.getBinding().topView.image3, R.color.Red);
        tintIcon(holder.getBinding().topView.image4, R.color.Red);
        tintText(holder.getBinding().topView.text2, R.color.gray);
        tintText(holder.getBinding().topView.text1, R.color.Red);
      } else {
        tintIcon(holder.getBinding().topView.image3, R.color.gray);
        tintIcon(holder.getBinding().topView.image4, R.color.gray);
        tintText(holder.getBinding().topView.text2, R.color.gray);
        tintText(holder.getBinding().topView.text1, R.color.gray);
      }

  }
  @Override
  public void onBindViewHolder(final QuestionViewHolder holder, int position) {
    holder.getBinding().setResult(this.questions.get(position));
    holder.getBinding().titleText.setText(Html.fromHtml(this.questions.get(position).getOnlyQuestion()));
    // The text is "-" followed by type divided by negative. For example, type 4.0 and negative 4
    // give "-1.0", and negative 0 gives "0". A null type or negative throws when unboxed.
    StringBuilder negativeMarksText = (new StringBuilder()).append("-");
    Double type = this.questions.get(position).getType();

    double typeValue = (double)type;
    Integer negative = this.questions.get(position).getNegative();
    int negativeValue = (int)negative;
    negativeMarksText.append(typeValue / (double)negativeValue);
    holder.getBinding().topView.text1.setText((CharSequence)(negativeValue == 0 ? "0" : negativeMarksText.toString()));

    // Gold marks a bookmarked question and gray an unbookmarked one; both branches set the tint,
    // so recycled rows are always overwritten.
    if (this.questions.get(position).isBookmarked()) {
      tintIcon(holder.getBinding().topView.image1, R.color.gold);

    } else {
      tintIcon(holder.getBinding().topView.image1, R.color.gray);
    }

    // The click lambdas capture the bind-time position; the receiver calls notifyDataSetChanged
    // after every add or remove, so rows are rebound with current positions.
    holder.getBinding().topView.image1.setOnClickListener((View view) -> onBookmarkClick(position));
    applyQuestionStyle(holder, this.questions.get(position));
    holder.getBinding().container.setOnClickListener((View view) -> onItemClick(position));
    holder.getBinding().executePendingBindings();
  }

  @Override
  public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ViewDataBinding viewDataBinding = DataBindingUtil.inflate(
      LayoutInflater.from(this.context),
      R.layout.result_question_adpter_item,
      parent,
      false
    );
    ResultQuestionBaseBinding dataBindingBaseQuestionBinding = (ResultQuestionBaseBinding) viewDataBinding;

    return new QuestionViewHolder( dataBindingBaseQuestionBinding);
  }

  @Override
  public int getItemCount() {
    // Besides returning the size, this reports emptiness on the bookmark tab each time
    // RecyclerView asks for the count; it only ever sets true.
    if (this.questions.size() == 0 && this.tabType == ResultFilter.BOOKMARK) {
      this.resultQuestionsInfo.setEmpty(true);
    }

    return this.questions.size();
  }

  public static final class QuestionViewHolder extends BaseViewHolder {
    private final ResultQuestionBaseBinding binding;

    public QuestionViewHolder(ResultQuestionBaseBinding binding) {
      super(binding.getRoot());
      this.binding = binding;

    }

    public final ResultQuestionBaseBinding getBinding() {
      return this.binding;
    }
  }
}
