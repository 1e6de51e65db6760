/*
 * Shows a single-choice list at construction with the entry equal to checkedTitle ticked. Tapping
 * an entry closes the list and then reports its index.
 */
package com.syveno.android.core.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * 单选列表框, 建立即显示, 与 checkedTitle 相同的一项打勾; 选中一项后关闭
 */
public class ListDialogWithCheck {

    public interface OnListSelectListener {
        void onSelect(int position);
    }

    public ListDialogWithCheck(Context context, ArrayList<String> titles, String checkedTitle, final OnListSelectListener listener) {
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(titles.toArray(new String[0]), titles.indexOf(checkedTitle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onSelect(which);
                    }
                })
                .show();
    }
}
