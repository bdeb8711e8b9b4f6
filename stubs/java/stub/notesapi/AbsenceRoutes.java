// Leave area of the NotesAPI stand-in: leave and public-errand forms (/notes2/*: agent check, hour calculation, filing, listing); voiding is FormRoutes' /notesccd/notessetzuofei.
package stub.notesapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Leave forms (kind "QJ", form "frmMain") and public-errand forms (kind "GCD", form "frmGCD") live
 * in s.list("forms") like every filed form. Seed: the top-level "absences" array, copied into
 * "forms" at start (each gets an id; frmno as seeded).
 *
 * <p>Working hours: a person's shift of a day comes from seed "schedules" (the rotation that the
 * schedule screen shows, {empno, from, cycle[...]}); seed "absenceShiftHours" gives each shift's
 * working periods ("HH:mm-HH:mm", within the day). A shift not listed there (休息) is a day off.
 * Without a rotation (or before its start) the shift is "常日班" Monday to Friday, weekends off.
 * Seed "absenceTypes" lists the leave types; a public errand's type is "公出".
 *
 * <ul>
 *   <li>/notes2/Dlrjiandang (applyName, AgentName) -&gt; MsgUtilsEntity {code, msg}: code 1 when
 *   the agent may stand in, code 0 with the reason (unknown, the applicant, left the company,
 *   a shared account).</li>
 *   <li>/notes2/calculateHrScheduleHours (startTimeymd, startTime, endTimeymd, endTime, type:
 *   comma-joined, one entry per row, dates yyyy/MM/dd, times HH:mm; token) -&gt;
 *   HRAbsenceFormCelTimesEntity {code, msg, totalhours, details[{hours}], offdayssingle[dates],
 *   offdaysmsg}: each row's hours are the working periods of each day between its start and end.</li>
 *   <li>/notes2/notescreateQJ (non-manager; JSON body, deptflow's last name must be the applicant's
 *   department manager) and /notes2/notescreatedwzgQJ (the department manager, no flow); frm "1"
 *   leave, "2" public errand (one day, type 公出) -&gt; CreatFormEntity {code, msg, frmno, server,
 *   db, formname, docid}. The hours are counted again from the rows sent and must equal the
 *   "hours" and "TotalRestHours" sent. A non-manager's form is "签核中" with the first name of the
 *   flow as next signer; a manager's needs no department signature and is "已归档".</li>
 *   <li>/notes2/checkQJForApplyMan (key 1 签核中, 2 已归档, 3 已退回, 4 all of the caller's leave
 *   and errand forms, voided ones too) -&gt; HRAbsenceViewEntity {code, msg, server, db,
 *   checkitems[...]}; tabs 1 to 3 leave voided forms out.</li>
 * </ul>
 */
final class AbsenceRoutes {
    static final String KIND_LEAVE = "QJ";
    static final String KIND_ERRAND = "GCD";
    private static final String SERVER = "dn3.notes.example";
    private static final String DB = "APDB/hr/Xqjd.nsf";
    private static final String ERRAND_TYPE = "公出";
    private static final String DAY_SHIFT = "常日班";
    /** Fields of HRAbsenceViewEntity.CheckitemsBean, as stored on each form (frmstate is the status). */
    private static final String[] ROW_FIELDS = {"cancelabsence", "applyman", "applyname", "applyunit", "applytitle",
            "agentman", "tdate", "fdate", "ttime", "ftime", "hours", "type", "daysdescription", "nextsigner", "frmno",
            "totalresthours", "applyno", "form"};
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("uuuu/MM/dd").withResolverStyle(ResolverStyle.STRICT);

