/*
 * Checks that IXJsonUtils.fromJson fills nested beans from a class and a list from a Gson
 * TypeToken type, and that truncated JSON is thrown as IXJsonErrorException carrying
 * Constant.ERROR_CODE_8001.
 */
package com.syveno.android.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.gson.reflect.TypeToken;
import com.syveno.android.core.common.Constant;
import com.syveno.android.core.exception.IXJsonErrorException;
import com.syveno.android.module.me.messagecenter.UnreadCountMessageBean;

import org.junit.Test;

import java.util.List;

public class IXJsonUtilsTest {

    @Test
    public void jsonBecomesModelsAndBadJsonCarries8001() throws Exception {
        UnreadCountMessageBean bean = IXJsonUtils.fromJson(
                "{\"code\":\"SUCCESS\",\"result\":{\"context\":{\"hadPushMessage\":true,\"pushMessageCount\":3}}}",
                UnreadCountMessageBean.class);
        assertEquals("SUCCESS", bean.getCode());
        assertEquals(3, bean.getResult().getContext().getPushMessageCount());

        List<UnreadCountMessageBean> list = IXJsonUtils.fromJson("[{\"code\":\"A\"},{\"code\":\"B\"}]",
                new TypeToken<List<UnreadCountMessageBean>>() { }.getType());
        assertEquals("B", list.get(1).getCode());

        try {
            // The input ends right after a key, so parsing fails; fail() marks the case where no
            // exception was thrown.
            IXJsonUtils.fromJson("{\"code\":", UnreadCountMessageBean.class);
            fail();
        } catch (IXJsonErrorException e) {
            assertEquals(Constant.ERROR_CODE_8001, e.getErrorCode());
        }
    }
}
