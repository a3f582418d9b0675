/*
 * Groups one SteamInfo summary with a list of SteamGame entries. Both fields start null and are
 * filled either through the setters or by createTestData.
 */
package com.renrovan.topgamers.user.bean;

import java.util.ArrayList;
import java.util.List;

public class SteamEntity {

    private SteamInfo summaries;
    private List<SteamGame> games;

    public List<SteamGame> getGames() {
        return games;
    }

    public void setGames(List<SteamGame> games) {
        this.games = games;
    }


    public SteamInfo getSummaries() {
        return summaries;
    }

    public void setSummaries(SteamInfo summaries) {
        this.summaries = summaries;
    }

    /**
     * Overwrites both fields and drops any earlier values. Afterwards getGames returns a
     * one-element list holding a game named "test", and getSummaries returns a new SteamInfo.
     */
    public void createTestData(){
        summaries = new SteamInfo();
        games = new ArrayList<>();
        SteamGame steamGame = new SteamGame();
        steamGame.setName("test");
        steamGame.setPlaytime_2weeks(5000);
        steamGame.setPlaytime_2weeks(2000);
        games.add(steamGame);
    }



}
