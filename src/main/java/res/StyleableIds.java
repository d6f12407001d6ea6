package res;

import in.vision.galaxyclasses.app.R;

/**
 * The attribute sets that the helper views read from their layouts, by the names they use.
 */
public final class StyleableIds {
    public static final int[] COOL_INPUT = R.styleable.CoolInput;
    public static final int ICON = R.styleable.CoolInput_coolIcon;
    public static final int ICON_TINT = R.styleable.CoolInput_coolIconTint;
    public static final int HINT = R.styleable.CoolInput_coolHint;
    public static final int SHOW_EYE_ICON = R.styleable.CoolInput_showEyeIcon;
    public static final int INPUT_TYPE = R.styleable.CoolInput_coolInputType;
    public static final int[] LOADING_BUTTON = R.styleable.LoadingButton;
    public static final int TITLE = R.styleable.LoadingButton_buttonTitle;
    public static final int STYLE_RES = R.styleable.LoadingButton_buttonStyleRes;
    public static final int[] ANIMATED_HAND = R.styleable.AnimatedHand;
    public static final int ORIENTATION = R.styleable.AnimatedHand_handOrientation;
    public static final int DURATION = R.styleable.AnimatedHand_handDuration;
    public static final int REPEAT_COUNT = R.styleable.AnimatedHand_handRepeatCount;
    public static final int AUTO_START = R.styleable.AnimatedHand_handAutoStart;
    public static final int HAND_SIZE = R.styleable.AnimatedHand_handSize;
    public static final int REVERSE = R.styleable.AnimatedHand_handReverse;

    private StyleableIds() {
    }
}
