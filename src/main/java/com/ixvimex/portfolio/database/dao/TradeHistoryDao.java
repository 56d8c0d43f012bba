package com.ixvimex.portfolio.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.ixvimex.portfolio.database.room.DeductRecord;
import com.ixvimex.portfolio.database.room.PortfolioRecord;

import java.util.List;

/**
 * The assets behind the manual records: the account a recorded trade or transfer deducted from
 * (trade_history, deposit_withdraw_history) and the accounts that hold a coin (latest balances).
 */
@Dao
public interface TradeHistoryDao {
    @Query("SELECT key_info.market, key_info.apikey AS apiKey FROM trade_history INNER JOIN key_info ON key_info.id = trade_history.keyId "
            + "WHERE (trade_history.base = :coin OR trade_history.quote = :coin) AND trade_history.tradeid LIKE :tradeIdPattern "
            + "AND trade_history.deduct = :deduct LIMIT 1")
    DeductRecord findDeductRecord(String coin, String tradeIdPattern, int deduct);

    @Query("SELECT key_info.market, key_info.apikey AS apiKey FROM deposit_withdraw_history INNER JOIN key_info ON key_info.id = deposit_withdraw_history.keyId "
            + "WHERE deposit_withdraw_history.tradeId = :tradeId AND deposit_withdraw_history.actionway = :actionway LIMIT 1")
    DeductRecord findTransferDeductRecord(String tradeId, int actionway);

    @Query("SELECT balances.keyId, key_info.market, key_info.apikey AS apiKey, balances.currency, balances.amount, balances.price, "
            + "balances.amount * balances.price AS value FROM balances INNER JOIN key_info ON key_info.id = balances.keyId "
            + "WHERE balances.currency = :coin AND balances.timestamp = (SELECT MAX(timestamp) FROM balances AS latest WHERE latest.keyId = balances.keyId)")
    List<PortfolioRecord> getRecordsByCoin(String coin);
}
