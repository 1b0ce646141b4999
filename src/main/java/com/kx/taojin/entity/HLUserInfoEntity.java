package com.kx.taojin.entity;

import java.io.Serializable;

/**
 * The stored user record ("local_user_info") as read back by SpUtils.getUserInfo.
 */
public class HLUserInfoEntity implements Serializable {
}
