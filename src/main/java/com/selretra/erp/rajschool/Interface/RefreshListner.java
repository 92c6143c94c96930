/*
 * One-method callback; the test calls the fragment's refresh with an empty string to reload.
 */
package com.selretra.erp.rajschool.Interface;

public interface RefreshListner {
    void refresh(String strRefreshMethodName);
}
