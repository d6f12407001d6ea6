/*
 * Abstract base for the card-section layout binding. It holds the card and section-name views
 * found in the inflated layout, plus the TestSection model. A concrete subclass stores that model
 * in setCardSectionItem and renders it during its binding pass.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.model.TestSection;

public abstract class CardSectionBaseBinding extends ViewDataBinding {
    public final CardView card;
    public final TextView sectionName;

    protected TestSection mCardSection;

    protected CardSectionBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView card, TextView sectionName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.sectionName = sectionName;
    }

    public abstract void setCardSectionItem(TestSection cardSectionItem);
}
