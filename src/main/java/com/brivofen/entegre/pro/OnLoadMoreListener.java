/*
 * Declares one no-argument callback, invoked when more items should load.
 */
package com.brivofen.entegre.pro;

public interface OnLoadMoreListener {
    void onLoadMore();
}
