// Contacts area of the NotesAPI stand-in: address book (departments / positions, employees), common and contact sign-flow / agent lists, cost centres, department managers, person schedule look-ups.
package stub.notesapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The address book is the seeded staff (s.list("users")), leaving out those who have quit. The
 * common sign flows and common agents are kept by the app itself (SharedPreferences), not here.
 * Cost centres are the seed's "costcenters", each belonging to one company (ou1).
 */
final class ContactRoutes {
    private ContactRoutes() {
    }

    static void register(NotesApiServer s) {
        // ContactsSignFlowActivity (getCommonACM): mobile, token -> GetAllHREmployeeEntity
        // {code, msg, db, checkitems[{username, jobnumber, ou1, ou2}]}; by department and position:
        // ou1 the company, ou2 "department/position".
        s.route("/main/allHREmployee", p -> staff(s, p, true));
        // ContactsAgentActivity, ContactsActivity (getAllHREmployee): the same list by employee:
        // ou1 the company, ou2 the department.
        s.route("/main/allHRnEmployee", p -> staff(s, p, false));
        // CostcenterFormActivity: empno, CostCenter, OU1 -> CostcenterEntity
        // {code, msg, checkitems[{costcenter, costcentername}]}: the cost centres of the employee's
        // company, the employee's own (CostCenter) first.
        s.route("/notesdp/getCostcenter", p -> costcenters(s, p));
    }

    private static Object staff(NotesApiServer s, Map<String, String> p, boolean byPosition) {
        if (s.caller(p) == null) {
            return NotesApiServer.relogin();
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : s.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if ("1".equals(NotesApiServer.str(u, "quit"))) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("username", NotesApiServer.str(u, "username"));
            item.addProperty("jobnumber", NotesApiServer.str(u, "jobnumber"));
            item.addProperty("ou1", NotesApiServer.str(u, "ou1"));
            String ou2 = NotesApiServer.str(u, "ou2");
            String position = NotesApiServer.str(u, "position");
            item.addProperty("ou2", byPosition && !position.isEmpty() ? ou2 + "/" + position : ou2);
            items.add(item);
        }
        JsonObject o = NotesApiServer.ok(items.size() == 0 ? "暂无数据" : "获取成功");
        o.addProperty("db", "names.nsf");
        o.add("checkitems", items);
        return o;
    }

    private static Object costcenters(NotesApiServer s, Map<String, String> p) {
        String empno = p.getOrDefault("empno", "").trim();
        if (empno.isEmpty()) {
            return NotesApiServer.fail("工号不能为空");
        }
        JsonObject u = s.user(empno);
        if (u == null || "1".equals(NotesApiServer.str(u, "quit"))) {
            return NotesApiServer.fail("工号" + empno + "不存在");
        }
        String company = NotesApiServer.str(u, "ou1");
        String own = p.getOrDefault("CostCenter", "").trim();
        JsonArray items = new JsonArray();
        for (JsonElement e : s.list("costcenters")) {
            JsonObject c = e.getAsJsonObject();
            if (!company.equals(NotesApiServer.str(c, "ou1"))) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("costcenter", NotesApiServer.str(c, "costcenter"));
            item.addProperty("costcentername", NotesApiServer.str(c, "costcentername"));
            if (own.equals(NotesApiServer.str(c, "costcenter"))) {
                JsonArray first = new JsonArray();
                first.add(item);
                first.addAll(items);
                items = first;
            } else {
                items.add(item);
            }
        }
        if (items.size() == 0) {
            return NotesApiServer.fail(company + "没有可挑选的成本中心");
        }
        JsonObject o = NotesApiServer.ok("获取成功");
        o.add("checkitems", items);
        return o;
    }
}
