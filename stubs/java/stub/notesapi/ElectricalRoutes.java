// Electrical-safety area of the NotesAPI stand-in: task lists, QR look-up, edit / read / sign (/notesqsd/*), and the image file server (rawRoute for Services_Interface.imageurl).
package stub.notesapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

/**
 * Seed keys: {@code pcmDevices} (each device: key, system, pdsname, pno, sbno, sbname, beizhu),
 * {@code pcmTasks} (cut / restore forms: frmno, form "frmMain" = 切电单 or "frmSD" = 送电单, dutyman,
 * applyman, applyunit, zbzgdeptflow, devices [keys], operate / description / mage [one per device],
 * nextsigner, status "承办" | "复核" | "完成"), {@code pcmImages} (file name -> base64 bytes, what the
 * image file server holds).
 *
 * <p>A form is listed to its duty man under its stage (key "1" cut, "2" restore) while it is in hand.
 * Each device is operated once, with a photo and a note; operating the last device needs a reviewer
 * from the form's zbzgdeptflow. A finished cut form moves on to the restore stage (its cut records
 * kept under "cut"), a finished restore form leaves the lists.
 */
final class ElectricalRoutes {
    static final String SEP = "&#";
    /** Where uploaded pictures are served, under the server root. */
    static final String IMAGE_PATH = "/fastdfs/group1/M00/";

    static void register(NotesApiServer s) {
        // Fragment_PCmElectricalSafety: mobile, token, key -> PCmElectricalSafetyViewEntity
        s.route("/notesqsd/checkQSDForDutyMan", p -> {
            JsonObject u = s.caller(p);
            if (u == null) return NotesApiServer.relogin();
            String form = formOfKey(p.get("key"));
            if (form == null) return NotesApiServer.fail("参数key有误");
            JsonArray items = new JsonArray();
            for (JsonElement e : s.list("pcmTasks")) {
                JsonObject t = e.getAsJsonObject();
                if (form.equals(NotesApiServer.str(t, "form")) && "承办".equals(NotesApiServer.str(t, "status"))
                        && NotesApiServer.str(u, "username").equals(NotesApiServer.str(t, "dutyman"))) {
                    items.add(row(s, t));
                }
            }
            JsonObject o = NotesApiServer.ok(items.size() == 0 ? "暂无数据" : "获取成功");
            o.addProperty("db", "APDB/pcm/qiesongdian.nsf");
            o.addProperty("server", "127.0.0.1");
            o.add("checkitems", items);
            return o;
        });

        // ElectricalSafetyActivity: mobile, token, skey (the scanned text) -> QrCodeEntity
        s.route("/notesqsd/checkQRcode", p -> {
            if (s.caller(p) == null) return NotesApiServer.relogin();
            String skey = p.getOrDefault("skey", "").trim();
            if (skey.startsWith("{")) {
                try {
                    skey = NotesApiServer.str(JsonParser.parseString(skey).getAsJsonObject(), "key");
                } catch (RuntimeException bad) {
                    return NotesApiServer.fail("二维码内容无法识别");
                }
            }
            JsonObject d = device(s, skey);
            if (d == null) return NotesApiServer.fail("未找到此二维码对应的设备");
            JsonObject o = NotesApiServer.ok("查询成功");
            o.addProperty("qrcode", "系统：" + NotesApiServer.str(d, "system")
                    + "\n配电室：" + NotesApiServer.str(d, "pdsname")
                    + "\n盘号：" + NotesApiServer.str(d, "pno")
                    + "\n设备编号：" + NotesApiServer.str(d, "sbno")
                    + "\n设备名称：" + NotesApiServer.str(d, "sbname"));
            o.addProperty("dbbasis", "APDB/pcm/qiesongdian.nsf");
            o.addProperty("server", "127.0.0.1");
            return o;
        });

        // ElectricalSafetyFormEditActivity: mobile, token, key, frmNo, mage, description, number (1-based
        // device position), nextSigner (+ device info) -> CreatFormEntity
        s.route("/notesqsd/notesOperateQSD", p -> {
            JsonObject u = s.caller(p);
            if (u == null) return NotesApiServer.relogin();
            String form = formOfKey(p.get("key"));
            JsonObject t = null;
            for (JsonElement e : s.list("pcmTasks")) {
                JsonObject c = e.getAsJsonObject();
                if (NotesApiServer.str(c, "frmno").equals(p.getOrDefault("frmNo", "").trim())
                        && NotesApiServer.str(c, "form").equals(form) && "承办".equals(NotesApiServer.str(c, "status"))) {
                    t = c;
                }
            }
            if (t == null) return NotesApiServer.fail("未找到待办的切送电单");
            if (!NotesApiServer.str(u, "username").equals(NotesApiServer.str(t, "dutyman"))) {
                return NotesApiServer.fail("您不是此单的承办人，不能操作");
            }
            JsonArray operate = t.getAsJsonArray("operate");
            int n;
            try {
                n = Integer.parseInt(p.getOrDefault("number", "").trim());
            } catch (NumberFormatException bad) {
                n = 0;
            }
            if (n < 1 || n > operate.size()) return NotesApiServer.fail("设备序号有误");
            if ("1".equals(operate.get(n - 1).getAsString())) return NotesApiServer.fail("此设备已完成，不可重复操作");
            String mage = p.getOrDefault("mage", "").trim();
            String description = p.getOrDefault("description", "").trim();
            if (!isOurImage(s, mage)) return NotesApiServer.fail("请先上传照片");
            if (description.isEmpty()) return NotesApiServer.fail("请填写处理说明");
            int done = 0;
            for (JsonElement o : operate) done += "1".equals(o.getAsString()) ? 1 : 0;
            boolean last = done == operate.size() - 1;
            String nextSigner = p.getOrDefault("nextSigner", "").trim();
            if (last) {
                if (nextSigner.isEmpty()) return NotesApiServer.fail("请挑选复核人员");
                List<String> allowed = Arrays.asList(NotesApiServer.str(t, "zbzgdeptflow").split(","));
                for (String one : nextSigner.split(",")) {
                    if (!allowed.contains(one.trim())) return NotesApiServer.fail("复核人员" + one + "不在本单的知会主管中");
                }
            }
            operate.set(n - 1, new JsonPrimitive("1"));
            t.getAsJsonArray("description").set(n - 1, new JsonPrimitive(description));
            t.getAsJsonArray("mage").set(n - 1, new JsonPrimitive(mage));
            if (!last) return NotesApiServer.ok("第" + n + "台设备操作已提交");
            t.addProperty("nextsigner", nextSigner);
            if ("frmMain".equals(form)) {
                // 切电完成：转入送电承办，切电记录留存
                JsonObject cut = new JsonObject();
                cut.add("description", t.get("description"));
                cut.add("mage", t.get("mage"));
                cut.addProperty("nextsigner", nextSigner);
                cut.addProperty("finished", NotesApiServer.now());
                t.add("cut", cut);
                t.addProperty("form", "frmSD");
                t.add("operate", blanks(operate.size(), "0"));
                t.add("description", blanks(operate.size(), ""));
                t.add("mage", blanks(operate.size(), ""));
                return NotesApiServer.ok("切电单已提交" + nextSigner + "复核，转入送电承办");
            }
            t.addProperty("status", "完成");
            t.addProperty("finished", NotesApiServer.now());
            return NotesApiServer.ok("送电单已提交" + nextSigner + "复核");
        });

        // Image file server: a multipart "file" part in, {"httpUrl": host/path (no scheme)} out
        s.rawRoute(NotesApiServer.PREFIX + "/fastdfs/fastdfs/upload/file/sample", ex -> upload(s, ex));
        s.rawRoute(NotesApiServer.PREFIX + IMAGE_PATH, ex -> serve(s, ex));
    }

