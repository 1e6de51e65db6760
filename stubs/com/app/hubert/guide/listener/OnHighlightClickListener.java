package com.app.hubert.guide.listener;

import android.view.View;

/**
 * Stands in for NewbieGuide's highlight click listener: a tap on a highlighted view, and where it fell across it
 * (0 at the left edge to 1 at the right).
 */
public interface OnHighlightClickListener {
    void onClick(View view, float weight);
}
