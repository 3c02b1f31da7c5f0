/*
 * Holds the single ErrorCodeManager, created when this class first loads.
 */
package com.seldelin.shequ.errorcode;

/**
 * 单例持有类
 *
 */
class InstanceHolder {
    static ErrorCodeManager INSTANCE = new ErrorCodeManager();
}
