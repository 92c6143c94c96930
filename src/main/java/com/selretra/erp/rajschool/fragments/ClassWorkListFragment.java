/*
 * Shows a list of class-work entries in a fragment, backed by a local database cache that is
 * refreshed from a web service. Loading always goes through DisplayClassworkList: it shows cached
 * rows at once and, when the network is available, calls classwork to request fresh data. The
 * request is answered asynchronously through response, and parseClasswork then replaces the cached
 * rows with the parsed ones and rebuilds the adapter. Each row is built in the shared
 * classworkmodel field and inserted before the next one is started. Pull-to-refresh, the
 * RefreshListner callback and onResume (when Utility.ISLOADCLASSWORK is set) all reload through
 * the same path.
 */
package com.selretra.erp.rajschool.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selretra.erp.rajschool.FragmentActivity.HomeWorkFragmentActivity;
import com.selretra.erp.rajschool.FragmentActivity.ListSelectionActivity;
import com.selretra.erp.rajschool.Interface.RefreshListner;
import com.selretra.erp.rajschool.Interface.ResponseWebServices;
import com.selretra.erp.rajschool.R;
import com.selretra.erp.rajschool.adapter.ClassworkAdapter;
import com.selretra.erp.rajschool.database.ClassWorkListModel;
import com.selretra.erp.rajschool.database.ClassworkListDataDao;
import com.selretra.erp.rajschool.database.ERPOrataroDatabase;
import com.selretra.erp.rajschool.loadmoreListView.PullAndLoadListView;
import com.selretra.erp.rajschool.loadmoreListView.PullToRefreshListView;
import com.selretra.erp.rajschool.model.ClassWorkModel;
import com.selretra.erp.rajschool.model.PropertyVo;
import com.selretra.erp.rajschool.services.AsynsTaskClass;
import com.selretra.erp.rajschool.util.Global;
import com.selretra.erp.rajschool.util.UserSharedPrefrence;
import com.selretra.erp.rajschool.util.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassWorkListFragment extends Fragment implements ResponseWebServices, RefreshListner {

    PullAndLoadListView lvClassWork;
    private TextView txtHeader, txt_nodatafound;
    private ImageView imgRightHeader, imgLeftHeader;
    private View view_header;
    private int[] teacher_img = {R.drawable.teacher_0, R.drawable.teacher_1, R.drawable.teacher_2};
    private List<ClassWorkListModel> ClassworkList = new ArrayList<>();
    /**
     * Static, so it is shared by every instance of this fragment; the search box filters whichever
     * adapter was built last.
     */
    public static ClassworkAdapter adapter;
    /**
     * Reused while parsing: parseClasswork replaces it with a new instance before each JSON
     * object, and ParseClassworkList fills it and inserts it.
     */
    ClassWorkListModel classworkmodel = new ClassWorkListModel();
    private Context mContext;
    private EditText edtTeacherName;
    private LinearLayout ll_add_new;
    /**
     * Set to "true" only when the network is available and the cache is empty, just before the
     * request that shows a progress indicator.
     */
    public String ISDataExist = "";
    LinearLayout searchlayout;
    ClassworkListDataDao classworkListDataDao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.classworklist, container, false);
        mContext = getActivity();
        lvClassWork = view.findViewById(R.id.lv_classwork);
        ll_add_new = view.findViewById(R.id.ll_add_new);
        txt_nodatafound = view.findViewById(R.id.txt_nodatafound);
        searchlayout = view.findViewById(R.id.searchlayout);
        edtTeacherName = view.findViewById(R.id.edtsearchStudent);
        // The header belongs to the host activity and is reached through a static field, so the
        // null check covers the fragment being shown before that header is set.
        if (HomeWorkFragmentActivity.txt_header != null) {
            HomeWorkFragmentActivity.txt_header.setText(getResources().getString(R.string.Classwork) + " (" + Utility.GetFirstName(mContext) + ")");
            HomeWorkFragmentActivity.txt_header.setPadding(0, 0, 50, 0);

        }
        classworkListDataDao = ERPOrataroDatabase.getERPOrataroDatabase(getActivity()).classworkListDataDao();
        // The add button is shown only to teachers whose "Class Work" setting allows creating;
        // everyone else never sees it.
        if (Utility.isTeacher(mContext)) {
            if (Utility.ReadWriteSetting("Class Work").getIsCreate()) {
                ll_add_new.setVisibility(View.VISIBLE);
            } else {
                ll_add_new.setVisibility(View.GONE);
            }
        } else {
            ll_add_new.setVisibility(View.GONE);

        }
        ll_add_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(mContext, ListSelectionActivity.class);
                mIntent.putExtra("isFrom", "classwork");
                startActivity(mIntent);
                getActivity().overridePendingTransition(0, 0);
            }
        });

        // Cleared before the first load so that onResume, which follows creation, does not fetch
        // the list a second time.
        Utility.ISLOADCLASSWORK = false;
        try {
            DisplayClassworkList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        lvClassWork.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    DisplayClassworkList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        edtTeacherName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // The query is lower-cased with the device locale before it is handed to the
                // adapter's filter.
                String text = edtTeacherName.getText().toString().toLowerCase(Locale.getDefault());
                adapter.filter(text);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return view;
    }

    @Override
    public void onResume() {

        // Reloads only while Utility.ISLOADCLASSWORK is true, so an ordinary resume reuses the
        // list already on screen.
        if (Utility.ISLOADCLASSWORK) {
            try {
                DisplayClassworkList();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onResume();
    }

    /**
     * Online with cached rows: shows them and refreshes without a progress indicator. Online with
     * an empty cache: requests with progress. Offline: shows only the cache, and a null result
     * leaves the view unchanged.
     */
    private void DisplayClassworkList() {
        if (Utility.isNetworkAvailable(mContext)) {
            ClassworkList = classworkListDataDao.getClassworkList();
            // show cached entries right away and refresh silently; otherwise load with progress
            if (ClassworkList != null && !ClassworkList.isEmpty()) {
                setClassworklistAdapter(ClassworkList);
                classwork(false);
            } else {
                ISDataExist = "true";
                classwork(true);
            }
        } else {
            ClassworkList = classworkListDataDao.getClassworkList();
            if (ClassworkList != null) {
                setClassworklistAdapter(ClassworkList);

            }
        }

    }

    /**
     * Sorts the list in place, marks where month headers go, then either attaches a new adapter or
     * shows the "not available" text when the list is null or empty.
     */
    private void setClassworklistAdapter(List<ClassWorkListModel> classworkLst) {
        if (classworkLst != null && classworkLst.size() > 0) {
            searchlayout.setVisibility(View.VISIBLE);
            // SortedDate compares the stored millisecond strings with String.compareTo, and the
            // reverse that follows turns that ascending order into a descending one.
            Collections.sort(classworkLst, new SortedDate());
            Collections.reverse(classworkLst);
            // A row shows its month header when it is the first row, or when its month or year
            // differs from the row above. For example, Mar 2015, Mar 2015, Feb 2015, Feb 2014
            // gives true, false, true, true.
            for (int i = 0; i < classworkLst.size(); i++) {
                if (i != 0) {
                    if (classworkLst.get(i - 1).getMonth().equalsIgnoreCase(classworkLst.get(i).getMonth())) {
                        if (classworkLst.get(i).getYear().equalsIgnoreCase(classworkLst.get(i - 1).getYear())) {
                            classworkLst.get(i).setVisibleMonth(false);
                        } else {
                            // diffrent year
                            classworkLst.get(i).setVisibleMonth(true);
                        }
                    } else {
                        // diffrent month
                        classworkLst.get(i).setVisibleMonth(true);
                    }
                } else {
                    classworkLst.get(i).setVisibleMonth(true);
                }
            }
        }
        if (classworkLst != null && classworkLst.size() > 0) {
            adapter = new ClassworkAdapter(mContext, classworkLst, ClassWorkListFragment.this);
            lvClassWork.setAdapter(adapter);
            txt_nodatafound.setVisibility(View.GONE);
            lvClassWork.setVisibility(View.VISIBLE);
        } else {
            lvClassWork.setVisibility(View.GONE);
            txt_nodatafound.setVisibility(View.VISIBLE);
            txt_nodatafound.setText(getResources().getString(R.string.ClassWorkNotAvailable));
        }
    }

    /**
     * Builds the request from the logged-in user's IDs and runs it asynchronously; the result
     * comes back to response on this fragment under the method name "GetClassWorkList".
     */
    public void classwork(boolean showProgress) {

        ArrayList<PropertyVo> properties = new ArrayList<PropertyVo>();
        properties.add(new PropertyVo("MemberID", new UserSharedPrefrence(mContext).getLoginModel().getMemberID()));
        properties.add(new PropertyVo("UserID", new UserSharedPrefrence(mContext).getLoginModel().getUserID()));
        properties.add(new PropertyVo("ClientID", new UserSharedPrefrence(mContext).getLoginModel().getClientID()));
        properties.add(new PropertyVo("InstituteID", new UserSharedPrefrence(mContext).getLoginModel().getInstituteID()));
        // Teachers send null DivisionID and GradeID. Other users send their own batch (under the
        // key "BeachID"), division and grade.
        if (Utility.isTeacher(mContext)) {
            properties.add(new PropertyVo("DivisionID", null));
            properties.add(new PropertyVo("GradeID", null));
        } else {
            properties.add(new PropertyVo("BeachID", new UserSharedPrefrence(mContext).getLoginModel().getBatchID()));
            properties.add(new PropertyVo("DivisionID", new UserSharedPrefrence(mContext).getLoginModel().getDivisionID()));
            properties.add(new PropertyVo("GradeID", new UserSharedPrefrence(mContext).getLoginModel().getGradeID()));
        }
        Log.d("getsdfxfg", properties.toString());
        new AsynsTaskClass(mContext, properties, showProgress, ClassWorkListFragment.this).execute("GetClassWorkList", "http://erp.school.example/Services/apk_classwork.asmx");
    }

    @Override
    public void response(String result, String methodName) {
        // Only results for "GetClassWorkList" are handled; the second argument passed to
        // parseClasswork is not used by it.
        if ("GetClassWorkList".equalsIgnoreCase(methodName)) {
            parseClasswork(result, "Update");
        }
    }

    @Override
    public void refresh(String strRefreshMethodName) {
        try {
            DisplayClassworkList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the whole cached list with the rows in the response, then redisplays the list from
     * the database.
     */
    public void parseClasswork(String result, String currDate) {
        try {

            Global.classWorkModels = new ArrayList<ClassWorkModel>();

            // If the result is not a JSON array, the exception is thrown here, before the delete,
            // so the old cache stays as it was.
            JSONArray jarray = new JSONArray(result);
            classworkListDataDao.deleteClassworkListItem();

            // A failure on one object is caught per item, so that entry is skipped and the rest
            // are still stored.
            for (int i = 0; i < jarray.length(); i++) {
                try {
                    classworkmodel = new ClassWorkListModel();
                    ParseClassworkList(jarray.getJSONObject(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            List<ClassWorkListModel> list = classworkListDataDao.getClassworkList();
            // The list is redrawn when rows were stored, or when the server returned an empty
            // array, so the empty message appears. If every object failed to parse, the previous
            // list stays on screen.
            if (list.size() > 0 || jarray.length() == 0) {
                setClassworklistAdapter(list);
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Fills the shared classworkmodel from one JSON object and inserts it. A JSONException from a
     * missing key drops this entry without inserting it, and a NumberFormatException is passed up
     * to the caller's per-item catch.
     */
    private void ParseClassworkList(JSONObject mClasswork) {

        try {
            // Server dates arrive as "/Date(123)/". Removing the wrapper leaves "123", which is
            // parsed as epoch milliseconds. The pattern ends with "/" so the result splits into
            // weekday, day, month and year.
            String datee = Utility.getDate(Long.parseLong(mClasswork.getString("DateOfClassWork").replace("/Date(", "").replace(")/", "")), "EEEE/dd/MMM/yyyy/");
            classworkmodel.setDateOfClassWork(datee);
            try {
                String mExpecting = Utility.getDate(Long.parseLong(mClasswork.getString("ExpectingDateOfCompletion").replace("/Date(", "").replace(")/", "")), "dd MMM yyyy");
                classworkmodel.setExpectingDateOfCompletion(mExpecting);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Overwrites the slash-separated date set above with the "dd MMM yyyy" form. If this
            // step fails, the earlier value is kept.
            try {
                String mDate = Utility.getDate(Long.parseLong(mClasswork.getString("DateOfClassWork").replace("/Date(", "").replace(")/", "")), "dd MMM yyyy");
                classworkmodel.setDateOfClassWork(mDate);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String StartTime = Utility.getDate(Long.parseLong(mClasswork.getString("StartTime").replace("/Date(", "").replace(")/", "")), "hh:mm a");
            String EndTime = Utility.getDate(Long.parseLong(mClasswork.getString("EndTime").replace("/Date(", "").replace(")/", "")), "hh:mm a");
            // String.split drops the trailing empty piece, so "Monday/05/Jan/2015/" gives [Monday,
            // 05, Jan, 2015].
            String[] arr = datee.split("/");


            if (arr != null && arr.length > 0) {
                Log.v("date", arr[0] + arr[1] + arr[2]);
                // For that example the day becomes "05 Mon", the month "Jan" and the year "2015".
                // The month and year are what the month-header check compares.
                classworkmodel.setDay(arr[1] + " " + (arr[0].substring(0, 3)));
                classworkmodel.setMonth(arr[2]);
                classworkmodel.setYear(arr[3]);
            }
            // Stores the raw millisecond string, which SortedDate uses for ordering.
            classworkmodel.setDateInMillisecond(mClasswork.getString("DateOfClassWork").replace("/Date(", "").replace(")/", ""));
            classworkmodel.setClassWorkID(mClasswork.getString("ClassWorkID"));
            classworkmodel.setClassWorkTitle(mClasswork.getString("ClassWorkTitle"));
            classworkmodel.setClassWorkDetails(mClasswork.getString("ClassWorkDetails"));
            classworkmodel.setDivisionID(mClasswork.getString("DivisionID"));
            classworkmodel.setEndTime(EndTime);
            classworkmodel.setGradeID(mClasswork.getString("GradeID"));
            classworkmodel.setPostID(mClasswork.getString("PostID"));
            classworkmodel.setReferenceLink(mClasswork.getString("ReferenceLink"));
            classworkmodel.setStartTime(StartTime);
            classworkmodel.setSubjectID(mClasswork.getString("SubjectID"));
            classworkmodel.setSubjectName(mClasswork.getString("SubjectName"));
            classworkmodel.setUserName(mClasswork.getString("UserName"));
            classworkmodel.setTeacherID(mClasswork.getString("TeacherID"));
            classworkmodel.setTechearName(mClasswork.getString("TecherName"));
            classworkmodel.setTeacherImg(mClasswork.getString("ProfilePicture"));
            classworkmodel.setImgUrl("http://erp.school.example/DataFiles/" + mClasswork.getString("Photo"));

            classworkmodel.setGradeName(mClasswork.getString("GradeName"));
            classworkmodel.setDivisionName(mClasswork.getString("DivisionName"));
            classworkmodel.setStrDateOfClasswork(mClasswork.getString("strDateOfClasswork"));

            String isRead = mClasswork.getString("IsRead");
            String isChecked = mClasswork.getString("IsChecked");
            Log.d("getisRead", isRead);
            Log.d("getisChecked", isChecked);
            // The flags arrive as strings, and only a case-insensitive "true" sets them; any other
            // value clears them.
            if (isChecked.equalsIgnoreCase("true")) {
                classworkmodel.setCheck(true);
            } else {
                classworkmodel.setCheck(false);
            }

            if (isRead.equalsIgnoreCase("true")) {
                classworkmodel.setRead(true);
            } else {
                classworkmodel.setRead(false);
            }

            classworkListDataDao.insertClassworkList(classworkmodel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Orders rows by the string form of their millisecond date. A null value on the left-hand row
     * would throw during the sort.
     */
    public class SortedDate implements Comparator<ClassWorkListModel> {

        @Override
        public int compare(ClassWorkListModel lhs, ClassWorkListModel rhs) {

            return lhs.getDateInMillisecond().compareTo(rhs.getDateInMillisecond());
        }

    }
}
