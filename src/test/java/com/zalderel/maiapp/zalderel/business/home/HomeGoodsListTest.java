package com.zalderel.maiapp.zalderel.business.home;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.menu.home.GoodsListFragment;
import com.zalderel.maiapp.zalderel.menu.home.adapter.ChargeListAdapter;
import com.zalderel.maiapp.zalderel.menu.mine.MineScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.server.AppServer;

/**
 * The home tab against the server stand-in: the first tab lists the auctions going on, a page at
 * a time, and scrolling to the end of the list loads the next page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeGoodsListTest extends MineScreens {
    private int running;

    @Before
    public void addRunningGoods() {
        // 11 more running auctions after the seed's: more than a page of 10
        List<ObjectNode> goods = AppServer.store().goods;
        for (ObjectNode g : goods) {
            if (g.path("acution").path("status").asInt() == 10110 && g.path("acution").path("end_in_seconds").asInt() > 0) running++;
        }
        running += 11;
        ObjectNode model = goods.get(1);
        for (int i = 0; i < 11; i++) {
            ObjectNode copy = model.deepCopy();
            copy.put("goods_id", String.valueOf(700 + i));
            copy.put("goods_name", "拍品" + i);
            ((ObjectNode) copy.get("acution")).put("id", String.valueOf(800 + i));
            goods.add(copy);
        }
    }

    @Test
    public void homeListsRunningGoodsAndLoadsSecondPageOnScroll() {
        HomeFragment home = host(new HomeFragment());
        waitUntil(() -> listFragment(home) != null && adapter(listFragment(home)).getData().size() == 10);
        ChargeListAdapter adapter = adapter(listFragment(home));
        assertEquals("Alpina Alpiner 自动腕表", adapter.getData().get(0).goods_name);

        RecyclerView list = listFragment(home).getView().findViewById(R.id.loadMoreRecyclerView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> adapter.getData().size() == running);
        assertEquals("拍品10", adapter.getData().get(running - 1).goods_name);
    }

    private static GoodsListFragment listFragment(HomeFragment home) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof GoodsListFragment && f.getView() != null && ((GoodsListFragment) f).getFragmentIndex() == 0) {
                return (GoodsListFragment) f;
            }
        }
        return null;
    }

    private static ChargeListAdapter adapter(GoodsListFragment fragment) {
        return adapterOf(fragment.getView().findViewById(R.id.loadMoreRecyclerView));
    }
}
