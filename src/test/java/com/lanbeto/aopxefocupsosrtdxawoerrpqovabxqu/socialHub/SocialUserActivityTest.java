/*
 * Checks a user's page against a local NewsServer, reusing tap, text and startedBy from
 * SocialDetailsActivityTest. open builds the page for an originUid and settles its loads. account
 * reads the server's JSON for that user as seen by loginUid, so follow actions can be checked
 * against the stored relation and counts. The edit_tv button changes role with the viewer: follow
 * states on another user's page, profile editing on one's own, and sign-in when signed out.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.socialHub;

import static com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.socialHub.SocialDetailsActivityTest.startedBy;
import static com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.socialHub.SocialDetailsActivityTest.tap;
import static com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.socialHub.SocialDetailsActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.R;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.login.LoginActivity;
import com.lanbeto.app.memberCenter.ui.PersonalInfoActivity;
import com.lanbeto.reader.crypto.sign.CryptoUtils;
import com.lanbeto.stubs.device.StandInDevice;
import com.lanbeto.stubs.server.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class SocialUserActivityTest {
    NewsServer server;

    @Before
    public void startServer() throws Exception {
        server = NewsServer.start(0);
        System.setProperty("server.url", server.url());
        StandInDevice.signOut();
    }

    @After
    public void stopServer() throws Exception {
        StandInDevice.settle();
        server.stop();
    }

    /**
     * Returns the activity rather than its controller, so tests using it cannot pause or destroy
     * it.
     */
    static SocialUserActivity open(String uid) throws Exception {
        SocialUserActivity activity = Robolectric.buildActivity(SocialUserActivity.class, new Intent().putExtra("originUid", uid)).setup().get();
        StandInDevice.settle();
        return activity;
    }

    String account(String uid, String loginUid) throws Exception {
        // loginUid selects whose relation to the user relateType describes.
        return new String(new URL(server.url() + "/api/account/getAccountBaseInfo?originUid=" + uid + "&loginUid=" + loginUid).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void showsTheUserTheirCountsAndTheirPosts() throws Exception {
        StandInDevice.signIn("林晓");
        // Signed in as uid 1001, viewing uid 1003: 2 posts, 1 fan, 1 follow, and the button reads
        // "已关注" (following).
        SocialUserActivity activity = open("1003");

        assertEquals("陈雨", text(activity, R.id.user_name));
        assertEquals("2", text(activity, R.id.dynamic_count));
        assertEquals("1", text(activity, R.id.fans_count));
        assertEquals("1", text(activity, R.id.follow_count));
        assertEquals("已关注", text(activity, R.id.edit_tv));
        RecyclerView posts = activity.findViewById(R.id.social_list);
        assertEquals(2, posts.getAdapter().getItemCount());
        assertEquals("推荐一条新路线：滨江步道到老码头往返八公里，风景很好。", ((TextView) posts.getChildAt(0).findViewById(R.id.item_content)).getText().toString());
    }

    @Test
    public void followingBackMakesFriendsAndUnfollowingUndoesIt() throws Exception {
        StandInDevice.signIn("林晓");
        SocialUserActivity activity = open("1002");
        assertEquals("关注", text(activity, R.id.edit_tv));
        // Before the tap: relateType 2, fansNum 0, button "关注". Following makes it "互相关注" with
        // relateType 3 and fansNum 1, and unfollowing restores 2 and 0.
        assertTrue(account("1002", "1001").contains("\"relateType\":\"2\",\"relateTotalNum\":{\"postNum\":\"1\",\"fansNum\":\"0\""));

        tap(activity, R.id.edit_tv);
        StandInDevice.settle();
        assertEquals("互相关注", text(activity, R.id.edit_tv));
        assertTrue(account("1002", "1001").contains("\"relateType\":\"3\",\"relateTotalNum\":{\"postNum\":\"1\",\"fansNum\":\"1\""));

        tap(activity, R.id.edit_tv);
        StandInDevice.settle();
        assertEquals("关注", text(activity, R.id.edit_tv));
        assertTrue(account("1002", "1001").contains("\"relateType\":\"2\",\"relateTotalNum\":{\"postNum\":\"1\",\"fansNum\":\"0\""));
    }

    @Test
    public void aFollowTapBeforeTheUserHasLoadedSendsNothing() throws Exception {
        StandInDevice.signIn("林晓");
        // Only create() runs, and nothing settles before the tap, so the user has not loaded yet;
        // the tap must send nothing, which leaves relateType at 2.
        SocialUserActivity activity = Robolectric.buildActivity(SocialUserActivity.class, new Intent().putExtra("originUid", "1002")).create().get();
        tap(activity, R.id.edit_tv);
        StandInDevice.settle();

        assertEquals("关注", text(activity, R.id.edit_tv));
        assertTrue(account("1002", "1001").contains("\"relateType\":\"2\""));
    }

    @Test
    public void followingSignedOutAsksForSignIn() throws Exception {
        SocialUserActivity activity = open("1002");
        tap(activity, R.id.edit_tv);
        assertEquals(LoginActivity.class.getName(), startedBy(activity).getComponent().getClassName());
        // The login intent was already consumed above, so the null below means the fans tap
        // started nothing while signed out.
        tap(activity, R.id.fans_layout);
        assertNull(startedBy(activity));
    }

    @Test
    public void onesOwnPageEditsProfileAndListsFansAndFollows() throws Exception {
        StandInDevice.signIn("林晓");
        SocialUserActivity activity = open("1001");
        // On one's own page the button reads "编辑资料" and opens the profile editor. Fans and follows
        // open the same list screen, told apart by listDataType.
        assertEquals("编辑资料", text(activity, R.id.edit_tv));

        tap(activity, R.id.edit_tv);
        assertEquals(PersonalInfoActivity.class.getName(), startedBy(activity).getComponent().getClassName());
        tap(activity, R.id.fans_layout);
        Intent fans = startedBy(activity);
        assertEquals(MoreSocialActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals("fans", fans.getStringExtra("listDataType"));
        tap(activity, R.id.follow_layout);
        assertEquals("follow", startedBy(activity).getStringExtra("listDataType"));
    }

    @Test
    public void sharingTheUserOffersTheirEncryptedPageLink() throws Exception {
        SocialUserActivity activity = open("1002");
        tap(activity, R.id.share);
        // The expected token encrypts a string ending in the uid and then URL-encodes it as UTF-8.
        // This keeps any characters of the encrypted text that are not valid in a URL path
        // escaped.
        String token = URLEncoder.encode(CryptoUtils.encrypt("SHARE_ENCRYPT_KEY_PLACEHOLDER", "YOUR_SITE_ID_1002"), "UTF-8");
        assertEquals("https://h5.newsapp.example/userHomePage/YOUR_SITE_ID/" + token,
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.share_url)).getText().toString());
    }

    @Test
    public void anUnknownUserShowsTheErrorPage() throws Exception {
        // uid 9999 is unknown: the error layout shows, the name is hidden, and the toast reads
        // "用户不存在" (user does not exist).
        SocialUserActivity activity = open("9999");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.my_list_error_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.user_name).getVisibility());
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
    }
}
