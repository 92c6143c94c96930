/*
 * Process-wide static state: a classwork list that stays null until assigned, and user rights
 * keyed by module name.
 */
package com.selretra.erp.rajschool.util;

import com.selretra.erp.rajschool.model.ClassWorkModel;
import com.selretra.erp.rajschool.model.RightsModel;

import java.util.ArrayList;
import java.util.HashMap;

public class Global {
    public static ArrayList<ClassWorkModel> classWorkModels;
    public static HashMap<String, RightsModel> userRights = new HashMap<>();
}
