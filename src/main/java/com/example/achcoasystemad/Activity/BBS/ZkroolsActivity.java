/*
 * Turns the inherited QuestionnaireActivity list into a regulations list. It names the service and
 * its Notes database, view and server parameters. It parses each response into zBbbsListEntity to
 * produce the row titles. On a tap, it hands the chosen item's URL to ZBbbsWebviewActivity through
 * F.loadurl.
 */
package com.example.achcoasystemad.Activity.BBS;

import android.content.Intent;

import com.example.achcoasystemad.Activity.Common.QuestionnaireActivity;
import com.example.achcoasystemad.Entity.ZBbbsListEntity;
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.F;
import com.example.achcoasystemad.Utils.Services_Interface;
import com.example.achcoasystemad.Utils.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 规章制度列表：与公告相同，点击打开制度页面，下拉或加载更多时重新获取。
 */
public class ZkroolsActivity extends QuestionnaireActivity {
    /**
     * Holds the most recently parsed response. openItem indexes into its checkitems, so an index
     * is only valid against the titles built from that same response.
     */
    private ZBbbsListEntity zBbbsListEntity;

    @Override
    protected void initial() {
        // Does not call super.initial(); only the toolbar and the title are set here.
        initToolbar();
        setToolbarTitle(getString(R.string.title_regulatory));
    }

    @Override
    protected String address() {
        return Services_Interface.zkrools;
    }

    @Override
    protected Map<String, Object> params() {
        Map<String, Object> map = new HashMap<>();
        map.put("db", F.NOTES_DATABASE_Zkrools);
        map.put("db_vw", F.NOTES_VIEW_Zkrools);
        map.put("server", F.NOTES_SERVER_Zkrools);
        return map;
    }

    @Override
    protected List<String> titles(String response) {
        zBbbsListEntity = new Gson().fromJson(response, ZBbbsListEntity.class);
        List<String> titles = new ArrayList<>();
        // Any code other than 1 returns an empty title list and shows the server's message as a
        // toast.
        if (zBbbsListEntity.getCode() == 1) {
            for (ZBbbsListEntity.CheckitemsBean item : zBbbsListEntity.getCheckitems()) {
                titles.add(item.getSubject());
            }
        } else {
            ToastUtil.show(this, zBbbsListEntity.getMsg());
        }
        return titles;
    }

    @Override
    protected void openItem(int index) {
        // F.loadurl has to be set before the activity starts, because ZBbbsWebviewActivity reads
        // it in onCreate. The title extra overrides the F.bbsType fallback there.
        F.loadurl = zBbbsListEntity.getCheckitems().get(index).getUrl();
        startActivity(new Intent(this, ZBbbsWebviewActivity.class).putExtra("title", R.string.title_regulatory));
    }
}
