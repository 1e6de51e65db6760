package com.syveno.android.core.net.ixtcp;

import static org.junit.Assert.assertEquals;

import com.syveno.android.core.net.common.callback.IXInnerTCPCallBack;
import com.syveno.android.core.net.common.param.IXInnerResponseParam;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class IXTCPManagerTest {

    private final List<String> got = new ArrayList<>();
    private final IXTCPManager manager = IXTCPManager.getInstance();

    /**
     * Each observer ignores the body and only appends its name, so got records the order of
     * deliveries.
     */
    private void put(long seq, final String cmd, final String name) {
        IXInnerCallBackBean bean = new IXInnerCallBackBean();
        bean.setCmd(cmd);
        bean.setObserver(new IXInnerTCPCallBack() {
            @Override
            protected Object parse(byte[] body) {
                return null;
            }

            @Override
            public void onResponse(IXInnerResponseParam param) {
                got.add(name);
            }
        });
        manager.putCallBack(seq, bean);
    }

    private void reply(String cmd, long seq) {
        IXInnerResponseParam param = new IXInnerResponseParam();
        param.setCmd(cmd);
        param.setSeq(seq);
        manager.toDoCallBack(cmd, param);
    }

    @Test
    public void repliesFindTheirObservers() {
        put(11, "4105", "lastClose");
        put(12, "4101", "subscribeA");
        put(13, "4101", "subscribeB");
        put(-1, "4100", "heart");
        put(14, "300", "order");
        reply("4105", 11);
        reply("4105", 11);
        reply("4101", 0);
        reply("4101", 0);
        // A reply under 4100 reaches the -1 registration although its sequence is 0, and the
        // second reply reaches nothing.
        reply("4100", 0);
        reply("4100", 0);
        assertEquals(List.of("lastClose", "subscribeA", "subscribeB", "subscribeA", "subscribeB", "heart"), sorted(got));

        got.clear();
        // This drops the 4101 observers, so the next reply reaches nobody, while the registration
        // under 300 still answers once.
        manager.removeQuoteCallBack();
        reply("4101", 0);
        reply("300", 14);
        // The repeated reply reaches nothing, so order appears only once.
        reply("300", 14);
        assertEquals(List.of("order"), got);
        put(15, "300", "order2");
        manager.removeTradeCallBack();
        reply("300", 15);
        assertEquals(List.of("order"), got);
    }

    // Pushes fan out in no fixed order; each pair is sorted so the test reads the same every run.
    private static List<String> sorted(List<String> got) {
        List<String> list = new ArrayList<>(got);
        // Index 0 is lastClose and index 5 is heart; indexes 1 to 2 and 3 to 4 are the two 4101
        // pairs, so this relies on exactly six entries.
        list.subList(1, 3).sort(null);
        list.subList(3, 5).sort(null);
        return list;
    }
}
