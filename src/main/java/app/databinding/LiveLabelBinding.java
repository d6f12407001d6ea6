/*
 * Drives a single label from an observed LiveSession, switching between a "live" text and a "live
 * in" countdown text and hiding the label when the state is NOT_LIVE. setModel registers the
 * session as observable field 0, so the session's own change notifications reach onFieldChange and
 * set dirty bits without a new setModel call. Each notification maps to one low bit.
 * executeBindings then computes visibility, colour, background and caps only for bits 1, 2 and 8,
 * but recomputes the text for any of the four low bits.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import app.model.LiveSession;
import in.vision.galaxyclasses.app.R;

public class LiveLabelBinding extends ItemDataBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewIdToIndex;

	static {
		sIncludes = null;
		sViewIdToIndex = null;
	}

	private final TextView liveLabel;
	private long dirtyFlags;

	public LiveLabelBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewIdToIndex));
	}

	private LiveLabelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Local field count 1 reserves the registration slot that setModel fills with the session.
		super(bindingComponent, root, 1);
		this.dirtyFlags = -1;
		this.liveLabel = (TextView) bindings[0];
		this.liveLabel.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	/**
	 * Field id 0 means all properties changed and maps to bit 1; the other two ids map to bits 2
	 * and 4, and any other id is ignored and returns false.
	 */
	private boolean handleModelChange(LiveSession liveSession, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 1;
				return true;
			}
		}
		if (fieldId == 27) {
			synchronized (this) {
				this.dirtyFlags |= 2;
				return true;
			}
		}
		if (fieldId == 29) {
			synchronized (this) {
				this.dirtyFlags |= 4;
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.dirtyFlags != 0) {
				return true;
			}
			return false;
		}
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Bit 8 is the full-invalidate bit, so masks 15 and 11 both include it.
			this.dirtyFlags = 8;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return handleModelChange((LiveSession) object, fieldId);
			default:
				return false;
		}
	}

	@Override
	public void setModel(LiveSession model) {
		// Registers the new session and drops the previous one, so only the current model's
		// notifications set dirty bits.
		updateRegistration(0, model);
		this.model = model;
		synchronized (this) {
			this.dirtyFlags |= 1;
		}
		notifyPropertyChanged(31);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		String str = null;
		int i = View.VISIBLE;
		boolean live = false;
		boolean isLive = false;
		Drawable drawable = null;
		int i2 = 0;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		LiveSession session = this.model;
		// Mask 15 covers every low bit. Example: a notification with the id mapped to bit 4 enters
		// this block but not the mask-11 blocks below, so only the text is refreshed.
		if ((dirtyFlags & 15) != 0) {
			LiveSession.LiveState state = null;
			if (session != null) {
				state = session.getLiveState();
			}
			live = state == LiveSession.LiveState.LIVE;
			// flags above 0xf record which branch of the LIVE / NOT_LIVE checks was taken
			if ((dirtyFlags & 11) != 0) {
				if (live) {
					dirtyFlags |= 160;
					dirtyFlags |= 512;
				} else {
					dirtyFlags |= 80;
					dirtyFlags |= 256;
				}
			}
			if ((dirtyFlags & 15) != 0) {
				if (live) {
					// Bit 4096 (not live) selects the countdown text below; a null session counts
					// as not live.
					dirtyFlags |= 8192;
				} else {
					dirtyFlags |= 4096;
				}
			}
			if ((dirtyFlags & 11) != 0) {
				// Colour, background and caps are set in the same pass as visibility, so they
				// always change together.
				drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.liveLabel.getContext(), R.drawable.button_background);
				i2 = ViewDataBinding.getColorFromResource(this.liveLabel, R.color.white);
				isLive = live;
			}
			if ((dirtyFlags & 11) != 0) {
				boolean isStatus = false;
				if (state == LiveSession.LiveState.NOT_LIVE) {
					isStatus = true;
				}
				if ((dirtyFlags & 11) != 0) {
					if (isStatus) {
						dirtyFlags |= 2048;
					} else {
						dirtyFlags |= 1024;
					}
				}
				// Only NOT_LIVE hides the label. Any other state, null included, leaves it visible.
				if (isStatus) {
					i = View.GONE;
				}
			}
		}
		// Example: a NOT_LIVE session with countdown "05:00" formats R.string.live_in with that
		// value; a null session passes a null argument to the format.
		if ((dirtyFlags & 4096) != 0) {
			String countdown = null;
			if (session != null) {
				countdown = session.getCountdown();
			}
			str = this.liveLabel.getResources().getString(R.string.live_in, new Object[]{countdown});
		}
		// When live, bit 4096 was never set, so this is the only assignment of str.
		if ((dirtyFlags & 15) != 0 && live) {
			str = this.liveLabel.getResources().getString(R.string.live);
		}
		if ((dirtyFlags & 11) != 0) {
			this.liveLabel.setVisibility(i);
			this.liveLabel.setTextColor(i2);
			androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.liveLabel, drawable);
			// setAllCaps exists only from API 14, so older builds skip it.
			if (getBuildSdkInt() >= 14) {
				this.liveLabel.setAllCaps(isLive);
			}
		}
		if ((dirtyFlags & 15) != 0) {
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.liveLabel, str);
		}
	}
}
