/*
 * Carries one set of wallet figures, including balance, red-packet count and amount, expected
 * profits, total assets, mining values, consumption money and a service amount. Each figure is
 * kept as a String, so any caller doing arithmetic must parse it first.
 */
package com.garvodex.yunshang.wallet.networks.respond;

public class WalletRespond {
    /**
     * Kept apart from coin_money; the getters and setters handle the two fields independently.
     */
    private String balance;
    private String coin_money;//余额
    private String red_num;//红包个数
    private String red_money;//红包金额
    private String profits;//预计收益金额
    private String total;//总资产
    private String mine;//挖矿的值
    private String mine_money;//预计挖矿业绩金额
    private String consume_amount;//消费金
    /**
     * Reached only through getSevice_amount and setSevice_amount, whose names are spelled
     * differently from the field.
     */
    private String service_amount;

    public String getSevice_amount() {
        return service_amount;
    }

    /**
     * Unlike the other setters, this one returns the same instance, so it can be chained with
     * further calls.
     */
    public WalletRespond setSevice_amount(String sevice_amount) {
        service_amount = sevice_amount;
        return this;
    }

    public String getConsume_amount() {
        return consume_amount;
    }

    public void setConsume_amount(String consume_amount) {
        this.consume_amount = consume_amount;
    }

    public String getMine() {
        return mine;
    }

    public void setMine(String mine) {
        this.mine = mine;
    }

    public String getMine_money() {
        return mine_money;
    }

    public void setMine_money(String mine_money) {
        this.mine_money = mine_money;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCoin_money() {
        return coin_money;
    }

    public void setCoin_money(String coin_money) {
        this.coin_money = coin_money;
    }

    public String getRed_num() {
        return red_num;
    }

    public void setRed_num(String red_num) {
        this.red_num = red_num;
    }

    public String getRed_money() {
        return red_money;
    }

    public void setRed_money(String red_money) {
        this.red_money = red_money;
    }

    public String getProfits() {
        return profits;
    }

    public void setProfits(String profits) {
        this.profits = profits;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
