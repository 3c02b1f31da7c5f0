/*
 * Holds the single NotificationCenterRepository, created when getInstance first loads this class.
 */
package com.seldelin.shequ.errorcode;

/**
 * 通知单例
 */
class NotificationRepositoryHolder {
     static NotificationCenterRepository instance = new NotificationCenterRepository();
}
