/*
 * Renders one order's payment-proof card: the payment accounts, how the goods will be received,
 * the delivery address, the delivery city and up to two proof images. onBindViewHolder copies a
 * GoodsPayProofBean into the views and keeps it in mPayProof. Clicks then change that same bean
 * directly, such as picking a receive type or clearing an image. Each of these changes posts a
 * PayProofUpdateEvent through EventPoster, so code outside this holder can react. Opening the
 * address list and choosing an image are not handled here: they are passed on as an activity start
 * or a BusinessRegSelectImageEventBean.
 */
package com.zalderel.maiapp.zalderel.business.goods.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.goods.GoodsPayProofBean;
import com.zalderel.maiapp.zalderel.frame.bean.goods.PayProofUpdateEvent;
import com.zalderel.maiapp.zalderel.frame.bean.goods.TypeToReceiveGoodsBean;
import com.zalderel.maiapp.zalderel.frame.bean.login.BusinessRegSelectImageEventBean;
import com.zalderel.maiapp.zalderel.frame.utils.QiniuImageUtil;
import com.zalderel.maiapp.zalderel.menu.mine.address.AddressListActivity;
import com.zalderel.maiapp.middlelib.utils.AlertDialogUtil;
import com.zalderel.maiapp.middlelib.view.recyclerview.LoadMoreRecyclerView;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseBeanRecyclerAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.bean.ViewHolderInfoBean;

import java.util.List;

import unnamed.EventPoster;

/**
 * Description：交易凭证 ViewHolder
 */

public class GoodsPayProofViewHolder extends BaseViewHolder<GoodsPayProofBean> implements View.OnClickListener {

    private LoadMoreRecyclerView recyclerViewAccount;
    /**
     * Filled only on the first bind that finds it empty, so later binds keep the first bean's
     * account list.
     */
    private GoodsPayAccountAdapter mAccountAdapter;

    // 默认地址
    private RelativeLayout mRelAddress;
    private TextView mTvAddress;
    private View mMarginAboveAdressLayout;
    // 收货类型
    private TextView mTvTypeSelected;
    private LinearLayout mLinOtherTypes;
    /**
     * Header row that opens and closes the dropdown of receive types.
     */
    private RelativeLayout mRelSelectTypeImage;
    // 最佳融合位置
    private TextView mTvPositionToDelivery;
    // 交易凭证
    private View mMarginAboveProof;
    private ImageView mIvImageOneDel;
    private ImageView mIvImageTwoDel;
    private SimpleDraweeView mSdvImageOne;
    private SimpleDraweeView mSdvImageTwo;
    private RelativeLayout mRelProofLayout1;
    private RelativeLayout mRelProofLayout2;
    // 快递类型
    private LoadMoreRecyclerView mRecyclerviewReceiveType;
    /**
     * Holds only the receive types that are not selected; the selected one is shown as text in
     * mTvTypeSelected.
     */
    private BaseBeanRecyclerAdapter<TypeToReceiveGoodsBean> mReceiveTypeAdapter;

    /**
     * The bean from the last bind; the click handlers change it in place.
     */
    private GoodsPayProofBean mPayProof;

    private final static String TYPE_STRING_TAKE_SELF = "自提";
    private final static String TYPE_STRING_SEND_QUICKLY = "闪送";
    private final static String TYPE_STRING_EXPRESS = "快递";


