/*
 * Looks up the question card and label once in the constructor so binding never searches the tree
 * again; the card view getter returns the item view itself.
 */
package holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.vision.galaxyclasses.app.ViewIds;

/**
 * A question cell of the test's question navigator (grid and list): the whole cell, which
 * SectionQuestionAdapter colours through its question card and check mark, the card that takes
 * the click, and the question number.
 */
public class QuizViewHolder extends RecyclerView.ViewHolder {
    private final View cardView;
    private final View clickView;
    private final TextView questionNumber;

    public QuizViewHolder(View itemView) {
        super(itemView);
        this.cardView = itemView;
        // findViewById returns null when the layout lacks the id, and the getters then return
        // null.
        this.clickView = itemView.findViewById(ViewIds.questionCard);
        this.questionNumber = itemView.findViewById(ViewIds.questionLabel);
    }

    public final View getCardView() {
        return cardView;
    }

    public final View getClickView() {
        return clickView;
    }

    public final TextView getQuestionNumber() {
        return questionNumber;
    }
}
