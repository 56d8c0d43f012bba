package com.ixvimex.portfolio.database.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.ixvimex.portfolio.database.room.DeductRecord;
import com.ixvimex.portfolio.database.room.PortfolioRecord;

import java.util.List;

/**
 * The assets behind the manual records: the account a recorded trade or transfer deducted from
 * (deposit_withdraw_history) and the accounts that hold a coin (latest balances).
 */
@Dao
public interface TradeHistoryDao {
    // The leg of a manual record that moved the coin in (actionway 0) or out (1), by a tradeId pattern.
    @Query("SELECT key_info.market, key_info.apikey AS apiKey FROM deposit_withdraw_history INNER JOIN key_info ON key_info.id = deposit_withdraw_history.keyId "
            + "WHERE deposit_withdraw_history.currency = :coin AND deposit_withdraw_history.tradeId LIKE :tradeIdPattern "
            + "AND deposit_withdraw_history.actionway = :actionway LIMIT 1")
    DeductRecord findDeductRecord(String coin, String tradeIdPattern, int actionway);

    @Query("SELECT key_info.market, key_info.apikey AS apiKey FROM deposit_withdraw_history INNER JOIN key_info ON key_info.id = deposit_withdraw_history.keyId "
            + "WHERE deposit_withdraw_history.tradeId = :tradeId AND deposit_withdraw_history.actionway = :actionway LIMIT 1")
    DeductRecord findTransferDeductRecord(String tradeId, int actionway);

    @Query("SELECT balances.keyId, key_info.market, key_info.apikey AS apiKey, balances.currency, balances.amount, balances.price, "
            + "balances.amount * balances.price AS value FROM balances INNER JOIN key_info ON key_info.id = balances.keyId "
            + "WHERE balances.currency = :coin AND balances.timestamp = (SELECT MAX(timestamp) FROM balances AS latest WHERE latest.keyId = balances.keyId)")
    List<PortfolioRecord> getRecordsByCoin(String coin);
}
