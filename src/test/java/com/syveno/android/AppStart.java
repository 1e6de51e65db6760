package com.syveno.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syveno.android.core.config.IXConfig;
import com.syveno.android.module.index.IXWelcomeActivity;
import com.syveno.android.standin.BoServer;
import com.syveno.android.standin.QuoteServer;
import com.syveno.android.standin.TradeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * Starts the app the way a phone would (README "Start"): starts the stand-in servers on 127.0.0.1 and points
 * IXConfig at them, launches the launcher activity with the real IXApplication, follows the activities it starts,
 * then writes target/start.png and target/start.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** The stand-ins of the last start. */
    public static BoServer backOffice;
    public static TradeServer tradeServer;
    private static QuoteServer quoteServer;

    /** Starts the stand-in servers (the quote server once) and points IXConfig at them. */
    public static void startStandIns() throws Exception {
        if (backOffice != null) {
            backOffice.stop();
        }
        backOffice = BoServer.start();
        if (tradeServer != null) {
            tradeServer.stop();
        }
        tradeServer = TradeServer.start();
        if (quoteServer == null) {
            quoteServer = QuoteServer.start();
        }
        // after IXApplication.onCreate's IXConfig.reset(), which fills these from IXEnvironment
        IXConfig.API_DOMAIN_URL = backOffice.url();
        IXConfig.NEW_DOMAIN_URL = backOffice.url();
        IXConfig.PublicKey = backOffice.publicKey();
        IXConfig.NewPublicKey = backOffice.publicKey();
        IXConfig.HQ_Server_IP = "127.0.0.1";
        IXConfig.HQ_Port = quoteServer.getPort();
        IXConfig.Trade_Server_IP = "127.0.0.1";
        IXConfig.Trade_Port = tradeServer.getPort();
    }

    /** Launches the launcher and every activity it starts in turn; returns the one on top. */
    public static Activity launch() throws Exception {
        startStandIns();
        Activity top = Robolectric.buildActivity(IXWelcomeActivity.class).setup().get();
        return follow(top);
    }

    /** Brings up the activities started since, as the system would; returns the one on top. */
    public static Activity follow(Activity top) throws Exception {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            top = Robolectric.buildActivity(cls, next).setup().get();
            ShadowLooper.idleMainLooper();
        }
        return top;
    }

    @Test
    public void start() throws Exception {
        Activity top = launch();
        View root = top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter out = new PrintWriter("target/start.txt", "UTF-8")) {
            out.println(top.getClass().getSimpleName());
            writeText(root, out);
        }
    }

    private static void writeText(View view, PrintWriter out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                writeText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
