/*
 * Callback that receives a loaded exchange history list; UserManager passes an empty list when
 * loading fails.
 */
package com.syvaria.cashmaker.managers;

import com.syvaria.cashmaker.activites.exchange.history.ExchangeHistory;

import java.util.List;

public interface OnExchangeHistoryResponse {
    void onExchangeHistoryResponse(List<ExchangeHistory> exchangeHistories);
}
