/*
 * Holds the views of an assignment row as public final fields, each filled once by the constructor
 * from views that the concrete binding has already found. It also keeps the item and the position
 * that setItem and setPosition store; the concrete binding reads these when it next rebinds.
 * setIconRes works only on the stored views, so it can be called at any time after construction.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import classroom.ClassroomAssignment;
import in.selmetro.helper.ui.VisionDownloadButton;

public abstract class AbstractAssignmentBinding extends ViewDataBinding  {
    public final VisionDownloadButton downloadButton;
    public final VisionDownloadButton downloadButtonAlt;
    public final VisionDownloadButton downloadButtonExtra;
    public final TextView countText;
    public final ImageButton moreButton;
    public final TextView nameText;
    public final TextView pathText;
    public final TextView statusText;
    public final TextView titleText;
    public final VisionDownloadButton uploadButton;
    public final LinearLayout layoutBottom;
    public final LinearLayout layoutCheck;
    public final LinearLayout layoutMiddle;
    public final LinearLayout layoutRow;
    public final LinearLayout layoutTop;

    /**
     * These hold the last values passed to setItem and setPosition, and either may be null.
     * AssignmentBinding binds a null item as an empty row and a null position as color 0.
     */
    protected ClassroomAssignment mItem;
    protected Integer mPosition;

    /**
     * Views are matched by argument position, not by name. The argument named bottom becomes
     * layoutTop, top becomes layoutBottom, and so on down the list, so a subclass must pass each
     * view in the slot of the field it should fill.
     */
    protected AbstractAssignmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout bottom, LinearLayout top, TextView attachment, VisionDownloadButton checked
        , VisionDownloadButton question, VisionDownloadButton unchecked, ImageButton fileAttachment
        , TextView filePath, TextView title, LinearLayout layoutAttachment, TextView name
        , TextView path, LinearLayout layoutDownload, LinearLayout layoutDueDate, VisionDownloadButton uploadAssignment
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutTop = bottom;
        this.layoutBottom = top;
        this.titleText = attachment;
        this.downloadButton = checked;
        this.downloadButtonAlt = question;
        this.downloadButtonExtra = unchecked;
        this.moreButton = fileAttachment;
        this.nameText = filePath;
        this.statusText = title;
        this.layoutMiddle = layoutAttachment;
        this.countText = name;
        this.pathText = path;
        this.layoutCheck = layoutDownload;
        this.layoutRow = layoutDueDate;
        this.uploadButton = uploadAssignment;
    }

    /**
     * Implementations store the value and schedule a rebind, so the views change on the next
     * binding pass and not during this call.
     */
    public abstract void setItem(ClassroomAssignment Item);

    /** The assignment's icon, drawn at the start of its title (null: none). */
    public void setIconRes(Integer iconRes) {
        // This sets only the left compound drawable of statusText, sized to its intrinsic bounds.
        // A null id becomes resource 0, which removes the drawable, and the top, right and bottom
        // drawables are cleared on every call.
        statusText.setCompoundDrawablesWithIntrinsicBounds(iconRes == null ? 0 : iconRes, 0, 0, 0);
    }

    public abstract void setPosition(Integer position);
}
