package com.kx.taojin.entity;

import java.io.Serializable;

/**
 * Ad seat reply as declared by getGradeShow (same endpoint as AdvertisementBean).
 */
public class GradeShowBean implements Serializable {
}
