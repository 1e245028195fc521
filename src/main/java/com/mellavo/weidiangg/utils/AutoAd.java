/*
 * Builds an image banner in a ViewPager that advances by itself. Each ad becomes an inflated image
 * page in lists, optionally with a matching dot in layout, and the pages are then handed to
 * MyFramePagerAdapter. With more than one page, a Runnable on a shared static Handler moves one
 * page every TIME ms, wrapping from the last page to the first, until stopRunnable removes it. A
 * page-change listener keeps one dot pressed and wraps an edge drag that does not settle to the
 * other end. The three-argument constructor supplies the pager and dot row; the one-argument form
 * gets them through the WeiGouAd overload and showCircle.
 */
package com.mellavo.weidiangg.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.BaseActivity;
import com.mellavo.weidiangg.activity.WebActivity;
import com.mellavo.weidiangg.adapter.MyFramePagerAdapter;
import com.mellavo.weidiangg.entry.Ads;
import com.mellavo.weidiangg.model.WeiGouAd;

import java.util.ArrayList;
import java.util.List;

public class AutoAd {
    /**
     * Pages built so far, in display order; every build call appends and nothing here clears it,
     * so dot i matches page i only while each page got exactly one dot.
     */
    private List<View> lists = new ArrayList<>();
    private Context context;
    private LinearLayout layout;
    private ViewPager viewpager;

    /**
     * Static, so one Handler is shared by all instances; each instance removes only its own
     * viewpagerRunnable.
     */
    private static Handler handler = new Handler();
    private Runnable viewpagerRunnable;
    /**
     * Auto-advance delay in milliseconds.
     */
    private final int TIME = 8000;

    public AutoAd(Context context, ViewPager viewpager, LinearLayout layout) {
        this.context = context;
        this.viewpager = viewpager;
        this.layout = layout;
    }

    public AutoAd(Context context) {
        this.context = context;
    }

    /**
     * The older screens' form: the pages of the old adList entries; their dots come with
     * showCircle.
     */
    public void adForClass(List<WeiGouAd> adItems, ViewPager viewpager) {
        // Kept so that showCircle can attach the page listener to the same pager.
        this.viewpager = viewpager;
        for (WeiGouAd adItem : adItems)
            initUI(adItem.smallImage, adItem.outLink);
        viewpager.setAdapter(new MyFramePagerAdapter(lists));
        if (adItems.size() > 1) {
            initRunnable(viewpager);
        }
    }

    /**
     * One dot per page in layout, the first one pressed.
     */
    public void showCircle(LinearLayout layout) {
        // Adds one dot per page already in lists, so call it after the pages are built; the
        // listener is attached only with at least two pages.
        this.layout = layout;
        for (int i = 0; i < lists.size(); i++)
            addCircle();
        if (layout.getChildCount() > 0) {
            layout.getChildAt(0).setBackgroundResource(R.drawable.banner_circle_pressed);
        }
        if (lists.size() > 1) {
            initListener(viewpager);
        }
    }

    /**
     * 广告
     *
     * @param adItems
     */
    public void adForClass(List<Ads> adItems) {
        // The listener can be attached before the pages exist because it reads the adapter only on
        // page events; unlike adForString, this form uses layout without a null check, so it needs
        // the three-argument constructor.
        if (adItems.size() > 1) {
            initListener(viewpager);
        }
        for (int i = 0; i < adItems.size(); i++)
            initUI(adItems.get(i).getSmallImage(), adItems.get(i).getOutLink());

        if (layout.getChildCount() > 0) {
            layout.getChildAt(0).setBackgroundResource(R.drawable.banner_circle_pressed);
        }
        viewpager.setAdapter(new MyFramePagerAdapter(lists));
        if (adItems.size() > 1) {
            initRunnable(viewpager);
        }
    }

    public void adForString(List<String> images) {
        if (layout != null) {
            if (images.size() > 1) {
                initListener(viewpager);
            }
        }
        // With no URLs a single placeholder page is shown, and because the size is 0, neither the
        // listener nor the auto-advance is set up.
        if (images.size() == 0) {
            initLoctionString();
        } else {
            for (int i = 0; i < images.size(); i++)
                initUIForString(images.get(i));
        }
        if (layout != null) {
            if (layout.getChildCount() > 0) {
                layout.getChildAt(0).setBackgroundResource(R.drawable.banner_circle_pressed);
            }
        }
        viewpager.setAdapter(new MyFramePagerAdapter(lists));
        if (images.size() > 1) {
            initRunnable(viewpager);
        }
    }

