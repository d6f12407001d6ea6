package in.selmetro.helper.ui;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;

import listener.WalkthroughListener;
import model.WalkthroughTarget;
import walkthrough.R;

public final class WalkthroughDialog extends Dialog implements DialogInterface.OnShowListener {

    // ------------------------------------------------------------------ //
    //  Companion                                                          //
    // ------------------------------------------------------------------ //

    public static final Companion Companion = new Companion();

    public static final class Companion {
        // Private constructor prevents instantiation outside the nest
        private Companion() {}
    }

    // ------------------------------------------------------------------ //
    //  Constructor                                                        //
    // ------------------------------------------------------------------ //

    public WalkthroughDialog(
            @NonNull Context context,
            @NonNull ArrayList<WalkthroughTarget> listTargets,
            @NonNull WalkthroughListener walkthroughInterface,
            @Nullable DrawerLayout drawerLayout,
            int currentPosition
    ) {
        super(context);
        this.listTargets = listTargets;
        this.walkthroughInterface = walkthroughInterface;
        this.drawerLayout = drawerLayout;
        this.currentPosition = currentPosition;
        // Default pixel offsets. They can be changed through setHandYOffset and setCardGap, and
        // take effect at the next layout of a step.
        this.handYOffset = 30.0f;
        this.cardGap = 40.0f;
    }

    // ------------------------------------------------------------------ //
    //  Properties                                                         //
    // ------------------------------------------------------------------ //

    private @Nullable DrawerLayout drawerLayout;
    private @NonNull ArrayList<WalkthroughTarget> listTargets;
    private @NonNull WalkthroughListener walkthroughInterface;
    private int currentPosition;

    /** Tracks whether the dialog has already been shown once. */
    private boolean shown;

    private float handYOffset;
    private float cardGap;

    // View references – initialised in bindViews(), hence not marked @Nullable
    private View layoutRoot;
    private View handView;
    private TextView tvDescription;
    private CardView cardviewDescription;
    private View sliderView;

    /** A drawer open/close is in progress; defer advancing to the next step. */
    private boolean pendingAdvance;

    /** An animation is currently running; ignore further user input. */
    private boolean animating;

