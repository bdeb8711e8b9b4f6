package com.example.achcoasystemad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.achcoasystemad.Activity.BBS.ZBbbsWebviewActivity;
import com.example.achcoasystemad.Activity.BBS.ZkroolsActivity;
import com.example.achcoasystemad.Utils.F;
import com.example.achcoasystemad.View.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The work tab's grid and the rules board it opens. */
public class WorkGridTest extends AppTestBase {

    @Test
    public void rulesBoardListsTheRulesAndOpensOne() {
        login("zhangsan", "123456");
        ZkroolsActivity rules = Robolectric.buildActivity(ZkroolsActivity.class).setup().get();
        XListView list = rules.findViewById(R.id.tv_selview);
        waitFor(() -> list.getAdapter().getCount() == 3 + 2);
        list.performItemClick(null, 1, 0);
        assertEquals(ZBbbsWebviewActivity.class.getName(), nextStarted(rules).getComponent().getClassName());
        assertTrue(F.loadurl.contains("board=rules"));
    }
}
