/*
 * Binds recent contacts to list rows. The contact list can be swapped with setList, while the NIM
 * profile list is fixed at construction; both fall back to empty lists on null. For each row,
 * getView reads the local user info from HistoryValueUtil and lets a non-empty NIM profile name or
 * avatar override it. It then fills in the avatar, name, time and message summary. A click
 * listener set on every bind passes the row's contact and local account on to MyNewsListActivity.
 */
package com.zalrevan.xinxun_customer.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.activity.MyNewsListActivity;
import com.zalrevan.xinxun_customer.im.bean.UserBean;
import com.zalrevan.xinxun_customer.im.util.HistoryValueUtil;
import com.zalrevan.xinxun_customer.im.util.StringUtil;
import com.zalrevan.xinxun_customer.im.util.sys.TimeUtil;
import com.zalrevan.xinxun_customer.listeners.MClickListener;
import com.zalrevan.xinxun_customer.utils.imageutil.UriUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近会话列表：头像、昵称、最后一条消息摘要、时间。
 * 昵称头像优先用云信用户资料，没有时用本地记录（顾问表、消息扩展）。
 * 在消息界面点一行，由 MyNewsListActivity.getInfo 查订单后进入聊天。
 */
public class HistoryAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    private List<RecentContact> list;
    /**
     * Kept by reference and never replaced; getUser scans it on every bind.
     */
    private final List<NimUserInfo> users;

    public HistoryAdapter(Context context, List<RecentContact> list) {
        this(context, list, null);
    }

    public HistoryAdapter(Context context, List<RecentContact> list, List<NimUserInfo> users) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list == null ? new ArrayList<RecentContact>() : list;
        this.users = users == null ? new ArrayList<NimUserInfo>() : users;
    }

    /**
     * Does not notify the list view; the caller calls notifyDataSetChanged for the view to pick up
     * the new data.
     */
    public void setList(List<RecentContact> list) {
        this.list = list == null ? new ArrayList<RecentContact>() : list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public RecentContact getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids do not stay attached to a contact across setList.
        return position;
    }

    /**
     * A linear search by account: null entries and a null account never match, and the first match
     * wins when accounts repeat.
     */
    private NimUserInfo getUser(String account) {
        for (NimUserInfo u : users) {
            if (u != null && account != null && account.equals(u.getAccount())) {
                return u;
            }
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated once and then recycled, and the ViewHolder kept in the tag saves
        // repeated findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.im_history_item, parent, false);
            holder = new ViewHolder();
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.history_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.history_name);
            holder.time = (TextView) convertView.findViewById(R.id.history_time);
            holder.content = (TextView) convertView.findViewById(R.id.history_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RecentContact recent = getItem(position);
        // The local info is used without a null check, so getNewUserInfo must return an object for
        // every contact.
        UserBean bean = HistoryValueUtil.getNewUserInfo(recent);
        NimUserInfo user = getUser(recent.getContactId());
        String name = bean.getNickName();
        String avatar = bean.getAvater();
        // Profile values win only when non-empty; e.g. a profile with a name but an empty avatar
        // shows the profile name with the local avatar.
        if (user != null && !StringUtil.isEmpty(user.getName())) {
            name = user.getName();
        }
        if (user != null && !StringUtil.isEmpty(user.getAvatar())) {
            avatar = user.getAvatar();
        }

        holder.avatar.setImageURI(UriUtil.getUri(avatar));
        holder.name.setText(name);
        holder.time.setText(TimeUtil.getTimeShowString(recent.getTime(), true));
        holder.content.setText(HistoryValueUtil.descOfMsg(recent));

        // A new listener is set on each bind, so a recycled row never opens the contact it showed
        // before.
        convertView.setOnClickListener(new MClickListener(recent, bean, position, user) {
            @Override
            public void onClick(View v, Object recent, Object bean, int position) {
                // getInfo 需要非空的用户资料
                if (context instanceof MyNewsListActivity && value != null) {
                    ((MyNewsListActivity) context).getInfo((RecentContact) recent, ((UserBean) bean).getAccid(), (NimUserInfo) value);
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        SimpleDraweeView avatar;
        TextView name;
        TextView time;
        TextView content;
    }
}
