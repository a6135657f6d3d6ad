package com.syvaria.cashmaker.activites.exchange.history;

/**
 * One exchange as the server sends it; orderDate is yyyy-MM-dd.
 */
public class ExchangeHistory {

    private String itemId;
    private String orderDate;
    private String sendTo;
    private String status;

    public String getItemId() {
        return itemId;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getSendTo() {
        return sendTo;
    }

    public String getStatus() {
        return status;
    }
}