    public GoodsPayProofViewHolder(View itemView) {
        super(itemView);

        // 账号
        recyclerViewAccount = (LoadMoreRecyclerView) itemView.findViewById(R.id.recyclerView_account);
        // Both nested lists turn off load-more and hide its footer, because they show fixed, short
        // data.
        recyclerViewAccount.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewAccount.setHasLoadMore(false);
        recyclerViewAccount.setNoLoadMoreHideView(true);
        mAccountAdapter = new GoodsPayAccountAdapter(mContext, null);
        recyclerViewAccount.setAdapter(mAccountAdapter);

        // 默认地址
        mRelAddress = (RelativeLayout) itemView.findViewById(R.id.rel_default_address);
        mTvAddress = (TextView) itemView.findViewById(R.id.tv_address_user_address);
        mMarginAboveAdressLayout = itemView.findViewById(R.id.view_gap_above_address);

        // 收货类型
        mTvTypeSelected = (TextView) itemView.findViewById(R.id.tv_type_to_receive_goods);
        mLinOtherTypes = (LinearLayout) itemView.findViewById(R.id.lin_types_to_select);
        mRelSelectTypeImage = (RelativeLayout) itemView.findViewById(R.id.rel_select_type);
        mRelSelectTypeImage.setOnClickListener(this);

        // 最佳融合位置
        mTvPositionToDelivery = (TextView) itemView.findViewById(R.id.tv_position_to_delivery);
        // 分割在最佳融合地区与交易凭证的View
        mMarginAboveProof = itemView.findViewById(R.id.view_gap_above_proof);
        // 交易凭证
        mIvImageOneDel = (ImageView) itemView.findViewById(R.id.iv_delete_image_1);
        mIvImageTwoDel = (ImageView) itemView.findViewById(R.id.iv_delete_image_2);
        mSdvImageOne = (SimpleDraweeView) itemView.findViewById(R.id.sdv_pay_proof_1);
        mSdvImageTwo = (SimpleDraweeView) itemView.findViewById(R.id.sdv_pay_proof_2);
        mRelProofLayout1 = (RelativeLayout) itemView.findViewById(R.id.rel_pay_proof_layout1);
        mRelProofLayout2 = (RelativeLayout) itemView.findViewById(R.id.rel_pay_proof_layout2);

        mIvImageOneDel.setOnClickListener(this);
        mIvImageTwoDel.setOnClickListener(this);
        mSdvImageOne.setOnClickListener(this);
        mSdvImageTwo.setOnClickListener(this);

        // 快递
        mRecyclerviewReceiveType = (LoadMoreRecyclerView) itemView.findViewById(R.id.recyclerview_receive_type);
        mRecyclerviewReceiveType.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerviewReceiveType.setHasLoadMore(false);
        mRecyclerviewReceiveType.setNoLoadMoreHideView(true);
        mReceiveTypeAdapter = new BaseBeanRecyclerAdapter<TypeToReceiveGoodsBean>(mContext,
                null, new ViewHolderInfoBean(GoodsPayProofReceiveTypeViewHolder.class.getName(),
                R.layout.viewholder_layout_receive_type));
        mRecyclerviewReceiveType.setAdapter(mReceiveTypeAdapter);
        // The position is an index into mReceiveTypeAdapter's data, which leaves out the type that
        // is already selected.
        mRecyclerviewReceiveType.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                reSelectType(position);
            }
        });

        mRelAddress.setOnClickListener(this);

        initReceiveGoodsType();
    }

    private void initReceiveGoodsType() {
    }

    /**
     * Marks the tapped type as the only selected one, closes the dropdown and shows the address
     * row only for id "3". The shown list and the selected text are not rebuilt here; that happens
     * in onBindViewHolder. The posted event gives other code the chance to trigger that rebind.
     */
    private void reSelectType(int position) {
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) mReceiveTypeAdapter;
        // 数据 空判定
        if (adapter != null && position < adapter.getData().size()) {
            TypeToReceiveGoodsBean type = (TypeToReceiveGoodsBean) adapter.getData()
                    .get(position);
            if (type == null) return;
            // 其余均自动取消选中
            for (TypeToReceiveGoodsBean bean : mPayProof.mReceivingType) {
                bean.is_select = 0;
            }
            type.is_select = 1;
            mLinOtherTypes.setVisibility(View.GONE);

            if ("3".equals(type.id)) {  // 快递
                mRelAddress.setVisibility(View.VISIBLE);
                mMarginAboveAdressLayout.setVisibility(View.VISIBLE);
            } else {
                mRelAddress.setVisibility(View.GONE);
                mMarginAboveAdressLayout.setVisibility(View.GONE);
            }
            mMarginAboveProof.setVisibility(View.VISIBLE);
            EventPoster.getInstance().post(new PayProofUpdateEvent());
        }
    }

    /**
     * Toggles the dropdown and adjusts the two gap views so that an open list never sits next to a
     * gap. With the address visible and the list just opened, the gap above the address is hidden
     * and the proof gap stays visible. With the address hidden and the list just opened, the proof
     * gap is hidden instead.
     */
    private void showOrHideTypeListByButton() {
        mLinOtherTypes.setVisibility(
                mLinOtherTypes.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        if (mRelAddress.getVisibility() == View.VISIBLE){
            mMarginAboveAdressLayout.setVisibility(
                    mLinOtherTypes.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            mMarginAboveProof.setVisibility(View.VISIBLE);
        } else {
            mMarginAboveAdressLayout.setVisibility(View.GONE);
            mMarginAboveProof.setVisibility(
                    mLinOtherTypes.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(int position, List<GoodsPayProofBean> data) {
        // A null bean still replaces mPayProof before the early return, so later clicks use null
        // and do nothing.
        GoodsPayProofBean bean = data.get(position);
        mPayProof = bean;
        if (mPayProof == null) return;
        if (mPayProof.mAddress != null) {
            mTvAddress.setText(mPayProof.mAddress.province + mPayProof.mAddress.city +
                    mPayProof.mAddress.area + mPayProof.mAddress.address);
        } else {
            mTvAddress.setText("请选择收货地址");
        }
        // With no images, only the first slot is shown, without a delete icon, as a place to add a
        // picture. The second slot is INVISIBLE rather than GONE, so it keeps its space in the
        // row.
        if (mPayProof.mImageOneUrl == null && mPayProof.mImageTwoUrl == null) {
            mIvImageOneDel.setVisibility(View.GONE);
            mRelProofLayout1.setVisibility(View.VISIBLE);
            mRelProofLayout2.setVisibility(View.INVISIBLE);
            // 显示第一张
            mSdvImageOne.setImageURI(QiniuImageUtil.getDPUri(mPayProof.mImageOneUrl, 138, 103));
        } else {
            if (mPayProof.mImageOneUrl != null) {
                mIvImageOneDel.setVisibility(View.VISIBLE);
            } else {
                mIvImageOneDel.setVisibility(View.GONE);
            }
            if (mPayProof.mImageTwoUrl != null) {
                mIvImageTwoDel.setVisibility(View.VISIBLE);
            } else {
                mIvImageTwoDel.setVisibility(View.GONE);
            }
            mRelProofLayout1.setVisibility(View.VISIBLE);
            mRelProofLayout2.setVisibility(View.VISIBLE);
            // 显示两张
            mSdvImageOne.setImageURI(QiniuImageUtil.getDPUri(mPayProof.mImageOneUrl, 138, 103));
            mSdvImageTwo.setImageURI(QiniuImageUtil.getDPUri(mPayProof.mImageTwoUrl, 138, 103));
        }

        // 最佳融合位置
        mTvPositionToDelivery.setText(mPayProof.city_name);

        // A list that is already filled is left alone, so the accounts from the first bound bean
        // stay on screen.
        if (mAccountAdapter.getData().size() == 0) {
            mAccountAdapter.getData().clear();
            if (mPayProof.mHmAccountList != null) {
                mAccountAdapter.getData().addAll(mPayProof.mHmAccountList);
            }
        }
        mAccountAdapter.notifyDataSetChanged();

        // 快递类型
        if (mPayProof.mReceivingType != null) {
            mReceiveTypeAdapter.getData().clear();
            for (TypeToReceiveGoodsBean type : mPayProof.mReceivingType) {
                if (type == null) continue;
                if (type.is_select == 1) {
                    mTvTypeSelected.setText(type.name);
                } else {
                    mReceiveTypeAdapter.getData().add(type);
                }
            }
            mReceiveTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch below casts mContext to Activity, so this holder must be created with an
        // Activity context.
        final int id = v.getId();
        if (id == R.id.rel_default_address) {
            // 收货地址
            Intent intent = new Intent(mContext, AddressListActivity.class);
            // The "source" extra with the value "proof" and request code 1 identify this request
            // to whoever handles the result.
            intent.putExtra("source", "proof");
            ((Activity) mContext).startActivityForResult(intent, 1);
        } else if (id == R.id.rel_select_type) {
            // 选择快递
            showOrHideTypeListByButton();
        } else if (id == R.id.iv_delete_image_1) {
            // 删除图一
            if (mPayProof != null && mPayProof.mImageOneUrl != null) {
                // Asks for confirmation first. On confirm, both the URL and its name are cleared,
                // then the change is posted for the screen to refresh. Cancel only closes the
                // dialog.
                new AlertDialogUtil((Activity) mContext)
                        .setMessage("确认删除？")
                        .setPositiveButton(R.string.sure, new AlertDialogUtil.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog) {
                                mPayProof.mImageOneUrl = null;
                                mPayProof.mImageOneUrlName = null;
                                EventPoster.getInstance().post(new PayProofUpdateEvent());
                            }
                        })
                        .setNegativeButton(R.string.cancel, new AlertDialogUtil.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog) {

                            }
                        })
                        .show();
            }
        } else if (id == R.id.iv_delete_image_2) {
            // 删除图二
            if (mPayProof != null && mPayProof.mImageTwoUrl != null) {
                new AlertDialogUtil((Activity) mContext)
                        .setMessage("确认删除？")
                        .setPositiveButton(R.string.sure, new AlertDialogUtil.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog) {
                                mPayProof.mImageTwoUrl = null;
                                mPayProof.mImageTwoUrlName = null;
                                EventPoster.getInstance().post(new PayProofUpdateEvent());
                            }
                        })
                        .setNegativeButton(R.string.cancel, new AlertDialogUtil.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog) {

                            }
                        })
                        .show();
            }
        } else if (id == R.id.sdv_pay_proof_1) {
            // 图一
            EventPoster.getInstance().post(new BusinessRegSelectImageEventBean(1));
        } else if (id == R.id.sdv_pay_proof_2) {
            // 图二
            EventPoster.getInstance().post(new BusinessRegSelectImageEventBean(2));

        }
    }
}
