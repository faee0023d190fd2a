/*
 * Tests the pay screens reached from the user centre: the signed-in user's pay records, the payers
 * of one record's article, avatar loading by network type, and the failure shown when no one is
 * signed in. Each test starts its own NewsServer and signs out first, so a test that needs a user
 * signs in itself.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.R;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.ReaderApplication;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.pay.adapter.PayUserListAdapter;
import com.lanbeto.reader.pay.PayCommentBean;
import com.lanbeto.reader.userCenter.UserCenterActivity;
import com.lanbeto.stubs.device.StandInDevice;
import com.lanbeto.stubs.server.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayListsTest {
    NewsServer server;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start(0);
        System.setProperty("server.url", server.url());
        StandInDevice.signOut();
    }

    @After
    public void tearDown() throws Exception {
        // Settling before stop lets requests still in flight finish against a running server.
        StandInDevice.settle();
        server.stop();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Converts sp to pixels with the app's display metrics, so the result compares directly with
     * TextView.getTextSize, which is in pixels.
     */
    static float sp(float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, ReaderApplication.applicationContext.getResources().getDisplayMetrics());
    }

    /**
     * Goes through the toolbar menu item, checks that the started intent targets
     * MyPayListActivity, then builds that activity from the same intent so any extras the user
     * centre added reach it.
     */
    MyPayListActivity openPayRecordsFromTheUserCentre() throws Exception {
        UserCenterActivity userCentre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        Toolbar toolbar = userCentre.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.usercenter_pay_records, 0);
        Intent started = shadowOf(userCentre).getNextStartedActivity();
        assertEquals(MyPayListActivity.class.getName(), started.getComponent().getClassName());
        MyPayListActivity records = Robolectric.buildActivity(MyPayListActivity.class, started).setup().get();
        StandInDevice.settle();
        return records;
    }

    PayUserListActivity openPayers(MyPayListActivity records, int position) throws Exception {
        // The view is null and the position doubles as the item id; the click is expected to start
        // PayUserListActivity, which is built from that intent.
        records.listView.performItemClick(null, position, position);
        Intent started = shadowOf(records).getNextStartedActivity();
        PayUserListActivity payers = Robolectric.buildActivity(PayUserListActivity.class, started).setup().get();
        StandInDevice.settle();
        return payers;
    }

    @Test
    public void theUserCentreOpensTheSignedInUsersPayRecordsNewestFirstWithAmountsInYuan() throws Exception {
        StandInDevice.signIn("林晓");
        MyPayListActivity records = openPayRecordsFromTheUserCentre();
        ListView list = records.listView;
        assertEquals(3, list.getAdapter().getCount());

        // Row 2 is the unpaid record: 200 fen is shown as ￥2.00, the fen divided by 100 with two
        // decimals, at 18sp in the dialog colour.
        View unpaid = list.getAdapter().getView(2, null, list);
        assertEquals("￥2.00", text(unpaid, R.id.pay_comment_amount_tv));
        assertEquals(sp(18), ((TextView) unpaid.findViewById(R.id.pay_comment_amount_tv)).getTextSize(), 0.01);
        assertEquals(ReaderApplication.getInstace().dialogColor, ((TextView) unpaid.findViewById(R.id.pay_comment_amount_tv)).getCurrentTextColor());
        // payStatus 0 is shown as 未支付, and 1 as 已支付.
        assertEquals("未支付", text(unpaid, R.id.pay_comment_cannel_tv));
        assertEquals("2026-12-06 12:30:45", text(unpaid, R.id.pay_comment_time_tv));
        assertEquals("跨年音乐会门票开售", text(unpaid, R.id.pay_comment_title_tv));

        // five digits of fen take the smaller size
        View paid = list.getAdapter().getView(1, null, list);
        // 12800 fen gives ￥128.00 at 16sp.
        assertEquals("￥128.00", text(paid, R.id.pay_comment_amount_tv));
        assertEquals(sp(16), ((TextView) paid.findViewById(R.id.pay_comment_amount_tv)).getTextSize(), 0.01);
        assertEquals("已支付", text(paid, R.id.pay_comment_cannel_tv));
    }

    @Test
    public void aRecordOpensThePayersOfItsArticleWithTheirPayDates() throws Exception {
        StandInDevice.signIn("林晓");
        PayUserListActivity payers = openPayers(openPayRecordsFromTheUserCentre(), 0);
        ListView list = payers.listView;

        // These are the payers of the first record's article; the signed-in user is the last of
        // the three.
        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("陈雨", text(first, R.id.pay_user_list_name_tv));
        // Only the date part of payTime is shown.
        assertEquals("2026-12-10", text(first, R.id.pay_user_list_time_tv));
        assertEquals("林晓", text(list.getAdapter().getView(2, null, list), R.id.pay_user_list_name_tv));

        // a payer whose record has no pay time shows no date
        PayCommentBean.ListBean noTime = new PayCommentBean.ListBean();
        noTime.nickName = "周海";
        View row = new PayUserListAdapter(new ArrayList<>(List.of(noTime)), payers).getView(0, null, list);
        assertEquals("", text(row, R.id.pay_user_list_time_tv));
    }

    @Test
    public void payersAvatarsAreFetchedOnlyOnWiFi() throws Exception {
        // Opened straight from an intent with fileID 505, without going through the pay records or
        // signing in.
        PayUserListActivity payers = Robolectric.buildActivity(PayUserListActivity.class, new Intent().putExtra("fileID", "505")).setup().get();
        StandInDevice.settle();
        ListView list = payers.listView;

        // isWiFi is read when each row is built, so changing it between two getView calls changes
        // only the later row.
        ReaderApplication.getInstace().isWiFi = false;
        ImageView local = list.getAdapter().getView(0, null, list).findViewById(R.id.pay_user_list_url_iv);
        assertNotNull(local.getDrawable());
        // Without Wi-Fi the row keeps a drawable, and no Glide view-target tag is set on it, so no
        // load was started.
        assertNull(local.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));

        ReaderApplication.getInstace().isWiFi = true;
        ImageView fetched = list.getAdapter().getView(0, null, list).findViewById(R.id.pay_user_list_url_iv);
        // On Wi-Fi, Glide has attached its target to the view.
        assertNotNull(fetched.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }

    @Test
    public void withNoOneSignedInThePayRecordsTellOfTheFailure() throws Exception {
        MyPayListActivity records = openPayRecordsFromTheUserCentre();

        // With no user the records request fails: the list stays empty and the empty view shows
        // 加载失败.
        assertEquals(0, records.listView.getAdapter().getCount());
        assertEquals("加载失败", records.emptyView.getText().toString());
    }
}
