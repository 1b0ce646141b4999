/*
 * Describes a banner on the recharge screen: image, link url, target user group, link type and
 * status, each starting from a non-null default.
 */
package com.kx.taojin.entity;

public class UsermeRechargeBanner {
    /**
     * Defaults of "" and 0 keep every getter from returning null until a setter is given null.
     */
    private String images = "";
    private String url = "";
    private Integer userGroup = 0;
    private Integer linkType = 0;

    public String getImages() {
        return images;
    }

    public String getUrl() {
        return url;
    }

    public Integer getUserGroup() {
        return userGroup;
    }

    public Integer getLinkType() {
        return linkType;
    }

    /**
     * status is declared at the bottom of the class, but its initializer still runs at
     * construction, so a new instance returns 0 here.
     */
    public Integer getStatus() {
        return status;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserGroup(Integer userGroup) {
        this.userGroup = userGroup;
    }

    public void setLinkType(Integer linkType) {
        this.linkType = linkType;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    private Integer status=0;


}
