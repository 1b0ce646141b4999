/*
 * Holds open and close time strings plus a contract code, which Gson reads from the JSON key
 * comtypeId.
 */
package com.kx.taojin.entity;

import com.google.gson.annotations.SerializedName;

public class CloseTimeBean {

    public String open;
    public String close;
    @SerializedName("comtypeId")
    public String contract;

}
