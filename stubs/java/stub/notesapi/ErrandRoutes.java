// Business-trip area of the NotesAPI stand-in: trip day calculation, filing and viewing (/notesccd/*).
package stub.notesapi;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Trips (kind "CCD") live in s.list("forms") like every filed form. Seed: the top-level "errands"
 * array, copied into "forms" at start (each gets an id; frmno as seeded).
 *
 * <ul>
 *   <li>/notesccd/setCCdays (FDate, FTime, TDate, TTime as yyyy/MM/dd and HH:mm, token) -&gt;
 *   HrErrandFormCelDaysEntity {code, msg, days}. Days: calendar days from FDate to TDate counted
 *   both ends, less half a day when the trip starts at or after 12:00 and half a day when it ends
 *   at or before 12:00 (08:00 Mon to 17:30 Wed = 3, 13:00 Mon to 12:00 Wed = 2).</li>
 *   <li>/notesccd/notescreateCCD (non-manager; JSON body with deptflow, whose last name must be the
 *   applicant's department manager) and /notesccd/notescreatedwzgCCD (the department manager, no
 *   sign flow) -&gt; CreatFormEntity {code, msg, frmno, server, db, formname, docid}. The days are
 *   counted again from the dates sent and must equal the "days" sent and be more than 1. A
 *   non-manager's trip is "签核中" with the first name of the flow as next signer; a manager's
 *   needs no department signature and is "已归档".</li>
 *   <li>/notesccd/checkCCQForApplyMan (key 1 签核中, 2 已归档, 3 已退回, 4 all of the caller's
 *   trips, voided ones too) -&gt; HrErrandViewEntity {code, msg, server, db, checkitems[...]}; tabs
 *   1 to 3 leave voided trips out.</li>
 * </ul>
 */
final class ErrandRoutes {
    static final String KIND = "CCD";
    private static final String SERVER = "dn3.notes.example";
    private static final String DB = "APDB/hr/Xccd.nsf";
    /** Fields of HrErrandViewEntity.CheckitemsBean, as stored on each trip. */
    private static final String[] ROW_FIELDS = {"agentname_1", "applyman", "applyname", "applyno", "applyunit",
            "costcenter", "days", "endtime_1", "form", "frmno", "fromtime_1", "nextsigner", "pdate", "pdate2",
            "place", "plant", "position", "summary_1"};

    static void register(NotesApiServer s) {
        FormRoutes.seed(s, "errands", KIND);

        s.route("/notesccd/setCCdays", p -> {
            if (s.caller(p) == null) {
                return NotesApiServer.relogin();
            }
            Object days = countDays(p.get("FDate"), p.get("FTime"), p.get("TDate"), p.get("TTime"));
            if (days instanceof String) {
                return NotesApiServer.fail((String) days);
            }
            JsonObject o = NotesApiServer.ok("计算成功");
            o.addProperty("days", ((BigDecimal) days).toPlainString());
            return o;
        });

        s.route("/notesccd/notescreateCCD", p -> create(s, p, false));
        s.route("/notesccd/notescreatedwzgCCD", p -> create(s, p, true));

        s.route("/notesccd/checkCCQForApplyMan", p -> FormRoutes.tab(s, p, SERVER, DB, ROW_FIELDS, KIND));
    }

