/*
 * Static game state shared by all screens; StartScreen and ConfirmScreen overwrite score, lives
 * and level from MainGame.pref.
 */
package com.lantezo.adventure;

public class GameData {
    public static int score = 0;
    public static int lives = 3;
    public static short currentLevelIndex = 0;
    public static boolean playEffect = true;
    public static float musicVolume = 0.5f;

}
