/*
 * A stored message row, keyed by ticketId in the ReceivMessage table. Rows sort by weight in
 * ascending order.
 */
package com.syriria.property.entity;

import android.support.annotation.NonNull;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ReceivMessage")
public class ReceivMessage implements Comparable<ReceivMessage> {
    @DatabaseField(id = true)
    public String ticketId;
    @DatabaseField(columnName = "parentId")
    public String parentId;
    @DatabaseField(columnName = "content")
    public String content;
    @DatabaseField(columnName = "type")
    public String type;
    @DatabaseField(columnName = "title")
    public String title;
    @DatabaseField(columnName = "weight")
    public int weight;

    /**
     * Subtracts the other message's weight from this one's: weights 2 and 5 give -3, so the lower
     * weight sorts first and equal weights compare as 0.
     */
    @Override
    public int compareTo(@NonNull ReceivMessage receivMessage) {
        return this.weight - receivMessage.weight;
    }
}
