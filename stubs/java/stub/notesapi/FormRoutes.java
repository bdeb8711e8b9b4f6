// Forms area of the NotesAPI stand-in: what every form shares (company and form name, department
// manager, voiding a filed form). Filed forms of every area live in s.list("forms"), one object each
// with at least "frmno" (unique), "kind", "applicant" (user name), "status" and "voided".
// The static helpers below are what the areas' routes share (seeding, new forms, sign flow, tabs).
package stub.notesapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class FormRoutes {
    /** Status shown on each list tab ("key" 1 to 3); tab 4 is all forms. */
    private static final String[] TAB_STATUS = {null, "签核中", "已归档", "已退回", null};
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
            String manager = managerOf(s, u);
            if (manager == null) {
                return NotesApiServer.fail("未找到部门主管");
            }
            JsonObject o = NotesApiServer.ok("获取成功");
            o.addProperty("domainzg", manager + "/" + NotesApiServer.str(u, "ou2") + "/" + NotesApiServer.str(u, "ou1"));
            return o;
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

    /** Copies the seed's forms under key into s.list("forms"), each with an id (and kind, when given), not voided. */
    static void seed(NotesApiServer s, String key, String kind) {
        for (JsonElement e : s.list(key)) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            f.addProperty("id", s.nextId("forms"));
            if (kind != null) {
                f.addProperty("kind", kind);
            }
            f.addProperty("voided", false);
            s.list("forms").add(f);
        }
    }

    static boolean voided(JsonObject f) {
        return f.has("voided") && f.get("voided").getAsBoolean();
    }

    /** A form of one of the kinds, filed by u. */
    static boolean mine(JsonObject f, JsonObject u, String... kinds) {
        return Arrays.asList(kinds).contains(NotesApiServer.str(f, "kind"))
                && NotesApiServer.str(f, "applicant").equals(NotesApiServer.str(u, "username"));
    }

    /** The manager's name of the user's department (departments: same ou1 and ou2), or null. */
    static String managerOf(NotesApiServer s, JsonObject u) {
        for (JsonElement e : s.list("departments")) {
            JsonObject d = e.getAsJsonObject();
            if (NotesApiServer.str(d, "ou1").equals(NotesApiServer.str(u, "ou1"))
                    && NotesApiServer.str(d, "ou2").equals(NotesApiServer.str(u, "ou2"))) {
                return NotesApiServer.str(d, "manager");
            }
        }
        return null;
    }

    /** Why the agent can't stand in (none chosen, unknown), or null. */
    static String agentUnknown(NotesApiServer s, String agent) {
        if (agent.isEmpty()) {
            return "请挑选代理人！";
        }
        if (s.user(agent) == null) {
            return "代理人" + agent + "不存在";
        }
        return null;
    }

    /**
     * The sign flow of a new form: {status, deptflow, nextsigner}, or the refusal answer. The department
     * manager (manager route) needs none and files "已归档"; anyone else sends a flow ending with the
     * manager and files "签核中", the first name signing next.
     */
    static Object signFlow(NotesApiServer s, JsonObject u, String deptflow, boolean manager) {
        String deptManager = managerOf(s, u);
        if (deptManager == null) {
            return NotesApiServer.fail("未找到部门主管");
        }
        if (manager) {
            if (!deptManager.equals(NotesApiServer.str(u, "username"))) {
                return NotesApiServer.fail("您不是部门主管，请选择签核流程");
            }
            return new String[]{"已归档", "", ""};
        }
        String flow = deptflow.trim();
        if (flow.isEmpty()) {
            return NotesApiServer.fail("请选择签核流程");
        }
        String[] names = flow.split(",");
        if (!names[names.length - 1].trim().equals(deptManager)) {
            return NotesApiServer.fail("签核流程最后一位须为部门主管：" + deptManager);
        }
        return new String[]{"签核中", flow, names[0].trim()};
    }

    /** A new form of u (id, frmno: kind, date and id, kind, applicant, status, not voided); the caller adds the rest. */
    static JsonObject newForm(NotesApiServer s, JsonObject u, String kind, String status) {
        int id = s.nextId("forms");
        JsonObject f = new JsonObject();
        f.addProperty("id", id);
        f.addProperty("frmno", kind + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", id));
        f.addProperty("kind", kind);
        f.addProperty("applicant", NotesApiServer.str(u, "username"));
        f.addProperty("status", status);
        f.addProperty("voided", false);
        return f;
    }

    /** CreatFormEntity {code, msg, frmno, server, db, formname, docid} for the filed form f. */
    static JsonObject created(JsonObject f, String server, String db, String formname) {
        JsonObject o = NotesApiServer.ok(formname + "开立成功");
        o.addProperty("frmno", NotesApiServer.str(f, "frmno"));
        o.addProperty("server", server);
        o.addProperty("db", db);
        o.addProperty("formname", formname);
        o.addProperty("docid", NotesApiServer.str(f, "id"));
        return o;
    }

    /**
     * One list tab of the caller's forms of the given kinds: key 1 to 3 by status (voided left out),
     * 4 all, voided too; newest first -&gt; {code, msg, server, db, checkitems[fields and frmstate]}.
     */
    static Object tab(NotesApiServer s, Map<String, String> p, String server, String db, String[] fields, String... kinds) {
        JsonObject u = s.caller(p);
        if (u == null) {
            return NotesApiServer.relogin();
        }
        int key;
        try {
            key = Integer.parseInt(p.getOrDefault("key", "").trim());
        } catch (NumberFormatException ex) {
            key = 0;
        }
        if (key < 1 || key > 4) {
            return NotesApiServer.fail("查询类别不正确");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.list("forms")) {
            JsonObject f = e.getAsJsonObject();
            if (mine(f, u, kinds)
                    && (key == 4 || (!voided(f) && TAB_STATUS[key].equals(NotesApiServer.str(f, "status"))))) {
                rows.add(f);
            }
        }
        // newest first
        rows.sort((a, b) -> Integer.compare(b.get("id").getAsInt(), a.get("id").getAsInt()));
        JsonArray items = new JsonArray();
        for (JsonObject f : rows) {
            JsonObject row = new JsonObject();
            for (String field : fields) {
                row.addProperty(field, NotesApiServer.str(f, field));
            }
            row.addProperty("frmstate", NotesApiServer.str(f, "status"));
            items.add(row);
        }
        JsonObject o = NotesApiServer.ok(items.size() == 0 ? "暂无数据" : "查询成功");
        o.addProperty("server", server);
        o.addProperty("db", db);
        o.add("checkitems", NotesApiServer.page(items, p));
        return o;
    }
}
