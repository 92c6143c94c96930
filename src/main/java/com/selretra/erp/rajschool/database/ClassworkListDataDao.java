/*
 * Room DAO for the classwork cache: read all rows, delete all, insert one; the select has no ORDER
 * BY, so it fixes no row order.
 */
package com.selretra.erp.rajschool.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ClassworkListDataDao {

    @Query("SELECT * FROM ClassWorkListModel")
    List<ClassWorkListModel> getClassworkList();

    @Query("DELETE FROM ClassWorkListModel")
    void deleteClassworkListItem();

    @Insert
    void insertClassworkList(ClassWorkListModel classWorkListModel);
}
