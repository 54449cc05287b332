/*
 * Wraps an ORMLite Dao for ReceivMessage rows, obtained from DatabaseHelper, with insert, delete,
 * update and several queries. Each method catches SQLException and only prints its stack trace, so
 * failed writes are silent and failed reads return null (selectAll, queryById) or an empty list
 * (the filtered queries).
 */
package com.syriria.property.entity;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.syriria.property.ui.contact.contact.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库表
 */
public class ReceivMessageDao {

    /**
     * Stays null if getDao throws in the constructor.
     */
    private Dao<ReceivMessage, String> receivDao;

    public ReceivMessageDao(Context context) {
        try {
            receivDao = DatabaseHelper.getHelper(context).getDao(ReceivMessage.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //添加
    public void insert(ReceivMessage data) {
        try {
            receivDao.create(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //删除
    public void delete(ReceivMessage data) {
        try {
            receivDao.delete(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //更新
    public void update(ReceivMessage data) {
        try {
            receivDao.update(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //查找所有
    public List<ReceivMessage> selectAll() {
        // Starts as null, so on a SQLException selectAll returns null rather than an empty list;
        // callers must check for it.
        List<ReceivMessage> messages = null;
        try {
            messages = receivDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return messages;
    }

    //查询 通过id
    public ReceivMessage queryById(String id) {
        ReceivMessage message = null;
        try {
            // ORMLite returns null when no row has this id.
            message = receivDao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return message;
    }

    //查询 通过id列
    public List<ReceivMessage> queryByUserId(String id) {
        List<ReceivMessage> messages = new ArrayList<>();
        try {
            // Despite the method name, this matches the ticketId column with exact equality.
            messages = receivDao.queryBuilder().where().eq("ticketId", id).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return messages;
    }

    //查询 通过父id
    public List<ReceivMessage> queryByParentId(String parentId) {
        List<ReceivMessage> messages = new ArrayList<>();
        try {
            messages = receivDao.queryBuilder().where().eq("parentId", parentId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return messages;
    }

    //查询 通过工单id
    public List<ReceivMessage> queryByTicketId(String ticketId) {
        List<ReceivMessage> messages = new ArrayList<>();
        try {
            // The argument goes to LIKE unchanged, with no % added, so it matches only whole
            // values unless the caller adds wildcards; for example "A1%" matches every ticketId
            // starting with A1.
            messages = receivDao.queryBuilder().where().like("ticketId", ticketId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return messages;
    }
}
