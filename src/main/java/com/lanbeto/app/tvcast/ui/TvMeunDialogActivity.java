/*
 * Shows a single-choice list in a full-width window pinned to the bottom of the screen. onCreate
 * reads the launch extras into fields, defaults the date to today and asks
 * TvCastProgrammePresenter for the list. The presenter answers through initTvcastListData, which
 * builds the rows, checks one and installs the tap handler. That callback and its handler rely on
 * the date and columnID set in onCreate, and initTvcastProData does nothing.
 */
package com.lanbeto.app.tvcast.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.ReaderApplication;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.common.EventMessages;
import com.lanbeto.app.R;
import com.lanbeto.app.broadcast.TvCastPlayerManager;
import com.lanbeto.app.broadcast.presenter.TvCastProgrammePresenter;
import com.lanbeto.app.broadcast.view.TvCastProgrammeView;
import com.lanbeto.app.tvcast.bean.TvcastProgrammeBean;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 节目单: a channel's programmes of a day, from the bottom of the screen up dialogHeight pixels.
 * The programme playing (currentPlayingMuenID) or, with autoCheckToCurrentTimeMenu, the one on air
 * is checked; picking one posts a TvChannelUpdateEvent for the channel and closes the menu.
 */
public class TvMeunDialogActivity extends AppCompatActivity implements TvCastProgrammeView {
    private int columnID;
    private String date;
    private int playingMenuId;
    private boolean autoCheck;
    private ListView menuList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tvcast_menu_dialog);
        int dialogHeight = getIntent().getIntExtra("dialogHeight", 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // A missing or zero height extra falls back to wrapping the content, so the window is only
        // as tall as the list needs.
        params.height = dialogHeight > 0 ? dialogHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        columnID = getIntent().getIntExtra("columnID", 0);
        playingMenuId = getIntent().getIntExtra("currentPlayingMuenID", 0);
        autoCheck = getIntent().getBooleanExtra("autoCheckToCurrentTimeMenu", false);
        date = getIntent().getStringExtra("currentPlayingDate");
        if (date == null || date.isEmpty()) {
            // Uses the same pattern as the today test in initTvcastListData; the two strings must
            // keep one format or today's date would not compare equal.
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        }
        menuList = findViewById(R.id.menu_list);
        // menuList is looked up before the request so that the reply callback can fill it.
        new TvCastProgrammePresenter(this, this, columnID, ReaderApplication.getInstace()).requestProgrammeList(0, columnID, date);
    }

    @Override
    public void initTvcastListData(final List<TvcastProgrammeBean.SvaListBean> svaListBeans, int columnID) {
        // findPlayingIndex receives this flag with the list and returns the on-air index. An index
        // outside the list, such as -1, matches no row here, so no row is labelled or reported as
        // on air.
        boolean today = date.equals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        final int onAir = TvCastPlayerManager.getInstance().findPlayingIndex(today, svaListBeans);
        List<String> texts = new ArrayList<>();
        int checked = -1;
        for (int i = 0; i < svaListBeans.size(); i++) {
            TvcastProgrammeBean.SvaListBean item = svaListBeans.get(i);
            String start = item.getStartTime() == null ? "" : item.getStartTime();
            // A start of 16 or more characters gives its HH:mm part, characters 11 to 15; a
            // shorter or null start shows the title alone, and the on-air row gets the
            // tvcast_on_air text appended.
            texts.add((start.length() >= 16 ? start.substring(11, 16) + "  " : "") + item.getTitle() + (i == onAir ? "  " + getString(R.string.tvcast_on_air) : ""));
            // A nonzero playing id wins: the row with that id is checked and autoCheck is ignored.
            // Only with id 0 does autoCheck pick the on-air row. If several rows share the id, the
            // last one is checked.
            if (playingMenuId != 0 ? item.getId() == playingMenuId : (autoCheck && i == onAir)) {
                checked = i;
            }
        }
        menuList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        menuList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, texts));
        // With no match nothing is checked and the list stays scrolled to its top.
        if (checked != -1) {
            menuList.setItemChecked(checked, true);
            menuList.setSelection(checked);
        }
        menuList.setOnItemClickListener((parent, view, position, id) -> {
            TvcastProgrammeBean.SvaListBean item = svaListBeans.get(position);
            // Posts the columnID field, not the callback's parameter, with the tapped programme,
            // the date shown, its id and whether it is on air. finish then closes the menu and
            // leaves any switch to the event's subscribers.
            EventBus.getDefault().post(new EventMessages.TvChannelUpdateEvent(this.columnID, item, date, item.getId(), position == onAir));
            finish();
        });
    }

    @Override
    public void initTvcastProData(ArrayList<TvcastProgrammeBean> list) {
    }
}
