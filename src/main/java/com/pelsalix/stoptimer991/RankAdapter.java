/*
 * Binds leaderboard entries from a FirebaseUI query to rows of R.layout.row, showing name, points
 * and hit count, and colors the row of the device whose Android ID was passed in. The owning
 * activity starts and stops the adapter's listening. Each bind issues a one-time read of the Users
 * node and fills the row from the bound model inside that read's callback.
 */
package com.pelsalix.stoptimer991;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class RankAdapter extends FirebaseRecyclerAdapter<RankModel, RankAdapter.myviewholder> {

    Activity context;
    /**
     * Read once on each bind; the callback fills the row from the model, not from this snapshot.
     */
    private final DatabaseReference RankRef = FirebaseDatabase.getInstance().getReference().child("StopTimer").child("Users");
    String thisId;

    public RankAdapter(@NonNull FirebaseRecyclerOptions<RankModel> options, String androidId) {
        super(options);
        this.thisId = androidId;
    }

    @Override
    protected void onBindViewHolder(@NonNull final myviewholder holder, int position, @NonNull final RankModel model) {

        RankRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // highlight the current device's own row
                if (model.getAndroidId().equals(thisId)) {
                    holder.tv_username.setTextColor(Color.parseColor("#ff3153"));
                    holder.tv_points.setTextColor(Color.parseColor("#ff3153"));
                    holder.tv_991.setTextColor(Color.parseColor("#ff3153"));
                } else {
                    // Rows are recycled, so the default color must be set back explicitly or a
                    // highlighted row's color would carry over to other entries.
                    int color = ContextCompat.getColor(holder.itemView.getContext(), R.color.row_text);
                    holder.tv_username.setTextColor(color);
                    holder.tv_points.setTextColor(color);
                    holder.tv_991.setTextColor(color);
                }

                holder.tv_username.setText(model.getUserName());
                // Points are shown as stored, including the zero padding, for example "00150".
                holder.tv_points.setText(model.getBasariPuani());
                holder.tv_991.setText(model.getBasariSayisi());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    @NonNull
    @Override
    public RankAdapter.myviewholder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Inflated with attachToRoot false because the RecyclerView adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row, parent, false);
        return new myviewholder(v);
    }


    /**
     * Caches the three row TextViews so binding does not repeat findViewById.
     */
    static class myviewholder extends RecyclerView.ViewHolder {

        TextView tv_username, tv_points, tv_991;

        public myviewholder(@NonNull View itemView) {
            super(itemView);

            tv_username = itemView.findViewById(R.id.tv_username);
            tv_points = itemView.findViewById(R.id.tv_points);
            tv_991 = itemView.findViewById(R.id.tv_991);

        }
    }
}
