/*
 * One receipt: name, create_time as a long, an int inboxtype, the address, money as an int and a
 * list of ReceiptType. In ReceiptCommit, inboxType is a String and money is a long.
 */
package com.seldelin.shequ.model;

import java.util.List;

public class Receipt {

    private String name;
    private long create_time;
    private int inboxtype;
    private String address;
    private int money;
    private List<ReceiptType> type;

    public String getName() {
        return name;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getInboxtype() {
        return inboxtype;
    }

    public String getAddress() {
        return address;
    }

    public int getMoney() {
        return money;
    }

    public List<ReceiptType> getType() {
        return type;
    }
}
