/*
 * Holds one user account: identifiers (userid, sid, account), profile strings, a money total, the
 * user's cards and houses, and the house currently chosen. Most fields can only be read here. Only
 * account, accountType, online, name and chooseHouse can be changed from outside.
 */
package com.seldelin.shequ.model;

import org.codehaus.jackson.annotate.JsonProperty;

import java.util.List;

public class User {

    private int userid;
    private String sid;
    private String account;
    /**
     * accountType can be set here but has no getter in this class.
     */
    private int accountType;
    // set by the app once a login or user response arrives
    private boolean online;
    private String name;
    private String telephone;
    private String identify;
    /**
     * The money total is kept as a String, and no arithmetic is done on it in this class.
     */
    private String allMoney;
    private List<HeXinCard> cards;
    private HeXinCard mianCardInfo;
    private List<House> houses;
    /**
     * The house picked from houses. setChooseHouse does not check that the house is in that list.
     */
    private House chooseHouse;

    public int getUserid() {
        return userid;
    }

    public String getSid() {
        return sid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    // the user's display name, read under the same JSON name that setName fills
    @JsonProperty("name")
    public String getByName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getIdentify() {
        return identify;
    }

    public String getAllMoney() {
        return allMoney;
    }

    public List<HeXinCard> getCards() {
        return cards;
    }

    public HeXinCard getMianCardInfo() {
        return mianCardInfo;
    }

    public List<House> getHouses() {
        return houses;
    }

    public House getChooseHouse() {
        return chooseHouse;
    }

    public void setChooseHouse(House chooseHouse) {
        this.chooseHouse = chooseHouse;
    }
}
