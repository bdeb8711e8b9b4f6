// General-affairs area of the NotesAPI stand-in: car requests (/notes/checkGWPCForApplyMan, notescreateGWPC, notescreatedwzg), air/train ticket requests and department approvers (/notesdp/*); cost centres are served by ContactRoutes, company/form names and voiding by FormRoutes.
package stub.notesapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Car requests ("GWPC") and air/train ticket requests ("DP") are kept in s.list("forms") like every
 * filed form. The seed's "affairs" object holds the Notes db/server names the lists answer with, the
 * car dispatcher (next signer of a request a department manager files), the department approvers
 * (getdeptapprove) and the forms seeded for the tabs ("forms", copied into s.list("forms") at start).
 * Tabs ("key"): 1 签核中, 2 已归档, 3 已退回 (car; may be voided) / 草稿 (ticket drafts; may be deleted).
 * Voiding / deleting is FormRoutes' /notesccd/notessetzuofei; voided forms are left out of the lists.
 */
final class AffairsRoutes {
    static final String CAR = "GWPC";
    static final String TICKET = "DP";
    private static final String[] CAR_TABS = {"签核中", "已归档", "已退回"};
    private static final String[] TICKET_TABS = {"签核中", "已归档", "草稿"};
    private static final String[] CAR_FIELDS = {"reasons", "jieren", "type", "lyr", "s", "f", "lyr2", "s2", "f2",
            "where1", "where2", "name2", "name3", "others", "others2", "name", "numbel", "nextsigner"};
    private static final String[] TICKET_FIELDS = {"condition", "form", "desc", "costcenter", "nextsigner", "begin",
            "routing", "end", "tpye", "applyman", "reason", "applyname", "applyunit"};

    private AffairsRoutes() {
    }

    static void register(NotesApiServer s) {
        for (JsonElement e : affairs(s, "forms")) {
            s.list("forms").add(e.getAsJsonObject().deepCopy());
        }

        // Fragment_AF_CarApply: mobile, token, key -> CarApplyViewEntity {code, msg, db, server, checkitems[...]}
        s.route("/notes/checkGWPCForApplyMan", p -> list(s, p, CAR, CAR_TABS, CAR_FIELDS));
        // CarApplyFormActivity, applicant who is not the department manager: the sign flow (deptflow) ends with the manager
        s.route("/notes/notescreateGWPC", p -> createCar(s, p, false));
        // CarApplyFormActivity, the department manager: no sign flow, the request goes to the car dispatcher
        s.route("/notes/notescreatedwzg", p -> createCar(s, p, true));

        // Fragment_AfTicketApply: mobile, token, key -> TicketApplyViewEntity
        s.route("/notesdp/checkDPForApplyMan", p -> list(s, p, TICKET, TICKET_TABS, TICKET_FIELDS));
        // TicketApplyFormActivity: OU1, OU2 -> TicketGetDeptApproveEntity {code, msg, bmzszg, bmfg, xc0, xc2, xc4, xc6}
        s.route("/notesdp/getdeptapprove", p -> {
            for (JsonElement e : affairs(s, "deptApprovers")) {
                JsonObject d = e.getAsJsonObject();
                if (NotesApiServer.str(d, "ou1").equals(p.get("OU1")) && NotesApiServer.str(d, "ou2").equals(p.get("OU2"))) {
                    JsonObject o = NotesApiServer.ok("获取成功");
                    for (String k : new String[]{"bmzszg", "bmfg", "xc0", "xc2", "xc4", "xc6"}) {
                        o.addProperty(k, NotesApiServer.str(d, k));
                    }
                    return o;
                }
            }
            return NotesApiServer.fail("未找到部门直属主管");
        });
        // The applicant is not the department manager: cbzx is the chosen cost centre, deptflow ends with the manager
        s.route("/notesdp/notescreateDP", p -> createTicket(s, p, false));
        // The department manager: costcenter is the chosen cost centre, deptflow ends with the department approver
        s.route("/notesdp/notescreatedwzgDP", p -> createTicket(s, p, true));
    }

