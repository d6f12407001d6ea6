/*
 * Places a hand image at one edge of a linear layout, picked by the orientation attribute. It
 * waits for the first layout pass to learn the view's size, then builds a translate animation that
 * slides the hand to the opposite edge. Styled attributes set the hand size, duration, repeat
 * count, auto-start and whether the hand is hidden at the end. The animation starts itself on that
 * first layout or waits for play(). Repeat and end events are forwarded, with this view's id, to
 * an optional AnimationCallbacks.
 */
package in.selmetro.helper.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import res.DrawableIds;
import res.StyleableIds;

/**
 * A view that slides a hand image across its bounds.
 */
public final class AnimatedHand extends LinearLayout {

    public static final Companion companion = new Companion();
    /**
     * Built only inside the first global layout callback, so it stays null until the view has been
     * laid out once.
     */
    private TranslateAnimation slideAnimation;
    private ImageView handView;
    /**
     * Guards the layout listener so the distances and the animation are computed once, from the
     * first measured size.
     */
    private boolean started;
    private boolean autoStart = true;
    private boolean hideOnEnd;
    /**
     * The orientation sets only one of deltaY and deltaX; the other stays 0, so the hand moves
     * along a single axis.
     */
    private float deltaY;
    private float deltaX;
    /**
     * Width and height of the hand in pixels; also subtracted from the view size so the hand stops
     * flush with the far edge.
     */
    private int handSize = 160;
    private int duration = 400;
    /**
     * Defaults to TOP_TO_BOTTOM, the first enum constant.
     */
    private Orientation orientation = Orientation.values()[0];

    private int repeatCount = 0;
    /**
     * Counts repeat events for the callbacks; it starts at 0 and is never reset, so the first
     * repeat reports 1.
     */
    private int currentRepeat;

    private AnimationCallbacks callbacks;

    public AnimatedHand(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.ANIMATED_HAND, 0, 0);

        try {
            // The integer attribute indexes Orientation in declaration order: 0 TOP_TO_BOTTOM, 1
            // RIGHT_TO_LEFT, 2 BOTTOM_TO_TOP, 3 LEFT_TO_RIGHT; any other value throws
            // ArrayIndexOutOfBoundsException.
            this.orientation = Orientation.values()[typedArray.getInt(StyleableIds.ORIENTATION, 0)];
            this.duration = typedArray.getInt(StyleableIds.DURATION, 400);
            this.repeatCount = typedArray.getInt(StyleableIds.REPEAT_COUNT, 0);
            this.autoStart = typedArray.getBoolean(StyleableIds.AUTO_START, true);
            // getDimension converts the attribute to pixels; the 160f fallback is used as pixels,
            // and the cast drops any fraction.
            this.handSize = (int) typedArray.getDimension(StyleableIds.HAND_SIZE, 160f);
            this.hideOnEnd = typedArray.getBoolean(StyleableIds.REVERSE, false);
        } finally {
            typedArray.recycle();
        }

        // Runs after the attributes are read because the hand size and the starting gravity depend
        // on them.
        setupViews(); // Setup default views.
    }

    private void setupViews() {
        setOrientation(LinearLayout.HORIZONTAL);
        handView = new ImageView(getContext()); // The animated hand

        final LayoutParams params = new LayoutParams(handSize, handSize); // Set the size of the hand
        handView.setLayoutParams(params);
        // Set the hand image.
        handView.setImageResource(DrawableIds.HAND);

        // Place the hand where the animation starts
        switch (this.orientation) {
            // Gravity puts the hand at the edge where the slide begins; the later translation is
            // measured from this spot.
            case TOP_TO_BOTTOM: {
                setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                break;
            }
            case BOTTOM_TO_TOP: {
                setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                break;
            }
            case LEFT_TO_RIGHT: {
                setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                break;
            }
            case RIGHT_TO_LEFT: {
                setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                break;
            }
        }
        addView(handView);
        registerLayoutListener();

    }

    /**
     * Once laid out, calculate the distance by which the hand needs to translate and build the animation.
     */
    private void registerLayoutListener() {
        // The listener is never removed and fires on every layout pass; the started flag lets only
        // the first pass do any work.
        getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (!started) {
                started = true;
                switch (this.orientation) {
                    case TOP_TO_BOTTOM: {
                        // Example: a view 1000 px tall with handSize 160 gives deltaY 840, so the
                        // hand's top moves from 0 to 840 and its bottom meets the bottom edge.
                        deltaY = getHeight() - handSize;
                        break;
                    }
                    case BOTTOM_TO_TOP: {
                        // Negative distance moves upward; from bottom gravity, a 1000 px view and
                        // a 160 px hand give -840.
                        deltaY = -getHeight() + handSize;
                        break;
                    }
                    case LEFT_TO_RIGHT: {
                        deltaX = getWidth() - handSize;
                        break;
                    }
                    case RIGHT_TO_LEFT: {
                        deltaX = -getWidth() + handSize;
                        break;
                    }
                }
                slideAnimation = new TranslateAnimation(0, deltaX, 0, deltaY);
                // Each pass lasts duration times (repeatCount + 1): duration 400 with repeatCount
                // 2 makes each pass 1200 ms, and three passes take 3600 ms.
                slideAnimation.setDuration((long) duration * (repeatCount + 1));
                // Keeps the hand at its translated position after the last pass instead of
                // snapping back.
                slideAnimation.setFillAfter(true);
                slideAnimation.setRepeatCount(this.repeatCount);
                slideAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Hides the hand only through alpha; it stays in the layout and keeps its
                        // space.
                        if (hideOnEnd)
                            handView.setAlpha(0);
                        // Callbacks are read when the event fires, so a listener set after the
                        // animation was built still receives events.
                        AnimationCallbacks callbacks = getCallbacks();
                        if (callbacks != null)
                            callbacks.onAnimationEnd(getId());
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        currentRepeat++;
                        AnimationCallbacks callbacks = AnimatedHand.this.getCallbacks();
                        if (callbacks != null)
                            callbacks.onAnimationRepeat(getId(), currentRepeat);
                    }
                });
                // Without auto-start the built animation waits for play().
                if (autoStart) {
                    handView.startAnimation(slideAnimation);
                }

            }
        });
    }

    /**
     * Start the animation. Should not be invoked unless autoStart is false.
     */
    public void play() {
        // Works only when autoStart is false, and needs the first layout pass to have built
        // slideAnimation.
        if (this.autoStart) {
            throw new IllegalStateException("Animation can't be started again");
        } else
            this.handView.startAnimation(this.slideAnimation); // Play the animation programmatically
    }

    /**
     * Sets the animation callbacks; null until set.
     * (See {@link AnimationCallbacks})
     */
    public void setCallbacks(AnimationCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    // Getters.
    public AnimationCallbacks getCallbacks() {
        return callbacks;
    }

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Invoked when an animation event occurs.
     *
     */
    public interface AnimationCallbacks {
        /**
         * Invoked when animation has ended
         */
        void onAnimationEnd(int hand);

        /**
         * Invoked on each repeat with the number of repeats so far, starting at 1.
         */
        void onAnimationRepeat(int hand, int currentRepeat);

    }

    /**
     * Acceptable orientations for animation
     */
    public enum Orientation {
        /**
         * The order here fixes which integer the orientation attribute maps to.
         */
        TOP_TO_BOTTOM, RIGHT_TO_LEFT, BOTTOM_TO_TOP, LEFT_TO_RIGHT,// LTR orientation
    }
}
