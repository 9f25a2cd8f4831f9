/*
 * Mutable holder for one coin account's figures, each with a plain getter and setter and no
 * validation. The balances are doubles, the counts are ints, the freeze flag is a boolean, and the
 * two profit figures are strings, so callers must parse those before combining them with the
 * balances.
 */
package com.garvodex.yunshang.networks.responses;

public class MyaseatCoinAccountRespond {

    /**
     * coin_type is a bare int, and the class does not restrict it to any set of values.
     */
    private int coin_type;
    private double balance;
    private double unconfirmed;
    private double deposited;
    private double depositeding;
    private double deposit;
    private boolean freeze;
    private int mine;
    private int machines;
    /**
     * Unlike the double balances above, these profit figures are strings, so an unset value reads
     * as null rather than 0.0.
     */
    private String total_profits;
    private String day_profits;

    public String getTotal_profits() {
        return total_profits;
    }

    public void setTotal_profits(String total_profits) {
        this.total_profits = total_profits;
    }

    public String getDay_profits() {
        return day_profits;
    }

    public void setDay_profits(String day_profits) {
        this.day_profits = day_profits;
    }

    public int getCoin_type() {
        return coin_type;
    }

    public void setCoin_type(int coin_type) {
        this.coin_type = coin_type;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getUnconfirmed() {
        return unconfirmed;
    }

    public void setUnconfirmed(double unconfirmed) {
        this.unconfirmed = unconfirmed;
    }

    public double getDeposited() {
        return deposited;
    }

    public void setDeposited(double deposited) {
        this.deposited = deposited;
    }

    public double getDepositeding() {
        return depositeding;
    }

    public void setDepositeding(double depositeding) {
        this.depositeding = depositeding;
    }

    public double getDeposit() {
        return deposit;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    /**
     * The boolean getter uses the is prefix, so freeze is read through isFreeze rather than
     * getFreeze.
     */
    public boolean isFreeze() {
        return freeze;
    }

    public void setFreeze(boolean freeze) {
        this.freeze = freeze;
    }

    public int getMine() {
        return mine;
    }

    public void setMine(int mine) {
        this.mine = mine;
    }

    public int getMachines() {
        return machines;
    }

    public void setMachines(int machines) {
        this.machines = machines;
    }
}
