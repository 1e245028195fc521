/*
 * Shows a centred, full-screen popup where the user picks a product's specification and purchase
 * quantity; the price and stock text follow the current selection. The constructor sizes views
 * from BaseActivity's screen width and height and fills in price and stock from either the
 * selected single item or the whole product. It then gives the spec list to ProductSpecAdapter,
 * with a quantity row as the list footer. The adapter reports selection changes through updateUI,
 * which rewrites the shared num and maxNum fields and the goods fields of productInfo. The plus
 * and minus buttons step num within 1..maxNum, and buy and close both write num back into
 * productInfo before calling the caller's CallBack.
 */
package com.mellavo.weidiangg.windows;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.BaseActivity;
import com.mellavo.weidiangg.adapter.ProductSpecAdapter;
import com.mellavo.weidiangg.db.GoodsDb;
import com.mellavo.weidiangg.db.SpecValueDb;
import com.mellavo.weidiangg.entry.Goods;
import com.mellavo.weidiangg.entry.ProductInfo;
import com.mellavo.weidiangg.entry.ProductSpec;
import com.pelvano.ymhttp.utils.MyDecoration;
import com.pelvano.ymhttp.utils.SCToastUtil;
import com.pelvano.ymhttp.utils.ViewHolder;

import java.util.List;

public class ProductSpecPW extends BasePopupWindow {
    /**
     * The quantity the user wants to buy. It starts at 1, is set to 0 when the adapter reports no
     * stock, and is read by the buy and close handlers.
     */
    private int num = 1;
    /**
     * The upper bound for num, taken from the stock of the selected item or of the whole product.
     */
    private int maxNum = 0;
    private ProductSpecAdapter adapter;

    public ProductSpecPW(Activity mContext, View v, final ProductInfo productInfo,
                         List<ProductSpec> productSpecs, SpecValueDb specValueDb,
                         GoodsDb goodsDb, CallBack callBack) {
        super(mContext);
        View view = View.inflate(mContext, R.layout.pws_product_spec, null);

        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);
        showAtLocation(v, Gravity.CENTER, 0, 0);
        update();
        backgroundAlpha(0.5f);

