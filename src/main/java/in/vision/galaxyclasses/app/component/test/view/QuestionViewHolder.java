/*
 * View holder that finds the question text view once when built and returns it from
 * getQuestionText, so binding code need not look it up again.
 */
package in.vision.galaxyclasses.app.component.test.view;

import android.view.View;
import android.widget.TextView;

import in.vision.galaxyclasses.app.ViewIds;

import holder.QuizViewHolder;

public final class QuestionViewHolder extends QuizViewHolder {
    private TextView questionText;

    public QuestionViewHolder(View itemView) {
        super(itemView);
        // Null if the item layout has no view with this id.
        TextView questionText = (TextView) itemView.findViewById(ViewIds.question_text);
        this.questionText = questionText;
    }

    public final TextView getQuestionText() {
        return this.questionText;
    }
}