    /** Key "1" lists the cut forms, "2" the restore forms. */
    private static String formOfKey(String key) {
        if ("1".equals(key)) return "frmMain";
        if ("2".equals(key)) return "frmSD";
        return null;
    }

    private static JsonObject device(NotesApiServer s, String key) {
        for (JsonElement e : s.list("pcmDevices")) {
            if (NotesApiServer.str(e.getAsJsonObject(), "key").equals(key)) return e.getAsJsonObject();
        }
        return null;
    }

    /** One list row: per-device values joined with "&#" in the form's device order. */
    private static JsonObject row(NotesApiServer s, JsonObject t) {
        JsonArray keys = t.getAsJsonArray("devices");
        String[] fields = {"pdsname", "pno", "sbno", "sbname", "beizhu"};
        StringBuilder[] joined = new StringBuilder[fields.length];
        for (int i = 0; i < fields.length; i++) joined[i] = new StringBuilder();
        for (int k = 0; k < keys.size(); k++) {
            JsonObject d = device(s, keys.get(k).getAsString());
            for (int i = 0; i < fields.length; i++) {
                if (k > 0) joined[i].append(SEP);
                joined[i].append(NotesApiServer.str(d, fields[i]));
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("frmno", NotesApiServer.str(t, "frmno"));
        r.addProperty("form", NotesApiServer.str(t, "form"));
        r.addProperty("system", NotesApiServer.str(device(s, keys.get(0).getAsString()), "system"));
        for (int i = 0; i < fields.length; i++) r.addProperty(fields[i], joined[i].toString());
        r.addProperty("scankey", join(keys, null));
        r.addProperty("operate", join(t.getAsJsonArray("operate"), null));
        r.addProperty("description", join(t.getAsJsonArray("description"), null));
        r.addProperty("mage", join(t.getAsJsonArray("mage"), s.root()));
        r.addProperty("rowcount", String.valueOf(keys.size()));
        r.addProperty("dutyman", NotesApiServer.str(t, "dutyman"));
        r.addProperty("applyman", NotesApiServer.str(t, "applyman"));
        r.addProperty("applyunit", NotesApiServer.str(t, "applyunit"));
        r.addProperty("nextsigner", NotesApiServer.str(t, "nextsigner"));
        r.addProperty("zbzgdeptflow", NotesApiServer.str(t, "zbzgdeptflow"));
        return r;
    }

    /** Joins with "&#"; seeded picture paths (starting with "/") get the server root in front. */
    private static String join(JsonArray a, String root) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < a.size(); i++) {
            if (i > 0) b.append(SEP);
            String v = a.get(i).getAsString();
            b.append(root != null && v.startsWith("/") ? root + v : v);
        }
        return b.toString();
    }

