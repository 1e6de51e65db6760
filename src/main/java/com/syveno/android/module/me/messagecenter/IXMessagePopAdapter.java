/*
 * Adapter for the message-type popup list. Each row inflates or reuses one item layout and shows a
 * title from the given list. A row is colored with the skin's selected color when its position
 * equals indexOfSelect, and with the normal text color otherwise.
 */
package com.syveno.android.module.me.messagecenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syveno.android.R;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

/**
 * 消息类型弹窗的适配器: 每行一个类型标题, indexOfSelect 那行高亮
 */
public class IXMessagePopAdapter extends BaseAdapter {

    /**
     * Set from outside; a new value shows only when rows are rebound, for example after
     * notifyDataSetChanged.
     */
    public int indexOfSelect = 0;
    private Context context;
    /**
     * Held by reference; getCount reads its size on each call.
     */
    private List<String> titles;

    public IXMessagePopAdapter(Context context, List<String> titles) {
        this.context = context;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public String getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, so everything below is set again on every call.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.message_popupwindow_item, null);
        }
        TextView title = (TextView) convertView.findViewById(R.id.message_pop_item_tv);
        title.setText(titles.get(position));
        // The color is set in both cases, so a reused row that was highlighted gets reset. Colors
        // come from SkinCompatResources and follow the current skin.
        title.setTextColor(SkinCompatResources.getInstance().getColor(position == indexOfSelect ? R.color.main_tab_selected : R.color.c_252426));
        return convertView;
    }
}
