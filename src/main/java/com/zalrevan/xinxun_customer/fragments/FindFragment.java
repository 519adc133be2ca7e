/*
 * Hosts four tab buttons that switch the child fragment shown in `R.id.find_fra_layout`. A click
 * clears every button, highlights the one clicked and maps its String tag to a tab type.
 * `changeFragment` ignores the tab already shown, and `replaceFragment` adds a child the first
 * time it is used, then only shows it, hiding the previous one so each child keeps its state. The
 * layout is inflated once and reused across view recreations, and a static `istopic` flag lets a
 * caller ask for the topic tab before the views exist.
 */
package com.zalrevan.xinxun_customer.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.utils.currency.JSUrl;

public class FindFragment extends BaseFragment implements View.OnClickListener {
    private FragmentManager fragmentManager;
    View settingLayout;
    TextView qa_button;
    TextView topic_button;
    TextView encyclopedias_button;
    TextView evaluation_button;
    /**
     * Starts at -1, which matches no tab type, so the first tab selection always runs a
     * transaction.
     */
    int TYPE_CURRT = -1;
    public static final int TYPE_QA = 0;
    public static final int TYPE_TOPIC = 1;
    public static final int TYPE_ENCYCLOPEDIAS = 2;
    public static final int TYPE_FOLLOW = 3;
    /**
     * The children are created with the host and reused for as long as it lives.
     */
    public QAFragment qaFragment = new QAFragment();
    public TopicFragment topicFragment = new TopicFragment();
    public EncyclopediasFragment encyclopediasFragment = new EncyclopediasFragment();
    public WebViewFragment noFunctionFragment;

    public FindFragment(){
        // The fourth tab is a web view of `JSUrl.evaluation` with `ishome=1` appended.
        noFunctionFragment = WebViewFragment.getHttp(4, JSUrl.evaluation + "?ishome=1");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, so the kept layout is detached before being returned
        // again; `findView` runs only on first inflation, so the tabs are wired once.
        if (settingLayout != null) {
            ViewGroup parent = (ViewGroup) settingLayout.getParent();
            if (parent != null) {
                parent.removeView(settingLayout);
            }
        } else {
            settingLayout = inflater.inflate(R.layout.fragment_find, container, false);
            findView(settingLayout);
        }
        return settingLayout;
    }


    public void updateColumn() {
        // Forwards only while the topic child is attached.
        if (topicFragment.isAdded())
            topicFragment.updateColumn();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void Refresh() {
        super.Refresh();
    }

    /**
     * Static, so the request survives across instances and outlives the views; `clearStatus`
     * resets it on every tab click.
     */
    static boolean istopic = false;

    /**
     * Without views the flag alone makes `findView` open the topic tab; with views the tab
     * switches immediately, and that click clears the flag again.
     */
    public void setTopic(boolean isTopic) {
        istopic = true;
        if (topic_button != null)
            onClick(topic_button);
    }

    @Override
    void findView(View v) {
        // Children are placed with the activity's FragmentManager into this fragment's container
        // view.
        fragmentManager = getActivity().getSupportFragmentManager();

        qa_button = (TextView) v.findViewById(R.id.qa_button);
        topic_button = (TextView) v.findViewById(R.id.topic_button);
        encyclopedias_button = (TextView) v.findViewById(R.id.encyclopedias_button);
        evaluation_button = (TextView) v.findViewById(R.id.evaluation_button);

        qa_button.setOnClickListener(this);
        topic_button.setOnClickListener(this);
        encyclopedias_button.setOnClickListener(this);
        evaluation_button.setOnClickListener(this);

        // Picks the first tab: topic if it was requested earlier, otherwise Q&A.
        if (istopic) {
            onClick(topic_button);
        } else {
            onClick(qa_button);
        }
        super.findView(v);
    }

    @Override
    void initialization() {
        super.initialization();
    }

    private void clearStatus() {
        istopic = false;
        clearButton(qa_button);
        clearButton(topic_button);
        clearButton(encyclopedias_button);
        clearButton(evaluation_button);
    }

    private void clearButton(TextView textView) {
        // Restores a button to the unselected look: green text on a white background.
        textView.setTextColor(getResources().getColor(R.color.green64));
        textView.setBackgroundColor(getResources().getColor(R.color.white));
    }

    private void setButton(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setBackgroundResource(R.drawable.circular180_green64);
    }

    @Override
    public void onClick(View view) {
        clearStatus();
        // The clicked view's tag must be a non-null String; a tag other than these four only
        // clears the buttons.
        switch ((String) view.getTag()) {
            case "qa":
                setButton(qa_button);
                changeFragment(TYPE_QA);
                break;
            case "topic":
                setButton(topic_button);
                changeFragment(TYPE_TOPIC);
                break;
            case "encyclopedias":
                setButton(encyclopedias_button);
                changeFragment(TYPE_ENCYCLOPEDIAS);
                break;
            case "evaluation":
                setButton(evaluation_button);
                changeFragment(TYPE_FOLLOW);
                break;
        }
    }

    private void changeFragment(int type) {
        // Clicking the tab already shown opens no transaction.
        if (TYPE_CURRT == type) return;
        TYPE_CURRT = type;
        switch (type) {
            case TYPE_QA:
                replaceFragment(qaFragment);
                break;
            case TYPE_TOPIC:
                replaceFragment(topicFragment);
                break;
            case TYPE_ENCYCLOPEDIAS:
                replaceFragment(encyclopediasFragment);
                break;
            case TYPE_FOLLOW:
                replaceFragment(noFunctionFragment);
                break;
        }
    }

    BaseFragment currtFragment;


    /**
     * A child gets an empty Bundle and is added on first use and is only shown afterwards; the
     * previous child is hidden, never removed, and the new one is recorded after the commit.
     */
    private void replaceFragment(BaseFragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
            Bundle b = new Bundle();
            fragment.setArguments(b);
            transaction.add(R.id.find_fra_layout, fragment);
        } else {
            transaction.show(fragment);
        }
        if ((currtFragment != null) && (currtFragment != fragment)) {
            transaction.hide(currtFragment);
        }
        transaction.commit();
        currtFragment = fragment;
    }

}
