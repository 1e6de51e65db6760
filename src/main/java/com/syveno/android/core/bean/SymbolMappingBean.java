/*
 * List of pairs that link a real-account symbol to its demo-account counterpart, by id and by
 * name. The outer class and Result both implement Serializable, which Java serialization of the
 * whole object graph needs. Finding a counterpart means scanning result for a matching id.
 */
package com.syveno.android.core.bean;

import java.io.Serializable;
import java.util.List;

/**
 * /app/list/symbol/mapping 的返回: 实盘与模拟盘商品的对应, 存在 ACache 的 Constant.ACACHE_SYMBOL_INFO 下
 */
public class SymbolMappingBean implements Serializable {

    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public static class Result implements Serializable {
        private long realSymbolId;
        private long demoSymbolId;
        private String realSymbolName;
        private String demoSymbolName;

        public long getRealSymbolId() {
            return realSymbolId;
        }

        public long getDemoSymbolId() {
            return demoSymbolId;
        }

        public String getRealSymbolName() {
            return realSymbolName;
        }

        public String getDemoSymbolName() {
            return demoSymbolName;
        }
    }
}
