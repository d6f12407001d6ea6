/*
 * Maps the layout resource ids for the buffering, controls, error and main video views into static
 * constants. The controls constant points at the vertical controls layout.
 */
package in.selmetro.videoview;

public final class LayoutRes {
    public static final int bufferingLayout;

    public static final int controlsLayout;

    public static final int errorLayout;

    // Main layout, displayed as part of the root `FrameLayout`
    public static final int videoLayout;

    static {
        bufferingLayout = R.layout.buffering_layout;
        controlsLayout = R.layout.controls_layout_vertical;
        errorLayout = R.layout.error_layout;
        videoLayout = R.layout.video_layout;
    }
}
