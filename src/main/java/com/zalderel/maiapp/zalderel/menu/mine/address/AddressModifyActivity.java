/*
 * Lets the user create or edit a shipping address, then saves it through AddressAddPresenter and
 * reacts through the IAddressView, IAddressDelView and IAddressStatusView callbacks. An address
 * passed under the "addressInfo" extra, or restored from saved state, puts the screen in edit
 * mode; otherwise a blank AddressBean is filled in. The form fields, the CityPop region picker and
 * the contact picker all write into one working bean, addressData, which addOrModifyAddress
 * validates and sends. When the default box is ticked, a successful save is followed by a second
 * request that marks the address as default, and the screen closes only when that request
 * succeeds.
 */
package com.zalderel.maiapp.zalderel.menu.mine.address;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.mine.address.AddressBean;
import com.zalderel.maiapp.zalderel.frame.presenter.address.AddressAddPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.address.AddressDelPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.address.AddressStatusPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.address.view.IAddressDelView;
import com.zalderel.maiapp.zalderel.frame.presenter.address.view.IAddressStatusView;
import com.zalderel.maiapp.zalderel.frame.presenter.address.view.IAddressView;
import com.zalderel.maiapp.zalderel.menu.mine.utils.EmojiFilter;
import com.zalderel.maiapp.zalderel.menu.mine.utils.MobileCheckUtils;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;
import com.zalderel.maiapp.middlelib.utils.AlertDialogUtil;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;

