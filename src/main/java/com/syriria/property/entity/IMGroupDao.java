/*
 * Wraps an ORMLite Dao for GroupDetailBean rows in the imGroup table, taken from the shared
 * DatabaseHelper. It offers insert, delete, update, a full listing, lookup by primary key, and
 * filters by groupId or parentId. Every method catches SQLException, prints the stack trace and
 * returns a default instead of throwing, so callers cannot tell a failed query from an empty one.
 */
package com.syriria.property.entity;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.syriria.property.ui.contact.contact.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class IMGroupDao {

    /**
     * Keyed by GroupDetailBean.id, the String primary key.
     */
    private Dao<GroupDetailBean, String> groupDao;

    public IMGroupDao(Context context) {
        try {
            groupDao = DatabaseHelper.getHelper(context).getDao(GroupDetailBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入一条数据
     *
     * @param data
     */
    public void insert(GroupDetailBean data) {
        try {
            // Fails with a printed SQLException when a row with the same id exists; use update for
            // an existing row.
            groupDao.create(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除一条数据
     *
     * @param data
     */
    public void delete(GroupDetailBean data) {
        try {
            groupDao.delete(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新一条数据
     *
     * @param data
     */
    public void update(GroupDetailBean data) {
        try {
            // Matches the row by its id and rewrites all of its columns.
            groupDao.update(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询所有
     *
     * @return
     */
    public List<GroupDetailBean> selectAll() {
        // Returns null on failure, while the filtered queries below return an empty list.
        List<GroupDetailBean> groups = null;
        try {
            groups = groupDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return groups;
    }


    /**
     * 根据id查用户，主键
     *
     * @param id
     * @return
     */
    public GroupDetailBean queryById(String id) {
        GroupDetailBean group = null;
        try {
            // Returns null when no row has this id or when the query fails.
            group = groupDao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return group;
    }

    /**
     * 根据 groupId 字段查找
     *
     * @param groupId
     * @return
     */
    public List<GroupDetailBean> queryByGroupId(String groupId) {
        List<GroupDetailBean> groups = new ArrayList<GroupDetailBean>();
        try {
            // Unlike the id key, groupId is not unique in the table, so several rows may match.
            groups = groupDao.queryBuilder().where().eq("groupId", groupId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return groups;
    }

    /**
     * 根据 parentId 字段查找
     *
     * @param parentId
     * @return
     */
    public List<GroupDetailBean> queryByParentId(String parentId) {
        List<GroupDetailBean> groups = new ArrayList<GroupDetailBean>();
        try {
            // Returns every group row stored under the given parent value.
            groups = groupDao.queryBuilder().where().eq("parentId", parentId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return groups;
    }
}
