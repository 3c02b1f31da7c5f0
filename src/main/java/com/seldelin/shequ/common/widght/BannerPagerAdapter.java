/*
 * Pages through a list of BusinessBanner entries, showing one full-size ImageView per banner.
 * setBanners builds the ImageViews in step with the banners list, so both are indexed by the same
 * position. setBanners must run before the pager asks for pages, because instantiateItem reads
 * both lists directly. The first time a position is shown, its view gets a click handler and a
 * picture load, and its plain tag is set to true; after that it is simply re-added. destroyItem
 * only detaches it.
 */
package com.seldelin.shequ.common.widght;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.Web.WebViewActivity;
import com.seldelin.shequ.activity.life.StoreInfoActivity;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.model.BusinessBanner;
import com.seldelin.shequ.model.Store;

import java.util.ArrayList;
import java.util.List;

class BannerPagerAdapter extends PagerAdapter{

    private List<ImageView> imageViews ;
    List<BusinessBanner> banners;
    Context context;
    public BannerPagerAdapter(Context context){
        this.context=context;
    }

    @Override
    public int getCount() {
        // Reports zero pages until setBanners has created the image list.
        return imageViews!=null ? imageViews.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view==o;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, final int position) {
        // The untagged slot, not a keyed tag, records that this view was already set up.
        if (imageViews.get(position).getTag()!=null && (Boolean)imageViews.get(position).getTag()){
            viewGroup.addView(imageViews.get(position));

            return imageViews.get(position);
        }

        ImageView view= imageViews.get(position);

        // FIT_XY stretches the picture to fill the page regardless of its aspect ratio.
        view.setScaleType(ImageView.ScaleType.FIT_XY);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                // The banner is looked up when the click happens, using the position captured when
                // the listener was created.
                BusinessBanner banner= banners.get(position);
                // Type 2 goes to the store screen with the banner's store id; any other type goes
                // to the web view, with a url extra only when the URL is not empty.
                if (banner.getType()==2){
                    Store store = new Store();
                    store.setMerchant_id(banner.getStoreId());
                    intent.setClass(context, StoreInfoActivity.class);
                    intent.putExtra("store", store);
                }else{
                    intent.setClass(context, WebViewActivity.class);
                    if(!"".equals(banners.get(position).getUrl())){
                        intent.putExtra("url", banners.get(position).getUrl());
                        intent.putExtra("title", "详情");
                    }
                }
                context.startActivity(intent);
            }
        });
        // Loads the banner's picture into the view and falls back to the default advertisement
        // drawable on failure.
        CommonUtils.getBitmapUtils(context).configDefaultLoadFailedImage(
                context.getResources().getDrawable(R.drawable.default_advertisement))
                .display(view,banners.get(position).getPicture());
        view.setTag(true);
        viewGroup.addView(view);
        return imageViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(imageViews.get(position));
    }



    public void setBanners(List<BusinessBanner> banners) {
        this.banners = banners;

        // Replaces the whole view list, so earlier views and their set-up tags are dropped;
        // afterwards imageViews.size() always equals banners.size().
        imageViews = new ArrayList<ImageView>();
        // banners must not be null here, because the loop calls size() on it.
        for(int i=0;i<this.banners.size();i++){
            ImageView imageView=new ImageView(context);

            ViewGroup.LayoutParams params=
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

            imageView.setLayoutParams(params);

            imageViews.add(imageView);
        }

        // Makes the pager query getCount again and rebuild its pages for the new list.
        notifyDataSetChanged();
    }
}