    private static Object list(NotesApiServer s, Map<String, String> p, String kind, String[] tabs, String[] fields) {
        JsonObject u = s.caller(p);
        if (u == null) {
            return NotesApiServer.relogin();
        }
        int tab;
        try {
            tab = Integer.parseInt(p.getOrDefault("key", "").trim());
        } catch (NumberFormatException e) {
            tab = 0;
        }
        if (tab < 1 || tab > tabs.length) {
            return NotesApiServer.fail("未知的单据分类");
        }
        JsonArray items = new JsonArray();
        JsonArray forms = s.list("forms");
        for (int i = forms.size() - 1; i >= 0; i--) {
            JsonObject f = forms.get(i).getAsJsonObject();
            if (!FormRoutes.mine(f, u, kind) || FormRoutes.voided(f)
                    || !tabs[tab - 1].equals(NotesApiServer.str(f, "status"))) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("frmno", NotesApiServer.str(f, "frmno"));
            item.addProperty("frmstate", NotesApiServer.str(f, "status"));
            for (String k : fields) {
                item.addProperty(k, NotesApiServer.str(f, k));
            }
            items.add(item);
        }
        JsonObject o = NotesApiServer.ok(items.size() == 0 ? "暂无数据" : "获取成功");
        JsonObject names = affairsObject(s, kind.equals(CAR) ? "gwpc" : "dp");
        o.addProperty("db", NotesApiServer.str(names, "db"));
        o.addProperty("server", NotesApiServer.str(names, "server"));
        o.add("checkitems", NotesApiServer.page(items, p));
        return o;
    }

    private static Object createCar(NotesApiServer s, Map<String, String> p, boolean manager) {
        JsonObject u = s.caller(p);
        if (u == null) {
            return NotesApiServer.relogin();
        }
        for (String k : new String[]{"reasons", "jieren", "lyr", "s", "f", "lyr2", "s2", "f2", "where", "where2", "name2"}) {
            if (NotesApiServer.isEmpty(p.get(k))) {
                return NotesApiServer.fail("缺少" + k);
            }
        }
        for (String way : p.get("jieren").split(",")) {
            if (!way.equals("接人") && !way.equals("送人")) {
                return NotesApiServer.fail("派车方式有误：" + way);
            }
        }
        Date from = parse("yyyy/MM/dd HH:mm", p.get("lyr") + " " + p.get("s") + ":" + p.get("f"));
        Date to = parse("yyyy/MM/dd HH:mm", p.get("lyr2") + " " + p.get("s2") + ":" + p.get("f2"));
        if (from == null || to == null) {
            return NotesApiServer.fail("用车时间格式有误");
        }
        if (from.after(to)) {
            return NotesApiServer.fail("开始时间必须小于结束时间");
        }
        String refused = checkFlow(s, u, p, manager, null);
        if (refused != null) {
            return NotesApiServer.fail(refused);
        }
        JsonObject f = newForm(s, u, CAR);
        f.addProperty("reasons", p.get("reasons"));
        f.addProperty("jieren", p.get("jieren"));
        f.addProperty("type", "");
        for (String k : new String[]{"lyr", "s", "f", "lyr2", "s2", "f2", "where2", "name2", "others"}) {
            f.addProperty(k, p.getOrDefault(k, ""));
        }
        f.addProperty("where1", p.get("where"));
        f.addProperty("name3", "");
        f.addProperty("others2", "");
        f.addProperty("name", "");
        f.addProperty("numbel", "");
        f.addProperty("checkdept", p.getOrDefault("checkdept", ""));
        f.addProperty("nextsigner", manager ? NotesApiServer.str(affairsObject(s, "gwpc"), "dispatcher") : p.get("deptflow").split(",")[0]);
        return created(s, f, "gwpc", "派车单开立成功");
    }

    private static Object createTicket(NotesApiServer s, Map<String, String> p, boolean manager) {
        JsonObject u = s.caller(p);
        if (u == null) {
            return NotesApiServer.relogin();
        }
        String costcenter = manager ? p.get("costcenter") : p.get("cbzx");
        if (!knownCostcenter(s, costcenter)) {
            return NotesApiServer.fail("请挑选成本中心！");
        }
        if (!"机票".equals(p.get("type")) && !"火车票".equals(p.get("type"))) {
            return NotesApiServer.fail("请挑选购票类型！");
        }
        if (!"出差".equals(p.get("reason")) && !"返台探亲".equals(p.get("reason")) && !"其他".equals(p.get("reason"))) {
            return NotesApiServer.fail("请挑选购票事由！");
        }
        if (NotesApiServer.isEmpty(p.get("routing"))) {
            return NotesApiServer.fail("请填写行程说明！");
        }
        Date begin = parse("yyyy/MM/dd", p.get("begin"));
        Date end = parse("yyyy/MM/dd", p.get("end"));
        if (begin == null || end == null) {
            return NotesApiServer.fail("请输入行程日期");
        }
        if (begin.after(end)) {
            return NotesApiServer.fail("请重新输入行程日期！");
        }
        JsonObject approver = approver(s, u);
        if (manager && approver == null) {
            return NotesApiServer.fail("未找到部门直属主管");
        }
        String refused = checkFlow(s, u, p, manager, manager ? NotesApiServer.str(approver, "bmzszg") : null);
        if (refused != null) {
            return NotesApiServer.fail(refused);
        }
        JsonObject f = newForm(s, u, TICKET);
        f.addProperty("form", "DP");
        f.addProperty("tpye", p.get("type"));
        f.addProperty("costcenter", costcenter.trim());
        f.addProperty("reason", p.get("reason"));
        f.addProperty("begin", p.get("begin").trim());
        f.addProperty("end", p.get("end").trim());
        f.addProperty("routing", p.get("routing"));
        f.addProperty("condition", "");
        f.addProperty("desc", "");
        f.addProperty("applyman", NotesApiServer.str(u, "username"));
        f.addProperty("applyname", NotesApiServer.str(u, "username") + "/" + NotesApiServer.str(u, "jobnumber"));
        f.addProperty("applyunit", NotesApiServer.str(u, "ou1") + "/" + NotesApiServer.str(u, "ou2"));
        f.addProperty("deptflow", p.get("deptflow"));
        f.addProperty("nextsigner", p.get("deptflow").split(",")[0]);
        return created(s, f, "dp", "订票核定单开立成功");
    }

