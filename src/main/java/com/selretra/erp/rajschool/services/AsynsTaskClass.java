/*
 * Posts form-encoded properties to a service method in the background and hands the reply back on
 * the UI thread. execute takes the method name, then the base URL. doInBackground posts to
 * base/method and reads the root text of the XML reply. onPostExecute dismisses the optional
 * progress dialog and calls ResponseWebServices. Any failure yields null, and then no callback
 * runs.
 */
package com.selretra.erp.rajschool.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.selretra.erp.rajschool.Interface.ResponseWebServices;
import com.selretra.erp.rajschool.model.PropertyVo;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class AsynsTaskClass extends AsyncTask<String, Void, String> {

    private final Context mContext;
    private final ArrayList<PropertyVo> properties;
    private final boolean showProgress;
    private final ResponseWebServices responseWebServices;
    private ProgressDialog progressDialog;
    private String methodName;

    @Override
    protected void onPreExecute() {
        if (showProgress) {
            progressDialog = ProgressDialog.show(mContext, null, null);
        }
    }

    @Override
    protected String doInBackground(String... params) {
        // Kept in a field because onPostExecute needs it for the callback.
        methodName = params[0];
        try {
            String body = "";
            for (PropertyVo property : properties) {
                // Each pair gets a leading &; a null value is sent empty, e.g. GradeID=.
                body += "&" + property.name + "=" + URLEncoder.encode(property.value == null ? "" : property.value, "UTF-8");
            }
            URLConnection connection = new URL(params[1] + "/" + methodName).openConnection();
            connection.setDoOutput(true);
            // substring(1) drops the first &; with no properties it throws on the empty body, and
            // the task returns null.
            connection.getOutputStream().write(body.substring(1).getBytes("UTF-8"));
            // The reply must be XML; getTextContent unescapes it, e.g. <string>[{...}]</string>
            // gives the JSON array text.
            String result = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(connection.getInputStream()).getDocumentElement().getTextContent();
            Log.d(methodName, result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (result != null) {
            responseWebServices.response(result, methodName);
        }
    }
}
