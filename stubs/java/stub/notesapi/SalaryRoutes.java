// Salary area of the NotesAPI stand-in: salary and bonus queries (/sap/ZPERSONAL_*) and the personal shift schedule (/main/noteshrSchedule).
package stub.notesapi;

import static stub.notesapi.NotesApiServer.fail;
import static stub.notesapi.NotesApiServer.isEmpty;
import static stub.notesapi.NotesApiServer.ok;
import static stub.notesapi.NotesApiServer.relogin;
import static stub.notesapi.NotesApiServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.Map;

/**
 * Seed "salary": one record per employee (empno = job number) and period: kind "xz" (monthly pay,
 * period yyyyMM: earnings, insurance, other deductions, attendance, note) or a bonus type "7003"
 * 年终奖金 / "7004" 奖励金 / "7005" 提成奖金 (period yyyy: items, deductions, paydate). Items are
 * [name, amount] pairs. Totals, income tax (monthly table after the 5000 threshold and insurance;
 * bonuses taxed alone at the rate of one twelfth) and the net pay are computed here.
 *
 * <p>Seed "schedules": per employee a shift rotation {empno, from (yyyy-MM-dd), cycle[...]}; the
 * shift of a day is cycle[days since from % cycle length], none before from.
 *
 * <p>Every query needs the caller's current login token (else code 9) and may only ask for the
 * caller's own job number.
 */
final class SalaryRoutes {
    private static final BigDecimal THRESHOLD = new BigDecimal("5000");
    /** Monthly income tax table: upper bound of the taxable amount, rate, quick deduction. */
    private static final String[][] TAX_TABLE = {
            {"3000", "0.03", "0"}, {"12000", "0.10", "210"}, {"25000", "0.20", "1410"},
            {"35000", "0.25", "2660"}, {"55000", "0.30", "4410"}, {"80000", "0.35", "7160"},
            {null, "0.45", "15160"}};

