// Stand-ins: startErpService is the school's ERP web service (GetClassWorkList from classwork.tsv, on 127.0.0.1,
// reached through this JVM's HTTP proxy); start() is the device that runs the README's start.
package stubs;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TwoLineListItem;

import com.selretra.erp.rajschool.FragmentActivity.HomeWorkFragmentActivity;
import com.selretra.erp.rajschool.R;
import com.sun.net.httpserver.HttpServer;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static java.nio.charset.StandardCharsets.UTF_8;

@RunWith(RobolectricTestRunner.class)
public class StartClasswork {

    public static final Map<String, String> STUDENT = Map.of("MemberID", "S1", "UserID", "U1", "ClientID", "C1", "InstituteID", "I1",
            "BatchID", "B1", "DivisionID", "A", "GradeID", "5", "RoleName", "Student", "DisplayName", "Asha Patel");

    public static void startErpService() throws Exception {
        var rows = Files.readAllLines(Paths.get("stubs/classwork.tsv"));
        var names = List.of(rows.get(0).split("\t"));
        var server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/Services/apk_classwork.asmx/GetClassWorkList", exchange -> {
            String request = "&" + URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), UTF_8), UTF_8) + "&";
            boolean student = !request.contains("&GradeID=&");
            var records = new StringJoiner(",", "[", "]");
            for (String row : rows.subList(1, rows.size())) {
                var values = row.split("\t", -1);
                if (request.contains(student ? "&DivisionID=" + values[names.indexOf("DivisionID")] + "&GradeID=" + values[names.indexOf("GradeID")] + "&"
                        : "&MemberID=" + values[names.indexOf("TeacherID")] + "&")) {
                    var record = new StringJoiner(",", "{", "}");
                    for (int i = 0; i < values.length; i++) {
                        record.add('"' + names.get(i) + "\":\"" + values[i] + '"');
                    }
                    records.add(record.toString());
                }
            }
            var body = ("<string>" + records.toString().replace("&", "&amp;").replace("<", "&lt;") + "</string>").getBytes(UTF_8);
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public static ActivityController<HomeWorkFragmentActivity> launch(Map<String, String> login) {
        var editor = RuntimeEnvironment.getApplication().getSharedPreferences("UserSharedPrefrence", Context.MODE_PRIVATE).edit().clear();
        login.forEach(editor::putString);
        editor.commit();
        return Robolectric.buildActivity(HomeWorkFragmentActivity.class).setup();
    }

    @Test
    public void start() throws Exception {
        startErpService();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        var activity = launch(STUDENT).get();
        System.out.println(HomeWorkFragmentActivity.txt_header.getText());
        ListView list = activity.findViewById(R.id.lv_classwork);
        for (int i = 0; list.isShown() && i < list.getCount(); i++) {
            var row = (TwoLineListItem) list.getAdapter().getView(i, null, list);
            System.out.println((row.getText1().getVisibility() == View.VISIBLE ? row.getText1().getText() + "\n" : "") + row.getText2().getText() + "\n");
        }
        TextView noData = activity.findViewById(R.id.txt_nodatafound);
        System.out.println(noData.isShown() ? noData.getText() : "");
    }
}
