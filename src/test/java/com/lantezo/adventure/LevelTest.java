/*
 * Drives the whole game headlessly through its menus and doors. The tests check that each door
 * moves to the next map and keeps the score and lives, and that progress is saved and read back by
 * continue after a fresh start. They also check that every level map has its layers, enemies and
 * one door except the last, and that getting a never-queued asset fails at once. throughTheDoor is
 * the shared step that plays out one level change through real input.
 */
package com.lantezo.adventure;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.lantezo.adventure.gameobjects.Enemy;
import com.lantezo.adventure.gameobjects.Plataforms.Plataforms;
import com.lantezo.adventure.managers.AssetUtility;
import com.lantezo.adventure.managers.GameManager;
import com.lantezo.adventure.managers.MapManager;
import org.junit.jupiter.api.Test;

import java.time.Duration;

import static com.lantezo.adventure.Headless.*;
import static org.junit.jupiter.api.Assertions.*;

class LevelTest {

    /** Walks the player into the door of the level being played, lets go and taps next. */
    static void throughTheDoor(MainGame game) {
        Rectangle door = GameManager.door.first();
        // The player starts 1.5 units left of the door, level with its bottom, so ten frames of
        // walking right reach it.
        GameManager._player.setPosition(door.x - 1.5f, door.y);
        input().keyDown(Keys.RIGHT);
        frames(game, 10);
        // By now the stage of NextLevelScreen has the input, so this key-up never reaches the
        // player.
        input().keyUp(Keys.RIGHT);
        assertInstanceOf(NextLevelScreen.class, game.getScreen());
        // (576, 32) is the centre of the next button.
        tap(576, 32);
        assertInstanceOf(GameScreen.class, game.getScreen());
    }

    @Test
    void doorsLeadLevelByLevelAndContinueResumesAfterARestart() {
        MainGame game = newGame();
        frames(game, 10);
        // These values are set before the door so the test can see them carried over and saved.
        GameData.score = 30;
        GameData.lives = 4;
        throughTheDoor(game);
        assertEquals(1, GameData.currentLevelIndex);
        assertSame(AssetUtility.getMapAsset("data/maps/mapa02.tmx"), GameManager.map);
        // The second map starts the player at (0, 5).
        assertEquals(0, GameManager._player.playerSprite.getX());
        assertEquals(5, GameManager._player.playerSprite.getY());
        frames(game, 30);
        // The right key was released on the next-level screen, so the player does not keep
        // walking.
        assertEquals(0, GameManager._player.playerSprite.getX(), 0.1f, "stands where the key was let go");
        assertEquals(4, GameData.lives);
        assertEquals(30, GameData.score);
        assertEquals(1, MainGame.pref.getInteger("level"));
        assertEquals(4, MainGame.pref.getInteger("lives"));
        assertEquals(30, MainGame.pref.getInteger("score"));

        throughTheDoor(game);
        assertEquals(2, GameData.currentLevelIndex);
        assertEquals(2, MainGame.pref.getInteger("level"));

        // start() builds a new MainGame as a relaunch would and keeps the saved preferences.
        game = start();
        // Zeroing the values in memory proves that continue reads them back from the preferences.
        GameData.lives = GameData.score = 0;
        // (320, 192) is the continue button.
        tap(320, 192);
        assertInstanceOf(GameScreen.class, game.getScreen());
        assertEquals(2, GameData.currentLevelIndex);
        assertEquals(30, GameData.score);
        assertEquals(4, GameData.lives);
        // Level index 2 plays the third map, mapa03.
        assertSame(AssetUtility.getMapAsset("data/maps/mapa03.tmx"), GameManager.map);
    }

    @Test
    void everyMapHoldsItsLayersEnemiesAndADoorButTheLast() {
        start();
        for (String pack : new String[] {"data/enemiesPack.pack", "data/misc/miscPack.pack", "data/weaponsPack.pack"}) {
            // The three atlases are queued here because the maps are checked outside a running
            // level.
            AssetUtility.loadPackAsset(pack);
        }
        for (int i = 0; i < GameConstants.levels.length; i++) {
            AssetUtility.loadMapAsset(GameConstants.levels[i]);
            TiledMap map = AssetUtility.getMapAsset(GameConstants.levels[i]);
            for (String layer : new String[] {"Ground", "Coins", "Hazard", "Weapons", "Climb", "Breakable"}) {
                assertInstanceOf(TiledMapTileLayer.class, map.getLayers().get(layer), layer);
            }
            // A new MapManager for each map keeps the spawn results of one level apart from the
            // next.
            MapManager maps = new MapManager();
            maps.mapInit(map);
            Array<Enemy> enemies = new Array<>();
            maps.spawnEnemies(enemies, WIDTH, HEIGHT);
            maps.spawnPlataforms(new Array<Plataforms>(), WIDTH, HEIGHT);
            maps.getInvisibleCollisionLayer(new Array<Rectangle>());
            assertTrue(enemies.size > 0, GameConstants.levels[i]);
            // Every map but the last must hold exactly one door; the last map holds none.
            assertEquals(i < GameConstants.levels.length - 1 ? 1 : 0, maps.spawnDoor().size, GameConstants.levels[i]);
        }
    }

    @Test
    void anAssetNeverQueuedIsAnErrorNotAWait() {
        start();
        // AssetUtility.get calls finishLoading before get, so a path never queued has to end in an
        // exception and not a wait. The preemptive timeout turns a hang into a failure.
        assertTimeoutPreemptively(Duration.ofSeconds(10),
                () -> assertThrows(GdxRuntimeException.class, () -> AssetUtility.getMapAsset("data/maps/mapa20.tmx")));
    }
}
