/*
 * Shows one row of service-centre choices as a swipeable pager of shop pages and fills the name,
 * picture, address and phone fields from whichever page is selected. Binding stores the row's
 * HmExpressInfo list. updateViewPager then drops entries without a page and rebuilds the pager,
 * and updateShopData fills the fields for the first entry. Later page changes refill the fields
 * through the page listener. The copy buttons put the selected entry's text on the clipboard, and
 * submit posts the typed express number on the default EventBus.
 */
package com.zalderel.maiapp.zalderel.menu.mine.myauction.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.mygoods.HmExpressInfo;
import com.zalderel.maiapp.zalderel.frame.bean.mygoods.SubmitExpressEvent;
import com.zalderel.maiapp.zalderel.frame.utils.QiniuImageUtil;
import com.zalderel.maiapp.zalderel.menu.mine.myauction.HmShopLogoFragment;
import com.zalderel.maiapp.zalderel.menu.mine.myauction.ScaleTransformer;
import com.zalderel.maiapp.middlelib.base.adapter.BaseVpAdapter;
import com.zalderel.maiapp.middlelib.constants.DeviceInfo;
import com.zalderel.maiapp.middlelib.utils.DensityUtil;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoodsSendConfirmViewHolder extends BaseViewHolder<List<HmExpressInfo>> implements View.OnClickListener {

    private TextView mShopName, mTvExpressReceiver, mTvExpressAddr, mTvExpressTel, mTvExpressTelTip, mTvServiceAddr, mTvServiceTel;
    private SimpleDraweeView mSdvShopPic, sdvShopPic;
    private ViewPager mVpShops;
    private Button mBtnOneKeyCopy, mConfirmButton, mBtnServiceAddrCopy;
    private EditText mEtExpressNo;

    /**
     * 1 means express-shipping mode; any other value means consult-only mode, and the check is
     * made once, in the constructor.
     */
    private int contetnType;
    private List<Fragment> mFragments = new ArrayList<>();
    private BaseVpAdapter<Fragment> mShopAdapter;
    /**
     * After updateViewPager this holds only the entries that got a page, so a pager position can
     * be used directly as an index into it.
     */
    private List<HmExpressInfo> mExpressInfoList;
    private FragmentManager fragmentManager;

    public GoodsSendConfirmViewHolder(View itemView, FragmentManager fragmentManager, int contetnType) {
        super(itemView);
        this.fragmentManager = fragmentManager;
        this.contetnType = contetnType;
        mVpShops = (ViewPager) itemView.findViewById(R.id.vp_shop);

        // The pager is sized from screen width: a sixth of the width as left and right margin, two
        // thirds as width, and a 290:200 aspect ratio. For a 1080px screen that gives margins of
        // 180, a width of 720 and a height of 496.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mVpShops.getLayoutParams();
        int marginLR = (int) (DeviceInfo.WIDTHPIXELS / 6f);
        params.setMargins(marginLR, 0, marginLR, 0);
        params.width = (int) ((DeviceInfo.WIDTHPIXELS * 2f) / 3);
        params.height = (int) (params.width * 200f / 290f);

        if (contetnType == 1) {
            itemView.findViewById(R.id.layout_shop_consult).setVisibility(View.GONE);
        } else {
            itemView.findViewById(R.id.layout_shop_express).setVisibility(View.GONE);
            itemView.findViewById(R.id.lin_express_no).setVisibility(View.GONE);
        }
        sdvShopPic = (SimpleDraweeView) itemView.findViewById(R.id.sdv_shop_pic);
        mShopName = (TextView) itemView.findViewById(R.id.tv_shop_name);
        mTvExpressReceiver = (TextView) itemView.findViewById(R.id.tv_shop_receiver_for_express);
        mTvExpressAddr = (TextView) itemView.findViewById(R.id.tv_shop_address_for_express);
        mTvExpressTel = (TextView) itemView.findViewById(R.id.tv_shop_telephone_for_express);
        mTvExpressTelTip = (TextView) itemView.findViewById(R.id.tv_shop_telephone_tip_for_express);
        mBtnOneKeyCopy = (Button) itemView.findViewById(R.id.btn_express_addr_copy);
        mEtExpressNo = (EditText) itemView.findViewById(R.id.et_express_no);
        mBtnOneKeyCopy.setOnClickListener(this);

        mConfirmButton = (Button) itemView.findViewById(R.id.btn_submit);
        mConfirmButton.setOnClickListener(this);

        mBtnServiceAddrCopy = (Button) itemView.findViewById(R.id.btn_addr_copy);
        mTvServiceAddr = (TextView) itemView.findViewById(R.id.tv_shop_address_for_consult);
        mTvServiceTel = (TextView) itemView.findViewById(R.id.tv_shop_telephone_for_consult);
        mBtnServiceAddrCopy.setOnClickListener(this);

        mVpShops.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // The bounds check stops a page position outside the stored list from being used
                // as an index.
                if (mExpressInfoList != null && position < mExpressInfoList.size()) {
                    HmExpressInfo expressInfo = mExpressInfoList.get(position);
                    updateShopData(expressInfo);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Puts the text on the system clipboard as a plain-text clip and confirms with a toast.
     */
    private void pasterToBoard(String shopAddr) {
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cmb.setPrimaryClip(ClipData.newPlainText("text", shopAddr));
        ToastUtil.makeToast(mContext, "已复制到粘贴板");
    }

    /**
     * Empty input only shows a prompt. Any non-empty text is posted on EventBus unchanged,
     * including whitespace-only text, because isEmpty checks length only.
     */
    private void submitExpressNo() {
        String expressNo = mEtExpressNo.getText().toString();
        if (TextUtils.isEmpty(expressNo)) {
            ToastUtil.makeToast(mContext, "请输入快递单号");
            return;
        }
        SubmitExpressEvent submitExpressEvent = new SubmitExpressEvent();
        submitExpressEvent.expressNo = expressNo;
        EventBus.getDefault().post(submitExpressEvent);
    }

    /**
     * A null entry is ignored. Otherwise both the consult fields and the express fields are
     * filled, whichever set is visible.
     */
    private void updateShopData(HmExpressInfo hmExpressInfo) {
        if (hmExpressInfo == null) return;
        mShopName.setText(hmExpressInfo.city + "服务中心");

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sdvShopPic.getLayoutParams();
        if (params != null) {
            // The picture spans the screen minus 20dp on each side and keeps a 355:76 ratio. On a
            // 1080px screen at density 3 that gives 1080 - 120 = 960 wide and 960 * 76 / 355 = 205
            // high.
            params.width = DeviceInfo.WIDTHPIXELS - DensityUtil.dip2px(mContext, 20f) * 2;
            params.height = (int) (params.width * 76 / 355f);
        }
        sdvShopPic.setImageURI(QiniuImageUtil.getAdaptUri(hmExpressInfo.interior, params.width, params.height));

        mTvServiceAddr.setText("地址：" + hmExpressInfo.address);
        mTvServiceTel.setText("联系电话：" + hmExpressInfo.tel);

        mTvExpressReceiver.setText("收件人：" + hmExpressInfo.consignee);
        mTvExpressAddr.setText("收件地址：" + hmExpressInfo.address);
        mTvExpressTel.setText("：" + hmExpressInfo.tel);
        mTvExpressTelTip.setText(hmExpressInfo.tips);
    }

    private void updateViewPager() {
        // An empty or null list leaves the previous pager and fragments in place.
        if (mExpressInfoList == null || mExpressInfoList.size() == 0)
            return;
        mFragments.clear();
        List<HmExpressInfo> shownList = new ArrayList<>();
        for (int i = 0; i < mExpressInfoList.size(); i++) {
            HmExpressInfo expressInfo = mExpressInfoList.get(i);
            // Entries that are null or lack a city get no page and are left out of the kept list,
            // so page positions match list indexes for the page listener, the copy buttons and
            // the index given to each fragment.
            if (expressInfo == null || expressInfo.city == null) {
                continue;
            }
            shownList.add(expressInfo);
            HmShopLogoFragment hmShopLogoFragment = new HmShopLogoFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("expressinfo", expressInfo);
            hmShopLogoFragment.setArguments(bundle);
            // The fragment's index is the count of pages added before it, which is its position in
            // the kept list, not its index in the original list.
            hmShopLogoFragment.setFragmentIndex(mFragments.size());
            hmShopLogoFragment.setSelectIndex(mFragments.size());
            mFragments.add(hmShopLogoFragment);
        }
        // The stored list is replaced with the kept entries so that its indexes line up with pager
        // positions.
        mExpressInfoList = shownList;

        // A new adapter is built on every bind, so the pager always shows exactly the fragments
        // just created.
        mShopAdapter = new BaseVpAdapter<>(fragmentManager, mFragments);
        mVpShops.setAdapter(mShopAdapter);
        mVpShops.setPageTransformer(false, new ScaleTransformer());
        mVpShops.setPageMargin(0);
        // Up to three pages on each side of the current one are kept alive, so nearby scaled pages
        // stay ready while swiping.
        mVpShops.setOffscreenPageLimit(3);
    }

    @Override
    public void onBindViewHolder(int pos, List<List<HmExpressInfo>> datas) {
        // A null list or a null entry at this position leaves the row as it was.
        if (datas == null || datas.get(pos) == null) {
            return;
        }
        mExpressInfoList = datas.get(pos);
        updateViewPager();

        // The first page's data is written here directly, because the page listener only runs when
        // the selected page changes.
        if (mExpressInfoList != null && mExpressInfoList.size() > 0) {
            updateShopData(mExpressInfoList.get(0));
        }
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // The three clickable buttons share this one listener and are told apart by view id.
        switch (v.getId()) {
            case R.id.btn_addr_copy:
                if (mExpressInfoList == null || mExpressInfoList.size() == 0)
                    return;
                // The current pager index is used as a list index; the list keeps only entries
                // that have pages.
                HmExpressInfo hmExpressInfo = mExpressInfoList.get(mVpShops.getCurrentItem());
                if (hmExpressInfo != null) {
                    pasterToBoard("地址：" + hmExpressInfo.address);
                }
                break;
            case R.id.btn_express_addr_copy:
                if (mExpressInfoList == null || mExpressInfoList.size() == 0)
                    return;
                // As with the service address, the current pager position indexes the filtered
                // list.
                HmExpressInfo hmExpressInfoCurr = mExpressInfoList.get(mVpShops.getCurrentItem());
                if (hmExpressInfoCurr != null) {
                    // Copies receiver, address and phone as three newline-separated lines.
                    pasterToBoard("收件人：" + hmExpressInfoCurr.consignee + "\n收件地址：" + hmExpressInfoCurr.address
                            + "\n收件电话：" + hmExpressInfoCurr.tel);
                }
                break;
            case R.id.btn_submit:
                submitExpressNo();
                break;
        }
    }
}
