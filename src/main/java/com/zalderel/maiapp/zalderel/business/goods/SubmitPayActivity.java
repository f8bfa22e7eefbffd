/*
 * Lets the user pick payment-proof images, uploads them to Qiniu cloud storage, then sends the
 * returned file keys with the payment details to the server. The payment info arrives as a
 * serializable intent extra and is saved to and restored from the instance-state bundle. Picked
 * paths live in the inherited mSuperPhotoBean, and the grid adapter copies its compressed paths
 * after compression or a deletion. On submit the upload runs first, and submitExt is called only
 * when every upload result carries a file name. The presenter then reports back through the
 * IPayProofView callbacks, which dismiss the progress dialog.
 */
package com.zalderel.maiapp.zalderel.business.goods;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.photovideo.adapter.AddPhotoAdapter;
import com.zalderel.maiapp.zalderel.business.photovideo.photo.BaseChoosePhotoActivity;
import com.zalderel.maiapp.zalderel.frame.bean.goods.GoodsPayProofBean;
import com.zalderel.maiapp.zalderel.frame.bean.goods.ZalderelAccountBean;
import com.zalderel.maiapp.zalderel.frame.bean.mine.address.AddressBean;
import com.zalderel.maiapp.zalderel.frame.bean.mygoods.MyGoodsStatusUpdateEvent;
import com.zalderel.maiapp.zalderel.frame.block.QiniuCloudBlock;
import com.zalderel.maiapp.zalderel.frame.presenter.payproof.SubmitPayProofPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.payproof.view.IPayProofView;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 提交支付凭证页面。
 */
public class SubmitPayActivity extends BaseChoosePhotoActivity implements IPayProofView {
    /** 传入的页面信息bean。 */
    public static final String INTENT_KEY_PAY_INFO = "payinfo";

    /** 已传到七牛云的文件key集合。 */
    private List<String> mFileKeyList = new ArrayList<>();
    /** 已传到七牛云的文件url集合。 */
    private List<String> mFileUrlList = new ArrayList<>();

    /** RecyclerView 显示上传凭证。 */
    private RecyclerView mRecyclerView;
    /** 上传图片适配器。 */
    private AddPhotoAdapter mAddPhotoAdapter;

    /** 提交凭证按钮。 */
    private Button mBtnSubmit;

    /** 上传支付凭证presenter。 */
    private SubmitPayProofPresenter mSubmitPresenter;
    /**
     * Payment details for this page, taken from the intent or the saved bundle in initValue; when
     * null, submitting does nothing.
     */
    private GoodsPayProofBean mPayProofInfo;

