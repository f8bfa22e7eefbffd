/*
 * Shows the branches of one shop as an accordion list. Each entry in the shop's children_list
 * becomes a group titled by its shop_name, with that same entry as its only child. initValue reads
 * the shop from the arguments, initWidget builds the list and adapter, and initData fills them and
 * opens the first group, so the hooks must run in that order.
 */
package com.zalderel.maiapp.zalderel.menu.shop;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.mygoods.HmShopDetailInfo;
import com.zalderel.maiapp.zalderel.frame.bean.mygoods.HmShopEntity;
import com.zalderel.maiapp.zalderel.frame.bean.mygoods.HmShopInfo;
import com.zalderel.maiapp.zalderel.menu.shop.adapter.ExpandAdapter;
import com.zalderel.maiapp.middlelib.base.HxBaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 门店详情
 */

public class ShopDetailFragment extends HxBaseFragment {
    public static final String INTENT_KEY_SHOP_INFO = "shopinfo";

    private HmShopInfo mShop;

    private ExpandableListView mExpandableListView;
    private ExpandAdapter mShopAdapter;
    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_layout_auction_shop_more;
    }

    @Override
    public void initData() {
        super.initData();
        List<HmShopEntity> datas = new ArrayList<>();
        for (HmShopDetailInfo shopdetail:mShop.children_list) {
            // Arrays.asList wraps one detail, so each group has exactly one child, which is the
            // same object named in the group header.
            datas.add(new HmShopEntity(shopdetail.shop_name, Arrays.asList(shopdetail)));
        }
        mShopAdapter.reFreshData(datas);
        //主动展开第一组
        if (!datas.isEmpty()) {
            // The guard is needed because an empty adapter has no group 0 to open; expanding it
            // also fires onGroupExpand like a user tap.
            mExpandableListView.expandGroup(0);
        }
    }

    @Override
    public void initValue() {
        super.initValue();
        // Arguments must be present and hold an HmShopInfo under INTENT_KEY_SHOP_INFO, since
        // initData loops over its children_list without a null check.
        mShop = (HmShopInfo) getArguments().getSerializable(INTENT_KEY_SHOP_INFO);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mExpandableListView= (ExpandableListView) findViewById(R.id.loadExpandableListView);
        mShopAdapter=new ExpandAdapter(mContext,null);
        mExpandableListView.setAdapter(mShopAdapter);
        mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps at most one group open: expanding any group collapses every other one.
                expanOnlyOne(groupPosition);
            }
        });
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false lets the list handle the tap itself and toggle the group open or
                // closed.
                return false;
            }
        });
        //禁用子项的点击事件
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // Returning true consumes child taps, so tapping a row does nothing.
                return true;
            }
        });
    }


    /**
     * 是否只展开了一个分组
     *
     * @param groupPosition 当前被点击的分组线
     * @return true or false 其它分组是否都折叠
     */
    public boolean expanOnlyOne(int groupPosition) {
        // The flag starts true and is ANDed with each collapseGroup result, so it stays true only
        // if every other open group collapsed. Example: with four groups where 0 and 2 are open,
        // expanding 3 collapses 0 and 2 and returns true when both calls succeed. onGroupExpand
        // ignores this result.
        boolean conllapslBoolean = true;
        ExpandableListAdapter eadapter = mExpandableListView.getExpandableListAdapter();
        int groupCount = eadapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            if (i != groupPosition) {
                if (mExpandableListView.isGroupExpanded(i)) {
                    boolean b = mExpandableListView.collapseGroup(i);
                    conllapslBoolean = conllapslBoolean & b;
                }
            }
        }
        return conllapslBoolean;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this fragment from the default EventBus as it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
