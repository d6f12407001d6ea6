/*
 * Callbacks for PDF resource items being added or removed, filtered by matches.
 */
package app.events2;

import app.content.PdfResourcesData;

public interface ItemEvents {

    boolean matches(PdfResourcesData item);

    void onAdded(PdfResourcesData item);

    void onRemoved(PdfResourcesData item);
}
