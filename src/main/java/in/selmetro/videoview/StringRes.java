package in.selmetro.videoview;

public final class StringRes {
    public static final int errorMessage;
    public static final int unknownErrorMessage;

    static {
        // Shown as a toast when the settings sheet can't be opened.
        errorMessage = R.string.errorMessage;

        // String resource id. Resolve it with Context.getString, as onSettingsClick does for
        // errorMessage.
        unknownErrorMessage = R.string.unknownErrorMessage;
    }
}
