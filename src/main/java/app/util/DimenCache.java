/*
 * Reads the 27 dimension resources named in DimenIds once, as integer pixel offsets, into public
 * fields numbered 1 to 27. Callers then read the fields instead of querying Resources each time.
 * Everything is loaded from the constructor, so values reflect the Context's configuration at
 * construction and do not change afterwards.
 */
package app.util;

import android.content.Context;

import res.DimenIds;

public class DimenCache {
    public int dimenOffset10;
    public int dimenOffset14;
    public int dimenOffset6;
    public int dimenOffset11;
    public int dimenOffset12;
    public int dimenOffset1;
    public int dimenOffset2;
    public int dimenOffset3;
    public int dimenOffset4;
    public int dimenOffset5;
    public int dimenOffset23;
    public int dimenOffset21;
    public int dimenOffset17;
    public int dimenOffset16;
    public int dimenOffset19;
    public int dimenOffset20;
    public int dimenOffset7;
    /**
     * Retained for the object's lifetime, though only loadDimens reads it.
     */
    Context context;
    public int dimenOffset9;
    public int dimenOffset8;
    public int dimenOffset13;
    public int dimenOffset15;
    public int dimenOffset18;
    public int dimenOffset22;
    public int dimenOffset24;

    /**
     * All fields are filled before the constructor returns. A configuration change needs a new
     * instance to pick up new values.
     */
    public DimenCache(Context context) {
        this.context = context;
        loadDimens();
    }

    private void loadDimens() {
        // getDimensionPixelOffset truncates the pixel value to an int, so 10.7 px becomes 10. An
        // id missing from the resources throws Resources.NotFoundException and aborts
        // construction.
        dimenOffset1 = context.getResources().getDimensionPixelOffset(DimenIds.dimenOffset1);
        dimenOffset2 = context.getResources().getDimensionPixelOffset(DimenIds.dimenOffset2);
        dimenOffset3 = context.getResources().getDimensionPixelOffset(DimenIds.dimenOffset3);
        dimenOffset4 = context.getResources().getDimensionPixelOffset(DimenIds.dimenOffset4);
        dimenOffset5 = context.getResources().getDimensionPixelOffset(DimenIds.dimenOffset5);
        dimenOffset6 = context.getResources().getDimensionPixelOffset(DimenIds.dimenOffset6);
        dimenOffset7 = context.getResources().getDimensionPixelOffset(DimenIds.dimenOffset7);
        dimenOffset8 = context.getResources().getDimensionPixelOffset(DimenIds.dimenOffset8);
        dimenOffset9 = context.getResources().getDimensionPixelOffset(DimenIds.dimenOffset9);

        dimenOffset10 = context.getResources().getDimensionPixelOffset(DimenIds.dimenOffset10);
        dimenOffset11 = context.getResources().getDimensionPixelOffset(DimenIds.dimenOffset11);
        dimenOffset12 = context.getResources().getDimensionPixelOffset(DimenIds.dimenOffset12);
        dimenOffset13 = context.getResources().getDimensionPixelOffset(DimenIds.dimenOffset13);
        dimenOffset14 = context.getResources().getDimensionPixelOffset(DimenIds.dimenOffset14);
        dimenOffset15 = context.getResources().getDimensionPixelOffset(DimenIds.dimenOffset15);
        dimenOffset16 = context.getResources().getDimensionPixelOffset(DimenIds.dimenOffset16);
        dimenOffset17 = context.getResources().getDimensionPixelOffset(DimenIds.dimenOffset17);
        dimenOffset18 = context.getResources().getDimensionPixelOffset(DimenIds.dimenOffset18);
        dimenOffset19 = context.getResources().getDimensionPixelOffset(DimenIds.dimenOffset19);
        dimenOffset20 = context.getResources().getDimensionPixelOffset(DimenIds.dimenOffset20);
        dimenOffset21 = context.getResources().getDimensionPixelOffset(DimenIds.dimenOffset21);
        dimenOffset22 = context.getResources().getDimensionPixelOffset(DimenIds.dimenOffset22);

        dimenOffset23 = context.getResources().getDimensionPixelOffset(DimenIds.dimenOffset23);
        dimenOffset24 = context.getResources().getDimensionPixelOffset(DimenIds.dimenOffset24);
        dimenOffset25 = context.getResources().getDimensionPixelOffset(DimenIds.dimenOffset25);
        dimenOffset26 = context.getResources().getDimensionPixelOffset(DimenIds.dimenOffset26);
        dimenOffset27 = context.getResources().getDimensionPixelOffset(DimenIds.dimenOffset27);

    }

    /**
     * These fields have no initializers, so declaring them after the method does not matter: they
     * keep the values loadDimens assigns from the constructor.
     */
    public int dimenOffset25;
    public int dimenOffset26;
    public int dimenOffset27;
}
