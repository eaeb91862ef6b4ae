/*
 * Shows a list of image URLs as one cell each. onCreateViewHolder inflates item_celebration_image
 * and keeps its imgCeleb view. onBindViewHolder loads the URL at the bound position into that view
 * with Picasso. The count is the size of the caller's list, read on each call.
 */
package com.pelsator.operaengschool.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelsator.operaengschool.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One image cell per gallery image URL.
 */
public class CelebrationRecyclerAdapter extends RecyclerView.Adapter<CelebrationRecyclerAdapter.ViewHolder> {

    private Context context;
    private ArrayList<String> imageUrls;

    public CelebrationRecyclerAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Attach is false because RecyclerView adds each returned view to the list itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_celebration_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Until the download finishes, the recycled cell shows the saraswati_512 placeholder.
        Picasso.with(context).load(imageUrls.get(position)).placeholder(R.drawable.saraswati_512).into(holder.imgCeleb);
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgCeleb;

        public ViewHolder(View itemView) {
            super(itemView);
            imgCeleb = (ImageView) itemView.findViewById(R.id.imgCeleb);
        }
    }
}
