/*
 * Plain unit tests of two lookups used for TV playback: which programme in a day's schedule is on
 * air now, and which item lies nearest a centre. Schedules are built as JSON from start and end
 * times relative to the current clock and parsed with Gson into the app's programme beans.
 */
package com.lanbeto.app.broadcast;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanbeto.app.tvcast.bean.TvcastProgrammeBean;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class TvCastPlayerManagerTest {
    static String at(long offsetMinutes) {
        // Formats now plus the given minutes, to the second, in the default time zone; at(-60) is
        // an hour ago.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + offsetMinutes * 60000));
    }

    static List<TvcastProgrammeBean.SvaListBean> programmes(String... times) {
        StringBuilder json = new StringBuilder("[");
        // Times come in start and end pairs, so an odd count would read past the array; a null
        // time is appended as the text null inside quotes, not as a JSON null.
        for (int i = 0; i < times.length; i += 2) {
            json.append(i > 0 ? "," : "").append("{\"title\":\"p").append(i / 2).append("\",\"startTime\":\"").append(times[i]).append("\",\"endTime\":\"").append(times[i + 1]).append("\"}");
        }
        return new Gson().fromJson(json.append("]").toString(), new TypeToken<List<TvcastProgrammeBean.SvaListBean>>() {
        }.getType());
    }

    @Test
    public void theProgrammeOnAirIsTheOneWhoseTimesHoldNow() {
        TvCastPlayerManager manager = TvCastPlayerManager.getInstance();
        // The programmes run from two hours ago to one hour ago, from one hour ago to one hour
        // ahead, and from one to two hours ahead, so now falls in the second, index 1.
        List<TvcastProgrammeBean.SvaListBean> day = programmes(at(-120), at(-60), at(-60), at(60), at(60), at(120));
        assertEquals(1, manager.findPlayingIndex(true, day));
        // another day's list, a gap in the schedule, a programme without times
        assertEquals(-1, manager.findPlayingIndex(false, day));
        assertEquals(-1, manager.findPlayingIndex(true, programmes(at(-120), at(-60), at(60), at(120))));
        assertEquals(-1, manager.findPlayingIndex(true, programmes(null, null)));
        // the end is not part of the programme
        assertEquals(1, manager.findPlayingIndex(true, programmes(at(-60), at(0) , at(-1), at(60))));
    }

    @Test
    public void theNearestItemToTheCentreIsTheFirstWithTheSmallestDistance() {
        // Two items tie at distance 10 and the first of them, position 4, is picked over position
        // 5; the item at 50 is further away.
        assertEquals(4, TvCastPositionHelper.findNearestCenter(Arrays.asList(new TvCastPositionHelper.CenterScoreItem(3, 50),
                new TvCastPositionHelper.CenterScoreItem(4, 10), new TvCastPositionHelper.CenterScoreItem(5, 10))).position);
    }
}
