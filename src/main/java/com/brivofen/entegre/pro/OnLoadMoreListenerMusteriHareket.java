/*
 * Callback contract with one method, onLoadMore, taking no arguments and returning nothing.
 */
package com.brivofen.entegre.pro;

public interface OnLoadMoreListenerMusteriHareket {
    void onLoadMore();
}
