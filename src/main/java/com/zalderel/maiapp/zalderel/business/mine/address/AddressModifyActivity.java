/*
 * Screen for creating or editing one delivery address. It takes an optional AddressBean from the
 * intent extra or the saved state, and every edit goes into editAddress, which is that same object
 * when editing or a fresh bean when creating. The region comes from a CityPop picker, the
 * consignee and phone can be filled from the system contacts, and submitAddress checks the fields
 * before calling the add or update presenter. After a successful save it may chain a set-default
 * request. A successful save, delete or set-default closes the screen with RESULT_OK so the caller
 * can reload.
 */
package com.zalderel.maiapp.zalderel.business.mine.address;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.mine.utils.AddressInputFilter;
import com.zalderel.maiapp.zalderel.business.mine.utils.MobileCheckUtils;
import com.zalderel.maiapp.zalderel.frame.bean.mine.address.AddressBean;
import com.zalderel.maiapp.zalderel.frame.presenter.address.AddressAddPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.address.AddressDefaultPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.address.AddressDeletePresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.address.view.IAddressDelView;
import com.zalderel.maiapp.zalderel.frame.presenter.address.view.IAddressStatusView;
import com.zalderel.maiapp.zalderel.frame.presenter.address.view.IAddressView;
import com.zs.middlelib.frame.base.BaseActivity;
import com.zs.middlelib.frame.utils.AlertDialogUtil;
import com.zs.middlelib.frame.utils.PhoneUtils;
import com.zs.middlelib.frame.utils.ToastUtils;

import java.util.List;

public class AddressModifyActivity extends BaseActivity implements View.OnClickListener, IAddressDelView, IAddressStatusView, IAddressView {

    /**
     * Checks the phone text when the phone field loses focus; it is not used by submitAddress.
     */
    MobileCheckUtils mobileCheckUtils;

    LinearLayout linAddress;
    private RelativeLayout cityLayout;              // 所在城市布局
    private TextView cityText;                      // 所在城市文本
    private EditText detailEdit;                    // 详细地址
    private EditText consigneeEdit;                 // 收件人
    private EditText phoneEdit;                     // 手机号码
    private Button confirmButton;                   // 提交按钮
    private ImageView phonebookButton;              // 选择通讯录
    private LinearLayout deleteLayout;              // 删除地址布局
    private ImageView defaultImage;                 // 设为默认地址

    /**
     * A null value means create mode, and that decides the title, whether the delete/default row
     * is shown, update versus add, whether the default toggle is allowed and how delete behaves.
     */
    private AddressBean addressInfo;          // 地址
    /**
     * When editing, this is the same reference as addressInfo, so field changes also show up on
     * addressInfo.
     */
    private AddressBean editAddress;          // 转存editAddress


    /**
     * Starts false and is set true in initData when the passed address has is_default "1". Only
     * the icon changes on toggle; the server is asked after a successful save.
     */
    private boolean defaultChecked;                 // 默认地址默认选中 用于判断是不是选中

    private AddressAddPresenter addressAddPresenter;
    private AddressDeletePresenter addressDeletePresenter;
    private AddressDefaultPresenter addressDefaultPresenter;

    /**
     * Request codes that keep the permission request apart from the contact-pick result in
     * onActivityResult.
     */
    private final int permissionRequestCode = 1;    // 权限标记
    private final int contactRequestCode = 2;       // 回传标记

    /**
     * 内容布局
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.holder_layout_address_add;
    }

    @Override
    protected void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);

        addressInfo = (AddressBean) getIntent().getSerializableExtra("addressInfo");
        // The intent extra wins; the saved state is read only when the intent carries no address.
        if (addressInfo == null && savedInstanceState != null) {
            addressInfo = (AddressBean) savedInstanceState.getSerializable("addressInfo");
        }
        // Only addressInfo is saved in onSaveInstanceState, so in create mode a recreated screen
        // starts from a new empty bean and earlier picks are lost.
        editAddress = addressInfo == null ? new AddressBean() : addressInfo;

        addressAddPresenter = new AddressAddPresenter(this,this);

        mobileCheckUtils = new MobileCheckUtils(this);
        addressDeletePresenter = new AddressDeletePresenter(mContext,this);
        addressDefaultPresenter = new AddressDefaultPresenter(mContext,this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (addressInfo != null) outState.putSerializable("addressInfo", addressInfo);
    }

    /* 初始化布局 */
    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        if (addressInfo != null) setTitle("编辑地址"); else setTitle("新建地址");

