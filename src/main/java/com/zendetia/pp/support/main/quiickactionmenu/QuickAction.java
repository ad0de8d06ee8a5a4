package com.zendetia.pp.support.main.quiickactionmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendetia.pp.support.main.R;

/**
 * A popup row (orientation 0, LinearLayout.HORIZONTAL) or column (1, LinearLayout.VERTICAL) of
 * action items shown next to an anchor view. A tap on an item reports its position and action id,
 * then closes the popup.
 */
public class QuickAction {

    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos, int actionId);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    private Context context;
    private LinearLayout tracks;
    private PopupWindow popupWindow;
    private int itemCount = 0;
    private OnActionItemClickListener itemClickListener;
    private OnDismissListener dismissListener;

    public QuickAction(Context context, int orientation) {
        this.context = context;
        tracks = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.quick_action_popup, null);
        tracks.setOrientation(orientation);
        popupWindow = new PopupWindow(tracks, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a touch outside the popup close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    public void addActionItem(final ActionItem item) {
        TextView itemView = (TextView) LayoutInflater.from(context)
                .inflate(R.layout.quick_action_item, tracks, false);
        itemView.setText(item.getTitle());
        itemView.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
        final int pos = itemCount++;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(QuickAction.this, pos, item.getActionId());
                }
                popupWindow.dismiss();
            }
        });
        tracks.addView(itemView);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    /** Shows the popup below the anchor (above it when there is no room), moved by x and y. */
    public void show(View anchor, int x, int y) {
        popupWindow.showAsDropDown(anchor, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
