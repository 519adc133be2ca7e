/*
 * Stand-in for the framework's com.android.internal.util.Predicate (not the real class): Fresco
 * 1.3.0 needs it at run time and the SDK 35 framework jar no longer has it.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
