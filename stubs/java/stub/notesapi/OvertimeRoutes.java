// Overtime and time-off area of the NotesAPI stand-in: overtime forms (/notesjbsq/*) and time-off forms with shift definitions (/notescq/*).
package stub.notesapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * Overtime forms (kind "JBSQ" apply in advance, form "frmOverTimeApp"; kind "JBRB" daily report
 * after the fact, form "frmOverTime") and time-off forms (kind "CQ", form "frmCQ") live in
 * s.list("forms") like every filed form. Seed: the top-level "overtimes" and "timeoffs" arrays,
 * copied into "forms" at start (each gets an id; frmno as seeded), and "shiftdefs", the shifts of
 * each company ({ou1, d name, dc code, starttime, breakstart, breakend, endtime}, HH:mm; a shift
 * may run past midnight).
 *
 * <ul>
 *   <li>/notesjbsq/notescreateJBSQD (JSON body: frm "1" apply / "2" daily report, overTimeDate
 *   yyyy/MM/dd, startTime, endTime HH:mm, totalTime in minutes, reason, allWork "0"/"1",
 *   deptflow, token) -&gt; CreatFormEntity {code, msg, frmno, server, db, formname, docid}. The
 *   minutes are counted again from the times sent (an end before the start is the next day) and
 *   must equal totalTime and be more than 0. An application must be filed before the overtime
 *   starts; a daily report only after it has ended, for yesterday or today. The last name of the
 *   flow must be the applicant's department manager; the form is "签核中" with the first name as
 *   next signer. Overlapping an overtime of the applicant that is not voided or returned is
 *   refused.</li>
 *   <li>/notesjbsq/checkJBSQForApplyMan (key 1 签核中, 2 已归档, 3 已退回, 4 all of the caller's
 *   overtime, voided too) -&gt; HRpaJBViewEntity {code, msg, server, db, checkitems[...]}.</li>
 *   <li>/notescq/getScheduleDefineDWSA01 (OU1, else the caller's company) -&gt;
 *   ScheduleDefineDWSAEntity {code, msg, details[{d, dc, starttime, endtime}]}.</li>
 *   <li>/notescq/setScheduleDefineDWSAHours (hourRang 0 first half: start to break, 1 second
 *   half: break end to end, 2 whole shift less the break; DWSText the shift name) -&gt;
 *   ScheduleDefineDWSAHoursEntity {code, msg, hourrang, d, dc, starttime, endtime, hours}, e.g.
 *   常日班 08:00-17:30 with break 12:00-13:00: 4, 4.5, 8.5 hours.</li>
 *   <li>/notescq/notescreateCQD (non-manager, with deptflow as above) and
 *   /notescq/notescreatedwzgCQD (the department manager, no flow; filed "已归档") (overTimeDate,
 *   reason, selrang, D, DC, startTime, endTime, hours) -&gt; CreatFormEntity. Times and hours are
 *   worked out again from the shift and must equal those sent; the date may not be before today,
 *   and a day already taken by another time off of the applicant (same half or whole day) is
 *   refused.</li>
 *   <li>/notescq/checkCQForApplyMan (keys as above) -&gt; HRpaCQViewEntity.</li>
 * </ul>
 */
final class OvertimeRoutes {
    static final String KIND_APPLY = "JBSQ";
    static final String KIND_REPORT = "JBRB";
    static final String KIND_CQ = "CQ";
    private static final String SERVER = "dn3.notes.example";
    private static final String DB_JB = "APDB/hr/Xjbsq.nsf";
    private static final String DB_CQ = "APDB/hr/Xcq.nsf";
    /** Fields of HRpaJBViewEntity.CheckitemsBean, as stored on each overtime form. */
    private static final String[] JB_FIELDS = {"allwork", "applyman", "applyunit", "endtime", "form", "frmno",
            "nextsigner", "overtimedate", "reason", "starttime", "totaltime"};
    /** Fields of HRpaCQViewEntity.CheckitemsBean, as stored on each time-off form. */
    private static final String[] CQ_FIELDS = {"applyman", "applyunit", "d", "dc", "endtime", "form", "frmno",
            "hours", "nextsigner", "overtimedate", "reason", "selrang", "starttime"};

    static void register(NotesApiServer s) {
        FormRoutes.seed(s, "overtimes", null);
        FormRoutes.seed(s, "timeoffs", null);

        s.route("/notesjbsq/notescreateJBSQD", p -> createOvertime(s, p));
        s.route("/notesjbsq/checkJBSQForApplyMan", p -> FormRoutes.tab(s, p, SERVER, DB_JB, JB_FIELDS, KIND_APPLY, KIND_REPORT));

        s.route("/notescq/getScheduleDefineDWSA01", p -> {
            JsonObject u = s.caller(p);
            if (u == null) {
                return NotesApiServer.relogin();
            }
            String company = NotesApiServer.isEmpty(p.get("OU1")) ? NotesApiServer.str(u, "ou1") : p.get("OU1").trim();
            JsonArray details = new JsonArray();
            for (JsonElement e : s.list("shiftdefs")) {
                JsonObject d = e.getAsJsonObject();
                if (company.equals(NotesApiServer.str(d, "ou1"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("d", NotesApiServer.str(d, "d"));
                    row.addProperty("dc", NotesApiServer.str(d, "dc"));
                    row.addProperty("starttime", NotesApiServer.str(d, "starttime"));
                    row.addProperty("endtime", NotesApiServer.str(d, "endtime"));
                    details.add(row);
                }
            }
            if (details.size() == 0) {
                return NotesApiServer.fail("未找到" + company + "的班别资料");
            }
            JsonObject o = NotesApiServer.ok("获取成功");
            o.add("details", details);
            return o;
        });

        s.route("/notescq/setScheduleDefineDWSAHours", p -> {
            JsonObject u = s.caller(p);
            if (u == null) {
                return NotesApiServer.relogin();
            }
            Object t = shiftTimes(s, u, p.get("hourRang"), p.get("DWSText"));
            if (t instanceof String) {
                return NotesApiServer.fail((String) t);
            }
            JsonObject o = NotesApiServer.ok("计算成功");
            for (Map.Entry<String, JsonElement> e : ((JsonObject) t).entrySet()) {
                o.add(e.getKey(), e.getValue());
            }
            return o;
        });

        s.route("/notescq/notescreateCQD", p -> createTimeOff(s, p, false));
        s.route("/notescq/notescreatedwzgCQD", p -> createTimeOff(s, p, true));
        s.route("/notescq/checkCQForApplyMan", p -> FormRoutes.tab(s, p, SERVER, DB_CQ, CQ_FIELDS, KIND_CQ));
    }

    // ------------------------------------------------------------------ overtime

    private static Object createOvertime(NotesApiServer s, Map<String, String> p) {
        JsonObject u = s.caller(p);
        if (u == null) {
            return NotesApiServer.relogin();
        }
        String frm = p.getOrDefault("frm", "").trim();
        if (!frm.equals("1") && !frm.equals("2")) {
            return NotesApiServer.fail("表单类型不正确");
        }
        boolean report = frm.equals("2");
        String reason = p.getOrDefault("reason", "").trim();
        if (reason.isEmpty()) {
            return NotesApiServer.fail("请填写加班事由");
        }
        if (reason.length() > 30) {
            return NotesApiServer.fail("加班事由不能超过30字");
        }
        String date = p.getOrDefault("overTimeDate", "").trim();
        String start = p.getOrDefault("startTime", "").trim();
        String end = p.getOrDefault("endTime", "").trim();
        if (date.isEmpty()) {
            return NotesApiServer.fail("请选择加班日期");
        }
        if (start.isEmpty() || end.isEmpty()) {
            return NotesApiServer.fail("请选择起讫时间");
        }
        Date from;
        Integer minutes = minutesBetween(start, end);
        try {
            from = parse("yyyy/MM/dd HH:mm", date + " " + start);
        } catch (ParseException ex) {
            return NotesApiServer.fail("加班日期时间格式不正确");
        }
        if (minutes == null) {
            return NotesApiServer.fail("加班日期时间格式不正确");
        }
        if (minutes <= 0) {
            return NotesApiServer.fail("加班结束时间不能与开始时间相同");
        }
        if (!String.valueOf(minutes).equals(p.getOrDefault("totalTime", "").trim())) {
            return NotesApiServer.fail("加班时间与起讫时间不符，请重新选择");
        }
        Date to = new Date(from.getTime() + minutes * 60000L);
        Date now = new Date();
        if (!report && !from.after(now)) {
            return NotesApiServer.fail("加班申请须在加班开始前提出");
        }
        if (report) {
            if (to.after(now)) {
                return NotesApiServer.fail("加班尚未结束，请于结束后填写加班日报表");
            }
            Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.DATE, -1);
            String day = new SimpleDateFormat("yyyy/MM/dd").format(from);
            if (day.compareTo(new SimpleDateFormat("yyyy/MM/dd").format(yesterday.getTime())) < 0) {
                return NotesApiServer.fail("加班日报表只能填写昨天或今天的加班");
            }
        }
        String allWork = p.getOrDefault("allWork", "0").trim();
        if (!allWork.equals("0") && !allWork.equals("1")) {
            return NotesApiServer.fail("连班标记不正确");
        }
        Object flow = checkFlow(s, u, p.getOrDefault("deptflow", ""));
        if (flow instanceof JsonObject) {
            return flow;
        }
        for (JsonElement e : s.list("forms")) {
            JsonObject f = e.getAsJsonObject();
            if (!FormRoutes.mine(f, u, KIND_APPLY, KIND_REPORT) || FormRoutes.voided(f) || "已退回".equals(NotesApiServer.str(f, "status"))) {
                continue;
            }
            Integer m = minutesBetween(NotesApiServer.str(f, "starttime"), NotesApiServer.str(f, "endtime"));
            Date otherFrom;
            try {
                otherFrom = parse("yyyy/MM/dd HH:mm", NotesApiServer.str(f, "overtimedate") + " " + NotesApiServer.str(f, "starttime"));
            } catch (ParseException ex) {
                continue;
            }
            if (m != null && otherFrom.before(to) && new Date(otherFrom.getTime() + m * 60000L).after(from)) {
                return NotesApiServer.fail("该时段已有加班单：" + NotesApiServer.str(f, "frmno"));
            }
        }

        String kind = report ? KIND_REPORT : KIND_APPLY;
        JsonObject f = newForm(s, u, kind, report ? "frmOverTime" : "frmOverTimeApp", "签核中", (String[]) flow);
        f.addProperty("overtimedate", date);
        f.addProperty("starttime", start);
        f.addProperty("endtime", end);
        f.addProperty("totaltime", String.valueOf(minutes));
        f.addProperty("allwork", allWork);
        f.addProperty("reason", reason);
        s.list("forms").add(f);
        return FormRoutes.created(f, SERVER, DB_JB, report ? "加班日报表" : "加班申请单");
    }

    /** Minutes from start to end (HH:mm); an end before the start is on the next day; null if not times. */
    static Integer minutesBetween(String start, String end) {
        Integer a = minuteOfDay(start);
        Integer b = minuteOfDay(end);
        if (a == null || b == null) {
            return null;
        }
        return b >= a ? b - a : b + 1440 - a;
    }

    private static Integer minuteOfDay(String hhmm) {
        if (hhmm == null || !hhmm.trim().matches("\\d{1,2}:\\d{2}")) {
            return null;
        }
        String[] hm = hhmm.trim().split(":");
        int h = Integer.parseInt(hm[0]);
        int m = Integer.parseInt(hm[1]);
        return h < 24 && m < 60 ? h * 60 + m : null;
    }

    private static Date parse(String pattern, String text) throws ParseException {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setLenient(false);
        return f.parse(text);
    }

    // ------------------------------------------------------------------ time off

    /** The half/whole-day times of the caller's shift: {hourrang, d, dc, starttime, endtime, hours}, or the refusal. */
    static Object shiftTimes(NotesApiServer s, JsonObject u, String hourRang, String dwsText) {
        String rang = hourRang == null ? "" : hourRang.trim();
        if (!rang.equals("0") && !rang.equals("1") && !rang.equals("2")) {
            return "请选择出勤时段";
        }
        if (NotesApiServer.isEmpty(dwsText)) {
            return "请选择班别";
        }
        JsonObject shift = null;
        for (JsonElement e : s.list("shiftdefs")) {
            JsonObject d = e.getAsJsonObject();
            if (NotesApiServer.str(d, "ou1").equals(NotesApiServer.str(u, "ou1")) && NotesApiServer.str(d, "d").equals(dwsText.trim())) {
                shift = d;
            }
        }
        if (shift == null) {
            return "班别不存在：" + dwsText.trim();
        }
        String start = NotesApiServer.str(shift, "starttime");
        String breakStart = NotesApiServer.str(shift, "breakstart");
        String breakEnd = NotesApiServer.str(shift, "breakend");
        String end = NotesApiServer.str(shift, "endtime");
        String from;
        String to;
        int minutes;
        if (rang.equals("0")) {
            from = start;
            to = breakStart;
            minutes = minutesBetween(start, breakStart);
        } else if (rang.equals("1")) {
            from = breakEnd;
            to = end;
            minutes = minutesBetween(breakEnd, end);
        } else {
            from = start;
            to = end;
            minutes = minutesBetween(start, end) - minutesBetween(breakStart, breakEnd);
        }
        JsonObject o = new JsonObject();
        o.addProperty("hourrang", rang);
        o.addProperty("d", NotesApiServer.str(shift, "d"));
        o.addProperty("dc", NotesApiServer.str(shift, "dc"));
        o.addProperty("starttime", from);
        o.addProperty("endtime", to);
        o.addProperty("hours", BigDecimal.valueOf(minutes).divide(BigDecimal.valueOf(60), 2, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString());
        return o;
    }

    private static Object createTimeOff(NotesApiServer s, Map<String, String> p, boolean manager) {
        JsonObject u = s.caller(p);
        if (u == null) {
            return NotesApiServer.relogin();
        }
        String reason = p.getOrDefault("reason", "").trim();
        if (reason.isEmpty()) {
            return NotesApiServer.fail("请填写出勤事由");
        }
        if (reason.length() > 30) {
            return NotesApiServer.fail("出勤事由不能超过30字");
        }
        String date = p.getOrDefault("overTimeDate", "").trim();
        if (date.isEmpty()) {
            return NotesApiServer.fail("请选择出勤日期");
        }
        try {
            parse("yyyy/MM/dd", date);
        } catch (ParseException ex) {
            return NotesApiServer.fail("出勤日期格式不正确");
        }
        if (date.compareTo(new SimpleDateFormat("yyyy/MM/dd").format(new Date())) < 0) {
            return NotesApiServer.fail("出勤日期不能早于今天");
        }
        Object t = shiftTimes(s, u, p.get("selrang"), p.get("D"));
        if (t instanceof String) {
            return NotesApiServer.fail((String) t);
        }
        JsonObject times = (JsonObject) t;
        for (String[] pair : new String[][]{{"DC", "dc"}, {"startTime", "starttime"}, {"endTime", "endtime"}, {"hours", "hours"}}) {
            if (!NotesApiServer.str(times, pair[1]).equals(p.getOrDefault(pair[0], "").trim())) {
                return NotesApiServer.fail("出勤时数与班别不符，请重新选择");
            }
        }
        String rang = NotesApiServer.str(times, "hourrang");
        for (JsonElement e : s.list("forms")) {
            JsonObject f = e.getAsJsonObject();
            if (FormRoutes.mine(f, u, KIND_CQ) && !FormRoutes.voided(f) && !"已退回".equals(NotesApiServer.str(f, "status"))
                    && date.equals(NotesApiServer.str(f, "overtimedate"))) {
                String other = NotesApiServer.str(f, "selrang");
                if (rang.equals("2") || other.equals("2") || rang.equals(other)) {
                    return NotesApiServer.fail("该日已有出勤单：" + NotesApiServer.str(f, "frmno"));
                }
            }
        }
        String status;
        String[] flow;
        if (manager) {
            String deptManager = FormRoutes.managerOf(s, u);
            if (!NotesApiServer.str(u, "username").equals(deptManager)) {
                return NotesApiServer.fail("您不是部门主管，请选择签核流程");
            }
            status = "已归档";
            flow = new String[0];
        } else {
            Object checked = checkFlow(s, u, p.getOrDefault("deptflow", ""));
            if (checked instanceof JsonObject) {
                return checked;
            }
            status = "签核中";
            flow = (String[]) checked;
        }
        JsonObject f = newForm(s, u, KIND_CQ, "frmCQ", status, flow);
        f.addProperty("overtimedate", date);
        f.addProperty("reason", reason);
        f.addProperty("selrang", rang);
        f.addProperty("d", NotesApiServer.str(times, "d"));
        f.addProperty("dc", NotesApiServer.str(times, "dc"));
        f.addProperty("starttime", NotesApiServer.str(times, "starttime"));
        f.addProperty("endtime", NotesApiServer.str(times, "endtime"));
        f.addProperty("hours", NotesApiServer.str(times, "hours"));
        s.list("forms").add(f);
        return FormRoutes.created(f, SERVER, DB_CQ, "排休公休出勤申请单");
    }

    // ------------------------------------------------------------------ shared

    /** The names of a non-manager's flow (the last must be the department manager), or the refusal answer. */
    private static Object checkFlow(NotesApiServer s, JsonObject u, String deptflow) {
        String flow = deptflow == null ? "" : deptflow.trim();
        if (flow.isEmpty()) {
            return NotesApiServer.fail("请选择签核流程");
        }
        String deptManager = FormRoutes.managerOf(s, u);
        if (deptManager == null) {
            return NotesApiServer.fail("未找到部门主管");
        }
        String[] names = flow.split(",");
        for (int i = 0; i < names.length; i++) {
            names[i] = names[i].trim();
            if (s.user(names[i]) == null) {
                return NotesApiServer.fail("签核人" + names[i] + "不存在");
            }
        }
        if (!names[names.length - 1].equals(deptManager)) {
            return NotesApiServer.fail("签核流程最后一位须为部门主管：" + deptManager);
        }
        return names;
    }

    private static JsonObject newForm(NotesApiServer s, JsonObject u, String kind, String form, String status, String[] flow) {
        JsonObject f = FormRoutes.newForm(s, u, kind, status);
        f.addProperty("form", form);
        f.addProperty("applyman", NotesApiServer.str(u, "username"));
        f.addProperty("applyunit", NotesApiServer.str(u, "ou2"));
        f.addProperty("deptflow", String.join(",", flow));
        f.addProperty("nextsigner", flow.length == 0 ? "" : flow[0]);
        f.addProperty("created", NotesApiServer.now());
        return f;
    }
}
