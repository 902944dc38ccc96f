/*
 * A component holding the level threshold for the splash ad; showAdLevel starts at 1 and has no
 * setter here.
 */
package game.logic.core.factory.bean;

import ad.base.Component;

/**
 * When the game's splash overlay may show a splash ad: only above this level (SplashView.shouldShowAd).
 */
public class SplashAdConfigBean implements Component {
    private int showAdLevel = 1;

    public int getShowAdLevel() {
        return showAdLevel;
    }
}
