/*
 * Collects the entries of a receipt request: one ReceiptType, the amount, remarks, header type and
 * text, recipient, box type and address, phone and identity. Every field has a getter and a
 * setter, so the object can be filled one field at a time. Because it is serializable, the
 * ReceiptType it holds must be serializable too, and it is.
 */
package com.seldelin.shequ.model;

import java.io.Serializable;

public class ReceiptCommit implements Serializable {

    private ReceiptType type;
    /**
     * A long, while Receipt uses an int and most amounts in other models are floats, so this field
     * cannot hold a fraction such as 12.5.
     */
    private long money;
    private String remarks;
    private String headType;
    private String headText;
    private String recipient;
    /**
     * A String here, while Receipt keeps inboxtype as an int, so the value must be converted when
     * moving between the two.
     */
    private String inboxType;
    private String boxAddress;
    private String telephone;
    private String identity;

    public ReceiptType getType() {
        return type;
    }

    public void setType(ReceiptType type) {
        this.type = type;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getHeadType() {
        return headType;
    }

    public void setHeadType(String headType) {
        this.headType = headType;
    }

    public String getHeadText() {
        return headText;
    }

    public void setHeadText(String headText) {
        this.headText = headText;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public String getInboxType() {
        return inboxType;
    }

    public void setInboxType(String inboxType) {
        this.inboxType = inboxType;
    }

    public String getBoxAddress() {
        return boxAddress;
    }

    public void setBoxAddress(String boxAddress) {
        this.boxAddress = boxAddress;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }
}
