/*
 * Switches between two subscription record fragments in one container, driven by two tab rows.
 * initData gets the fragment manager, recovers fragments it already holds by tag, then shows the
 * first tab. Each tab click calls selectTab, which hides every existing fragment and adds or shows
 * the chosen one in a single transaction, while moving the underline and highlight color to that
 * tab. Fragments are created on first selection and are afterwards hidden rather than removed.
 */
package com.syveno.android.module.me.subscribeqoute;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.syveno.android.R;
import com.syveno.android.core.base.IXBaseActivity;

/**
 * function 订阅行情
 */

public class IXSubQuoteRecordActivity extends IXBaseActivity {


    /**
     * Passed to add so that findFragmentByTag in initData finds the same fragments again.
     */
    private static final String HK_TAG = "HK_TAG";
    private static final String USD_TAG = "USD_TAG";

    /**
     * Assigned by IXSubQuoteRecordActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.deal_back_ll)
    LinearLayout mDealBackLl;
    @BindView(R.id.hk_record)
    TextView mHkRecord;
    @BindView(R.id.hk_line)
    View mHkLine;
    @BindView(R.id.subed_hk_rl)
    RelativeLayout mSubedHkRl;
    @BindView(R.id.usd_record)
    TextView mUsdRecord;
    @BindView(R.id.usd_line)
    View mUsdLine;
    @BindView(R.id.subed_usd_rl)
    RelativeLayout mSubedUsdRl;
    @BindView(R.id.container)
    FrameLayout mContainer;
    private FragmentManager mFragmentManager;
    private IXSubHKQuoteRecordFragment mIXSubHKQuoteRecordFragment;
    private IXSubUSDQuoteRecordFragment mIXSubUSDQuoteRecordFragment;


    @Override
    public void initData() {
        super.initData();
        // Must be set before selectTab runs, because selectTab opens its transaction on this
        // manager.
        mFragmentManager = getSupportFragmentManager();
        // After a recreate the manager has already put back the fragments it had: take them again.
        mIXSubHKQuoteRecordFragment = (IXSubHKQuoteRecordFragment) mFragmentManager.findFragmentByTag(HK_TAG);
        mIXSubUSDQuoteRecordFragment = (IXSubUSDQuoteRecordFragment) mFragmentManager.findFragmentByTag(USD_TAG);
        // The first tab is shown on every call of initData.
        selectTab(0);
    }

    @Override
    public int getResourceID() {
        return R.layout.ix_subquote_record_activity;
    }

    @OnClick({R.id.deal_back_ll, R.id.subed_hk_rl, R.id.subed_usd_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.deal_back_ll:
                finish();
                break;
            case R.id.subed_hk_rl:

                selectTab(0);
                break;
            case R.id.subed_usd_rl:

                selectTab(1);
                break;
        }
    }

    /**
     * 0 selects the first tab and 1 the second; any other index only hides both fragments and
     * commits.
     */
    private void selectTab(int index) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        hideFragments(transaction);
        if (index == 0) {
            if (mIXSubHKQuoteRecordFragment == null) {
                mIXSubHKQuoteRecordFragment = new IXSubHKQuoteRecordFragment();
                // Added with its tag the first time; later selections just show it, so it is
                // hidden, not removed, when the other tab is chosen.
                transaction.add(R.id.container, mIXSubHKQuoteRecordFragment, HK_TAG);
            } else {
                transaction.show(mIXSubHKQuoteRecordFragment);
            }
            mHkLine.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the other underline's space, so the tab layout does
            // not shift.
            mUsdLine.setVisibility(View.INVISIBLE);
            mHkRecord.setTextColor(getResources().getColor(R.color.main_tab_selected));
            mUsdRecord.setTextColor(getResources().getColor(R.color.c4c6072));
        } else if (index == 1) {
            if (mIXSubUSDQuoteRecordFragment == null) {
                mIXSubUSDQuoteRecordFragment = new IXSubUSDQuoteRecordFragment();
                transaction.add(R.id.container, mIXSubUSDQuoteRecordFragment, USD_TAG);
            } else {
                transaction.show(mIXSubUSDQuoteRecordFragment);
            }
            mHkLine.setVisibility(View.INVISIBLE);
            mUsdLine.setVisibility(View.VISIBLE);
            mUsdRecord.setTextColor(getResources().getColor(R.color.main_tab_selected));
            mHkRecord.setTextColor(getResources().getColor(R.color.c4c6072));
        }
        transaction.commit();
    }

    /**
     * The null checks are needed because a fragment exists only after its tab was first selected
     * or after it was recovered by tag.
     */
    private void hideFragments(FragmentTransaction transaction) {

        if (mIXSubHKQuoteRecordFragment != null) {
            transaction.hide(mIXSubHKQuoteRecordFragment);
        }

        if (mIXSubUSDQuoteRecordFragment != null) {
            transaction.hide(mIXSubUSDQuoteRecordFragment);
        }
    }
}
