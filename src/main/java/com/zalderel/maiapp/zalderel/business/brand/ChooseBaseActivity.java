/*
 * Base screen for picking from an indexed list, meant to be extended through its protected fields.
 * initWidget builds a vertical recycler view with sticky section headers and dividers, plus a side
 * index bar that shares the list's layout manager, all inside a pull-to-refresh frame. The refresh
 * handler lets a pull start only when the list is scrolled to its top, and it does nothing when a
 * refresh begins.
 */
package com.zalderel.maiapp.zalderel.business.brand;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.view.IndexBar.suspension.SuspensionDecoration;
import com.zalderel.maiapp.zalderel.frame.view.IndexBar.widget.MyIndexBar;
import com.zalderel.maiapp.middlelib.base.HxV2BaseActivity;
import com.zalderel.maiapp.middlelib.view.StatusView;
import com.zalderel.maiapp.middlelib.view.pulltorefresh.PullToRefreshFrameLayout;
import com.zalderel.maiapp.middlelib.view.recyclerview.LoadMoreRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

public class ChooseBaseActivity extends HxV2BaseActivity {
  
  protected LoadMoreRecyclerView  recyclerView;
  protected SuspensionDecoration  mDecoration;
  protected TextView              tvSideBarHint;
  protected MyIndexBar            mIndexBar;
  /**
   * The same manager instance is given to both the recycler view and mIndexBar, which lets the
   * index bar work on the list it sits beside.
   */
  private LinearLayoutManager     mManager;
  
  protected PullToRefreshFrameLayout pullToRefreshFrameLayout;
  private RelativeLayout rlContent;
  
  private StatusView errorView;
  private StatusView emptyView;
  
  @Override
  public int getContentLayoutId() {
    return R.layout.activity_layout_choose_brand_base;
  }
  
  @Override
  public void initData(Bundle bundle) {
    super.initData(bundle);
  }
  
  @Override
  public void initListener(Bundle bundle) {
    super.initListener(bundle);
    pullToRefreshFrameLayout.setPtrHandler(new PtrHandler() {
      @Override
      public void onRefreshBegin(PtrFrameLayout frame) {
      
      }

      
      @Override
      public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                       View content,
                                       View headerView) {
        // The library's default check allows a pull only when the content cannot scroll any
        // further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, headerView);
      }
    });
  }
  
  @Override
  public void initValue(Bundle bundle) {
    super.initValue(bundle);
  }
  
  @Override
  public void initWidget(Bundle bundle) {
    super.initWidget(bundle);
    
    recyclerView = (LoadMoreRecyclerView) findViewById(R.id.loadMoreRecyclerView);
    mIndexBar = (MyIndexBar) findViewById(R.id.indexBar);
    tvSideBarHint = (TextView) findViewById(R.id.tvSideBarHint);
    
    mManager = new LinearLayoutManager(mContext);
    recyclerView.setLayoutManager(mManager);
    recyclerView.setHasLoadMore(false);
    recyclerView.setNoLoadMoreHideView(false);
  
    pullToRefreshFrameLayout = (PullToRefreshFrameLayout) findViewById(R.id.pullToRefreshLayout);
  
    rlContent = (RelativeLayout) findViewById(R.id.rl_content);
    
    // Sizes are converted to pixels for the current screen. For example, 30dp at density 2.0 gives
    // 60px, and the int cast truncates any fraction. The colours are opaque: a light grey header
    // background and dark grey header text.
    mDecoration = new SuspensionDecoration(mContext, null);
    
    //如果add两个，那么按照先后顺序，依次渲染。
    mDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()))
            .setColorTitleBg(0xffF1F1F1)
            .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()))
            .setColorTitleFont(0xff666666);
    // The header decoration is added before the divider (orientation 1, vertical), so the dividers
    // are drawn after the headers.
    recyclerView.addItemDecoration(mDecoration);
    recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(mContext, 1));
    //设置指示器
    mIndexBar.setNeedRealIndex(true).setmLayoutManager(mManager);
  }
  
  public void showFailureView() {
  }
  
  public void showEmptyView() {
  }
}
