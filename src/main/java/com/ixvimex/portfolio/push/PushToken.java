/*
 * Room entity for token_new, holding one token row per client type along with its previous token,
 * upload state, version code and user token hash.
 */
package com.ixvimex.portfolio.push;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.ixvimex.baselib.IKeepClass;

/**
 * The unique client_type index makes a second row for the same type conflict.
 */
@Entity(tableName = "token_new", indices = {@Index(value = {"client_type"}, unique = true)})
public class PushToken implements IKeepClass {
    @PrimaryKey(autoGenerate = true)
    public int id = 0;
    public String new_token;
    public String old_token;
    public boolean upload;
    public int client_type;
    public int version_code;
    public int user_token_hash;
}
