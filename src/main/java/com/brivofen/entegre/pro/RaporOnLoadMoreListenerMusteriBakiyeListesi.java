/*
 * Declares one contract: a row exposes its balance as a double through getBakiye.
 */
package com.brivofen.entegre.pro;

public interface RaporOnLoadMoreListenerMusteriBakiyeListesi {

    public double getBakiye();

}
