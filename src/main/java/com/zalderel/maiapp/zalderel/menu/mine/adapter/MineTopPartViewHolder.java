/*
 * Binds the top section of the personal page: the profile header, the cache size, the login button
 * and entry rows that open other screens. The constructor looks up every view, then registers this
 * holder as the click listener for the tappable ones, and onClick dispatches by view ID. Binding
 * reads the login state and profile from LoginBlock to choose between a business and a customer
 * header and to fill the avatar and nickname. Most entries first go through checkNeedLogin, which
 * opens the login screen instead when no user is logged in.
 */
package com.zalderel.maiapp.zalderel.menu.mine.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.webview.HtmlActivity;
import com.zalderel.maiapp.zalderel.frame.bean.account.UserProfileBean;
import com.zalderel.maiapp.zalderel.frame.bean.mine.ClearCacheEventBean;
import com.zalderel.maiapp.zalderel.frame.bean.mine.MineBean;
import com.zalderel.maiapp.zalderel.frame.block.loginblock.LoginBlock;
import com.zalderel.maiapp.zalderel.frame.constants.HttpConstants;
import com.zalderel.maiapp.zalderel.frame.utils.FrescoImageLoader;
import com.zalderel.maiapp.zalderel.frame.utils.QiniuImageUtil;
import com.zalderel.maiapp.zalderel.login.activity.LoginActivity;
import com.zalderel.maiapp.zalderel.menu.mine.address.AddressListActivity;
import com.zalderel.maiapp.zalderel.menu.mine.bankaccount.BankAccountListActivity;
import com.zalderel.maiapp.zalderel.menu.mine.charge.MyChargeActivity;
import com.zalderel.maiapp.zalderel.menu.mine.deposite.DepositeActivity;
import com.zalderel.maiapp.zalderel.menu.mine.myauction.MyAuctionActivity;
import com.zalderel.maiapp.zalderel.menu.mine.personinfo.PersonInfoActivity;
import com.zalderel.maiapp.zalderel.menu.mine.register.BusinessRegisterActivity;
import com.zalderel.maiapp.zalderel.menu.mine.register.MemberRegisterResultActivity;
import com.zalderel.maiapp.middlelib.base.bean.BeanWrapper;
import com.zalderel.maiapp.middlelib.utils.PreferencesUtils;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MineTopPartViewHolder extends BaseViewHolder<BeanWrapper> implements View.OnClickListener {

    private View mPaddingView;
    private TextView mTvCache;
    private LinearLayout rlShadow, linMyCharge, linBusinessSurvey, mLinDeposite, mLinAddress;
    /**
     * Header variant shown only when the profile's is_buyer_veryfy is "1". mLinCustomer is the
     * alternative, shown in all other cases.
     */
    private LinearLayout mLinBusiness;
    private RelativeLayout mRlAuction,mRelBankAccount;
    private RelativeLayout mRlToBeBusiness;

    private RelativeLayout mLinCustomer;
    /**
     * The business and customer headers each have their own avatar and nickname views. Bind fills
     * both pairs with the same values, so whichever header is visible is current.
     */
    private SimpleDraweeView mSdvAvatar;
    private SimpleDraweeView mSdvAvatarCustomer;
    private Button btnLogout;
    private TextView mUserNickNameBusiness;
    private TextView mUserNickNameCustomer;
    private View lineAddress, lineDeposite, lineToBeBusiness;


    public MineTopPartViewHolder(View itemView) {
        super(itemView);
        // initView must run first, because initListener dereferences the fields it assigns and
        // would throw NullPointerException otherwise.
        initView(itemView);
        initListener();
    }

    /**
     * Returns true after starting LoginActivity when nobody is logged in, so callers open their
     * target screen only on a false result.
     */
    private boolean checkNeedLogin() {
        if (!LoginBlock.isLogin()) {
            Intent intent = new Intent(mContext,
                    LoginActivity.class);
            mContext.startActivity(intent);
            return true;
        }
        return false;
    }

    private void initListener() {
        mSdvAvatar.setOnClickListener(this);
        mSdvAvatarCustomer.setOnClickListener(this);
        rlDeposite.setOnClickListener(this);
        rlAddress.setOnClickListener(this);
        rlContactUs.setOnClickListener(this);
        rlSaleFlow.setOnClickListener(this);
        rlClearCache.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        linMyCharge.setOnClickListener(this);
        linBusinessSurvey.setOnClickListener(this);
        mRlAuction.setOnClickListener(this);
        mUserNickNameCustomer.setOnClickListener(this);
        mUserNickNameBusiness.setOnClickListener(this);
        mRlToBeBusiness.setOnClickListener(this);
        mRelBankAccount.setOnClickListener(this);
        mLinAddress.setOnClickListener(this);
        mLinDeposite.setOnClickListener(this);
    }

    /**
     * Each tappable ID must exist in the inflated layout; a missing one leaves its field null and
     * makes initListener throw.
     */
    private void initView(View view) {
        mLinBusiness = view.findViewById(R.id.lin_mine_header_business);
        mLinCustomer = view.findViewById(R.id.rel_mine_header_customer);
        mSdvAvatar = (SimpleDraweeView) view.findViewById(R.id.mine_avatar);
        mSdvAvatarCustomer = (SimpleDraweeView) view.findViewById(R.id.mine_avatar_customer);
        mUserNickNameBusiness = view.findViewById(R.id.account_name_business);
        mUserNickNameCustomer = view.findViewById(R.id.account_name_customer);
        rlShadow = (LinearLayout) view.findViewById(R.id.rl_shadow);
        rlDeposite = (RelativeLayout) view.findViewById(R.id.rl_mine_deposite);
        rlAddress = (RelativeLayout) view.findViewById(R.id.rl_mine_address);
        rlContactUs = (RelativeLayout) view.findViewById(R.id.rl_mine_contact_us);
        rlSaleFlow = (RelativeLayout) view.findViewById(R.id.rl_mine_sale_flow);
        rlClearCache = (RelativeLayout) view.findViewById(R.id.rl_mine_clear_cache);
        btnLogout = (Button) view.findViewById(R.id.btn_logout);
        linMyCharge = (LinearLayout) view.findViewById(R.id.lin_my_charge);
        linBusinessSurvey = (LinearLayout) view.findViewById(R.id.lin_business_survey);
        mTvCache = (TextView) view.findViewById(R.id.tv_cache);
        mPaddingView = view.findViewById(R.id.view_mine_padding);
        mRlAuction = view.findViewById(R.id.rl_mine_auction);
        mRlToBeBusiness = view.findViewById(R.id.rl_mine_to_be_business);
        lineAddress = view.findViewById(R.id.line_address);
        lineDeposite = view.findViewById(R.id.line_deposite);
        lineToBeBusiness = view.findViewById(R.id.line_to_be_business);
        mRelBankAccount = view.findViewById(R.id.rl_mine_bank_accout);
        mLinAddress = view.findViewById(R.id.lin_my_address);
        mLinDeposite = view.findViewById(R.id.lin_my_deposite);
    }

    /**
     * 根据用户类型显示对应的布局
     *
     * @param isBusiness 是否是商务版
     */
    private void showLayoutByUserType(boolean isBusiness) {
        // The business header hides the row for becoming a business account, together with its
        // divider. The customer header shows both.
        if (isBusiness) {
            mLinBusiness.setVisibility(View.VISIBLE);
            mLinCustomer.setVisibility(View.GONE);

            mRlToBeBusiness.setVisibility(View.GONE);
            lineToBeBusiness.setVisibility(View.GONE);

        } else {

            mLinBusiness.setVisibility(View.GONE);
            mLinCustomer.setVisibility(View.VISIBLE);

            mRlToBeBusiness.setVisibility(View.VISIBLE);
            lineToBeBusiness.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Declared after the methods that use them, which Java allows. initView assigns them and
     * initListener attaches the click handler.
     */
    private RelativeLayout rlDeposite, rlAddress, rlContactUs, rlSaleFlow, rlClearCache;

    @Override
    public void onBindViewHolder(int position, List<BeanWrapper> dataList) {
        BeanWrapper beanWrapper = dataList.get(position);
        // A missing wrapper or missing data leaves the cache text as it was. A null cacheSize is
        // shown as "0M".
        if (beanWrapper != null && beanWrapper.data != null) {
            MineBean mineBean = (MineBean) beanWrapper.data;
            mTvCache.setText(mineBean.cacheSize == null ? "0M" : mineBean.cacheSize);
        }
        // Only a logged-in user whose is_buyer_veryfy equals "1" gets the business header. A null
        // profile, a null value or any other value falls back to the customer header.
        if (LoginBlock.isLogin()) {
            // The button is hidden for logged-in users, and no logout action is offered here.
            btnLogout.setVisibility(View.GONE);
            UserProfileBean userProfileBean = LoginBlock.getUserProfile();
            if (userProfileBean != null) {
                if (userProfileBean.is_buyer_veryfy != null) {
                    if (userProfileBean.is_buyer_veryfy.equals("1")) {
                        showLayoutByUserType(true);
                    } else {
                        showLayoutByUserType(false);
                    }
                } else {
                    showLayoutByUserType(false);
                }
            } else {
                showLayoutByUserType(false);
            }
        } else {
            // Logged-out users always see the customer header and the button, relabelled as
            // register and login.
            showLayoutByUserType(false);
            btnLogout.setVisibility(View.VISIBLE);
            btnLogout.setText("注册&登录");
        }

        // The profile is read again separately from the login check above, and it alone decides
        // the avatar and nickname.
        UserProfileBean userProfile = LoginBlock.getUserProfile();
        if (userProfile != null) {
            String headImgUrl = userProfile.head_img_url;
            // An empty or null URL falls back to the bundled default avatar. Otherwise a 65 by 65
            // image URI is built from the URL for both avatar views.
            if (TextUtils.isEmpty(headImgUrl)) {
                mSdvAvatar.setImageURI(FrescoImageLoader.loadResource(R.mipmap.icon_mine_default_avatar));
                mSdvAvatarCustomer.setImageURI(FrescoImageLoader.loadResource(R.mipmap.icon_mine_default_avatar));
            } else {
                mSdvAvatar.setImageURI(QiniuImageUtil.getDPUri(headImgUrl, 65, 65));
                mSdvAvatarCustomer.setImageURI(QiniuImageUtil.getDPUri(headImgUrl, 65, 65));
            }
            // An empty nickname is written as "", so a recycled holder does not keep a previous
            // name.
            mUserNickNameBusiness.setText(TextUtils.isEmpty(userProfile.nick_name) ? "" : userProfile.nick_name);
            mUserNickNameCustomer.setText(TextUtils.isEmpty(userProfile.nick_name) ? "" : userProfile.nick_name);
        } else {
            mUserNickNameCustomer.setText("");
            mUserNickNameBusiness.setText("");
            mSdvAvatar.setImageURI(FrescoImageLoader.loadResource(R.mipmap.icon_mine_default_avatar));
            mSdvAvatarCustomer.setImageURI(FrescoImageLoader.loadResource(R.mipmap.icon_mine_default_avatar));
        }
    }

    @Override
    public void onClick(View v) {
        // IDs are compared in an if chain. Several IDs share one target, such as the two deposit
        // entries or the four avatar and nickname views.
        int i = v.getId();
        // The deposit, address, charge, personal info, auction, business registration and bank
        // account entries all pass through checkNeedLogin first.
        if (i == R.id.lin_my_deposite || i == R.id.rl_mine_deposite) {
            if (!checkNeedLogin()) {
                Intent intent = new Intent(mContext,
                        DepositeActivity.class);
                mContext.startActivity(intent);
            }

        } else if (i == R.id.rl_mine_address || i == R.id.lin_my_address) {
            if (!checkNeedLogin()) {
                Intent intent = new Intent(mContext,
                        AddressListActivity.class);
                mContext.startActivity(intent);
            }

        } else if (i == R.id.rl_mine_contact_us) {
            // The page URL comes from preferences, and only a null result falls back to the
            // HttpConstants default. Neither this entry nor the sale-flow one asks for login.
            String contactUsUrl = PreferencesUtils.getString(mContext, "contactus");
            Intent intent4 = new Intent(mContext, HtmlActivity.class);
            intent4.putExtra("url", contactUsUrl == null ? HttpConstants.HTML_CONTACT_US_URL : contactUsUrl);
            intent4.putExtra("has_close", true);
            intent4.putExtra("title", "联系我们");
            mContext.startActivity(intent4);

        } else if (i == R.id.rl_mine_sale_flow) {
            String saleProcessUrl = PreferencesUtils.getString(mContext, "saleprocess");
            Intent intent3 = new Intent(mContext,
                    HtmlActivity.class);
            intent3.putExtra("url", saleProcessUrl == null ? HttpConstants.HTML_SALE_FLOW_URL : saleProcessUrl);
            intent3.putExtra("has_close", true);
            intent3.putExtra("title", "售卖流程");
            mContext.startActivity(intent3);

        } else if (i == R.id.rl_mine_clear_cache) {
            // Only posts a ClearCacheEventBean to the default EventBus, so any clearing is done by
            // its subscribers.
            EventBus.getDefault().post(new ClearCacheEventBean());

        } else if (i == R.id.btn_logout) {
            // Opens login without checking state. Bind shows this button only when no user is
            // logged in.
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
        } else if (i == R.id.lin_my_charge) {
            if (!checkNeedLogin()) {
                Intent intentLC = new Intent(mContext,
                        MyChargeActivity.class);
                mContext.startActivity(intentLC);
            }
        } else if (i == R.id.lin_business_survey) {
            // Shows a "stay tuned" toast and opens no screen.
            ToastUtil.makeToast(mContext, "敬请期待");
        } else if (i == R.id.mine_avatar || i == R.id.mine_avatar_customer || i == R.id.account_name_customer || i == R.id.account_name_business) {
            if (!checkNeedLogin()) {
                mContext.startActivity(new Intent(mContext, PersonInfoActivity.class));
            }
        } else if (i == R.id.rl_mine_auction) {
            if (!checkNeedLogin()) {
                mContext.startActivity(new Intent(mContext, MyAuctionActivity.class));
            }
        } else if (i == R.id.rl_mine_to_be_business) {
            if (!checkNeedLogin()) {
                // After login, an is_buyer_veryfy of "3", "4" or "5" opens the registration result
                // screen and returns. A null profile, a null value or any other value continues to
                // BusinessRegisterActivity.
                UserProfileBean userProfileBean = LoginBlock.getUserProfile();
                if (userProfileBean != null) {
                    if (userProfileBean.is_buyer_veryfy != null) {
                        if (userProfileBean.is_buyer_veryfy.equals("3") || userProfileBean.is_buyer_veryfy.equals("4") || userProfileBean.is_buyer_veryfy.equals("5")) {
                            mContext.startActivity(new Intent(mContext, MemberRegisterResultActivity.class));
                            return;
                        }
                    }
                }
                mContext.startActivity(new Intent(mContext, BusinessRegisterActivity.class));
            }
        } else if (i == R.id.rl_mine_bank_accout) {
            if (!checkNeedLogin()) {
                mContext.startActivity(new Intent(mContext, BankAccountListActivity.class));
            }
        }
    }
}
