// Forms area of the NotesAPI stand-in: what every form shares (company and form name, department
// manager, voiding a filed form). Filed forms of every area live in s.list("forms"), one object each
// with at least "frmno" (unique), "kind", "applicant" (user name), "status" and "voided".
package stub.notesapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class FormRoutes {
    private static final Map<String, String> FORM_NAMES = Map.of(
            "qingjiadan", "请假单",
            "gongwupaiche", "公务派车单",
            "qiesongdian", "切送电作业单");

    static void register(NotesApiServer s) {
        s.route("/common/getfromName", p -> {
            String frmname = FORM_NAMES.get(p.get("tableName"));
            JsonObject u = s.user(p.get("empno"));
            if (frmname == null || u == null) {
                return NotesApiServer.fail("未找到表单或人员");
            }
            JsonObject o = NotesApiServer.ok("获取成功");
            o.addProperty("companyname", NotesApiServer.str(u, "ou1"));
            o.addProperty("frmname", frmname);
            return o;
        });
        s.route("/common/getDeptManager", p -> {
            JsonObject u = s.user(p.get("username"));
            if (u == null) {
                return NotesApiServer.fail("未找到人员");
            }
            for (JsonElement e : s.list("departments")) {
                JsonObject d = e.getAsJsonObject();
                if (NotesApiServer.str(d, "ou1").equals(NotesApiServer.str(u, "ou1"))
                        && NotesApiServer.str(d, "ou2").equals(NotesApiServer.str(u, "ou2"))) {
                    JsonObject o = NotesApiServer.ok("获取成功");
                    o.addProperty("domainzg", NotesApiServer.str(d, "manager") + "/" + NotesApiServer.str(d, "ou2") + "/" + NotesApiServer.str(d, "ou1"));
                    return o;
                }
            }
            return NotesApiServer.fail("未找到部门主管");
        });
        s.route("/notesccd/notessetzuofei", p -> {
            JsonObject u = s.caller(p);
            if (u == null) {
                return NotesApiServer.relogin();
            }
            for (JsonElement e : s.list("forms")) {
                JsonObject f = e.getAsJsonObject();
                if (NotesApiServer.str(f, "frmno").equals(p.get("fromno"))
                        && NotesApiServer.str(f, "applicant").equals(NotesApiServer.str(u, "username"))) {
                    f.addProperty("voided", true);
                    f.addProperty("status", "作废");
                    return NotesApiServer.ok("作废成功");
                }
            }
            return NotesApiServer.fail("未找到该表单");
        });
    }
}
