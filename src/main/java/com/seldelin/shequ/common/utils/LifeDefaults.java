/*
 * Builds the fixed default data for the life and merchant screens: sort options, "all"
 * placeholders for district, region and type (all using id 0), an ordered list of gold drawable
 * resource ids, and eight navigation buttons with type and businessType codes. Every method builds
 * new objects on each call, so callers can change what they get without affecting later calls.
 */
package com.seldelin.shequ.common.utils;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.model.EightButton;
import com.seldelin.shequ.model.LifeDistrict;
import com.seldelin.shequ.model.LifeRegion;
import com.seldelin.shequ.model.LifeType;

import java.util.ArrayList;
import java.util.List;

public class LifeDefaults {
    /**
     * List order (nearest, discount, red packets) differs from the type ids 3, 1, 2, so a position
     * in the list is not an id.
     */
    public static List<LifeType> getLifeTypes() {
        List<LifeType> lifeTypes = new ArrayList<>();

        LifeType distanceNearest = new LifeType();
        distanceNearest.setName("距离最近");
        distanceNearest.setTypeId(3);

        LifeType discountLargest = new LifeType();
        discountLargest.setName("折扣最大");
        discountLargest.setTypeId(1);

        LifeType packetBiggest = new LifeType();
        packetBiggest.setName("红包最多");
        packetBiggest.setTypeId(2);


        lifeTypes.add(distanceNearest);
        lifeTypes.add(discountLargest);
        lifeTypes.add(packetBiggest);

        return lifeTypes;
    }

    public static LifeDistrict getDefaultDistrict() {
        LifeDistrict lifeDistrict = new LifeDistrict();
        // Region and district id 0 mark the "all business circles" placeholder.
        lifeDistrict.setCircleName("全部商圈");
        lifeDistrict.setRegionId(0);
        lifeDistrict.setDistrictId(0);

        return lifeDistrict;
    }

    public static LifeRegion getDefaultRegion() {
        LifeRegion lifeRegion = new LifeRegion();
        // Region id 0 marks the city-wide hot areas entry.
        lifeRegion.setName("全城热门商圈");
        lifeRegion.setRegionId(0);

        return lifeRegion;
    }

    public static LifeType getDefaultType() {
        LifeType lifeType = new LifeType();
        // Type id 0 marks the "all categories" entry.
        lifeType.setName("全部分类");
        lifeType.setTypeId(0);

        return lifeType;
    }

    public static int[] getGoldIcons() {
        // Drawable ids in a fixed order; each call builds a new array.
        return new int[]{
                R.drawable.gold0001,
                R.drawable.gold0003,
                R.drawable.gold0005,
                R.drawable.gold0007,
                R.drawable.gold0009,
                R.drawable.gold0011,
                R.drawable.gold0013,
                R.drawable.gold0015,
                R.drawable.gold0017,
                R.drawable.gold0019,
                R.drawable.gold0021,
                R.drawable.gold0022,
                R.drawable.gold0023,
                R.drawable.gold0024,
                R.drawable.gold0026,
                R.drawable.gold0028,
                R.drawable.gold0030,
                R.drawable.gold0032,
                R.drawable.gold0034
        };
    }

    public static List<EightButton> getEightButtons() {
        // Buttons come back in the order they are added below. Movie and financing never get a
        // businessType set, while "all" explicitly uses 0.
        List<EightButton> buttons = new ArrayList<>();
        EightButton supermarket = new EightButton();
        supermarket.setDefaultPic(R.drawable.icon_nav_supermarket);
        // Type 101 buttons differ only by businessType (1, 3, 9, 8, 0); 102, 103 and 104 are the
        // movie, payment and financing entries.
        supermarket.setType(101);
        supermarket.setBusinessType(1);

        EightButton food = new EightButton();
        food.setDefaultPic(R.drawable.icon_nav_food);
        food.setType(101);
        food.setBusinessType(3);

        EightButton movie = new EightButton();
        movie.setDefaultPic(R.drawable.icon_nav_movie);
        movie.setType(102);

        EightButton amusement = new EightButton();
        amusement.setDefaultPic(R.drawable.icon_nav_amusement);
        amusement.setType(101);
        amusement.setBusinessType(9);

        EightButton medicalTreatment = new EightButton();
        medicalTreatment.setDefaultPic(R.drawable.icon_medical_treatment);
        medicalTreatment.setType(101);
        medicalTreatment.setBusinessType(8);

        EightButton financing = new EightButton();
        financing.setDefaultPic(R.drawable.icon_nav_financing);
        financing.setType(104);

        EightButton payment = new EightButton();
        payment.setDefaultPic(R.drawable.icon_nav_payment);
        payment.setType(103);
        payment.setBusinessType(2);

        EightButton all = new EightButton();
        all.setDefaultPic(R.drawable.icon_nav_all);
        all.setType(101);
        all.setBusinessType(0);

        buttons.add(supermarket);
        buttons.add(food);
        buttons.add(movie);
        buttons.add(amusement);
        buttons.add(medicalTreatment);
        buttons.add(financing);
        buttons.add(payment);
        buttons.add(all);

        return buttons;
    }
}
