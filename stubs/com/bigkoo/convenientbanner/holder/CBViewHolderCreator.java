/*
 * Stand-in for ConvenientBanner 2.x (com.bigkoo:convenientbanner): makes one Holder per page.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {

    Holder createHolder();
}
