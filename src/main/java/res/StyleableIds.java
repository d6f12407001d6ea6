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

    private StyleableIds() {
    }
}
