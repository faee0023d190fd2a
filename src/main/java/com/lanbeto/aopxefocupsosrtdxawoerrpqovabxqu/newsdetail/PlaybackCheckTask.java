/*
 * Shares the owner's checkTimer and checkTimerTask fields: run cancels both and sets them to null,
 * so the owner needs a new timer and task before scheduling another check.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.newsdetail;

import com.lanbeto.newsapp.newsdetail.model.LiveExtParamsBean;

import java.util.List;
import java.util.TimerTask;

// Fires once, hands the line state update to the UI thread and stops the check timer.
class PlaybackCheckTask extends TimerTask {
    final LivingListItemDetailActivity owner;
    final List<LiveExtParamsBean.LiveStreamArrayBean> items;

    PlaybackCheckTask(LivingListItemDetailActivity owner, List<LiveExtParamsBean.LiveStreamArrayBean> items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {
        // The runnable reads only owner and items through this task, so clearing the timer fields
        // below leaves it unaffected.
        owner.runOnUiThread(new PlaybackStateRunnable(this));
        owner.checkTimer.cancel();
        owner.checkTimer = null;
        owner.checkTimerTask.cancel();
        owner.checkTimerTask = null;
    }
}
