// Stand-in for the OPPO game center SDK, which no registry serves. jumpLeisureSubject() would open
// the game center's leisure page; here it only counts its calls.
package com.nearme.game.sdk;

public class GameCenterSDK {
    private static final GameCenterSDK instance = new GameCenterSDK();
    public int jumps;

    public static GameCenterSDK getInstance() {
        return instance;
    }

    public void jumpLeisureSubject() {
        jumps++;
    }
}
