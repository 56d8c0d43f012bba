/*
 * Room entity for rows in search_rank, each holding an int rank, a symbol and a name. The unique
 * index allows one row for each symbol and name pair.
 */
package com.ixvimex.portfolio.database.ticker;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.ixvimex.baselib.IKeepClass;

@Entity(tableName = "search_rank",
        indices = {@Index(value = {"symbol", "name"}, unique = true)})
public class SearchRankInfo implements IKeepClass {
    @PrimaryKey(autoGenerate = true)
    public int id;

    public int rank;
    public String symbol;
    public String name;
}
