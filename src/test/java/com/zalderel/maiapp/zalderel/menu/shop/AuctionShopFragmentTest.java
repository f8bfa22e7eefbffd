/*
 * Both tests host AuctionShopFragment through cityPages. cityPages waits for mShopAdapter to hold
 * one entry and then for the ViewPager to have two city pages, titled "上海" and "北京" from the seed.
 * storesOfSecondCity selects page 1, reaches its ShopDetailFragment through instantiateItem and
 * returns that fragment's ExpandableListView. The second test empties the second city's
 * children_list in AppServer's store before hosting, so that city's list has no groups.
 */
package com.zalderel.maiapp.zalderel.menu.shop;

import static org.junit.Assert.assertEquals;

import android.widget.ExpandableListView;

import androidx.viewpager.widget.ViewPager;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;
import com.zalderel.maiapp.zalderel.menu.shop.adapter.AuctionShopAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.AppServer;

/** The stores tab against the server stand-in: the seeded stores, one opened. */
@RunWith(RobolectricTestRunner.class)
public class AuctionShopFragmentTest extends MineScreens {

    @Test
    public void listsSeededStoresAndOpensOne() {
        ViewPager pager = cityPages();
        assertEquals("上海", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("北京", pager.getAdapter().getPageTitle(1).toString());

        ExpandableListView stores = storesOfSecondCity(pager);
        // getGroup(0) is the first store listed under the second city.
        assertEquals("北京朝阳店", stores.getExpandableListAdapter().getGroup(0));
    }

    @Test
    public void aStoreWithoutShopsOpensEmpty() {
        // the second city (北京) lists no shops
        AppServer.store().shops.get(1).putArray("children_list");
        ViewPager pager = cityPages();
        ExpandableListView stores = storesOfSecondCity(pager);
        assertEquals(0, stores.getExpandableListAdapter().getGroupCount());
    }

    /** Hosts the stores tab and waits for its two city pages. */
    private ViewPager cityPages() {
        AuctionShopFragment fragment = host(new AuctionShopFragment());
        // mShopAdapter is read by reflection; the city pages appear only after it has been filled.
        AuctionShopAdapter adapter = field(fragment, "mShopAdapter");
        waitUntil(() -> adapter.getData().size() == 1);
        // idle lets the work that follows the adapter update run, so the pager can get its own
        // adapter.
        idle();

        ViewPager pager = fragment.getView().findViewById(R.id.viewpager);
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        return pager;
    }

    /** Shows the second city's page and returns its list of stores. */
    private ExpandableListView storesOfSecondCity(ViewPager pager) {
        pager.setCurrentItem(1);
        // idle after setCurrentItem lets the selected page build its fragment's view before that
        // view is searched.
        idle();
        ShopDetailFragment beijing = (ShopDetailFragment) pager.getAdapter().instantiateItem(pager, 1);
        return beijing.getView().findViewById(R.id.loadExpandableListView);
    }
}
