/*
 * Room entity holding one cached classwork record as strings plus display flags; Lombok generates
 * the getters and setters that Room and the adapter use.
 */
package com.selretra.erp.rajschool.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import lombok.Getter;
import lombok.Setter;

@Entity
@Getter
@Setter
public class ClassWorkListModel {

    /**
     * Left at 0 on insert, so Room assigns the next row id.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String dateOfClassWork, expectingDateOfCompletion, day, month, year, dateInMillisecond, classWorkID,
            classWorkTitle, classWorkDetails, divisionID, endTime, gradeID, postID, referenceLink,
            startTime, subjectID, subjectName, userName, teacherID, techearName, teacherImg, imgUrl,
            gradeName, divisionName, strDateOfClasswork;
    private boolean check, read, visibleMonth;
}
