/*
 * Runs the electrical-safety task screens under Robolectric as a logged-in duty user. It covers
 * the two-tab task list, QR look-ups through the scanner activity, and editing one device of a cut
 * task with a photo taken, uploaded and signed off. It also covers the read-only form. Each test
 * starts from asDutyMan, which grants permissions, logs in and drains the activities the login
 * started, so later nextStarted calls see only this test's intents. The helpers find tab fragments
 * by the ViewPager tag, force a layout so RecyclerViews create children, and answer the scanner
 * and camera by handing results straight back to the asking activity. Assertions read the server's
 * pcmTasks JSON to see what the app stored.
 */
package com.example.achcoasystemad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.achcoasystemad.Activity.Common.ShowImageActivity;
import com.example.achcoasystemad.Activity.PCmaint.ElectricalSafetyActivity;
import com.example.achcoasystemad.Activity.PCmaint.ElectricalSafetyFormEditActivity;
import com.example.achcoasystemad.Activity.PCmaint.ElectricalSafetyFormReadActivity;
import com.example.achcoasystemad.Activity.PCmaint.ElectricalSafetySignActivity;
import com.example.achcoasystemad.Utils.F;
import com.example.achcoasystemad.Utils.OnMultiMinClickListener;
import com.example.achcoasystemad.Utils.Services_Interface;
import com.example.achcoasystemad.View.XListView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Electrical safety (切送电): task lists, QR look-up, edit with a photo, sign and submit, read back. */
public class ElectricalSafetyTest extends AppTestBase {

    @Before
    public void asDutyMan() {
        // Granted up front so the scan and camera paths run without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        login("张三", "123456");
        // Each getNextStartedActivity call removes one queued intent, so the loop ends once the
        // queue is empty.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the login's own screens: not this test's
        }
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void tabsListTheCallersCutAndRestoreTasks() {
        ElectricalSafetyActivity list = openList();
        // The cut tab is loaded further before its two tasks are read.
        loadMore((XListView) listView(list, 0));
        assertEquals(List.of("QSD-2024-0001", "QSD-2024-0002"), rows(list, 0));
        // Tab 1 holds the restore tasks.
        assertEquals(List.of("QSD-2024-0003"), rows(list, 1));
        View row = row(list, 0, 0);
        assertEquals("一号配电室", text(row, R.id.rl2_tvright));
        // The device cell joins the entries with commas, and the note cell keeps a trailing comma,
        // exactly as the list renders them.
        assertEquals("QF101/AP1,QF102/AP1", text(row, R.id.rl3_tvright));
        assertEquals("已断开QF101并挂牌,", text(row, R.id.rl4_tvright));
    }

    @Test
    public void toolbarScanLooksUpTheDeviceAndRefusesAnEmptyScan() {
        ElectricalSafetyActivity list = openList();
        // The toolbar scan button starts the scanner. scan answers it with JSON whose key names a
        // device.
        tap(list.findViewById(R.id.toolbarRightFrame));
        scan(list, "{\"key\":\"PDS01-AP1-02\"}");
        // The look-up answers asynchronously, so the test waits for the dialog to carry the
        // device's name.
        waitFor(() -> dialogMessage().contains("2#空压机电源"));
        assertTrue(dialogMessage().contains("设备编号：QF102"));

        tap(list.findViewById(R.id.toolbarRightFrame));
        // An empty scan is refused at once: the dialog is checked without any wait.
        scan(list, "");
        assertEquals("此二维码信息异常", dialogMessage());
    }

