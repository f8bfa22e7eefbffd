/*
 * Binds one AuctionBean into a form row and writes the user's edits back into that bean: the
 * remark as it is typed, and photo deletions through the grid's callback. The picker rows are
 * gated in order: brand needs a category, and series and head character need a brand. Each picker
 * is started from the holder's context, cast to Activity, with the bean's category and brand as
 * extras; the results are not read here. The listeners are set once in the constructor and read
 * mBean, so they act on whichever bean was bound last.
 */
package com.zalderel.maiapp.zalderel.menu.auction.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.brand.ChooseBrandActivity;
import com.zalderel.maiapp.zalderel.business.brand.ChooseSeriesActivity;
import com.zalderel.maiapp.zalderel.business.photovideo.adapter.AddPhotoAdapter;
import com.zalderel.maiapp.zalderel.frame.bean.auction.AuctionBean;
import com.zalderel.maiapp.zalderel.menu.auction.AuctionActivity;
import com.zalderel.maiapp.zalderel.menu.auction.ChooseCategoryActivity;
import com.zalderel.maiapp.zalderel.menu.auction.HeadCharActivity;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

/**
 * One AuctionBean of the listing form: its category, brand, series and head character, each a row
 * that starts its picker in the "fromauction" mode for AuctionActivity's request code (the answer
 * comes back to AuctionActivity.onActivityResult), the grid of its photos (AddPhotoAdapter) and the
 * seller's remark.
 */
public class AuctionPhotoViewHolder extends BaseViewHolder<AuctionBean> {
    private TextView mTvCategory;
    private TextView mTvBrand;
    private TextView mTvSeries;
    private TextView mTvHeadChar;
    private EditText mEtRemark;
    private RecyclerView mRvPhoto;
    private AddPhotoAdapter mPhotoAdapter;
    /**
     * The bean bound last; it is null until the first bind, which the remark watcher checks for.
     */
    private AuctionBean mBean;

    public AuctionPhotoViewHolder(View itemView) {
        super(itemView);
        mTvCategory = (TextView) itemView.findViewById(R.id.tv_auction_category);
        mTvBrand = (TextView) itemView.findViewById(R.id.tv_auction_brand);
        mTvSeries = (TextView) itemView.findViewById(R.id.tv_auction_series);
        mTvHeadChar = (TextView) itemView.findViewById(R.id.tv_auction_head_char);
        mEtRemark = (EditText) itemView.findViewById(R.id.et_auction_remark);
        mRvPhoto = (RecyclerView) itemView.findViewById(R.id.rv_auction_photo);
        // Photos are laid out three to a row.
        mRvPhoto.setLayoutManager(new GridLayoutManager(mContext, 3));

        itemView.findViewById(R.id.lin_auction_category).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick(ChooseCategoryActivity.class, AuctionActivity.REQUEST_CODE_CATEGORY);
            }
        });
        itemView.findViewById(R.id.lin_auction_brand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Brand needs a category first; without one a toast is shown and no picker starts.
                if (mBean.category == null) {
                    ToastUtil.makeToast(mContext, "请先选择分类");
                } else {
                    pick(ChooseBrandActivity.class, AuctionActivity.REQUEST_CODE_BRAND);
                }
            }
        });
        itemView.findViewById(R.id.lin_auction_series).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Series and head character both need a brand first.
                if (mBean.brand == null) {
                    ToastUtil.makeToast(mContext, "请先选择品牌");
                } else {
                    pick(ChooseSeriesActivity.class, AuctionActivity.REQUEST_CODE_SERIES);
                }
            }
        });
        itemView.findViewById(R.id.lin_auction_head_char).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBean.brand == null) {
                    ToastUtil.makeToast(mContext, "请先选择品牌");
                } else {
                    pick(HeadCharActivity.class, AuctionActivity.REQUEST_CODE_HEAD_CHAR);
                }
            }
        });
        mEtRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change, whether typed or set during binding, goes to the bean bound at
                // that moment.
                if (mBean != null) {
                    mBean.remark = s.toString();
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(int position, List<AuctionBean> data) {
        // mBean must be replaced before the remark's setText below, because that call fires the
        // watcher, which writes into mBean.
        mBean = data.get(position);
        mTvCategory.setText(mBean.category == null ? "" : mBean.category.name);
        mTvBrand.setText(mBean.brand == null ? ""
                : mBean.brand.name != null ? mBean.brand.name : mBean.brand.brand_name);
        mTvSeries.setText(mBean.series == null ? "" : mBean.series.name);
        mTvHeadChar.setText(mBean.headChar == null ? "" : mBean.headChar.name);
        // setText runs only when the text differs, since it fires the watcher. A null remark is
        // shown as empty, and the watcher then stores it back as an empty string.
        if (!TextUtils.equals(mEtRemark.getText(), mBean.remark)) {
            mEtRemark.setText(mBean.remark);
        }

        // the grid draws the bean's own photo list, with its trailing add tile
        mPhotoAdapter = new AddPhotoAdapter(mContext, mBean.photoBean.picCompressPaths);
        mPhotoAdapter.setEditCallbackListener(new AddPhotoAdapter.EditCallback() {
            @Override
            public void deletePhoto(int position, int photoPosition) {
                // Removes the photo at the same index from the local list and from the uploaded
                // URLs, then redraws the whole grid. addPhoto does nothing here.
                mBean.photoBean.delLocal(photoPosition);
                mBean.delNetUrl(photoPosition);
                mPhotoAdapter.notifyDataSetChanged();
            }

            @Override
            public void addPhoto(int position) {
            }
        });
        // A new adapter is set on every bind, so a recycled holder never shows the previous bean's
        // photos.
        mRvPhoto.setAdapter(mPhotoAdapter);
    }

    /** Starts the picker for its answer, with what it lists by: the bean's category and brand. */
    private void pick(Class<? extends Activity> picker, int requestCode) {
        // The context must be an Activity, because the picker is started through it for a result.
        Intent intent = new Intent(mContext, picker);
        intent.putExtra(AuctionActivity.FROM_AUCTION, true);
        intent.putExtra("category", mBean.category);
        intent.putExtra("brand", mBean.brand);
        if (mBean.brand != null) {
            // The brand id is added only when a brand is set; category and brand are passed above
            // even when null.
            intent.putExtra(HeadCharActivity.INTENT_KEY_BRAND_ID, mBean.brand.id);
        }
        ((Activity) mContext).startActivityForResult(intent, requestCode);
    }
}
