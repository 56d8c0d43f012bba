/*
 * Declares the Room access to US-dollar rates. One query reads the price for a single quote
 * currency, one lists every USD-based quote with its price sorted by quote, and one stores a batch
 * that replaces any row it clashes with.
 */
package com.ixvimex.portfolio.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ixvimex.portfolio.database.room.ExchangeRate;

import com.ixvimex.portfolio.react.RNExchangeRateModule;

import java.util.List;

/**
 * Fiat rates (exchange_rate): the price of one US dollar in each currency.
 */
@Dao
public interface ExchangeRateDao {
    @Query("SELECT price FROM exchange_rate WHERE base = 'USD' AND quote = :currency")
    Double getRate(String currency);

    @Query("SELECT quote AS currency, price AS rate FROM exchange_rate WHERE base = 'USD' ORDER BY quote")
    List<RNExchangeRateModule.ExchangeRate> getSupportedRates();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<ExchangeRate> rates);
}
