/*
 * Shows one payment account row and lets the user pick it. Binding chooses between two layouts
 * inside the row: an Alipay block when the account name is "支付宝" and a bank block for any other
 * name, and it fills the text views of both blocks. Tapping the choose button posts an
 * AccountSelectEvent carrying the row position on the default EventBus, then copies a text summary
 * of the account to the clipboard. The button is disabled for the row whose item is marked
 * selected.
 */
package com.zalderel.maiapp.zalderel.business.goods.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.goods.ZalderelAccountBean;
import com.zalderel.maiapp.zalderel.frame.bean.payproof.AccountSelectEvent;
import com.zalderel.maiapp.zalderel.frame.utils.QiniuImageUtil;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoodsPayAccountViewHolder extends BaseViewHolder<ZalderelAccountBean> {


    /**
     * Views from the bank row layout: name, bank, number, logo, choose button, plus a gap view
     * below the row.
     */
    private RelativeLayout mRelBankBg;
    private TextView mTvName;
    private TextView mTvBank;
    private TextView mTvAccountNum;
    private Button mBtnChoosePayBank;
    private SimpleDraweeView mSdvBankLogo;
    private View mViewGap;
    private LinearLayout mLinAccountZhifubao;

    /**
     * Views of the Alipay block, which hold the account number and name.
     */
    private TextView mTvZhifubaoAccountNo;
    private TextView mTvZhifubaoName;
    private LinearLayout mLinAccountBank;

    public GoodsPayAccountViewHolder(View itemView) {
        super(itemView);
        mRelBankBg = (RelativeLayout) itemView.findViewById(R.id.rel_bank_content);
        mTvName = (TextView) itemView.findViewById(R.id.tv_accout_name);
        mTvBank = (TextView) itemView.findViewById(R.id.tv_accout_bank);
        mTvAccountNum = (TextView) itemView.findViewById(R.id.tv_accout_number);
        mBtnChoosePayBank = (Button) itemView.findViewById(R.id.btn_choose_account);
        mSdvBankLogo = (SimpleDraweeView) itemView.findViewById(R.id.sdv_bank_logo);

        mViewGap = itemView.findViewById(R.id.view_bank_item_gap);

        mLinAccountZhifubao = (LinearLayout) itemView.findViewById(R.id.lin_account_zhifubao);
        mTvZhifubaoAccountNo = (TextView) itemView.findViewById(R.id.tv_accout_number_zhifubao);
        mTvZhifubaoName = (TextView) itemView.findViewById(R.id.tv_account_name_zhifubao);

        mLinAccountBank = (LinearLayout) itemView.findViewById(R.id.lin_account_bank);
    }

    /**
     * Places the given text on the system clipboard as plain text with the label "text", then
     * shows a toast confirming the copy.
     */
    private void pasterToBoard(String data){
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", data);
        cmb.setPrimaryClip(clip);
        ToastUtil.makeToast(mContext, "已复制到粘贴板");
    }

    @Override
    public void onBindViewHolder(final int position, List<ZalderelAccountBean> datas) {
        final ZalderelAccountBean zalderelAccountBean = datas.get(position);
        if (zalderelAccountBean == null)
            return;

        // The gap below a row is hidden only on the last row, so no trailing space follows the
        // list.
        if (position == datas.size() - 1) {
            mViewGap.setVisibility(View.GONE);
        } else {
            mViewGap.setVisibility(View.VISIBLE);
        }

        ZalderelAccountBean mSelectPayBank = null;

        for (ZalderelAccountBean item :
                datas) {
            if (item == null)
                continue;
            if (item.isSelect){
                mSelectPayBank = item;
                break;
            }
        }

        String content = null;
        // Comparing against the literal puts it on the safe side of equals, yet name is
        // null-checked first anyway; a null name falls into the bank branch.
        if (zalderelAccountBean.name != null && zalderelAccountBean.name.equals("支付宝")){
            mLinAccountZhifubao.setVisibility(View.VISIBLE);
            mLinAccountBank.setVisibility(View.GONE);
            // The copied text for an Alipay account carries the account number and name; the bank
            // branch adds the bank name as well.
            content = "支付宝账号：" + zalderelAccountBean.account + " 户名：" + zalderelAccountBean.name ;
        } else {
            mLinAccountZhifubao.setVisibility(View.GONE);
            mLinAccountBank.setVisibility(View.VISIBLE);
            content = "户名：" + zalderelAccountBean.name + " 账号：" + zalderelAccountBean.account + " 开户银行：" + zalderelAccountBean.bank;
        }

        // Both blocks are filled on every bind even though only one is visible, so switching
        // layouts never shows stale text.
        mTvName.setText(zalderelAccountBean.name);
        mTvBank.setText(zalderelAccountBean.bank);
        mTvAccountNum.setText(zalderelAccountBean.account);

        mTvZhifubaoName.setText(zalderelAccountBean.name);
        mTvZhifubaoAccountNo.setText(zalderelAccountBean.account);

        // Disabling the button for the selected row keeps the user from picking the current
        // account again.
        if (zalderelAccountBean.isSelect){
            mBtnChoosePayBank.setEnabled(false);
        }else {
            mBtnChoosePayBank.setEnabled(true);
        }


        if (zalderelAccountBean.img != null){
            // The logo is only loaded when an image key exists; 106 and 31 are passed to the image
            // util along with that key.
            mSdvBankLogo.setImageURI(QiniuImageUtil.getDPUri(zalderelAccountBean.img, 106, 31));
        }

        // The summary is copied into a final local so the anonymous listener can capture it.
        final String finalContent = content;
        mBtnChoosePayBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountSelectEvent accountSelectEvent = new AccountSelectEvent();
                // The position captured at bind time is the one sent, so the listener reports the
                // index this row had when it was last bound.
                accountSelectEvent.positon = position;
                accountSelectEvent.isSelected = true;
                // The selection event is posted before the clipboard copy, so subscribers see the
                // choice even if copying fails.
                EventBus.getDefault().post(accountSelectEvent);
                pasterToBoard(finalContent);
            }
        });
    }
}
