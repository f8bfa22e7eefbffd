/*
 * Loads a brand list from a local JSON file once, then filters it by the text typed into the
 * search field and hands the picked brand back to the calling screen. initValue fills brandList,
 * initWidget builds the list view and adapter, and initListener wires the cancel button, row
 * clicks and a text watcher that reruns doSearch after every edit. initListener dereferences the
 * list view and search field assigned in initWidget, so initWidget must run before it.
 */
package com.zalderel.maiapp.zalderel.business.brand;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.business.brand.adapter.SearchBrandAdapter;
import com.zalderel.maiapp.zalderel.frame.bean.brand.BrandBean;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;
import com.zalderel.maiapp.middlelib.utils.FileUtil;
import com.zalderel.maiapp.middlelib.utils.JsonUtil;
import com.zalderel.maiapp.middlelib.view.recyclerview.LoadMoreRecyclerView;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.HeaderAndFooterRecyclerViewAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BrandSearchResultActivity extends HxV2BaseActivity {
  private TextView mTvNoData;
  private EditText mEtSearch;
  private LoadMoreRecyclerView mLoadMoreRecyclerViewSearch;
  private SearchBrandAdapter brandSearchAdapter;
  
  /**
   * Holds the full, unfiltered set read in initValue; doSearch only reads it and copies matches
   * into the adapter's own list.
   */
  private List<BrandBean> brandList = new ArrayList<>();
  
  @Override
  public int getContentLayoutId() {
    return R.layout.activity_layout_brand_search;
  }
  
  @Override
  public void initListener(Bundle bundle) {
    super.initListener(bundle);
    
    findViewById(R.id.tv_search_cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        close();
      }
    });
    
    mLoadMoreRecyclerViewSearch.setOnItemClickListener(new HeaderAndFooterRecyclerViewAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
        // Clicks on rows at or past the end of the data, such as a footer, are ignored.
        if (position < brandSearchAdapter.getData().size()) {
          BrandBean brandBean = (BrandBean) brandSearchAdapter.getData().get(position);
          // A null entry still closes the screen, but without setting a result, so the caller gets
          // the default result and no "brand" extra.
          if (brandBean != null) {
            Intent intent = new Intent();
            intent.putExtra("brand", brandBean);
            setResult(Activity.RESULT_OK, intent);
          }
          close();
        }
      }
    });
    
    mEtSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //控制recyclerview显示不显示
        mLoadMoreRecyclerViewSearch.setVisibility(View.VISIBLE);
      }
      
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      
      }
      
      @Override
      public void afterTextChanged(Editable s) {
        // Rereads the whole field rather than the Editable, so every keystroke rescans all of
        // brandList.
        String keyWord = mEtSearch.getText().toString();
        doSearch(keyWord);
      }
    });
  }
  
  private void doSearch(String keyWord) {
    // Empty input clears the rows but leaves mTvNoData as it was, so a "no data" message from an
    // earlier search can stay visible.
    if (TextUtils.isEmpty(keyWord)) {
      brandSearchAdapter.getData().clear();
      brandSearchAdapter.notifyDataSetChanged();
      return;
    }
  
    List<BrandBean> searchList = new ArrayList<>();
    for (BrandBean brandBean : brandList) {
      if (brandBean == null) {
        continue;
      }
  
      String brandChName = brandBean.brand_name;
      // This is a case-insensitive substring match: keyword "ni" matches "Nike" and "Daniel".
      // Brands with a null name never match.
      if (brandChName != null && brandChName.toLowerCase().contains(keyWord.toLowerCase())) {
        searchList.add(brandBean);
      }
    }
    
    // Results are replaced, not appended, and the no-data text shows only when nothing matched.
    brandSearchAdapter.getData().clear();
    if (searchList.size() > 0) {
      brandSearchAdapter.getData().addAll(searchList);
      mTvNoData.setVisibility(View.GONE);
    } else {
      mTvNoData.setVisibility(View.VISIBLE);
    }
    brandSearchAdapter.notifyDataSetChanged();
  }
  
  @Override
  public void initValue(Bundle bundle) {
    super.initValue(bundle);
  
    // 从文件里获取品牌信息
    File brandFile = new File(ChooseBrandActivity.BRAND_FILE);
    // If the file is missing, reads as null or fails to parse, brandList stays empty and every
    // non-empty search shows the no-data text.
    if (brandFile.exists()) {
      String brandContent = FileUtil.readerFile(ChooseBrandActivity.BRAND_FILE);
      if (brandContent != null) {
        List<BrandBean> brandBeanList = JsonUtil.parseList(brandContent, BrandBean.class);
        if (brandBeanList != null) {
          brandList.addAll(brandBeanList);
        }
      }
    }
  }
  
  @Override
  public void initWidget(Bundle bundle) {
    super.initWidget(bundle);
    
    mLoadMoreRecyclerViewSearch = (LoadMoreRecyclerView) findViewById(R.id.loadMoreRecyclerView);
    mLoadMoreRecyclerViewSearch.setLayoutManager(new LinearLayoutManager(mContext));
    mLoadMoreRecyclerViewSearch.setHasLoadMore(false);
    mLoadMoreRecyclerViewSearch.setNoLoadMoreHideView(true);
    
    // The adapter starts with no rows until the first search fills it.
    brandSearchAdapter = new SearchBrandAdapter(mContext, null);
    mLoadMoreRecyclerViewSearch.setAdapter(brandSearchAdapter);
    
    mTvNoData = getTextView(R.id.tv_no_brand_find);
    mEtSearch = getEditText(R.id.et_search);
  }
}
