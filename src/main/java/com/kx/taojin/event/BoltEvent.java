package com.kx.taojin.event;

/**
 * EventBus event of SocketService: a new price of the product the chart shows, and whether its
 * market is resting.
 */
public class BoltEvent {
    private final boolean rest;
    private final double currentPrice;

    public BoltEvent(boolean rest, double currentPrice) {
        this.rest = rest;
        this.currentPrice = currentPrice;
    }

    public boolean isRest() {
        return rest;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }
}
