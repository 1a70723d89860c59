/*
 * Holds one dialling-prefix entry: an id, a country name, an English name, the numeric prefix, an
 * optional price and a check flag that starts false.
 */
package com.android.tvremoteime.bean;

public class Prefix {

    private int id;
    private String country;
    private String enName;
    /**
     * As an int, leading zeros are lost, so "0086" is stored as 86.
     */
    private int prefix;
    private boolean isCheck=false;
    /**
     * A boxed Float that stays null until set; unboxing a null price into a float throws a
     * NullPointerException.
     */
    private Float price;

    public String getCountry() {
        return country;
    }

    public String getEnName() {
        return enName;
    }

    public int getId() {
        return id;
    }

    public int getPrefix() {
        return prefix;
    }

    public Float getPrice() {
        return price;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPrefix(int prefix) {
        this.prefix = prefix;
    }

    public void setPrice(Float price) {
        this.price = price;
    }
}
