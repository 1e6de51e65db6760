/*
 * Checks the local table managers against the Robolectric application context. A generic walk
 * saves, replaces and deletes two rows in every table while tracking the highest uuid, a second
 * test chains key lookups across related tables, and a third saves from eight pool threads at
 * once. walk and item are driven by the protobuf descriptor, so one routine fits every item type,
 * with each manager's methods passed in as method references or lambdas that adapt their
 * signatures.
 */
package com.syveno.android.core.api.db.ixdbimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.Consumer;
import java.util.function.LongConsumer;
import java.util.function.LongSupplier;

import ix.IxItemAccount.item_account;
import ix.IxItemAccountGroup.item_account_group;
import ix.IxItemAccountGroupSymbolCata.item_account_group_symbol_cata;
import ix.IxItemCompany.item_company;
import ix.IxItemEodTime.item_eod_time;
import ix.IxItemGroupSymbol.item_group_symbol;
import ix.IxItemGroupSymbolCata.item_group_symbol_cata;
import ix.IxItemHoliday.item_holiday;
import ix.IxItemHolidayCata.item_holiday_cata;
import ix.IxItemHolidayMargin.item_holiday_margin;
import ix.IxItemKlineRepair.item_kline_repair;
import ix.IxItemLanguage.item_language;
import ix.IxItemLpchacc.item_lpchacc;
import ix.IxItemLpchaccSymbol.item_lpchacc_symbol;
import ix.IxItemLpchannel.item_lpchannel;
import ix.IxItemLpchannelSymbol.item_lpchannel_symbol;
import ix.IxItemLpibBind.item_lpib_bind;
import ix.IxItemQuoteDelay.item_quote_delay;
import ix.IxItemSchedule.item_schedule;
import ix.IxItemScheduleCata.item_schedule_cata;
import ix.IxItemScheduleMargin.item_schedule_margin;
import ix.IxItemSecureDev.item_secure_dev;
import ix.IxItemSymbol.item_symbol;
import ix.IxItemSymbolCata.item_symbol_cata;
import ix.IxItemSymbolHot.item_symbol_hot;
import ix.IxItemSymbolLabel.item_symbol_label;
import ix.IxItemSymbolMarginSet.item_symbol_margin_set;
import ix.IxItemSymbolSub.item_symbol_sub;

