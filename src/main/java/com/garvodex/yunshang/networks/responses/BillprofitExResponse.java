/*
 * Mutable holder for one explainUrl string and five doubles, each with a plain getter and setter
 * and no checks on the values.
 */
package com.garvodex.yunshang.networks.responses;

public class BillprofitExResponse {
    private String explainUrl;
    private double fee;

    public String getExplainUrl() {
        return explainUrl;
    }

    public void setExplainUrl(String explainUrl) {
        this.explainUrl = explainUrl;
    }

    private double income;
    private double tom_amt;

    /**
     * Sets only income, tom_amt, day_amt and total, so fee stays 0.0 and explainUrl stays null
     * until their setters are called; day_amt and total are declared below this constructor, which
     * Java allows for instance fields.
     */
    public BillprofitExResponse(double income, double tom_amt, double day_amt, double total) {
        this.income = income;
        this.tom_amt = tom_amt;
        this.day_amt = day_amt;
        this.total = total;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public double getTom_amt() {
        return tom_amt;
    }

    public void setTom_amt(double tom_amt) {
        this.tom_amt = tom_amt;
    }

    public double getDay_amt() {
        return day_amt;
    }

    public void setDay_amt(double day_amt) {
        this.day_amt = day_amt;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    private double day_amt;
    private double total;
}
