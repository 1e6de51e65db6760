/*
 * Shows a list picker as soon as it is constructed. It reports either the chosen index or, if the
 * picker closes without a choice, a cancel callback. The selected flag links the item click to the
 * dismiss listener.
 */
package com.syveno.android.core.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * 列表选择框, 建立即显示; 没选就关掉时回调 onCacel
 */
public class ListDialog {

    public interface OnListSelectListener {
        void onSelect(int position);

        void onCacel();
    }

    /**
     * Set before onSelect runs, so the dismiss that follows an item click skips onCacel. Back, an
     * outside touch or the cancel button leave it false.
     */
    private boolean selected;

    /**
     * @param showCancel 是否带取消按钮
     */
    public ListDialog(Context context, ArrayList<String> items, final OnListSelectListener listener, boolean showCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selected = true;
                        listener.onSelect(which);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!selected) {
                            listener.onCacel();
                        }
                    }
                });
        if (showCancel) {
            // A null click listener makes the button just close the dialog, and the dismiss then
            // calls onCacel.
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        builder.show();
    }
}