    static void register(NotesApiServer s) {
        FormRoutes.seed(s, "absences", null);

        s.route("/notes2/Dlrjiandang", p -> {
            String refused = agentRefused(s, p.getOrDefault("applyName", "").trim(), p.getOrDefault("AgentName", "").trim());
            return refused == null ? NotesApiServer.ok("可以代理") : NotesApiServer.fail(refused);
        });

        s.route("/notes2/calculateHrScheduleHours", p -> {
            JsonObject u = s.caller(p);
            if (u == null) {
                return NotesApiServer.relogin();
            }
            Object hours = count(s, u, p.get("startTimeymd"), p.get("startTime"), p.get("endTimeymd"), p.get("endTime"),
                    p.get("type"), null);
            if (hours instanceof String) {
                return NotesApiServer.fail((String) hours);
            }
            Counted c = (Counted) hours;
            JsonObject o = NotesApiServer.ok("计算成功");
            o.addProperty("totalhours", c.total.toPlainString());
            JsonArray details = new JsonArray();
            for (BigDecimal h : c.rows) {
                JsonObject d = new JsonObject();
                d.addProperty("hours", h.toPlainString());
                details.add(d);
            }
            o.add("details", details);
            JsonArray off = new JsonArray();
            c.offDays.forEach(off::add);
            o.add("offdayssingle", off);
            o.addProperty("offdaysmsg", c.offDays.isEmpty() ? "" : "所选期间含休息日：" + String.join("、", c.offDays) + "，休息日不计时数");
            return o;
        });

        s.route("/notes2/notescreateQJ", p -> create(s, p, false));
        s.route("/notes2/notescreatedwzgQJ", p -> create(s, p, true));

        s.route("/notes2/checkQJForApplyMan", p -> FormRoutes.tab(s, p, SERVER, DB, ROW_FIELDS, KIND_LEAVE, KIND_ERRAND));
    }

    /** null when agent may stand in for applicant, else the reason. */
    private static String agentRefused(NotesApiServer s, String applicant, String agent) {
        String unknown = FormRoutes.agentUnknown(s, agent);
        if (unknown != null) {
            return unknown;
        }
        JsonObject a = s.user(agent);
        if (NotesApiServer.str(a, "username").equals(applicant)) {
            return "请假人不能为代理人！";
        }
        if ("1".equals(NotesApiServer.str(a, "quit"))) {
            return "代理人" + agent + "已离职";
        }
        if (agent.contains("公用")) {
            return "请假代理人请勿挑选公用账号!";
        }
        return null;
    }

