/*
 * Hosts the push-message list fragment. When a detail page it started returns one of three result
 * codes, it switches the main screen to the matching tab through showMainTab.
 */
package com.syveno.android.module.me.messagecenter;

import android.content.Intent;

import com.syveno.android.R;
import com.syveno.android.core.base.IXBaseActivity;

/**
 * 消息中心: 承载消息列表 IXPushMessageFragment.
 * 详情页关闭时带回 701 (资产), 702 (游戏), 703 (行情), 回到主界面的那个 tab
 */
public class IXMessageCenterActivity extends IXBaseActivity {

    public static final int REQUEST_MESSAGE_DETAIL = 700;

    @Override
    public int getResourceID() {
        return R.layout.ix_message_center_activity;
    }

    @Override
    public void initData() {
        super.initData();
        // commitNow adds the fragment synchronously, so the fragment already exists when initData
        // returns.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.message_center_container, new IXPushMessageFragment())
                .commitNow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, 702 maps to tab 2. Any other code, such as a plain cancel, gives -1 and no
        // tab change.
        int tab = resultCode == 701 ? 5 : resultCode == 702 ? 2 : resultCode == 703 ? 1 : -1;
        if (requestCode == REQUEST_MESSAGE_DETAIL && tab >= 0) {
            showMainTab(tab);
        }
    }
}
