/*
 * Wraps an ORMLite Dao for BuildingBean rows, taken from the shared DatabaseHelper when the object
 * is built. The insert, delete and update methods write through that Dao. The query methods return
 * rows by primary key, parent, substring of name, or parent plus substring of number. Every method
 * catches SQLException, prints the stack trace and returns a default instead of throwing.
 */
package com.syriria.property.entity;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.syriria.property.ui.contact.contact.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class BuildingBeanDao {

    /**
     * Keyed by BuildingBean.id, the String primary key of the buildingBean table.
     */
    private Dao<BuildingBean, String> buildingDao;

    public BuildingBeanDao(Context context) {
        try {
            buildingDao = DatabaseHelper.getHelper(context).getDao(BuildingBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入一条数据
     *
     * @param data
     */
    public void insert(BuildingBean data) {
        try {
            // create inserts a new row. A row whose id already exists fails with SQLException,
            // which is printed, and the stored row is left unchanged.
            buildingDao.create(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除一条数据
     *
     * @param data
     */
    public void delete(BuildingBean data) {
        try {
            buildingDao.delete(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新一条数据
     *
     * @param data
     */
    public void update(BuildingBean data) {
        try {
            // Matches the row by its id and overwrites all mapped columns.
            buildingDao.update(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询所有
     *
     * @return
     */
    public List<BuildingBean> selectAll() {
        // On failure this method returns null, whereas the list queries below return an empty
        // list.
        List<BuildingBean> buildings = null;
        try {
            buildings = buildingDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return buildings;
    }


    /**
     * 根据id查用户，主键
     *
     * @param id
     * @return
     */
    public BuildingBean queryById(String id) {
        BuildingBean building = null;
        try {
            // Returns null both when no row has this id and when the query fails.
            building = buildingDao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return building;
    }

    /**
     * 根据 id 字段查找
     *
     * @param id
     * @return
     */
    public List<BuildingBean> queryByUserId(String id) {
        List<BuildingBean> buildings = new ArrayList<BuildingBean>();
        try {
            // Filters on the primary-key column, so the list holds at most one row.
            buildings = buildingDao.queryBuilder().where().eq("id", id).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return buildings;
    }

    /**
     * 根据 parentId 字段查找
     *
     * @param parentId
     * @return
     */
    public List<BuildingBean> queryByParentId(String parentId) {
        List<BuildingBean> buildings = new ArrayList<BuildingBean>();
        try {
            // Used to fetch the rows stored under one parent id.
            buildings = buildingDao.queryBuilder().where().eq("parentId", parentId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return buildings;
    }

    /**
     * 根据 字段name 字段查找 （模糊查询）
     *
     * @param name
     * @return
     */
    public List<BuildingBean> queryByName(String name) {
        // Wraps the text for a substring LIKE match: "7" becomes "%7%" and matches both "7栋" and
        // "17栋". Any % or _ inside name also acts as a wildcard.
        name = "%" + name + "%";
        List<BuildingBean> buildings = new ArrayList<BuildingBean>();
        try {
            buildings = buildingDao.queryBuilder().where().like("name", name).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return buildings;
    }

    /**
     * 根据 字段number 字段查找 （模糊查询）
     *
     * @param parentId
     * @param number
     * @return
     */
    public List<BuildingBean> queryByNumber(String parentId, String number) {
        // Same substring match as queryByName, applied to the number column of one parent's rows.
        number = "%" + number + "%";
        List<BuildingBean> buildings = new ArrayList<BuildingBean>();
        try {
            // Both conditions must hold: the exact parent, then a substring of number.
            buildings = buildingDao.queryBuilder().where().eq("parentId", parentId).and().like("number", number).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return buildings;
    }
}
