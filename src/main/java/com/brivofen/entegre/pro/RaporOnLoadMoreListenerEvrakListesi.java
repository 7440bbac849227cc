/*
 * Declares one contract: a row exposes its amount as a double through getTutar.
 */
package com.brivofen.entegre.pro;

public interface RaporOnLoadMoreListenerEvrakListesi {

    public double getTutar();

}
