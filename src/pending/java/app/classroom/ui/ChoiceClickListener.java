/*
 * Click listener that holds an owner reference, six radio buttons, a SelfTestAdapter and a
 * position, all captured when it is built, and forwards each click with the clicked view to the
 * static SelfTestAdapter.onOptionClicked.
 */
package app.classroom.ui;

import android.view.View;
import android.widget.RadioButton;

public final class ChoiceClickListener implements View.OnClickListener {
    /**
     * Ref.ObjectRef is Kotlin's mutable box, so the value it holds can change after this listener
     * is built, and onOptionClicked sees the value current at click time.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef owner;
    public final RadioButton radioButton1;
    public final SelfTestAdapter callbacks;
    public final int position;
    public final RadioButton radioButton2;
    public final RadioButton radioButton3;
    public final RadioButton radioButton4;
    public final RadioButton radioButton5;
    public final RadioButton radioButton6;

    public ChoiceClickListener(kotlin.jvm.internal.Ref.ObjectRef owner, RadioButton radioButton1, SelfTestAdapter callbacks, int position, RadioButton radioButton2, RadioButton radioButton3, RadioButton radioButton4, RadioButton radioButton5, RadioButton radioButton6) {
        this.owner = owner;
        this.radioButton1 = radioButton1;
        this.callbacks = callbacks;
        this.position = position;
        this.radioButton2 = radioButton2;
        this.radioButton3 = radioButton3;
        this.radioButton4 = radioButton4;
        this.radioButton5 = radioButton5;
        this.radioButton6 = radioButton6;
    }

    @Override
    public final void onClick(View view) {
        // The arguments follow onOptionClicked's parameter order, with radioButton1 between owner
        // and callbacks; swapping them would hand the adapter the wrong buttons.
        SelfTestAdapter.onOptionClicked(owner, radioButton1, callbacks, position, radioButton2, radioButton3, radioButton4, radioButton5, radioButton6, view);
    }
}
