package com.syveno.android.core.manage;

import com.syveno.android.core.bean.tcp.struct.IXStkID;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ix.IxItemPosition;

/**
 * 持仓: 内存中按持仓 id 保存
 */
public class IXPositionManager {

    private static IXPositionManager instance;

    final Map<Long, IxItemPosition.item_position> positions = new ConcurrentHashMap<>();

    public static synchronized IXPositionManager getInstance() {
        if (instance == null) {
            instance = new IXPositionManager();
        }
        return instance;
    }

    //该账号持仓的商品, 每个商品一个
    public ArrayList<IXStkID> getPositionStkIDs(long accountId) {
        ArrayList<IXStkID> stkIDs = new ArrayList<>();
        ArrayList<Long> symbolIds = new ArrayList<>();
        for (IxItemPosition.item_position position : positions.values()) {
            if (position.getAccountid() == accountId && !symbolIds.contains(position.getSymbolid())) {
                symbolIds.add(position.getSymbolid());
                IXStkID stkID = new IXStkID();
                stkID.setnCodeID(position.getSymbolid());
                stkIDs.add(stkID);
            }
        }
        return stkIDs;
    }
}
