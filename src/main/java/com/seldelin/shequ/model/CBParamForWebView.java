/*
 * Carries the parameters a web page passes when it opens a view: a url, plus an Opt holding a
 * goback flag and a title. Opt is a static nested class, so it can be built without an outer
 * instance.
 */
package com.seldelin.shequ.model;

/**
 * 网页 openView 传来的参数
 */
public class CBParamForWebView {

    private String url;
    /**
     * Stays null until setOpt runs, so a reader of getOpt has to allow for null.
     */
    private Opt opt;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Opt getOpt() {
        return opt;
    }

    public void setOpt(Opt opt) {
        this.opt = opt;
    }

    public static class Opt {

        private boolean goback;
        private String title;

        public boolean isGoback() {
            return goback;
        }

        public void setGoback(boolean goback) {
            this.goback = goback;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
