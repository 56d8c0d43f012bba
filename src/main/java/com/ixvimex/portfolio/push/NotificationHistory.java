/*
 * Room row recording a push id that handleMarsMessage showed, with the show time in epoch seconds;
 * push_id is unique-indexed.
 */
package com.ixvimex.portfolio.push;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.ixvimex.baselib.IKeepClass;

/**
 * 通知历史DB
 */
@Entity(tableName = "notification_history", indices = {@Index(value = "push_id", unique = true)})
public class NotificationHistory implements IKeepClass {

    // 消息ID
    public String push_id;

    // 当前时间戳
    public long timestamp;

    // Room treats the 0 default as unset and assigns the next id on insert.
    @PrimaryKey(autoGenerate = true)
    public int id = 0;

}
