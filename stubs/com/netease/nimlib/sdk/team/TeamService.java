/* Stand-in for the NetEase IM SDK (not the real SDK): teams (the relay keeps none: nothing in the
 * app makes one). */
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.team.model.Team;

public interface TeamService {
    Team queryTeamBlock(String teamId);
}
