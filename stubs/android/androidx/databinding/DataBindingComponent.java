/*
 * Stand-in for androidx.databinding.DataBindingComponent, which the data-binding compiler
 * generates into an app that has instance binding adapters. This app has none, so the component
 * carries no getters; the bindings only pass it along.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
