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
import com.android.volley.toolbox.Volley;
import com.example.achcoasystemad.Activity.BaseActivity;
import com.example.achcoasystemad.Entity.QuestionnaireListEntity;
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.F;
import com.example.achcoasystemad.Utils.Services_Interface;
import com.example.achcoasystemad.Utils.ToastUtil;
import com.example.achcoasystemad.View.XListView;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 问卷调查列表：点击打开问卷页面，下拉或加载更多时重新获取。
 */
public class QuestionnaireActivity extends BaseActivity implements XListView.IXListViewListener {
    private XListView tvSelview;
    private ArrayAdapter<String> adapter;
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
                F.loadurlquestionnaire = questionnaireListEntity.getCheckitems().get(position - 1).getUrl1();
                startActivity(new Intent(QuestionnaireActivity.this, QuestionnaireWebviewActivity.class));
            }
        });
        findViewById(R.id.bt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getquestionnairedata();
    }

    @Override
    protected void initial() {
        super.initial();
        initToolbar();
        setToolbarTitle(getString(R.string.title_questionnaire));
    }

    private void getquestionnairedata() {
        Map<String, Object> map = new HashMap<>();
        map.put("db", F.NOTES_DATABASEquestionnaire);
        map.put("db_vw", F.NOTES_VIEWquestionnaire1);
        map.put("server", F.NOTES_SERVERquestionnaire);
        map.put("mobile", F.phone);
        map.put("token", F.token);
        Volley.newRequestQueue(this).add(new JsonObjectRequest(Request.Method.POST, Services_Interface.questionnaire,
                new JSONObject(map), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                questionnaireListEntity = new Gson().fromJson(response.toString(), QuestionnaireListEntity.class);
                adapter.clear();
                if (questionnaireListEntity.getCode() == 1) {
                    for (QuestionnaireListEntity.CheckitemsBean item : questionnaireListEntity.getCheckitems()) {
                        adapter.add(item.getProject());
                    }
                } else {
                    ToastUtil.show(QuestionnaireActivity.this, questionnaireListEntity.getMsg());
                }
                tvSelview.stopRefresh();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                tvSelview.stopRefresh();
                ToastUtil.show(QuestionnaireActivity.this, getString(R.string.network_unavailable1));
            }
        }));
    }

    @Override
    public void onRefresh() {
        getquestionnairedata();
    }

    @Override
    public void onLoadMore() {
        getquestionnairedata();
    }
}
