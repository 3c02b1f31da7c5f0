/*
 * Holds the single DistrictRepository instance, created when this class initializes.
 */
package com.seldelin.shequ.errorcode;

class InstanceHolder2 {
    static DistrictRepository instance = new DistrictRepository();
}
