package com.kx.taojin.util.update.entity;

import java.io.Serializable;

/**
 * Reply of the version check. v_code is the newest version code, is_force "1" forces the update,
 * v_desc is HTML, download_url the package.
 */
public class UpdateEntity implements Serializable {
    public int v_code;
    public String v_name;
    public String v_desc;
    public String version_name;
    public String is_force;
    public String download_url;
}
