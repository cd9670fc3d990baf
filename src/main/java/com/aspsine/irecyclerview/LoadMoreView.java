/*
 * Holds only a logging tag; it declares no fields or methods.
 */
package com.aspsine.irecyclerview;

public class LoadMoreView {
    protected static final String TAG = LoadMoreView.class.getSimpleName();

}
