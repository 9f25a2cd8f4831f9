/*
 * Binds each ShareItemBean to a shared-post card after BaseRVAdapter's own convert has run. The
 * card shows a nine-image grid in collapsed mode, the text content, a shortened timestamp and the
 * download count. The save-pictures button is registered as a clickable child, so the base library
 * reports its clicks through its child-click callback.
 */
package com.garvodex.yunshang.adapters;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garvodex.yunshang.R;
import com.garvodex.yunshang.adapters.base.BaseRVAdapter;
import com.garvodex.yunshang.models.ShareItemBean;
import com.garvodex.yunshang.view.ninegrid.NineGridDealLayout;

import java.util.List;

public class ShareTabAdapter extends BaseRVAdapter<ShareItemBean> {

    public ShareTabAdapter(List<ShareItemBean> data) {
        super(R.layout.item_tab_share, data);
    }


    @Override
    protected void convert(BaseViewHolder mHolder, ShareItemBean bean) {
        super.convert(mHolder, bean);
        NineGridDealLayout nineGridLayout = (NineGridDealLayout) mHolder.getView(R.id.layout_nine_grid);
        nineGridLayout.setIsShowAll(false); //不显示全部图片
        nineGridLayout.setUrlList(bean.getImgs());
        mHolder.addOnClickListener(R.id.tv_savepic);
        mHolder.setText(R.id.tv_content, bean.getContent());
        // 去掉年份和秒，日期与时间分两行显示
        String time = bean.getCreate_time().substring(5, bean.getCreate_time().length() - 3).replace(" ", "\n");
        // The text is built by dropping the first 5 and the last 3 characters of create_time and
        // then turning the space into a newline, so date and time go on separate lines. A string
        // shorter than 8 characters makes substring throw StringIndexOutOfBoundsException.
        mHolder.setText(R.id.tv_time, time);
        mHolder.setText(R.id.tv_clicknum, "下载量 " + bean.getClick_num());
    }
}