    private static Object create(NotesApiServer s, Map<String, String> p, boolean manager) {
        JsonObject u = s.caller(p);
        if (u == null) {
            return NotesApiServer.relogin();
        }
        String name = NotesApiServer.str(u, "username");
        boolean errand = "2".equals(p.getOrDefault("frm", "").trim());
        String what = errand ? "公出" : "请假";
        String agent = p.getOrDefault("agentMan", "").trim();
        String refused = agentRefused(s, name, agent);
        if (refused != null) {
            return NotesApiServer.fail(refused);
        }
        String reason = p.getOrDefault("daysDescription", "").trim();
        if (reason.isEmpty()) {
            return NotesApiServer.fail("请填写申请事由");
        }
        Object counted = count(s, u, p.get("fDate"), p.get("fTime"), p.get("tDate"), p.get("tTime"), p.get("type"),
                errand ? Boolean.TRUE : Boolean.FALSE);
        if (counted instanceof String) {
            return NotesApiServer.fail((String) counted);
        }
        Counted c = (Counted) counted;
        String[] sentHours = p.getOrDefault("hours", "").split(",", -1);
        if (sentHours.length != c.rows.size()) {
            return NotesApiServer.fail("请将" + what + "项次填写完整");
        }
        try {
            for (int i = 0; i < sentHours.length; i++) {
                if (new BigDecimal(sentHours[i].trim()).compareTo(c.rows.get(i)) != 0) {
                    return NotesApiServer.fail("第" + (i + 1) + "行" + what + "时数与起止时间不符，请重新计算时数");
                }
            }
            if (new BigDecimal(p.getOrDefault("TotalRestHours", "").trim()).compareTo(c.total) != 0) {
                return NotesApiServer.fail(what + "总时数与项次不符，请重新计算时数");
            }
        } catch (NumberFormatException ex) {
            return NotesApiServer.fail(what + "时数不正确，请重新计算时数");
        }
        if (c.total.signum() <= 0) {
            return NotesApiServer.fail("所选期间没有上班时数，请确认" + what + "日期");
        }
        Object checked = FormRoutes.signFlow(s, u, p.getOrDefault("deptflow", ""), manager);
        if (checked instanceof JsonObject) {
            return checked;
        }
        String[] sign = (String[]) checked;

        List<String> hours = new ArrayList<>();
        for (BigDecimal h : c.rows) {
            hours.add(h.toPlainString());
        }
        JsonObject f = FormRoutes.newForm(s, u, errand ? KIND_ERRAND : KIND_LEAVE, sign[0]);
        f.addProperty("form", errand ? "frmGCD" : "frmMain");
        f.addProperty("applyman", name);
        f.addProperty("applyname", name);
        f.addProperty("applyno", NotesApiServer.str(u, "jobnumber"));
        f.addProperty("applyunit", NotesApiServer.str(u, "ou2"));
        f.addProperty("applytitle", NotesApiServer.str(u, "position"));
        f.addProperty("agentman", NotesApiServer.str(s.user(agent), "username"));
        f.addProperty("daysdescription", reason);
        f.addProperty("cancelabsence", "1".equals(p.getOrDefault("CancelAbsence", "").trim()) ? "1" : "0");
        f.addProperty("fdate", String.join(",", c.fDates));
        f.addProperty("ftime", String.join(",", c.fTimes));
        f.addProperty("tdate", String.join(",", c.tDates));
        f.addProperty("ttime", String.join(",", c.tTimes));
        f.addProperty("type", String.join(",", c.types));
        f.addProperty("hours", String.join(",", hours));
        f.addProperty("totalresthours", c.total.toPlainString());
        f.addProperty("deptflow", sign[1]);
        f.addProperty("nextsigner", sign[2]);
        f.addProperty("created", NotesApiServer.now());
        s.list("forms").add(f);
        return FormRoutes.created(f, SERVER, DB, errand ? "公出单" : "请假单");
    }

    /** The rows as sent (trimmed) and the hours counted for each. */
    private static final class Counted {
        final List<String> fDates = new ArrayList<>();
        final List<String> fTimes = new ArrayList<>();
        final List<String> tDates = new ArrayList<>();
        final List<String> tTimes = new ArrayList<>();
        final List<String> types = new ArrayList<>();
        final List<BigDecimal> rows = new ArrayList<>();
        final List<String> offDays = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
    }

