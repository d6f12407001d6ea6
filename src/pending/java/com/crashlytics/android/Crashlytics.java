/*
 * Groups three sub-kits, for reporting, attributes and settings, into one Kit that exposes them
 * through getKits. The public constructor creates default components and delegates to the
 * package-private one, which assigns the fields and then builds the kits collection from them. Its
 * background work does nothing and returns null.
 */
package com.crashlytics.android;

import reporting.ReportingComponent;
import attributes.AttributesComponent;
import settings.SettingsComponent;

import util.support.Kit;
import util.support.KitGroup;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public class Crashlytics extends Kit<Void> implements KitGroup {
    public final ReportingComponent reportingComponent;
    public final AttributesComponent attributesComponent;
    public final SettingsComponent settingsComponent;
    public final Collection<? extends Kit> kits;

    public Crashlytics() {
        this(new ReportingComponent(), new AttributesComponent(), new SettingsComponent());
    }

    @Override
    public Collection<? extends Kit> getKits() { return this.kits; }

    @Override
    public String getIdentifier() { return "com.crashlytics.sdk.android:crashlytics"; }

    @Override
    public String getVersion() { return "2.10.1.34"; }

    Crashlytics(ReportingComponent reportingComponent, AttributesComponent attributesComponent, SettingsComponent settingsComponent) {
        this.reportingComponent = reportingComponent;
        this.attributesComponent = attributesComponent;
        this.settingsComponent = settingsComponent;
        // Wrapping Arrays.asList in unmodifiableCollection blocks adding, removing or replacing
        // kits through getKits.
        this.kits = Collections.unmodifiableCollection(Arrays.asList(new Kit[]{reportingComponent, attributesComponent, settingsComponent}));
    }

    @Override
    protected Void doInBackground() { return null; }
}
