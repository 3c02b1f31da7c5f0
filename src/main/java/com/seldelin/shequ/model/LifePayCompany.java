package com.seldelin.shequ.model;

import java.io.Serializable;

/**
 * 缴费公司
 */
public class LifePayCompany implements Serializable {
}
