package com.zalderel.maiapp.zalderel.frame.bean.mine.todeal;

import com.zalderel.maiapp.middlelib.base.bean.BaseBean;

/**
 *“我的拍卖-待成交”列表数据发生改变
 */
public class MineToDealDataChangedEvent extends BaseBean {
}
