/*
 * Supplies a ViewPager with one center-cropped ImageView per picture URL in the list, each loaded
 * by Glide with the given drawable shown while it loads and if it fails. The page object handed
 * back to the pager is the ImageView itself, so isViewFromObject can compare by identity and
 * destroyItem can remove it with a cast.
 */
package cn.dorrania.newedu.com.units.shop_product.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The product's photos, one page each; the placeholder shows while one loads or when it fails.
 */
public class MyViewPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<String> pics;
    private final Drawable noImg;

    public MyViewPagerAdapter(Context context, List<String> pics, Drawable noImg) {
        this.context = context;
        this.pics = pics;
        this.noImg = noImg;
    }

    @Override
    public int getCount() {
        // One page per URL, so an empty list gives a pager with no pages.
        return pics.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide loads asynchronously, so the view is added and returned before its picture
        // arrives.
        Glide.with(context).load(pics.get(position)).placeholder(noImg).error(noImg).into(image);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because instantiateItem returned the view itself as the page object.
        container.removeView((View) object);
    }
}
