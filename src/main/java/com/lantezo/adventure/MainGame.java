/*
 * Root Game object: opens LogoScreen first and holds one static Preferences handle that the menu
 * screens share.
 */
package com.lantezo.adventure;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Preferences;

public class MainGame extends Game {

    public static Preferences pref;

    @Override
    public void create(){
        this.setScreen(new LogoScreen(this));
    }
}
