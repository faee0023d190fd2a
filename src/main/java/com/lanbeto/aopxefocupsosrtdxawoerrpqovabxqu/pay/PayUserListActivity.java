/*
 * Lists the users who paid for one article, identified by the fileID extra. It reuses
 * MyPayListActivity's layout and MyPayListActivity.loadRecords, filling payers, which backs the
 * PayUserListAdapter set in initView, so the loading, empty and failure texts behave as on the pay
 * records page.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.pay;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.R;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.base.BaseActivity;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.pay.adapter.PayUserListAdapter;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.NetworkUtils;
import com.lanbeto.reader.pay.PayCommentBean;

import java.util.ArrayList;

/**
 * 付费用户, opened from a pay record with "fileID": the users who paid for that article, through
 * PayUserListAdapter.
 */
public class PayUserListActivity extends BaseActivity {
    final ArrayList<PayCommentBean.ListBean> payers = new ArrayList<>();
    private String fileID;
    ListView listView;
    TextView emptyView;

    @Override
    protected void readArguments(Bundle extras) {
        // Both missing extras and a missing key give a non-null fileID, so the request path below
        // never contains the text null.
        fileID = extras == null ? "" : extras.getString("fileID", "");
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
        return getString(R.string.pay_users);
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
        listView.setAdapter(new PayUserListAdapter(payers, this));
    }

    @Override
    protected void initData() {
        // initView must have run first, because this reads the adapter back from listView and
        // casts it to BaseAdapter.
        MyPayListActivity.loadRecords("getPayUserList?fileID=" + fileID, payers, (BaseAdapter) listView.getAdapter(), emptyView);
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
