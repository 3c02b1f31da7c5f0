/*
 * Holds one address-book contact, a name and a mobile number, with equality over both fields so
 * that duplicate entries collapse in hash-based sets.
 */
package com.seldelin.shequ.model;

/**
 * 通讯录联系人
 */
public class ContactBean {

    private String name;
    private String mobileNum;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    // 姓名和号码都相同视为同一联系人（去重用）
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ContactBean)) {
            return false;
        }
        ContactBean other = (ContactBean) o;
        // Each field is compared null-safely: two nulls match, while a null against a value does
        // not.
        return (name == null ? other.name == null : name.equals(other.name))
                && (mobileNum == null ? other.mobileNum == null : mobileNum.equals(other.mobileNum));
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as name*31 + mobile, using 0 for a null field, so objects that
        // equals treats as the same get the same hash; a contact with both fields null hashes to
        // 0.
        return (name == null ? 0 : name.hashCode()) * 31 + (mobileNum == null ? 0 : mobileNum.hashCode());
    }
}