import java.util.List;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class AddressModifyActivity extends HxV2BaseActivity implements IAddressView, View.OnClickListener, IAddressDelView, IAddressStatusView {

    private Button address_modify_button;
    private TextView tv_city;
    private EditText et_address_detail;
    private EditText et_consignee;
    private LinearLayout rl_city;
    private AddressAddPresenter presenter;
    private EditText et_phone;
    /**
     * Address received from the intent or from saved state; non-null means edit mode, and it
     * decides between modify and add in addOrModifyAddress, in the success toast and in
     * deleteAddress.
     */
    private AddressBean mInputAddressData;

    /**
     * Working bean the form writes into; in edit mode it is the same object as mInputAddressData,
     * so changes made here also reach the object that onSaveInstanceState stores.
     */
    private AddressBean addressData;
    private AddressDelPresenter mDelPresenter;

    MobileCheckUtils mobileCheckUtils;

    /**
     * Request code matched in onRequestPermissionsResult to reopen the contact picker after the
     * permission prompt.
     */
    private final int REQUEST_CONTACT_PERMISSION = 1;
    /**
     * Request code matched in onActivityResult to recognise the picked contact.
     */
    private final int REQUEST_CODE_PHONEBOOK = 2;
    LinearLayout linAddress;
    private AddressStatusPresenter mSetDefaultPresenter;
    private ImageView mIvSelectPb, mIvSetDefault;
    /**
     * Sent as is_default "1" or "2" on save, and decides whether onAddressAddSuccess makes the
     * extra default request.
     */
    private boolean isDefaultIconSelected;//是否选中设为默认地址选框

    @Override
    public int getContentLayoutId() {
        return R.layout.holder_layout_address_add;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // In edit mode initValue made addressData the same bean, so the fields below show the
        // received address; the views used here must already be bound by initWidget.
        if (mInputAddressData != null) {
            tv_city.setText(addressData.province + " " + addressData.city + " " + addressData.area);//省市区
            et_address_detail.setText(addressData.address);
            // Puts the cursor after the prefilled text so typing continues at the end.
            et_address_detail.setSelection(et_address_detail.getText().toString().length());
            et_consignee.setText(addressData.user_name);
            et_phone.setText(addressData.mobile);
            String isDefault = addressData.is_default;
            if (isDefault != null && isDefault.equals("1")) {//1是，2否
                mIvSetDefault.setImageResource(R.mipmap.icon_choice_select);
                isDefaultIconSelected = true;
            } else {
                // Any other value, including null, shows the unticked icon and leaves
                // isDefaultIconSelected at its initial false.
                mIvSetDefault.setImageResource(R.mipmap.icon_choice_close);
            }
        }

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

        rl_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before the picker opens so it does not stay over the
                // wheels.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(rl_city.getWindowToken(), 0);
                // A stored province id means a region was already chosen or came with the edited
                // address, so the picker opens on those codes; CityPop turns "-1" placeholders
                // into empty codes, which select the first row.
                if (addressData.province_id != null) {
                    String provinceCode = addressData.province_id;
                    String cityCode = addressData.city_id;
                    String districtCode = addressData.area_id;

                    CityPop.ICallBackCity callBackCity = new CityPop.ICallBackCity() {
                        @Override
                        public void upCity(List<String> city, int... code) {
                            // CityPop sends only one name and one code when the names repeat, and
                            // two when the district wheel is hidden. A missing city takes the
                            // repeated name; a missing code is stored as the "-1" placeholder and
                            // a missing district name as "".
                            addressData.province = city.get(0);
                            addressData.city = city.get(Math.min(1, city.size() - 1));
                            addressData.area = city.size() > 2 ? city.get(2) : "";


                            addressData.province_id = "" + code[0];
                            addressData.city_id = code.length > 1 ? "" + code[1] : "-1";
                            addressData.area_id = code.length > 2 ? "" + code[2] : "-1";
                            // The label is rebuilt from the names actually sent, each followed by
                            // a space, so a collapsed single name shows alone.
                            tv_city.setText("");
                            for (String str : city) {
                                tv_city.append(str + " ");
                            }
                        }
                    };
                    new CityPop(AddressModifyActivity.this, false,
                            provinceCode, cityCode, districtCode, callBackCity, 0);
                } else {
                    CityPop.ICallBackCity callBackCity = new CityPop.ICallBackCity() {
                        @Override
                        public void upCity(List<String> city, int... code) {
                            // Same mapping as the callback above; for example upCity(["X", "Y"],
                            // 11, 22) gives province "X", city "Y", area "", province_id "11",
                            // city_id "22", area_id "-1" and the label "X Y ".
                            addressData.province = city.get(0);
                            addressData.city = city.get(Math.min(1, city.size() - 1));
                            addressData.area = city.size() > 2 ? city.get(2) : "";

                            addressData.province_id = "" + code[0];
                            addressData.city_id = code.length > 1 ? "" + code[1] : "-1";
                            addressData.area_id = code.length > 2 ? "" + code[2] : "-1";
                            tv_city.setText("");
                            for (String str : city) {
                                tv_city.append(str + " ");
                            }
                        }
                    };
                    // With no stored region the picker starts at the first province, city and
                    // district.
                    new CityPop(AddressModifyActivity.this, callBackCity, 0);
                }
            }
        });

        address_modify_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addOrModifyAddress();
            }
        });

        /**
         * 电话号码
         */
        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus a non-empty stored number is cleared from both the bean and the
                // field, so the user retypes it; after that, focus gains keep the typed text until
                // a submit attempt copies the field back into the bean.
                if (hasFocus) {
                    if (!TextUtils.isEmpty(addressData.mobile)) {
                        addressData.mobile = "";
                        et_phone.setText("");
                    }
                }
                if (!hasFocus) {
                    // On losing focus the trimmed number is passed to
                    // MobileCheckUtils.normalCheck.
                    MobileCheckUtils.normalCheck(et_phone.getText().toString().trim());
                }
            }
        });

        // Both image buttons go to this activity's onClick, which tells them apart by view id.
        mIvSelectPb.setOnClickListener(this);
        mIvSetDefault.setOnClickListener(this);
    }

    /**
     * 编辑或者新建地址
     */
    private void addOrModifyAddress() {
        // The fields are copied into addressData before validation, so a rejected attempt still
        // leaves the typed values in the bean.
        String detailAddress = et_address_detail.getText().toString().trim();
        String strConsignee = et_consignee.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        addressData.address = detailAddress;

        addressData.user_name = strConsignee;
        addressData.mobile = phone;

        addressData.is_default = isDefaultIconSelected ? "1" : "2";//1是，2否

        // Checks run in the order consignee, phone, region, detail address, and only the first
        // failure is shown as a toast; the region counts as chosen once province_id is non-empty.
        if (TextUtils.isEmpty(strConsignee)) {
            ToastUtil.makeToast(mContext, "请输入收件人");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.makeToast(mContext, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(addressData.province_id)) {
            ToastUtil.makeToast(mContext, "请选择城市");
            return;
        }
        if (TextUtils.isEmpty(detailAddress)) {
            ToastUtil.makeToast(mContext, "请输入详细地址");
            return;
        }

        // Edit mode sends the whole bean; add mode passes the id and fields one by one, without
        // is_default, and the ticked default is applied by the request made in
        // onAddressAddSuccess.
        if (mInputAddressData != null) {
            presenter.modifyAddress(addressData);
        } else {
            presenter.addAddress(addressData.id, addressData.province_id, addressData.city_id, addressData.area_id, addressData.address, addressData.user_name, addressData.mobile);
        }
    }

    @Override
    public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        mInputAddressData = (AddressBean) getIntent().getSerializableExtra("addressInfo");//编辑地址时传递：当前地址的信息
        if (mInputAddressData == null) {//Activity意外关闭时
            if (savedInstanceState != null) {
                // Restores the address that onSaveInstanceState stored under the same key, keeping
                // edit mode after the activity is recreated.
                mInputAddressData = (AddressBean) savedInstanceState.getSerializable("addressInfo");
            }
        }
        // Edit mode works on the received bean itself rather than a new one.
        addressData = mInputAddressData;
        if (addressData == null) {//新增地址时，初始化一个新地址
            addressData = new AddressBean();
        }
        presenter = new AddressAddPresenter(this, this);
        mobileCheckUtils = new MobileCheckUtils(this);
        mDelPresenter = new AddressDelPresenter(mContext, this);
        mSetDefaultPresenter = new AddressStatusPresenter(mContext, this);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        setTitle("编辑地址");
        rl_city = getLinearLayout(R.id.rl_address_city);
        tv_city = getTextView(R.id.tv_address_city);
        et_address_detail = getEditText(R.id.editText_address_detail);
        et_consignee = getEditText(R.id.editText_consignee);
        et_phone = getEditText(R.id.editText_phone);
        mIvSelectPb = getImageView(R.id.iv_select_phonebook);
        address_modify_button = getButton(R.id.btn_confirm);

        // Address detail rejects emoji input through EmojiFilter and is capped at 100 characters;
        // setFilters replaces any filters set by the layout.
        InputFilter[] inputFilters = new InputFilter[2];
        inputFilters[0] = new EmojiFilter();
        inputFilters[1] = new InputFilter.LengthFilter(100);// 限制最大输入量
        et_address_detail.setFilters(inputFilters);

        linAddress = (LinearLayout) findViewById(R.id.lin_address);

        mIvSetDefault = getImageView(R.id.iv_set_as_default);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only edit mode is saved, so a new address being typed is not kept and initValue starts a
        // blank bean after recreation; since addressData is this same object, region picks and
        // submitted edits are saved along with it.
        if (mInputAddressData != null) {
            outState.putSerializable("addressInfo", mInputAddressData);
        }
    }

    @SuppressLint("Range")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick is handled; a cancelled picker returns a different result code
        // and is ignored.
        if (requestCode == REQUEST_CODE_PHONEBOOK && resultCode == RESULT_OK) {
            ContentResolver contentResolver = getContentResolver();
            Cursor cursor = contentResolver.query(data.getData(), null, null, null, null);
            if (cursor == null) {
                return;
            }
            // Reads the first row of the picked contact: its display name fills the consignee and
            // its _ID is used to look up phone numbers.
            cursor.moveToFirst();
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            if (name != null) {
                et_consignee.setText(name);
            }

            //获得联系人ID
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            //获取话Phone 号表中所对应该id的所存储的电话
            Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
            // Without a phone query result only the name is filled in.
            if (phone == null) {
                return;
            }
            String phoneNum = null;
            // When the contact has several numbers the loop keeps the last row's number; with
            // none, phoneNum stays null and the phone field is left as it was.
            while (phone.moveToNext()) {
                int phoneFieldColumnIndex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                phoneNum = phone.getString(phoneFieldColumnIndex);
            }

            if (phoneNum != null) {
                et_phone.setText(phoneNum);
            }

        }
    }

    /**
     * Returns true when READ_CONTACTS is already granted; otherwise starts the system request and
     * returns false, and onRequestPermissionsResult opens the picker if the user grants it.
     */
    private boolean checkContactPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACT_PERMISSION);
            return false;
        }

    }

    @Override
    public void onAddressAddFailure(String msg) {
        // Closes the progress dialog; a null or empty message shows no toast and the screen stays
        // open.
        dismissDialog();
        if (!(TextUtils.isEmpty(msg))) {//有错误信息
            ToastUtil.makeToast(this, msg);
        }
    }

    @Override
    public void onAddressAddSuccess(AddressBean addressData) {

        // 成功
        if (isDefaultIconSelected) {//如果选中了“设为默认”选项
            // The id comes from the returned bean, or from the edited address when the presenter
            // returns null; the progress dialog stays open and the screen closes in
            // onAddressDefault once the default request succeeds.
            String addressId;
            if (addressData == null) {
                addressId = mInputAddressData.id;
            } else {
                addressId = addressData.id;
            }
            mSetDefaultPresenter.setAddressStatus(addressId);
        } else {
            // Without the default request the flow ends here: toast, RESULT_OK for the caller,
            // then close.
            dismissDialog();
            if (mInputAddressData != null) {//修改成功
                ToastUtil.makeToast(mContext, "修改成功");
            } else {//新建成功
                ToastUtil.makeToast(mContext, "新建成功");
            }

            setResult(RESULT_OK);
            close();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_select_phonebook) {
            // When permission is missing, the picker is started later from
            // onRequestPermissionsResult instead.
            if (checkContactPermission()) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, REQUEST_CODE_PHONEBOOK);
            }
        } else if (id == R.id.iv_set_as_default) {
            if (isDefaultIconSelected) {//取消选中
                isDefaultIconSelected = false;
                mIvSetDefault.setImageResource(R.mipmap.icon_choice_close);
            } else {//选中
                isDefaultIconSelected = true;
                mIvSetDefault.setImageResource(R.mipmap.icon_choice_select);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CONTACT_PERMISSION) {
            // An empty grantResults array, which Android delivers when the request is interrupted,
            // is treated as a denial.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, REQUEST_CODE_PHONEBOOK);
            } else {
                ToastUtil.makeToast(mContext, "权限被禁止，无法选择联系人");
            }
        }
    }

    /**
     * 删除地址
     */
    private void deleteAddress() {
        // Asks for confirmation first; on confirm an edited address is deleted through
        // AddressDelPresenter, whose result arrives in onAddressDelSucc or onAddressDelFailure,
        // while an unsaved new address just closes with RESULT_OK.
        new AlertDialogUtil((Activity) mContext).setMessage("确定删除？").setPositiveButton("确定", new AlertDialogUtil.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface) {
                showDialog();
                if (mInputAddressData != null) {
                    mDelPresenter.delAddress(mInputAddressData.id);
                } else {
                    setResult(RESULT_OK);
                    close();
                }
            }
        }).setNegativeButton("取消", new AlertDialogUtil.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface) {
            }
        }).show();
    }

    @Override
    public void onAddressDelSucc(String msg) {
        // The presenter's message is not shown; a fixed success toast is used, then RESULT_OK and
        // close.
        dismissDialog();
        ToastUtil.makeToast(this, "删除成功");
        setResult(RESULT_OK);
        close();
    }

    @Override
    public void onAddressDelFailure(String msg) {
        dismissDialog();
        if (!(TextUtils.isEmpty(msg))) {//有错误信息
            ToastUtil.makeToast(this, msg);
        }
    }

    @Override
    public void onAddressDefault(String addressId, String msg) {
        // Last step of a save with the default box ticked, reached after onAddressAddSuccess.
        dismissDialog();
        ToastUtil.makeToast(mContext, "设置成功");
        setResult(RESULT_OK);
        close();
    }

    @Override
    public void onAddressDefaultFailure(String msg) {
        // A failed default request leaves the screen open, although the address itself was already
        // saved.
        dismissDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.makeToast(mContext, msg);
        }
    }
}
