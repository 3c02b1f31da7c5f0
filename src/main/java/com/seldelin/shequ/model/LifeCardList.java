package com.seldelin.shequ.model;

/**
 * 生活缴费户号列表
 */
public class LifeCardList {
}
