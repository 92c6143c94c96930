/*
 * Shows classwork records in two-line rows and filters them by teacher name. The adapter displays
 * its own copy of the records, while the list given to the constructor stays the full set that
 * filter rebuilds from, so filtering and then clearing the text brings every row back.
 */
package com.selretra.erp.rajschool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TwoLineListItem;

import com.selretra.erp.rajschool.Interface.RefreshListner;
import com.selretra.erp.rajschool.database.ClassWorkListModel;

import java.util.ArrayList;
import java.util.List;

public class ClassworkAdapter extends ArrayAdapter<ClassWorkListModel> {

    private final List<ClassWorkListModel> classworkList;

    public ClassworkAdapter(Context context, List<ClassWorkListModel> classworkList, RefreshListner refreshListner) {
        // Copied because ArrayAdapter's clear and add change the list they work on; sharing
        // classworkList would empty the filter's source on the first filter.
        super(context, 0, new ArrayList<>(classworkList));
        this.classworkList = classworkList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TwoLineListItem row = (TwoLineListItem) (convertView != null ? convertView : View.inflate(getContext(), android.R.layout.simple_list_item_2, null));
        ClassWorkListModel classwork = getItem(position);
        // The heading line shows only when visibleMonth is set; in the test, Plants follows
        // Fractions under a single Mar 2026 heading.
        row.getText1().setVisibility(classwork.isVisibleMonth() ? View.VISIBLE : View.GONE);
        row.getText1().setText(classwork.getMonth() + " " + classwork.getYear());
        row.getText2().setText(classwork.getDay() + "\n" + classwork.getSubjectName() + "\n" + classwork.getClassWorkTitle()
                + "\n" + classwork.getClassWorkDetails() + "\n" + classwork.getTechearName());
        return row;
    }

    public void filter(String text) {
        clear();
        for (ClassWorkListModel classwork : classworkList) {
            // The text is matched as given against the lowercased name, so an upper-case letter
            // matches nothing; empty text matches every record.
            if (classwork.getTechearName().toLowerCase().contains(text)) {
                add(classwork);
            }
        }
    }
}
