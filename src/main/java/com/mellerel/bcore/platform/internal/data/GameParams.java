package com.mellerel.bcore.platform.internal.data;

import com.mellerel.framework.data.GameData;

/**
 * The platform's view of the game data.
 */
public class GameParams extends GameData {
    /**
     * The same object is returned, not a copy, so changes through either reference show in both.
     */
    public GameData convert() {
        return this;
    }
}
