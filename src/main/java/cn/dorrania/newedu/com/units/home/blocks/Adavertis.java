/*
 * Sizes the home banner to the screen width, reads the banner list from the Pdu data store, keeps
 * only entries whose sg_key equals the user's subject group setting, and loads their home_img URLs
 * as pages of the MZBannerView. The static banner and oldBanner fields carry state between calls,
 * and setUI compares the holder's view and the filtered list against them to decide whether the
 * pages and click listener are rebuilt. Each page is a BannerViewHolder that loads its URL with
 * Glide, and a tap runs that entry's click command through Pdu.cmd. setUI returns whether any
 * entry is left to show.
 */
package cn.dorrania.newedu.com.units.home.blocks;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.dorrania.newedu.com.R;
import cn.dorrania.newedu.com.SkbApp;
import cn.dorrania.newedu.com.model.ADBannerBean;
import cn.dorrania.newedu.com.units.home.viewholder.HomeHolder;
import cn.dorrania.newedu.com.units.home.widght.MZBannerView;
import cn.dorrania.newedu.com.utils.CommonUtil;
import cn.dorrania.newedu.com.utils.DensityUtil;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Home banner block. The last list shown is kept in a static field so a rebind of the same banner
 * with the same images skips rebuilding the pages.
 */
public class Adavertis {
    //首页轮播
    public static MZBannerView banner;
    /**
     * Null until the first setUI call that finds banner data; after that it holds the filtered
     * list that was last built into pages, and compare() checks new lists against it.
     */
    public static List<ADBannerBean> oldBanner = null;

    /**
     * Returns true only when banner data exists and at least one entry matches the subject group.
     * When the data node is absent, the view is still resized, but its visibility and pages are
     * left as they were and false is returned.
     */
    public static boolean setUI(HomeHolder.AdvertisViewHolder holder, Activity context) {
        // Must be read before the field is overwritten on the next line; it tells whether this
        // holder's view is the same one that was built last time.
        boolean sameBanner = banner == holder.banner;
        banner = holder.banner;
        //设置广告尺寸
        float scal = DensityUtil.dp2px(context, 345) * 1.0f / DensityUtil.dp2px(context, 163);
        int screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
        //宽度固定,根据比例设置高度
        float bannerHeight = screenWidth / scal;

        // The cast expects the banner's parent to be a LinearLayout. Margins are cleared so that
        // the banner spans the full screen width.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        layoutParams.height = (int) bannerHeight;
        layoutParams.width = screenWidth;
        layoutParams.setMargins(0, 0, 0, 0);

        banner.setLayoutParams(layoutParams);

        JSONObject bannerJsonObj = Pdu.dp.getJsonObject("p.advertising.home_banner");
        boolean visiable = false;
        if (bannerJsonObj != null) {
            String subjectGroupKey = Pdu.dp.get("p.user.setting.subjectgroup");
            final List<ADBannerBean> bannerDatas = bannerJsonObj.getJSONArray("datas").toJavaList(ADBannerBean.class);
            // Removing in place and then stepping i back keeps the next entry from being skipped,
            // because after a removal at i the following entry moves into index i.
            for (int i = 0; i < bannerDatas.size(); i++) {
                String sg_key = bannerDatas.get(i).sg_key;
                if (!subjectGroupKey.equals(sg_key)) {
                    bannerDatas.remove(i);
                    i--;
                }
            }
            // Starts as an empty list, so an empty filtered list compares equal to it.
            if (oldBanner == null)
                oldBanner = new ArrayList<ADBannerBean>();
            // Pages are rebuilt when the banner view is another one, or when the image URLs differ
            // in count or order from the last shown list. Otherwise only start() below runs.
            if (!sameBanner || !compare(bannerDatas, oldBanner)) {
                oldBanner = bannerDatas;

                if (bannerDatas.size() > 0) {
                    List<String> imagelist = new ArrayList<>();
                    for (int i = 0; i < bannerDatas.size(); i++) {
                        imagelist.add(bannerDatas.get(i).home_img);
                    }

                    banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                        @Override
                        public void onPageClick(View view, int position) {
                            // bannerDatas is captured by the listener, so position indexes the
                            // same filtered list whose images built the pages.
                            ADBannerBean homeBannerBean = bannerDatas.get(position);
                            // An entry without a click object does nothing when tapped.
                            if (homeBannerBean.click != null) {
                                String cmdType = homeBannerBean.click.cmdType;
                                String unitKey = homeBannerBean.click.param.unitKey;
                                String action = homeBannerBean.click.param.action;
                                Object options = homeBannerBean.click.param.options;

                                String param = CommonUtil.genClickEventJson(unitKey, options, action);
                                Pdu.cmd.run(context, cmdType, param);
                            }
                        }
                    });
                    // A single page is shown with no looping and no indicator dots. Two or more
                    // pages loop, auto-advancing every 4000 ms, with dots.
                    if (imagelist.size() == 1) {
                        banner.CanLoop(false);
                        banner.setIndicatorVisible(false);
                    } else {
                        banner.CanLoop(true);
                        banner.setDelayedTime(4000);
                        banner.setIndicatorRes(R.drawable.banner_point_normal, R.drawable.banner_point_focus); //设置指示器
                        banner.setIndicatorVisible(true);
                    }

                    banner.setVisibility(View.VISIBLE);
                    //设置数据
                    banner.setPages(imagelist, new MZHolderCreator<BannerViewHolder>() {
                        @Override
                        public BannerViewHolder createViewHolder() {
                            return new BannerViewHolder();
                        }
                    });
                } else {
                    // An empty filtered list hides the banner. oldBanner now holds that empty
                    // list, so a later call on the same view that again finds no matches skips
                    // this whole branch.
                    banner.setVisibility(View.GONE);
                }
            }
            // start() runs on every call that finds banner data, including calls that did not
            // rebuild the pages and calls with an empty list.
            visiable = bannerDatas.size() > 0;
            banner.start();
        }
        return visiable;
    }

    /**
     * One holder is made per page by the creator passed to setPages. createView keeps the inflated
     * ImageView so that onBind can load that page's URL into it.
     */
    public static class BannerViewHolder implements MZViewHolder<String> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
            mImageView = view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String s) {
            // Glide is given the application context, not the page's context, so the load follows
            // the application's lifetime rather than an Activity's.
            Glide.with(SkbApp.getmContext()).load(s).into(mImageView);
        }
    }

    /**
     * Equal only when both lists have the same length and the same home_img at each index. sg_key
     * and click are not compared, and order matters, so [a, b] against [b, a] gives false.
     */
    public static boolean compare(List<ADBannerBean> a, List<ADBannerBean> b) {
        if (a.size() == b.size()) {
            for (int i = 0; i < a.size(); i++) {
                if (!a.get(i).home_img.equals(b.get(i).home_img)) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }
}
