/*
 * Robolectric tests of the classwork list screen against the local ERP service from
 * StartClasswork. Each test launches HomeWorkFragmentActivity with a student or teacher login,
 * runs AsyncTasks at once, and checks the rows shown, the Room cache and the requests logged under
 * getsdfxfg. The cache outlives a launch, so several tests launch twice to see what the first
 * launch left behind.
 */
package com.selretra.erp.rajschool.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static stubs.StartClasswork.*;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.selretra.erp.rajschool.FragmentActivity.HomeWorkFragmentActivity;
import com.selretra.erp.rajschool.R;
import com.selretra.erp.rajschool.database.ERPOrataroDatabase;
import com.selretra.erp.rajschool.model.RightsModel;
import com.selretra.erp.rajschool.util.Global;
import com.selretra.erp.rajschool.util.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ClassWorkListFragmentTest {

    private static final Map<String, String> TEACHER = Map.of("MemberID", "T2", "RoleName", "Teacher", "DisplayName", "Meena");
    /**
     * A heading precedes each new month and year, so Plants sits under Mar 2026 with Fractions.
     */
    private static final String STUDENT_ROWS = "[Mar 2026 Fractions, Plants, Feb 2026 Decimals, Feb 2025 Poems]";

    @Before
    public void emptyCache() throws Exception {
        // startErpService sets http.proxyPort, so the service starts once per JVM and later tests
        // reuse it.
        if (System.getProperty("http.proxyPort") == null) {
            startErpService();
        }
        ERPOrataroDatabase.getERPOrataroDatabase(RuntimeEnvironment.getApplication()).clearAllTables();
        // Runs each task inline, so a launch finishes its request before returning.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static String rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < ClassWorkListFragment.adapter.getCount(); i++) {
            var row = ClassWorkListFragment.adapter.getItem(i);
            // Renders a row as its title, prefixed by month and year where the adapter shows a
            // heading.
            rows.add((row.isVisibleMonth() ? row.getMonth() + " " + row.getYear() + " " : "") + row.getClassWorkTitle());
        }
        return rows.toString();
    }

    private static List<ShadowLog.LogItem> requests() {
        return ShadowLog.getLogsForTag("getsdfxfg");
    }

    @Test
    public void loadsClassNewestFirstUnderMonthHeadingsSkippingBadRecords() throws Exception {
        var activity = launch(STUDENT).get();
        assertFalse(activity.findViewById(R.id.ll_add_new).isShown());
        assertEquals("Classwork (Asha)", HomeWorkFragmentActivity.txt_header.getText().toString());
        // Students send every login value in this order, with the BatchID value under the key
        // BeachID.
        assertEquals("[MemberID=S1, UserID=U1, ClientID=C1, InstituteID=I1, BeachID=B1, DivisionID=A, GradeID=5]", requests().get(0).msg);
        // The dialog shows because the cache was empty.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(STUDENT_ROWS, rows());
        // AsynsTaskClass logs the raw reply under the method name; the edits below spoil records
        // 0, 1 and 3.
        var records = new JSONArray(ShadowLog.getLogsForTag("GetClassWorkList").get(0).msg);
        records.getJSONObject(0).remove("SubjectName");
        records.getJSONObject(1).put("DateOfClassWork", "soon");
        records.getJSONObject(3).remove("ExpectingDateOfCompletion");
        var fragment = (ClassWorkListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        fragment.parseClasswork(records.toString(), "Update");
        // Records without SubjectName or with an unparseable date are dropped, while a missing
        // completion date is kept.
        assertEquals("[Feb 2026 Decimals, Feb 2025 Poems]", rows());
        fragment.parseClasswork("Error", "Update");
        // A reply that is not JSON leaves the cache as it was.
        assertNull(fragment.classworkListDataDao.getClassworkList().get(1).getExpectingDateOfCompletion());
    }

    @Test
    public void showsCacheThenReplacesItSilently() {
        launch(TEACHER);
        ShadowDialog.reset();
        List<Runnable> calls = new ArrayList<>();
        // Queues the next task instead of running it, to see the screen before the reply arrives.
        ShadowPausedAsyncTask.overrideExecutor(calls::add);
        launch(STUDENT);
        // The cache is shown before the request answers, whichever user filled it.
        assertEquals("[Feb 2025 Poems]", rows());
        calls.get(0).run();
        // Idling the main looper delivers onPostExecute.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(STUDENT_ROWS, rows());
        // No dialog appears when cached rows were already shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineShowsCacheOrNothingAndCallsNothing() throws Exception {
        launch(STUDENT);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        launch(TEACHER);
        // Offline, the teacher sees the student's cached rows.
        assertEquals(STUDENT_ROWS, rows());
        emptyCache();
        var activity = launch(STUDENT).get();
        // Only the first, online launch made a request.
        assertEquals(1, requests().size());
        assertEquals("ClassWork not available", ((TextView) activity.findViewById(R.id.txt_nodatafound)).getText().toString());
        // With no cache, only the message shows; the list and search box are hidden.
        assertFalse(activity.findViewById(R.id.lv_classwork).isShown() || activity.findViewById(R.id.searchlayout).isShown());
    }

    @Test
    public void searchesByTeacher() {
        TextView search = launch(STUDENT).get().findViewById(R.id.edtsearchStudent);
        // Matches teacher Meena in any case; clearing the text restores all rows.
        search.setText("MEENA");
        assertEquals("[Feb 2025 Poems]", rows());
        search.setText("");
        assertEquals(STUDENT_ROWS, rows());
    }

    @Test
    public void reloadsOnPullRefreshAndFlaggedResume() {
        var controller = launch(STUDENT);
        var list = controller.get().findViewById(R.id.lv_classwork);
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A 290-pixel pull from the top of the list triggers a reload.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 300, 0));
        ((ClassWorkListFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container)).refresh("");
        controller.pause().resume();
        // The initial load, the pull and the refresh; resuming alone does not reload.
        assertEquals(3, requests().size());
        Utility.ISLOADCLASSWORK = true;
        controller.pause().resume();
        // With ISLOADCLASSWORK set, resuming reloads.
        assertEquals(4, requests().size());
    }

    @Test
    public void teacherGetsOwnClassworkAndAddNewWithCreateRight() {
        assertFalse(launch(TEACHER).get().findViewById(R.id.ll_add_new).isShown());
        // Teachers send no batch key, and login values the teacher lacks go out empty.
        assertEquals("[MemberID=T2, UserID=null, ClientID=null, InstituteID=null, DivisionID=null, GradeID=null]", requests().get(0).msg);
        assertEquals("[Feb 2025 Poems]", rows());
        // Add New appears only with a create right for the Class Work module.
        Global.userRights.put("Class Work", new RightsModel(true));
        var activity = launch(TEACHER).get();
        assertTrue(activity.findViewById(R.id.ll_add_new).isShown());
        activity.findViewById(R.id.ll_add_new).performClick();
        var intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(".FragmentActivity.ListSelectionActivity", intent.getComponent().getShortClassName());
        assertEquals("classwork", intent.getStringExtra("isFrom"));
    }
}
