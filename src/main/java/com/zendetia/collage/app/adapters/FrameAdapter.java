/*
 * Binds a list of collage items to grid cells, showing each item's image resource, and opens
 * CollageEditorActivity when a cell is tapped. The click handler reads the tapped item's tag id
 * from the same list the adapter binds from and passes it in the intent extra "frame_number", so
 * the list order decides which frame the editor receives.
 */
package com.zendetia.collage.app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.moapps.collage.frame.models.CollageItem;
import com.mo.insta.collage.R;
import com.zendetia.collage.app.CollageEditorActivity;

import java.util.ArrayList;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {

    private Activity activity;
    private ArrayList<CollageItem> items;

    public FrameAdapter(Activity activity, ArrayList<CollageItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cell is inflated without a parent, so the layout_ attributes on the item layout's
        // root are not resolved against the RecyclerView.
        View view = LayoutInflater.from(activity).inflate(R.layout.collage_frame_item, null, false);
        return new FrameViewHolder(view);
    }

    public void onBindViewHolder(FrameViewHolder holder, int position) {

        CollageItem item = items.get(position);
        // Only the image is rebound here; the click behaviour is attached once, when the holder is
        // created.
        holder.imageView.setImageResource(item.getResId());

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The holder is a non-static inner class so that its click handler can reach the adapter's
     * activity and items.
     */
    class FrameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView imageView;

        public FrameViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.ImageViewCollageItem);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            Intent intent = new Intent(activity, CollageEditorActivity.class);
            // getAdapterPosition reads the cell's position at click time rather than the position
            // it was first bound at, so the tag id follows the item currently shown.
            int id = items.get(getAdapterPosition()).getTagId();
            intent.putExtra("frame_number", id);
            activity.startActivity(intent);

        }
    }
}
