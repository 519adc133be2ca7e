/*
 * Loads a province, city and county tree from the JSON asset file, flattens it into nested text
 * and code lists for a three-column picker popup, and remembers the picked entry. The constructor
 * parses the file once and builds the lists through selectCity. adressChoice shows the picker at
 * the stored x, y, z indexes and writes the user's pick back into those indexes, the name fields
 * and the given TextView. The getters give "" in place of null, and getCityId looks up a city's
 * code by its text. MyApp.getApp().activity must be set before construction, because the asset is
 * opened through it.
 */
package com.zalrevan.xinxun_customer.utils.city;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.customui.pickerview.OptionsPopupWindow;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CityUtil {
    /**
     * Display texts for the picker columns: options1Items has one name per province,
     * options2Items.get(i) has the city names under province i, and options3Items.get(i).get(j)
     * has the county names under city j of province i.
     */
    ArrayList<String> options1Items = new ArrayList<String>();
    ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
    ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<ArrayList<ArrayList<String>>>();

    /**
     * Codes in exactly the same nested shape as the text lists, so
     * options3Itemscode.get(i).get(j).get(k) is the code of options3Items.get(i).get(j).get(k).
     */
    ArrayList<String> options1Itemscode = new ArrayList<String>();
    ArrayList<ArrayList<String>> options2Itemscode = new ArrayList<ArrayList<String>>();
    ArrayList<ArrayList<ArrayList<String>>> options3Itemscode = new ArrayList<ArrayList<ArrayList<String>>>();

    /**
     * Replaced by a new popup on every adressChoice call.
     */
    OptionsPopupWindow pwOptions;
    /**
     * Parsed region tree, kept for the object's lifetime; setCity only parses while it is null.
     */
    List<RootCity> root;

    /**
     * Province, city and county indexes used to preselect the picker; selectCity and the picker
     * listener both overwrite them.
     */
    int x = 0;
    int y = 0;
    int z = 0;

    /**
     * Names of the current choice; selectCity turns a matched code into its display text, and
     * getCounty reads the value the listener stores.
     */
    String province;
    String city;
    String county;

    public CityUtil() {
        // Parses and builds the lists now so that adressChoice has data the first time it is
        // called.
        setCity();
    }


    /**
     * Parses the asset only if root is still null, so repeated calls do not reread the file, then
     * rebuilds the lists with indexes 0, 0, 0.
     */
    public void setCity() {
        if (root == null)
            root = JSON.parseObject(fileRead(getInputStream()), new TypeReference<List<RootCity>>() {
            });

        // Each selectCity call rebuilds the option lists from the whole tree.
        selectCity(0, 0, 0);
    }

    /**
     * Accepts each level as either display text or code, rebuilds every option list, and sets x,
     * y, z to the positions that match. City matching runs across every province, not just the
     * matched one, so the last province holding a matching city decides y. If a level matches
     * nothing, its index keeps its old value and its name stays as passed. Example: if curx equals
     * root.get(3).value, then x becomes 3 and province becomes root.get(3).text.
     */
    public void selectCity(String curx, String cury, String curz) {
        province = curx;
        city = cury;
        county = curz;

        if (root != null) {
            // Clears first so that a repeated call does not append a second copy of every
            // province.
            clearOptions();
            int num = root.size();
            for (int i = 0; i < num; i++) {
                if (root.get(i).text.equals(province)) {
                    x = i;
                    province = root.get(i).text;
                }
                // The second test lets a code match as well, and it turns the stored name into the
                // display text.
                if (root.get(i).value.equals(province)) {
                    x = i;
                    province = root.get(i).text;
                }

                ArrayList<String> options2Items_01 = new ArrayList<String>();
                ArrayList<String> options2Items_01code = new ArrayList<String>();
                ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<ArrayList<String>>();
                ArrayList<ArrayList<String>> options3Items_01code = new ArrayList<ArrayList<String>>();

                int num2 = root.get(i).children.size();
                for (int j = 0; j < num2; j++) {

                    if (root.get(i).children.get(j).text.equals(city)) {
                        city = root.get(i).children.get(j).text;
                        y = j;
                    }
                    if (root.get(i).children.get(j).value.equals(city)) {
                        city = root.get(i).children.get(j).text;
                        y = j;
                    }
                    options2Items_01.add(root.get(i).children.get(j).text);
                    options2Items_01code.add(root.get(i).children.get(j).value);

                    ArrayList<String> options3Items_01_01 = new ArrayList<String>();
                    ArrayList<String> options3Items_01_01code = new ArrayList<String>();
                    // A city whose children are null still gets an empty county list added below,
                    // which keeps options3Items aligned index for index with options2Items.
                    if (root.get(i).children.get(j).children != null) {
                        int num3 = root.get(i).children.get(j).children.size();
                        // This loop variable shadows the z field, so the field has to be written
                        // as this.z.
                        for (int z = 0; z < num3; z++) {
                            if (root.get(i).children.get(j).children.get(z).text.equals(county)) {
                                county = root.get(i).children.get(j).children.get(z).text;
                                this.z = z;
                            }
                            if (root.get(i).children.get(j).children.get(z).value.equals(county)) {
                                county = root.get(i).children.get(j).children.get(z).text;
                                this.z = z;
                            }
                            options3Items_01_01.add(root.get(i).children.get(j).children.get(z).text);
                            options3Items_01_01code.add(root.get(i).children.get(j).children.get(z).value);
                        }
                    }
                    // Added even when empty, so an empty third column marks a city without
                    // counties.
                    options3Items_01.add(options3Items_01_01);
                    options3Items_01code.add(options3Items_01_01code);

                }
                // Province entries are appended in tree order, so index i in each of the six lists
                // refers to root.get(i).
                options1Items.add(root.get(i).text);
                options2Items.add(options2Items_01);
                options3Items.add(options3Items_01);

                options1Itemscode.add(root.get(i).value);
                options2Itemscode.add(options2Items_01code);
                options3Itemscode.add(options3Items_01code);
            }
        }
    }

    /**
     * Stores the given indexes, then rebuilds every list from root in the same way as the String
     * overload. The matching inside still compares against the stored province, city and county
     * names and overwrites the given indexes when one matches. At construction those names are
     * null, so nothing matches and the choice stays 0, 0, 0.
     */
    public void selectCity(int curx, int cury, int curz) {
        x = curx;
        y = cury;
        z = curz;
        if (root != null) {
            clearOptions();
            int num = root.size();
            for (int i = 0; i < num; i++) {
                if (root.get(i).text.equals(x)) {
                    x = i;
                    province = root.get(i).text;
                }
                if (root.get(i).value.equals(province)) {
                    x = i;
                    province = root.get(i).text;
                }

                ArrayList<String> options2Items_01 = new ArrayList<String>();
                ArrayList<String> options2Items_01code = new ArrayList<String>();
                ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<ArrayList<String>>();
                ArrayList<ArrayList<String>> options3Items_01code = new ArrayList<ArrayList<String>>();

                int num2 = root.get(i).children.size();
                for (int j = 0; j < num2; j++) {

                    if (root.get(i).children.get(j).text.equals(city)) {
                        city = root.get(i).children.get(j).text;
                        y = j;
                    }
                    if (root.get(i).children.get(j).value.equals(city)) {
                        city = root.get(i).children.get(j).text;
                        y = j;
                    }
                    options2Items_01.add(root.get(i).children.get(j).text);
                    options2Items_01code.add(root.get(i).children.get(j).value);

                    ArrayList<String> options3Items_01_01 = new ArrayList<String>();
                    ArrayList<String> options3Items_01_01code = new ArrayList<String>();
                    if (root.get(i).children.get(j).children != null) {
                        int num3 = root.get(i).children.get(j).children.size();
                        for (int z = 0; z < num3; z++) {
                            if (root.get(i).children.get(j).children.get(z).text.equals(county)) {
                                county = root.get(i).children.get(j).children.get(z).text;
                                this.z = z;
                            }
                            if (root.get(i).children.get(j).children.get(z).value.equals(county)) {
                                county = root.get(i).children.get(j).children.get(z).text;
                                this.z = z;
                            }
                            options3Items_01_01.add(root.get(i).children.get(j).children.get(z).text);
                            options3Items_01_01code.add(root.get(i).children.get(j).children.get(z).value);
                        }
                    }
                    options3Items_01.add(options3Items_01_01);
                    options3Items_01code.add(options3Items_01_01code);

                }
                options1Items.add(root.get(i).text);
                options2Items.add(options2Items_01);
                options3Items.add(options3Items_01);

                options1Itemscode.add(root.get(i).value);
                options2Itemscode.add(options2Items_01code);
                options3Itemscode.add(options3Items_01code);
            }
        }
    }

    /**
     * Clears all six lists together so that the text lists and the code lists keep equal sizes.
     */
    private void clearOptions() {
        options1Items.clear();
        options2Items.clear();
        options3Items.clear();
        options1Itemscode.clear();
        options2Itemscode.clear();
        options3Itemscode.clear();
    }

    /**
     * Opens the "mcity.txt" asset through the activity held by MyApp; on an IOException it returns
     * null, and fileRead turns that into "".
     */
    private InputStream getInputStream() {
        InputStream is = null;
        try {
            is = MyApp.getApp().activity.getAssets().open("mcity.txt");
        } catch (IOException e) {
        }
        return is;
    }

    /**
     * Collects the whole stream in memory in 1024-byte chunks and decodes it as UTF-8 only at the
     * end, so a multi-byte character split across two chunks still decodes correctly. Returns ""
     * for a null stream or when reading fails.
     */
    public static String fileRead(InputStream in) {
        if (in == null) return "";
        byte buf[] = new byte[1024];
        int len;
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        try {
            while ((len = in.read(buf)) != -1) {
                bout.write(buf, 0, len);
            }
            byte[] content = bout.toByteArray();
            return (new String(content, "UTF-8"));

        } catch (Exception e) {
            try {
                in.close();
                bout.close();
            } catch (Exception e1) {
            }
        }
        return "";
    }

    /**
     * Builds a new picker from the current lists, preselects x, y, z, and on confirmation updates
     * this object and shows the chosen text in textView.
     */
    public void adressChoice(final TextView textView) {
        pwOptions = new OptionsPopupWindow(MyApp.getApp().activity, "1");
        pwOptions.setPicker(options1Items, options2Items, options3Items, true);
        pwOptions.setSelectOptions(x, y, z);
        pwOptions.setItemLength(5);
        pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The list lookups run before any field is written, so an out-of-range index is
                // swallowed by the catch and leaves the fields and the TextView unchanged.
                try {
                    String text1 = options1Items.get(options1);
                    String text2 = options2Items.get(options1).get(option2);
                    // a city without counties has an empty third column
                    String text3 = options3Items.get(options1).get(option2).size() != 0
                            ? options3Items.get(options1).get(option2).get(options3) : "";
                    // Example: "A", "B", "C" gives "A-B-C"; with an empty third column, "A", "B",
                    // "" gives "A-B".
                    String tx = text1 + "-" + text2 + (text3.length() > 0 ? "-" + text3 : text3);

                    province = text1;
                    city = text2;
                    // The county keeps a leading dash when present, so getCounty returns "-C"
                    // after the example above, and "" when there is no county.
                    county = text3.length() > 0 ? "-" + text3 : text3;

                    // Storing the picked indexes makes the next adressChoice open on this same
                    // choice.
                    x = options1;
                    y = option2;
                    z = options3;

                    textView.setText(tx);
                    textView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }

            }
        });
        // Shows the popup at the bottom of the window that textView belongs to.
        pwOptions.showAtLocation(textView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Replaces null with "" and stores it, so this and later calls never return null; the same
     * holds for getProvince and getCounty.
     */
    public String getCity() {
        if (city == null)
            city = "";
        return city;
    }

    public String getProvince() {
        if (province == null)
            province = "";
        return province;
    }

    public String getCounty() {
        if (county == null)
            county = "";
        return county;
    }

    /**
     * Returns the code of the first second-level node, scanning provinces in order, whose text
     * equals city. It returns "" when nothing matches or root is null, and county names are never
     * searched.
     */
    public String getCityId(Activity context, String city) {
        return id(root, city);
    }

    private String id(List<RootCity> root, String city) {
        String code = "";
        if (root != null) {
            int num = root.size();
            for (int i = 0; i < num; i++) {
                int num2 = root.get(i).children.size();
                for (int j = 0; j < num2; j++) {
                    if (root.get(i).children.get(j).text.equals(city)) {
                        code = root.get(i).children.get(j).value;
                        return code;
                    }
                }
            }
        }
        return code;
    }
}
