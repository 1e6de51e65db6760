package skin.support.content.res;

import android.graphics.drawable.Drawable;

import com.syveno.android.core.application.IXApplication;

/**
 * Stands in for skin-support's SkinCompatResources (no registry serves it). No skins are loaded: colours and
 * drawables come from the app's own resources.
 */
public class SkinCompatResources {

    private static final SkinCompatResources instance = new SkinCompatResources();

    public static SkinCompatResources getInstance() {
        return instance;
    }

    public int getColor(int resId) {
        return IXApplication.getIntance().getResources().getColor(resId, null);
    }

    public Drawable getDrawable(int resId) {
        return IXApplication.getIntance().getResources().getDrawable(resId, null);
    }
}
