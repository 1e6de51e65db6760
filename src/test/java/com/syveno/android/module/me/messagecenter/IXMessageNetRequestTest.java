package com.syveno.android.module.me.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syveno.android.AppStart;
import com.syveno.android.core.api.net.Got;
import com.syveno.android.core.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The message-center calls against the back-office stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IXMessageNetRequestTest {

    private final IXMessageNetRequest request = IXMessageNetRequest.getInstance();

    @Before
    public void setUp() throws Exception {
        AppStart.startStandIns();
        // Requests send the stored customer number, so this picks whose seven messages the tests
        // see.
        SharedPreferencesUtils.getInstance().setCustomerNo("80001");
    }

    /**
     * Fetches one page and returns its context, failing at once unless the code is SUCCESS; the
     * index starts at 1, as the calls below show.
     */
    private PushMessageBean.ResultBean.ContextBean page(int index, int size, String type) throws Exception {
        Got<PushMessageBean> got = new Got<PushMessageBean>() { };
        request.reqPushMsgList(index, size, type, got);
        PushMessageBean bean = got.await().value;
        assertEquals("SUCCESS", bean.getCode());
        return bean.getResult().getContext();
    }

    /**
     * Joins, in list order, the ids of items whose read flag equals read; single-digit ids make
     * these strings easy to compare, so unread 4 and 2 give "42".
     */
    private static String ids(PushMessageBean.ResultBean.ContextBean context, boolean read) {
        StringBuilder ids = new StringBuilder();
        for (PushMessageBean.ResultBean.ContextBean.DataBean.DataBean2 item : context.getData().getData()) {
            if (item.isHasRead() == read) {
                ids.append(item.getId());
            }
        }
        return ids.toString();
    }

    private Got<String> click(long templateId, long followId, String action) throws Exception {
        Got<String> got = new Got<String>() { };
        request.reqAppClickPushMessage(templateId, followId, action, got);
        return got.await();
    }

    @Test
    public void aPageIsCutByIndexAndSizeFilteredByTypeAndListsEveryType() throws Exception {
        PushMessageBean.ResultBean.ContextBean first = page(1, 3, null);
        // Page 1 of size 3 holds 7, 6 and 5, newest first and all unread; any read one among them
        // would move it after the unread ids in this string.
        assertEquals("765", ids(first, false) + ids(first, true));
        assertEquals(Arrays.asList("Notice", "Cash", "News", "Promosi", "Quotes", "Custome"), first.getMsgTypeList());
        PushMessageBean.ResultBean.ContextBean second = page(2, 3, null);
        // Page 2 holds 4, 3 and 2, with only 3 already read.
        assertEquals("42", ids(second, false));
        assertEquals("3", ids(second, true));
        assertEquals("1", ids(page(3, 3, null), false));
        // A page past the last message is empty rather than an error.
        assertTrue(page(4, 3, null).getData().getData().isEmpty());
        PushMessageBean.ResultBean.ContextBean notices = page(1, 20, "Notice");
        // Filtering by Notice with size 20 leaves messages 7 and 1, both unread, while the type
        // list below still names all six types.
        assertEquals("71", ids(notices, false));
        assertEquals(6, notices.getMsgTypeList().size());
        PushMessageBean.ResultBean.ContextBean.DataBean.DataBean2 item = notices.getData().getData().get(0);
        assertEquals(107, item.getTemplateId());
        assertEquals(2, item.getContentType());
        assertEquals(1, item.getBrowserType());
        // The send time is compared as epoch milliseconds.
        assertEquals(1715040000000L, item.getSendTime().getTime());
    }

    @Test
    public void openedMarksOneReadAndGivesItsContentReadAllMarksEveryOne() throws Exception {
        // Opening template 104 with follow id 4 returns that message's HTML in the data field and
        // marks message 4 read; with 3 already read, the read ids become "43".
        Got<String> opened = click(104, 4, "opened");
        assertEquals("<p>Deposit this week and get a <font color=\"red\">10%</font> bonus.</p>", opened.context("data").getAsString());
        assertEquals("43", ids(page(1, 20, null), true));

        // A follow id that matches no message gives code NOT_FOUND with a null value and marks
        // nothing.
        Got<String> unknown = click(104, 5, "opened");
        assertNull(unknown.value);
        assertEquals("NOT_FOUND", unknown.code);
        assertEquals("43", ids(page(1, 20, null), true));

        // readAll ignores the ids, here -1, and marks every message of this customer read.
        click(-1, -1, "readAll");
        assertEquals("", ids(page(1, 20, null), false));
        assertEquals("7654321", ids(page(1, 20, null), true));
    }

    @Test
    public void anotherCustomerSeesNoneOfTheseAndHisReadAllLeavesThemUnread() throws Exception {
        // Customer 80002 owns none of the messages, so his pages and type list are empty.
        SharedPreferencesUtils.getInstance().setCustomerNo("80002");
        assertTrue(page(1, 20, null).getData().getData().isEmpty());
        assertTrue(page(1, 20, null).getMsgTypeList().isEmpty());
        click(-1, -1, "readAll");
        SharedPreferencesUtils.getInstance().setCustomerNo("80001");
        // His readAll left 80001's rows alone: every id but the already-read 3 is still unread.
        assertEquals("765421", ids(page(1, 20, null), false));
    }

    @Test
    public void theDetailIsOneMessagePlainTextOrHtml() throws Exception {
        // msgType 0 as the detail page sends it
        Got<PushMessageDetailModel> html = new Got<PushMessageDetailModel>() { };
        // The first argument is the message id, so 4 returns the rich-text Promosi message.
        request.reqMsgDetail(4, 0, html);
        PushMessageDetailModel.ResultBean.ContextBean.DataBean data = html.await().value.getResult().getContext().getData();
        assertEquals("Promosi", data.getMsgType());
        assertEquals(3, data.getContentType());
        assertTrue(data.getContentTemplate().startsWith("<p>"));
        assertEquals(1714780800000L, data.getSendTime().getTime());

        Got<PushMessageDetailModel> text = new Got<PushMessageDetailModel>() { };
        request.reqMsgDetail(2, 0, text);
        data = text.await().value.getResult().getContext().getData();
        assertEquals("Withdrawal paid", data.getTitle());
        assertEquals("Your withdrawal of 100 USD has been paid.", data.getContentTemplate());

        Got<PushMessageDetailModel> missing = new Got<PushMessageDetailModel>() { };
        request.reqMsgDetail(99, 0, missing);
        // An unknown id still returns a body, with code NOT_FOUND and no result.
        assertEquals("NOT_FOUND", missing.await().value.getCode());
        assertNull(missing.value.getResult());
    }
}