    private static Object create(NotesApiServer s, Map<String, String> p, boolean manager) {
        JsonObject u = s.caller(p);
        if (u == null) {
            return NotesApiServer.relogin();
        }
        String name = NotesApiServer.str(u, "username");
        String agent = p.getOrDefault("agentName", "").trim();
        String summary = p.getOrDefault("summary", "").trim();
        String place = p.getOrDefault("place", "").trim();
        String unknown = FormRoutes.agentUnknown(s, agent);
        if (unknown != null) {
            return NotesApiServer.fail(unknown);
        }
        if (agent.equals(name)) {
            return NotesApiServer.fail("出差人不能为代理人！");
        }
        if (summary.isEmpty()) {
            return NotesApiServer.fail("请填写出差事由");
        }
        if (place.isEmpty()) {
            return NotesApiServer.fail("请填写出差地点");
        }
        Object days = countDays(p.get("startdate"), p.get("startTime"), p.get("enddate"), p.get("endTime"));
        if (days instanceof String) {
            return NotesApiServer.fail((String) days);
        }
        BigDecimal counted = (BigDecimal) days;
        BigDecimal sent;
        try {
            sent = new BigDecimal(p.getOrDefault("days", "").trim());
        } catch (NumberFormatException ex) {
            return NotesApiServer.fail("出差天数不正确，请重新计算");
        }
        if (sent.compareTo(counted) != 0) {
            return NotesApiServer.fail("出差天数与起止时间不符，请重新计算");
        }
        if (counted.compareTo(BigDecimal.ONE) <= 0) {
            return NotesApiServer.fail("出差总天数必须大于1天,1天以内请填公出单！");
        }
        Object checked = FormRoutes.signFlow(s, u, p.getOrDefault("deptflow", ""), manager);
        if (checked instanceof JsonObject) {
            return checked;
        }
        String[] sign = (String[]) checked;

        JsonObject f = FormRoutes.newForm(s, u, KIND, sign[0]);
        f.addProperty("form", "frmCCD");
        f.addProperty("applyman", name);
        f.addProperty("applyname", name);
        f.addProperty("applyno", NotesApiServer.str(u, "jobnumber"));
        f.addProperty("applyunit", NotesApiServer.str(u, "ou2"));
        f.addProperty("plant", NotesApiServer.str(u, "ou1"));
        f.addProperty("costcenter", NotesApiServer.str(u, "dept"));
        f.addProperty("position", NotesApiServer.str(u, "position"));
        f.addProperty("agentname_1", agent);
        f.addProperty("summary_1", summary);
        f.addProperty("place", place);
        f.addProperty("pdate", p.get("startdate").trim());
        f.addProperty("fromtime_1", p.get("startTime").trim());
        f.addProperty("pdate2", p.get("enddate").trim());
        f.addProperty("endtime_1", p.get("endTime").trim());
        f.addProperty("days", counted.toPlainString());
        f.addProperty("deptflow", sign[1]);
        f.addProperty("nextsigner", sign[2]);
        f.addProperty("created", NotesApiServer.now());
        s.list("forms").add(f);
        return FormRoutes.created(f, SERVER, DB, "出差单");
    }

    /**
     * The trip's days (BigDecimal, e.g. 2.5) from dates yyyy/MM/dd and times HH:mm, or the refusal
     * message (String).
     */
    static Object countDays(String fDate, String fTime, String tDate, String tTime) {
        if (NotesApiServer.isEmpty(fDate) || NotesApiServer.isEmpty(fTime)
                || NotesApiServer.isEmpty(tDate) || NotesApiServer.isEmpty(tTime)) {
            return "请输入完整出差日期时间";
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd");
        SimpleDateFormat full = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        day.setLenient(false);
        full.setLenient(false);
        Date from;
        Date to;
        long fromDay;
        long toDay;
        try {
            from = full.parse(fDate.trim() + " " + fTime.trim());
            to = full.parse(tDate.trim() + " " + tTime.trim());
            fromDay = day.parse(fDate.trim()).getTime();
            toDay = day.parse(tDate.trim()).getTime();
        } catch (ParseException ex) {
            return "出差日期时间格式不正确";
        }
        if (!to.after(from)) {
            return "出差结束时间须晚于开始时间";
        }
        // whole calendar days, both ends counted (rounding absorbs a daylight-saving hour)
        long calendarDays = Math.round((toDay - fromDay) / 86400000.0) + 1;
        BigDecimal days = BigDecimal.valueOf(calendarDays);
        BigDecimal half = new BigDecimal("0.5");
        long noon = 12 * 60;
        if ((from.getTime() - fromDay) / 60000 >= noon) {
            days = days.subtract(half);
        }
        if ((to.getTime() - toDay) / 60000 <= noon) {
            days = days.subtract(half);
        }
        return days.stripTrailingZeros(); // toPlainString: "3", "2.5"
    }
}
