package com.syveno.android.module.kayline.view.util;

import static com.syveno.android.core.net.ixtcp.TradeLogin.await;
import static com.syveno.android.core.net.ixtcp.TradeLogin.ids;
import static org.junit.Assert.assertEquals;

import com.syveno.android.core.common.IXNotification;
import com.syveno.android.core.net.ixtcp.TradeLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

import ix.IxItemEodTime;
import ix.IxItemKlineRepair;

/** K-line repairs and end-of-day times through the trade stand-in, the channel and the handlers. */
@RunWith(RobolectricTestRunner.class)
public class IxKlineRepairTest {

    @Test
    public void klineRepairsAndEndOfDayTimesFollowTheServer() throws Exception {
        // The login loads both tables before the first asserts read them.
        TradeLogin trade = new TradeLogin().login("80001", "secret");
        try {
            IxKlineRepair repair = IxKlineRepair.getIntance();
            assertEquals("1", ids("t_kline_repair"));
            assertEquals("1", ids("t_eod_time"));
            assertEquals(Set.of(1L), repair.repairs.keySet());

            IxItemKlineRepair.item_kline_repair second = IxItemKlineRepair.item_kline_repair.newBuilder().setId(2).build();
            trade.server.add(second);
            // Rows arrive asynchronously, so await polls until the handler has put id 2 into the
            // map.
            await(() -> repair.repairs.containsKey(2L));
            // pool handlers of one row may run in any order: the update waits for the add
            trade.server.update(second);
            // The stored repair must equal the server's row 2 after the update, not only exist.
            await(() -> repair.repairs.get(2L).equals(trade.server.row("kline_repair", 2)));
            trade.server.delete("kline_repair", 1);
            trade.server.add(IxItemEodTime.item_eod_time.newBuilder().setId(2).build());
            trade.server.update(IxItemEodTime.item_eod_time.newBuilder().setId(2).build());
            trade.server.delete("eod_time", 1);
            // Three end-of-day notices match the three eod_time changes above, so the end-of-day
            // asserts after this read settled state.
            await(() -> trade.count(IXNotification.NOTICE_EOD_TIME_UPDATE) == 3 && ids("t_kline_repair").equals("2"));
            assertEquals("2", ids("t_eod_time"));
            assertEquals(Set.of(2L), repair.repairs.keySet());
        } finally {
            trade.close();
        }
    }
}
