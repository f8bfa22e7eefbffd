/*
 * Lets the user upload proof of payment for an auction item and submit it with a receiving account
 * and a receiving address. Everything the screen shows and sends lives in one GoodsPayProofBean,
 * which is the adapter's only item. initValue fills that bean with the auction and goods ids, and
 * initWidget builds the views and the adapter. initData then depends on the presenters from
 * initValue and the adapter from initWidget to request the default address and the pre-submit
 * info. Presenter callbacks, EventBus events and image uploads change the bean in place and then
 * refresh the adapter. doSubmit checks the bean and hands it to the submit presenter.
 */
package com.zalderel.maiapp.zalderel.business.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.goods.adapter.GoodsPayProofAdapter;
import com.zalderel.maiapp.zalderel.frame.bean.goods.GoodsPayProofBean;
import com.zalderel.maiapp.zalderel.frame.bean.goods.ZalderelAccountBean;
import com.zalderel.maiapp.zalderel.frame.bean.goods.PayProofUpdateEvent;
import com.zalderel.maiapp.zalderel.frame.bean.goods.TypeToReceiveGoodsBean;
import com.zalderel.maiapp.zalderel.frame.bean.login.BusinessRegSelectImageEventBean;
import com.zalderel.maiapp.zalderel.frame.bean.mine.address.AddressBean;
import com.zalderel.maiapp.zalderel.frame.bean.mygoods.MyGoodsStatusUpdateEvent;
import com.zalderel.maiapp.zalderel.frame.bean.payproof.AccountSelectEvent;
import com.zalderel.maiapp.zalderel.frame.bean.payproof.InfoToSubmitProofBean;
import com.zalderel.maiapp.zalderel.frame.block.QiniuCloudBlock;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.presenter.address.DefaultAddressPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.address.view.IDefaultAddressView;
import com.zalderel.maiapp.zalderel.frame.presenter.common.JsonDataPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.common.view.ICommDataMvpView;
import com.zalderel.maiapp.zalderel.frame.presenter.payproof.ZalderelAccountPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.payproof.SubmitPayProofPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.payproof.TypeToReceiveGoodsPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.payproof.view.IHmAccountView;
import com.zalderel.maiapp.zalderel.frame.presenter.payproof.view.IPayProofView;
import com.zalderel.maiapp.zalderel.frame.presenter.payproof.view.IReceiveGoodsTypeView;
import com.zalderel.maiapp.middlelib.base.BaseImagePickerActivity;
import com.zalderel.maiapp.middlelib.base.bean.ImageBean;
import com.zalderel.maiapp.middlelib.event.EventBusManager;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;
import com.zalderel.maiapp.middlelib.view.recyclerview.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传付款凭证
 */
