/*
 * Shows a list of recent contacts in a ListView through a HistoryAdapter. The activity creates the
 * adapter over an empty list when it starts. Each time it resumes, it asks the ReceiveHistoryUtil
 * singleton to refresh the history. Updates delivered to updateHistoryItem replace the list, and
 * refrsh pushes it into the adapter.
 */
package com.zalrevan.xinxun_customer.im.activity.chat;

import android.os.Bundle;
import android.widget.ListView;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.activity.BaseActivity;
import com.zalrevan.xinxun_customer.im.adapter.HistoryAdapter;
import com.zalrevan.xinxun_customer.im.interfaceutil.ReceiveInterface;
import com.zalrevan.xinxun_customer.im.util.messageutil.ReceiveHistoryUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseActivity implements ReceiveInterface{
    ListView list_item;
    HistoryAdapter adapter;
    /**
     * Holds the list currently shown; updateHistoryItem replaces this reference rather than
     * merging into it.
     */
    List<RecentContact> items;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        list_item=(ListView) findViewById(R.id.list_item);
        items=new ArrayList<>();
        adapter=new HistoryAdapter(this,items);
        list_item.setAdapter(adapter);
    }
    @Override
    public void hasNewItem(List<IMMessage> messages) {
        super.hasNewItem(messages);
    }

    @Override
    public void updateHistoryItem(List<RecentContact> recents) {
        super.updateHistoryItem(recents);
        // A null update becomes an empty list, so the adapter is never handed null.
        if(recents==null){
            items=new ArrayList<>();
        }
        else{
            items=recents;
        }
        refrsh();
    }

    /**
     * The adapter is normally built in onCreate, so this usually takes the setList plus
     * notifyDataSetChanged branch.
     */
    public void refrsh(){
        if(adapter==null){
            adapter=new HistoryAdapter(HistoryActivity.this,items);
            list_item.setAdapter(adapter);
        }
        else{
            adapter.setList(items);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen requests fresh history.
        ReceiveHistoryUtil.getIntence().reFrshHistoryList();

    }
}
