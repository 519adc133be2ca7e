/*
 * Keeps in-memory caches mapping accid to avatar and accid to nickname, backed by JSON strings in
 * shared preferences. The setters lazily load the stored map when the cache is empty, merge
 * incoming entries over it with complare, and write the whole merged map back as JSON. The getters
 * also load lazily, then fall back to a default avatar reference or a placeholder name when no
 * entry is found. One shared instance from getIntence holds both caches.
 */
package com.zalrevan.xinxun_customer.im.util;

import com.alibaba.fastjson.JSON;
import com.zalrevan.xinxun_customer.MyApp;
import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.utils.currency.LogTool;
import com.zalrevan.xinxun_customer.utils.currency.MString;
import com.zalrevan.xinxun_customer.utils.currency.ShardPreferencesTool;
import com.zalrevan.xinxun_customer.utils.fastjson.FastJsonUtil;

import java.util.HashMap;
import java.util.Map;

public class AccidUtils {

    /**
     * Created on the first getIntence call and reused afterwards.
     */
    static AccidUtils intence;
    // <accid,avater>
    Map<String,String> AvaterMap;
    // <accid,nickname>
    Map<String, String> NameMap;


    public static AccidUtils getIntence() {
        if (intence == null) {
            intence = new AccidUtils();
        }
        return intence;
    }

    /**
     * Null or empty input is ignored and nothing is saved. For example, a stored {a:x} merged with
     * {b:y} saves {a:x, b:y}.
     */
    public void setAvaterMap(Map<String,String> newMap) {
        if (newMap!=null && newMap.size() != 0) {
            if (AvaterMap == null || AvaterMap.size()==0) {
                AvaterMap = getMap(MString.getInstence().IMMessageSaveAvaterMap);
                LogTool.s("setAvaterMap AvaterMap.size = " + AvaterMap.size());
            }
            if (AvaterMap == null) {
                AvaterMap = new HashMap<String, String>();
            }
            AvaterMap = complare(AvaterMap, newMap);
            if (AvaterMap == null || AvaterMap.size() == 0) {
                AvaterMap = newMap;
            }
            // The full merged map is persisted, not just the new entries, so the stored JSON
            // mirrors the cache.
            ShardPreferencesTool.saveshare(MyApp.getApp().activity, MString.getInstence().IMMessageSaveAvaterMap,
                    JSON.toJSONString(AvaterMap));
        }
    }

    public void setNickNameMap(Map<String, String> newMap) {
        if (newMap!=null && newMap.size() != 0) {
            if (NameMap == null || NameMap.size()==0) {
                NameMap = getMap(MString.getInstence().IMMessageSaveNameMap);
                LogTool.s("setNickNameMap NameMap.size = " + NameMap.size());
            }
            if (NameMap == null) {
                NameMap = new HashMap<String, String>();
            }
            NameMap = complare(NameMap, newMap);
            if (NameMap == null || NameMap.size() == 0) {
                NameMap = newMap;
            }
            ShardPreferencesTool.saveshare(MyApp.getApp().activity, MString.getInstence().IMMessageSaveNameMap, JSON.toJSONString(NameMap));
        }
    }

    /**
     * Builds a union of both maps in which new values win: each new key is copied with its new
     * value, and each old key absent from newMap keeps its old value. Example: old {a:1, b:2} and
     * new {b:3, c:4} give {a:1, b:3, c:4}. Old-only keys are copied inside the loop over new keys,
     * so they are only picked up when newMap has at least one key.
     */
    private Map<String,String> complare(Map<String,String> oldMap,Map<String,String> newMap){
        LogTool.s("complare/in");
        Map<String,String> currMap = new HashMap<String, String>();
        Object[] keys = newMap.keySet().toArray();
        LogTool.s("keys size = "+keys.length);
        Object[] oldkeys = oldMap.keySet().toArray();
        LogTool.s("oldkeys size = "+oldkeys.length);
        for (int i = 0; i < keys.length; i++) {
            boolean flag = true;
            for (int j = 0; j < oldkeys.length; j++) {
                LogTool.s("keys[i] = "+keys[i]+" ,oldkeys[j] = "+oldkeys[j]);
                if (keys[i].equals(oldkeys[j])) {
                    currMap.put(keys[i].toString(), newMap.get(keys[i]));
                    LogTool.s("put keys[i] = "+keys[i].toString()+" ,value keys[i] = "+newMap.get(keys[i]));
                    flag = false;
                    continue;
                }
                if (!newMap.containsKey(oldkeys[j])) {
                    LogTool.s("!newMap.containsKey(oldkeys[j])");
                    LogTool.s("put oldkeys[j] = "+oldkeys[j].toString()+" ,value oldkeys[j] = "+oldMap.get(oldkeys[j]));
                    currMap.put(oldkeys[j].toString(), oldMap.get(oldkeys[j]));
                }
            }
            // No old key matched, so this is a brand-new entry; with an empty oldMap, every new
            // key lands here.
            if (flag) {
                LogTool.s("flag = true put keys[i] = "+keys[i].toString()+" ,value keys[i] = "+newMap.get(keys[i]));
                currMap.put(keys[i].toString(), newMap.get(keys[i]));
            }
        }
        if (currMap == null || currMap.size() == 0) {
            currMap = newMap;
        }
        return currMap;
    }

    public String getAvater(String accid) {
        String avater = "";
        if (AvaterMap == null || AvaterMap.size()==0) {
            AvaterMap = getMap(MString.getInstence().IMMessageSaveAvaterMap);
        }
        if (AvaterMap != null || AvaterMap.size()==0) {
            avater = AvaterMap.get(accid);
        }
        if (StringUtil.isEmpty(avater)) {
            // The fallback is the local-image prefix followed by the default avatar resource id.
            avater = MString.getInstence().LOCALIMAGEHEAD + R.mipmap.nim_avatar_default;
        }
        return avater;
    }

    public String getName(String accid) {
        String name = "";
        if (NameMap == null || NameMap.size()==0) {
            NameMap = getMap(MString.getInstence().IMMessageSaveNameMap);
        }
        if (NameMap != null || NameMap.size()==0) {
            name = NameMap.get(accid);
        }
        if (StringUtil.isEmpty(name)) {
            // Placeholder shown when the accid has no stored nickname.
            name = "未知用户";
        }
        return name;
    }

    /**
     * Parses the JSON saved under key; a missing preference or a null parse result yields an empty
     * map, so callers never get null.
     */
    private Map<String, String> getMap(String key) {
        Map<String, String> map = new HashMap<String, String>();
        String avaterlist = ShardPreferencesTool.getshare(MyApp.getApp().activity, key, "");
        if (!StringUtil.isEmpty(avaterlist)) {
            map = FastJsonUtil.JsonToGetMap(avaterlist);
        }
        if (map == null) {
            map = new HashMap<String, String>();
        }
        return map;
    }
}
