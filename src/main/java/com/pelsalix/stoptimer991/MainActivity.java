/*
 * Runs a reaction game: the player starts a seconds:centiseconds clock and tries to stop it
 * exactly at 09:91. Each attempt is scored and added to this device's record in Firebase Realtime
 * Database under its Android ID. startTimer posts updateTimerThread, which keeps rewriting
 * txtTimer, and a TextWatcher on that text restarts the round at 10:00. A press on the toggle
 * while running calls stopTimer, which scores the shown value and passes the round's counters to
 * writeToFirebaseDatabase. onCreate also wires a live listener on the user node, a leaderboard
 * ordered by padded score, a database-configured banner and a Remote Config update check.
 */
package com.pelsalix.stoptimer991;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity {

    TextView txtTimer, textview_share, tv_info, tv_highscores, tv_username_2, tv_points_2,
            tv_991_2, textview_version, textview_version2;
    Button btnStart, btnLap, bt_scoretable;
    ImageButton imageButton;
    String androidId;
    /**
     * Created during construction on the main thread, so updateTimerThread runs there and can
     * write txtTimer directly.
     */
    Handler customHandler = new Handler();
    Handler customHandler2 = new Handler();
    LinearLayout container;
    /**
     * Target in the same units stopTimer derives from the clock text (seconds times 100 plus
     * centiseconds), so 991 is the display 09:91.
     */
    int success = 991;
    /**
     * Read by blink and blink2: true leaves the info text or the clock blinking, and false cancels
     * the new animation right after it starts.
     */
    Boolean blinking = true, blinking2 = false;

    ToggleButton toggleButton;
    private MediaPlayer mediaPlayer;

    /**
     * Per-round attempt count, exact-hit count and points handed to writeToFirebaseDatabase;
     * stopTimer sets them for one round and resets all three to 0 afterwards.
     */
    int intDenemeSayisi = 0, intBasariSayisi = 0, intBasariPuani = 0;
    RankModel score;
    DatabaseReference UserRef, RanksRef;
    private int sound1;

    /**
     * True from startTimer until stopTimer scores the round; the toggle's press handler uses it to
     * choose between starting and stopping.
     */
    boolean timerRunning = false;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;


    DatabaseReference currentUserRef;
    RecyclerView recycler_view;
    RankAdapter adapter;
    DatabaseReference AdMobRef;
    /**
     * Kept so onDestroy can detach the live listener that onCreate adds to currentUserRef.
     */
    ValueEventListener currentUserListener;

    @Override
    protected void onStart() {
        super.onStart();
        // Begins the leaderboard query; onDestroy ends it with stopListening.
        adapter.startListening();
    }

    private TextView tv_username3, tv_score3, tv_0991;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Used as the key of this player's node under StopTimer/Users and to highlight the
        // player's own leaderboard row.
        androidId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        tv_username3 = findViewById(R.id.tv_username3);
        tv_score3 = findViewById(R.id.tv_score3);
        tv_0991 = findViewById(R.id.tv_0991);
        tv_username3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent2 = new Intent(MainActivity.this, Rank.class);
                MainActivity.this.startActivity(intent2);
            }


        });

        // Asynchronous; the update dialog can appear later, when the fetch completes.
        remoteConfig();

        tv_info = findViewById(R.id.tv_info);
        tv_info.setSelected(true);
        // blinking is still true here, so the info text keeps blinking until the first round
        // starts.
        blink();


        DatabaseReference reference = FirebaseDatabase.getInstance().getReference().child("StopTimer").child("Users");
        currentUserRef = FirebaseDatabase.getInstance().getReference().child("StopTimer").child("Users").child(androidId);

        recycler_view = findViewById(R.id.recycler_view3);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The query below sorts ascending, and a reversed layout with stack-from-end puts the end
        // of that order, the highest scores, at the top of the list.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        recycler_view.setLayoutManager(linearLayoutManager);

        tv_username_2 = findViewById(R.id.tv_username_2);
        tv_points_2 = findViewById(R.id.tv_points_2);
        tv_991_2 = findViewById(R.id.tv_991_2);
        textview_version2 = findViewById(R.id.textview_version2);
        textview_version = findViewById(R.id.textview_version);

        textview_share = findViewById(R.id.textview_share);

        // The label shows the version name with ".0" appended and is hidden once a round starts.
        textview_version2.setText(getVersionName() + ".0");

        admob();




        textview_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareApp();
            }
        });

        tv_username_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // custom dialog
                final Dialog dialog = new Dialog(MainActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.custom_dialog3);

                final EditText edUsername = dialog.findViewById(R.id.etEnterUsername);

                Button btnEnter = dialog.findViewById(R.id.btnEnterUsername);


                dialog.show();

                btnEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Blank or whitespace-only input is ignored; otherwise the untrimmed text
                        // is stored and the live listener below refreshes the shown name.
                        if (!edUsername.getText().toString().trim().isEmpty()) {
                            currentUserRef.child("userName").setValue(edUsername.getText().toString());
                        }


                        dialog.dismiss();
                    }
                });
            }
        });


        // Fires now and on every change to this device's node, including the writes from
        // writeToFirebaseDatabase and the name dialog, so the name, points and hit count on screen
        // stay current.
        currentUserListener = currentUserRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A device with no rounds yet has no node, so the labels keep their layout text
                // until the first write.
                if (dataSnapshot.exists()) {
                    tv_username_2.setText(dataSnapshot.child("userName").getValue().toString());
                    tv_points_2.setText(dataSnapshot.child("basariPuani").getValue().toString());
                    tv_991_2.setText(dataSnapshot.child("basariSayisi").getValue().toString());

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        // firebase ui

        Query query = reference.orderByChild("basariPuani");

        // Each child of Users is read as a RankModel; basariPuani is stored as a zero-padded
        // string, so this string ordering matches numeric order.
        FirebaseRecyclerOptions<RankModel> options = new FirebaseRecyclerOptions.Builder<RankModel>().setQuery(query, RankModel.class).build();
        // The Android ID lets the adapter highlight this device's row.
        adapter = new RankAdapter(options, androidId);
        recycler_view.setAdapter(adapter);



        recycler_view.setOnClickListener(view -> {
            Intent intent = new Intent(MainActivity.this, Rank.class);
            MainActivity.this.startActivity(intent);

        });

        score = new RankModel();

        UserRef = FirebaseDatabase.getInstance().getReference()
                .child("StopTimer").child("Users").child(androidId);

        RanksRef = FirebaseDatabase.getInstance().getReference()
                .child("StopTimer").child("Ranks");

        btnStart = findViewById(R.id.btnStart);
        btnLap = findViewById(R.id.btnLap);
        txtTimer = findViewById(R.id.timerVaue);
        container = findViewById(R.id.container);
        tv_highscores = findViewById(R.id.tv_highscores);

        tv_highscores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // custom dialog
                final Dialog dialog = new Dialog(MainActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.score_info_dialog);

                dialog.show();

            }
        });

        txtTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing both flags and re-running the blink methods cancels the info and clock
                // animations before the round begins. A tap during a round restarts it from zero.
                blinking = false;
                blinking2 = false;
                blink();
                blink2();
                startTimer();
                textview_version.setVisibility(View.INVISIBLE);
                textview_version2.setVisibility(View.INVISIBLE);
            }
        });


        toggleButton = findViewById(R.id.imgButtonStop);
        txtTimer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence timerValue, int i, int i1, int i2) {
                // Expects the "SS:CC" text written by updateTimerThread; for example "10:00" gives
                // 10*100+0 = 1000.
                String[] timerSplit = String.valueOf(timerValue).split(":");
                int timerInt = Integer.parseInt(timerSplit[0]) * 100 + Integer.parseInt(timerSplit[1]);

                // Reaching 10:00 without a stop restarts the round from zero and records nothing.
                if (timerInt >= 1000) {
                    startTimer();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        toggleButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                int action = motionEvent.getAction();
                // Acting on ACTION_DOWN reads the clock at the moment of the press, not on
                // release.
                if (action == MotionEvent.ACTION_DOWN) {
                    Log.d("TouchTest", "Touch down");
                    if (!timerRunning) {
                        blinking = false;
                        blinking2 = false;
                        blink();
                        blink2();
                        startTimer();
                    } else {
                        stopTimer();
                    }
                } else if (action == MotionEvent.ACTION_UP) {
                    Log.d("TouchTest", "Touch up");
                    toggleButton.setChecked(true);
                }

                // Returning false leaves the event to the button's own touch and click handling.
                return false;
            }
        });

    }

    private void admob() {
        AdMobRef = FirebaseDatabase.getInstance().getReference().child("AdmobAds");
        // Reads the banner unit id once from AdmobAds/banner1 and only then builds and loads the
        // banner, so no ad is requested if that read is cancelled.
        AdMobRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                String banner = dataSnapshot.child("banner1").getValue().toString();

                RelativeLayout rl = findViewById(R.id.bannerGoster);
                AdView adView = new AdView(MainActivity.this);
                adView.setAdSize(AdSize.SMART_BANNER);
                adView.setAdUnitId(banner);
                AdRequest adRequest = new AdRequest.Builder().build();
                rl.bringToFront();
                rl.addView(adView);
                adView.loadAd(adRequest);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }


    private void remoteConfig() {
        // check for new version
        Map<String, Object> remoteConfigDefaults = new HashMap<>();
        // With the installed version as the default, the comparison below comes out equal and
        // shows no dialog when the key is not set remotely.
        remoteConfigDefaults.put("newVersionCode", getVersionName());
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setFetchTimeoutInSeconds(TimeUnit.HOURS.toSeconds(3600))
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(remoteConfigDefaults);
        // The listener is bound to this activity, so it is dropped if the activity stops before
        // the fetch finishes.
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(MainActivity.this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            String newVersion = mFirebaseRemoteConfig.getString("newVersionCode");
                            // Both strings must parse as integers, and an update is offered only
                            // when the published number is strictly greater than the installed
                            // one.
                            int iNewVersion = Integer.parseInt(newVersion);
                            int iMyVersion = Integer.parseInt(getVersionName());
                            String packageName = "com.pelsalix.stoptimer991";
                            if (iNewVersion > iMyVersion) {
                                showTheDialog(packageName, newVersion);
                            }
                        }
                    }
                });
    }

    private void showTheDialog(String packageName, String newVersion) {

        // The positive button gets a null listener here and a real one after show, because
        // getButton returns the button only once the dialog is shown. A listener set that way does
        // not dismiss the dialog, so with setCancelable(false) the dialog stays open.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.update))
                .setMessage(getResources().getString(R.string.yourVersion) + getVersionName() + "." +
                        getResources().getString(R.string.pleaseUpdate) + newVersion)
                .setPositiveButton(getResources().getString(R.string.update), null)
                .show();

        dialog.setCancelable(false);

        Button positiveButtonGoToPlayStore = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButtonGoToPlayStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tries the store app's market scheme first and falls back to the store web page
                // when no activity handles it.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + packageName)));
                }
            }
        });
    }

    private String getVersionName() {
        String packageName = getPackageName();
        // Returned unchanged if the package lookup fails.
        String currentVersionName = "Unknown";
        try {
            currentVersionName = this.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return currentVersionName;
    }


    /**
     * Starts an endless fade of tv_info, in over 100 ms and back out in reverse, after a 40 ms
     * start offset. When blinking is false the new animation is cancelled at once, which is how
     * callers stop the blinking.
     */
    private void blink() {
        //n milisecond to show and n miliseconds to hide
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(100);
        animation.setStartOffset(40);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        tv_info.startAnimation(animation);
        if (!blinking) {
            animation.cancel();
        }
    }

    /**
     * Same fade as blink but on the clock text, controlled by blinking2; stopTimer turns it on
     * after an exact hit so the winning time flashes.
     */
    private void blink2() {
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(100);
        animation.setStartOffset(40);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        txtTimer.startAnimation(animation);
        if (!blinking2) {
            animation.cancel();
        }

    }


    /**
     * Rebuilds the clock text from elapsed uptime and reposts itself with no delay, so it runs on
     * each pass of the main message queue until stopTimer removes it. Example: 9914 ms gives secs
     * 9 and 914 / 10 = 91 centiseconds, shown as "09:91".
     */
    Runnable updateTimerThread = new Runnable() {
        public void run() {
            // uptimeMillis is monotonic, so wall-clock changes do not shift the elapsed time.
            timeInMilliSeconds = SystemClock.uptimeMillis() - startTime;

            updateTime = timeSwapBuff + timeInMilliSeconds;

            int secs = (int) (updateTime / 1000);
            int mins = secs / 60;
            secs = secs % 60;
            int milliSeconds = (int) (updateTime % 1000);
            milliSeconds = milliSeconds / 10;


            // Only seconds and centiseconds are shown, and the TextWatcher restarts the round at
            // 10 s, so the seconds field stays two digits.
            txtTimer.setText(String.format("%02d", secs) + ":" + String.format("%02d", milliSeconds));

            customHandler.postDelayed(this, 0);
        }
    };


    long startTime = 0L, timeInMilliSeconds = 0L, timeSwapBuff = 0L, updateTime = 0L;

    public void stopTimer() {
        // Does nothing when no round is running, though the counters are still reset at the end.
        if (timerRunning) {

            intBasariSayisi = 0; // her ihimalde sıfırla

            timeSwapBuff += timeInMilliSeconds;
            customHandler.removeCallbacks(updateTimerThread);
            toggleButton.setChecked(true);
            // Scores the text on screen rather than the elapsed milliseconds, so the points match
            // what the player saw. Example: "09:93" gives 993, a difference of 2 and 40 points.
            String[] timerSplit = String.valueOf(txtTimer.getText()).split(":");
            int truePoints = Integer.parseInt(timerSplit[0]) * 100 + Integer.parseInt(timerSplit[1]);
            int difference = Math.abs(truePoints - success);
            Typeface typeface = ResourcesCompat.getFont(this, R.font.digitalmono);
            // Applies the shared toast style (black background, custom tint, digital font, size
            // 24) before any of the toasts below.
            DynamicToast.Config.getInstance()
                    .setDefaultBackgroundColor(Color.BLACK)
                    .setDefaultTintColor(Color.parseColor("#66FF00"))
                    .setTextTypeface(typeface)
                    .setTextSize(24)
                    .apply();
            blinking2 = false;
            // Points fall with the distance from 991: 0 gives 100, then 1 to 5 give 50, 40, 30, 20
            // and 10, and anything else gives 0.
            if (difference == 0) {
                DynamicToast.make(MainActivity.this, getString(R.string.hundered_points)).show();

                // startTimer releases the player before each round, so it is null here. This
                // branch, which also sets the hit count and the 100 points, therefore runs on an
                // exact hit, and the player releases itself when the sound ends.
                if (mediaPlayer == null) {
                    intBasariSayisi = 1;
                    intBasariPuani = 100;
                    mediaPlayer = MediaPlayer.create(this, R.raw.indiana1);
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            stopPlayer();
                        }
                    });
                }

                mediaPlayer.start();
                blinking2 = true;
                blink2();

            } else if (difference == 1) {
                DynamicToast.make(MainActivity.this, getString(R.string.fifty_points)).show();
                intBasariPuani = 50;

            } else if (difference == 2) {
                DynamicToast.make(MainActivity.this, getString(R.string.fourty_points)).show();
                intBasariPuani = 40;

            } else if (difference == 3) {
                DynamicToast.make(MainActivity.this, getString(R.string.thirty_points)).show();
                intBasariPuani = 30;
            } else if (difference == 4) {
                DynamicToast.make(MainActivity.this, getString(R.string.twenty_points)).show();
                intBasariPuani = 20;
            } else if (difference == 5) {
                DynamicToast.make(MainActivity.this, getString(R.string.ten_points)).show();
                intBasariPuani = 10;
            } else {
                DynamicToast.make(MainActivity.this, getString(R.string.null_points)).show();
                intBasariPuani = 0;
            }

            // Each completed round counts as one attempt.
            intDenemeSayisi = 1;

            // The arguments are copied, so resetting the fields below does not change what the
            // asynchronous write adds.
            writeToFirebaseDatabase(intDenemeSayisi, intBasariSayisi, intBasariPuani);

            timerRunning = false;

        }
        // burada sıfırlama işlemleri yapılıyor
        intDenemeSayisi = 0;
        intBasariSayisi = 0;
        intBasariPuani = 0;


    }

    /**
     * Releasing and nulling lets a later exact hit create a fresh player; does nothing when no
     * player exists.
     */
    private void stopPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the sound when the activity leaves the screen.
        stopPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the leaderboard and user-node listeners registered in onStart and onCreate.
        adapter.stopListening();
        currentUserRef.removeEventListener(currentUserListener);
    }

    /**
     * Restarts from zero: startTime is reset and timeSwapBuff is cleared, so any earlier round's
     * time is discarded before updateTimerThread is posted.
     */
    private void startTimer() {
        textview_version.setVisibility(View.INVISIBLE);
        textview_version2.setVisibility(View.INVISIBLE);
        stopPlayer();
        startTime = SystemClock.uptimeMillis();
        timeSwapBuff = 0L;
        customHandler.postDelayed(updateTimerThread, 0);
        timerRunning = true;
        // Unchecked while running; stopTimer and the release handler set it checked again.
        toggleButton.setChecked(false);
    }


    /**
     * Reads the user node once, then either adds this round to the stored totals or creates the
     * node with a generated guest name. Counts are stored as strings; for example, a stored
     * basariPuani of "00150" plus 40 points becomes 190 and is written back as "00190".
     */
    private void writeToFirebaseDatabase(int denemeSayisi, int basariSayisi, int basariPuani) {
        UserRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    // if score registered add current score to old score
                    score = dataSnapshot.getValue(RankModel.class);
                    int denemeSayisi2 = denemeSayisi + Integer.parseInt(score.getDenemeSayisi());
                    int basariSayisi2 = basariSayisi + Integer.parseInt(score.getBasariSayisi());
                    int basariPuani2 = basariPuani + Integer.parseInt(score.getBasariPuani());

                    String stringDenemeSayisi = String.valueOf(denemeSayisi2);
                    String stringBasariSayisi = String.valueOf(basariSayisi2);
                    String stringBasariPuani = zeroPadding(basariPuani2) + basariPuani2;

                    Map<String, Object> map = new HashMap<>();
                    map.put("denemeSayisi", stringDenemeSayisi);
                    map.put("basariSayisi", stringBasariSayisi);
                    map.put("basariPuani", stringBasariPuani);
                    map.put("androidId", androidId);

                    // updateChildren changes only these keys, so a name set through the dialog is
                    // kept.
                    UserRef.updateChildren(map);

                } else {
                    // if not yet register add new score
                    Random random = new Random();
                    // The name suffix is a number from 1 to 1000.
                    int rn = random.nextInt(1000) + 1;
                    String userName = "guest" + rn;

                    String stringDenemeSayisi = String.valueOf(denemeSayisi);
                    String stringBasariSayisi = String.valueOf(basariSayisi);
                    String stringBasariPuani = zeroPadding(basariPuani) + basariPuani;

                    Map<String, Object> map = new HashMap<>();
                    map.put("denemeSayisi", stringDenemeSayisi);
                    map.put("basariSayisi", stringBasariSayisi);
                    map.put("basariPuani", stringBasariPuani);
                    map.put("androidId", androidId);
                    map.put("userName", userName);
                    // setValue writes the whole node, creating it with all five fields.
                    UserRef.setValue(map);

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

    }

    // zero-pads the score so the stored strings sort in numeric order
    private String zeroPadding(int value) {

        // Returns only the prefix, which the caller prepends to pad to five characters. For
        // example, 7 gets "0000" for "00007" and 150 gets "00" for "00150"; values of five or more
        // digits get no padding.
        String sValue = String.valueOf(value);
        int length = sValue.length();
        if (length == 0) {
            return "00000";
        } else if (length == 1) {
            return "0000";
        } else if (length == 2) {
            return "000";
        } else if (length == 3) {
            return "00";
        } else if (length == 4) {
            return "0";
        }
        return "";
    }


    private void readFromFirebaseDatabase() {


        UserRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }


    /**
     * Hands a plain-text message with the app's store address to any app that accepts ACTION_SEND.
     */
    public void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Stop Timer 09:91: https://play.google.com/store/apps/details?" +
                "id=com.pelsalix.stoptimer991");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

}
