/*
 * Stores secure device items in t_secure_dev keyed by id.
 */
package com.syveno.android.core.api.db.ixdbimpl;

import android.content.Context;

import java.util.List;

import ix.IxItemSecureDev.item_secure_dev;

/**
 * 安全设备表 t_secure_dev
 */
public class IXDBSecureDevMgr extends IXDBBaseMgr<item_secure_dev> {

    public IXDBSecureDevMgr(Context context) {
        super(context, "t_secure_dev", item_secure_dev.getDefaultInstance());
    }

    public void saveSecureDevList(List<item_secure_dev> list) { save(list); }

    /**
     * Adding and updating are the same insert-or-replace by id, so adding an existing id
     * overwrites it and updating a missing one inserts it.
     */
    public void addSecureDev(item_secure_dev item) { save(item); }

    public void updateSecureDev(item_secure_dev item) { save(item); }

    public void deleteSecureDevById(long id) { delete(id); }
}
