/*
 * Lists address search results and highlights the current keyword in each one. setKeyWord stores
 * the keyword on the adapter, and every row holder reads it at bind time, so it must be set before
 * rows are bound. Each row shows the address followed by the name in square brackets.
 */
package com.zalderel.maiapp.zalderel.menu.mine.address.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.bean.mine.address.AddressSearchBean;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseRecyclerAdapter;
import com.zalderel.maiapp.middlelib.view.recyclerview.adapter.BaseViewHolder;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddressSearchAdapter extends BaseRecyclerAdapter<AddressSearchBean> {

    private String mKeyWord;

    public AddressSearchAdapter(Context context, List<AddressSearchBean> datas) {
        super(context, datas);
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressSearchViewHold(inflate(R.layout.holder_layout_address_search_item, parent));
    }


    public void setKeyWord(String text) {
        this.mKeyWord = text;
    }


    public class AddressSearchViewHold extends BaseViewHolder<AddressSearchBean> {

        TextView tvText;

        public AddressSearchViewHold(View itemView) {
            super(itemView);
            tvText= (TextView) itemView.findViewById(R.id.tv_text);
        }

        /**
         * 匹配搜索的字并给与高亮显示
         *
         * @param title     原来的标题
         * @param strSearch 需要匹配的字
         * @return 带高亮标记的文本
         */
        public String matcherSearchTitle(String title, String strSearch) {
            // Quoting makes the keyword match literally, and the replacement inserts the keyword
            // as typed, so every match takes the keyword's case. For example, title Abc with
            // keyword a gives a font-wrapped a followed by bc.
            Pattern pattern = Pattern.compile(Pattern.quote(strSearch), Pattern.CASE_INSENSITIVE);
            return pattern.matcher(title).replaceAll(Matcher.quoteReplacement("<font color=\"#439df7\">" + strSearch + "</font>"));
        }


        @Override
        public void onBindViewHolder(int position, List<AddressSearchBean> datas) {
            AddressSearchBean addressSearchBean = datas.get(position);
            String str = addressSearchBean.address + "[" + addressSearchBean.name + "]";
            try {
                // Stripping square brackets from the shared keyword keeps them from matching the
                // brackets added around the name. Any exception here, including one from a keyword
                // that was never set, is printed and the row keeps its previous text.
                mKeyWord = mKeyWord.replaceAll("[\\[\\]]", "");
                tvText.setText(Html.fromHtml(matcherSearchTitle(str, mKeyWord)));
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }
}
