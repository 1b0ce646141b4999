package com.kx.taojin.entity;

/**
 * EventBus event: the market went to rest (true) or reopened (false).
 */
public class LightRestEvent {
    private final boolean rest;

    public LightRestEvent(boolean rest) {
        this.rest = rest;
    }

    public boolean isRest() {
        return rest;
    }
}
