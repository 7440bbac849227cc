/*
 * A separate single-method callback type for loading more items.
 */
package com.brivofen.entegre.pro;

public interface OnLoadMoreListenerCekSenet {
    void onLoadMore();
}