        cityLayout = getRelativeLayout(R.id.rl_address_city);                       // 所在城市布局
        cityText = getTextView(R.id.tv_address_city);                               // 所在城市文本
        detailEdit = getEditText(R.id.editText_address_detail);                     // 详细地址
        consigneeEdit = getEditText(R.id.editText_consignee);                       // 收件人
        phoneEdit = getEditText(R.id.editText_phone);                               // 手机号码
        phonebookButton = getImageView(R.id.iv_select_phonebook);                   // 选择通讯录
        confirmButton = getButton(R.id.btn_confirm);                                // 提交按钮

        // The address filter runs first, then input is cut to at most 100 characters.
        detailEdit.setFilters(new InputFilter[]{new AddressInputFilter(), new InputFilter.LengthFilter(100)});

        linAddress = (LinearLayout) findViewById(R.id.lin_address);                     // 添加地址布局
        deleteLayout = getLinearLayout(R.id.lin_delete_address);                    // 删除底部布局
        defaultImage = getImageView(R.id.iv_set_as_default);                        // 设为默认地址
    }

    /* 初始化事件 */
    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // 弹出城市选择框

        cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(cityLayout.getWindowToken(), 0);   // 隐藏键盘

                // A non-null province_id means a region is already known (edit mode or an earlier
                // pick), so the picker opens with those ids preselected; otherwise it opens with
                // no preselection.
                if(editAddress.province_id != null){
                    new CityPop(AddressModifyActivity.this, false,editAddress.province_id,editAddress.city_id,editAddress.area_id, new CityPop.ICallBackCity() {
                        @Override
                        public void upCity(List<String> cityList, int... cityId) {
                            // CityPop may return only one or two names and ids; a missing city
                            // takes the repeated name, a missing id is stored as "-1" and a
                            // missing district name as "".
                            editAddress.province = cityList.get(0);
                            editAddress.city = cityList.get(Math.min(1, cityList.size() - 1));
                            editAddress.area = cityList.size() > 2 ? cityList.get(2) : "";
                            // Ids are kept as strings; "-1" marks a missing level, and CityPop
                            // strips "-1" when it reopens with these ids, so that level falls back
                            // to its first item.
                            editAddress.province_id = cityId[0]+"";
                            editAddress.city_id = cityId.length > 1 ? cityId[1]+"" : "-1";
                            editAddress.area_id = cityId.length > 2 ? cityId[2]+"" : "-1";
                            // Shows one region name per line, the same layout initData uses for an
                            // existing address.
                            cityText.setText("");
                            for (String item : cityList) {
                                cityText.append(item + "\n");
                            }
                        }
                    },0);
                } else{
                    // No region yet, so the short constructor is used and nothing is preselected.
                    new CityPop(AddressModifyActivity.this, new CityPop.ICallBackCity() {
                        @Override
                        public void upCity(List<String> cityList, int... cityId) {
                            editAddress.province = cityList.get(0);
                            editAddress.city = cityList.get(Math.min(1, cityList.size() - 1));
                            editAddress.area = cityList.size() > 2 ? cityList.get(2) : "";
                            editAddress.province_id = cityId[0]+"";
                            editAddress.city_id = cityId.length > 1 ? cityId[1]+"" : "-1";
                            editAddress.area_id = cityId.length > 2 ? cityId[2]+"" : "-1";
                            cityText.setText("");
                            for (String item : cityList) {
                                cityText.append(item + "\n");
                            }
                        }
                    },0);
                }
            }
        });

        // 提交事件
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAddress();
            }
        });

        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Whenever the bean holds a mobile (edit mode, or after any submit attempt),
                // focusing the field wipes both the bean value and the text so the number is typed
                // again.
                if (hasFocus && !TextUtils.isEmpty(editAddress.mobile)) {
                    editAddress.mobile = "";
                    phoneEdit.setText("");
                }
                if(!hasFocus){
                    // Checks the trimmed text as focus leaves the field.
                    mobileCheckUtils.isValidPhone(phoneEdit.getText().toString().trim());
                }

            }
        });

        // 通讯录 点击事件
        phonebookButton.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        defaultImage.setOnClickListener(this);


    }

    /* 初始化数据 */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // 如果没传递地址过来，隐藏地址操作布局
        if (addressInfo != null) {
            // 城市选项
            cityText.setText(editAddress.province + "\n" + editAddress.city + "\n" + editAddress.area);
            // 详细地址
            detailEdit.setText(editAddress.address);
            // Puts the cursor after the prefilled detail text.
            detailEdit.setSelection(detailEdit.getText().toString().length());
            // 收件人
            consigneeEdit.setText(editAddress.user_name);
            // 电话号码
            phoneEdit.setText(PhoneUtils.format(editAddress.mobile));

            // Null is checked first; only the exact string "1" counts as default and sets the
            // starting toggle state.
            if (editAddress.is_default != null && editAddress.is_default.equals("1")) {
                defaultImage.setImageResource(R.mipmap.icon_choice_select);
                defaultChecked = true;
            } else {
                defaultImage.setImageResource(R.mipmap.icon_choice_close);
            }

        } else {
            // In create mode the delete and set-default controls are hidden, because there is no
            // saved address to act on yet.
            getLinearLayout(R.id.lin_address_operation).setVisibility(View.GONE);
        }
    }




    @Override
    public void onClick(View v) {
        // Shared handler for the contact picker, the default toggle and the delete row.
        switch (v.getId()) {
            // 选择通讯录
            case R.id.iv_select_phonebook:
                // Without READ_CONTACTS the check asks for it and returns false, so the picker
                // does not open on that tap.
                if (checkContactPermission()) {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, contactRequestCode);
                }

                break;
            case R.id.iv_set_as_default:
                // A new address has no id yet, so it cannot be made default here.
                if (addressInfo == null) {
                    ToastUtils.show(mContext, "新建地址不能设置为默认地址");
                    break;
                }
                // Flips only the local flag and icon; onAddressAddSuccess reads the flag after
                // saving.
                if (defaultChecked) {
                    defaultChecked = false;
                    defaultImage.setImageResource(R.mipmap.icon_choice_close);
                } else {
                    defaultChecked = true;
                    defaultImage.setImageResource(R.mipmap.icon_choice_select);
                }
                break;
            case R.id.lin_delete_address:
                showDeleteDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 通讯录回传
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores every other request and any cancelled pick.
        if (requestCode == contactRequestCode && resultCode == RESULT_OK) {
            ContentResolver reContentResolverol = getContentResolver();
            Uri contactData = data.getData();
            Cursor cursor = reContentResolverol.query(contactData, null, null, null, null);
            if (cursor != null) {
                // The picked contact URI points to one contact, so only the first row is read.
                cursor.moveToFirst();
                // 获得DATA表中的名字
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                if (name != null) consigneeEdit.setText(name);
                // 联系人ID
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

                String phoneNumber = null;
                // 获得DATA表中的电话号码，条件为联系人ID
                Cursor phones = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                if (phones != null) {
                    // Keeps the last number. For a contact with two numbers the second one is
                    // used. Only the field is set; editAddress.mobile is updated at submit.
                    while (phones.moveToNext()) {
                        phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }
                    if (phoneNumber != null) phoneEdit.setText(phoneNumber);
                }
            }
        }
    }

    /**
     * 检查权限
     */
    private boolean checkContactPermission() {
        // Returns true only if the permission was already granted; otherwise it starts the request
        // and returns false.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // permission not granted, request it.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, permissionRequestCode);
        } else return true;
        return false;
    }

    /**
     * 提交地址
     */
    private void submitAddress() {
        // The trimmed text is copied into editAddress before checking, so the bean holds the typed
        // values even when a check fails.
        String addressDetail = detailEdit.getText().toString().trim();
        String consignee = consigneeEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        editAddress.address = addressDetail;
        editAddress.user_name = consignee;
        editAddress.mobile = phone;

        // Checks run in a fixed order (consignee, phone, region, detail). The first empty one
        // shows a toast and stops the submit. The phone format is not checked here.
        if (TextUtils.isEmpty(consignee)) {
            ToastUtils.show(mContext, "请输入收件人");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(mContext, "请输入手机号");
            return;
        }
        // An empty province_id means no region has been picked; in edit mode it comes from the
        // passed address.
        if (TextUtils.isEmpty(editAddress.province_id)) {
            ToastUtils.show(mContext, "请选择城市");
            return;
        }
        if (TextUtils.isEmpty(addressDetail)) {
            ToastUtils.show(mContext, "请输入详细地址");
            return;
        }

        // Editing sends the whole bean. Creating sends single fields, including whatever id the
        // new bean holds.
        if (addressInfo != null)
            addressAddPresenter.updateAddress(editAddress);            // 修改地址
        else{
            addressAddPresenter.addAddress(editAddress.id,editAddress.province_id,editAddress.city_id,editAddress.area_id,editAddress.address,editAddress.user_name,editAddress.mobile);         // 定义地址
        }
    }


    @Override
    public void onAddressAddSuccess(AddressBean listData) {

        // Chains a set-default call only when editing, the toggle is on, and the original
        // is_default is non-null and not "1". Example: is_default "0" plus toggle on leads to
        // setDefaultAddress, and onAddressDefault closes the screen. Turning the toggle off sends
        // nothing.
        if (defaultChecked && addressInfo != null && addressInfo.is_default != null && !addressInfo.is_default.equals("1")) {
            addressDefaultPresenter.setDefaultAddress(addressInfo.id);
        } else {
            // Otherwise the save alone finishes the screen, with a toast for edit or create mode.
            dismissDialog();
            // 提交成功后退出
            if (addressInfo != null) ToastUtils.show(mContext, "修改成功");
            else ToastUtils.show(mContext, "新建成功");
            setResult(RESULT_OK);
            close();
        }

    }

    @Override
    public void onAddressAddFailure(String msg) {
        // On failure the screen stays open with the entered data, so the user can retry.
        dismissDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(this, msg);
        }
    }

    /**
     * 删除提示
     */
    private void showDeleteDialog() {
        // mContext is cast to Activity for the dialog helper.
        new AlertDialogUtil((Activity) mContext)
                .setMessage("确定删除？")
                .setPositiveButton("确定", new AlertDialogUtil.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        showDialog();

                        // With no saved address there is nothing to delete on the server, so the
                        // screen just closes with RESULT_OK.
                        if(addressInfo != null){
                            addressDeletePresenter.deleteAddress(addressInfo.id);
                        }else{
                            setResult(RESULT_OK);
                            close();
                        }
                    }
                }).setNegativeButton("取消", new AlertDialogUtil.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog) {
            }
        }).show();
    }

    @Override
    public void onAddressDelSucc(String message) {
        // Deleted on the server, so the caller is told to reload and the screen closes.
        dismissDialog();
        ToastUtils.show(this, "删除成功");
        setResult(RESULT_OK);
        close();
    }

    @Override
    public void onAddressDelFailure(String msg) {
        dismissDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(this, msg);
        }
    }

    @Override
    public void onAddressDefault(String message, String address) {
        // Reached only through the set-default request chained after a successful save, so the
        // address is already saved here.
        dismissDialog();
        ToastUtils.show(mContext, "设置成功");
        setResult(RESULT_OK);
        close();
    }

    @Override
    public void onAddressDefaultFailure(String msg) {
        // The save already succeeded, but the screen stays open when setting the default fails.
        dismissDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(mContext, msg);
        }
    }
}
