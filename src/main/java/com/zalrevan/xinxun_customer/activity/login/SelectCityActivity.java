/*
 * Lets the user pick a city and returns it to the caller as the "city" extra, an empty string for
 * the all-cities choice. A lettered list comes from the local T_City table sorted by NameSort,
 * while a server-fetched city grid and the current location sit in the list's header, and a side
 * letter bar jumps to each letter's first row. One handler takes the server city reply, location
 * updates and grid refreshes. findView's order matters: the header views must exist before the
 * grid adapter, and the list adapter before getListData marks letter rows.
 */
package com.zalrevan.xinxun_customer.activity.login;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.activity.BaseActivity;
import com.zalrevan.xinxun_customer.adapter.SelectCityGridAdapter;
import com.zalrevan.xinxun_customer.adapter.SelectCityListAdapter;
import com.zalrevan.xinxun_customer.bean.CitieBean;
import com.zalrevan.xinxun_customer.bean.CitiesBean;
import com.zalrevan.xinxun_customer.customui.barstyle.BarGreenPanel;
import com.zalrevan.xinxun_customer.customui.ui_view.QuicLocationBar;
import com.zalrevan.xinxun_customer.interfaces.BarInterface;
import com.zalrevan.xinxun_customer.utils.currency.ToastShow;
import com.zalrevan.xinxun_customer.utils.db.DBManager;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;
import com.zalrevan.xinxun_customer.utils.httputil.HttpStringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectCityActivity extends BaseActivity implements BarInterface {

    @BindView(R.id.select_city_listview)
    ListView myListView;
    @BindView(R.id.select_city_firstword)
    QuicLocationBar wordBar;

    GridView myGridView;
    TextView textView2, locationcity;
    private SelectCityGridAdapter gridAdapter;
    private SelectCityListAdapter listAdapter;
    private Handler handler;

    private String TAG = "SelectCityActivity";
    private List<CitiesBean> gridList = new ArrayList<>();
    private List<CitiesBean> listViewList = new ArrayList<>();
    /**
     * Opened only in onCreate to read the city names, then closed.
     */
    private SQLiteDatabase database;
    private HashMap<String, Integer> alphaIndexer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        ButterKnife.bind(this);

        // DBManager opens and closes its own database before the city file is opened directly
        // under DB_PATH.
        DBManager dbManager = new DBManager(this);
        dbManager.openDateBase();
        dbManager.closeDatabase();
        database = SQLiteDatabase.openOrCreateDatabase(DBManager.DB_PATH + "/china_city_name.db", null);
        // Read once, before findView, so the list adapter and the letter marking see every row.
        listViewList = getCityNames();
        database.close();

        setBar();
        findView();
        wordBar.setOnTouchLitterChangedListener(new LetterListViewListener());
    }

    @Override
    public void setBar() {
        BarGreenPanel barGreenPanel = (BarGreenPanel) findViewById(R.id.barpanel);
        barGreenPanel.setBar("选择城市", "", View.GONE, null);
    }

    @Override
    protected void findView() {
        super.findView();


        // The handler is created first, as getGridData and the location requests send to it.
        addHandler();
        // initList inflates the header holding myGridView, so it must run before initGird.
        initList();
        initGird();
        if (MyApp.getApp().location != null && MyApp.getApp().location.getCity() != null && MyApp.getApp().location.getCity().length() != 0) {
            MyApp.getApp().getLocation(this, handler, 1);
        }
        getGridData();
        getListData();
        // Location results come back as message 1, which copies the app's current city into the
        // header.
        MyApp.getApp().getLocation(app.activity, handler, 1);
    }

    private void addHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:// 获取城市列表信息
                        // gridList is refilled in place rather than replaced, since the grid
                        // adapter was given this same list; an empty reply just clears the grid.
                        if (FastJsonUtil.JsonToCheck((String) msg.obj)) {
                            List<CitieBean> list = FastJsonUtil.JsonToGetCitiesBeanList((String) msg.obj);
                            if (gridList == null) {
                                gridList = new ArrayList<>();
                            }
                            gridList.clear();
                            if (list == null || list.size() == 0) {
                                handler.sendEmptyMessage(2);
                            } else {

                                for (CitieBean bean : list) {
                                    CitiesBean b = new CitiesBean();
                                    b.setCityId(bean.getId());
                                    b.setCityName(bean.getName());
                                    b.setCreate_time(bean.getCreate_time());
                                    gridList.add(b);
                                }

                                handler.sendEmptyMessage(2);
                            }
                        } else {
                            ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        }
                        break;
                    case 1:// 获取位置信息
                        textView2.setText(MyApp.getApp().location.getCity());
                        break;
                    case 2:// 刷新城市网格
                        gridAdapter.notifyDataSetChanged();
                        break;

                    case HttpStringUtil.ERROR:
                        ToastShow.showShort(app.activity, FastJsonUtil.JsonToCheck_String((String) msg.obj));
                        break;
                }
            }
        };
    }

    private void initGird() {


        gridAdapter = new SelectCityGridAdapter(this, gridList);
        myGridView.setAdapter(gridAdapter);
    }

    private void initList() {
        // The header carries the grid, the location controls and the all-cities entry, and as a
        // list header it takes list position 0.
        View v = LayoutInflater.from(this).inflate(R.layout.header_city_listview, null);
        myGridView = (GridView) v.findViewById(R.id.select_city_gridview);
        locationcity = (TextView) v.findViewById(R.id.location_button);
        textView2 = (TextView) v.findViewById(R.id.textView2);


        TextView all_city=(TextView)v.findViewById(R.id.all_city);
        all_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // Returns RESULT_OK with an empty city string and closes.
                intent.putExtra("city","");
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        if (!(MyApp.getApp().location == null || MyApp.getApp().location.getCity() == null || MyApp.getApp().location.getCity().length() == 0)) {
            textView2.setText(MyApp.getApp().location.getCity());
        }

        locationcity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.getApp().getLocation(app.activity, handler, 1);
            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Returns whatever textView2 shows, which is the located city once one is known.
                intent.putExtra("city", textView2.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Added before setAdapter; city rows start at position 1, which the letter bar offsets
        // for.
        myListView.addHeaderView(v);
        listAdapter = new SelectCityListAdapter(this, listViewList);
        myListView.setAdapter(listAdapter);
    }


    private void getGridData() {
        app.HTTP.getCitys(handler);
    }

    private void getListData() {
        // Marks each row that starts a new first-letter group, comparing case-insensitively with
        // the previous row; starting from "#" makes row 0 a group start. For example first words
        // A, A, B, b give 1, 0, 1, 0.
        String currCode = "#";
        if (listViewList != null && listViewList.size() >= 1) {
            listViewList.get(0).setIsWord(0);
            // Iterates a copy while index i tracks the same position in listViewList.
            List<CitiesBean> copylist = new ArrayList<>();
            copylist.addAll(listViewList);
            int i = 0;
            for (CitiesBean bean : copylist
                    ) {
                if (!currCode.equalsIgnoreCase(bean.getFirstWord())) {
                    currCode = bean.getFirstWord();
                    listViewList.get(i).setIsWord(1);
                } else {
                    listViewList.get(i).setIsWord(0);
                }
                i++;
            }

            listAdapter.notifyDataSetChanged();
            // The letter index is built only when there is at least one city.
            savaFirstWord();
        }
    }


    private void savaFirstWord() {
        // Each key maps to the first index with that NameSort value, where its letter row is. For
        // example, A,A,B gives A→0 and B→2.
        alphaIndexer = new HashMap<>();
        String[] sections = new String[listViewList.size()];
        for (int i = 0; i < listViewList.size(); i++) {
            String currentStr = listViewList.get(i).getFirstWord();
            // Null first words are skipped, and later rows with an already-seen key keep the
            // earlier index.
            if (currentStr != null && !alphaIndexer.containsKey(currentStr)) {
                String name = listViewList.get(i).getFirstWord();
                alphaIndexer.put(name, i);
                sections[i] = name;
            }
        }
    }


    private ArrayList<CitiesBean> getCityNames() {
        ArrayList<CitiesBean> names = new ArrayList<>();
        // NameSort ordering keeps each letter's cities together, which the grouping in getListData
        // relies on.
        Cursor cursor = database.rawQuery(
                "SELECT * FROM T_City ORDER BY NameSort", null);
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            CitiesBean cityModel = new CitiesBean();
            cityModel.setCityName(cursor.getString(cursor
                    .getColumnIndex("CityName")));
            cityModel.setFirstWord(cursor.getString(cursor
                    .getColumnIndex("NameSort")));
            names.add(cityModel);
        }
        cursor.close();
        return names;
    }


    /**
     * Scrolls to the touched letter's first row, adding 1 for the header; "#" returns to the
     * header at the top, and letters with no city leave the list where it is.
     */
    private class LetterListViewListener implements QuicLocationBar.OnTouchLetterChangedListener {

        @Override
        public void touchLetterChanged(String s) {
            Log.d(TAG, s);
            Log.d(TAG, alphaIndexer.get(s) + "");
            if (alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                myListView.setSelection(position + 1);
            }
            if (s.equals("#")) {
                myListView.setSelection(0);
            }
        }
    }

}
