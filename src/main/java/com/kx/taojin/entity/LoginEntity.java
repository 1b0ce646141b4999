package com.kx.taojin.entity;

import java.io.Serializable;

/**
 * Login reply: the session token, the member record and the fund-password flag.
 */
public class LoginEntity implements Serializable {

    public String token;
    public LocalUserInfo memberVo;
    public DataBean data;

    public static class DataBean implements Serializable {
        public int hasFundPassword;
    }
}
