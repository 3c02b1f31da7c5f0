/*
 * Shows a dismissable pager of banner advertisements. The constructor inflates the layout and
 * wires a ViewPager to an AdvertisementPagerAdapter built with this layout and to a page
 * indicator. setView then turns banners into item views and shows or hides the whole layout. The
 * cancel image hides the layout when clicked.
 */
package com.seldelin.shequ.common.widght;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.widght.indicator.CirclePageIndicator;
import com.seldelin.shequ.model.BusinessBanner;

import java.util.ArrayList;
import java.util.List;

public class AdvertisementLayout extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private ViewPager viewPager;
    private CirclePageIndicator indicator;
    private AdvertisementPagerAdapter adapter;
    /**
     * Replaced on each setView call, holding one inflated item per banner with a non-empty big
     * picture, in list order.
     */
    List<View> itemViews = new ArrayList<>();
    private ImageView cancelView;
    /**
     * The full list last passed to setView, including banners that produced no item view.
     */
    private List<BusinessBanner> banners;

    public AdvertisementLayout(Context context) {
        this(context, null);
    }

    public AdvertisementLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvertisementLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.advertisement_view, this, true);
        cancelView = (ImageView) findViewById(R.id.iv_cancel);
        viewPager = (ViewPager) findViewById(R.id.imageSwicher);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        adapter = new AdvertisementPagerAdapter(this, this.context);
        // A negative margin of 80 dp pulls neighbouring pages inward so their edges overlap the
        // current page.
        viewPager.setPageMargin(CommonUtils.dp2px(context, -80));
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        cancelView.setOnClickListener(this);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel image has a case, so clicks on the layout itself, also routed here,
        // change nothing.
        switch (v.getId()) {
            case R.id.iv_cancel:
                this.setVisibility(GONE);
                break;
        }
    }

    /**
     * The list must not be null. Example: three banners where one has a null or empty big picture
     * give two item views and a visible layout; if none has a picture, the layout is hidden.
     */
    public void setView(List<BusinessBanner> list) {
        banners = list;
        itemViews = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getBigPicture() != null && !"".equals(list.get(i).getBigPicture())) {
                View v = LayoutInflater.from(context).inflate(R.layout.advertisement_item, null);
                // The banner is stored under the R.string.content key so it can be read back from
                // its item view.
                v.setTag(R.string.content, list.get(i));
                itemViews.add(v);
            }
        }
        if (itemViews.size() > 0) {
            adapter.notifyDataSetChanged();
            this.setVisibility(VISIBLE);
        } else {
            this.setVisibility(GONE);
        }
    }
}
