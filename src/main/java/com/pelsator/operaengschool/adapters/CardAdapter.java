/*
 * Binds a list of DataModel entries to RecyclerView rows. onCreateViewHolder inflates item_card
 * into a ViewHolder that finds its name, descc and img views once. onBindViewHolder copies that
 * position's text into them and loads its image URL with Picasso. The adapter keeps the caller's
 * list itself, not a copy, so its count is whatever that list holds.
 */
package com.pelsator.operaengschool.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsator.operaengschool.R;
import com.pelsator.operaengschool.models.DataModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One card per co-curricular entry: its name, description and image.
 */
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {

    private Context context;
    private ArrayList<DataModel> dataModels;

    public CardAdapter(Context context, ArrayList<DataModel> dataModels) {
        this.context = context;
        this.dataModels = dataModels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the row the RecyclerView's layout
        // params and leaves the attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DataModel model = dataModels.get(position);
        holder.name.setText(model.getName());
        holder.descc.setText(model.getDescc());
        // The saraswati_512 drawable stays in the row until the image at getImg() has loaded.
        Picasso.with(context).load(model.getImg()).placeholder(R.drawable.saraswati_512).into(holder.img);
    }

    @Override
    public int getItemCount() {
        return dataModels.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, descc;
        ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            descc = (TextView) itemView.findViewById(R.id.descc);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }
}
