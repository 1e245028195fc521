/*
 * Binds system messages to rows with a banner image sized to a fixed 480 by 285 ratio, a title,
 * the send date and a read-state colour.
 */
package com.mellavo.weidiangg.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.BaseActivity;
import com.mellavo.weidiangg.entry.MsgBean;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<MsgBean> {

    public MessageListAdapter(List<MsgBean> data) {
        super(R.layout.item_system_news, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MsgBean msgBean) {
        ImageView newsImage = baseViewHolder.getView(R.id.news_image);
        //width480height285
        ViewGroup.LayoutParams para = newsImage.getLayoutParams();
        // Width is W minus 20 and height follows the ratio: with W 1080 that is 1060 and 1060 *
        // 285 / 480 = 629.375, truncated to 629.
        para.height = (int) ((BaseActivity.W - 20) * 285 / 480F);
        para.width = BaseActivity.W - 20;
        newsImage.setLayoutParams(para);

        // An empty image string falls back to the ic_msg drawable; otherwise the "YM0000" token in
        // the URL is replaced with "480X285".
        Glide.with(mContext).load(msgBean.getMsgContent().getImage().length() == 0 ? R.drawable.ic_msg:msgBean.getMsgContent().getImage().replace("YM0000","480X285")).centerCrop().into(newsImage);
        // substring(0, 16) keeps the first sixteen characters of the send date, so the date string
        // must be at least that long. Messages with read flag "0" get black_2 text and all others
        // black_9.
        baseViewHolder.setText(R.id.chat_date, msgBean.getMsgContent().getSendDate().substring(0, 16))
                .setText(R.id.news_title, msgBean.getMsgContent().getTitle())
                .setTextColor(R.id.read_msg, msgBean.getReadFlag().equals("0") ? mContext.getResources().getColor(R.color.black_2):mContext.getResources().getColor(R.color.black_9));

    }
}
