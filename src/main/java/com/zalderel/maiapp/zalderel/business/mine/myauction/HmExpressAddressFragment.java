/*
 * Shows the consignee, address and phone from an HmExpressInfo passed in the arguments, each with
 * a copy button, and holds an edit field for the tracking number. The info is read in initValue,
 * views are looked up in initWidget, button listeners are set in initListener and the texts are
 * filled in initData. The host reads the typed number through getExpressNo.
 */
package com.zalderel.maiapp.zalderel.business.mine.myauction;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.mygoods.HmExpressInfo;
import com.zs.middlelib.frame.base.BaseFragment;
import com.zs.middlelib.frame.utils.ToastUtils;

/**
 * 显示邮寄资料
 * 邮寄信息包括：1，邮寄联系人，2，邮寄详细地址，3，邮寄电话
 */


public class HmExpressAddressFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The key string matches HmShopLogoFragment's, so one arguments bundle can feed both
     * fragments.
     */
    public static final String EXTRA_EXPRESS_INFO = "expressinfo";

    private TextView receiverView;
    private TextView addressView;
    private TextView mobileView;
    private Button copyConsigneeButton;
    private Button copyAddressButton;
    private Button copyTelButton;
    private EditText expressNoEdit;

    private HmExpressInfo expressInfo;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_layout_shop_express_address;
    }

    @Override
    protected void initValue() {
        super.initValue();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing arguments leave expressInfo null; the texts then keep their layout defaults
            // and the copy buttons do nothing.
            expressInfo = (HmExpressInfo) bundle.getSerializable(EXTRA_EXPRESS_INFO);
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        receiverView = (TextView) findViewById(R.id.tv_goods_receiver);
        addressView = (TextView) findViewById(R.id.tv_goods_address);
        mobileView = (TextView) findViewById(R.id.tv_goods_mobile);
        copyConsigneeButton = (Button) findViewById(R.id.btn_copy);
        copyAddressButton = (Button) findViewById(R.id.btn_2_copy);
        copyTelButton = (Button) findViewById(R.id.btn_3_copy);
        expressNoEdit = (EditText) findViewById(R.id.et_express_no);
    }

    @Override
    protected void initListener() {
        super.initListener();
        copyConsigneeButton.setOnClickListener(this);
        copyAddressButton.setOnClickListener(this);
        copyTelButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        if (expressInfo != null) {
            // Null fields are shown as empty strings, so no literal "null" appears on screen.
            receiverView.setText(expressInfo.consignee == null ? "" : expressInfo.consignee);
            addressView.setText(expressInfo.address == null ? "" : expressInfo.address);
            mobileView.setText(expressInfo.tel == null ? "" : expressInfo.tel);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each button copies the raw field value, not the displayed text, so a null field is
            // not turned into an empty string here.
            case R.id.btn_copy://复制邮寄联系人
                if (expressInfo != null) {
                    copyToClipboard(expressInfo.consignee);
                }
                break;
            case R.id.btn_2_copy://复制邮寄详细地址
                if (expressInfo != null) {
                    copyToClipboard(expressInfo.address);
                }
                break;
            case R.id.btn_3_copy://复制邮寄电话
                if (expressInfo != null) {
                    copyToClipboard(expressInfo.tel);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 复制到剪切板
     * @param text
     */
    private void copyToClipboard(String text) {
        // The text goes to the system clipboard under the label "text", and the toast follows each
        // call unconditionally.
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtils.show(mContext, "已复制到粘贴板");
    }

    /**
     * 返回快递单号
     * @return
     */
    public String getExpressNo() {
        // Returns null until initWidget has found the edit field; after that it returns the
        // current text, which may be empty.
        return expressNoEdit == null ? null :expressNoEdit.getText().toString();
    }
}
