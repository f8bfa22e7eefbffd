/*
 * Feeds an expandable list from HmShopEntity groups: each group row shows the entity's shop_name,
 * and each child row shows one HmShopDetailInfo from that group's childList. Group and child views
 * are recycled through convertView, with a holder kept in the view's tag, so the lookups by id
 * only run when a view is first inflated. A group row's background colour and right-hand arrow
 * change with its expanded state. reFreshData swaps in a whole new list and triggers a redraw.
 */
package com.zalderel.maiapp.zalderel.menu.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.mygoods.HmShopDetailInfo;
import com.zalderel.maiapp.zalderel.frame.bean.mygoods.HmShopEntity;
import com.zalderel.maiapp.zalderel.frame.utils.QiniuImageUtil;

import java.util.List;

public class ExpandAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Group list; it may be null, in which case getGroupCount reports 0. It is held by reference
     * and replaced wholesale by reFreshData.
     */
    private List<HmShopEntity> dataEntity;

    public ExpandAdapter(Context context, List<HmShopEntity> data) {
        this.context = context;
        this.dataEntity = data;
    }

    @Override
    public int getGroupCount() {
        return dataEntity == null ? 0 : dataEntity.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads childList directly, so every entity must carry a non-null childList.
        return dataEntity.get(groupPosition).childList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataEntity.get(groupPosition).shop_name;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dataEntity.get(groupPosition).childList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, so a child id is unique only within its group: child 0
        // of group 2 and child 0 of group 5 both return 0.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentViewHolder parentViewHolder;

        // Inflate and attach a holder only for a fresh view; a recycled convertView already
        // carries its ParentViewHolder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_layout_auction_shop_group, null);
            parentViewHolder = new ParentViewHolder(convertView);
            convertView.setTag(parentViewHolder);
        } else {
            parentViewHolder = (ParentViewHolder) convertView.getTag();
        }

        parentViewHolder.tvParent.setText(dataEntity.get(groupPosition).shop_name);
        // An expanded group hides the arrow and takes the white_gold background, the same colour
        // getChildView gives every child row. A collapsed group shows the arrow on main_white.
        if (isExpanded) {
            parentViewHolder.img_right.setVisibility(View.GONE);
            convertView.setBackgroundColor(context.getColor(R.color.white_gold));
        } else {
            convertView.setBackgroundColor(context.getColor(R.color.main_white));
            parentViewHolder.img_right.setVisibility(View.VISIBLE);
        }

        return convertView;

    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_layout_auction_shop_detail, null);
            childViewHolder = new ChildViewHolder(convertView, context);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // Set on every bind, whether the view is new or recycled, so a reused view always ends up
        // white_gold.
        convertView.setBackgroundColor(context.getColor(R.color.white_gold));
        HmShopDetailInfo shopDetailInfo = dataEntity.get(groupPosition).childList.get(childPosition);
        //详情
        childViewHolder.mTvReviewName.setText(shopDetailInfo.review_name);
        // Labels are built by concatenation: a goods_review_num of 12 shows as "12条", and a
        // customer_price of 80 as "￥80元/人".
        childViewHolder.mTvShopGoodsReviewNum.setText(shopDetailInfo.goods_review_num + "条");
        childViewHolder.mTvShopCustomerPrice.setText("￥" + shopDetailInfo.customer_price + "元/人");
        childViewHolder.mTvShopAddress.setText("地址： " + shopDetailInfo.consignee_address);
        childViewHolder.mTvShopTelephone.setText("联系电话： " + shopDetailInfo.review_mobile);
        // The cover URI is built by QiniuImageUtil.getDPUri from the image URL, with 250 and 175
        // as its size arguments.
        childViewHolder.mSdvShopCover.setImageURI(QiniuImageUtil.getDPUri(shopDetailInfo.review_image_url, 250, 175));

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the group row's name text and arrow image, so getGroupView only sets their values.
     */
    public class ParentViewHolder {
        TextView tvParent;
        ImageView img_right;

        public ParentViewHolder(View itemView) {
            tvParent = (TextView) itemView.findViewById(R.id.shop_name);
            img_right = (ImageView) itemView.findViewById(R.id.img_right);
        }
    }

    /**
     * Caches the detail row's text views and cover image, so getChildView only fills them in.
     */
    public class ChildViewHolder {
        protected Context mContext;
        View mItemView;
        private TextView mTvShopName;
        private TextView mTvReviewName;
        private TextView mTvShopGoodsReviewNum;
        private TextView mTvShopCustomerPrice;
        private TextView mTvShopAddress;
        private TextView mTvShopTelephone;
        private SimpleDraweeView mSdvShopCover;

        public ChildViewHolder(View view, Context context) {
            mItemView = view;
            mTvReviewName = (TextView) mItemView.findViewById(R.id.tv_review_name);
            mTvShopAddress = (TextView) mItemView.findViewById(R.id.tv_shop_address);
            mTvShopTelephone = (TextView) mItemView.findViewById(R.id.tv_shop_telephone);
            mTvShopGoodsReviewNum = (TextView) mItemView.findViewById(R.id.tv_shop_goods_review_num);
            mTvShopCustomerPrice = (TextView) mItemView.findViewById(R.id.tv_shop_customer_price);
            mSdvShopCover = (SimpleDraweeView) mItemView.findViewById(R.id.sdv_shop_cover);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSdvShopCover.getLayoutParams();
        }
    }

    /**
     * Replaces the backing list by reference and calls notifyDataSetChanged, so the group and
     * child counts are read again from the new list.
     */
    public void reFreshData(List<HmShopEntity> mDataEntity) {
        this.dataEntity = mDataEntity;
        notifyDataSetChanged();
    }
}
