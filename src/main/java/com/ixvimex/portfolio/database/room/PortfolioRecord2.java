package com.ixvimex.portfolio.database.room;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.ixvimex.baselib.IKeepClass;

/**
 * A portfolio (table multi_portfolio_info): its name, profit type, the profit adjustment
 * (costBasis in baseCurrency) and the cost (amount in quoteCurrency).
 */
@Entity(tableName = "multi_portfolio_info", indices = {@Index(value = {"id"}, unique = true)})
public class PortfolioRecord2 implements IKeepClass {
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "tag")
    public String name;
    @ColumnInfo(name = "profitType")
    public int type;
    @ColumnInfo(name = "adjustTotal")
    public double costBasis;
    @ColumnInfo(name = "adjustCurrency")
    public String baseCurrency;
    @ColumnInfo(name = "costTotal")
    public double amount;
    @ColumnInfo(name = "costCurrency")
    public String quoteCurrency;
}