public class SubmitPayProofActivity extends BaseImagePickerActivity
        implements IDefaultAddressView, IHmAccountView, IReceiveGoodsTypeView, IPayProofView,
        ICommDataMvpView<InfoToSubmitProofBean> {

    /**
     * Request code for the address picker. onActivityResult reads the chosen address from the
     * "addressInfo" extra.
     */
    public static final int REQUEST_CODE_SELECT_ADDRESS = 0X01;
    // 提交支付凭证
    public static final int REQUEST_CODE_SUBMIT_PAY_PROOF = 0X02;

    // intent参数
    // 拍卖ID
    public static final String INTENT_KEY_AUCTION_ID = "auctionid";
    // 支付金额
    public static final String INTENT_KEY_PAY_AMOUNT = "payamount";
    /**
     * initData sends this value as the "goods_id" parameter of the pre-submit info request.
     */
    public static final String INTENT_KEY_GOODS_ID = "goodsid";

    // 图片选择项
    private int mPhotoPosition;

    /**
     * Reports the user's default address to onDefaultAddressGet, or failure to
     * onDefaultAddressGetFail.
     */
    private DefaultAddressPresenter mAddressPresenter;
    // 会麦账号
    private ZalderelAccountPresenter mhmAccountPresenter;
    /**
     * Reports its result to onReceiveGoodsType, which replaces the receiving types on the bean.
     */
    private TypeToReceiveGoodsPresenter mTypeListPresenter;
    // 支付凭证请求服务
    private SubmitPayProofPresenter mSubmitPresenter;
    // 初始化信息
    private JsonDataPresenter<InfoToSubmitProofBean> mInfoToSubmitProofPresenter;

    // 主容器
    private LoadMoreRecyclerView recyclerView;
    // 提交按钮
    private Button mBtnSubmit;

    /**
     * Holds mPayProofInfo as its single item. Every handler here changes that bean and then calls
     * notifyDataSetChanged rather than swapping data.
     */
    private GoodsPayProofAdapter mProofAdapter;
    // 支付信息，请求接口后设置参数到此对象
    private GoodsPayProofBean mPayProofInfo = new GoodsPayProofBean();

    /**
     * Shows the total price from price_data.all_price, and mTvMoneyFlag shows its label.
     */
    private TextView mTvMoney;
    private TextView mTvMoneyFlag;

    /**
     * Handles the pre-submit info. It replaces the account list, receiving types, price data and
     * city on the shared bean, which drops any account selection made earlier. The adapter is
     * refreshed even when data is null.
     */
    @Override
    public void onSuccess(InfoToSubmitProofBean data, String message) {
        dismissDialog();
        if (data != null) {
            mPayProofInfo.mHmAccountList = data.zalderel_account;
            mPayProofInfo.mReceivingType = data.express_type;

            mPayProofInfo.price_data = data.price_data;
            mPayProofInfo.city_name = data.city_name;

            if (mPayProofInfo.price_data != null) {
                // The null check reads the bean but the text reads data; both point to the same
                // price_data just assigned. For example, all_price "1200" shows "1200元", and a
                // null price shows an empty string.
                mTvMoney.setText(mPayProofInfo.price_data.all_price == null ? "" : data.price_data.all_price + "元");
                mTvMoneyFlag.setText(mPayProofInfo.price_data.price_content == null ? "" : data.price_data.price_content + "：");
            }
        }
        mProofAdapter.notifyDataSetChanged();
    }

    // 提交支付凭证
    private void doSubmit() {

        if (mPayProofInfo == null) {
            return;
        }

        // 检查收货地址合法性
        String recType = null;
        // The first type with is_select == 1 decides recType. Only id "3" requires an address, so
        // a null list or any other type skips the address check and leaves recType null or
        // unchanged.
        List<TypeToReceiveGoodsBean> listTyps = mPayProofInfo.mReceivingType;
        if (listTyps != null) {
            for (TypeToReceiveGoodsBean bean : listTyps) {
                if (bean != null && bean.is_select == 1) {
                    recType = bean.id;
                    break;
                }
            }
            if (recType != null && recType.equals("3")) {
                if (mPayProofInfo.mAddress == null) {
                    ToastUtil.makeToast(mContext, "请选择接收地址");
                    return;
                }
            }
        }

        // 检查用户选择的会麦账号
        ZalderelAccountBean selectedAccount = null;
        // Takes the first account flagged isSelect. onEvent keeps at most one flagged when
        // selecting, and submitting stops with a toast if none is flagged.
        if (mPayProofInfo.mHmAccountList != null) {
            for (ZalderelAccountBean bean : mPayProofInfo.mHmAccountList) {
                if (bean != null && bean.isSelect == true) {
                    selectedAccount = bean;
                    break;
                }
            }
        }
        if (selectedAccount == null) {
            ToastUtil.makeToast(mContext, "请选择会麦收款账号");
            return;
        }

        // 检查支付凭证是否上传
        List<String> proofUrlList = new ArrayList<>();
        // Image slot one is added before slot two, so the list holds zero, one or two file names.
        // At least one is required.
        if (mPayProofInfo.mImageOneUrlName != null) {
            proofUrlList.add(mPayProofInfo.mImageOneUrlName);
        }
        if (mPayProofInfo.mImageTwoUrlName != null) {
            proofUrlList.add(mPayProofInfo.mImageTwoUrlName);
        }
        if (proofUrlList.size() == 0) {
            ToastUtil.makeToast(mContext, "请上传支付凭证");
            return;
        }

        // A null address is allowed here, because the earlier check only demands one for receiving
        // type "3".
        String addressId = mPayProofInfo.mAddress != null ? mPayProofInfo.mAddress.id : null;

        // Sends the same all_price string that is displayed, or null when the info request gave no
        // price.
        String payContent = null;
        if (mPayProofInfo.price_data != null && mPayProofInfo.price_data.all_price != null) {
            payContent = mPayProofInfo.price_data.all_price;
        }
        // 合并选中的会麦账号信息
        String accountText = selectedAccount.bank + "(" + selectedAccount.account + ")";

        // 请求接口
        showDialog();
        // The dialog opened here is closed by onPayProofSubmitSucc or onPayProofSubmitFail.
        mSubmitPresenter.submit(proofUrlList, mPayProofInfo.auctionId, addressId, null, payContent, accountText, recType);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_layout_pay_proof;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // 数据一项，通过adapter动态绑定
        mProofAdapter.getData().add(mPayProofInfo);
        // The adapter now holds this exact bean object. Later writes to mPayProofInfo appear on
        // refresh without re-adding it.
        mProofAdapter.notifyDataSetChanged();

        // 请求在线收货地址
        mAddressPresenter.getDefaultAddress();

        // Clearing stops parameters from a previous request from carrying over. goods_id is left
        // out when the intent and saved state gave none.
        mInfoToSubmitProofPresenter.clearParams();
        if (mPayProofInfo != null && mPayProofInfo.goodsId != null) {
            mInfoToSubmitProofPresenter.put("goods_id", mPayProofInfo.goodsId);
        }
        // Closed by onSuccess or onFail when the info request finishes.
        showDialog();
        mInfoToSubmitProofPresenter.getData(HttpConstants.HTTP_GET_INFO_BEFORE_SUBMIT_PROOF());
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // Needed for the three @Subscribe handlers below. The matching unregister is in onDestroy.
        EventBusManager.getInstance().register(this);

        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSubmit();
            }
        });
    }

    @Override
    public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        mAddressPresenter = new DefaultAddressPresenter(mContext, this);
        mhmAccountPresenter = new ZalderelAccountPresenter(this, this);
        mTypeListPresenter = new TypeToReceiveGoodsPresenter(this, this);
        mSubmitPresenter = new SubmitPayProofPresenter(mContext, this);
        // The empty braces create an anonymous subclass, which keeps InfoToSubmitProofBean as a
        // reflectable generic superclass argument at runtime.
        mInfoToSubmitProofPresenter = new JsonDataPresenter<InfoToSubmitProofBean>(this, this) {
        };

        // Intent extras come first. Each key falls back to the saved-state bundle on its own only
        // when the extra is null.
        String auctionId = getIntent().getStringExtra(INTENT_KEY_AUCTION_ID);
        String payAmount = getIntent().getStringExtra(INTENT_KEY_PAY_AMOUNT);
        String goodsId = getIntent().getStringExtra(INTENT_KEY_GOODS_ID);
        if (auctionId == null && savedInstanceState != null) {
            auctionId = savedInstanceState.getString(INTENT_KEY_AUCTION_ID);
        }
        if (payAmount == null && savedInstanceState != null) {
            payAmount = savedInstanceState.getString(INTENT_KEY_PAY_AMOUNT);
        }
        if (goodsId == null && savedInstanceState != null) {
            goodsId = savedInstanceState.getString(INTENT_KEY_GOODS_ID);
        }

        // Stored before initData reads goodsId for the info request.
        mPayProofInfo.auctionId = auctionId;
        mPayProofInfo.goodsId = goodsId;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setTitle("上传付款凭证");

        recyclerView = (LoadMoreRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasLoadMore(true);
        recyclerView.setNoLoadMoreHideView(true);

        // Starts with no list. initData adds the single payment bean through getData().
        mProofAdapter = new GoodsPayProofAdapter(mContext, null);
        recyclerView.setAdapter(mProofAdapter);

        mBtnSubmit = getButton(R.id.btn_pay_proof_submit);
        mTvMoney = (TextView) findViewById(R.id.tv_pay_money);
        mTvMoneyFlag = (TextView) findViewById(R.id.tv_pay_money_flag);

    }

    @Override
    public void multipleResult(List<ImageBean> imageBeanList) {
        // Only the first picked image is used. It goes through the same upload path as a taken
        // photo.
        if (imageBeanList == null || imageBeanList.size() <= 0) {
            return;
        }
        ImageBean imageBean = imageBeanList.get(0);
        if (imageBean == null || imageBean.path == null) {
            return;
        }
        takePictureResult(imageBean.path);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_SELECT_ADDRESS:
                if (data == null) {
                    return;
                }
                // getSerializableExtra returns null when the extra is missing, which would clear
                // the address. The user's pick replaces the default address loaded at start.
                AddressBean addressBean = (AddressBean) data.getSerializableExtra("addressInfo");
                mPayProofInfo.mAddress = addressBean;
                mProofAdapter.notifyDataSetChanged();
                break;

            case REQUEST_CODE_SUBMIT_PAY_PROOF:
                // 终止
                setResult(RESULT_OK);
                close();
                break;
        }
    }

    @Override
    public void onDefaultAddressGet(AddressBean addressBean) {
        // Both this callback and the address picker write mAddress, so whichever result arrives
        // last is kept.
        mPayProofInfo.mAddress = addressBean;
        mProofAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDefaultAddressGetFail(String errorMessage) {
        // nothing
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AccountSelectEvent event) {
        if (event == null || mPayProofInfo == null || mPayProofInfo.mHmAccountList == null) {
            return;
        }

        for (int i = 0; i < mPayProofInfo.mHmAccountList.size(); i++) {
            ZalderelAccountBean bean = mPayProofInfo.mHmAccountList.get(i);

            if (bean == null) {
                continue;
            }

            // Selecting is exclusive: positon 1 in a list of three yields false, true, false.
            // Deselecting clears only that position and leaves the others untouched.
            if (event.isSelected == true) {
                if (event.positon == i) {
                    bean.isSelect = true;
                } else {
                    bean.isSelect = false;
                }
            } else {
                // 选中变非选中
                if (event.positon == i) {
                    bean.isSelect = false;
                    break;
                }
            }
        }

        mProofAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(String errorMessage) {
        dismissDialog();
        ToastUtil.makeToast(mContext, errorMessage);
    }

    @Override
    public void onZalderelAccountGetFail(String errorMessage) {
        // nothing
    }

    @Override
    public void onHuimainAccount(List<ZalderelAccountBean> accountList) {
        mPayProofInfo.mHmAccountList = accountList;
        mProofAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPayProofSubmitFail(String message) {
        dismissDialog();
        ToastUtil.makeToast(mContext, message);
    }

    @Override
    public void onPayProofSubmitSucc() {
        dismissDialog();
        // 返回
        setResult(RESULT_OK);
        close();
        // 用户提交了支付凭证，通知我的商品更新状态
        EventBusManager.getInstance().post(new MyGoodsStatusUpdateEvent(3));
        ToastUtil.makeToast(mContext, "提交成功");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProofUpdate(PayProofUpdateEvent event) {
        if (event == null) {
            return;
        }

        // The event's content is not read; it only triggers a redraw of the shared bean.
        mProofAdapter.notifyDataSetChanged();
    }

    @Override
    public void onReceiveGoodsType(List<TypeToReceiveGoodsBean> typesList) {
        if (mPayProofInfo != null) {
            mPayProofInfo.mReceivingType = typesList;
        }
        mProofAdapter.notifyDataSetChanged();
    }

    @Override
    public void onReceiveGoodsTypeGetFail(String errorMessage) {
        // nothing
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectImage(BusinessRegSelectImageEventBean event) {
        if (event == null) {
            return;
        }
        // The slot index decides which image field the next upload fills. Only 1 and 2 are stored,
        // and any other value uploads but saves nothing.
        mPhotoPosition = event.imgPosition;
        actionPhoto();
    }

    @Override
    public void takePictureResult(String path) {
        if (path == null) {
            return;
        }

        // The picked local file path is the only input to the upload.
        QiniuCloudBlock.UploadFileInfo uploadFileInfo = new QiniuCloudBlock.UploadFileInfo(path, null);
        showDialog();

        QiniuCloudBlock.getInstance().uploadFile(uploadFileInfo, new QiniuCloudBlock.UploadFileCallback() {
            @Override
            public void onUploadCountProgress(int i, int i1) {
                // nothing
            }

            @Override
            public void onUploadFail(int status, QiniuCloudBlock.QiniuClondResult qiniuClondResult) {
                // A failed upload keeps whatever the slot held before.
                dismissDialog();
                ToastUtil.makeToast(mContext, "上传失败");
            }

            @Override
            public void onUploadResult(List<QiniuCloudBlock.QiniuClondResult> list) {
                // nothing
            }

            @Override
            public void onUploadSuccess(int i, QiniuCloudBlock.QiniuClondResult qiniuClondResult) {
                dismissDialog();
                // The dialog is already closed, so a reply without a file name is dropped with no
                // message.
                if (qiniuClondResult.result == null || qiniuClondResult.result.data == null || qiniuClondResult.result.data.file_name == null) {
                    return;
                }

                // file_name is what doSubmit sends. file_name_url is kept next to it on the bean,
                // which the adapter receives on refresh.
                if (mPhotoPosition == 1) {
                    mPayProofInfo.mImageOneUrlName = qiniuClondResult.result.data.file_name;
                    mPayProofInfo.mImageOneUrl = qiniuClondResult.result.data.file_name_url;
                } else if (mPhotoPosition == 2) {
                    mPayProofInfo.mImageTwoUrlName = qiniuClondResult.result.data.file_name;
                    mPayProofInfo.mImageTwoUrl = qiniuClondResult.result.data.file_name_url;
                }
                mProofAdapter.notifyDataSetChanged();
            }
        });
    }
}
