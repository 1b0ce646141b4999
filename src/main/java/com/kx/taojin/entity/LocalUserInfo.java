/*
 * Keeps the local copy of a user account as public string fields. These range from profile data
 * such as nickname, sex and headImg to login counters, device identifiers and credential values
 * such as password, fundPassword, token and secretAccessKey.
 */
package com.kx.taojin.entity;

import java.io.Serializable;

public class LocalUserInfo implements Serializable {
    public String account;
    public String fundPassword;
    public String nickname;
    public String appVersion;
    public String followPassiveNum;
    public String headerAgent;

    public String updateTime;
    public String channel;
    public String thirdToken;
    public String groupId;
    public String token;

    public String platformUid;
    public String memberImei;
    public String zyFundPassword;

    public String integral;
    public String id;

    /**
     * Serializable covers every field, so writing this object out includes these password values
     * exactly as stored.
     */
    public String password;
    public String lastLoginChannel;
    public String mobile;

    public String money;
    public String createIp;

    public String sessionId;

    public String closed;
    public String loginNum;

    public String createTime;
    public String registImei;

    public String followNum;

    public String status;

    public String sex;

    public String headImg;

    public String secretAccessKey;
    public String lastLoginTime;
    public String level;
}
