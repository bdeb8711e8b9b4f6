package com.example.achcoasystemad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.achcoasystemad.Activity.BBS.ZBbbsActivity;
import com.example.achcoasystemad.Activity.BBS.ZBbbsWebviewActivity;
import com.example.achcoasystemad.Activity.Base.HomeActivity;
import com.example.achcoasystemad.Activity.Base.LoginPageActivity;
import com.example.achcoasystemad.Activity.Common.QuestionnaireActivity;
import com.example.achcoasystemad.Activity.Common.QuestionnaireWebviewActivity;
import com.example.achcoasystemad.Utils.F;
import com.example.achcoasystemad.View.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The home tab: both notice boards, the questionnaires, and the screens they open. */
public class HomeTest extends AppTestBase {

    private HomeActivity home() {
        login("zhangsan", "123456");
        return Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
    }

    private static Intent tapRow(android.app.Activity from, ListView list, int position) {
        list.performItemClick(null, position, 0);
        return nextStarted(from);
    }

    @Test
    public void homeTabListsBothBoardsAndTheQuestionnairesAndOpensThem() {
        HomeActivity home = home();
        ListView zb = home.findViewById(R.id.tv_zbbbsview);
        ListView gs = home.findViewById(R.id.tv_companybbsview);
        ListView qn = home.findViewById(R.id.tv_questionnaireview);
        waitFor(() -> zb.getAdapter().getCount() == 3 && gs.getAdapter().getCount() == 2 && qn.getAdapter().getCount() == 2);

        Intent open = tapRow(home, zb, 0);
        assertEquals(ZBbbsWebviewActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(F.loadurl.contains("board=zbgg&id=2"));
        tapRow(home, gs, 1);
        assertTrue(F.loadurl.contains("board=gsgg"));
        open = tapRow(home, qn, 0);
        assertEquals(QuestionnaireWebviewActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(F.loadurlquestionnaire.contains("questionnairePage"));
    }

    @Test
    public void gridOpensTheBoardListWhichRefreshesAndOpensItsNotices() {
        HomeActivity home = home();
        RecyclerView grid = home.findViewById(R.id.recyclerView);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 800);
        click(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.linearLayout));
        Intent open = nextStarted(home);
        assertEquals(ZBbbsActivity.class.getName(), open.getComponent().getClassName());

        ZBbbsActivity board = open(open, ZBbbsActivity.class);
        XListView list = board.findViewById(R.id.tv_selview);
        waitFor(() -> list.getAdapter().getCount() == 2 + 2);
        board.onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> list.getAdapter().getCount() == 2 + 2);
        list.performItemClick(null, 1, 0);
        assertEquals(ZBbbsWebviewActivity.class.getName(), nextStarted(board).getComponent().getClassName());
        assertTrue(F.loadurl.contains("board=gsgg"));
    }

    @Test
    public void questionnaireListOpensAQuestionnaire() {
        login("zhangsan", "123456");
        QuestionnaireActivity page = Robolectric.buildActivity(QuestionnaireActivity.class).setup().get();
        XListView list = page.findViewById(R.id.tv_selview);
        waitFor(() -> list.getAdapter().getCount() == 2 + 2);
        list.performItemClick(null, 2, 0);
        assertEquals(QuestionnaireWebviewActivity.class.getName(), nextStarted(page).getComponent().getClassName());
    }

    @Test
    public void aSessionTakenOverElsewhereAsksToLogInAgain() {
        login("zhangsan", "123456");
        F.token = "stale";
        F.bbsType = "0";
        ZBbbsActivity board = Robolectric.buildActivity(ZBbbsActivity.class).setup().get();
        click(answerDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        assertEquals(LoginPageActivity.class.getName(), nextStarted(board).getComponent().getClassName());
    }
}
