/*
 * Base class for the main screen tab fragments. The context saved in onAttach is used to register
 * and unregister a network receiver. onCreateView inflates the layout from getResourceID, binds
 * views, and runs initViews, initListener and initData in that order. onDestroyView reverses the
 * registration and unbinds at once. Registration follows the view, not the fragment, so a view
 * rebuilt from the back stack registers again after the earlier one was removed.
 */
package com.syveno.android.core.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.syveno.android.core.common.NetStatus;
import com.syveno.android.core.utils.IxBroadcastManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 首页各 tab 的基类: 加载布局, 绑定控件, 然后 initViews, initListener, initData; 网络状态回调
 */
public abstract class IXIndexBaseFragment extends Fragment {

    protected Context context;

    private Unbinder unbinder;

    /**
     * Connecting, reconnecting and success on either channel each go to their own hook. Any other
     * action among the eight registered, that is one of the two failures, goes to onNetFailure.
     */
    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            String action = intent.getAction();
            if (NetStatus.HQ_CONNECTING.equals(action) || NetStatus.TRADE_CONNECTING.equals(action)) {
                onNetConnecting();
            } else if (NetStatus.HQ_RE_CONNECTING.equals(action) || NetStatus.TRADE_RE_CONNECTING.equals(action)) {
                onNetReconnecting();
            } else if (NetStatus.HQ_SUCCESS.equals(action) || NetStatus.TRADE_SUCCESS.equals(action)) {
                onNetSuccess();
            } else {
                onNetFailure();
            }
        }
    };

    public abstract int getResourceID();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getResourceID(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        initListener();
        initData();
        IxBroadcastManager.register(context, netReceiver, NetStatus.HQ_CONNECTING, NetStatus.TRADE_CONNECTING,
                NetStatus.HQ_RE_CONNECTING, NetStatus.TRADE_RE_CONNECTING, NetStatus.HQ_SUCCESS,
                NetStatus.TRADE_SUCCESS, NetStatus.HQ_FAILURE, NetStatus.TRADE_FAILURE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        IxBroadcastManager.unregister(context, netReceiver);
        unbinder.unbind();
    }

    public void initViews() {
    }

    public void initListener() {
    }

    public void initData() {
    }

    public void onNetConnecting() {
    }

    public void onNetReconnecting() {
    }

    public void onNetSuccess() {
    }

    public void onNetFailure() {
    }
}
