/*
 * Builds and shows a message dialog from the custom_dialog layout, with a title, body text and one
 * confirm button. Callers set fields on Builder; show() then creates the dialog, fills its views,
 * wires the button and displays it.
 */
package com.syveno.android.core.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syveno.android.R;

/**
 * 提示对话框: 标题, 内容和一个确定按钮
 */
public class CustomDialog extends Dialog {

    /**
     * Called after the confirm button has dismissed the dialog.
     */
    public interface OnPositiveListener {
        void onPositve();
    }

    public CustomDialog(Context context) {
        super(context);
        setContentView(R.layout.custom_dialog);
    }

    public static class Builder {

        private final Context context;
        private String title;
        private String content;
        private String positiveText;
        private OnPositiveListener positiveListener;
        /**
         * The dialog can be closed with back or an outside touch unless setCancelable(false) is
         * called.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitles(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Without a listener, the button only closes the dialog.
         */
        public Builder setPositiveButton(String text) {
            this.positiveText = text;
            return this;
        }

        public Builder setPositiveButton(String text, OnPositiveListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public CustomDialog show() {
            // The views come from the layout set in the constructor, so these ids must exist in
            // custom_dialog. A null title or content shows as empty text.
            final CustomDialog dialog = new CustomDialog(context);
            ((TextView) dialog.findViewById(R.id.custom_dialog_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.custom_dialog_content)).setText(content);
            TextView positive = dialog.findViewById(R.id.custom_dialog_positive);
            positive.setText(positiveText);
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before calling the listener, so the callback runs with the dialog
                    // already closed.
                    dialog.dismiss();
                    if (positiveListener != null) {
                        positiveListener.onPositve();
                    }
                }
            });
            dialog.setCancelable(cancelable);
            dialog.show();
            return dialog;
        }
    }
}
