/*
 * Holds one ad or menu entry of a page, read-only once built.
 */
package com.garvodex.yunshang.networks.responses;

/**
 * An ad or menu entry of a page; code names the entry, url where it leads.
 */
public class HomeAdResponse {
    private int id;
    private String name;
    private String url;
    private String image_path;
    /**
     * sort has no getter, so entry order is never read from this class.
     */
    private int sort;
    private String code;

    /**
     * The public constructor lets entries be built in code as well as filled from data, with all
     * six fields given at once.
     */
    public HomeAdResponse(int id, String name, String url, String image_path, int sort,
            String code) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.image_path = image_path;
        this.sort = sort;
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getImage_path() {
        return image_path;
    }

    public String getCode() {
        return code;
    }
}
