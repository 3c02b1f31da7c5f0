/*
 * Describes one home-page button: a type, a business type, an image string, and a local picture to
 * fall back on.
 */
package com.seldelin.shequ.model;

/**
 * 首页八个按钮
 */
public class EightButton {

    /**
     * type and businessType are plain ints with no constants here; both default to 0.
     */
    private int type;
    private int businessType;
    private String imgs;
    // 加载失败时显示的本地图片
    private int defaultPic;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public int getDefaultPic() {
        return defaultPic;
    }

    public void setDefaultPic(int defaultPic) {
        this.defaultPic = defaultPic;
    }
}
