/*
 * Shows one express receiving address, with receiver, address and phone taken from an
 * HmExpressInfo passed in the fragment arguments, and copies each field to the clipboard from its
 * own button. initValue reads the info, initWidget looks up the views and initData fills in the
 * text, so the views must exist before initData runs. The typed express number can be read through
 * getInputExpressNo.
 */
package com.zalderel.maiapp.zalderel.menu.mine.myauction;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.mygoods.HmExpressInfo;
import com.zalderel.maiapp.middlelib.base.HxBaseFragment;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;

public class HmExpressAddressFragment extends HxBaseFragment implements View.OnClickListener
{
    /**
     * Argument key under which the HmExpressInfo is stored.
     */
    public final static String INTENT_EXPRESS_INFO = "expressinfo";
    private TextView mTvReceiver;
    private TextView mTvAddress;
    private TextView mTvTel;
    private Button mBtnOne;
    private Button mBtnTwo;
    private Button mBtnThree;
    private EditText mEtExpressNo;

    private HmExpressInfo mHmExpressInfo;

    @Override
    public int getContentLayoutId()
    {
        return R.layout.fragment_layout_shop_express_address;
    }

    @Override
    public void initData()
    {
        super.initData();

        // Without info the labels keep whatever text the layout gives them.
        if (mHmExpressInfo != null)
        {
            mTvReceiver.setText(mHmExpressInfo.consignee == null ? "" : mHmExpressInfo.consignee);

            mTvAddress.setText(mHmExpressInfo.address == null ? "" : mHmExpressInfo.address);

            mTvTel.setText(mHmExpressInfo.tel == null ? "" : mHmExpressInfo.tel);
        }
    }

    @Override
    public void initListener()
    {
        super.initListener();
        mBtnOne.setOnClickListener(this);
        mBtnTwo.setOnClickListener(this);
        mBtnThree.setOnClickListener(this);
    }

    @Override
    public void initValue()
    {
        super.initValue();
        Bundle arg = getArguments();
        if (arg != null)
        {
            mHmExpressInfo = (HmExpressInfo) arg.getSerializable(INTENT_EXPRESS_INFO);
        }
    }

    @Override
    public void initWidget()
    {
        super.initWidget();

        mTvReceiver = (TextView) findViewById(R.id.tv_goods_receiver);
        mTvAddress = (TextView) findViewById(R.id.tv_goods_address);
        mTvTel = (TextView) findViewById(R.id.tv_goods_mobile);
        mBtnOne = (Button) findViewById(R.id.btn_copy);
        mBtnTwo = (Button) findViewById(R.id.btn_2_copy);
        mBtnThree = (Button) findViewById(R.id.btn_3_copy);
        mEtExpressNo = (EditText) findViewById(R.id.et_express_no);
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        // Each button copies its own field, and nothing is copied when no info was passed in.
        if (id == R.id.btn_copy)
        {
            if (mHmExpressInfo != null)
            {
                pasterToBoard(mHmExpressInfo.consignee);
            }
        } else if (id == R.id.btn_2_copy)
        {
            if (mHmExpressInfo != null)
            {
                pasterToBoard(mHmExpressInfo.address);
            }
        } else if (id == R.id.btn_3_copy)
        {
            if (mHmExpressInfo != null)
            {
                pasterToBoard(mHmExpressInfo.tel);
            }
        }
    }


    /**
     * Puts the text on the clipboard as a plain-text clip labelled "text", then confirms with a
     * toast.
     */
    private void pasterToBoard(String content)
    {
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", content);
        cm.setPrimaryClip(clipData);
        ToastUtil.makeToast(mContext, "已复制到粘贴板");
    }

    public String getInputExpressNo()
    {
        // Returns null until initWidget has found the field, otherwise the current text, which may
        // be empty.
        if (mEtExpressNo == null)
        {
            return null;
        }
        return mEtExpressNo.getText().toString();
    }

}
