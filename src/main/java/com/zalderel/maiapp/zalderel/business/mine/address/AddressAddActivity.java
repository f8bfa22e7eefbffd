/*
 * Collects a new delivery address and submits it. The city comes from a CityPop popup whose
 * callback fills cityCodes and the city label. The consignee and phone can be typed, or filled
 * from a contact chosen in the system contacts picker, which needs READ_CONTACTS. Confirm sends
 * the trimmed fields and codes to AddressAddPresenter. The presenter reports back through
 * onAddressAddSuccess, which closes the screen with RESULT_OK, or onAddressAddFailure, which
 * re-enables the button.
 */
package com.zalderel.maiapp.zalderel.business.mine.address;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.mine.utils.AddressInputFilter;
import com.zalderel.maiapp.zalderel.business.mine.utils.MobileCheckUtils;
import com.zalderel.maiapp.zalderel.frame.bean.mine.address.AddressBean;
import com.zalderel.maiapp.zalderel.frame.presenter.address.AddressAddPresenter;
import com.zalderel.maiapp.zalderel.frame.presenter.address.view.IAddressView;
import com.zs.middlelib.frame.base.BaseActivity;
import com.zs.middlelib.frame.utils.ToastUtils;

import java.util.List;

public class AddressAddActivity extends BaseActivity implements View.OnClickListener, IAddressView {

  private RelativeLayout cityLayout;
  private TextView cityText;
  private EditText detailEdit;
  private EditText consigneeEdit;
  private EditText phoneEdit;
  private ImageView phonebookButton;
  private Button confirmButton;

  private AddressAddPresenter addressPresenter;

  private List<String> cityNames;
  /**
   * Codes reported by the city popup, one per chosen level; their count is not fixed, so callers
   * check the length before indexing. Null until a city is picked.
   */
  private int[] cityCodes;
  private MobileCheckUtils mobileChecker;

  private final int modeAdd = 1;
  private final int modeEdit = 2;

  @Override
  protected int getContentLayoutId() {
    return R.layout.holder_layout_address_add;
  }

  @Override
  protected void initValue(Bundle savedInstanceState) {
    super.initValue(savedInstanceState);
    setTitle("\u65b0\u5efa\u6536\u8d27\u5730\u5740");
    addressPresenter = new AddressAddPresenter(this, this);
    mobileChecker = new MobileCheckUtils(this);
  }

  @Override
  protected void initWidget(Bundle savedInstanceState) {
    super.initWidget(savedInstanceState);
    cityLayout = getRelativeLayout(R.id.rl_address_city);
    cityText = getTextView(R.id.tv_address_city);
    detailEdit = getEditText(R.id.editText_address_detail);
    consigneeEdit = getEditText(R.id.editText_consignee);
    phoneEdit = getEditText(R.id.editText_phone);
    phonebookButton = getImageView(R.id.iv_select_phonebook);
    confirmButton = getButton(R.id.btn_confirm);
    // Each typed character first passes AddressInputFilter, and then the text is capped at 100
    // characters.
    detailEdit.setFilters(new InputFilter[]{new AddressInputFilter(), new InputFilter.LengthFilter(100)});
    mobileChecker.bindPhoneEdit(phoneEdit, false, 1);
  }


  @Override
  protected void initListener(Bundle savedInstanceState) {
    super.initListener(savedInstanceState);

    cityLayout.setOnClickListener(this);
    confirmButton.setOnClickListener(this);
    phonebookButton.setOnClickListener(this);

  }


  @Override
  protected void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.rl_address_city:
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(cityLayout.getWindowToken(), 0);
        // The popup reopens with the previous codes preselected only when at least three were
        // chosen; otherwise it opens fresh.
        if (cityCodes == null || cityCodes.length < 3) {
          new CityPop(this, cityCallBack, 0);
        } else {
          new CityPop(this, false, cityCodes[0] + "", cityCodes[1] + "", cityCodes[2] + "", cityCallBack, 0);
        }
        break;
      case R.id.btn_confirm:

        String detail = detailEdit.getText().toString().trim();
        String consignee = consigneeEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();

        // The city is the only field checked here; the other fields go to the presenter as typed,
        // even when empty.
        if (cityCodes == null) {
          ToastUtils.show(mContext, "\u8bf7\u9009\u62e9\u57ce\u5e02");
          return;
        }
        // Disabled to block a second submit until onAddressAddFailure turns it back on; on success
        // the screen closes instead.
        confirmButton.setEnabled(false);
        // A missing second or third code is sent as "-1"; for example, codes {5, 7} are sent as
        // "5", "7", "-1".
        addressPresenter.addAddress(null, cityCodes[0] + "", cityCodes.length > 1 ? cityCodes[1] + "" : "-1", cityCodes.length > 2 ? cityCodes[2] + "" : "-1", detail, consignee, phone);

        break;
      case R.id.iv_select_phonebook:
        // When the permission is missing, it is requested with code 1 and the picker is not opened
        // on this tap.
        if (checkContactsPermission()) {
          Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
          // Request code 2 is matched in onActivityResult.
          startActivityForResult(intent, 2);
        }

        break;
    }
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 从通讯录选择联系人返回
    if (requestCode == 2 && resultCode == RESULT_OK) {
      // 获得该联系人
      ContentResolver resolver = getContentResolver();
      Cursor cursor = resolver.query(data.getData(), null, null, null, null);
      if (cursor != null) {
        // Reads the first row of the picked contact for its display name and _ID.
        cursor.moveToFirst();

        String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
        if (contactName != null) {
          consigneeEdit.setText(contactName);
        }

        String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
        // Looks up the phone rows that belong to that contact _ID.
        Cursor phone = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
        if (phone != null) {
          String contactPhone = null;
          // Each pass overwrites contactPhone, so for a contact with several numbers the last row
          // returned is used; with none, the phone field is left unchanged.
          while (phone.moveToNext()) {
            contactPhone = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
          }
          if (contactPhone != null) {
            phoneEdit.setText(contactPhone);
          }
        }
      }
    }
  }

  private CityPop.ICallBackCity cityCallBack = new CityPop.ICallBackCity() {

    @Override
    public void upCity(List<String> citys, int... codes) {
      cityNames = citys;
      cityCodes = codes;
      // Clears the label, then appends each name followed by a space; for example, ["A", "B"]
      // becomes "A B ".
      cityText.setText("");
      for (String city : citys) {
        cityText.append(city + (" "));
      }
    }
  };

  @Override
  public void onAddressAddSuccess(AddressBean bean) {
    dismissDialog();
    setResult(RESULT_OK);
    close();
  }

  @Override
  public void onAddressAddFailure(String failureMsg) {
    dismissDialog();
    confirmButton.setEnabled(true);
    if (!TextUtils.isEmpty(failureMsg)) {
      ToastUtils.show(this, failureMsg);
    }
  }

  /**
   * 检测是否有通讯录权限，没有则申请
   */
  private boolean checkContactsPermission() {
    int readContactsPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
    if (readContactsPermission != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
      return false;
    }
    return true;
  }
}
