/*
 * Holds one economic-data release: a layout version number, the current period, previous and
 * estimated values, todyValue, the next time and interpretationDate. Every value except version is
 * a string, so callers must parse numbers themselves.
 */
package com.kx.taojin.entity;

public class ImportantDataBean {

    /**
     * 样式版本
     */
    private int version;
    /**
     * 当前时段
     */
    private String currentTime;
    /**
     * 前值
     */
    private String frontValue;
    /**
     * 预估值
     */
    private String estimateValue;

    /**
     * 下次时间
     */
    private String nextTime;

    private String todyValue;

    private String interpretationDate;

    /**
     * Defaults to 0 when never set, so an unset version can't be told apart from version 0.
     */
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getFrontValue() {
        return frontValue;
    }

    public void setFrontValue(String frontValue) {
        this.frontValue = frontValue;
    }

    public String getEstimateValue() {
        return estimateValue;
    }

    public void setEstimateValue(String estimateValue) {
        this.estimateValue = estimateValue;
    }

    public String getNextTime() {
        return nextTime;
    }

    public void setNextTime(String nextTime) {
        this.nextTime = nextTime;
    }

    public String getTodyValue() {
        return todyValue;
    }

    public void setTodyValue(String todyValue) {
        this.todyValue = todyValue;
    }

    public String getInterpretationDate() {
        return interpretationDate;
    }

    public void setInterpretationDate(String interpretationDate) {
        this.interpretationDate = interpretationDate;
    }
}
