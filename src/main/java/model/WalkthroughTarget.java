/*
 * Each step also says which side its text aligns to, whether a slider shows and whether the drawer
 * must be open.
 */
package model;

import android.view.View;

/**
 * One step of a walkthrough: the view it points at and what it says about it.
 */
public interface WalkthroughTarget {
    View getTargetView();

    String getDescription();

    boolean isAlignedLeft();

    boolean hasSlider();

    boolean requiresDrawer();
}