    private static JsonArray blanks(int n, String v) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < n; i++) a.add(v);
        return a;
    }

    private static JsonObject images(NotesApiServer s) {
        JsonElement e = s.seed.get("pcmImages");
        if (e == null || !e.isJsonObject()) {
            e = new JsonObject();
            s.seed.add("pcmImages", e);
        }
        return e.getAsJsonObject();
    }

    /** True when the address names a picture this image server holds. */
    private static boolean isOurImage(NotesApiServer s, String url) {
        int i = url.indexOf(NotesApiServer.PREFIX + IMAGE_PATH);
        return i >= 0 && images(s).has(url.substring(i + (NotesApiServer.PREFIX + IMAGE_PATH).length()));
    }

    private static void upload(NotesApiServer s, HttpExchange ex) throws Exception {
        if (!"POST".equals(ex.getRequestMethod())) {
            NotesApiServer.send(ex, 405, "text/plain; charset=UTF-8", "POST only".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        byte[][] file = b < 0 ? null : filePart(body, type.substring(b + 9).replace("\"", "").trim());
        if (file == null || file[1].length == 0) {
            NotesApiServer.send(ex, 400, "text/plain; charset=UTF-8", "no file part".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String original = new String(file[0], StandardCharsets.UTF_8);
        String ext = original.lastIndexOf('.') >= 0 ? original.substring(original.lastIndexOf('.')).toLowerCase() : "";
        JsonObject store = images(s);
        String name = "qsd" + (store.size() + 1) + ext.replaceAll("[^.a-z0-9]", "");
        store.addProperty(name, Base64.getEncoder().encodeToString(file[1]));
        JsonObject o = new JsonObject();
        o.addProperty("httpUrl", s.root().substring("http://".length()) + IMAGE_PATH + name);
        NotesApiServer.send(ex, 200, "application/json; charset=UTF-8", NotesApiServer.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    /** {file name, bytes} of the part named "file"; null when there is none. */
    private static byte[][] filePart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        String delim = "--" + boundary;
        int at = text.indexOf(delim);
        while (at >= 0) {
            int headEnd = text.indexOf("\r\n\r\n", at);
            int next = text.indexOf("\r\n" + delim, headEnd < 0 ? at : headEnd);
            if (headEnd < 0 || next < 0) return null;
            String head = text.substring(at, headEnd);
            if (head.contains("name=\"file\"")) {
                int f = head.indexOf("filename=\"");
                String name = f < 0 ? "" : head.substring(f + 10, head.indexOf('"', f + 10));
                return new byte[][]{name.getBytes(StandardCharsets.ISO_8859_1),
                        Arrays.copyOfRange(body, headEnd + 4, next)};
            }
            at = text.indexOf(delim, next + 2);
        }
        return null;
    }

    private static void serve(NotesApiServer s, HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.indexOf(IMAGE_PATH) + IMAGE_PATH.length());
        JsonElement data = images(s).get(name);
        if (data == null) {
            NotesApiServer.send(ex, 404, "text/plain; charset=UTF-8", ("no such picture: " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] bytes = Base64.getDecoder().decode(data.getAsString());
        // the app names its JPEG-compressed pictures ".png" too: tell by the bytes
        String type = bytes.length > 1 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' ? "image/png"
                : bytes.length > 1 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8 ? "image/jpeg" : "application/octet-stream";
        NotesApiServer.send(ex, 200, type, bytes);
    }
}