    /**
     * 广告部分UI
     *
     * @param smallImage
     */
    private void initUI(String smallImage, final String outLink) {

        View view = LayoutInflater.from(context).inflate(R.layout.ac_ad_image, null);
        ImageView image = (ImageView) view.findViewById(R.id.image);

        // Sized from BaseActivity.W: width W and height W * 0.3125, so W = 1080 gives 1080 by 337.
        ViewGroup.LayoutParams para = image.getLayoutParams();
        para.width = BaseActivity.W;
        para.height = (int) (BaseActivity.W * 0.3125f);
        image.setLayoutParams(para);
        Glide.with(context).load(smallImage).into(image);

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // outLink is captured per page, so each page opens its own link in WebActivity
                // under the webUrl extra.
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("webUrl", outLink);
                context.startActivity(intent);
            }
        });

        lists.add(view);
        if (layout != null) {
            addCircle();
        }
    }

    /**
     * 图片地址广告
     *
     * @param imageUrl
     */
    private void initUIForString(String imageUrl) {
        View view = LayoutInflater.from(context).inflate(R.layout.ac_ad_image, null);
        ImageView image = (ImageView) view.findViewById(R.id.image);

        ViewGroup.LayoutParams para = image.getLayoutParams();
        // Width is W plus 20/1080 of W, so W = 1080 gives 1100, slightly wider than the other page
        // forms.
        para.width = (int) (BaseActivity.W + (20f * BaseActivity.W) / 1080);
        para.height = (int) (BaseActivity.W * 0.43796295f);
        image.setLayoutParams(para);
        // Every "YM0000" in the URL is rewritten before loading; URLs without it load unchanged.
        Glide.with(context).load(imageUrl.replace("YM0000", "480X285")).centerCrop().into(image);
        lists.add(view);

        if (layout != null) {
            addCircle();
        }
    }

    /**
     * 普通提示图
     *
     */
    private void initLoctionString() {
        View view = LayoutInflater.from(context).inflate(R.layout.ac_ad_image, null);
        ImageView image = (ImageView) view.findViewById(R.id.image);

        ViewGroup.LayoutParams para = image.getLayoutParams();
        para.width = BaseActivity.W;
        // W = 1080 gives a height of 641.
        para.height = (int) (BaseActivity.W * 0.59375f);
        image.setLayoutParams(para);
        // The placeholder loads a bundled drawable instead of a URL.
        Glide.with(context).load(R.drawable.shop_top_ico).centerCrop().into(image);
        lists.add(view);

        if (layout != null) {
            addCircle();
        }
    }

    /**
     * 广告圆点展示
     */
    private void addCircle() {
        ImageView iv = new ImageView(context);
        iv.setBackgroundResource(R.drawable.banner_circle_unpressed);
        // The margins are raw pixels, not dp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 0, 10, 0);
        iv.setLayoutParams(params);
        // Requires layout to be set; callers either check it for null or set it first.
        layout.addView(iv);
    }

    protected void initRunnable(final ViewPager viewpager) {
        // Clearing the previous Runnable first keeps a single advance loop per instance, even when
        // a build method runs again.
        handler.removeCallbacks(viewpagerRunnable);
        viewpagerRunnable = new Runnable() {
            @Override
            public void run() {
                int nowIndex = viewpager.getCurrentItem();
                // With 3 pages the pager goes 0, 1, 2, 0, one step every TIME ms; getAdapter is
                // non-null because each build method here sets the adapter before starting the
                // loop.
                int count = viewpager.getAdapter().getCount();
                if (nowIndex + 1 >= count) {
                    viewpager.setCurrentItem(0);
                } else {
                    viewpager.setCurrentItem(nowIndex + 1);
                }
                // The Runnable posts itself again, so the loop runs until stopRunnable or the next
                // initRunnable removes it.
                handler.postDelayed(viewpagerRunnable, TIME);
            }
        };
        handler.postDelayed(viewpagerRunnable, TIME);
    }

    public void stopRunnable() {
        handler.removeCallbacks(viewpagerRunnable);
    }

    private void initListener(final ViewPager viewpager) {
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Becomes true once the pager starts settling after a drag; it tells a drag that
            // changed page from one that stopped at an edge.
            boolean isScrolled = false;

            @Override
            public void onPageScrollStateChanged(int status) {
                switch (status) {
                    // State 0 is idle, 1 dragging and 2 settling, matching the ViewPager
                    // SCROLL_STATE constants.
                    case 0:
                        // Going idle on the last page without settling means the user dragged past
                        // the end, so the pager wraps to page 0 and the dots are reset by hand.
                        if (viewpager.getCurrentItem() == viewpager.getAdapter().getCount() - 1 && !isScrolled) {
                            viewpager.setCurrentItem(0);
                            if (layout != null) {
                                if (layout.getChildCount() > 0) {
                                    for (int i = 0; i < layout.getChildCount(); i++) {
                                        layout.getChildAt(i).setBackgroundResource(R.drawable.banner_circle_unpressed);
                                    }
                                    layout.getChildAt(0).setBackgroundResource(R.drawable.banner_circle_pressed);
                                }
                            }
                        } else if (viewpager.getCurrentItem() == 0 && !isScrolled) {
                            // A drag back past page 0 likewise wraps to the last page; its dot is
                            // picked by page count, which needs one dot per page.
                            viewpager.setCurrentItem(viewpager.getAdapter().getCount() - 1);
                            if (layout != null) {
                                if (layout.getChildCount() > 0) {
                                    for (int i = 0; i < layout.getChildCount(); i++) {
                                        layout.getChildAt(i).setBackgroundResource(R.drawable.banner_circle_unpressed);
                                    }
                                    layout.getChildAt(viewpager.getAdapter().getCount() - 1).setBackgroundResource(R.drawable.banner_circle_pressed);
                                }
                            }
                        }
                        break;
                    case 1:// 手势滑动中
                        isScrolled = false;
                        break;
                    case 2:// 界面切换中
                        isScrolled = true;
                        break;
                }
            }

            @Override
            public void onPageScrolled(int index, float ratio, int position) {
            }

            @Override
            public void onPageSelected(int index) {
                // Unpresses every dot and presses the one at the selected index, taking dot i to
                // belong to page i.
                if (layout != null) {
                    if (layout.getChildCount() > 0) {
                        for (int i = 0; i < layout.getChildCount(); i++) {
                            layout.getChildAt(i).setBackgroundResource(R.drawable.banner_circle_unpressed);
                        }
                        layout.getChildAt(index).setBackgroundResource(R.drawable.banner_circle_pressed);
                    }
                }
            }
        });
    }
}
