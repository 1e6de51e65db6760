/*
 * Feeds the message center list. The adapter keeps its own copy of the push messages, and getView
 * turns each one into a recycled row with a type icon, title, send time, body and unread marker. A
 * row is styled as read when its message is read or when setAllReaded(true) has been called, which
 * overrides every item. clear, addData and setAllReaded change this state and then call
 * notifyDataSetChanged so the list redraws.
 */
package com.syveno.android.module.me.messagecenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syveno.android.R;
import com.syveno.android.core.utils.IXTimeUtil;
import com.syveno.android.module.me.messagecenter.PushMessageBean;

import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

/**
 * function 消息中心 消息列表适配器
 */
public class IXPushMessageAdapter extends BaseAdapter {

    private Context context;

    /**
     * When true, every row is drawn as read whatever each message's own hasRead flag says.
     */
    private boolean isAllReaded = false;

    /**
     * Filled by copying, so later changes to the list passed to the constructor are not seen here;
     * after construction only clear and addData change it.
     */
    private List<PushMessageBean.ResultBean.ContextBean.DataBean.DataBean2> mMessageList = new ArrayList<>();

    public IXPushMessageAdapter(Context context, List<PushMessageBean.ResultBean.ContextBean.DataBean.DataBean2> list) {
        this.context = context;
        mMessageList.clear();
        // A null list leaves the adapter empty rather than failing.
        if (list != null) {
            mMessageList.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return mMessageList.size();
    }

    @Override
    public PushMessageBean.ResultBean.ContextBean.DataBean.DataBean2 getItem(int position) {
        return mMessageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh;
        // A fresh row is inflated and its child views are looked up once; a recycled row reuses
        // the holder stored in its tag, so findViewById is not repeated while scrolling.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.push_message_center_list_item, null);
            vh = new ViewHolder();
            vh.messageCenterItemTypeIv = (ImageView) convertView.findViewById(R.id.msg_type_iv);
            vh.messageCenterItemType = (TextView) convertView.findViewById(R.id.message_center_item_type);
            vh.messageCenterItemTip = (TextView) convertView.findViewById(R.id.message_center_item_tip);
            vh.messageItemTimeTv = (TextView) convertView.findViewById(R.id.message_item_time_tv);
            vh.messageCenterItemContent = (TextView) convertView.findViewById(R.id.message_center_item_content);
            vh.messageContent = (TextView) convertView.findViewById(R.id.message_content);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        PushMessageBean.ResultBean.ContextBean.DataBean.DataBean2 listBean = mMessageList.get(position);
        String msgType = listBean.getMsgType();

        // Types match ignoring case, so "news" gets the News icon; a null or unknown type falls
        // through to the notice icon because equalsIgnoreCase on null returns false.
        if ("Notice".equalsIgnoreCase(msgType)) {
            vh.messageCenterItemTypeIv.setImageResource(R.mipmap.notice_type);
        } else if ("Custome".equalsIgnoreCase(msgType)) {
            vh.messageCenterItemTypeIv.setImageResource(R.mipmap.custome_type);
        } else if ("Cash".equalsIgnoreCase(msgType)) {
            vh.messageCenterItemTypeIv.setImageResource(R.mipmap.cash_type);
        } else if ("News".equalsIgnoreCase(msgType)) {
            vh.messageCenterItemTypeIv.setImageResource(R.mipmap.news_type);
        } else if ("Quotes".equalsIgnoreCase(msgType)) {
            vh.messageCenterItemTypeIv.setImageResource(R.mipmap.quotes_type);
        } else if ("Promosi".equalsIgnoreCase(msgType)) {
            vh.messageCenterItemTypeIv.setImageResource(R.mipmap.promo_type);
        } else {
            vh.messageCenterItemTypeIv.setImageResource(R.mipmap.notice_type);
        }
        //设置消息中心标题
        vh.messageCenterItemType.setText(msgType);
        //设置消息中心主题内容
        long sendTimemill = listBean.getSendTime().getTime();
        // Divides by 1000 because the time util takes seconds; integer division drops the
        // milliseconds, e.g. 1,500,999 ms becomes 1,500 s.
        String sendTime = IXTimeUtil.string2GTM8zone(sendTimemill / 1000);
        String title = listBean.getTitle();
        vh.messageItemTimeTv.setText(sendTime);
        // An explicit empty string is set rather than skipping the call, since a recycled row
        // would otherwise still show the previous message's title.
        if (title != null && !title.equalsIgnoreCase("")) {
            vh.messageCenterItemContent.setText(title);
        } else {
            vh.messageCenterItemContent.setText("");
        }
        //设置消息中心消息体
        String msgWord = listBean.getMsgWord();
        vh.messageContent.setText(msgWord);

        //设置是否已读
        if (listBean.isHasRead() || isAllReaded) {
            vh.messageCenterItemTip.setVisibility(View.GONE);
            vh.messageCenterItemType.setTextColor(SkinCompatResources.getInstance().getColor(R.color.font_message_read));
            vh.messageItemTimeTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.font_message_read));
            vh.messageCenterItemContent.setTextColor(SkinCompatResources.getInstance().getColor(R.color.font_message_read));
            vh.messageContent.setTextColor(SkinCompatResources.getInstance().getColor(R.color.font_message_read));
        } else {
            vh.messageCenterItemTip.setVisibility(View.VISIBLE);
            vh.messageCenterItemType.setTextColor(SkinCompatResources.getInstance().getColor(R.color.c_9D9A9F));
            vh.messageItemTimeTv.setTextColor(SkinCompatResources.getInstance().getColor(R.color.c_9D9A9F));
            vh.messageCenterItemContent.setTextColor(SkinCompatResources.getInstance().getColor(R.color.c_252426));
            vh.messageContent.setTextColor(SkinCompatResources.getInstance().getColor(R.color.c_9D9A9F));
        }
        return convertView;
    }

    public void clear() {
        mMessageList.clear();
        notifyDataSetChanged();
    }

    public void setAllReaded(boolean allReaded) {
        isAllReaded = allReaded;
        notifyDataSetChanged();
    }

    /**
     * datas must be non-null because addAll throws on null; the new items go after the existing
     * ones.
     */
    public void addData(List<PushMessageBean.ResultBean.ContextBean.DataBean.DataBean2> datas) {
        mMessageList.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Holds the row's child views so getView can rebind them without searching the view tree
     * again.
     */
    public class ViewHolder {
        private ImageView messageCenterItemTypeIv;
        private TextView messageCenterItemType;
        private TextView messageCenterItemTip;
        private TextView messageItemTimeTv;
        private TextView messageCenterItemContent;
        private TextView messageContent;
    }
}
