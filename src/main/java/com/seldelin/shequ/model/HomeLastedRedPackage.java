/*
 * Pairs a count of red packets, held as a string, with the list of the newest claimed ones.
 */
package com.seldelin.shequ.model;

import java.util.List;

/**
 * 首页最新红包：已发数量和最新领取的红包
 */
public class HomeLastedRedPackage {
    private String number;
    private List<NewestRed> list;

    public String getNumber() {
        return number;
    }

    public List<NewestRed> getList() {
        return list;
    }
}