    static void register(NotesApiServer s) {
        // SalaryPersonalXZEntity {code, msg, details[{title, data, subproject[{subtitle, subdata}]}]}
        // params: year (yyyyMM), empno, mobile, token
        s.route("/sap/ZPERSONAL_XZCX", p -> {
            JsonObject u = s.caller(p);
            if (u == null) return relogin();
            String refused = checkEmpno(u, p);
            if (refused != null) return fail(refused);
            String period = p.getOrDefault("year", "").trim();
            if (!period.matches("\\d{4}(0[1-9]|1[0-2])")) return fail("查询年月格式不正确");
            JsonObject r = record(s, str(u, "jobnumber"), "xz", period);
            if (r == null) return fail(period.substring(0, 4) + "年" + period.substring(4) + "月暂无工资数据");

            BigDecimal gross = sum(r, "earnings");
            BigDecimal insurance = sum(r, "insurance");
            BigDecimal other = sum(r, "other");
            BigDecimal taxable = gross.subtract(insurance).subtract(THRESHOLD).max(BigDecimal.ZERO);
            String[] bracket = bracket(taxable);
            BigDecimal tax = tax(taxable, bracket);
            BigDecimal net = gross.subtract(insurance).subtract(tax).subtract(other);

            JsonArray details = new JsonArray();
            details.add(group("应发工资", money(gross), items(r, "earnings")));
            details.add(group("社保公积金", money(insurance), items(r, "insurance")));
            JsonArray taxItems = new JsonArray();
            taxItems.add(sub("应纳税所得额", money(taxable)));
            taxItems.add(sub("税率", new BigDecimal(bracket[1]).movePointRight(2).stripTrailingZeros().toPlainString() + "%"));
            taxItems.add(sub("速算扣除数", money(new BigDecimal(bracket[2]))));
            details.add(group("个人所得税", money(tax), taxItems));
            details.add(group("其他扣款", money(other), items(r, "other")));
            details.add(group("实发工资", money(net), new JsonArray()));
            details.add(group("考勤", "", items(r, "attendance")));
            JsonArray note = new JsonArray();
            note.add(sub("", str(r, "note")));
            details.add(group("备注", "", note));
            JsonObject o = ok("查询成功");
            o.add("details", details);
            return o;
        });

        // SalaryPersonalBonusNZJEntity, same shape. params: year (yyyy), empno, BType, mobile, token
        s.route("/sap/ZPERSONAL_BONUSNEW", p -> {
            JsonObject u = s.caller(p);
            if (u == null) return relogin();
            Bonus b = bonus(s, u, p);
            if (b.refused != null) return fail(b.refused);

            JsonArray details = new JsonArray();
            details.add(group("应发奖金", money(b.gross), items(b.r, "items")));
            details.add(group("扣款", money(b.deductions), items(b.r, "deductions")));
            JsonArray pay = new JsonArray();
            pay.add(sub("奖金类型", b.name));
            pay.add(sub("所属年度", b.year));
            pay.add(sub("发放日期", str(b.r, "paydate")));
            details.add(group("发放信息", str(b.r, "paydate"), pay));
            details.add(group("个人所得税", money(b.tax), new JsonArray()));
            details.add(group("实发奖金", money(b.net), new JsonArray()));
            JsonObject o = ok("查询成功");
            o.add("details", details);
            return o;
        });

        // SalaryPersonalBonusEntity {code, msg, result1..result7}: the same bonus as lines of text.
        // params: year (yyyy), empno, BType, mobile, token
        s.route("/sap/ZPERSONAL_BONUS", p -> {
            JsonObject u = s.caller(p);
            if (u == null) return relogin();
            Bonus b = bonus(s, u, p);
            if (b.refused != null) return fail(b.refused);
            JsonObject o = ok("查询成功");
            o.addProperty("result1", "姓名：" + str(u, "username") + "（" + str(u, "jobnumber") + "）");
            o.addProperty("result2", "年度：" + b.year + " " + b.name);
            o.addProperty("result3", "应发奖金：" + money(b.gross));
            o.addProperty("result4", "个人所得税：" + money(b.tax));
            o.addProperty("result5", "实发奖金 ");
            o.addProperty("result6", money(b.net));
            o.addProperty("result7", "元");
            return o;
        });

        // HRScheduleEntity {code, msg, details[{day, schedule}]}, every day of the month in order.
        // params: year (yyyy), month (MM), empno, mobile, token, OU1, costCenter
        s.route("/main/noteshrSchedule", p -> {
            JsonObject u = s.caller(p);
            if (u == null) return relogin();
            String refused = checkEmpno(u, p);
            if (refused != null) return fail(refused);
            YearMonth ym;
            try {
                ym = YearMonth.of(Integer.parseInt(p.getOrDefault("year", "").trim()),
                        Integer.parseInt(p.getOrDefault("month", "").trim()));
            } catch (RuntimeException e) {
                return fail("查询年月格式不正确");
            }
            JsonObject rota = null;
            for (JsonElement e : s.list("schedules")) {
                if (str(u, "jobnumber").equals(str(e.getAsJsonObject(), "empno"))) rota = e.getAsJsonObject();
            }
            String none = ym.getYear() + "年" + ym.getMonthValue() + "月暂无排班";
            if (rota == null) return fail(none);
            LocalDate from = LocalDate.parse(str(rota, "from"));
            JsonArray cycle = rota.getAsJsonArray("cycle");
            if (ym.atEndOfMonth().isBefore(from) || cycle == null || cycle.size() == 0) return fail(none);
            JsonArray details = new JsonArray();
            for (int d = 1; d <= ym.lengthOfMonth(); d++) {
                long n = ChronoUnit.DAYS.between(from, ym.atDay(d));
                JsonObject day = new JsonObject();
                day.addProperty("day", String.valueOf(d));
                day.addProperty("schedule", n < 0 ? "" : cycle.get((int) (n % cycle.size())).getAsString());
                details.add(day);
            }
            JsonObject o = ok("获取排班成功");
            o.add("details", details);
            return o;
        });
    }

