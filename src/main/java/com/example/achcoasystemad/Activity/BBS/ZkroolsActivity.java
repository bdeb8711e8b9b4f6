package com.example.achcoasystemad.Activity.BBS;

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
import com.example.achcoasystemad.Entity.ZBbbsListEntity;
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
 * 规章制度列表：与公告相同，点击打开制度页面，下拉或加载更多时重新获取。
 */
public class ZkroolsActivity extends BaseActivity implements XListView.IXListViewListener {
    private XListView tvSelview;
    private ArrayAdapter<String> adapter;
    private ZBbbsListEntity zBbbsListEntity;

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
                F.loadurl = zBbbsListEntity.getCheckitems().get(position - 1).getUrl();
                startActivity(new Intent(ZkroolsActivity.this, ZBbbsWebviewActivity.class));
            }
        });
        findViewById(R.id.bt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getzkroolsdata();
    }

    @Override
    protected void initial() {
        super.initial();
        initToolbar();
        setToolbarTitle(getString(R.string.title_regulatory));
    }

    private void getzkroolsdata() {
        Map<String, Object> map = new HashMap<>();
        map.put("db", F.NOTES_DATABASE_Zkrools);
        map.put("db_vw", F.NOTES_VIEW_Zkrools);
        map.put("server", F.NOTES_SERVER_Zkrools);
        map.put("mobile", F.phone);
        map.put("token", F.token);
        Volley.newRequestQueue(this).add(new JsonObjectRequest(Request.Method.POST, Services_Interface.zkrools,
                new JSONObject(map), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                zBbbsListEntity = new Gson().fromJson(response.toString(), ZBbbsListEntity.class);
                adapter.clear();
                if (zBbbsListEntity.getCode() == 1) {
                    for (ZBbbsListEntity.CheckitemsBean item : zBbbsListEntity.getCheckitems()) {
                        adapter.add(item.getSubject());
                    }
                } else {
                    ToastUtil.show(ZkroolsActivity.this, zBbbsListEntity.getMsg());
                }
                tvSelview.stopRefresh();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                tvSelview.stopRefresh();
                ToastUtil.show(ZkroolsActivity.this, getString(R.string.network_unavailable1));
            }
        }));
    }

    @Override
    public void onRefresh() {
        getzkroolsdata();
    }

    @Override
    public void onLoadMore() {
        getzkroolsdata();
    }
}
