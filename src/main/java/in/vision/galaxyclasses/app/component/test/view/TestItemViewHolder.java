/*
 * View holder for a test item that only passes the item view to QuizViewHolder.
 */
package in.vision.galaxyclasses.app.component.test.view;

import android.view.View;

import holder.QuizViewHolder;

public final class TestItemViewHolder extends QuizViewHolder {


    public TestItemViewHolder(View itemView) {
        super(itemView);
    }
}
