/*
 * AsynsTaskClass calls this on the UI thread with the reply text and the method it called.
 */
package com.selretra.erp.rajschool.Interface;

public interface ResponseWebServices {
    void response(String result, String methodName);
}
