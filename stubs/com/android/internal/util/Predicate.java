// Stand-in for the hidden framework interface that Fresco 1.3.0 calls and android-all 15 no longer has.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
