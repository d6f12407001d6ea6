/*
 * Lists the section names of a QuestionGrouper as collapsible headings. Tapping a heading either
 * hides its nested list or shows it with a new QuestionAdapter built from that section's
 * questions. If the grouper has no loaded data for this tab's filter, no rows appear and the tab
 * reports itself empty. Binding and recycling both collapse the row and drop its nested adapter,
 * so that adapter is detached and stops receiving bookmark broadcasts.
 */
package app.result.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.databinding.RecyclerSectionBaseBinding;

import app.model.Question;
import app.model.QuestionGrouper;

import app.test.model.ResultFilter;

import in.vision.galaxyclasses.app.R;

import java.util.ArrayList;

import callback.ResultQuestionsInfo;

import base.BaseAdapter;

public final class QuestionTypeAdapter   extends BaseAdapter<QuestionTypeAdapter.TypeViewHolder> {
  private final Context context;
  private final QuestionGrouper resultQuestionsData;
  private final ResultFilter tabType;
  private final ResultQuestionsInfo resultQuestionsInfo;

  public QuestionTypeAdapter(Context context, QuestionGrouper resultQuestionsData, ResultFilter tabType, ResultQuestionsInfo resultQuestionsInfo){
    this.context = context;
    this.resultQuestionsData = resultQuestionsData;
    this.tabType = tabType;
    this.resultQuestionsInfo = resultQuestionsInfo;
  }


  /**
   * Collapsing only hides the nested list; its adapter stays attached until the row is bound again
   * or recycled.
   */
  private final void toggleQuestionList(TypeViewHolder viewHolder, int position) {
    if ((viewHolder.getBinding().recyclerView.getVisibility() == View.VISIBLE)) {
      viewHolder.getBinding().recyclerView.setVisibility(View.GONE);
    } else {
      viewHolder.getBinding().recyclerView.setVisibility(View.VISIBLE);
      // The section name at this row's position is the key into getQuestionsBySection, and the
      // cast assumes the stored value is an ArrayList. A missing key gives a null adapter, so the
      // expanded list shows nothing.
      ArrayList<Question> sectionQuestions = (ArrayList<Question>) (this.resultQuestionsData.getQuestionsBySection()).get(this.resultQuestionsData.getSectionNames().get(position));
      // The syllabus's number of languages fills QuestionAdapter's languages parameter, which it
      // later sends as the "languages" extra.
      viewHolder.getBinding().recyclerView.setAdapter(sectionQuestions == null ? null :
        (new QuestionAdapter(
          QuestionTypeAdapter.this.context,
          sectionQuestions,
          QuestionTypeAdapter.this.tabType, resultQuestionsData.getLanguages(), QuestionTypeAdapter.this.resultQuestionsInfo)));}

  }

  @Override
  public int getItemCount() {
    // The tab's filter must be a key of getLoadedTypes. If it is not, no sections are shown
    // whatever the section names are, and emptiness is reported each time the count is asked for.
    if (!this.resultQuestionsData.getLoadedTypes().containsKey(this.tabType)) {
      this.resultQuestionsInfo.setEmpty(true);
      return 0;
    } else {
      return this.resultQuestionsData.getSectionNames().size();
    }
  }

  @Override
  public void onBindViewHolder(TypeViewHolder viewHolder, int position) {
    viewHolder.getBinding().setTitle((this.resultQuestionsData.getSectionNames()).get(position));
    // Every bind starts the row collapsed with no nested adapter, so a reused row never shows
    // another section's questions or keeps an old receiver registered.
    viewHolder.getBinding().recyclerView.setVisibility(View.GONE);
    viewHolder.getBinding().recyclerView.setAdapter(null);
    (viewHolder.getBinding().heading).setOnClickListener(view -> toggleQuestionList(viewHolder, position));
  }

  /**
   * A recycled row lets go of its question list, so that list's adapter stops listening too.
   */
  @Override
  public void onViewRecycled(TypeViewHolder viewHolder) {
    viewHolder.getBinding().recyclerView.setAdapter(null);
  }

  @Override
  public QuestionTypeAdapter.TypeViewHolder onCreateViewHolder(ViewGroup parent, int p1) {
    ViewDataBinding viewDataBinding =  DataBindingUtil.inflate(LayoutInflater.from(context),
      R.layout.result_question_type_item, parent,false);

    RecyclerSectionBaseBinding dataBindingBaseType = (RecyclerSectionBaseBinding) viewDataBinding;
    return new QuestionTypeAdapter.TypeViewHolder(dataBindingBaseType);
  }

  public static final class TypeViewHolder extends BaseViewHolder {
    private final RecyclerSectionBaseBinding binding;

    public TypeViewHolder(RecyclerSectionBaseBinding binding) {
      super( binding.getRoot());
      this.binding = binding;
    }

    public final RecyclerSectionBaseBinding getBinding() {
      return this.binding;
    }
  }
}
