package app.util;

import androidx.lifecycle.LiveData;

import app.util2.l_2;

public final class LiveDataKt {
    /**
     * Returns the same instance, typed only as LiveData.
     */
    public static final <T> LiveData<T> asLiveData(androidx.lifecycle.o_2<T> $this$asLiveData) {
        l_2.d($this$asLiveData, "<this>");
        return $this$asLiveData;
    }
}
