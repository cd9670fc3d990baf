/*
 * Presenter contract with a single call, unSubscribe, for dropping held subscriptions.
 */
package com.ralvotor.rivendell.base;

public interface BasePresenter {
    void unSubscribe();
}
