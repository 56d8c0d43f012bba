/*
 * Room entity for the token table, holding a new and old token pair and whether it has been
 * uploaded.
 */
package com.ixvimex.portfolio.push;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.ixvimex.baselib.IKeepClass;

/**
 * The unique pair index means one row per distinct newToken and oldToken combination.
 */
@Entity(tableName = "token", indices = {@Index(value = {"newToken", "oldToken"}, unique = true)})
public class PushRegisterToken implements IKeepClass {
    @PrimaryKey(autoGenerate = true)
    public int id = 0;
    public String newToken;
    public String oldToken;
    public boolean upload;
}