    /**
     * Counts each row's working hours (Counted), or returns the refusal message (String). errand:
     * null for the calculation (either kind), TRUE for a public errand (one day, type 公出), FALSE
     * for a leave (a leave type).
     */
    private static Object count(NotesApiServer s, JsonObject u, String fDate, String fTime, String tDate, String tTime,
                                String type, Boolean errand) {
        String[][] cols = new String[5][];
        String[] sent = {fDate, fTime, tDate, tTime, type};
        for (int i = 0; i < 5; i++) {
            cols[i] = sent[i] == null ? new String[]{""} : sent[i].split(",", -1);
            if (cols[i].length != cols[0].length) {
                return "请将项次填写完整";
            }
        }
        Counted c = new Counted();
        for (int r = 0; r < cols[0].length; r++) {
            String row = "第" + (r + 1) + "行";
            String fd = cols[0][r].trim();
            String ft = cols[1][r].trim();
            String td = cols[2][r].trim();
            String tt = cols[3][r].trim();
            String ty = cols[4][r].trim();
            if (fd.isEmpty() || ft.isEmpty() || td.isEmpty() || tt.isEmpty() || ty.isEmpty()) {
                return "请将" + row + "项次填写完整";
            }
            LocalDate from;
            LocalDate to;
            try {
                from = LocalDate.parse(fd, DAY);
                to = LocalDate.parse(td, DAY);
            } catch (DateTimeParseException ex) {
                return row + "日期格式不正确";
            }
            int fm = minutes(ft);
            int tm = minutes(tt);
            if (fm < 0 || tm < 0) {
                return row + "时间格式不正确";
            }
            if (!to.isAfter(from) && (to.isBefore(from) || tm <= fm)) {
                return row + "结束时间须晚于开始时间";
            }
            if (Boolean.TRUE.equals(errand)) {
                if (!ERRAND_TYPE.equals(ty)) {
                    return "公出单类别须为" + ERRAND_TYPE;
                }
                if (!from.equals(to)) {
                    return "只能填写一天公出！";
                }
            } else if (Boolean.FALSE.equals(errand) && !contains(s.list("absenceTypes"), ty)) {
                return row + "请假类别不正确";
            }
            long minutes = 0;
            for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
                JsonArray periods = periods(s, u, d);
                if (periods == null) {
                    String off = d.format(DAY);
                    if (!c.offDays.contains(off)) {
                        c.offDays.add(off);
                    }
                    continue;
                }
                int lo = d.equals(from) ? fm : 0;
                int hi = d.equals(to) ? tm : 24 * 60;
                for (JsonElement e : periods) {
                    String[] ends = e.getAsString().split("-");
                    int ps = minutes(ends[0].trim());
                    int pe = minutes(ends[1].trim());
                    minutes += Math.max(0, Math.min(hi, pe) - Math.max(lo, ps));
                }
            }
            BigDecimal h = BigDecimal.valueOf(minutes).divide(BigDecimal.valueOf(60), 2, RoundingMode.HALF_UP).stripTrailingZeros();
            if (h.signum() == 0) {
                h = BigDecimal.ZERO;
            }
            c.fDates.add(fd);
            c.fTimes.add(ft);
            c.tDates.add(td);
            c.tTimes.add(tt);
            c.types.add(ty);
            c.rows.add(h);
            c.total = c.total.add(h);
        }
        if (c.total.signum() == 0) {
            c.total = BigDecimal.ZERO;
        }
        return c;
    }

    /** The working periods of the user's shift that day, or null for a day off. */
    private static JsonArray periods(NotesApiServer s, JsonObject u, LocalDate d) {
        String shift = null;
        for (JsonElement e : s.list("schedules")) {
            JsonObject rota = e.getAsJsonObject();
            JsonArray cycle = rota.getAsJsonArray("cycle");
            if (!NotesApiServer.str(u, "jobnumber").equals(NotesApiServer.str(rota, "empno")) || cycle == null || cycle.size() == 0) {
                continue;
            }
            long n = ChronoUnit.DAYS.between(LocalDate.parse(NotesApiServer.str(rota, "from")), d);
            if (n >= 0) {
                shift = cycle.get((int) (n % cycle.size())).getAsString();
            }
        }
        if (shift == null) {
            if (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY) {
                return null;
            }
            shift = DAY_SHIFT;
        }
        JsonElement hours = s.seed.get("absenceShiftHours");
        JsonElement periods = hours != null && hours.isJsonObject() ? hours.getAsJsonObject().get(shift) : null;
        return periods != null && periods.isJsonArray() && periods.getAsJsonArray().size() > 0 ? periods.getAsJsonArray() : null;
    }

    /** Minutes since midnight of "HH:mm" ("23:59" and "24:00" are the end of the day), or -1. */
    private static int minutes(String hm) {
        if (!hm.matches("\\d{2}:\\d{2}")) {
            return -1;
        }
        int h = Integer.parseInt(hm.substring(0, 2));
        int m = Integer.parseInt(hm.substring(3));
        if (h == 23 && m == 59 || h == 24 && m == 0) {
            return 24 * 60;
        }
        return h > 23 || m > 59 ? -1 : h * 60 + m;
    }

    private static boolean contains(JsonArray a, String value) {
        for (JsonElement e : a) {
            if (value.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }
}