    /**
     * null when the sign flow suits the applicant, else the refusal. A manager files through the
     * manager address (with managerLast given the flow must end with it; without it no flow is
     * needed); anyone else files through the other one with a flow ending with the manager.
     */
    private static String checkFlow(NotesApiServer s, JsonObject u, Map<String, String> p, boolean managerRoute, String managerLast) {
        String manager = FormRoutes.managerOf(s, u);
        if (manager == null) {
            return "未找到部门主管";
        }
        boolean isManager = manager.equals(NotesApiServer.str(u, "username"));
        if (isManager != managerRoute) {
            return isManager ? "部门主管请由主管流程开立" : "您不是部门主管";
        }
        String last;
        if (!isManager) {
            last = manager;
        } else if (managerLast != null) {
            last = managerLast;
        } else {
            return null;
        }
        String flow = p.get("deptflow");
        if (NotesApiServer.isEmpty(flow)) {
            return "请选择签核流程";
        }
        String[] signers = flow.trim().split(",");
        if (!signers[signers.length - 1].equals(last)) {
            return "签核流程最后一位须为 " + last;
        }
        return null;
    }

    /** A cost centre of the seed's "costcenters" (what CostcenterFormActivity offers). */
    private static boolean knownCostcenter(NotesApiServer s, String costcenter) {
        for (JsonElement e : s.list("costcenters")) {
            if (!NotesApiServer.isEmpty(costcenter) && costcenter.trim().equals(NotesApiServer.str(e.getAsJsonObject(), "costcenter"))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject approver(NotesApiServer s, JsonObject u) {
        for (JsonElement e : affairs(s, "deptApprovers")) {
            JsonObject d = e.getAsJsonObject();
            if (NotesApiServer.str(d, "ou1").equals(NotesApiServer.str(u, "ou1"))
                    && NotesApiServer.str(d, "ou2").equals(NotesApiServer.str(u, "ou2"))) {
                return d;
            }
        }
        return null;
    }

    private static JsonObject newForm(NotesApiServer s, JsonObject u, String kind) {
        JsonObject f = FormRoutes.newForm(s, u, kind, "签核中");
        f.addProperty("created", NotesApiServer.now());
        return f;
    }

    /** Stores the form and answers CreatFormEntity {code, msg, frmno, db, server, formname, docid}. */
    private static JsonObject created(NotesApiServer s, JsonObject f, String names, String msg) {
        s.list("forms").add(f);
        JsonObject dbs = affairsObject(s, names);
        JsonObject o = NotesApiServer.ok(msg);
        o.addProperty("frmno", NotesApiServer.str(f, "frmno"));
        o.addProperty("db", NotesApiServer.str(dbs, "db"));
        o.addProperty("server", NotesApiServer.str(dbs, "server"));
        o.addProperty("formname", NotesApiServer.str(dbs, "formname"));
        o.addProperty("docid", NotesApiServer.str(f, "id"));
        return o;
    }

    private static Date parse(String pattern, String text) {
        if (NotesApiServer.isEmpty(text)) {
            return null;
        }
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setLenient(false);
        try {
            return f.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static JsonObject affairsObject(NotesApiServer s, String key) {
        JsonElement a = s.seed.get("affairs");
        JsonElement e = a != null && a.isJsonObject() ? a.getAsJsonObject().get(key) : null;
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static JsonArray affairs(NotesApiServer s, String key) {
        JsonElement a = s.seed.get("affairs");
        JsonElement e = a != null && a.isJsonObject() ? a.getAsJsonObject().get(key) : null;
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}
