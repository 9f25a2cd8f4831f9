/*
 * Read-only product entry: int id, plus name, price, points, first image and type as strings.
 * Nothing inside the class sets them.
 */
package com.garvodex.yunshang.models;

/**
 * A product in a shop's list; type "3" is a points product.
 */
public class GoodsmsgModel {
    private int id;
    private String name;
    private String price;
    private String integral;
    private String first_image;
    /**
     * A String, so a check for the points type must compare text, for example
     * "3".equals(getType()), rather than use == or compare with the int 3.
     */
    private String type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getIntegral() {
        return integral;
    }

    public String getFirst_image() {
        return first_image;
    }

    public String getType() {
        return type;
    }
}
