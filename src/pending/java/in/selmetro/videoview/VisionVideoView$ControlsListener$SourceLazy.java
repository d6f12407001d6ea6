package in.selmetro.videoview;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.player.media.Source;

/**
 * Supplies the view's current source to the settings sheet.
 */
final class VisionVideoView$ControlsListener$SourceLazy extends Lambda<Source> implements Function0<Source> {
    final VisionVideoView view;

    @NonNull
    @Override
    public final Source invoke() {
        // Reads the view's field at call time. It is created only after onSettingsClick has found
        // a non-null source.
        Source source = VisionVideoView.sourceOf(view);

        return source;
    }

    VisionVideoView$ControlsListener$SourceLazy(VisionVideoView view) {
        // Arity 0, matching Function0's no-argument invoke.
        super(0);
        this.view = view;
    }
}
