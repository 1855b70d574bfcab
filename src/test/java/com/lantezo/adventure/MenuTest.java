/*
 * Taps through the menus on a headless game, at points of the 640 by 320 stage: (320, 64) opens
 * the tutorial, (320, 128) starts a new game, (320, 192) continues and (576, 32) is next. On the
 * confirm screen (245.3, 53.3) means yes and (432, 53.3) means no. menu() first writes the saved
 * level, lives and score, so each test can check what the menus read and write.
 */
package com.lantezo.adventure;

import com.lantezo.adventure.managers.AssetUtility;
import com.lantezo.adventure.managers.GameManager;
import org.junit.jupiter.api.Test;

import static com.lantezo.adventure.Headless.*;
import static org.junit.jupiter.api.Assertions.*;

class MenuTest {

    @Test
    void startShowsTheLogoThenTheMenu() {
        // The game is built directly, not through start(), so the logo screen can still be seen.
        MainGame game = new MainGame();
        game.create();
        assertInstanceOf(LogoScreen.class, game.getScreen());
        // 60 frames are one second, well inside LOGO_TIME. The 80 more bring the total to about
        // 2.33 s, past it.
        frames(game, 60);
        assertInstanceOf(LogoScreen.class, game.getScreen());
        frames(game, 80);
        assertInstanceOf(StartScreen.class, game.getScreen());
        assertNotNull(MainGame.pref);
    }

    @Test
    void tutorialPagesLeadBackToTheMenu() {
        MainGame game = menu(null, null, null);
        tap(320, 64);
        assertInstanceOf(TutorialScreen.class, game.getScreen());
        tap(576, 32);
        assertInstanceOf(TutorialScreen2.class, game.getScreen());
        tap(576, 32);
        assertInstanceOf(StartScreen.class, game.getScreen());
    }

    @Test
    void tutorialPageFollowsTheWindowSize() {
        MainGame game = menu(null, null, null);
        tap(320, 64);
        // The next tap is scaled to the halved window. It only hits (576, 32) if the tutorial
        // stage's viewport followed the resize.
        resize(game, WIDTH / 2, HEIGHT / 2);
        tap(576, 32);
        assertInstanceOf(TutorialScreen2.class, game.getScreen());
    }

    @Test
    void newGameAsksFirstThenStartsLevelOneAndSavesIt() {
        MainGame game = menu(4, 1, 70);
        tap(320, 128);
        assertInstanceOf(ConfirmScreen.class, game.getScreen());
        // Saying no keeps the saved progress, level 4, untouched.
        tap(432, 53.3f);
        assertInstanceOf(StartScreen.class, game.getScreen());
        assertEquals(4, MainGame.pref.getInteger("level"));

        tap(320, 128);
        // Saying yes resets the game to level 0 with 3 lives and 0 points, and saves that at once.
        tap(245.3f, 53.3f);
        assertInstanceOf(GameScreen.class, game.getScreen());
        assertEquals(0, GameData.currentLevelIndex);
        assertEquals(3, GameData.lives);
        assertEquals(0, GameData.score);
        assertEquals(0, MainGame.pref.getInteger("level"));
        assertEquals(3, MainGame.pref.getInteger("lives"));
        assertEquals(0, MainGame.pref.getInteger("score"));
        frames(game, 5);
        // After a few frames the first map's width of 112 tiles is known to the map manager.
        assertEquals(112, GameManager._mapMgr.mapWidth);
    }

    @Test
    void continuePlaysTheSavedLevelWithItsCoinsAndLives() {
        MainGame game = menu(2, 5, 40);
        tap(320, 192);
        assertInstanceOf(GameScreen.class, game.getScreen());
        assertEquals(2, GameData.currentLevelIndex);
        assertEquals(5, GameData.lives);
        assertEquals(40, GameData.score);
        // The saved level index 2 loads the third map.
        assertSame(GameManager.map, AssetUtility.getMapAsset("data/maps/mapa03.tmx"));
    }

    @Test
    void continueWithNothingSavedStartsWithThreeLives() {
        // With nothing saved, continue starts like a new game: level 0 with 3 lives.
        MainGame game = menu(null, null, null);
        tap(320, 192);
        assertInstanceOf(GameScreen.class, game.getScreen());
        assertEquals(3, GameData.lives);
        assertEquals(0, GameData.currentLevelIndex);
    }
}
