/*
 * Collects buyer verification material in a one-row list whose row, bound by
 * BusinessRegisterViewHolder, wraps the shared BusinessIdentifyMaterialBean. A
 * BusinessRegSelectImageEventBean, delivered on the main thread, stores the photo slot (1 to 5) in
 * mPhotoPosition and starts the image picker. The taken or picked image is uploaded through
 * QiniuCloudBlock, and on success the returned file name and URL go into that slot's fields before
 * the list is redrawn. A BusinessRegEventBean submits the bean through BusinessIdentifyPresenter,
 * whose callbacks close the progress dialog and, on success, mark the cached profile and open the
 * result screen. mPhotoPosition links a pick to its upload result, so starting a second pick
 * before an upload finishes sends the first result to the second slot.
 */
package com.zalderel.maiapp.zalderel.menu.mine.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;
import com.zalderel.maiapp.zalderel.frame.bean.login.BusinessIdentifyMaterialBean;
import com.zalderel.maiapp.zalderel.frame.bean.login.BusinessRegEventBean;
import com.zalderel.maiapp.zalderel.frame.bean.login.BusinessRegSelectImageEventBean;
import com.zalderel.maiapp.zalderel.frame.bean.login.ProvinceBean;
import com.zalderel.maiapp.zalderel.frame.block.QiniuCloudBlock;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.frame.presenter.login.BusinessIdentifyPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.IBusinessIdentifyView;
import com.zalderel.maiapp.zalderel.menu.mine.register.adapter.BusinessRegisterViewHolder;
import com.zalderel.maiapp.middlelib.base.BaseImagePickerActivity;
import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.base.bean.ImageBean;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;
import com.zalderel.maiapp.middlelib.view.recyclerview.LoadMoreRecyclerView;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseBeanWrapperRecyclerAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.bean.ViewHolderInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class BusinessRegisterActivity extends BaseImagePickerActivity
        implements View.OnClickListener, IBusinessIdentifyView {

    /**认证资料视图类型*/
    public static final int BEAN_VIEW_TYPE_MATERIAL = 1;

    //用户照片
    public static final int REQUEST_CODE_USER_CERTIFICATE = 0x001;

    private LoadMoreRecyclerView loadMoreRecyclerView;
    private BaseBeanWrapperRecyclerAdapter mAdapter;

    /**
     * The adapter's only row wraps this same object, not a copy, so writing its fields and calling
     * notifyDataSetChanged is enough to show new photos.
     */
    private BusinessIdentifyMaterialBean mMaterialInfo = new BusinessIdentifyMaterialBean();  //认证资料
    /**
     * A value outside 1 to 5 matches no case in the upload callback, so the uploaded file is
     * ignored.
     */
    private int mPhotoPosition; //1、2-身份证，3-营业执照，4、5-店铺照片

    /**地址*/
    private List<ProvinceBean> mRegionList;

    private BusinessIdentifyPresenter mSubmitPresenter; //提交认证

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_layout_member_register;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        //每个 holderInfoBean 对应一个相同的 viewType
        HashMap<Integer, ViewHolderInfoBean> holderInfoMap = new HashMap<>();

        //1-0 基本信息
        holderInfoMap.put(BEAN_VIEW_TYPE_MATERIAL, new ViewHolderInfoBean(
                BusinessRegisterViewHolder.class.getName(),
                BEAN_VIEW_TYPE_MATERIAL,
                R.layout.holder_layout_member_register));

        // mAdapter is created in initWidget, so initWidget must already have run when this
        // executes.
        mAdapter.setHolderInfoMap(holderInfoMap);

        List<BeanWrapper> list = new ArrayList<>();
        BeanWrapper beanWrapper;
        // The row is built on mMaterialInfo itself, so later changes from upload callbacks reach
        // it without rebuilding the list.
        beanWrapper = new BeanWrapper(BEAN_VIEW_TYPE_MATERIAL, mMaterialInfo);
        list.add(beanWrapper);
        mAdapter.getData().addAll(list);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);

        // The presenter gets this activity as context and as view; its results come back through
        // the onMaterial callbacks below.
        mSubmitPresenter = new BusinessIdentifyPresenter(this, this);

        //注册EventBuss
        EventBus.getDefault().register(mContext);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        setTitle("买家认证");

        loadMoreRecyclerView = (LoadMoreRecyclerView) findViewById(R.id.loadMoreRecyclerView);
        loadMoreRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The list only ever holds the single material row, so load-more is switched off.
        loadMoreRecyclerView.setNoLoadMoreHideView(true);
        loadMoreRecyclerView.setNoLoadMoreHideViewFrist(true);
        loadMoreRecyclerView.setHasLoadMore(false);

        // Created empty here; initData adds the material row and the holder map afterwards.
        mAdapter = new BaseBeanWrapperRecyclerAdapter(mContext, null, null);
        loadMoreRecyclerView.setAdapter(mAdapter);



    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return for this request code redraws the row; every other result is
        // left to the superclass.
        if (requestCode == REQUEST_CODE_USER_CERTIFICATE && resultCode == RESULT_OK) {
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //取消注册注册EventBuss
        EventBus.getDefault().unregister(mContext);
    }

    /**
     * 跳转拍照
     *
     * @param eventBean 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToSelectImage(BusinessRegSelectImageEventBean eventBean) {
        // A null event is ignored and leaves the previous slot number in place.
        if (eventBean == null) {
            return;
        }



        // The slot has to be saved before actionPhoto, because the upload callback reads it later
        // to choose which fields to fill.
        mPhotoPosition = eventBean.imgPosition;
        actionPhoto();

    }

    /**
     * 拍照回调
     *
     * @param result 结果
     */
    @Override
    public void takePictureResult(String result) {
        // A null path means capture was cancelled; no dialog is shown and nothing is uploaded.
        if (result == null) {//取消拍照
            return;
        }

        QiniuCloudBlock.UploadFileInfo fileInfo = new QiniuCloudBlock.UploadFileInfo(result, null);
        // Both the success and failure callbacks dismiss this dialog; onUploadCountProgress and
        // onUploadResult leave it alone.
        showDialog();
        QiniuCloudBlock.getInstance().uploadFile(fileInfo, new QiniuCloudBlock.UploadFileCallback() {
            @Override
            public void onUploadCountProgress(int index, int total) {

            }

            @Override
            public void onUploadSuccess(int index, QiniuCloudBlock.QiniuClondResult result) {
                dismissDialog();
                // If the response carries no file name the dialog closes but the bean and the list
                // stay as they were.
                if (result.result != null && result.result.data != null && result.result.data.file_name != null) {
                    // For example, slot 3 writes file_name into business_license_url_name and
                    // file_name_url into business_license; the other slots follow the same pattern
                    // with their own fields.
                    switch (mPhotoPosition){
                        case 1: //身份证1
                            mMaterialInfo.identity_card1_url_name=result.result.data.file_name;
                            mMaterialInfo.identity_card1=result.result.data.file_name_url; //公网访问地址
                            break;

                        case 2: //身份证2
                            mMaterialInfo.identity_card2_url_name=result.result.data.file_name;
                            mMaterialInfo.identity_card2=result.result.data.file_name_url; //公网访问地址
                            break;

                        case 3: //营业执照
                            mMaterialInfo.business_license_url_name=result.result.data.file_name;
                            mMaterialInfo.business_license=result.result.data.file_name_url; //公网访问地址
                            break;

                        case 4: //店铺照片1
                            mMaterialInfo.business_shop1_url_name=result.result.data.file_name;
                            mMaterialInfo.business_shop1=result.result.data.file_name_url; //公网访问地址
                            break;

                        case 5: //店铺照片2
                            mMaterialInfo.business_shop2_url_name=result.result.data.file_name;
                            mMaterialInfo.business_shop2=result.result.data.file_name_url; //公网访问地址
                            break;

                    }



                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onUploadFail(int index, QiniuCloudBlock.QiniuClondResult result) {
                dismissDialog();
                // A failed upload leaves the slot's earlier values untouched.
                ToastUtil.makeToast(mContext, "上传失败");
            }

            @Override
            public void onUploadResult(List<QiniuCloudBlock.QiniuClondResult> resultList) {

            }
        });
    }

    /**
     * 选择照片回调
     *
     * @param result 选择的照片
     */
    @Override
    public void multipleResult(List<ImageBean> result) {
        // Only the first image is used; if three are picked, only result.get(0) is uploaded.
        if (result == null || result.size() <= 0) {
            return;
        }
        ImageBean imageBean = result.get(0);
        if (imageBean == null) {
            return;
        }
        String imagePath = imageBean.path;
        if (imagePath != null) {
            // Picked images go through the same upload path as captured ones, so the slot handling
            // stays in one place.
            takePictureResult(imagePath);
        }
    }

    /**
     * 提交认证
     *
     * @param eventBean 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToSubmit(BusinessRegEventBean eventBean) {
        // The event's content is not read; whatever mMaterialInfo holds at this moment is
        // submitted, and the presenter's success or failure callback closes the dialog.
        showDialog();

        mSubmitPresenter.submitMaterial(mMaterialInfo);

    }

    @Override
    public void onMaterialGetSucc(BusinessIdentifyMaterialBean bean) {

    }

    @Override
    public void onMaterialGetFail(String errorMsg) {
        dismissDialog();
        ToastUtil.makeToast(mContext, errorMsg);

    }

    @Override
    public void onMaterialSubmitSucc() {
        dismissDialog();
        //修改买家认证状态
        UserProfileBean userProfile = LoginBlock.getUserProfile();
        if (userProfile != null) {
            // The cached profile held by LoginBlock is set to "3" and saved back; with no cached
            // profile the update is skipped, but the result screen still opens.
            userProfile.is_buyer_veryfy = "3";
            LoginBlock.setUserProfile(userProfile);
        }
        Intent intent = new Intent(mContext, MemberRegisterResultActivity.class);
        startActivity(intent);
        close();
    }

    @Override
    public void onMaterialSubmitFial(String errorMsg) {
        dismissDialog();
        // A null or empty server message falls back to a generic failure text.
        ToastUtil.makeToast(mContext, TextUtils.isEmpty(errorMsg) ? "认证失败" : errorMsg);

    }

}
