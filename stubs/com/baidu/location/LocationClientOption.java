/** Stand-in for the Baidu location SDK's LocationClientOption: holds the address option the app reads back; the rest change nothing. */
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    private String addrType = "noaddr";

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        addrType = isNeedAddress ? "all" : "noaddr";
    }

    public String getAddrType() {
        return addrType;
    }

    public void setLocationMode(LocationMode locationMode) {
    }
}