    /**
     * 提交凭证动作。
     */
    private void doSubmit() {
        if (mPayProofInfo == null) return;
        // 待上传到七牛云的照片list
        if (mSuperPhotoBean.picPaths == null || mSuperPhotoBean.picPaths.size() <= 1) {
            ToastUtil.makeToast(mContext, "请上传凭证");
            return;
        }
        // Only non-null paths other than the literal "addPhoto" marker are uploaded. The check
        // above needs at least two entries, so a lone entry, such as just that marker, counts as
        // nothing selected.
        List<QiniuCloudBlock.UploadFileInfo> fileInfoList = new ArrayList<>();
        for (String url : mSuperPhotoBean.picPaths) {
            if (url != null && !url.equals("addPhoto")) {
                fileInfoList.add(new QiniuCloudBlock.UploadFileInfo(url, null));
            }
        }

        // 清除上一次提交留下的文件key和url
        mFileKeyList.clear();
        mFileUrlList.clear();

        // The dialog stays up until an upload callback or a presenter callback dismisses it.
        showDialog();

        // 直接上传文件到七牛云后，上传服务器。
        QiniuCloudBlock.getInstance().uploadFiles(fileInfoList, new QiniuCloudBlock.UploadFileCallback() {
            @Override
            public void onUploadCountProgress(int uploadingCount, int totalCount) { }

            @Override
            public void onUploadResult(List<QiniuCloudBlock.QiniuClondResult> resultList) {
                // A null or empty result list means nothing came back, so nothing is sent to the
                // server.
                if (resultList == null || resultList.size() == 0) {
                    dismissDialog();
                    ToastUtil.makeToast(mContext, "上传图片失败，请重试");
                    return;
                }
                // Uploads with a missing file name are counted as failures, but the loop still
                // goes on, so every good result is collected before the decision is made.
                boolean isFailHappen = false;
                for (QiniuCloudBlock.QiniuClondResult result : resultList) {
                    if (result == null || result.result == null
                            || result.result.data == null || result.result.data.file_name == null) {
                        isFailHappen = true;
                        continue;
                    }
                    mFileUrlList.add(result.result.data.file_name_url);
                    mFileKeyList.add(result.result.data.file_name);
                }
                if (isFailHappen) {
                    dismissDialog();
                    // Partial keys are dropped so that a retry never sends an incomplete set to
                    // the server.
                    mFileKeyList.clear();
                    mFileUrlList.clear();
                    ToastUtil.makeToast(mContext, "有图片上传失败，请重试");
                    return;
                }

                //上传支付凭证信息到服务器
                String addressId = null;
                if (mPayProofInfo.mAddress != null) {
                    addressId = mPayProofInfo.mAddress.id;
                }
                String money = mPayProofInfo.mMoney;
                // Concatenating with an empty string turns the pay type into its text form; for
                // example, 2 becomes "2".
                String payType = "" + mPayProofInfo.mPayType;
                String hmAcc = null;
                //将选中的慧买账户拼装成 银行名称(银行账号)
                if (mPayProofInfo.mHmAccountList != null) {
                    // If more than one account is marked as selected, the last one wins. A bank
                    // "B" with account "123" gives "B(123)"; with no selection hmAcc stays null.
                    for (ZalderelAccountBean zalderelAccountBean: mPayProofInfo.mHmAccountList) {
                        if (zalderelAccountBean.isSelect) {
                            hmAcc = zalderelAccountBean.bank + "(" + zalderelAccountBean.account + ")";
                        }
                    }
                }
                // The server gets the file keys only. The URL list is filled above but is not
                // passed here.
                mSubmitPresenter.submitExt(mFileKeyList, mPayProofInfo.auctionId, addressId, payType, money, hmAcc);
            }

            @Override
            public void onUploadSuccess(int index, QiniuCloudBlock.QiniuClondResult result) {
                dismissDialog();
            }

            @Override
            public void onUploadFail(int index, QiniuCloudBlock.QiniuClondResult result) {
                dismissDialog();
                // Any exception while reading the nested error message, such as a null result, is
                // caught, so the callback still returns after closing the dialog.
                try {
                    ToastUtil.makeToast(mContext, result.result.error_msg);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_layout_submit_pay;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // The adapter is created in initWidget and must already exist here; otherwise this line
        // throws a NullPointerException.
        mAddPhotoAdapter.getData().clear();
        mAddPhotoAdapter.getData().addAll(mSuperPhotoBean.picCompressPaths);
        mAddPhotoAdapter.notifyDataSetChanged();
    }

    @Override
    public void initListener(Bundle bundle) {
        super.initListener(bundle);
        mAddPhotoAdapter.setEditCallbackListener(new AddPhotoAdapter.EditCallback() {
            @Override
            public void addPhoto(int positionOnList) {
            }

            @Override
            public void deletePhoto(int positionOnList, int tag) {
                // The tag is used as the list index. The bound is checked again after delLocal,
                // before the item is removed from the adapter's own list.
                if (tag < mAddPhotoAdapter.getData().size()) {
                    // 从选择图片存储对象中删除对应图片
                    mSuperPhotoBean.delLocal(tag);
                    // 从列表中删除
                    if (tag < mAddPhotoAdapter.getData().size()) {
                        mAddPhotoAdapter.getData().remove(tag);
                        mAddPhotoAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSubmit();
            }
        });
    }

    @Override
    public void initValue(Bundle bundle) {
        super.initValue(bundle);
        // The intent extra is read first, and the saved bundle is only a fallback, for example
        // after the activity is recreated.
        mPayProofInfo = (GoodsPayProofBean) getIntent().getSerializableExtra(INTENT_KEY_PAY_INFO);
        if (mPayProofInfo == null && bundle != null) {
            mPayProofInfo = (GoodsPayProofBean) bundle.getSerializable(INTENT_KEY_PAY_INFO);
        }
        mSubmitPresenter = new SubmitPayProofPresenter(mContext, this);
    }

    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        setTitle("上传支付凭证");
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // A four-column grid with auto-measure lets the RecyclerView size itself to its rows.
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(manager);

        // The adapter starts with no data; the list is filled in initData and onImageCompressed.
        mAddPhotoAdapter = new AddPhotoAdapter(mContext, null);
        mRecyclerView.setAdapter(mAddPhotoAdapter);

        mBtnSubmit = getButton(R.id.btn_pay_proof_submit);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QiniuCloudBlock.getInstance().forceClear();
    }

    @Override
    public void onImageCompressed(List<String> results) {
        // The adapter's list is replaced with the compressed paths rather than appended to, so
        // earlier entries are not shown twice.
        mAddPhotoAdapter.getData().clear();
        mAddPhotoAdapter.getData().addAll(mSuperPhotoBean.picCompressPaths);
        mAddPhotoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPayProofSubmitFail(String msg) {
        dismissDialog();
        ToastUtil.makeToast(mContext, msg);
    }

    @Override
    public void onPayProofSubmitSucc() {
        dismissDialog();
        ToastUtil.makeToast(mContext, "上传成功");
        // 更新我的商品列表数据
        EventBus.getDefault().post(new MyGoodsStatusUpdateEvent(3));
        // Posts an update event so that listeners for the goods list can refresh, then reports
        // RESULT_OK to the caller before closing.
        setResult(RESULT_OK);
        close();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPayProofInfo != null) {
            // This pairs with the bundle fallback in initValue, which restores the payment info.
            outState.putSerializable(INTENT_KEY_PAY_INFO, mPayProofInfo);
        }
    }
}
