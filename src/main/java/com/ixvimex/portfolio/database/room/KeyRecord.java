/*
 * Links a key to a portfolio. The unique index allows each keyId once per portfolio, and the links
 * are removed when their multi_portfolio_info row is deleted. keyId has no foreign key, so
 * deleting a key_info row leaves its links in place.
 */
package com.ixvimex.portfolio.database.room;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.ixvimex.baselib.IKeepClass;

/**
 * A key in a portfolio (table portfolio_key_map); deleting the portfolio removes it.
 */
@Entity(tableName = "portfolio_key_map",
        indices = {@Index(value = {"portfolioId", "keyId"}, unique = true)},
        foreignKeys = {@ForeignKey(entity = PortfolioRecord2.class, parentColumns = "id", childColumns = "portfolioId",
                onDelete = ForeignKey.CASCADE)})
public class KeyRecord implements IKeepClass {
    @PrimaryKey(autoGenerate = true)
    public int id;

    public int portfolioId;
    public int keyId;
    @ColumnInfo(name = "profitSwitch")
    public int status;
}
