/*
 * Wraps an ORMLite Dao for UserBean rows in the user table, obtained from DatabaseHelper. Each
 * method catches SQLException and only prints it, so failed writes are silent and failed reads
 * give null (selectAll, queryById) or an empty list.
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
public class UserDao {

    /**
     * Null if getDao threw in the constructor.
     */
    private Dao<UserBean, String> userDao;

    public UserDao(Context context) {
        try {
            userDao = DatabaseHelper.getHelper(context).getDao(UserBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //添加联系人 带数据
    public void insert(UserBean data) {
        try {
            userDao.create(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //删除
    public void delete(UserBean data) {
        try {
            userDao.delete(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //更新
    public void update(UserBean data) {
        try {
            userDao.update(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //查找所有
    public List<UserBean> selectAll() {
        // On a SQLException this returns null, not an empty list.
        List<UserBean> users = null;
        try {
            users = userDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return users;
    }

    //查询 通过id
    public UserBean queryById(String id) {
        UserBean user = null;
        try {
            // Returns null when no user has this primary key.
            user = userDao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return user;
    }

    //查询 通过用户id
    public List<UserBean> queryByUserId(String id) {
        List<UserBean> users = new ArrayList<>();
        try {
            // id is the primary key, so this list holds at most one user.
            users = userDao.queryBuilder().where().eq("id", id).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return users;
    }

    //查询 通过父id
    public List<UserBean> queryByParentId(String parentId) {
        List<UserBean> users = new ArrayList<>();
        try {
            users = userDao.queryBuilder().where().eq("parentId", parentId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return users;
    }

    /**
     * 模糊查询
     */
    public List<UserBean> queryByParentName(String name) {
        // Wraps the name for a contains match: "Li" becomes "%Li%"; a null name becomes "%null%"
        // through string concatenation, and any % or _ inside name still acts as a wildcard.
        name = "%"+name+"%";
        List<UserBean> users = new ArrayList<>();
        try {
            users = userDao.queryBuilder().where().like("name", name).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return users;
    }
}
