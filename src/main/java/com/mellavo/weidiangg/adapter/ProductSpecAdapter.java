/*
 * Shows one row per ProductSpec, each with a wrapping flex list of its values, and keeps one
 * chosen value id per spec in selects, with 0 meaning none. A tap on a clickable value updates
 * selects and looks up matching goods through GoodsDb. It then rewrites the two flags of each
 * value in SpecValueDb, reports the result through CallBack.updateUI and redraws every row.
 * SpecValueDb is the state shared with the SpecValueAdapter lists, which reload from it on each
 * bind. setCallBack has to be called before the first tap, since the handler calls callBack
 * directly.
 */
package com.mellavo.weidiangg.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.db.GoodsDb;
import com.mellavo.weidiangg.db.SpecValueDb;
import com.mellavo.weidiangg.entry.Goods;
import com.mellavo.weidiangg.entry.ProductSpec;
import com.mellavo.weidiangg.entry.SpecValue;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.pelvano.ymhttp.views.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ProductSpecAdapter extends BaseQuickAdapter<ProductSpec> {

    private SpecValueDb specValueDb;
    private GoodsDb goodsDb;
    /**
     * Scratch list cleared and refilled on each tap with the goods that match the current choice.
     */
    private List<Goods> goodsList = new ArrayList<>();
    private CallBack callBack;
    /**
     * One slot per spec, in adapter order; slot i holds the chosen value id for row i, or 0 when
     * that spec has no choice.
     */
    private Long[] selects;

    public ProductSpecAdapter(List<ProductSpec> data, SpecValueDb specValueDb, GoodsDb goodsDb, Long goodsId) {
        super(R.layout.item_product_spec, data);
        this.specValueDb = specValueDb;
        this.goodsDb = goodsDb;

        //将所有属性规格都重置
        specValueDb.updateAllSpecValue(false, true);
        selects = new Long[data.size()];

        // A goodsId of 0 means nothing is preselected. Otherwise that goods' comma-separated value
        // ids fill selects in order, so "12,40" gives {12, 40}. Only those ids get (true, true)
        // after every value is reset to (false, false). The id list must hold at least as many
        // entries as there are specs.
        if (goodsId != 0) {   //表示有选中值
            specValueDb.updateAllSpecValue(false, false);
            Goods goods = goodsDb.getSimpleGoods(goodsId);
            String[] array = goods.getSpecValues().split(",");
            for (int i = 0; i < selects.length; i++) {
                selects[i] = Long.valueOf(array[i]);
                specValueDb.updateSpecValue(Long.valueOf(array[i]),true,true);
            }
        } else {
            //表示清空所有
            for (int i = 0; i < selects.length; i++) {
                selects[i] = 0L;
            }
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductSpec item) {
        TextView specName = holder.getView(R.id.spec_name);
        specName.setText(item.getName());
        // The row's adapter position is stored on the name view so the tap handler knows which
        // slot of selects to write.
        specName.setTag(holder.getAdapterPosition());

        MyRecyclerView specList = holder.getView(R.id.value_list);
        // A fresh layout manager and SpecValueAdapter are built on every bind, so each redraw
        // re-reads the values and their flags from SpecValueDb.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager();
        layoutManager.setFlexDirection(FlexDirection.ROW);                      //设置主轴排列方式是水平
        layoutManager.setFlexWrap(FlexWrap.WRAP);                               //设置是否换行 换行
        layoutManager.setAlignItems(AlignItems.STRETCH);

        SpecValueAdapter adapter = new SpecValueAdapter(specValueDb.getSpecValueForSpecId(item.getId()));
        specList.setLayoutManager(layoutManager);
        specList.setAdapter(adapter);
        OnItemClickListener onItemClickListener = new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                SpecValue value = (SpecValue) baseQuickAdapter.getItem(position);
                // Taps on values whose clickable flag is off do nothing. Tapping the
                // already-selected value clears its slot to 0. Tapping another value puts its id
                // in the slot and replaces any earlier choice for the same spec.
                if (value.isCanClick()) {
                    //该属性值可点击才会  进行以下操作
                    if (value.isSelect()) {
                        //该属性值被选中，变未选
                        selects[(int) specName.getTag()] = 0L;
                    } else {
                        selects[(int) specName.getTag()] = value.getId();
                    }
                    goodsList.clear();
                    String selectValue = "";
                    boolean flag = true;

                    // Builds "a,b,...," from all slots and collects goods for each nonzero id one
                    // at a time. Any 0 slot turns flag off: with selects {12, 0}, goodsList gets
                    // the goods for 12 and flag ends false.
                    for (Long select : selects) {
                        selectValue += select + ",";
                        if (select != 0) {
                            goodsList.addAll(goodsDb.getGoodsForValueId(select + ""));
                        } else {
                            flag = false;
                        }
                    }
                    // When every slot is filled, the partial results are dropped and replaced by a
                    // single lookup on the full list, such as "12,40" once the trailing comma is
                    // cut.
                    if (flag) {
                        //表示都选中了
                        goodsList.clear();
                        //去除最后一个逗号
                        selectValue = selectValue.substring(0, selectValue.length() - 1);
                        goodsList.addAll(goodsDb.getGoodsForValueId(selectValue));
                    }
                    // No goods found. If the tapped spec still has a value, that value alone keeps
                    // (true, true), all others get (false, false), and isNoSearch is true. If the
                    // tap cleared the slot, every value returns to (false, true) and isNoSearch is
                    // false.
                    if (goodsList.size() == 0) {
                        //表示没找到商品
                        if (selects[(int) specName.getTag()] != 0L) {   //取消属性时，不判断
                            specValueDb.updateAllSpecValue(false, false);
                            specValueDb.updateSpecValue(selects[(int) specName.getTag()], true, true);
                            callBack.updateUI(null, true);
                        } else {
                            specValueDb.updateAllSpecValue(false, true);
                            callBack.updateUI(null, false);
                        }
                    } else {
                        //找到商品  重置属性规格可点数据库
                        specValueDb.updateAllSpecValue(false, false);
                        // Every value of every matched goods gets (false, true), then each chosen
                        // id gets (true, true). The chosen ids must come second, or the first pass
                        // would overwrite their selected flag.
                        for (Goods good : goodsList) {
                            String[] values = good.getSpecValues().split(",");
                            for (int i = 0; i < values.length; i++) {
                                specValueDb.updateSpecValue(Long.valueOf(values[i]), false, true);
                            }
                        }
                        //更新完所有可点击属性即更新数据库  再次为选中的属性值置为选中，只用判断不为0
                        //再次获取数据，进行ui的更新
                        for (Long select : selects) {
                            if (select != 0) {
                                specValueDb.updateSpecValue(select, true, true);
                            }
                        }
                        // Exactly one matching goods is handed to updateUI; several matches pass
                        // null.
                        if (goodsList.size() == 1) {
                            //表示找到适应的商品，显示商品信息
                            callBack.updateUI(goodsList.get(0), false);
                        } else {
                            //表示未找到适应商品或找到多种商品，只显示商品基本信息
                            callBack.updateUI(null, false);
                        }
                    }
                    // Redraws every spec row so each rebuilt value list picks up the new flags
                    // from the database.
                    notifyDataSetChanged();
                }
            }
        };
        // The tag marks that a listener is already attached to this list; without the check, every
        // rebind would add another listener and one tap would run the handler several times.
        if (specList.getTag() == null) {
            //只取一次监听
            specList.addOnItemTouchListener(onItemClickListener);
            specList.setTag(onItemClickListener);
        }
    }

    /**
     * Gets the outcome of each tap: a single matched Goods or null, with isNoSearch true only when
     * a chosen value led to no goods.
     */
    public interface CallBack {
        void updateUI(Goods goods, boolean isNoSearch);

    }
}
