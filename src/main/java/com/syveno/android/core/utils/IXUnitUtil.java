/*
 * Rounds lot volumes to as many decimals as the symbol's volume step has. The result is used for
 * display and for turning input back into an order volume, capped at a maximum. Both display
 * methods take their scale from getSymbolVolumeDigit.
 */
package com.syveno.android.core.utils;

import com.syveno.android.R;
import com.syveno.android.core.application.IXApplication;

import java.math.BigDecimal;
import java.math.RoundingMode;

import ix.IxItemSymbol;

/**
 * 手数的显示: 商品表、订单和输入框的手数是同一单位 (手), 显示时按手数步长的小数位
 */
public class IXUnitUtil {

    public static double display(double volume, IxItemSymbol.item_symbol symbol) {
        // String.valueOf avoids the binary noise of new BigDecimal(double). For example, 1.235
        // with a 0.01 step rounds half-up to 1.24.
        return new BigDecimal(String.valueOf(volume)).setScale(getSymbolVolumeDigit(symbol), RoundingMode.HALF_UP).doubleValue();
    }

    public static String displayStr(double volume, IxItemSymbol.item_symbol symbol) {
        return new BigDecimal(String.valueOf(volume)).setScale(getSymbolVolumeDigit(symbol), RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 输入框的手数换回订单的手数; maxVolume 大于 0 时不超过它
     */
    public static double toNumber(double number, double contractSize, double maxVolume, IxItemSymbol.item_symbol symbol) {
        double volume = display(number, symbol);
        // A maxVolume of zero or less means there is no cap.
        return maxVolume > 0 ? Math.min(volume, maxVolume) : volume;
    }

    //手数步长的小数位, 如 0.01 为 2
    public static int getSymbolVolumeDigit(IxItemSymbol.item_symbol symbol) {
        // A step of 10 is "10.0", which strips to scale -1, so Math.max clamps it to 0 decimals.
        return Math.max(0, new BigDecimal(String.valueOf(symbol.getVolumesStep())).stripTrailingZeros().scale());
    }

    //手数一行的名称
    public static String getTextName() {
        return IXApplication.getIntance().getString(R.string.order_volume_lots);
    }
}
