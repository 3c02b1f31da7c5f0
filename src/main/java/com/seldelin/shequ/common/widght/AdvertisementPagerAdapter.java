/*
 * Fills a ViewPager with advertisement pages that belong to the AdvertisementLayout's itemViews
 * list; the adapter keeps no page list of its own. Each page view carries its BusinessBanner under
 * the R.string.content tag. The first time a page is instantiated, the adapter attaches a click
 * handler that opens either a store screen or a web page, and starts loading the banner's big
 * picture. It then marks the view with the R.string.is_show tag. destroyItem only detaches the
 * same list entry, so page views are reused rather than rebuilt.
 */
package com.seldelin.shequ.common.widght;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.Web.WebViewActivity;
import com.seldelin.shequ.activity.life.StoreInfoActivity;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.model.BusinessBanner;
import com.seldelin.shequ.model.Store;

class AdvertisementPagerAdapter extends PagerAdapter{
    Context context;
    final AdvertisementLayout layout;

    public AdvertisementPagerAdapter(AdvertisementLayout layout,Context context){
        this.layout=layout;
        this.context=context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager can be attached before the layout has
        // built its views.
        return layout.itemViews !=null ? layout.itemViews.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page object is the view itself, because instantiateItem returns the view it adds.
        return view==o;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, final int position) {
        View view= (View) layout.itemViews.get(position);
        // A view already marked as shown only needs to be put back into the container, since its
        // listener and image were set on the first pass.
        if (view.getTag()!=null && (Boolean)view.getTag(R.string.is_show)){
            viewGroup.addView(view);
        }else{
            CustomFoodImageView iv= (CustomFoodImageView) view.findViewById(R.id.iv_adv);
            final BusinessBanner banner= (BusinessBanner) ((View) layout.itemViews.get(position)).getTag(R.string.content);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent();
                    // Type 2 banners open the store screen, passing a Store that carries only the
                    // banner's store id; every other type opens the web view.
                    if (banner.getType()==2){
                        Store store = new Store();
                        store.setMerchant_id(banner.getStoreId());
                        intent.setClass(context, StoreInfoActivity.class);
                        intent.putExtra("store", store);
                    }else{
                        intent.setClass(context, WebViewActivity.class);
                        // An empty URL still launches the web view, just without the url and title
                        // extras.
                        if(!"".equals(banner.getUrl())){
                            intent.putExtra("url", banner.getUrl());
                            intent.putExtra("title", "详情");
                        }
                    }
                    context.startActivity(intent);
                }
            });
            // If the picture fails to load, the default advertisement drawable is shown instead.
            CommonUtils.getBitmapUtils(context).configDefaultLoadFailedImage(
                    context.getResources().getDrawable(R.drawable.default_advertisement))
                    .display(iv,banner.getBigPicture());
            // Setting this tag makes later instantiations of this position take the re-add branch
            // above.
            view.setTag(R.string.is_show,true);
            viewGroup.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is looked up by position rather than taken from the object argument; both are
        // the same view here.
        container.removeView((View) layout.itemViews.get(position));
    }
}
