package com.garvodex.yunshang.models;

/**
 * A province, city or county: its region code as id, and the id of the region it lies in (0 for
 * a province). Stored by RegionInfoDao.
 */
public class RegionInfo {

    private Long id;
    private long parentId;
    private String name;

    public RegionInfo(Long id, long parentId, String name) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
