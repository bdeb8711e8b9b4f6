/*
 * Shows a pull-to-refresh list of questionnaire titles fetched with a Volley POST and opens the
 * chosen one in a web view. onCreate sets up the list and calls getdata; getdata merges params()
 * with the user's phone and token, posts to address(), and on success clears the adapter and
 * refills it from titles(). titles() also keeps the parsed entity in a field that openItem() later
 * indexes, so a tap always refers to the response that arrived last. A subclass changes the source
 * by overriding these four protected methods together.
 */
package com.example.achcoasystemad.Activity.Common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.achcoasystemad.Activity.BaseActivity;
import com.example.achcoasystemad.Entity.QuestionnaireListEntity;
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.F;
import com.example.achcoasystemad.Utils.HttpUtil;
import com.example.achcoasystemad.Utils.Services_Interface;
import com.example.achcoasystemad.Utils.ToastUtil;
import com.example.achcoasystemad.View.XListView;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问卷调查列表：点击打开问卷页面，下拉或加载更多时重新获取。
 * 规章制度列表（ZkroolsActivity）沿用本页，只换接口、参数、解析与打开方式。
 */
public class QuestionnaireActivity extends BaseActivity implements XListView.IXListViewListener {
    private XListView tvSelview;
    private ArrayAdapter<String> adapter;
    /**
     * Replaced by titles() on each response; null until the first response arrives.
     */
    private QuestionnaireListEntity questionnaireListEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zbbbs);
        initial();
        tvSelview = findViewById(R.id.tv_selview);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        tvSelview.setAdapter(adapter);
        tvSelview.setXListViewListener(this);
        tvSelview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Moves the list position back by one before indexing, so a tap at position 1
                // opens the first parsed item, index 0.
                openItem(position - 1);
            }
        });
        findViewById(R.id.bt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getdata();
    }

    @Override
    protected void initial() {
        super.initial();
        initToolbar();
        setToolbarTitle(getString(R.string.title_questionnaire));
    }

    /**
     * Endpoint used by getdata; params and titles must match what this address accepts and
     * returns.
     */
    protected String address() {
        return Services_Interface.questionnaire;
    }

    protected Map<String, Object> params() {
        Map<String, Object> map = new HashMap<>();
        // These three keys name the source the server reads from; getdata adds mobile and token on
        // top of them.
        map.put("db", F.NOTES_DATABASEquestionnaire);
        map.put("db_vw", F.NOTES_VIEWquestionnaire1);
        map.put("server", F.NOTES_SERVERquestionnaire);
        return map;
    }

    /** 解析返回并给出每行标题；code 不为 1 时提示并返回空表。 */
    protected List<String> titles(String response) {
        questionnaireListEntity = new Gson().fromJson(response, QuestionnaireListEntity.class);
        List<String> titles = new ArrayList<>();
        // Only code 1 fills the list; any other code shows the server's message and returns an
        // empty list, which getdata then displays as an empty screen.
        if (questionnaireListEntity.getCode() == 1) {
            for (QuestionnaireListEntity.CheckitemsBean item : questionnaireListEntity.getCheckitems()) {
                titles.add(item.getProject());
            }
        } else {
            ToastUtil.show(this, questionnaireListEntity.getMsg());
        }
        return titles;
    }

    protected void openItem(int index) {
        // Passes the chosen url through F.loadurlquestionnaire, which QuestionnaireWebviewActivity
        // reads as its page address.
        F.loadurlquestionnaire = questionnaireListEntity.getCheckitems().get(index).getUrl1();
        startActivity(new Intent(this, QuestionnaireWebviewActivity.class));
    }

    private void getdata() {
        Map<String, Object> map = params();
        // Added after params() so these two keys overwrite any same-named ones a subclass returns.
        map.put("mobile", F.phone);
        map.put("token", F.token);
        HttpUtil.getRequestQueue(this).add(new JsonObjectRequest(Request.Method.POST, address(),
                new JSONObject(map), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Clearing first replaces the list rather than appending, so a load-more shows the
                // same titles again instead of adding a page.
                adapter.clear();
                adapter.addAll(titles(response.toString()));
                // Called on both the success and the error path so the refresh indicator ends
                // whether the request succeeds or fails.
                tvSelview.stopRefresh();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                tvSelview.stopRefresh();
                // On failure the previous titles stay in place; only a toast reports the problem.
                ToastUtil.show(QuestionnaireActivity.this, getString(R.string.network_unavailable1));
            }
        }));
    }

    @Override
    public void onRefresh() {
        getdata();
    }

    @Override
    public void onLoadMore() {
        // Load more sends exactly the same request as refresh; no page number or offset is passed.
        getdata();
    }
}
