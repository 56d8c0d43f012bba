/*
 * Declares the reads and writes of address names per coin. The reads are LiveData that follow
 * changes to wallet_tag. insert replaces a row whose key already exists.
 */
package com.ixvimex.portfolio.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.ixvimex.portfolio.wallet.room.AddressTag;

import java.util.List;

/**
 * Names given to wallet addresses (wallet_tag).
 */
@Dao
public interface AddressTagDao {
    /**
     * Emits null when this coin has no name stored for the address.
     */
    @Query("SELECT * FROM wallet_tag WHERE coinid = :coinId AND address = :address LIMIT 1")
    LiveData<AddressTag> getTag(String coinId, String address);

    /**
     * Emits an empty list when the coin has no names.
     */
    @Query("SELECT * FROM wallet_tag WHERE coinid = :coinId")
    LiveData<List<AddressTag>> getTags(String coinId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AddressTag tag);

    @Update
    void update(AddressTag tag);

    @Delete
    void delete(AddressTag tag);
}