@RunWith(RobolectricTestRunner.class)
public class IXDBMgrTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void everyTableSavesReplacesDeletesAndKeepsItsVersion() {
        // Each call passes one manager's list save, single save, delete by id and uuid-max query;
        // null stands for an operation the manager lacks or a type without uuid, and walk skips
        // that step.
        IXDBAccountGroupMgr g = new IXDBAccountGroupMgr(app);
        walk(item_account_group.getDefaultInstance(), g, g::saveAccountGroup, g::saveAccountGroup, g::deleteAccountGroup, g::queryAccountGroupUUIDMax);
        IXDBAccountGroupSymbolCataMgr gc = new IXDBAccountGroupSymbolCataMgr(app);
        walk(item_account_group_symbol_cata.getDefaultInstance(), gc, gc::saveAccountGroupSymbolCata, gc::saveAccountGroupSymbolCata, gc::deleteAccountGroupSymbolCata, null);
        IXDBAccountMgr a = new IXDBAccountMgr(app);
        // Accounts have no delete here, so the walk stops after the replace step.
        walk(item_account.getDefaultInstance(), a, a::saveBatchAccount, a::saveAccountInfo, null, a::queryAccountUUIDMax);
        IXDBCompanyMgr c = new IXDBCompanyMgr(app);
        walk(item_company.getDefaultInstance(), c, c::saveCompanyInfo, c::saveCompanyInfo, c::deleteCompanyById, c::queryCompanyUUIDMax);
        IXDBEodTimeMgr e = new IXDBEodTimeMgr(app);
        walk(item_eod_time.getDefaultInstance(), e, e::saveEodTime, e::saveEodTime, e::deleteEodTime, null);
        IXDBHolidayCataMgr hc = new IXDBHolidayCataMgr(app);
        walk(item_holiday_cata.getDefaultInstance(), hc, hc::saveBatchHolidayCatas, hc::saveHolidayCatas, hc::deleteHolidayCatas, hc::queryHolidayCatasUUIDMax);
        IXDBHolidayMarginMgr hm = new IXDBHolidayMarginMgr(app);
        walk(item_holiday_margin.getDefaultInstance(), hm, hm::saveHolidayMargin, hm::saveHolidayMargin, hm::deleteHolidayMargin, hm::queryHolidayMarginUUIDMax);
        IXDBHolidayMgr h = new IXDBHolidayMgr(app);
        // deleteHoliday takes an item, so the lambda builds one carrying only the id.
        walk(item_holiday.getDefaultInstance(), h, h::saveBatchHoliday, h::saveHoliday,
                id -> h.deleteHoliday(item_holiday.newBuilder().setId(id).build()), h::queryHolidayUUIDMax);
        IXDBKlineRepairMgr k = new IXDBKlineRepairMgr(app);
        walk(item_kline_repair.getDefaultInstance(), k, k::saveKlineRepair, k::saveKlineRepair, k::deleteKlineRepair, k::queryKlineRepairUUIDMax);
        IXDBLanguageMgr l = new IXDBLanguageMgr(app);
        walk(item_language.getDefaultInstance(), l, l::saveLanguage, l::saveLanguage, l::deleteLanguage, l::queryLanguageUUIDMax);
        IXDBLpChannelAccountMgr lca = new IXDBLpChannelAccountMgr(app);
        walk(item_lpchacc.getDefaultInstance(), lca, lca::saveLpChannelAccount, lca::saveLpChannelAccount, lca::deleteLpChannelAccount, null);
        IXDBLpChannelAccountSymbolMgr lcas = new IXDBLpChannelAccountSymbolMgr(app);
        walk(item_lpchacc_symbol.getDefaultInstance(), lcas, lcas::saveLpChannelAccountSymbol, lcas::saveLpChannelAccountSymbol, lcas::deleteLpChannelAccountSymbol, null);
        IXDBLpChannelMgr lc = new IXDBLpChannelMgr(app);
        walk(item_lpchannel.getDefaultInstance(), lc, lc::saveLpChannel, lc::saveLpChannel, lc::deleteLpChannel, null);
        IXDBLpChannelSymbolMgr lcs = new IXDBLpChannelSymbolMgr(app);
        walk(item_lpchannel_symbol.getDefaultInstance(), lcs, lcs::saveLpChannelSymbol, lcs::saveLpChannelSymbol, lcs::deleteLpChannelSymbol, null);
        IXDBLpIbBindMgr lb = new IXDBLpIbBindMgr(app);
        walk(item_lpib_bind.getDefaultInstance(), lb, lb::saveLpIbBind, lb::saveLpIbBind, lb::deleteLpIbBind, null);
        IXDBNewGroupSymbolCataMgr ngc = new IXDBNewGroupSymbolCataMgr(app);
        // This manager only saves and deletes lists, so the single save and the delete wrap their
        // argument in a one-element list.
        walk(item_group_symbol_cata.getDefaultInstance(), ngc, ngc::saveBatchNewGroupSymbolCata, x -> ngc.saveBatchNewGroupSymbolCata(List.of(x)),
                id -> ngc.deleteNewGroupSymbolCatas(List.of(id)), null);
        IXDBNewGroupSymbolMgr ng = new IXDBNewGroupSymbolMgr(app);
        walk(item_group_symbol.getDefaultInstance(), ng, ng::saveBatchNewGroupSymbol, x -> ng.saveBatchNewGroupSymbol(List.of(x)),
                id -> ng.deleteNewGroupSymbols(List.of(id)), null);
        IXDBQuoteDelayMgr q = new IXDBQuoteDelayMgr(app);
        // Quote-delay deletes also match the user; item() leaves userid at 0, so user 0 is passed.
        walk(item_quote_delay.getDefaultInstance(), q, q::saveQuoteDelay, q::saveQuoteDelay, id -> q.deleteQuoteDelay(0, id), q::queryQuoteDelayUUIDMax);
        IXDBScheduleCataMgr sc = new IXDBScheduleCataMgr(app);
        walk(item_schedule_cata.getDefaultInstance(), sc, sc::saveBatchScheduleCatas, sc::saveScheduleCatas, sc::deleteScheduleCatas, sc::queryScheduleCataUUIDMax);
        IXDBScheduleMarginMgr sm = new IXDBScheduleMarginMgr(app);
        walk(item_schedule_margin.getDefaultInstance(), sm, sm::saveScheduleMargin, sm::saveScheduleMargin, sm::deleteScheduleMargin, sm::queryScheduleMarginUUIDMax);
        IXDBScheduleMgr s = new IXDBScheduleMgr(app);
        walk(item_schedule.getDefaultInstance(), s, s::saveSchedule, s::saveSchedule, s::deleteSchedule, s::queryScheduleUUIDMax);
        IXDBSecureDevMgr sd = new IXDBSecureDevMgr(app);
        walk(item_secure_dev.getDefaultInstance(), sd, sd::saveSecureDevList, sd::addSecureDev, sd::deleteSecureDevById, null);
        // After the walk row 2 holds version 3; updateSecureDev must overwrite it with version 11,
        // checked through queryById.
        sd.updateSecureDev(item(item_secure_dev.getDefaultInstance(), 2, 11));
        assertEquals(item(item_secure_dev.getDefaultInstance(), 2, 11), sd.queryById(2));
        IXDBSymbolCataMgr yc = new IXDBSymbolCataMgr(app);
        walk(item_symbol_cata.getDefaultInstance(), yc, yc::saveBatchSymbolCatas, yc::saveSymbolCatas, yc::deleteSymbolCatas, yc::querySymbolCatasUUIDMax);
        IXDBSymbolHotMgr yh = new IXDBSymbolHotMgr(app);
        walk(item_symbol_hot.getDefaultInstance(), yh, yh::saveBatchSymbolHot, yh::saveSymbolHot, yh::deleteSymbolHot, yh::querySymbolHotUUIDMax);
        IXDBSymbolLabelMgr yl = new IXDBSymbolLabelMgr(app);
        walk(item_symbol_label.getDefaultInstance(), yl, yl::saveSymbolLabel, yl::saveSymbolLabel, yl::deleteSymbolLabel, yl::querySymbolLabelUUIDMax);
        IXDBSymbolMarginSetMgr ym = new IXDBSymbolMarginSetMgr(app);
        walk(item_symbol_margin_set.getDefaultInstance(), ym, ym::saveSymbolMarginSet, ym::saveSymbolMarginSet, ym::deleteSymbolMarginSet, ym::querySymbolMarginSetUUIDMax);
        IXDBSymbolMgr y = new IXDBSymbolMgr(app);
        walk(item_symbol.getDefaultInstance(), y, y::saveBatchSymbol, y::saveSymbol, y::delteSymbol, y::querySymbolUUIDMax);
        IXDBSymbolSubMgr ys = new IXDBSymbolSubMgr(app);
        // The watch-list version is kept per account and item() leaves accountid at 0, so the
        // query asks for account 0; there is no delete step.
        walk(item_symbol_sub.getDefaultInstance(), ys, ys::saveBatchSymbolSub, x -> ys.saveBatchSymbolSub(List.of(x)), null,
                () -> ys.querySymbolSubUUIDMaxByAccountId(0));
    }

    // Rows 1 (version 5) and 2 (version 9) are saved as a list, row 2 is replaced by one of version
    // 3, then row 1 is deleted; each step is read back.
    private <T extends Message> void walk(T proto, IXDBBaseMgr<T> mgr, Consumer<List<T>> saveList, Consumer<T> save,
                                          LongConsumer delete, LongSupplier uuidMax) {
        // The message type name labels every assertion, so a failure names the table.
        String table = proto.getDescriptorForType().getName();
        // Guards the call list above: a uuid query must be given exactly when the type has a uuid
        // field, since only then does item() write the version into it.
        assertEquals(table, uuidMax != null, proto.getDescriptorForType().findFieldByName("uuid") != null);
        // Before any save the table must report version 0.
        assertVersion(table, uuidMax, 0);
        saveList.accept(List.of(item(proto, 1, 5), item(proto, 2, 9)));
        assertEquals(table, item(proto, 1, 5), mgr.queryById(1));
        assertEquals(table, item(proto, 2, 9), mgr.queryById(2));
        // The highest uuid of 5 and 9 is 9.
        assertVersion(table, uuidMax, 9);
        // The same id 2 with a new version must replace the row, not add a second one.
        save.accept(item(proto, 2, 3));
        assertEquals(table, item(proto, 2, 3), mgr.queryById(2));
        // The max falls from 9 to 5, row 1's version, which shows the old version-9 row is gone
        // rather than kept beside the new one.
        assertVersion(table, uuidMax, 5);
        if (delete != null) {
            delete.accept(1);
            assertNull(table, mgr.queryById(1));
            assertEquals(table, item(proto, 2, 3), mgr.queryById(2));
            // Only row 2 with version 3 remains, so the max is 3; the check above shows the delete
            // touched no other id.
            assertVersion(table, uuidMax, 3);
        }
    }

    /**
     * A null query means the type has no uuid, so version checks are skipped.
     */
    private static void assertVersion(String table, LongSupplier uuidMax, long version) {
        if (uuidMax != null) {
            assertEquals(table, version, uuidMax.getAsLong());
        }
    }

    // The version is kept in uuid where the item has one, and always in an unknown field, so that a
    // replaced row can be told from the old one.
    @SuppressWarnings("unchecked")
    private static <T extends Message> T item(T proto, long id, long version) {
        Message.Builder builder = proto.toBuilder();
        Descriptors.Descriptor type = proto.getDescriptorForType();
        // The id is set through its descriptor as a long, so each item type's id field must accept
        // a long value.
        builder.setField(type.findFieldByName("id"), id);
        if (type.findFieldByName("uuid") != null) {
            builder.setField(type.findFieldByName("uuid"), version);
        }
        // The version is also stored as varint field 99 among the unknown fields, which protobuf
        // equality compares; a row read back equals the expected item only if that field survives
        // the save and load, e.g. version 9 against 3 for id 2.
        builder.setUnknownFields(UnknownFieldSet.newBuilder()
                .addField(99, UnknownFieldSet.Field.newBuilder().addVarint(version).build()).build());
        return (T) builder.build();
    }

    @Test
    public void queriesFindRowsByTheirKeys() {
        IXDBAccountMgr accounts = new IXDBAccountMgr(app);
        item_account account = item_account.newBuilder().setId(7).setAccountGroupid(3).build();
        accounts.saveAccountInfo(account);
        assertEquals(account, accounts.queryAccountInfoByAccounId(7));
        // Account 8 was never saved: the row query returns null and the group-id query falls back
        // to 0.
        assertNull(accounts.queryAccountInfoByAccounId(8));
        assertEquals(3, accounts.queryAccountGroupIdByAccounId(7));
        assertEquals(0, accounts.queryAccountGroupIdByAccounId(8));

        IXDBAccountGroupMgr groups = new IXDBAccountGroupMgr(app);
        item_account_group group = item_account_group.newBuilder().setId(3).setCurrency("USD").setTradeType(1).build();
        groups.saveAccountGroup(group);
        // The group is found by the group id read from account 7, chaining the two managers.
        assertEquals(group, groups.queryAccountGroupByGroupId(accounts.queryAccountGroupIdByAccounId(7)));

        IXDBSymbolMgr symbols = new IXDBSymbolMgr(app);
        item_symbol symbol = item_symbol.newBuilder().setId(1001).setName("EURUSD").setDigits(5).setSymbolCataid(4)
                .setVolumesMin(0.01).build();
        symbols.saveSymbol(symbol);
        assertEquals(symbol, symbols.querySymbolById(1001));
        IXDBSymbolCataMgr catas = new IXDBSymbolCataMgr(app);
        item_symbol_cata cata = item_symbol_cata.newBuilder().setId(4).setMarketid(2).build();
        catas.saveSymbolCatas(cata);
        // Symbol 1001 carries cata id 4, which leads to the saved cata; cata 5 was never saved and
        // gives null.
        assertEquals(cata, catas.querySymbolCataById(symbols.querySymbolById(1001).getSymbolCataid()));
        assertNull(catas.querySymbolCataById(5));

        // The watch-list version is per account.
        IXDBSymbolSubMgr subs = new IXDBSymbolSubMgr(app);
        subs.saveBatchSymbolSub(List.of(item_symbol_sub.newBuilder().setId(1).setAccountid(7).setUuid(4).build(),
                item_symbol_sub.newBuilder().setId(2).setAccountid(9).setUuid(8).build()));
        // Each account gets only its own rows' max: 4 for account 7, 8 for account 9, and 0 for
        // account 10, which has no rows.
        assertEquals(4, subs.querySymbolSubUUIDMaxByAccountId(7));
        assertEquals(8, subs.querySymbolSubUUIDMaxByAccountId(9));
        assertEquals(0, subs.querySymbolSubUUIDMaxByAccountId(10));

        // A quote-delay row goes only when both its user and its id match.
        IXDBQuoteDelayMgr delays = new IXDBQuoteDelayMgr(app);
        delays.saveQuoteDelay(item_quote_delay.newBuilder().setId(5).setUserid(7).setUuid(6).build());
        // User 8 does not own row 5, so it stays and the max uuid is still 6.
        delays.deleteQuoteDelay(8, 5);
        assertEquals(6, delays.queryQuoteDelayUUIDMax());
        // With the right user the only row goes, and the empty table reports 0.
        delays.deleteQuoteDelay(7, 5);
        assertEquals(0, delays.queryQuoteDelayUUIDMax());
    }

    // The trade handlers save from a thread pool; every manager shares one helper, so none of the
    // writes is lost or refused as locked.
    @Test
    public void poolThreadsSaveAtTheSameTime() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(8);
        List<Future<?>> futures = new ArrayList<>();
        // Eight threads each save 25 symbols and 25 companies, with a new manager object for every
        // save.
        for (int t = 0; t < 8; t++) {
            final int thread = t;
            futures.add(pool.submit(() -> {
                for (int i = 0; i < 25; i++) {
                    // Ids are thread*100+i: thread 0 writes 0 to 24 and thread 7 writes 700 to
                    // 724, so no two threads share an id.
                    long id = thread * 100 + i;
                    new IXDBSymbolMgr(app).saveSymbol(item_symbol.newBuilder().setId(id).setUuid(id).build());
                    new IXDBCompanyMgr(app).saveCompanyInfo(List.of(item_company.newBuilder().setId(id).setUuid(id).build()));
                }
            }));
        }
        for (Future<?> future : futures) {
            // get() rethrows any exception from a worker wrapped in ExecutionException, so a
            // failed save fails the test.
            future.get();
        }
        pool.shutdown();
        // The highest id written is 7*100+24 = 724, and each uuid equals its id.
        assertEquals(724, new IXDBSymbolMgr(app).querySymbolUUIDMax());
        // Spot checks: 0 is thread 0's first company, 124 thread 1's last and 724 thread 7's last;
        // a lost write fails here.
        for (long id : new long[]{0, 124, 724}) {
            assertEquals(id, new IXDBCompanyMgr(app).queryById(id).getUuid());
        }
    }
}
