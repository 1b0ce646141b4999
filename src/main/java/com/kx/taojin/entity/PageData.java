package com.kx.taojin.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a paged list.
 */
public class PageData<T> implements Serializable {
    public List<T> list;
}
