/*
 * Collects a buyer's verification material and submits it. The screen is one list row, a
 * RegisterItemHolder bound to the shared material bean. That row talks back through EventBus. An
 * image-select event records which of five image slots is being filled and opens the picker. The
 * picked file is uploaded through QiniuCloudBlock, and the returned file name and URL are written
 * into that slot's fields of the material. A register event sends the whole material to the
 * presenter. On success, the cached profile's is_buyer_veryfy is saved as "3" and the result
 * screen replaces this one.
 */
package com.zalderel.maiapp.zalderel.business.mine.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.mine.register.adapter.RegisterItemHolder;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;
import com.zalderel.maiapp.zalderel.frame.bean.login.BusinessIdentifyMaterialBean;
import com.zalderel.maiapp.zalderel.frame.bean.login.BusinessRegEventBean;
import com.zalderel.maiapp.zalderel.frame.bean.login.BusinessRegSelectImageEventBean;
import com.zalderel.maiapp.zalderel.frame.bean.login.ProvinceBean;
import com.zalderel.maiapp.zalderel.frame.block.QiniuCloudBlock;
import com.zalderel.maiapp.zalderel.frame.block.account.LoginManager;
import com.zalderel.maiapp.zalderel.frame.presenter.login.BusinessIdentifyPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.login.view.IBusinessIdentifyView;
import com.zs.middlelib.frame.base.BaseActivity;
import com.zs.middlelib.frame.base.bean.BeanWrapper;
import com.zs.middlelib.frame.base.bean.ImageBean;
import com.zs.middlelib.frame.utils.ToastUtils;
import com.zs.middlelib.frame.view.recyclerview.LoadMoreRecyclerView;
import com.zs.middlelib.frame.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.zs.middlelib.frame.view.recyclerview.adapter.bean.ViewHolderInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 买家身份提交资料
 */
public class BusinessRegisterActivity extends BaseActivity implements View.OnClickListener, IBusinessIdentifyView {


    /**
     * Request code checked in onActivityResult; a RESULT_OK answer to it only re-binds the
     * existing row.
     */
    public static final int REQUEST_REFRESH = 1;
    public static final int RESULT_REFRESH = 1;

