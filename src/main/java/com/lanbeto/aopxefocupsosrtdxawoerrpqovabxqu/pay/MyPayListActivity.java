/*
 * Lists the signed-in user's pay records and opens PayUserListActivity for a tapped one. initView
 * joins the ListView, its empty text and a PayCommentAdapter over records, and initData then
 * fetches through the static loadRecords, which PayUserListActivity reuses. loadRecords appends
 * parsed items into the list it is given and notifies the adapter it is given, so the two must
 * belong together.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.pay;

import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.R;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.base.BaseActivity;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.config.ServerConfig;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.memberCenter.beans.Account;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.pay.adapter.PayCommentAdapter;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.NetworkUtils;
import com.lanbeto.newsapp.network.base.http.HttpManager;
import com.lanbeto.reader.pay.PayCommentBean;

import java.util.ArrayList;

/**
 * 支付记录, opened from the user centre's toolbar: the signed-in user's pay records through
 * PayCommentAdapter; a record opens the users who paid for its article.
 */
public class MyPayListActivity extends BaseActivity {
    /**
     * This list is final and shared with the adapter built in initView, so loadRecords fills it in
     * place and only has to notify that adapter.
     */
    final ArrayList<PayCommentBean.ListBean> records = new ArrayList<>();
    ListView listView;
    TextView emptyView;

    /**
     * Loads the pay records at the server's /api/pay/ path into the list; the text under an empty
     * list tells loading, none and a failure apart.
     */
    static void loadRecords(String path, ArrayList<PayCommentBean.ListBean> into, BaseAdapter adapter, TextView emptyView) {
        // The empty view shows this text while the request runs; because it is the ListView's
        // empty view, it stays visible only while the list has no items.
        emptyView.setText(R.string.loading);
        HttpManager.getInstance().doGet(ServerConfig.getInstance().getServerUrl() + "/api/pay/" + path, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // Parsing the response and then appending its list can fail in two ways:
                    // malformed JSON makes Gson throw, and a response without a list makes addAll
                    // throw NullPointerException. Both are RuntimeExceptions, so both end in
                    // onFail.
                    into.addAll(new Gson().fromJson(result, PayCommentBean.class).list);
                } catch (RuntimeException e) {
                    onFail(result);
                    return;
                }
                // This is set only after a successful append, so with zero records the empty view
                // reads as no records instead of loading.
                emptyView.setText(R.string.pay_no_records);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String error) {
                emptyView.setText(R.string.load_failed);
            }
        });
    }

    @Override
    protected void readArguments(Bundle extras) {
    }

    @Override
    protected int getThemeStyle() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int getDarkThemeStyle() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_list;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.pay_records);
    }

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void initView() {
        initTitleBar();
        listView = findViewById(R.id.pay_list_lv);
        emptyView = findViewById(R.id.pay_list_empty_tv);
        listView.setEmptyView(emptyView);
        listView.setAdapter(new PayCommentAdapter(records, this));
        // position indexes records directly, the same list the adapter shows, and concatenation
        // turns fileID into a string for the extra.
        listView.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(this, PayUserListActivity.class).putExtra("fileID", "" + records.get(position).fileID)));
    }

    @Override
    protected void initData() {
        // This needs listView and its adapter from initView. Without an account, the uid parameter
        // is sent with no value.
        Account account = readApp.getAccountInfo();
        loadRecords("getMyPayList?uid=" + (account == null ? "" : account.getUid()), records, (BaseAdapter) listView.getAdapter(), emptyView);
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
