/*
 * Plays the app through its screens on Robolectric against the in-memory FirebaseDatabase and
 * FirebaseRemoteConfig. Each test checks what a user or the database would see: texts, toasts,
 * dialogs, started intents and the record under StopTimer/Users/<ID>. Database and config
 * callbacks are posted to the main looper, so every helper that causes one ends with idle() before
 * anything is read. setUp empties StopTimer, so each test seeds exactly the players it needs with
 * player().
 */
package com.pelsalix.stoptimer991;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Each job of the app, run as its users run it: MainActivity and Rank on the stand-in database. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * This must be the value setUp writes as ANDROID_ID, because user() and player(ID, ...)
     * address the device's own record by it.
     */
    private static final String ID = "device-1";

    @Before
    public void setUp() {
        // a phone has an ANDROID_ID and media info for its sounds; Robolectric's device has neither
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ID);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Writing null deletes the whole StopTimer subtree, so no players or rounds remain from an
        // earlier test. The seeded AdmobAds branch stays.
        ref("StopTimer").setValue(null);
        idle();
    }

    @Test
    public void startShowsTheMainScreenWithTheBanner() {
        MainActivity activity = start();
        assertEquals("00:00", text(activity, R.id.timerVaue));
        assertEquals("1.0", text(activity, R.id.textview_version2));
        assertTrue(activity.tv_info.isSelected() && activity.tv_info.getAnimation() != null);
        AdView ad = (AdView) activity.<android.view.ViewGroup>findViewById(R.id.bannerGoster).getChildAt(0);
        // The unit id must equal the seeded AdmobAds/banner1 value, read back through the
        // database. The text "Ad" appears only after loadAd, so it proves the banner was loaded.
        assertEquals(read("AdmobAds/banner1"), ad.getAdUnitId());
        assertEquals("Ad", ad.getText().toString());
    }

    @Test
    public void roundScoresByDistanceFrom0991() throws Exception {
        MainActivity activity = start();
        // The four rounds stop at 9.910, 9.900, 9.960 and 9.970 seconds and score 100, 50, 10 and
        // 0.
        assertEquals(activity.getString(R.string.hundered_points), round(activity, 9910));
        assertTrue(activity.blinking2);
        // mediaPlayer is private, so it is read by reflection to see that the hundred-point round
        // started a sound.
        Field player = MainActivity.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        assertTrue(((MediaPlayer) player.get(activity)).isPlaying());
        assertEquals(activity.getString(R.string.fifty_points), round(activity, 9900));
        assertEquals(activity.getString(R.string.ten_points), round(activity, 9960));
        assertEquals(activity.getString(R.string.null_points), round(activity, 9970));
        // The total is 100 + 50 + 10 + 0 = 160, stored as a five-digit string.
        assertEquals("00160", user().get("basariPuani"));
    }

    @Test
    public void timerStartsOverPast1000() {
        MainActivity activity = start();
        activity.txtTimer.performClick();
        // Backdating startTime by 10000 ms makes the next run() see that much elapsed time.
        // Afterwards the display must read 00:00 with the timer still running, not stopped.
        activity.startTime = SystemClock.uptimeMillis() - 10000;
        activity.updateTimerThread.run();
        activity.updateTimerThread.run();
        assertEquals("00:00", text(activity, R.id.timerVaue));
        assertTrue(activity.timerRunning);
    }

    @Test
    public void roundsAreRecordedUnderTheDevice() {
        MainActivity activity = start();
        round(activity, 9910);
        Map<?, ?> user = user();
        // The first round creates the record with a generated name of "guest" and digits.
        assertTrue(((String) user.get("userName")).matches("guest\\d+"));
        assertEquals("1", user.get("denemeSayisi"));
        assertEquals("1", user.get("basariSayisi"));
        assertEquals("00100", user.get("basariPuani"));
        // A 9.980-second stop scores nothing. It adds a try ("2") but leaves the success count and
        // points unchanged, and the name is reused.
        round(activity, 9980);
        Map<?, ?> next = user();
        assertEquals(user.get("userName"), next.get("userName"));
        assertEquals("2", next.get("denemeSayisi"));
        assertEquals("1", next.get("basariSayisi"));
        assertEquals("00100", next.get("basariPuani"));
    }

    @Test
    public void ownRowFollowsTheDatabase() {
        player(ID, "ann", "00040");
        MainActivity activity = start();
        assertEquals("ann", text(activity, R.id.tv_username_2));
        // Changing a single leaf must reach the screen through the activity's listener, delivered
        // at idle().
        ref("StopTimer/Users/" + ID + "/basariPuani").setValue("00090");
        idle();
        assertEquals("00090", text(activity, R.id.tv_points_2));
    }

    @Test
    public void renameSavesANonEmptyName() {
        player(ID, "ann", "00040");
        MainActivity activity = start();
        rename(activity, "Bob");
        assertEquals("Bob", user().get("userName"));
        // A name of only a space counts as empty and leaves "Bob" stored.
        rename(activity, " ");
        assertEquals("Bob", user().get("userName"));
    }

    @Test
    public void leaderboardListsHighestFirstWithTheOwnRowRed() {
        // Points are five-digit strings, so string order matches numeric order: 00040 < 00100 <
        // 00900. Both the main screen and Rank must list them highest first.
        player("a", "ann", "00040");
        player(ID, "me", "00100");
        player("c", "cem", "00900");
        assertLeaderboard(start().findViewById(R.id.recycler_view3));
        assertLeaderboard(Robolectric.buildActivity(Rank.class).setup().get().findViewById(R.id.recycler_view2));
    }

    @Test
    public void aRecycledRowLosesTheOwnRed() {
        player(ID, "me", "00100");
        MainActivity activity = start();
        // The own row is bound first, which paints it red, then the same holder is rebound with
        // another player. The red must not carry over to a reused view.
        RankAdapter.myviewholder row = activity.adapter.onCreateViewHolder(activity.recycler_view, 0);
        activity.adapter.onBindViewHolder(row, 0, new RankModel("1", "0", "00100", ID, "me"));
        idle();
        activity.adapter.onBindViewHolder(row, 0, new RankModel("1", "0", "00040", "a", "ann"));
        idle();
        assertNotEquals(0xffff3153, row.tv_username.getCurrentTextColor());
    }

    @Test
    public void aLeftRankStopsListening() {
        player(ID, "me", "00100");
        ActivityController<Rank> rank = Robolectric.buildActivity(Rank.class).setup();
        idle();
        assertEquals(1, rank.get().adapter.getItemCount());
        // After pause, stop and destroy, the adapter must hold no rows.
        rank.pause().stop().destroy();
        assertEquals(0, rank.get().adapter.getItemCount());
    }

    @Test
    public void rankingHeaderOpensRank() {
        MainActivity activity = start();
        activity.findViewById(R.id.tv_username3).performClick();
        // The click must have called startActivity with an intent naming Rank.
        assertEquals(Rank.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void highscoresShowsTheScoringDialog() {
        start().findViewById(R.id.tv_highscores).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareSendsTheStoreLink() {
        MainActivity activity = start();
        activity.findViewById(R.id.textview_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.pelsalix.stoptimer991"));
    }

    @Test
    public void aNewerPublishedVersionAsksToUpdate() {
        // Published before start, so startup's fetchAndActivate activates "2" as the newer version
        // code.
        FirebaseRemoteConfig.publish("newVersionCode", "2");
        MainActivity activity = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        // The dialog cannot be dismissed. Its positive button must open the store page by a
        // market: URI.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=com.pelsalix.stoptimer991",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // With "1" published, a second start shows no new alert, so the latest alert dialog is
        // still the first one.
        FirebaseRemoteConfig.publish("newVersionCode", "1");
        start();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    private static void assertLeaderboard(RecyclerView list) {
        idle();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        // RecyclerView child order need not match screen order, so rows are sorted by their top
        // edge.
        rows.sort((a, b) -> Integer.compare(a.getTop(), b.getTop()));
        String[] names = {"cem", "me", "ann"};
        assertEquals(names.length, rows.size());
        for (int i = 0; i < names.length; i++) {
            TextView name = rows.get(i).findViewById(R.id.tv_username);
            assertEquals(names[i], name.getText().toString());
            // Exactly the row named "me" (the device's own) must have the red colour.
            assertEquals(names[i].equals("me"), name.getCurrentTextColor() == 0xffff3153);
        }
    }

    private static MainActivity start() {
        // setup() runs create, start, resume and visible. idle() then delivers the database and
        // config callbacks posted meanwhile.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Plays a round stopped when the timer shows the given time, returning the toast's text. */
    private static String round(MainActivity activity, long millis) {
        // The first touch starts the timer. Backdating startTime and calling run() puts millis on
        // the display. The second touch stops the timer and scores that shown time.
        touch(activity);
        activity.startTime = SystemClock.uptimeMillis() - millis;
        activity.updateTimerThread.run();
        touch(activity);
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void touch(Activity activity) {
        // Only ACTION_DOWN is sent, with no ACTION_UP, so rounds depend on the stop button acting
        // on the down event.
        activity.findViewById(R.id.imgButtonStop).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private static void rename(MainActivity activity, String name) {
        // Clicking the own name opens the rename dialog.
        activity.findViewById(R.id.tv_username_2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.<EditText>findViewById(R.id.etEnterUsername).setText(name);
        dialog.findViewById(R.id.btnEnterUsername).performClick();
        idle();
    }

    private static void player(String id, String name, String points) {
        // This seeds a full record: 0 successes after 1 try, with all values as strings like those
        // the app writes. androidId repeats the key.
        Map<String, Object> user = new HashMap<>();
        user.put("userName", name);
        user.put("basariPuani", points);
        user.put("basariSayisi", "0");
        user.put("denemeSayisi", "1");
        user.put("androidId", id);
        ref("StopTimer/Users/" + id).setValue(user);
    }

    private static Map<?, ?> user() {
        return (Map<?, ?>) read("StopTimer/Users/" + ID);
    }

    private static Object read(String path) {
        // A one-element array lets the anonymous listener store its result in a local. The
        // callback only runs at idle(), and the result stays null if nothing is stored at the
        // path.
        Object[] value = new Object[1];
        ref(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return value[0];
    }

    private static DatabaseReference ref(String path) {
        return FirebaseDatabase.getInstance().getReference().child(path);
    }

    private static String text(Activity activity, int id) {
        return activity.<TextView>findViewById(id).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
