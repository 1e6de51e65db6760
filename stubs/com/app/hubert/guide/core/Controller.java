package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;

import java.util.List;

/**
 * Stands in for NewbieGuide's Controller (com.app.hubert.guide, not served by a registry). A guide whose label was
 * shown before (SharedPreferences "NewbieGuide") shows nothing. Otherwise a layer over the activity's content
 * (android.R.id.content) dims everything but the page's highlighted views and shows the page's layout. A tap on a
 * highlighted view that has an OnHighlightClickListener calls it; a tap on one of the page's dismiss views, or
 * anywhere when the page is everywhere-cancelable, goes to the next page; after the last page, or on remove(),
 * the layer goes and the label is recorded.
 */
public class Controller {

    private static final String PREFS = "NewbieGuide";
    private static final int DIM = 0xb3000000;

    private final Activity activity;
    private final String label;
    private final List<GuidePage> pages;
    private GuideLayer layer;
    private int current;

    Controller(Activity activity, String label, List<GuidePage> pages) {
        this.activity = activity;
        this.label = label;
        this.pages = pages;
    }

    void show() {
        if (activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(label, false) || pages.isEmpty()) {
            return;
        }
        layer = new GuideLayer(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(layer,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showPage(0);
    }

    private void showPage(int index) {
        current = index;
        GuidePage page = pages.get(index);
        layer.removeAllViews();
        View view = LayoutInflater.from(activity).inflate(page.getLayoutRes(), layer, false);
        layer.addView(view);
        for (int id : page.getClickToDismissIds()) {
            view.findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    next();
                }
            });
        }
        if (page.getOnLayoutInflatedListener() != null) {
            page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
        }
        layer.invalidate();
    }

    private void next() {
        if (current + 1 < pages.size()) {
            showPage(current + 1);
        } else {
            remove();
        }
    }

    public void remove() {
        if (layer == null) {
            return;
        }
        ((ViewGroup) layer.getParent()).removeView(layer);
        layer = null;
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(label, true).apply();
    }

    //a highlighted view's bounds in the layer
    private Rect bounds(View view) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        layer.getLocationInWindow(origin);
        return new Rect(at[0] - origin[0], at[1] - origin[1], at[0] - origin[0] + view.getWidth(), at[1] - origin[1] + view.getHeight());
    }

    private class GuideLayer extends FrameLayout {

        GuideLayer(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.save();
            for (View view : pages.get(current).getHighLights()) {
                canvas.clipOutRect(bounds(view));
            }
            canvas.drawColor(DIM);
            canvas.restore();
        }

        //taps on the page's layout go to its views first (dismiss views); the rest end here
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return true;
            }
            GuidePage page = pages.get(current);
            for (int i = 0; i < page.getHighLights().size(); i++) {
                View view = page.getHighLights().get(i);
                Rect rect = bounds(view);
                HighlightOptions options = page.getOptions().get(i);
                if (rect.contains((int) event.getX(), (int) event.getY()) && options != null && options.getOnClickListener() != null) {
                    // the weight: where the tap fell across the highlight, 0 at its left edge to 1 at its right
                    options.getOnClickListener().onClick(view, (event.getX() - rect.left) / Math.max(1, rect.width()));
                    return true;
                }
            }
            if (page.isEverywhereCancelable()) {
                next();
            }
            return true;
        }
    }
}