    /** One bonus looked up and computed, or the reason it is refused. */
    private static final class Bonus {
        String refused;
        JsonObject r;
        String year;
        String name;
        BigDecimal gross;
        BigDecimal deductions;
        BigDecimal tax;
        BigDecimal net;
    }

    private static Bonus bonus(NotesApiServer s, JsonObject u, Map<String, String> p) {
        Bonus b = new Bonus();
        b.refused = checkEmpno(u, p);
        if (b.refused != null) return b;
        b.year = p.getOrDefault("year", "").trim();
        if (!b.year.matches("\\d{4}")) {
            b.refused = "查询年份格式不正确";
            return b;
        }
        String type = p.getOrDefault("BType", "").trim();
        switch (type) {
            case "7003": b.name = "年终奖金"; break;
            case "7004": b.name = "奖励金"; break;
            case "7005": b.name = "提成奖金"; break;
            default:
                b.refused = "奖金类型不正确";
                return b;
        }
        b.r = record(s, str(u, "jobnumber"), type, b.year);
        if (b.r == null) {
            b.refused = b.year + "年暂无" + b.name + "数据";
            return b;
        }
        b.gross = sum(b.r, "items");
        b.deductions = sum(b.r, "deductions");
        BigDecimal taxable = b.gross.subtract(b.deductions).max(BigDecimal.ZERO);
        String[] bracket = bracket(taxable.divide(new BigDecimal("12"), 2, RoundingMode.HALF_UP));
        b.tax = tax(taxable, bracket);
        b.net = b.gross.subtract(b.deductions).subtract(b.tax);
        return b;
    }

    /** null when the caller asks for their own job number (or names none), else the refusal. */
    private static String checkEmpno(JsonObject u, Map<String, String> p) {
        String empno = p.get("empno");
        if (!isEmpty(empno) && !empno.trim().equals(str(u, "jobnumber"))) return "只能查询本人信息";
        return null;
    }

    private static JsonObject record(NotesApiServer s, String empno, String kind, String period) {
        for (JsonElement e : s.list("salary")) {
            JsonObject r = e.getAsJsonObject();
            if (empno.equals(str(r, "empno")) && kind.equals(str(r, "kind")) && period.equals(str(r, "period"))) return r;
        }
        return null;
    }

    private static String[] bracket(BigDecimal monthlyTaxable) {
        for (String[] b : TAX_TABLE) {
            if (b[0] == null || monthlyTaxable.compareTo(new BigDecimal(b[0])) <= 0) return b;
        }
        return TAX_TABLE[TAX_TABLE.length - 1];
    }

    private static BigDecimal tax(BigDecimal taxable, String[] bracket) {
        if (taxable.signum() <= 0) return BigDecimal.ZERO;
        return taxable.multiply(new BigDecimal(bracket[1])).subtract(new BigDecimal(bracket[2])).max(BigDecimal.ZERO);
    }

    private static BigDecimal sum(JsonObject r, String field) {
        BigDecimal total = BigDecimal.ZERO;
        JsonArray a = r.getAsJsonArray(field);
        if (a != null) {
            for (JsonElement e : a) total = total.add(new BigDecimal(e.getAsJsonArray().get(1).getAsString()));
        }
        return total;
    }

    /** The record's [name, value] pairs as subproject rows. */
    private static JsonArray items(JsonObject r, String field) {
        JsonArray out = new JsonArray();
        JsonArray a = r.getAsJsonArray(field);
        if (a != null) {
            for (JsonElement e : a) out.add(sub(e.getAsJsonArray().get(0).getAsString(), e.getAsJsonArray().get(1).getAsString()));
        }
        return out;
    }

    private static JsonObject group(String title, String data, JsonArray subproject) {
        JsonObject g = new JsonObject();
        g.addProperty("title", title);
        g.addProperty("data", data);
        g.add("subproject", subproject);
        return g;
    }

    private static JsonObject sub(String subtitle, String subdata) {
        JsonObject o = new JsonObject();
        o.addProperty("subtitle", subtitle);
        o.addProperty("subdata", subdata);
        return o;
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
