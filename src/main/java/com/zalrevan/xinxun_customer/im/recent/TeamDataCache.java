/*
 * Keeps teams by ID in memory, loads missing ones from the NIM team service on demand, and builds
 * member display names.
 */
package com.zalrevan.xinxun_customer.im.recent;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.zalrevan.xinxun_customer.MyApp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TeamDataCache {

    // 单例
    static TeamDataCache intence;
    public static TeamDataCache getInstence() {
        if (intence == null) {
            intence = new TeamDataCache();
        }
        return intence;
    }
    

    // team Map <group_id, Team>
    private Map<String, Team> id2TeamMap = new ConcurrentHashMap<>();


    public Team getTeamById(String teamId) {
        Team team = id2TeamMap.get(teamId);
        // On a cache miss the team is queried from TeamService and then cached. A null result is
        // not stored, so the next call queries again.
        if (team == null) {
            team =  NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
            addOrUpdateTeam(team);
        }

        return team;
    }

    public void addOrUpdateTeam(Team team) {
        if (team != null) {
            id2TeamMap.put(team.getId(), team);
        }
    }
    public String getTeamMemberDisplayNameYou(String tid, String account) {
        // account must be non-null because equals is called on it. The signed-in user's own
        // account gets "你", and every other account is handed to getDisplayNameWithoutMe.
        return account.equals(MyApp.getApp().userInfo.getAccid()) ? "你" : getDisplayNameWithoutMe(tid, account);
    }

    public String getDisplayNameWithoutMe(String tid, String account) {
        return "";
    }
}
