/*
 * Memberless type, used only as the element type of Global.classWorkModels.
 */
package com.selretra.erp.rajschool.model;

public class ClassWorkModel {
}
