/*
 * Carries one app update record: a version string, a path, a remark text and a boolean state, each
 * read and written through plain getters and setters with no checks.
 */
package com.seldelin.shequ.model;

/**
 * 版本更新信息
 */
public class AppVersionUpdate {

    private String version;
    private String path;
    private String remark;
    /**
     * Defaults to false when never set; its getter is named isState, so bean tools see the
     * property as state.
     */
    private boolean state;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
