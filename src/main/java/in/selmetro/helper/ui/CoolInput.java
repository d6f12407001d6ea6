/*
 * Builds a horizontal row with a dimmed icon on the left and a Material TextInputLayout wrapping a
 * single-line edit text. It then configures them from styled attributes. Each setter stores its
 * value in a field and pushes it to the child view when that view exists. For that reason the
 * constructor creates the children first, then applies icon, tint, hint, eye toggle and input type
 * through those same setters. Text is read back live from the edit text rather than from the
 * stored field.
 */
package in.selmetro.helper.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;

import res.DimenIds;
import res.StyleableIds;

public final class CoolInput extends LinearLayout {

    private ImageView imageView;
    private TextInputLayout textInput;
    private AppCompatEditText editText;

    private String hint;
    /**
     * Boxed types let null mean "not set"; the setters skip the view update for a null icon or
     * tint.
     */
    private Integer icon;
    private Boolean showEyeIcon;
    private Integer iconTint;
    private InputType inputType = InputType.TEXT;

    public CoolInput(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Must come before the attribute handling, because the setters below only update child
        // views that already exist.
        setupLayout();

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributeSet, StyleableIds.COOL_INPUT, 0, 0);

        try {
            // -1 marks a missing icon attribute and leaves the image view empty.
            int icon = typedArray.getResourceId(StyleableIds.ICON, -1);
            if (icon != -1)
                setIcon(icon);

            // Read as a color resource id, not a color value, because setIconTint resolves it
            // through ContextCompat.
            int iconTint = typedArray.getResourceId(StyleableIds.ICON_TINT, -1);
            if (iconTint != -1)
                setIconTint(iconTint);

            setHint(typedArray.getString(StyleableIds.HINT));
            // With no attribute the eye toggle is enabled.
            setShowEyeIcon(typedArray.getBoolean(StyleableIds.SHOW_EYE_ICON, true));
            // The integer attribute indexes InputType in declaration order: 0 TEXT, 1 EMAIL, 2
            // NUMBER, 3 PASSWORD, 4 ALPHABET_AND_SPACE; any other value throws.
            setInputType(InputType.values()[typedArray.getInt(StyleableIds.INPUT_TYPE, 0)]);
        } finally {
            typedArray.recycle();
        }
    }

    private void setupLayout() {
        setOrientation(LinearLayout.HORIZONTAL);
        // Bottom gravity aligns the icon with the lower edge of the row, level with the edit text.
        setGravity(Gravity.BOTTOM);
        // This padding and the 8 bottom margin below are raw pixels, while the icon size and right
        // margin come from dimension resources.
        setPadding(20, 0, 20, 0);

        int size = getResources().getDimensionPixelOffset(DimenIds.ICON_SIZE);
        imageView = new ImageView(getContext());
        LayoutParams params = new LayoutParams(size, size);
        params.setMargins(0, 0, getResources().getDimensionPixelOffset(DimenIds.ICON_MARGIN), 8);

        imageView.setLayoutParams(params);
        imageView.setAlpha(0.6f);// Dim the icon.
        addView(imageView); // Add the image to layout.

        textInput = new TextInputLayout(getContext());
        textInput.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText = new AppCompatEditText(getContext());
        editText.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.setSingleLine(); // Single-line input
        // The edit text sits inside the TextInputLayout, so the hint and password toggle set on
        // that layout apply to it.
        textInput.addView(editText);
        addView(textInput); // Add the editText layout to the group
    }

    public String getHint() {
        return hint;
    }

    public Integer getIcon() {
        return icon;
    }

    public Integer getIconTint() {
        return iconTint;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public InputType getInputType() {
        return inputType;
    }

    public Boolean getShowEyeIcon() {
        return showEyeIcon;
    }

    /**
     * Holds the last value passed to setText; getText ignores it and reads the edit text instead.
     */
    private String text;

    public String getText() {
        return editText != null ? String.valueOf(editText.getText()) : null;
    }

    public void setHint(String hint) {
        this.hint = hint;
        if (textInput != null)
            textInput.setHint(hint);
    }

    public void setIcon(Integer icon) {
        this.icon = icon;
        if (icon != null && imageView != null) {
            imageView.setImageResource(icon);
        }
    }

    /**
     * Tints the icon with the color resource, resolved by {@link ContextCompat#getColor(Context, int)}.
     */
    public void setIconTint(Integer iconTint) {
        this.iconTint = iconTint;
        if (iconTint != null && imageView != null) {
            imageView.setColorFilter(ContextCompat.getColor(getContext(), iconTint));// Tint icon color
        }
    }

    public void setInputType(InputType value) {
        this.inputType = value;
        if (editText != null)
            switch (value) {
                case PASSWORD:
                    editText.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    break;
                case NUMBER:
                    editText.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
                    break;
                case EMAIL:
                    editText.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    break;
                case TEXT:
                    editText.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
                    break;
                // Uses the plain text class and adds the filter from
                // TextFilters.setLettersOnlyFilter on top of it.
                case ALPHABET_AND_SPACE:
                    editText.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
                    TextFilters.setLettersOnlyFilter(editText);
                    break;
            }

    }

    /**
     * Determines if the password visibility toggle should be shown.
     */
    public void setShowEyeIcon(Boolean showEyeIcon) {

        this.showEyeIcon = showEyeIcon;
        if (textInput != null)
            textInput.setPasswordVisibilityToggleEnabled((showEyeIcon != null) && showEyeIcon);

    }

    public void setText(String text) {
        this.text = text;
        // A null text leaves the edit text's content unchanged; only the field is updated.
        if (editText != null && text != null) {
            editText.setText(text, TextView.BufferType.EDITABLE);
        }
    }

    /**
     * Input types supported by this view.
     */
    public enum InputType {TEXT, EMAIL, NUMBER, PASSWORD, ALPHABET_AND_SPACE}

}
