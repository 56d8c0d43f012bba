package com.ixvimex.portfolio.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

/**
 * Fiat rates (exchange_rate): the price of one US dollar in each currency.
 */
@Dao
public interface ExchangeRateDao {
    @Query("SELECT price FROM exchange_rate WHERE base = 'USD' AND quote = :currency")
    Double getRate(String currency);
}
