/*
 * Form for submitting an item for valuation, built around one AuctionBean that the adapter shows
 * as its single row. When editing, the bean comes from the intent or from saved state; otherwise a
 * new bean is seeded with the category, brand and series passed in. Picker screens report back
 * through onActivityResult, which updates the bean and redraws. Compressed photos from
 * BaseChoosePhotoActivity are uploaded through QiniuCloudBlock, and their URLs and file names are
 * appended to the bean. The submit menu turns the bean into request parameters, and success opens
 * AuctionSuccessActivity with the new id and closes this screen.
 */
package com.zalderel.maiapp.zalderel.menu.auction;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.photovideo.photo.BaseChoosePhotoActivity;
import com.zalderel.maiapp.zalderel.frame.bean.auction.AuctionBean;
import com.zalderel.maiapp.zalderel.frame.bean.auction.HeadCharInfoBean;
import com.zalderel.maiapp.zalderel.frame.bean.brand.BrandBean;
import com.zalderel.maiapp.zalderel.frame.bean.brand.SeriesBean;
import com.zalderel.maiapp.zalderel.frame.bean.category.CategoryBean;
import com.zalderel.maiapp.zalderel.frame.bean.category.CategorySubBean;
import com.zalderel.maiapp.zalderel.frame.block.QiniuCloudBlock;
import com.zalderel.maiapp.zalderel.frame.presenter.auction.SubmitGoodsPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.auction.view.ISubmitGoodsView;
import com.zalderel.maiapp.zalderel.menu.auction.adapter.AuctionPhotoAdapter;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AuctionActivity extends BaseChoosePhotoActivity implements ISubmitGoodsView {
    /**
     * Request codes for the picker screens; onActivityResult matches on them, and
     * REQUEST_CODE_CLOSE closes this screen whatever the result.
     */
    public static final int REQUEST_CODE_BRAND = 1;
    public static final int REQUEST_CODE_SERIES = 2;
    public static final int REQUEST_CODE_CATEGORY = 3;
    public static final int REQUEST_CODE_CLOSE = 4;
    public static final int REQUEST_CODE_HEAD_CHAR = 5;
    public static final String FROM_AUCTION = "fromauction";
    /**
     * Key for the bean in both the starting intent and the saved instance state.
     */
    public static final String BEAN_EXTRA = "bean";
    private RecyclerView recyclerView;

    private AuctionPhotoAdapter adapter;
    private SubmitGoodsPresenter submitPresenter;
    private CategoryBean category;
    private CategorySubBean subCategory;
    private BrandBean brand;
    private SeriesBean series;
    /**
     * Replaced in initValue by the intent's bean, or by a fresh bean when none arrives.
     */
    private AuctionBean auction = new AuctionBean();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_layout_auction;
    }

    @Override
    public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        // Intent values are read first; saved state fills only the fields that are still null
        // after that.
        if(getIntent() != null){
            category = (CategoryBean) getIntent().getSerializableExtra("category");
            brand = (BrandBean) getIntent().getSerializableExtra("brand");
            series = (SeriesBean) getIntent().getSerializableExtra("series");
            auction = (AuctionBean) getIntent().getSerializableExtra(BEAN_EXTRA);
        }
        if(savedInstanceState != null){
            if(category == null){
                category = (CategoryBean) savedInstanceState.getSerializable("category");
            }

            if(brand == null){
                brand = (BrandBean) savedInstanceState.getSerializable("brand");
            }

            if(series == null){
                series = (SeriesBean) savedInstanceState.getSerializable("series");
            }

            if(auction == null){
                auction = (AuctionBean) savedInstanceState.getSerializable(BEAN_EXTRA);
            }
        }
        // A bean from the intent or saved state means edit mode: the bean keeps its own category,
        // brand and series, and the separately passed ones are not copied onto it. For example, an
        // intent carrying a bean and a different brand keeps the bean's brand.
        boolean isModify = false;
        if(auction != null){
            isModify = true;
        }else{
            auction = new AuctionBean();
        }
        if(!isModify) {
            auction.category = category;
            auction.brand = brand;
            auction.series = series;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each non-null value is saved under the same key that initValue reads back.
        if(auction != null){
            outState.putSerializable(BEAN_EXTRA, auction);
        }
        if(category != null){
            outState.putSerializable("category", category);
        }
        if(brand != null){
            outState.putSerializable("brand", brand);
        }
        if(series != null){
            outState.putSerializable("series", series);
        }
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setTitle("我的估价");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new AuctionPhotoAdapter(mContext, null);
        recyclerView.setAdapter(adapter);
        // Submit results come back through onGoodsSubmitSuccess and onGoodsSubmitFail.
        submitPresenter = new SubmitGoodsPresenter(mContext, this);
        // The right-hand menu is the only trigger for submit.
        addRightTextMenu("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The photo state from BaseChoosePhotoActivity is shared with the bean, so the adapter renders
        // the same lists this class edits after uploads.
        auction.photoBean = mSuperPhotoBean;
        // The adapter holds just this one bean, so notifyDataSetChanged shows any later change
        // made to it.
        adapter.getData().add(auction);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // QiniuCloudBlock is reached through getInstance and so outlives this activity; forceClear
        // is called as the screen is destroyed.
        QiniuCloudBlock.getInstance().forceClear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A close request is handled before the result check, so the screen closes even on cancel
        // or with no data.
        if(requestCode == REQUEST_CODE_CLOSE){
            close();
        }else if(resultCode == RESULT_OK && data != null){
            switch (requestCode) {
                case REQUEST_CODE_BRAND:
                    // The brand screen also returns a series; both replace the current ones, and
                    // either may become null if its extra is missing.
                    brand = (BrandBean) data.getSerializableExtra("brand");
                    series = (SeriesBean) data.getSerializableExtra("series");
                    auction.brand = brand;
                    auction.series = series;
                    break;
                case REQUEST_CODE_SERIES:
                    series = (SeriesBean) data.getSerializableExtra("series");
                    auction.series = series;
                    break;

                case REQUEST_CODE_CATEGORY:
                    CategoryBean _category = (CategoryBean) data.getSerializableExtra("category");
                    if(_category != null && _category.id != null){
                        // Brand, series and head char are cleared only when the category actually
                        // changes. The same id leaves everything untouched, including the category
                        // itself. A bean with no category yet simply takes the chosen one.
                        if(auction.category == null){
                            auction.category = _category;
                        }else if(!auction.category.id.equals(_category.id)){
                            auction.category = _category;
                            auction.brand = null;
                            auction.series = null;
                            auction.headChar = null;
                        }
                    }else{
                        // A result without a category or without an id returns early and skips the
                        // redraw below.
                        return;
                    }
                    break;
                case REQUEST_CODE_HEAD_CHAR:
                    HeadCharInfoBean headCharInfo = (HeadCharInfoBean) data.getSerializableExtra("headchar");
                    // Set even when the extra is absent, which clears the head char.
                    auction.headChar = headCharInfo;
                    break;
            }
            // One redraw after any accepted result.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onImageCompressed(List<String> selectedPhotos) {
        // The base activity calls this with the compressed paths, which go straight to upload.
        uploadImages(selectedPhotos);
    }

    private void uploadImages(List<String> selectedPhotos){
        // With nothing to upload, no dialog is shown.
        if(selectedPhotos == null || selectedPhotos.size() == 0){
            return;
        }
        List<QiniuCloudBlock.UploadFileInfo> uploadInfos = new ArrayList<>();
        for(String localPath : selectedPhotos){
            // Null paths and the 'addPhoto' entry are skipped, so only real files are uploaded.
            if(localPath != null && !localPath.equals("addPhoto")){
                QiniuCloudBlock.UploadFileInfo info = new QiniuCloudBlock.UploadFileInfo(localPath, null);
                uploadInfos.add(info);
            }
        }

        // This first text counts every entry in selectedPhotos, skipped ones included;
        // onUploadCountProgress then replaces it with the uploader's own totals.
        showDialog("正在上传图片1/" + selectedPhotos.size());
        QiniuCloudBlock.getInstance().uploadFiles(uploadInfos, new QiniuCloudBlock.UploadFileCallback() {
            @Override
            public void onUploadSuccess(int index, QiniuCloudBlock.QiniuClondResult o) {
                dismissDialog();
            }

            @Override
            public void onUploadFail(int index, QiniuCloudBlock.QiniuClondResult o) {
                dismissDialog();
                // Any exception while reading the error message is swallowed, so the toast appears
                // only when the message can be reached.
                try{
                    ToastUtil.makeToast(mContext, o.result.error_msg);
                }catch (Exception e){}
            }

            @Override
            public void onUploadResult(List<QiniuCloudBlock.QiniuClondResult> results) {
                dismissDialog();
                boolean remove = false;
                // With no results at all, the whole batch is reported as failed and the bean is
                // left unchanged.
                if(results == null || results.size() == 0){
                    dismissDialog();
                    ToastUtil.makeToast(mContext, "上传图片失败，请重试");
                    return;
                }
                // Results are walked in order, and each success adds one URL, so picNetUrls.size()
                // is the index of the local photo matching the current result. For example, with 2
                // URLs already stored, results [ok, fail] append a third URL and then remove local
                // entry 3 from both path lists.
                for(QiniuCloudBlock.QiniuClondResult clondResult : results){
                    if(clondResult == null || clondResult.result == null
                            || clondResult.result.data == null || clondResult.result.data.file_name == null){
                        //上传失败
                        remove = true;
                        mSuperPhotoBean.picPaths.remove(auction.picNetUrls.size());
                        mSuperPhotoBean.picCompressPaths.remove(auction.picNetUrls.size());
                    }else{
                        //上传成功
                        auction.picNetUrls.add(clondResult.result.data.file_name_url);
                        auction.picNetNameUrls.add(clondResult.result.data.file_name);
                    }
                }

                // One toast covers any number of failures in the batch.
                if(remove){
                    dismissDialog();
                    ToastUtil.makeToast(mContext, "有图片上传失败，请重新选择上传");
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onUploadCountProgress(int total, int currentIndex) {
                showDialog("正在上传图片" + (currentIndex + 1) + "/" + total);
            }
        });
    }

    /**
     * Sends the listing: its category, sub-category, brand, series, head character, remark and the
     * keys of the uploaded photos.
     */
    private void submit() {
        HashMap<String, Object> params = new HashMap<>();
        if (auction.category != null) {
            params.put("category_id", auction.category.id);
        }
        if (auction.subCategory != null) {
            params.put("sub_category_id", auction.subCategory.id);
        }
        if (auction.brand != null) {
            params.put("brand_id", auction.brand.id);
        }
        if (auction.series != null) {
            params.put("series_id", auction.series.id);
        }
        if (auction.headChar != null) {
            params.put("head_character_id", auction.headChar.id);
        }
        if (auction.remark != null) {
            params.put("remark", auction.remark);
        }
        // Photos are sent as their file names, not their URLs, copied into a new list.
        params.put("imgs", new ArrayList<>(auction.picNetNameUrls));
        showDialog();
        submitPresenter.submit(params);
    }

    @Override
    public void onGoodsSubmitSuccess(String id) {
        dismissDialog();
        // The new id is stored on the bean and passed on under 'gods_id', the key
        // AuctionSuccessActivity reads.
        auction.goods_id = id;
        Intent intent = new Intent(mContext, AuctionSuccessActivity.class);
        intent.putExtra("gods_id", id);
        startActivity(intent);
        close();
    }

    @Override
    public void onGoodsSubmitFail(String errorMsg) {
        dismissDialog();
        // The form stays open with its data for another try.
        ToastUtil.makeToast(mContext, errorMsg);
    }
}
