/*
 * Creates a delivery address. The user picks a region through CityPop and types the detail, name
 * and phone, or fills the name and phone from a contact, then submits through AddressAddPresenter.
 * The base activity's init hooks split the work. initValue creates the presenter and
 * MobileCheckUtils, initWidget finds views and uses MobileCheckUtils, and initListener attaches
 * this class as the click handler. Values must therefore be set up before widgets, and widgets
 * before listeners. The confirm button stays disabled while a request is in flight, and the
 * presenter reports back through the IAddressView success and failure callbacks.
 */
package com.zalderel.maiapp.zalderel.menu.mine.address;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.mine.address.AddressBean;
import com.zalderel.maiapp.zalderel.frame.presenter.address.AddressAddPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.address.view.IAddressView;
import com.zalderel.maiapp.zalderel.menu.mine.utils.EmojiFilter;
import com.zalderel.maiapp.zalderel.menu.mine.utils.MobileCheckUtils;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;
import com.zalderel.maiapp.middlelib.utils.ToastUtil;

import java.util.List;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 添加地址
 */

public class AddressAddActivity extends HxV2BaseActivity implements View.OnClickListener, IAddressView {

    private RelativeLayout mRelCity;

    private TextView mTvCity;

    private Button mBtnConfirm;

    private EditText mEtDetailAddress;

    private EditText mEtName;

    private EditText mEtPhone;

    private ImageView mIvSelectPb;

    private AddressAddPresenter mAddressPresenter;

    private List<String> city;

    /**
     * Region codes from the last picker result, null until a region is chosen, which blocks
     * submission. Its length depends on the picker: the first element is always sent, the next two
     * only if present.
     */
    private int[] cityCode;
    private MobileCheckUtils mobileCheckUtils;

    /**
     * These request codes keep the permission request and the contact pick result apart.
     */
    private final int REQUEST_CONTACT_PERMISSION = 1;
    private final int REQUEST_CODE_PHONEBOOK = 2;

    @Override
    public int getContentLayoutId() {
        return R.layout.holder_layout_address_add;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mRelCity.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mIvSelectPb.setOnClickListener(this);
    }

    @Override
    public void initValue(Bundle savedInstanceState) {
        super.initValue(savedInstanceState);
        setTitle("新建收货地址");
        mAddressPresenter = new AddressAddPresenter(this, this);
        mobileCheckUtils = new MobileCheckUtils(this);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        mRelCity = getRelativeLayout(R.id.rl_address_city);
        mTvCity = getTextView(R.id.tv_address_city);
        mEtDetailAddress = getEditText(R.id.editText_address_detail);
        mEtName = getEditText(R.id.editText_consignee);
        mEtPhone = getEditText(R.id.editText_phone);
        mIvSelectPb = getImageView(R.id.iv_select_phonebook);
        mBtnConfirm = getButton(R.id.btn_confirm);
        mEtDetailAddress.setFilters(new InputFilter[]{new EmojiFilter(),new InputFilter.LengthFilter(100)});
        mobileCheckUtils.focusChange(mEtPhone,false,1);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_address_city:
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is hidden before the popup opens so it does not cover the picker.
                imm.hideSoftInputFromWindow(mRelCity.getWindowToken(), 0);
                // A previous selection with at least three codes reopens the picker on those codes
                // as strings; for example, {11, 1101, 110105} preselects "11", "1101", "110105".
                // Otherwise the picker opens with no preselection.
                if (cityCode != null && cityCode.length >= 3) {
                    new CityPop(this, false, "" + cityCode[0], "" + cityCode[1], "" + cityCode[2], new CityPop.ICallBackCity() {
                        @Override
                        public void upCity(List<String> strings, int... cityCode) {
                            // Both callbacks replace the stored names and codes, then rebuild the
                            // label by appending each name plus a space, so ["A","B"] reads "A B "
                            // with a trailing space.
                            city = strings;
                            AddressAddActivity.this.cityCode = cityCode;
                            mTvCity.setText("");
                            for (String s1 : strings) {
                                mTvCity.append(s1 + " ");
                            }
                        }
                    }, 0);
                } else {
                    new CityPop(this, new CityPop.ICallBackCity() {
                        @Override
                        public void upCity(List<String> strings, int... cityCode) {
                            city = strings;
                            AddressAddActivity.this.cityCode = cityCode;
                            mTvCity.setText("");
                            for (String s1 : strings) {
                                mTvCity.append(s1 + " ");
                            }
                        }
                    }, 0);
                }
                break;
            case R.id.btn_confirm:
                String detailAddress = mEtDetailAddress.getText().toString().trim();
                String name = mEtName.getText().toString().trim();
                String phone = mEtPhone.getText().toString().trim();

                // Only the region is checked here; the detail, name and phone are passed on
                // trimmed and possibly empty.
                if (cityCode == null) {
                    ToastUtil.makeToast(mContext, "请选择城市");
                    return;
                }
                // Disabled to stop duplicate submissions. Only onAddressAddFailure enables it
                // again, while success closes the screen.
                mBtnConfirm.setEnabled(false);
                // A level the picker did not supply is sent as the "-1" placeholder.
                mAddressPresenter.addAddress(null, "" + cityCode[0], cityCode.length > 1 ? "" + cityCode[1] : "-1",
                        cityCode.length > 2 ? "" + cityCode[2] : "-1", detailAddress, name, phone);
                break;
            case R.id.iv_select_phonebook:
                // Without the contact permission this tap only requests it and opens nothing; the
                // picker opens on a tap made once the permission is granted.
                if (checkContactPermission()) {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, REQUEST_CODE_PHONEBOOK);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful phonebook pick is handled; a cancelled pick leaves the fields as they
        // were.
        if ((requestCode == REQUEST_CODE_PHONEBOOK) && (resultCode == Activity.RESULT_OK)) {
            ContentResolver contentResolver = getContentResolver();
            Cursor cursor = contentResolver.query(data.getData(), null, null, null, null);
            if (cursor == null) {
                return;
            }
            // The picked contact's row gives the display name and the ID used to look up its
            // numbers.
            cursor.moveToFirst();
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            if (name != null) {
                mEtName.setText(name);
            }
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
            if (contactId == null) {
                return;
            }
            // Numbers are looked up in the phone table by contact ID.
            Cursor cursorPhone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
            if (cursorPhone == null) {
                return;
            }
            String phoneNumber = null;
            // Each row overwrites phoneNumber, so a contact with several numbers fills in the last
            // one returned. A contact with none leaves the phone field unchanged.
            while (cursorPhone.moveToNext()) {
                phoneNumber = cursorPhone
                        .getString(cursorPhone
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
            if (phoneNumber != null) {
                mEtPhone.setText(phoneNumber);
            }
        }
    }

    /**
     * Returns true only when READ_CONTACTS is already granted. Otherwise it starts the system
     * request with REQUEST_CONTACT_PERMISSION and returns false.
     */
    private boolean checkContactPermission() {
        int passCheckLocationPermission = ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_CONTACTS);
        if (passCheckLocationPermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACT_PERMISSION);
            return false;
        }
    }

    @Override
    public void onAddressAddSuccess(AddressBean addressBean) {
        dismissDialog();
        // Hands RESULT_OK to the screen that started this one before closing.
        setResult(RESULT_OK);
        close();
    }

    @Override
    public void onAddressAddFailure(String msg) {
        dismissDialog();
        // Re-enables confirm so the user can retry; an empty message shows no toast.
        mBtnConfirm.setEnabled(true);
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.makeToast(this, msg);
        }
    }

}
