/*
 * Pairs one loaded value with a staleness flag; both fields are final, set only by the
 * constructor, and the getters return them unchanged.
 */
package com.huawei.hms.jos.games;

/**
 * Loaded data with a flag that tells whether it may be out of date.
 */
public class AnnotatedData<T> {
    public final T data;

    public final boolean isStale;

    public AnnotatedData(T data, boolean isStale) {
        this.data = data;
        this.isStale = isStale;
    }

    public T get() {
        return data;
    }

    public boolean isStale() {
        return isStale;
    }
}
