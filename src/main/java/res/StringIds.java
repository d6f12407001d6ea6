/*
 * One constant, shareChooserTitle, holds the ID of the string used as the share chooser's title.
 */
package res;

import in.vision.galaxyclasses.app.R;

/**
 * The string resources that app.util.IntentsKt and the helper views read, by the names they use.
 */
public final class StringIds {
    public static final int shareChooserTitle = R.string.share_chooser_title;

    private StringIds() {
    }
}