        // Closing still stores the current quantity in productInfo before calling close. Because
        // the constructor seeds num from getBuyNum, a ProductInfo passed back in reopens with the
        // same quantity.
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productInfo.setBuyNum(num);
                callBack.close(productInfo);
                dismiss();
            }
        });

        // The quantity row is inflated separately and later attached as the list footer, so its
        // controls are looked up in addView rather than view.
        final View addView = LayoutInflater.from(mContext).inflate(R.layout.item_buy_count, null);

        final RelativeLayout bottomLinear = ViewHolder.get(view, R.id.bottom_linear);
        final ImageView proImageBg = ViewHolder.get(view, R.id.pro_image_bg);
        final ImageView proImageTemp = ViewHolder.get(view, R.id.pro_image_temp);
        final ImageView proImage = ViewHolder.get(view, R.id.pro_image);
        final TextView proPrice = ViewHolder.get(view, R.id.pro_price);
        final TextView proSpec = ViewHolder.get(view, R.id.pro_spec);
        final TextView proCount = ViewHolder.get(view, R.id.pro_count);
        final RecyclerView specList = ViewHolder.get(view, R.id.spec_list);
        final ImageView countJian = ViewHolder.get(addView, R.id.count_jian);
        final ImageView countJia = ViewHolder.get(addView, R.id.count_jia);
        final TextView countEdit = ViewHolder.get(addView, R.id.count_edit);

        ViewGroup.LayoutParams paraBL = bottomLinear.getLayoutParams();
        // The panel height grows with the number of spec groups: no specs gives one third of
        // BaseActivity.H, one gives half, and two or more give two thirds. For example, H = 1920
        // yields 640, 960 or 1280 px.
        paraBL.height = productSpecs.size() == 0 ? BaseActivity.H * 1 / 3 : productSpecs.size() == 1 ? BaseActivity.H * 1 / 2 : BaseActivity.H * 2 / 3;
        paraBL.width = BaseActivity.W;
        bottomLinear.setLayoutParams(paraBL);

        ViewGroup.LayoutParams paraPIB = proImageBg.getLayoutParams();
        // Image sizes scale from a 1080-wide design. With W = 720, the frame is 720*300/1080 = 200
        // px and the image inside it is 720*280/1080 = 186 px after truncation.
        paraPIB.height = (int) (BaseActivity.W * 300f / 1080f);
        paraPIB.width = (int) (BaseActivity.W * 300f / 1080f);
        proImageBg.setLayoutParams(paraPIB);

        ViewGroup.LayoutParams paraPI = proImage.getLayoutParams();
        paraPI.height = (int) (BaseActivity.W * 280f / 1080f);
        paraPI.width = (int) (BaseActivity.W * 280f / 1080f);
        proImage.setLayoutParams(paraPI);

        ViewGroup.LayoutParams paraPIT = proImageTemp.getLayoutParams();
        // This view is 10 px tall and as wide as the image frame; being INVISIBLE, it keeps its
        // layout space while drawing nothing.
        paraPIT.height = 10;
        paraPIT.width = (int) (BaseActivity.W * 300f / 1080f);
        proImageTemp.setLayoutParams(paraPIT);
        proImageTemp.setVisibility(View.INVISIBLE);

        // getImage must be non-null here, because replace is called on its result.
        Glide.with(mContext)
                .load(productInfo.getImage().replace("YM0000", "240X240"))
                .centerCrop()
                .into(proImage);

        // 单品
        if (productInfo.getGoodsId() != 0L) {
            // A non-zero goods id means a single item is already selected, so its own price and
            // stock are shown and that stock caps the quantity. Otherwise the product-wide price
            // and count apply.
            proPrice.setText(String.format("￥%.2f", productInfo.getSinglePrice()));
            proCount.setText("库存：" + productInfo.getGoodsCount());
            maxNum = productInfo.getGoodsCount();
        } else {
            proPrice.setText(String.format("￥%.2f", productInfo.getPrice()));
            proCount.setText("库存：" + productInfo.getCount());
            maxNum = productInfo.getCount();
        }

        if (productSpecs.size() != 0) {
            // Builds the prompt from the spec names; for example, names 颜色 and 尺寸 give
            // 请选择颜色、尺寸、数量. With no specs, the text is left as the layout sets it.
            String spec = "请选择";
            for (ProductSpec productSpec : productSpecs) {
                spec = spec + productSpec.getName() + "、";
            }
            spec = spec + "数量";
            proSpec.setText(spec);
        }
        adapter = new ProductSpecAdapter(productSpecs, specValueDb, goodsDb, productInfo.getGoodsId());
        specList.setLayoutManager(new LinearLayoutManager(mContext));
        specList.addItemDecoration(new MyDecoration(mContext, 0, 40, mContext.getResources().getColor(R.color.white)));
        // Added as a footer, the quantity row sits after the spec rows and scrolls with them.
        adapter.addFooterView(addView);
        specList.setAdapter(adapter);
        adapter.setCallBack(new ProductSpecAdapter.CallBack() {
            @Override
            public void updateUI(Goods goods, boolean isNoCount) {
                // A null goods means no single item is matched. isNoCount then chooses between
                // zero stock (quantity 0, which the buy handler refuses) and falling back to the
                // product totals with quantity 1. In both cases, the goods fields on productInfo
                // are cleared to zero.
                if (goods == null) {
                    if (isNoCount) {
                        proCount.setText("库存：" + 0);
                        proPrice.setText(String.format("￥%.2f", 0.00));
                        maxNum = 0;
                        num = 0;
                    } else {
                        proCount.setText("库存：" + productInfo.getCount());
                        proPrice.setText(String.format("￥%.2f", productInfo.getPrice()));
                        maxNum = productInfo.getCount();
                        num = 1;
                    }
                    productInfo.setGoodsId(0L);
                    productInfo.setSinglePrice(0.00);
                    productInfo.setGoodsCount(0);
                } else {
                    // A matched item supplies its own stock and price and resets the quantity to
                    // 1. It is also recorded on productInfo, so buy and close report it.
                    proCount.setText("库存：" + goods.getStockCount());
                    proPrice.setText(String.format("￥%.2f", goods.getPrice()));
                    maxNum = goods.getStockCount();
                    num = 1;
                    productInfo.setGoodsId(goods.getId());
                    productInfo.setSinglePrice(goods.getPrice());
                    productInfo.setGoodsCount(goods.getStockCount());
                }
                // The controls are redrawn after every selection change. Minus looks unpressed at
                // num <= 1 and plus looks unpressed at num >= maxNum; for example, num 3 with
                // maxNum 3 leaves only minus active.
                countEdit.setText(num + "");
                countJian.setBackgroundResource(num <= 1 ? R.drawable.count_jian_unpressed : R.drawable.count_jian_pressed);
                countJia.setBackgroundResource(num >= maxNum ? R.drawable.count_jia_unpressed : R.drawable.count_jia_pressed);
            }
        });

        // The quantity is restored from productInfo, and a stored 0 becomes 1. This runs after
        // maxNum is set above, so the button states are compared against the right stock.
        num = productInfo.getBuyNum() == 0 ? 1 : productInfo.getBuyNum();
        countEdit.setText("" + num);
        countJian.setBackgroundResource(num <= 1 ? R.drawable.count_jian_unpressed : R.drawable.count_jian_pressed);
        countJia.setBackgroundResource(num >= maxNum ? R.drawable.count_jia_unpressed : R.drawable.count_jia_pressed);
        // 数量加减操作
        countJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus decrements only while num is above 1, so a tap at 1 or 0 leaves the value
                // unchanged and just redraws.
                num = num > 1 ? --num : num;
                countEdit.setText(num + "");
                countJian.setBackgroundResource(num <= 1 ? R.drawable.count_jian_unpressed : R.drawable.count_jian_pressed);
                countJia.setBackgroundResource(num >= maxNum ? R.drawable.count_jia_unpressed : R.drawable.count_jia_pressed);
            }
        });
        countJia.setBackgroundResource(num >= maxNum ? R.drawable.count_jia_unpressed : R.drawable.count_jia_pressed);
        countJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus increments only while num is below maxNum; with maxNum 5, taps go 2, 3, 4,
                // 5 and then stop.
                num = num < maxNum ? ++num : num;
                countEdit.setText(num + "");
                countJian.setBackgroundResource(num <= 1 ? R.drawable.count_jian_unpressed : R.drawable.count_jian_pressed);
                countJia.setBackgroundResource(num >= maxNum ? R.drawable.count_jia_unpressed : R.drawable.count_jia_pressed);
            }
        });

        // 购买
        view.findViewById(R.id.buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buying is refused when the quantity is 0 or the displayed stock text is exactly
                // 库存：0, so the second check depends on the format used above. Otherwise the
                // quantity is saved, the caller's buy receives productInfo, and then the popup
                // closes.
                if (num == 0) {
                    SCToastUtil.showToast(mContext, "请选择购买数量");
                } else if (TextUtils.equals(proCount.getText().toString(), "库存：0")) {
                    SCToastUtil.showToast(mContext, "该商品暂无库存");
                } else {
                    productInfo.setBuyNum(num);
                    callBack.buy(productInfo);
                    dismiss();
                }
            }
        });
    }

    /**
     * Both methods receive the same productInfo instance the popup was built with, updated with
     * the chosen goods fields and the buy count.
     */
    public interface CallBack {
        void buy(ProductInfo productInfo);

        void close(ProductInfo productInfo);
    }
}
