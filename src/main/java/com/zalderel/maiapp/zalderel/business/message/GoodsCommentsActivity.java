/*
 * Lets a user rate an auction item on three star bars, add optional text, and submit the rating to
 * the server. initValue takes the auction bean from the intent or from saved state, and initWidget
 * binds the views and loads the item thumbnail from that bean. initListener wires a live label for
 * each bar, a character counter and the submit button. comment() builds the request through the
 * presenter, which reports back through onSuccess or onFail. On success the activity broadcasts a
 * refresh event, opens AuctionReporterActivity and closes itself.
 */
package com.zalderel.maiapp.zalderel.business.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.auction.MyAuctionBean;
import com.zalderel.maiapp.zalderel.frame.bean.mygoods.MyGoodsStatusUpdateEvent;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.presenter.common.JsonNoDataPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommNoDataMvpView;
import com.zalderel.maiapp.zalderel.frame.utils.QiniuImageUtil;
import com.zalderel.maiapp.zalderel.frame.view.StarBar;
import com.zalderel.maiapp.zalderel.menu.mine.myauction.AuctionReporterActivity;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class GoodsCommentsActivity extends HxV2BaseActivity implements ICommNoDataMvpView {

    /**
     * Extra naming the tab to refresh after a successful rating; onSuccess reads it with a default
     * of 0.
     */
    public static final String INTENT_KEY_TAB_INDEX = "tabindex";
    /**
     * One key serves both the intent extra and the saved-state entry holding the MyAuctionBean, so
     * both lookups in initValue share this name.
     */
    public static final String INTENT_KEY_AUCTION_BEAN = "auctionbean";

    private Button mBtnSubmit;

    private StarBar mStarBar1;
    private StarBar mStarBar2;
    private StarBar mStarBar3;

    private TextView mTvStar1;
    private TextView mTvStar2;
    private TextView mTvStar3;

    private EditText mEtContent;

    private TextView mTvContentLength;
    private SimpleDraweeView mSdvGoodsThumb;

    /**
     * Sends the rating request and calls this activity back through ICommNoDataMvpView; it is
     * created in initValue, so comment() depends on that having run.
     */
    private JsonNoDataPresenter mPresenter;
    /**
     * Auction item being rated: its picture feeds the thumbnail and its goods_id is required to
     * submit. It stays null if neither the intent nor the saved state carries it.
     */
    private MyAuctionBean mMyAuctionBean;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_layout_goods_comments;
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    mTvContentLength.setText("" + s.toString().length() + "/150");
                }
            }
        });

        mStarBar1.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float starMark) {
                if (starMark <= 1) {
                    mTvStar1.setText("非常差");
                } else if (starMark <= 2) {
                    mTvStar1.setText("差");
                } else if (starMark <= 3) {
                    mTvStar1.setText("一般");
                } else if (starMark <= 4) {
                    mTvStar1.setText("棒");
                } else {
                    mTvStar1.setText("非常棒");
                }
            }
        });

        mStarBar2.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float starMark) {
                if (starMark <= 1) {
                    mTvStar2.setText("非常差");
                } else if (starMark <= 2) {
                    mTvStar2.setText("差");
                } else if (starMark <= 3) {
                    mTvStar2.setText("一般");
                } else if (starMark <= 4) {
                    mTvStar2.setText("棒");
                } else {
                    mTvStar2.setText("非常棒");
                }
            }
        });

        mStarBar3.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float starMark) {
                if (starMark <= 2) {
                    mTvStar3.setText("低于预期");
                } else if (starMark <= 4) {
                    mTvStar3.setText("符合预期");
                } else {
                    mTvStar3.setText("超出预期");
                }
            }
        });


        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment();
            }
        });

    }

    @Override
    public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);

        if (getIntent() != null) {
            mMyAuctionBean = (MyAuctionBean) getIntent().getSerializableExtra(INTENT_KEY_AUCTION_BEAN);
        }
        if (mMyAuctionBean == null && savedInstanceState != null) {
            mMyAuctionBean = (MyAuctionBean) savedInstanceState.getSerializable(INTENT_KEY_AUCTION_BEAN);
        }

        mPresenter = new JsonNoDataPresenter(mContext, this);
    }


    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        setTitle("发表评价");

        mBtnSubmit = getButton(R.id.btn_feedback_submit);
        mStarBar1 = (StarBar) findViewById(R.id.starBar1);
        mStarBar2 = (StarBar) findViewById(R.id.starBar2);
        mStarBar3 = (StarBar) findViewById(R.id.starBar3);

        mTvStar1 = getTextView(R.id.tv_comment_star1);
        mTvStar2 = getTextView(R.id.tv_comment_star2);
        mTvStar3 = getTextView(R.id.tv_comment_star3);

        mEtContent = getEditText(R.id.et_comment);
        mTvContentLength = getTextView(R.id.tv_feedback_content_length);

        mSdvGoodsThumb = (SimpleDraweeView) findViewById(R.id.sdv_goods_thumb);

        // The thumbnail is requested at 57 by 57 through QiniuImageUtil, and only if initValue has
        // already filled mMyAuctionBean.
        if (mMyAuctionBean != null) {
            mSdvGoodsThumb.setImageURI(QiniuImageUtil.getDPUri(mMyAuctionBean.picture, 57, 57));
        }

    }

    @Override
    public void onSuccess(int requestCode) {
        dismissDialog();

        // The tab index comes from the original intent, falls back to 0, and tells subscribers of
        // MyGoodsStatusUpdateEvent which list to update.
        int tabIndex = getIntent().getIntExtra(INTENT_KEY_TAB_INDEX, 0);
        EventBus.getDefault().post(new MyGoodsStatusUpdateEvent(tabIndex));

        ToastUtil.makeToast(mContext, "评价成功");

        // The bean is forwarded under the same key this activity reads, INTENT_KEY_AUCTION_BEAN.
        Intent intentReported = new Intent(mContext, AuctionReporterActivity.class);
        if (mMyAuctionBean != null) {
            intentReported.putExtra(INTENT_KEY_AUCTION_BEAN, mMyAuctionBean);
        }
        mContext.startActivity(intentReported);

        close();
    }


    @Override
    public void onFail(int restultCode, String errorMsg) {
        dismissDialog();
        ToastUtil.makeToast(mContext, errorMsg);
    }

    private void comment() {
        // With no bean or no goods_id, the method returns before the dialog is shown, so no
        // request is sent and no message appears.
        if (mMyAuctionBean == null || mMyAuctionBean.goods_id == null) {
            return;
        }

        //评价的内容
        String commentContent = mEtContent.getText().toString();
        //客服服务
        int starRate1 = (int) mStarBar1.getStarMark();
        //接待热情
        int starRate2 = (int) mStarBar2.getStarMark();
        //最终出价
        int starRate3 = (int) mStarBar3.getStarMark();

        // The float marks above are cast to int, which truncates, so a 3.5-star bar is sent as 3.
        // Clearing first drops any parameters left over from an earlier attempt.
        mPresenter.clearParams();
        mPresenter.putParam("goods_id", mMyAuctionBean.goods_id);
        // Content is sent only when non-empty, while the three ratings are always sent, even at
        // their untouched mark.
        if (!TextUtils.isEmpty(commentContent)) {
            mPresenter.putParam("content", commentContent);
        }
        mPresenter.put("customer_service_evaluation", starRate1 + "");
        mPresenter.put("reception_evaluation", starRate2 + "");
        mPresenter.put("final_price_evaluation", starRate3 + "");

        // The dialog shown here is dismissed in onSuccess or onFail.
        showDialog();
        mPresenter.getData(HttpConstants.HTTP_SUBMIT_GOODS_COMMENT_URL());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mMyAuctionBean != null) {
            outState.putSerializable(INTENT_KEY_AUCTION_BEAN, mMyAuctionBean);
        }
    }
}