    // ------------------------------------------------------------------ //
    //  Lifecycle                                                          //
    // ------------------------------------------------------------------ //

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Must come before setContentView; Android rejects window feature requests once content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_walkthrough);
        setupWindow();
        // Views must be bound before setupListeners, which attaches the touch listener to
        // layoutRoot.
        bindViews();
        setupListeners();
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onShow(@Nullable DialogInterface dialogInterface) {
        // The shown flag guards against running the first step twice. An empty list closes the
        // dialog at once, which still reports onDismiss.
        if (isShowing() && !shown) {
            shown = true;
            if (listTargets.size() == 0) {
                dismiss();
            } else {
                showStep();
            }
        }
    }

    @Override
    public void dismiss() {
        // The listener is notified before the window goes away. It also fires on back-press
        // cancellation, since Dialog.cancel() goes through dismiss().
        walkthroughInterface.onDismiss();
        super.dismiss();
    }

    // ------------------------------------------------------------------ //
    //  Setup                                                              //
    // ------------------------------------------------------------------ //

    private void bindViews() {
        View rootView = findViewById(R.id.walkthrough_dialog_root_view);
        layoutRoot = rootView;

        View handImg = findViewById(R.id.hand_view);
        handView = handImg;

        View description = findViewById(R.id.textview_details);
        tvDescription = (TextView) description;

        View cardDescription = findViewById(R.id.cardview_details);
        cardviewDescription = (CardView) cardDescription;

        View slider = findViewById(R.id.slider_view);
        sliderView = slider;
    }

    private void setupWindow() {
        Window window = getWindow();
        if (window == null) return;
        window.setBackgroundDrawable(
                new ColorDrawable(
                        ContextCompat.getColor(getContext(), R.color.walkthrough_window_background)
                )
        );
        window.getAttributes().dimAmount = 0.5f;
        // Bit 2 is WindowManager.LayoutParams.FLAG_DIM_BEHIND, which makes the dimAmount above
        // take effect.
        window.getAttributes().flags = window.getAttributes().flags | 2;
        window.getAttributes().width = -1;  // MATCH_PARENT
        window.getAttributes().height = -1; // MATCH_PARENT
    }

    private void setupListeners() {
        setOnShowListener(this);

        layoutRoot.setOnTouchListener((view, motionEvent) -> onLayoutTouch(this, view, motionEvent));

        final DrawerLayout drawerLayout = this.drawerLayout;
        if (drawerLayout != null) {
            drawerLayout.addDrawerListener(
                    new DrawerLayout.DrawerListener() {
                        // Called when the drawer motion state changes
                        @Override
                        public void onDrawerStateChanged(int newState) {
                        }

                        // Called when the drawer's position changes
                        @Override
                        public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                        }

                        // Called once the drawer has actually opened
                        @Override
                        public void onDrawerOpened(@NonNull View view) {
                            // Runs only while a step is waiting on the drawer, so drawer moves
                            // made by the user between steps are ignored. fadeInStep clears the
                            // flag, so a later open or close does not replay the step.
                            if (pendingAdvance) {
                                fadeInStep();
                            }
                        }

                        // Called once the drawer has actually closed
                        @Override
                        public void onDrawerClosed(@NonNull View view) {
                            if (pendingAdvance) {
                                fadeInStep();
                            }
                        }
                    }
            );
        }
    }

    /**
     * Touch handler on the root layout.
     * <p>
     * Any touch while not animating kicks off a fade-out animation; when that
     * animation ends, the current position is incremented and the next step is
     * shown.
     */
    private static boolean onLayoutTouch(
            @NonNull WalkthroughDialog dialog,
            @NonNull View view,
            MotionEvent motionEvent
    ) {
        if (!dialog.animating) {
            dialog.layoutRoot.animate()
                    .alpha(0.0f)
                    .setDuration(400L)
                    .setListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(@NonNull Animator animator) {
                            // animating is set when the animation starts, not when it is
                            // requested. The guard above therefore relies on this start callback.
                            dialog.animating = true;
                        }

                        @Override
                        public void onAnimationEnd(@NonNull Animator animator) {
                            dialog.animating = false;
                            // Advancing past the last target makes showStep dismiss the dialog.
                            dialog.currentPosition++;
                            dialog.showStep();
                        }

                        @Override
                        public void onAnimationCancel(@NonNull Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(@NonNull Animator animator) {
                        }
                    })
                    .start();
        }
        // Every touch is consumed, so nothing under the overlay receives it, even while animating.
        return true;
    }

    // ------------------------------------------------------------------ //
    //  Step display                                                       //
    // ------------------------------------------------------------------ //

    /**
     * Shows the step at the current position, or dismisses the dialog once
     * all steps are done.
     */
    private void showStep() {
        // Also reached after the last step, and directly from onShow for a list that is not empty.
        if (listTargets.isEmpty() || currentPosition >= listTargets.size()) {
            dismiss();
            return;
        }
        // When the drawer must move first, the step is shown from the drawer callback instead of
        // here.
        if (processDrawerState()) {
            fadeInStep();
        } else {
            pendingAdvance = true;
        }
    }

    /**
     * Positions the hand over the current target and sets its description.
     */
    private void bindCurrentTarget() {
        WalkthroughTarget target = listTargets.get(currentPosition);

        int[] location = new int[2];
        // Screen coordinates are used directly as the hand's X and Y. This matches only while the
        // root layout starts at the screen origin, which the full-size window set in setupWindow
        // is there to provide.
        target.getTargetView().getLocationOnScreen(location);

        // Center the hand horizontally on the target view, then apply vertical offset
        handView.setX(
                location[0] + (target.getTargetView().getWidth() - handView.getWidth()) / 2
        );
        handView.setY(location[1] + handYOffset);

        // For left-aligned targets the hand starts at the target's left edge, so the slide in
        // fadeInStep can cover the target's full width.
        if (target.isAlignedLeft()) {
            handView.setX(location[0]);
        }

        tvDescription.setText(target.getDescription());

        // Position the card and slider once the description has been laid out.
        tvDescription.getViewTreeObserver().addOnGlobalLayoutListener(
                () -> onTargetLaidOut(this)
        );
    }

    /**
     * Called on every global layout pass.  Places the description card next
     * to the hand, keeping it inside the root layout, and shows the slider
     * above the hand when the current target has one.
     */
    private static void onTargetLaidOut(@NonNull WalkthroughDialog dialog) {
        // Position card horizontally
        float cardX;
        // Horizontal clamp with worked numbers. Hand x 10 and width 60 give a centre of 40; a 200
        // px card centred there would start at -60, so it starts at the hand's x instead. With a
        // root 1080 wide and hand x 1000, the centred card would end at 1130, so it is pinned to
        // 1080 - 200 = 880. Widths are ints, so the halves truncate.
        if ((dialog.handView.getX() + dialog.handView.getWidth() / 2)
                - dialog.cardviewDescription.getWidth() / 2 < 0.0f) {
            cardX = dialog.handView.getX();
        } else if (
                dialog.handView.getX() + dialog.handView.getWidth() / 2 + dialog.cardviewDescription.getWidth() / 2
                        > dialog.layoutRoot.getWidth()
        ) {
            cardX = (float) (dialog.layoutRoot.getWidth() - dialog.cardviewDescription.getWidth());
        } else {
            cardX = dialog.handView.getX()
                    + dialog.handView.getWidth() / 2
                    - dialog.cardviewDescription.getWidth() / 2;
        }
        dialog.cardviewDescription.setX(cardX);

        // Position card vertically
        if (dialog.handView.getY()
                + dialog.handView.getHeight()
                + dialog.cardGap
                + dialog.cardviewDescription.getHeight()
                > dialog.layoutRoot.getHeight()) {
            dialog.cardviewDescription.setY(
                    dialog.handView.getY() - dialog.cardGap - dialog.cardviewDescription.getHeight()
            );
        } else {
            dialog.cardviewDescription.setY(
                    dialog.handView.getY() + dialog.handView.getHeight() + dialog.cardGap
            );
        }

        // Handle optional slider
        if (dialog.listTargets.get(dialog.currentPosition).hasSlider()) {
            dialog.sliderView.setVisibility(View.VISIBLE);
            dialog.sliderView.setX(
                    dialog.cardviewDescription.getX()
                            + dialog.cardviewDescription.getWidth() / 2
                            - dialog.sliderView.getWidth() / 2
            );
            // The slider sits directly above the hand and is centred on the card, not the hand.
            dialog.sliderView.setY(dialog.handView.getY() - dialog.sliderView.getHeight());
        } else {
            dialog.sliderView.setVisibility(View.GONE);
        }
    }

    // ------------------------------------------------------------------ //
    //  Drawer helpers                                                     //
    // ------------------------------------------------------------------ //

    /**
     * Called by showStep().  If the drawer state needs to change before this
     * step can proceed, starts the change and returns false; caller must
     * defer until the drawer settles.  Returns true when ready to animate.
     */
    private boolean processDrawerState() {
        // The drawer is toggled only when the drawer requirement changes between consecutive
        // steps. Step 0 has no previous step, so the drawer is opened only if that step needs it.
        // Returning false leaves the fade-in to the drawer listener, through the pendingAdvance
        // flag set in showStep.
        if (currentPosition == 0) {
            if (listTargets.get(currentPosition).requiresDrawer()) {
                setDrawerOpen(true);
                return false;
            }
            return true;
        }

        if (listTargets.get(currentPosition).requiresDrawer()
                && !listTargets.get(currentPosition - 1).requiresDrawer()) {
            setDrawerOpen(true);
            return false;
        }

        if (!listTargets.get(currentPosition).requiresDrawer()
                && listTargets.get(currentPosition - 1).requiresDrawer()) {
            setDrawerOpen(false);
            return false;
        }
        return true;
    }

    private void setDrawerOpen(boolean open) {
        final DrawerLayout drawerLayout = this.drawerLayout;
        if (drawerLayout == null) return;
        if (open) {
            drawerLayout.openDrawer(8388611); // GravityCompat.START
        } else {
            drawerLayout.closeDrawers();
        }
    }

    // ------------------------------------------------------------------ //
    //  Hand / card animations                                             //
    // ------------------------------------------------------------------ //

    /**
     * Binds the current target, fades the layout in, then starts the hand
     * animation the target asks for.
     */
    private void fadeInStep() {
        // Cleared first so the second drawer callback, or a repeated one, does not re-bind the
        // step.
        pendingAdvance = false;
        bindCurrentTarget();
        layoutRoot.animate()
                .alpha(1.0f)
                .setDuration(400L)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(@NonNull Animator animator) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(@NonNull Animator animator) {
                        // animating stays true until the hand animation chain ends, so touches
                        // cannot advance the step mid-gesture. A slider takes precedence over left
                        // alignment.
                        if (listTargets.get(currentPosition).hasSlider()) {
                            postAnimateHandStep(true, 1);
                        } else if (listTargets.get(currentPosition).isAlignedLeft()) {
                            postSlideHand(
                                    listTargets.get(currentPosition).getTargetView().getWidth(),
                                    true
                            );
                        } else {
                            animating = false;
                        }
                    }

                    @Override
                    public void onAnimationCancel(@NonNull Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(@NonNull Animator animator) {
                    }
                })
                .start();
    }

    /**
     * @param targetWidth width of the view the hand slides across (px)
     * @param forward     true  — slides right across the target, then schedules the way back
     *                    false — slides back left and ends the animation
     */
    private void slideHand(final WalkthroughDialog dialog, int targetWidth, boolean forward) {
        // Forward and back use the same distance, so the hand ends where it started. For example,
        // a 300 px target and a 60 px hand give 240 px right, then 240 px left.
        ViewPropertyAnimator builder = dialog.handView.animate()
                .xBy((targetWidth - dialog.handView.getWidth()) * (forward ? 1 : -1))
                .setDuration(800L)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(@NonNull Animator animator) {
                        dialog.animating = true;
                    }

                    @Override
                    public void onAnimationEnd(@NonNull Animator animator) {
                        if (forward) {
                            dialog.postSlideHand(targetWidth, false);
                        } else {
                            dialog.animating = false;
                        }
                    }

                    @Override
                    public void onAnimationCancel(@NonNull Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(@NonNull Animator animator) {
                    }
                });
        builder.start();
    }

    private void postSlideHand(int targetWidth, boolean forward) {
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> slideHand(this, targetWidth, forward),
                400L
        );
    }

    /**
     * Animates the hand along a 3-phase path when the target uses a slider:
     *   step 1  move left  80 px  → step 1 ends, calls step 2
     *   step 2  move right 160 px → step 2 ends, calls step 3
     *   step 3  move left  80 px  → step 3 ends, animating = false
     *
     * @param moveLeft true  = negative X offset  (first and last leg)
     *                 false = positive X offset  (middle leg)
     * @param step     current phase count (1-based)
     */
    private void animateHandStep(final WalkthroughDialog dialog, boolean moveLeft, int step) {
        // The three legs sum to -80 + 160 - 80 = 0, returning the hand to its start. Each leg is
        // preceded by a 400 ms post delay.
        ViewPropertyAnimator builder = dialog.handView.animate()
                .xBy(moveLeft ? -80.0f : 160.0f)
                .setDuration(400L)
                .setListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(@NonNull Animator animator) {
                        dialog.animating = true;
                    }

                    @Override
                    public void onAnimationEnd(@NonNull Animator animator) {
                        if (step == 1) {
                            dialog.postAnimateHandStep(false, 2);
                        } else if (step == 2) {
                            dialog.postAnimateHandStep(true, 3);
                        } else if (step == 3) {
                            dialog.animating = false;
                        }
                    }

                    @Override
                    public void onAnimationCancel(@NonNull Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(@NonNull Animator animator) {
                    }
                });
        builder.start();
    }

    private void postAnimateHandStep(boolean moveLeft, int step) {
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> animateHandStep(this, moveLeft, step),
                400L
        );
    }

    // ------------------------------------------------------------------ //
    //  Setters exposed for external customisation                         //
    // ------------------------------------------------------------------ //

    public void setCardGap(float gap) {
        cardGap = gap;
    }

    public void setHandYOffset(float offset) {
        handYOffset = offset;
    }
}
