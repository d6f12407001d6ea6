/*
 * Upcasts a MutableLiveData to LiveData so callers see a read-only type. The same object is
 * returned.
 */
package app.util;

import androidx.lifecycle.LiveData;

import kotlin.jvm.internal.Intrinsics;

public final class LiveDataKt {
    public static final <T> LiveData<T> asLiveData(androidx.lifecycle.MutableLiveData<T> $this$asLiveData) {
        Intrinsics.checkNotNullParameter($this$asLiveData, "<this>");
        return $this$asLiveData;
    }
}
