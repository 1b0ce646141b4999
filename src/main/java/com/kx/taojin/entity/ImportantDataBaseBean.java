/*
 * Groups four economic-data entries, each an ImportantDataBean, under the nonAgriculturalCount,
 * rate, adpCount and unemploymentCount keys, with a getter and setter for each. Every entry is
 * null until set, so callers must check each one before reading its values.
 */
package com.kx.taojin.entity;

public class ImportantDataBaseBean {

    /**
     * 非农数据
     */
    private ImportantDataBean nonAgriculturalCount;

    /**
     * 联邦主席讲话
     */
    private ImportantDataBean rate;

    /**
     * ADP
     */
    private ImportantDataBean adpCount;

    /**
     * 失业率
     */
    private ImportantDataBean unemploymentCount;

    /**
     * Returns the stored reference, so changes made to that entry are also seen through this
     * holder.
     */
    public ImportantDataBean getNonAgriculturalCount() {
        return nonAgriculturalCount;
    }

    public void setNonAgriculturalCount(ImportantDataBean nonAgriculturalCount) {
        this.nonAgriculturalCount = nonAgriculturalCount;
    }

    public ImportantDataBean getRate() {
        return rate;
    }

    public void setRate(ImportantDataBean rate) {
        this.rate = rate;
    }

    public ImportantDataBean getAdpCount() {
        return adpCount;
    }

    public void setAdpCount(ImportantDataBean adpCount) {
        this.adpCount = adpCount;
    }

    public ImportantDataBean getUnemploymentCount() {
        return unemploymentCount;
    }

    public void setUnemploymentCount(ImportantDataBean unemploymentCount) {
        this.unemploymentCount = unemploymentCount;
    }

}
