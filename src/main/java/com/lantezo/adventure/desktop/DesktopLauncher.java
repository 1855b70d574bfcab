package com.lantezo.adventure.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.lantezo.adventure.MainGame;

/**
 * Starts the game in a desktop window of the menus' 2:1 shape.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Adventure");
        // 1024 x 512 draws the 640 x 320 menu stage at a scale of 1.6 both ways.
        config.setWindowedMode(1024, 512);
        // Movement is counted per frame, so the frame rate is held at 60.
        config.setForegroundFPS(60);
        // Opens the window and runs the game loop until the window closes.
        new Lwjgl3Application(new MainGame(), config);
    }
}
