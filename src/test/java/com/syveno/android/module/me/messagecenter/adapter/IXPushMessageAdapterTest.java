/*
 * Checks how IXPushMessageAdapter binds rows. It fetches the first page of seven messages through
 * IXMessageNetRequest and binds them into the list of the real message center layout. Each drawn
 * row's icon, type, title, colors and time are then compared with the item it shows. Finally the
 * adapter is switched to all-read, and every redrawn row is checked again.
 */
package com.syveno.android.module.me.messagecenter.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syveno.android.AppStart;
import com.syveno.android.R;
import com.syveno.android.core.api.net.Got;
import com.syveno.android.core.utils.SharedPreferencesUtils;
import com.syveno.android.module.me.messagecenter.IXMessageNetRequest;
import com.syveno.android.module.me.messagecenter.PushMessageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class IXPushMessageAdapterTest {

    @Test
    public void aPageShowsInThePullToRefreshListWithTypeIconTimeAndReadState() throws Exception {
        AppStart.startStandIns();
        SharedPreferencesUtils.getInstance().setCustomerNo("80001");
        Got<PushMessageBean> page = new Got<PushMessageBean>() { };
        // Asks for page 1 with seven items, and null means every type. page is the callback, and
        // its await blocks until the response arrives.
        IXMessageNetRequest.getInstance().reqPushMsgList(1, 7, null, page);
        List<PushMessageBean.ResultBean.ContextBean.DataBean.DataBean2> items = page.await().value.getResult().getContext().getData().getData();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The real layout supplies the same pull-to-refresh list the fragment uses, header
        // included.
        activity.setContentView(R.layout.ix_message_center_layout);
        PullToRefreshListView list = activity.findViewById(R.id.message_center_lv);
        IXPushMessageAdapter adapter = new IXPushMessageAdapter(activity, items);
        list.setAdapter(adapter);
        // Idling lays out the rows so they exist as children to inspect.
        ShadowLooper.idleMainLooper();

        List<View> rows = rows(list.getRefreshableView());
        assertEquals(7, rows.size());
        // newest first: 7 Notice, 6 Custome, 5 Quotes, 4 Promosi, 3 News (read), 2 Cash, 1 Notice
        int[] icons = {R.mipmap.notice_type, R.mipmap.custome_type, R.mipmap.quotes_type, R.mipmap.promo_type,
                R.mipmap.news_type, R.mipmap.cash_type, R.mipmap.notice_type};
        int read = activity.getColor(R.color.font_message_read);
        for (int i = 0; i < rows.size(); i++) {
            View row = rows.get(i);
            ImageView icon = row.findViewById(R.id.msg_type_iv);
            // getCreatedFromResId tells which resource the icon's drawable was loaded from, so
            // each type is checked against its own mipmap.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(items.get(i).getMsgType(), text(row, R.id.message_center_item_type).getText().toString());
            assertEquals(items.get(i).getTitle(), text(row, R.id.message_center_item_content).getText().toString());
            // In the default data only message 3, the fifth row, is read; every other row keeps
            // the tip and the dark colors.
            boolean isRead = i == 4;
            assertEquals(isRead ? View.GONE : View.VISIBLE, row.findViewById(R.id.message_center_item_tip).getVisibility());
            assertEquals(isRead ? read : activity.getColor(R.color.c_252426), text(row, R.id.message_center_item_content).getCurrentTextColor());
            assertEquals(isRead ? read : activity.getColor(R.color.c_9D9A9F), text(row, R.id.message_item_time_tv).getCurrentTextColor());
        }
        // sendTime 1715040000000 ms is 2024-05-07 00:00 UTC
        assertEquals("2024-05-07 08:00:00", text(rows.get(0), R.id.message_item_time_tv).getText().toString());

        // setAllReaded(true) makes every row draw as read, whatever each item's own hasRead says.
        adapter.setAllReaded(true);
        ShadowLooper.idleMainLooper();
        for (View row : rows(list.getRefreshableView())) {
            assertEquals(View.GONE, row.findViewById(R.id.message_center_item_tip).getVisibility());
            assertEquals(read, text(row, R.id.message_content).getCurrentTextColor());
        }
    }

    private static TextView text(View row, int id) {
        return row.findViewById(id);
    }

    private static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Keeps only the children that contain a type label, which drops the header and any
            // other non-message rows.
            if (list.getChildAt(i).findViewById(R.id.message_center_item_type) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }
}