    @Test
    public void editWithPhotoSignAndSubmitMovesTheFormToRestore() throws Exception {
        ElectricalSafetyFormEditActivity edit = editFromRow(0, "PDS01-AP1-02");
        assertEquals("QF102", text(edit, R.id.tv_sbnumber));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.ll_sign).getVisibility()); // last device: a reviewer is needed
        takePhotoAndUpload(edit);
        waitForPicture(edit.findViewById(R.id.image)); // the preview shows the photo taken
        ((EditText) edit.findViewById(R.id.et_description)).setText("已断开QF102并挂牌");

        tap(edit.findViewById(R.id.iv_signflow));
        Intent ask = nextStarted(edit);
        ElectricalSafetySignActivity sign = open(ask, ElectricalSafetySignActivity.class);
        RecyclerView signers = sign.findViewById(R.id.recyclerView);
        // Layout is forced so the RecyclerView creates child views; before that getChildAt returns
        // null.
        layout(sign);
        assertEquals(2, signers.getAdapter().getItemCount());
        // Picks the second of the two reviewers offered.
        signers.getChildAt(1).performClick();
        shadowOf(edit).receiveResult(ask, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        assertEquals("赵六", text(edit, R.id.tv_signflow));

        tap(edit.findViewById(R.id.bt_apply));
        // Submission is confirmed by the dialog's message text.
        waitFor(() -> dialogMessage().equals("切电单已提交赵六复核，转入送电承办"));

        JsonObject task = task("QSD-2024-0001");
        // Index 1 of the cut arrays is the device edited here. Its mage entry is the uploaded
        // file's address on the image server.
        String photo = task.getAsJsonObject("cut").getAsJsonArray("mage").get(1).getAsString();
        assertTrue(photo, photo.startsWith(server.root() + "/fastdfs/group1/M00/"));
        // Fetching the stored address proves the server actually serves an image there.
        assertTrue(fetch(photo).startsWith("image/"));
        assertEquals("已断开QF102并挂牌", task.getAsJsonObject("cut").getAsJsonArray("description").get(1).getAsString());

        ElectricalSafetyActivity list = openList();
        // Finishing the last device moves the task from the cut tab to the restore tab.
        assertEquals(List.of("QSD-2024-0002"), rows(list, 0));
        assertEquals(List.of("QSD-2024-0001", "QSD-2024-0003"), rows(list, 1));
    }

    @Test
    public void readFormShowsOneRowPerDeviceAndOpensItsPhoto() throws Exception {
        ElectricalSafetyActivity list = openList();
        clickRow(list, 0, 0);
        // The row's menu entry for viewing starts the read-only form.
        tapMenu("查看切电单");
        ElectricalSafetyFormReadActivity read = open(nextStarted(list), ElectricalSafetyFormReadActivity.class);
        waitFor(() -> text(read, R.id.tv_tableCompany).equals("示例实业有限公司"));
        assertEquals("切电单", text(read, R.id.tv_tableName));
        RecyclerView rv = read.findViewById(R.id.rv);
        layout(read);
        // One child per device of the task.
        assertEquals(2, rv.getChildCount());
        assertEquals("已断开QF101并挂牌", text(rv.getChildAt(0), R.id.tv_description));

        rv.getChildAt(1).findViewById(R.id.image).performClick(); // no photo yet: nothing opens
        // nextStarted returning null shows that the click started nothing.
        assertNull(nextStarted(read));
        rv.getChildAt(0).findViewById(R.id.image).performClick();
        Intent show = nextStarted(read);
        assertEquals(ShowImageActivity.class.getName(), show.getComponent().getClassName());
        // The image address is handed over in the static F.showfilepath, so that field is what is
        // checked.
        assertEquals(server.root() + "/fastdfs/group1/M00/seed1.png", F.showfilepath);
        ShowImageActivity big = open(show, ShowImageActivity.class);
        assertEquals("image/png", fetch(F.showfilepath));
        waitForPicture(big.findViewById(R.id.iv_showimage));

        // The call icon opens a menu whose entry dials the row's phone number; the started intent
        // carries a tel: URI.
        rv.getChildAt(0).findViewById(R.id.iv_call).performClick();
        tapMenu("呼叫：13800000021");
        assertEquals(Uri.parse("tel:13800000021"), nextStarted(read).getData());
    }

    @Test
    public void readFormKeepsALastRowWhoseValuesAreEmpty() {
        for (JsonElement d : server.list("pcmDevices")) {
            // Blanking the second device's beizhu field checks that a row whose values are empty
            // is still drawn.
            if (d.getAsJsonObject().get("key").getAsString().equals("PDS01-AP1-02")) d.getAsJsonObject().addProperty("beizhu", "");
        }
        ElectricalSafetyFormReadActivity read = openRead(0);
        RecyclerView rv = read.findViewById(R.id.rv);
        layout(read);
        assertEquals(2, rv.getChildCount());
        assertEquals("", text(rv.getChildAt(1), R.id.tv_beizhu));
    }

    @Test
    public void readFormOfOneDeviceShowsItsNoteAndPhoto() {
        // Rewrites the second task to one finished device with a note and a relative photo path.
        // The address shown afterwards is the server root plus that path.
        JsonObject t = task("QSD-2024-0002");
        t.add("devices", JsonParser.parseString("[\"PDS02-AP3-01\"]"));
        t.add("operate", JsonParser.parseString("[\"1\"]"));
        t.add("description", JsonParser.parseString("[\"已断开QF301\"]"));
        t.add("mage", JsonParser.parseString("[\"/fastdfs/group1/M00/seed1.png\"]"));
        ElectricalSafetyFormReadActivity read = openRead(1);
        RecyclerView rv = read.findViewById(R.id.rv);
        layout(read);
        assertEquals("已断开QF301", text(rv.getChildAt(0), R.id.tv_description));
        rv.getChildAt(0).findViewById(R.id.image).performClick();
        assertEquals(ShowImageActivity.class.getName(), nextStarted(read).getComponent().getClassName());
        assertEquals(server.root() + "/fastdfs/group1/M00/seed1.png", F.showfilepath);
    }

    @Test
    public void uploadTheImageServerRefusesIsReportedAsFailed() throws Exception {
        // Points uploads at a path the image server refuses.
        Services_Interface.imageurl = server.root() + "/fastdfs/fastdfs/upload/file/none";
        ElectricalSafetyFormEditActivity edit = editFromRow(0, "PDS01-AP1-02");
        takePhoto(edit);
        tap(edit.findViewById(R.id.bt_upload));
        waitFor(() -> "照片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // The upload progress dialog is closed again after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void rowScanRefusesADeviceOfAnotherFormOrOneAlreadyDone() {
        ElectricalSafetyActivity list = openList();
        clickRow(list, 0, 0);
        tapMenu("编辑切电单");
        // A device that belongs to another task is refused with a dialog.
        scan(list, "{\"key\":\"PDS02-AP3-01\"}");
        assertEquals("此设备信息不存在于此表单内，请扫描正确的设备", dialogMessage());
        clickRow(list, 0, 0);
        tapMenu("编辑切电单");
        // In the seed data the task's first device is already done, so scanning it is refused too.
        scan(list, "{\"key\":\"PDS01-AP1-01\"}");
        assertEquals("此设备已完成，不可继续处理，请更换设备扫码操作", dialogMessage());
        // Neither refused scan starts the edit screen.
        assertNull(nextStarted(list));
    }

    @Test
    public void editRefusesAnIncompleteFormStepByStep() throws Exception {
        ElectricalSafetyFormEditActivity edit = editFromRow(0, "PDS01-AP1-02");
        tap(edit.findViewById(R.id.bt_apply));
        // Each apply tap reports the first missing step in order: photo, upload, description,
        // reviewer. Supplying one step reveals the next message.
        assertEquals("请先拍照，再点击上传", ShadowToast.getTextOfLatestToast());
        tap(edit.findViewById(R.id.bt_upload));
        assertEquals("请先拍照，再点击上传", ShadowToast.getTextOfLatestToast());
        takePhoto(edit);
        tap(edit.findViewById(R.id.bt_apply));
        assertEquals("请点击上传照片", ShadowToast.getTextOfLatestToast());
        upload(edit);
        tap(edit.findViewById(R.id.bt_apply));
        assertEquals("请填写处理说明", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_description)).setText("已断开");
        tap(edit.findViewById(R.id.bt_apply));
        assertEquals("请挑选复核人员", ShadowToast.getTextOfLatestToast());
        // Nothing was stored: the device's operate flag is still 0.
        assertEquals("0", task("QSD-2024-0001").getAsJsonArray("operate").get(1).getAsString());
    }

    @Test
    public void serverRefusesADeviceDoneMeanwhileAndAStaleLogin() throws Exception {
        ElectricalSafetyFormEditActivity edit = editFromRow(1, "PDS02-AP3-02");
        assertEquals(View.GONE, edit.findViewById(R.id.ll_sign).getVisibility()); // not the last device
        takePhotoAndUpload(edit);
        ((EditText) edit.findViewById(R.id.et_description)).setText("已断开QF302");
        // Marking the device done on the server after the edit screen opened makes the server, not
        // the screen, refuse the submit.
        task("QSD-2024-0002").getAsJsonArray("operate").set(1, new com.google.gson.JsonPrimitive("1"));
        tap(edit.findViewById(R.id.bt_apply));
        waitFor(() -> "此设备已完成，不可重复操作".equals(ShadowToast.getTextOfLatestToast()));
        // The edit screen stays open after the refusal, so the user can retry.
        assertFalse(edit.isFinishing());

        // A token the server does not accept makes the list load answer with the login-elsewhere
        // alert.
        F.token = "stale";
        openListWithoutWaiting();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "异地登录提醒".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
    }

    @Test
    public void aListThatFailsAfterItsScreenIsClosedIsLeftAlone() {
        // Runs the base class's check on this list screen.
        answersReachTheClosedScreen(ElectricalSafetyActivity.class, true);
    }

    // ------------------------------------------------------------------ helpers

    private ElectricalSafetyActivity openListWithoutWaiting() {
        // setup takes the activity through create, start and resume; the layout pass then gives
        // the pager's fragments their views.
        ElectricalSafetyActivity list = Robolectric.buildActivity(ElectricalSafetyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ElectricalSafetyActivity.class)).setup().get();
        layout(list);
        return list;
    }

    /** The task lists as the work grid opens them, both tabs loaded. */
    private ElectricalSafetyActivity openList() {
        ElectricalSafetyActivity list = openListWithoutWaiting();
        // A count above 2 in each tab means at least one data row beyond the header and footer.
        waitFor(() -> adapter(list, 0) != null && adapter(list, 1) != null
                && adapter(list, 0).getCount() > 2 && adapter(list, 1).getCount() > 2);
        return list;
    }

    private static ListView listView(ElectricalSafetyActivity a, int tab) {
        androidx.fragment.app.Fragment f = a.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + tab);
        // Returns null until the fragment and its view exist, which lets openList keep polling.
        return f == null || f.getView() == null ? null : f.getView().findViewById(R.id.tv_selview);
    }

    private static ListAdapter adapter(ElectricalSafetyActivity a, int tab) {
        ListView lv = listView(a, tab);
        return lv == null ? null : lv.getAdapter();
    }

    /** A data row's view (the list has a header row before the data and a footer after). */
    private static View row(ElectricalSafetyActivity a, int tab, int i) {
        ListView lv = listView(a, tab);
        // Assumes exactly one header row, so data row i is adapter position i + 1.
        return lv.getAdapter().getView(i + 1, null, lv);
    }

    private static List<String> rows(ElectricalSafetyActivity a, int tab) {
        List<String> frmnos = new ArrayList<>();
        // Subtracting 2 drops the header and footer. For example, a count of 4 reads rows 0 and 1.
        for (int i = 0; i < adapter(a, tab).getCount() - 2; i++) frmnos.add(text(row(a, tab, i), R.id.rl1_tvright));
        return frmnos;
    }

    private static void clickRow(ElectricalSafetyActivity a, int tab, int i) {
        ListView lv = listView(a, tab);
        // The click position is offset by the header as well, matching row.
        lv.performItemClick(row(a, tab, i), i + 1, 0);
    }

    /** The read-only form of cut task row i, opened from the row's menu. */
    private ElectricalSafetyFormReadActivity openRead(int i) {
        ElectricalSafetyActivity list = openList();
        clickRow(list, 0, i);
        tapMenu("查看切电单");
        return open(nextStarted(list), ElectricalSafetyFormReadActivity.class);
    }

    /** Edits a device of a cut task as a user does: the row's menu, then the device's code scanned. */
    private ElectricalSafetyFormEditActivity editFromRow(int i, String deviceKey) {
        ElectricalSafetyActivity list = openList();
        clickRow(list, 0, i);
        tapMenu("编辑切电单");
        // The row's edit entry starts the scanner, and the scanned key chooses which device of the
        // task is edited.
        scan(list, "{\"key\":\"" + deviceKey + "\"}");
        Intent next = nextStarted(list);
        assertEquals(ElectricalSafetyFormEditActivity.class.getName(), next.getComponent().getClassName());
        ElectricalSafetyFormEditActivity edit = open(next, ElectricalSafetyFormEditActivity.class);
        waitFor(() -> text(edit, R.id.tv_tableCompany).equals("示例实业有限公司"));
        return edit;
    }

    /** Answers the scanner the activity started by running the stand-in scanner with this text. */
    private static void scan(Activity from, String text) {
        Intent asked = nextStarted(from);
        assertEquals(CaptureActivity.class.getName(), asked.getComponent().getClassName());
        // The scanner is built from the asked intent with the text in EXTRA_SCAN_TEXT, and its
        // result is handed back to the asking activity.
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class,
                new Intent(asked).putExtra(CaptureActivity.EXTRA_SCAN_TEXT, text)).setup().get();
        shadowOf(from).receiveResult(asked, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    /** The camera: writes a small picture where the app asked for it. */
    private static void takePhoto(ElectricalSafetyFormEditActivity edit) throws Exception {
        tap(edit.findViewById(R.id.iv_take));
        tapMenu("拍照");
        Intent camera = nextStarted(edit);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The app names the output file in EXTRA_OUTPUT, and writing a JPEG there is what a camera
        // would do.
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // An 80 by 60 bitmap filled with one colour keeps the file small but decodable.
        Bitmap picture = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(30, 120, 200));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Files.write(new File(out.getPath()).toPath(), jpeg.toByteArray());
        // RESULT_OK with no data intent: the app reads the file it asked for.
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
    }

    private static void upload(ElectricalSafetyFormEditActivity edit) {
        tap(edit.findViewById(R.id.bt_upload));
        // The upload is asynchronous, so success is awaited through its toast.
        waitFor(() -> "照片上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void takePhotoAndUpload(ElectricalSafetyFormEditActivity edit) throws Exception {
        takePhoto(edit);
        upload(edit);
    }

    /** Waits until Glide has put a decoded picture into this view. */
    private static void waitForPicture(ImageView view) {
        // A width above 0 ensures a decoded bitmap, not an empty drawable, has arrived.
        waitFor(() -> view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() > 0);
    }

    private JsonObject task(String frmno) {
        for (JsonElement e : server.list("pcmTasks")) {
            if (e.getAsJsonObject().get("frmno").getAsString().equals(frmno)) return e.getAsJsonObject();
        }
        // An unknown task number fails the test instead of returning null.
        throw new AssertionError("no task " + frmno);
    }

    /** The content type the image file server answers for this address. */
    private static String fetch(String url) throws Exception {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // The answer must be 200 with a non-empty body; the response is closed by
            // try-with-resources.
            assertEquals(200, r.code());
            assertTrue(r.body().bytes().length > 0);
            return r.header("Content-Type");
        }
    }

    /** A tap a second after the last one (the app drops taps within a second of each other). */
    private static void tap(View v) {
        try {
            // Only OnMultiMinClickListener's static time is reset here.
            Field last = OnMultiMinClickListener.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        v.performClick();
    }

    /** Taps the entry of the bottom menu now showing. */
    private static void tapMenu(String entry) {
        // The bottom menu is the latest dialog, and its entries are found by their text.
        Dialog menu = ShadowDialog.getLatestDialog();
        View b = find(menu.getWindow().getDecorView(), entry);
        if (b == null) throw new AssertionError("no menu entry " + entry);
        b.performClick();
    }

    private static View find(View v, String label) {
        // A depth-first search that returns the first TextView whose text equals label, so a later
        // duplicate label is never reached.
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static String dialogMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Returns an empty string when no alert is showing, so callers compare without null checks
        // and waitFor keeps polling.
        return d == null || !d.isShowing() ? "" : String.valueOf(shadowOf(d).getMessage());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        // Measures and lays out the window at 1080 by 1920 pixels, so RecyclerViews attach
        // children before tests read getChildAt.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
