/*
 * Shows a paged list of articles that can be narrowed by category or by a typed keyword.
 * Categories are fetched into `handler`, which puts an id-0 entry at the front and passes the list
 * to the selection popup. Category pages are requested through `MyApp.getApp().HTTP` and answered
 * on `listHandler`: reply code 0 replaces the list, 100 appends to it, and both then post code 1
 * to build or update the adapter. Search pages are fetched directly with `OkHttpUtil` from a URL
 * built by `getCategorylistUrl`. `currentMode` decides which path `onRefresh` and `addMore` take,
 * and `startNum` / `searchStartNum` hold the next offset, which is always the current list size.
 */
package com.zalrevan.xinxun_customer.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.adapter.EncyclopediasListAdapter;
import com.zalrevan.xinxun_customer.bean.ArticleCategoryBean;
import com.zalrevan.xinxun_customer.bean.CategoryBean;
import com.zalrevan.xinxun_customer.customui.ui_listview.refreshlist.SwipeRefreshListView;
import com.zalrevan.xinxun_customer.customui.ui_pop.SelectBasePopup;
import com.zalrevan.xinxun_customer.utils.currency.LogTool;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.httputil.HttpStringUtil;
import com.zalrevan.xinxun_customer.utils.httputil.OkHttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class EncyclopediasFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    List<ArticleCategoryBean> list;
    SwipeRefreshListView listview;
    EncyclopediasListAdapter adapter;
    /**
     * Offset of the next category page, kept equal to the number of loaded items; `endNum` is
     * added to it to form the upper bound, so after 15 items the next request asks for 15 to 30.
     */
    int startNum = 0;
    int endNum = 15;
    int searchStartNum = 0;
    int searchEndNum = 15;
    /**
     * Category id sent as text in both category and search requests; "0" is the id of the front
     * entry the category handler inserts.
     */
    String id = "0";
    RelativeLayout allclassification;
    TextView allclassification_text;
    SelectBasePopup basePopup;
    View v_lamp;
    List<CategoryBean> categoryBeanList;
    CategoryBean currBean;
    Handler handler;
    @BindView(R.id.et_search)
    EditText etSearch;

    public static final int MODE_DEFAULT = 0;
    public static final int MODE_SEARCH = 1;
    /**
     * Selects the category path (MODE_DEFAULT) or the keyword path (MODE_SEARCH) for refresh and
     * load-more; choosing a category resets it to MODE_DEFAULT.
     */
    private int currentMode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View settingLayout = inflater.inflate(R.layout.fragment_encyclopedias, container, false);
        // `findView` wires the list and starts the category request; `etSearch` is only set once
        // `ButterKnife.bind` runs, so search must not run before this method returns.
        findView(settingLayout);
        ButterKnife.bind(this, settingLayout);
        currentMode = MODE_DEFAULT;
        return settingLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void Refresh() {
        super.Refresh();
    }

    @Override
    void findView(View v) {
        listview = (SwipeRefreshListView) v.findViewById(R.id.qa_list);
        v_lamp = v.findViewById(R.id.v_lamp);

        allclassification = (RelativeLayout) v.findViewById(R.id.allclassification);
        allclassification_text = (TextView) v.findViewById(R.id.allclassification_text);
        allclassification.setOnClickListener(this);

        listview.setOnRefreshListener(this);
        // Both handlers must exist before `getCate` runs, since it passes `handler` to the request
        // and would otherwise pass null.
        addGetListDataHandler();
        addHandler();
        getCate("0");
        super.findView(v);
    }

    private void getCate(String id) {
        // Empties the old categories before the refetch; a successful reply replaces the reference
        // anyway.
        if (categoryBeanList != null) {
            categoryBeanList.clear();
        }
        MyApp.getApp().HTTP.getCategory(handler, id);
    }

    private void addHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // `categoryBeanList` is replaced only when the reply passes the check;
                        // otherwise the previous list stays.
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            categoryBeanList = FastJsonUtil.JsonToCategoryBeanList((String) msg.obj);
                            CategoryBean bean = new CategoryBean();
                            bean.setId(0);
                            bean.setTitle("全部分类");
                            bean.setParent_id(0);
                            // Put at index 0 so the popup's first entry is the id-0 entry, and
                            // picking it sets `id` back to "0".
                            categoryBeanList.add(0, bean);
                            // The popup may not exist yet; `setPop` passes the list to it when it
                            // is first opened.
                            if (basePopup != null)
                                basePopup.addAction(categoryBeanList);
                        }
                        break;
                }
            }
        };
    }

    @Override
    void initialization() {
        super.initialization();
        // The first load happens as soon as the fragment initialises.
        onRefresh();///列表一上来就刷新
    }

    private void refreshingList(int what) {
        // `what` chooses the `listHandler` case that handles the reply: 0 replaces the list, 100
        // appends to it.
        MyApp.getApp().HTTP.getArticleCategoryId(listHandler, id, startNum, startNum + endNum, what);
    }

    private Handler listHandler;

    private void addGetListDataHandler() {
        listHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // Created lazily; the adapter is given this same instance, so later
                        // `clear` and `addAll` calls show up after `listview.update()`.
                        if (list == null) list = new ArrayList<ArticleCategoryBean>();
                        list.clear();
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            List<ArticleCategoryBean> beanList = FastJsonUtil.JsonToGetArticleCategoryBean((String) msg.obj);
                            if (beanList != null && beanList.size() > 0) list.addAll(beanList);
                            // Next offset equals the loaded count; for example, a 15-item page
                            // sets it to 15.
                            startNum = list.size();
                        } else {
                            ToastShow.showShort(MyApp.getApp().activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        // Success and failure both go on to case 1, so the spinner stops and the
                        // footer is removed either way.
                        listHandler.sendEmptyMessage(1);
                        break;
                    case 1:
                        // The first reply builds the adapter around `list`; later replies only ask
                        // the view to update.
                        if (adapter == null) {
                            adapter = new EncyclopediasListAdapter(getActivity(), list);
                            listview.setAdapter(adapter);
                            listview.setFragment(baseFragment);
                            listview.setCanScroll(true);
                        } else {
                            listview.update();
                        }
                        listview.setRefreshing(false);
                        listview.removeFooterView();
                        break;
                    // A message whose `obj` is a category id string switches the category and
                    // reloads from offset 0.
                    case 2:
                        id = (String) msg.obj;
                        onRefresh();
                        break;
                    case HttpStringUtil.ERROR:
                        listview.setRefreshing(false);
                        ToastShow.showShort(MyApp.getApp().activity, (String) msg.obj);
                        break;
                    // Appends a further page; an empty page shows a "no more data" toast, and the
                    // offset stays equal to the list size.
                    case 100://加载数据
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            List<ArticleCategoryBean> beanList = FastJsonUtil.JsonToGetArticleCategoryBean((String) msg.obj);
                            if (beanList != null && beanList.size() > 0) {
                                list.addAll(beanList);
                            } else {
                                ToastShow.showShort(getActivity(), "没有数据了！");
                            }
                            startNum = list.size();
                        } else {
                            ToastShow.showShort(MyApp.getApp().activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        listHandler.sendEmptyMessage(1);
                        break;
                }
            }
        };
    }

    @Override
    public void onRefresh() {
        // Restarts paging from zero; in search mode `searchContent` requests from 0 itself.
        startNum = 0;
        if (currentMode == MODE_DEFAULT) {
            refreshingList(0);
        } else {
            searchContent();
        }
    }

    @Override
    public void addMore() {
        super.addMore();
        if (currentMode == MODE_DEFAULT) {
            refreshingList(100);
        } else {
            loadMoreSearchResult();
        }
    }

    private void setPop(View v) {
        // Created once and reused; every opening passes it the current categories again and
        // registers new callbacks.
        if (basePopup == null)
            basePopup = new SelectBasePopup(getActivity(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        basePopup.addAction(categoryBeanList);
        basePopup.setCallBack(new SelectBasePopup.CallBack() {
            @Override
            public void setCallBack(CategoryBean bean) {
                // Picking a category leaves search mode and reloads that category's first page; a
                // bean id of 7 becomes `id` "7".
                currBean = bean;
                id = bean.getId() + "";
                allclassification_text.setText(bean.getTitle());
                basePopup.dismiss();
                currentMode = MODE_DEFAULT;
                onRefresh();
            }
        });
        basePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The dimming view `v_lamp` is shown only while the popup is open.
                v_lamp.setVisibility(View.GONE);
            }
        });
        v_lamp.setVisibility(View.VISIBLE);
        basePopup.show(v);

        // If the categories have not arrived yet they are fetched again, and because `basePopup`
        // now exists, the handler passes them in when they arrive.
        if (categoryBeanList == null)
            getCate("0");
    }

    /**
     * ButterKnife sends clicks on both ids to `onClick`, which branches on the view id.
     */
    @OnClick({
            R.id.allclassification,
            R.id.searchIcon,
    })
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.allclassification:
                setPop(view);
                break;
            case R.id.searchIcon:
                searchContent();
                break;
        }
    }

    /***
     * 搜索
     */
    private void searchContent() {
        // Switching the mode first makes later refresh and load-more calls go through the search
        // path.
        currentMode = MODE_SEARCH;
        //读取输入框
        String key = etSearch.getText().toString().trim();
        // Sends offset 0 with a bound of `searchStartNum + searchEndNum`; on a first search that
        // bound is 0 + 15 = 15.
        OkHttpUtil.get(getCategorylistUrl(key, id, 0, searchStartNum + searchEndNum), new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                try {
                    // A new search replaces the list contents rather than adding to them.
                    list.clear();
                    List<ArticleCategoryBean> beanList = FastJsonUtil.JsonToGetArticleCategoryBean((String) response);
                    if (beanList != null && beanList.size() > 0) {
                        list.addAll(beanList);
                    }
                    // Offset for `loadMoreSearchResult`, equal to the number of results now held.
                    searchStartNum = list.size();
                    listview.update();
                } catch (Exception e) {
                    LogTool.ex(e);
                }
                listview.setRefreshing(false);
                listview.removeFooterView();
            }

            @Override
            public void onFailure(Exception e) {
                listview.setRefreshing(false);
                listview.removeFooterView();
                ToastShow.showShort(MyApp.getApp().activity, "服务器连接失败！");
            }
        });
    }

    private void loadMoreSearchResult() {
        currentMode = MODE_SEARCH;
        //读取输入框
        String key = etSearch.getText().toString().trim();
        // Asks for the range that follows the loaded results; with 15 results held it sends s=15
        // and n=30.
        OkHttpUtil.get(getCategorylistUrl(key, id, searchStartNum, searchStartNum + searchEndNum), new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                try {
                    // Appends without clearing, so earlier results stay in front.
                    List<ArticleCategoryBean> beanList = FastJsonUtil.JsonToGetArticleCategoryBean((String) response);
                    if (beanList != null && beanList.size() > 0) {
                        list.addAll(beanList);
                    }
                    searchStartNum = list.size();
                    listview.update();
                } catch (Exception e) {
                    LogTool.ex(e);
                }
                listview.setRefreshing(false);
                listview.removeFooterView();
            }

            @Override
            public void onFailure(Exception e) {
                listview.setRefreshing(false);
                listview.removeFooterView();
                ToastShow.showShort(MyApp.getApp().activity, "服务器连接失败！");
            }
        });
    }

    /**
     * Builds the search GET URL with query parameters `category_id`, `keyword`, `s`, `n` and the
     * user's `openIdent`.
     */
    private String getCategorylistUrl(String keyword, String category_id, int s, int n) {
        String encodedKeyword;
        try {
            // Only the keyword is encoded, as UTF-8 (for example "ab c" becomes "ab+c"); if
            // encoding throws, the raw text is sent.
            encodedKeyword = URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedKeyword = keyword;
        }
        return HttpStringUtil.GETCATEGORYLIST + "?category_id=" + category_id + "&keyword=" + encodedKeyword + "&s=" + s + "&n=" + n + "&openIdent=" + MyApp.getApp().userInfo.getOpenIdent();
    }


}