    private LoadMoreRecyclerView loadMoreRecyclerView;
    private BaseRecyclerAdapter adapter;
    private BusinessIdentifyPresenter presenter;
    /**
     * Image slot from 1 to 5, set by onSelectImageEvent before the picker opens and read when an
     * upload succeeds, not when it starts. Slots 1 and 2 are the identity card images, 3 the
     * business license, and 4 and 5 the shop images. Any other value leaves the material
     * unchanged.
     */
    private int selectedImagePosition;
    private List<ProvinceBean> provinceList;
    /**
     * The one object placed in the adapter's data list and later submitted. Upload callbacks
     * change its fields in place, so an adapter refresh is enough to show them.
     */
    private BusinessIdentifyMaterialBean material = new BusinessIdentifyMaterialBean();


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_layout_member_register;
    }

    @Override
    protected void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        // Submit and fetch results come back through the IBusinessIdentifyView callbacks of this
        // activity.
        presenter = new BusinessIdentifyPresenter(this, this);

        // Lets the @Subscribe methods below receive the row's select and register events; paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(mContext);
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setTitle("买家认证");
        loadMoreRecyclerView = findViewById(R.id.loadMoreRecyclerView);
        loadMoreRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Load-more is switched off because the list only ever holds the single form row.
        loadMoreRecyclerView.setNoLoadMoreHideView(true);
        loadMoreRecyclerView.setNoLoadMoreHideViewFrist(true);
        loadMoreRecyclerView.setHasLoadMore(false);
        adapter = new BaseRecyclerAdapter(mContext, null, null);
        loadMoreRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        HashMap<Integer, ViewHolderInfoBean> viewInfos = new HashMap<>();
        // View type 1 maps to RegisterItemHolder. The key must match the type given to the
        // BeanWrapper below, or the row has no holder.
        viewInfos.put(1, new ViewHolderInfoBean(RegisterItemHolder.class.getName(), 1, R.layout.holder_layout_member_register));
        adapter.setViewHolderInfos(viewInfos);

        List<BeanWrapper> beans = new ArrayList<>();
        beans.add(new BeanWrapper(1, material));
        adapter.getDataList().addAll(beans);
        adapter.refresh();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(mContext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Compared with the platform RESULT_OK; the refresh re-binds the row from the current
        // material.
        if (requestCode == REQUEST_REFRESH && resultCode == RESULT_OK) {
            adapter.refresh();
        }
    }

    @Override
    public void onClick(View view) {
        // No view ids are handled, so every click falls through to default.
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onImagesSelected(List<ImageBean> images) {
        // Only the first picked image is used; a null or empty list, or a null path, does nothing.
        if (images != null && images.size() > 0) {
            ImageBean imageBean = images.get(0);
            if (imageBean != null && imageBean.path != null) {
                onImagePathSelected(imageBean.path);
            }
        }
    }

    /**
     * 七牛上传图片
     *
     * @param path
     */
    @Override
    protected void onImagePathSelected(String path) {
        if (path != null) {
            QiniuCloudBlock.UploadFileInfo fileInfo = new QiniuCloudBlock.UploadFileInfo(path, null);
            // Shown before the upload starts; closed in onUploadSuccess or onUploadFail.
            showDialog();
            QiniuCloudBlock.getInstance().upload(fileInfo, new QiniuCloudBlock.UploadFileCallback() {
                @Override
                public void onUploadResult(List<QiniuCloudBlock.QiniuClondResult> cloudResults) {

                }

                @Override
                public void onUploadCountProgress(int progress, int total) {
                }

                @Override
                public void onUploadSuccess(int progress, QiniuCloudBlock.QiniuClondResult result) {
                    dismissDialog();
                    // If any part of the result chain is null, the dialog is already closed and
                    // nothing changes, with no message shown. Example: slot 3 and a returned
                    // file_name set business_license_url_name to file_name and business_license to
                    // file_name_url.
                    if (result.result != null && result.result.data != null && result.result.data.file_name != null) {
                        switch (selectedImagePosition) {
                            case 1:
                                material.identity_card1_url_name = result.result.data.file_name;
                                material.identity_card1 = result.result.data.file_name_url;
                                break;
                            case 2:
                                material.identity_card2_url_name = result.result.data.file_name;
                                material.identity_card2 = result.result.data.file_name_url;
                                break;
                            case 3:
                                material.business_license_url_name = result.result.data.file_name;
                                material.business_license = result.result.data.file_name_url;
                                break;
                            case 4:
                                material.business_shop1_url_name = result.result.data.file_name;
                                material.business_shop1 = result.result.data.file_name_url;
                                break;
                            case 5:
                                material.business_shop2_url_name = result.result.data.file_name;
                                material.business_shop2 = result.result.data.file_name_url;
                                break;
                            default:
                                break;
                        }
                        // Re-binds the row so it shows the newly uploaded image.
                        adapter.refresh();
                    }
                }

                @Override
                public void onUploadFail(int progress, QiniuCloudBlock.QiniuClondResult result) {
                    dismissDialog();
                    ToastUtils.show(mContext, "上传失败");
                }
            });
        }
    }

    @Override
    public void onMaterialSubmitSucc() {
        dismissDialog();
        UserProfileBean profileBean = LoginManager.getUserProfile();
        if (profileBean != null) {
            // Marks the cached profile and saves it, so later reads of LoginManager see the new
            // value without a server reload.
            profileBean.is_buyer_veryfy = "3";
            LoginManager.saveUserProfile(profileBean);
        }
        // The result screen is opened and this form closed, so going back does not return to the
        // filled form.
        startActivity(new Intent(mContext, MemberRegisterResultActivity.class));
        close();
    }

    @Override
    public void onMaterialSubmitFial(String errorMsg) {
        dismissDialog();
        // Falls back to a fixed failure text when the server message is empty or null.
        ToastUtils.show(mContext, TextUtils.isEmpty(errorMsg) ? "认证失败" : errorMsg);
    }

    @Override
    public void onMaterialGetSucc(BusinessIdentifyMaterialBean materialBean) {

    }

    @Override
    public void onMaterialGetFail(String msg) {
        dismissDialog();
        ToastUtils.show(mContext, msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectImageEvent(BusinessRegSelectImageEventBean imageBean) {
        if (imageBean != null) {
            // Stored before selectImage so the later upload callback knows which fields to fill.
            this.selectedImagePosition = imageBean.imgPosition;
            selectImage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterEvent(BusinessRegEventBean eventBean) {
        // Submits the material as it stands; no check here on which image slots are filled.
        showDialog();
        presenter.submitMaterial(material);
    }
}
