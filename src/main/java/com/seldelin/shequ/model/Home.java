/*
 * Read-only data for the home page: service modules, the lucky-draw entry, banners, buttons,
 * limited-time entries and two switches.
 */
package com.seldelin.shequ.model;

import java.util.List;

/**
 * 首页数据
 */
public class Home {
    /**
     * A list of lists: each inner list is one group of service items.
     */
    private List<List<BusinessServeItem>> module;
    private Luck luck;
    private List<BusinessBanner> banner;
    /**
     * An int, unlike redSwitch, which is a boolean.
     */
    private int movableSwitch;
    private List<EightButton> button;
    private List<HomeLimit> limited;
    private boolean redSwitch;

    public List<List<BusinessServeItem>> getModule() {
        return module;
    }

    public Luck getLuck() {
        return luck;
    }

    public List<BusinessBanner> getBanner() {
        return banner;
    }

    public int getMovableSwitch() {
        return movableSwitch;
    }

    public List<EightButton> getButton() {
        return button;
    }

    public List<HomeLimit> getLimited() {
        return limited;
    }

    public boolean isRedSwitch() {
        return redSwitch;
    }

    /**
     * 摇红包入口
     */
    public static class Luck {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
