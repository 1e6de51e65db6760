package com.app.hubert.guide.model;

import com.app.hubert.guide.listener.OnHighlightClickListener;

/**
 * Stands in for NewbieGuide's HighlightOptions: what a tap on a highlighted view does.
 */
public class HighlightOptions {

    private OnHighlightClickListener onClickListener;

    public OnHighlightClickListener getOnClickListener() {
        return onClickListener;
    }

    public static class Builder {

        private final HighlightOptions options = new HighlightOptions();

        public Builder setOnClickListener(OnHighlightClickListener listener) {
            options.onClickListener = listener;
            return this;
        }

        public HighlightOptions build() {
            return options;
        }
    }
}
