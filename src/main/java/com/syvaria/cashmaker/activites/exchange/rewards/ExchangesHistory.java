/*
 * Holds a list of ExchangeHistory entries behind a plain getter and setter, with no checks or
 * copying.
 */
package com.syvaria.cashmaker.activites.exchange.rewards;

import com.syvaria.cashmaker.activites.exchange.history.ExchangeHistory;

import java.util.List;

public class ExchangesHistory {
    private List<ExchangeHistory> exchanges;

    public List<ExchangeHistory> getExchanges() {
        return exchanges;
    }

    public void setExchanges(List<ExchangeHistory> exchanges) {
        this.exchanges = exchanges;
    }
}
