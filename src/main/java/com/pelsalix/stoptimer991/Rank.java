/*
 * Shows the full leaderboard, opened from the main screen's name label. It uses the same Users
 * query ordered by padded basariPuani, laid out reversed so the highest scores appear first, and
 * highlights this device's row by its Android ID.
 */
package com.pelsalix.stoptimer991;

import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

public class Rank extends AppCompatActivity {

    RankAdapter adapter;
    RecyclerView recycler_view;

    @Override
    protected void onStart() {
        super.onStart();
        // Starts the query; stopListening in onDestroy ends it.
        adapter.startListening();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.stopListening();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);

        DatabaseReference reference = FirebaseDatabase.getInstance().getReference().child("StopTimer").child("Users");

        recycler_view = findViewById(R.id.recycler_view2);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Reversed with stack-from-end, so the end of the ascending query, the highest scores, is
        // shown at the top.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        recycler_view.setLayoutManager(linearLayoutManager);


        Query query = reference.orderByChild("basariPuani");

        FirebaseRecyclerOptions<RankModel> options = new FirebaseRecyclerOptions.Builder<RankModel>().setQuery(query, RankModel.class).build();
        String androidId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // The Android ID tells the adapter which row to highlight.
        adapter = new RankAdapter(options,androidId );
        recycler_view.setAdapter(adapter);


    }
}
