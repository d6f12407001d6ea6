/*
 * Shows test sections as cards, highlights the selected one and reports a tapped section's id
 * through a callback. selectedIndex holds the selection: binding reads it to colour each card, and
 * a tap writes it before invoking the callback and rebinding every row. setSelectedIndex lets
 * callers change it without a rebind.
 */
package app.help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kotlin.jvm.functions.Function1;

import in.vision.galaxyclasses.app.R;

import java.util.List;

import app.databinding.CardSectionBaseBinding;

import app.model.TestSection;

import kotlin.Unit;

import base.BaseAdapter;

public final class QuizSectionAdapter extends BaseAdapter<QuizSectionAdapter.QuizSectionViewHolder> {

    private List<TestSection> listQuizSection;
    /**
     * Starts at 0, so the first section is highlighted until a tap or setSelectedIndex changes it.
     */
    private int selectedIndex;
    private Context context;
    /**
     * Called with the tapped section's id, not its position.
     */
    private Function1<? super Integer, Unit> onCategoryChosen;

    public QuizSectionAdapter(Context context, List<TestSection> sections, Function1<? super Integer, Unit> function1) {
        this.context = context;
        this.listQuizSection = sections;
        this.onCategoryChosen=function1;
    }

    @Override
    public void onBindViewHolder(QuizSectionViewHolder quizSectionViewHolder,int position) {
        quizSectionViewHolder.getBinding().setCardSectionItem(listQuizSection.get(position));
        quizSectionViewHolder.getBinding().executePendingBindings();

        // the selected section is highlighted with swapped colours
        if (position==selectedIndex){
            ((CardView)quizSectionViewHolder.itemView.findViewById(R.id.card_section_name)).setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));
            ((TextView)quizSectionViewHolder.itemView.findViewById(R.id.quiz_name)).setTextColor(ContextCompat.getColor(context,R.color.white));
        }else{
            ((CardView)quizSectionViewHolder.itemView.findViewById(R.id.card_section_name)).setCardBackgroundColor(ContextCompat.getColor(context, R.color.white));
            ((TextView)quizSectionViewHolder.itemView.findViewById(R.id.quiz_name)).setTextColor(ContextCompat.getColor(context,R.color.colorAccent));
        }

        quizSectionViewHolder.getBinding().getRoot().setOnClickListener(
                new View.OnClickListener() {
                          @Override
                           public void onClick(View v) {
                            // Uses the position captured at bind time. selectedIndex changes
                            // before the callback runs, and notifyDataSetChanged afterwards
                            // rebinds all cards so the previous highlight is cleared.
                            QuizSectionAdapter.this.selectedIndex = position;
                            QuizSectionAdapter.this.getOnCategoryChosen().invoke(((TestSection)QuizSectionAdapter.this.getSections().get(position)).getSectionId());
                            QuizSectionAdapter.this.notifyDataSetChanged();
                             }
                      }
         );
    }

    @Override
    public QuizSectionViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
        // With a null parent, the layout_* attributes on the XML root are ignored.
        ViewDataBinding inflate = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()), R.layout.home_quiz_section_item, null, false);
        CardSectionBaseBinding ticketOrderSummaryItemBinding = (CardSectionBaseBinding) inflate;
        return new QuizSectionViewHolder(ticketOrderSummaryItemBinding);
    }

    @Override
    public int getItemCount() {
        return listQuizSection.size();
    }

    public final List<TestSection> getSections() {
        return this.listQuizSection;
    }

    @SuppressWarnings("unchecked")
    public final Function1<Integer, Unit> getOnCategoryChosen() {
        return (Function1<Integer, Unit>) this.onCategoryChosen;
    }

    /**
     * Writes the selection without notifying the adapter, so the highlight only moves when rows
     * are next bound.
     */
    public static final void setSelectedIndex(QuizSectionAdapter quizSectionAdapter, int position) {
        quizSectionAdapter.selectedIndex=position;
    }

    public static final class QuizSectionViewHolder extends BaseAdapter.BaseViewHolder {
        private CardSectionBaseBinding binding;

        public QuizSectionViewHolder(CardSectionBaseBinding cardSectionBaseBinding) {
            super(cardSectionBaseBinding.getRoot());
            this.binding = cardSectionBaseBinding;
        }

        public final CardSectionBaseBinding getBinding(){
            return this.binding;
        }
    }

}
