/*
 * Binds CbrlShop entries to rows whose banner, buy icon, bottom strip and text are each sized as a
 * fraction of BaseActivity.W. It then loads the banner through Glide and sets the title and
 * discount text. Sizes are recomputed on every bind, so the proportions hold across screen widths.
 */
package com.mellavo.weidiangg.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.BaseActivity;
import com.mellavo.weidiangg.entry.CbrlShop;

import java.util.List;

public class OnFactoryAdapter extends BaseQuickAdapter<CbrlShop> {

    public OnFactoryAdapter(List<CbrlShop> data) {
        super(R.layout.item_on_factory, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CbrlShop cbrlShop) {
        ImageView factoryImage = baseViewHolder.getView(R.id.cbrl_image);
        ImageView factoryNow = baseViewHolder.getView(R.id.buy_ico);
        RelativeLayout factoryLayout = baseViewHolder.getView(R.id.layout);
        TextView discMsg = baseViewHolder.getView(R.id.text);
        //height230width480
        ViewGroup.LayoutParams para = factoryImage.getLayoutParams();
        // The banner keeps a 480 by 230 ratio across the full width: with W 1080 the height is
        // 1080 * 230 / 480 = 517.5, truncated to 517.
        para.height = (int) (BaseActivity.W * 230F / 480F);
        para.width = BaseActivity.W;
        factoryImage.setLayoutParams(para);

        ViewGroup.LayoutParams paraBI = factoryNow.getLayoutParams();
        // The buy icon, strip and text share a height of 94/1080 of W, so at W 1080 they are 94
        // pixels tall and the icon is 258 wide.
        paraBI.height = (int) (BaseActivity.W * 94F / 1080F);
        paraBI.width = (int) (BaseActivity.W * 258F / 1080F);
        factoryNow.setLayoutParams(paraBI);

        ViewGroup.LayoutParams paraL = factoryLayout.getLayoutParams();
        paraL.height = (int) (BaseActivity.W * 94F / 1080F);
        paraL.width = BaseActivity.W;
        factoryLayout.setLayoutParams(paraL);

        ViewGroup.LayoutParams paraT = discMsg.getLayoutParams();
        paraT.height = (int) (BaseActivity.W * 94F / 1080F);
        paraT.width = BaseActivity.W;
        discMsg.setLayoutParams(paraT);

        Glide.with(mContext).load(cbrlShop.getImage()).centerCrop().into(factoryImage);

        // The discount value is shown with the "折起" suffix appended as-is.
        baseViewHolder.setText(R.id.cbrl_title, cbrlShop.getTitle())
                .setText(R.id.cbrl_disc, cbrlShop.getDiscMsg() + "折起");
    }
}
