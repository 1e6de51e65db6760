/*
 * Holds open positions in memory, keyed by position id, and lists the distinct symbols one account
 * holds. Only addPosition broadcasts a notice, with the new position's id and message; update and
 * delete change the map silently. The two refresh methods store nothing and only broadcast the
 * gains-update notice, so receivers recompute.
 */
package com.syveno.android.core.manage;

import android.os.Bundle;

import com.syveno.android.core.api.util.IXSymbolUtil;
import com.syveno.android.core.application.IXApplication;
import com.syveno.android.core.bean.tcp.struct.IXStkID;
import com.syveno.android.core.common.IXNotification;
import com.syveno.android.core.utils.IXUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ix.IxItemPosition;
import ix.IxProtoPosition;

/**
 * 持仓: 内存中按持仓 id 保存
 */
public class IXPositionManager {

    private static IXPositionManager instance;

    /**
     * Package-private: IxCmdListDispatchManager fills it directly from the login list, bypassing
     * addPosition, so no per-position notice is sent then.
     */
    final Map<Long, IxItemPosition.item_position> positions = new ConcurrentHashMap<>();

    public static synchronized IXPositionManager getInstance() {
        if (instance == null) {
            instance = new IXPositionManager();
        }
        return instance;
    }

    //该账号持仓的商品, 每个商品一个
    public ArrayList<IXStkID> getPositionStkIDs(long accountId) {
        // The parallel id list removes duplicate symbols with a linear contains. Positions on
        // symbols 7, 7 and 9 give two entries, in the map's iteration order, which is not defined.
        ArrayList<IXStkID> stkIDs = new ArrayList<>();
        ArrayList<Long> symbolIds = new ArrayList<>();
        for (IxItemPosition.item_position position : positions.values()) {
            if (position.getAccountid() == accountId && !symbolIds.contains(position.getSymbolid())) {
                symbolIds.add(position.getSymbolid());
                stkIDs.add(IXSymbolUtil.getStkIDOf(position.getSymbolid()));
            }
        }
        return stkIDs;
    }

    //新开的持仓, 通知页面
    public void addPosition(IxItemPosition.item_position position, IxProtoPosition.proto_position_add msg) {
        // The position is stored before the notice so receivers can look it up by the id in the
        // bundle.
        positions.put(position.getId(), position);
        Bundle bundle = new Bundle();
        // Receivers read these keys by name, so they must stay in step with the receiving code.
        bundle.putLong("positionId", position.getId());
        bundle.putSerializable("proto_position_add", msg);
        IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_POSITION_ADD, bundle);
    }

    public void updatePosition(IxItemPosition.item_position position) {
        // Same put as add, but without a notice.
        positions.put(position.getId(), position);
    }

    public void deletePosition(IxItemPosition.item_position position) {
        positions.remove(position.getId());
    }

    //商品设置变了: 持仓的盈亏和保证金要按新的商品重算
    public void refreshSymbolsToSymbols() {
        // Sends the same notice as reloadMarginSet; receivers cannot tell which change triggered
        // it.
        IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_GAINS_UPDATE);
    }

    //保证金、交易时间或节假日的设置变了: 持仓的保证金要按新的设置重算
    public void reloadMarginSet() {
        IXUtils.notifyUI(IXApplication.getIntance(), IXNotification.NOTICE_GAINS_UPDATE);
    }
}
