/*
 * RecyclerView adapter for choosing a typeface. It reports zero items, so the list it backs stays
 * empty, and the RecyclerView never calls its holder-creation or binding methods.
 */
package com.renrovan.topgamers.VideoEditTerritory.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ChoiceFontTypeFaceAdapter extends RecyclerView.Adapter<ChoiceFontTypeFaceAdapter.ChoiceFontTypeFaceViewHolder> {
    @NonNull
    @Override
    public ChoiceFontTypeFaceViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ChoiceFontTypeFaceViewHolder choiceFontTypeFaceViewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        // A count of zero is what keeps onCreateViewHolder and onBindViewHolder from ever being
        // called.
        return 0;
    }

    class ChoiceFontTypeFaceViewHolder extends RecyclerView.ViewHolder{

        public ChoiceFontTypeFaceViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
