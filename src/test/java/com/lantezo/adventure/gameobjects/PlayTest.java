/*
 * Each test starts a new game through the menus and runs 20 frames so the player settles on level
 * 1. It then places the player, sends keys through the current input processor or touches
 * on-screen controls at their sprite centres, and runs frames of 1/60 s. Afterwards it checks
 * positions, states, score, lives and saved preferences. The put, press and first helpers keep
 * these steps short.
 */
package com.lantezo.adventure.gameobjects;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.lantezo.adventure.GameData;
import com.lantezo.adventure.GameScreen;
import com.lantezo.adventure.MainGame;
import com.lantezo.adventure.StartScreen;
import com.lantezo.adventure.gameobjects.Plataforms.FallingPlataform;
import com.lantezo.adventure.gameobjects.Plataforms.LeftRightPlataform;
import com.lantezo.adventure.gameobjects.Plataforms.Plataforms;
import com.lantezo.adventure.gameobjects.Plataforms.StationaryPlataform;
import com.lantezo.adventure.gameobjects.Plataforms.VerticalPlataform;
import com.lantezo.adventure.managers.AssetUtility;
import com.lantezo.adventure.managers.ControllersUIManager;
import com.lantezo.adventure.managers.GameManager;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static com.lantezo.adventure.Headless.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * Level 1 played through the game's own screens and input. Its map (data/maps/mapa01.tmx) holds,
 * from left to right: coins at x 3..12, a punch pick-up at 14, a tomato, a hazard pit at 26..27, a wall
 * at 30..31, a gun at 34, a breakable wall at 37, the flyer, slime and shooter, a ladder at 61,
 * the jumper, the Horiz, Falling and Stopped platforms over hazard pits, the Vert platform and the
 * door at 109. The floor is at y 4.
 */
class PlayTest {
    /**
     * Both fields are set again before each test; player is GameManager's player, read after the
     * settling frames.
     */
    MainGame game;
    Player player;

    @BeforeEach
    void playLevelOne() {
        game = newGame();
        // 20 frames let the player drop onto the floor at y 4.
        frames(game, 20);
        player = GameManager._player;
    }

    void put(float x, float y) {
        player.setPosition(x, y);
        // Zeroing the velocity stops speed left over from before the move from carrying into the
        // test.
        player.velocity.set(0, 0);
    }

    void press(Sprite control, boolean down) {
        // The sprite centre is in screen pixels from the bottom left, which touch() turns into a
        // pointer position.
        touch(control.getX() + control.getWidth() / 2, control.getY() + control.getHeight() / 2, down);
    }

    <T> T first(Iterable<? super T> all, Class<T> type) {
        for (Object o : all) if (type.isInstance(o)) return type.cast(o);
        // The error names the missing type, so a map change that drops an enemy or platform shows
        // which one.
        throw new AssertionError(type.getSimpleName());
    }

    @Test
    void arrowsWalkUntilTheWallSpaceJumpsAndTheCameraFollows() {
        assertEquals(4, player.playerSprite.getY(), 1e-4);
        // x 27.6 is just past the hazard pit at 26..27, so 60 frames of walking right end against
        // the wall at 30.
        put(27.6f, 4);
        input().keyDown(Keys.RIGHT);
        frames(game, 60);
        input().keyUp(Keys.RIGHT);
        float x = player.playerSprite.getX();
        assertTrue(x > 27.7f && x + 2.16f < 30, "stopped at the wall: " + x);
        // The camera is centred on the player's x.
        assertEquals(x, GameScreen.camera.position.x, 0.1f);

        input().keyDown(Keys.SPACE);
        frames(game, 15);
        // Fifteen frames into the jump the player is more than two units above the floor. Sixty
        // more bring it back to y 4.
        assertTrue(player.playerSprite.getY() > 6);
        frames(game, 60);
        assertEquals(4, player.playerSprite.getY(), 1e-4);
    }

    @Test
    void onScreenPaddlesWalk() {
        // Thirty frames of the right paddle take the player past x 1.5; ten of the left paddle
        // then bring it back.
        press(ControllersUIManager.rightPaddleSprite, true);
        frames(game, 30);
        press(ControllersUIManager.rightPaddleSprite, false);
        float x = player.playerSprite.getX();
        assertTrue(x > 1.5f, "walked right: " + x);
        press(ControllersUIManager.leftPaddleSprite, true);
        frames(game, 10);
        press(ControllersUIManager.leftPaddleSprite, false);
        assertTrue(player.playerSprite.getX() < x);
    }

    @Test
    void punchKillsAnEnemyWithAnExplosion() {
        Enemy tomato = first(GameManager.enemies, TomatoHead.class);
        put(5, 4);
        // The tomato is put 2.7 units right of the player, within the punch's reach.
        tomato.sprite.setPosition(7.7f, 4);
        input().keyDown(Keys.CONTROL_LEFT);
        // The punch comes alive on the key-down itself, before any frame runs.
        assertEquals(Punch.State.ALIVE, GameManager.punch.state);
        frames(game, 4);
        assertEquals(Enemy.State.DEAD, tomato.state);
        assertEquals(Player.LifeState.ALIVE, player.lifeState);
        // By 14 frames the punch has run its course and is dead again.
        frames(game, 10);
        assertEquals(Punch.State.DEAD, GameManager.punch.state);
    }

    @Test
    void gunPickUpShootsAndTheBulletBreaksTheBreakableWall() {
        // From 32.2, five frames to the right reach the gun pick-up at 34, which also gives the
        // bullet the greenFire region.
        put(32.2f, 4);
        input().keyDown(Keys.RIGHT);
        frames(game, 5);
        input().keyUp(Keys.RIGHT);
        assertEquals(Player.Weapon.SHOOT, player.selectedWeapon);
        assertEquals(AssetUtility.getTextureRegionInATextureAtlas("data/weaponsPack.pack", "greenFire").getRegionX(),
                GameManager.bullet.sprite.getRegionX());
        TiledMapTileLayer breakable = (TiledMapTileLayer) GameManager.map.getLayers().get("Breakable");
        // The breakable wall fills column 37 in rows 4 and 5, and one bullet clears both cells.
        assertNotNull(breakable.getCell(37, 4));

        input().keyDown(Keys.CONTROL_LEFT);
        assertEquals(Bullet.State.ALIVE, GameManager.bullet.state);
        frames(game, 30);
        assertNull(breakable.getCell(37, 4));
        assertNull(breakable.getCell(37, 5));
        assertEquals(Bullet.State.DEAD, GameManager.bullet.state);
    }

    @Test
    void coinsAddTheirPointsAndEveryHundredIsALife() {
        input().keyDown(Keys.RIGHT);
        // Forty frames collect only some of the coins, each worth ten points. By 150 frames all
        // coins from 3 to 12 are taken: the score reaches a hundred, which becomes a fourth life
        // and sets the score back to 0.
        frames(game, 40);
        assertTrue(GameData.score > 0 && GameData.score < 100 && GameData.score % 10 == 0, "score " + GameData.score);
        assertEquals(3, GameData.lives);
        frames(game, 110);
        assertEquals(0, GameData.score);
        assertEquals(4, GameData.lives);
        assertNull(((TiledMapTileLayer) GameManager.map.getLayers().get("Coins")).getCell(12, 5));
    }

    @Test
    void weaponTilesSwitchWeaponAndSkin() {
        // The player starts with the gun and walks from 12 onto the punch tile at 14, which
        // switches back to the punch with the ironPunch skin.
        player.selectedWeapon = Player.Weapon.SHOOT;
        put(12, 4);
        input().keyDown(Keys.RIGHT);
        frames(game, 5);
        assertEquals(Player.Weapon.PUNCH, player.selectedWeapon);
        assertEquals(AssetUtility.getTextureRegionInATextureAtlas("data/weaponsPack.pack", "ironPunch").getRegionX(),
                GameManager.punch.sprite.getRegionX());
    }

    @Test
    void holdingTheJumpButtonClimbsTheLadder() {
        // From 60.3, holding the jump paddle climbs the ladder at 61 to above y 8. After release,
        // 90 frames bring the player back to the floor.
        put(60.3f, 4);
        press(ControllersUIManager.jumpPaddleSprite, true);
        frames(game, 60);
        assertTrue(player.isClimbing);
        assertTrue(player.playerSprite.getY() > 8, "climbed to " + player.playerSprite.getY());
        press(ControllersUIManager.jumpPaddleSprite, false);
        frames(game, 90);
        assertEquals(4, player.playerSprite.getY(), 1e-4);
    }

    @Test
    void tomatoAndFlyerTurnAtTheMarkers() {
        Enemy tomato = first(GameManager.enemies, TomatoHead.class);
        Enemy flyer = first(GameManager.enemies, Flyer.class);
        // Both enemies set off to the left and have turned right within 120 frames. The flyer
        // keeps its height while the tomato stays on the floor.
        assertTrue(tomato.velocity.x < 0 && flyer.velocity.x < 0);
        float flyerY = flyer.sprite.getY();
        frames(game, 120);
        assertTrue(tomato.velocity.x > 0 && flyer.velocity.x > 0);
        assertEquals(flyerY, flyer.sprite.getY());
        assertEquals(4, tomato.sprite.getY(), 1e-4);
    }

    @Test
    void slimeTurnsToFollowThePlayer() {
        Enemy slime = first(GameManager.enemies, Slime.class);
        float x = slime.sprite.getX();
        assertTrue(slime.velocity.x > 0);
        // The player is put 2.5 units left of the slime, and one frame turns the slime toward the
        // player.
        put(x - 2.5f, 4.5f);
        frames(game, 1);
        assertTrue(slime.velocity.x < 0);
        frames(game, 10);
        assertTrue(slime.sprite.getX() < x);
    }

    @Test
    void shooterTurnsToThePlayerAndItsBulletKills() {
        Enemy shooter = first(GameManager.enemies, Shooter.class);
        put(shooter.sprite.getX() - 3, 4.5f);
        frames(game, 1);
        assertTrue(shooter.velocity.x < 0);
        // The loop stops as soon as the player dies, so at most 60 frames run.
        for (int i = 0; i < 60 && player.lifeState == Player.LifeState.ALIVE; i++) frames(game, 1);
        assertEquals(Player.LifeState.DEAD, player.lifeState);
    }

    @Test
    void jumperBounces() {
        Enemy jumper = first(GameManager.enemies, Jumper.class);
        // The jumper's highest y over 30 frames must rise more than 0.8 above the floor at 4.
        float top = 0;
        for (int i = 0; i < 30; i++) {
            frames(game, 1);
            top = Math.max(top, jumper.sprite.getY());
        }
        assertTrue(top > 4.8f, "bounced to " + top);
    }

    @Test
    void platformsCarryHoldAndSink() {
        Plataforms horiz = first(GameManager.plataforms, LeftRightPlataform.class);
        put(horiz.rectangle.x, 4);
        float platformX = horiz.rectangle.x;
        frames(game, 20);
        // Standing on the moving platform, the player is one unit above its rectangle and moves by
        // the same distance as the platform.
        assertEquals(horiz.rectangle.y + 1, player.playerSprite.getY(), 0.05f);
        assertNotEquals(platformX, horiz.rectangle.x);
        assertEquals(horiz.rectangle.x - platformX, player.playerSprite.getX() - platformX, 0.1f);

        Plataforms vert = first(GameManager.plataforms, VerticalPlataform.class);
        // The player is put one unit above the vertical platform and must still be riding it after
        // it has moved.
        put(vert.rectangle.x, vert.rectangle.y + 1);
        float platformY = vert.rectangle.y;
        frames(game, 20);
        assertNotEquals(platformY, vert.rectangle.y);
        assertEquals(vert.rectangle.y + 1, player.playerSprite.getY(), 0.05f);

        Plataforms falling = first(GameManager.plataforms, FallingPlataform.class);
        // The falling platform sinks below 2.5 with the player on it.
        put(falling.rectangle.x, 4);
        frames(game, 20);
        assertTrue(falling.rectangle.y < 2.5f);
        assertEquals(falling.rectangle.y + 1, player.playerSprite.getY(), 0.05f);
        // Once the player has left it, the platform stops: its y after two frames is still its y
        // twenty frames later.
        put(2, 4);
        frames(game, 2);
        float sunk = falling.rectangle.y;
        frames(game, 20);
        assertEquals(sunk, falling.rectangle.y);

        Plataforms stopped = first(GameManager.plataforms, StationaryPlataform.class);
        // The stationary platform holds the player at floor height, alive, over its hazard pit.
        put(stopped.rectangle.x, 4);
        frames(game, 30);
        assertEquals(4, player.playerSprite.getY(), 0.05f);
        assertEquals(Player.LifeState.ALIVE, player.lifeState);
    }

    @Test
    void hazardKillsThenThePlayerRespawnsAtTheStartWithALifeLessSaved() {
        ParticleEmitter explosion = GameManager.explosionEffect.getEmitters().first();
        // The death must not scale the explosion emitter, and it must place the emitter 1.2 units
        // right of the player's x.
        float size = explosion.getXScale().getHighMax();
        put(25.6f, 4);
        frames(game, 20);
        assertEquals(Player.LifeState.DEAD, player.lifeState);
        assertEquals(player.playerSprite.getX() + 1.2f, explosion.getX(), 0.01f);
        assertEquals(size, explosion.getXScale().getHighMax());
        // the hazard check leaves the map's tile lookups sound: each floor tile in its own place
        Array<Rectangle> floor = GameManager._mapMgr.getLayerTiles(0, 3, 0, 0, "Ground");
        for (int i = 0; i < 4; i++) assertEquals(i, floor.get(i).x);
        // Sixty frames later the player is alive again near x 0, with lives down from 3 to 2 and
        // the 2 saved.
        frames(game, 60);
        assertEquals(Player.LifeState.ALIVE, player.lifeState);
        assertEquals(0, player.playerSprite.getX(), 0.2f);
        assertEquals(2, GameData.lives);
        assertEquals(2, MainGame.pref.getInteger("lives"));
    }

    @Test
    void withNoLivesLeftTheGameEndsInTheMenu() {
        // With no lives left, a death sends the game back to the start menu.
        GameData.lives = 0;
        put(25.6f, 4);
        frames(game, 20);
        assertInstanceOf(StartScreen.class, game.getScreen());
    }

    @Test
    void topRightIconTogglesTheSoundEffects() {
        assertTrue(GameData.playEffect);
        // Each touch-down on the top-right icon flips the effect setting, so two presses restore
        // it.
        press(ControllersUIManager.pauseEffectSprite, true);
        assertFalse(GameData.playEffect);
        press(ControllersUIManager.pauseEffectSprite, true);
        assertTrue(GameData.playEffect);
    }

    @Test
    void debugOutlinesThePlayerEnemiesPlatformsAndMarkers() {
        int[] outlines = {0};
        // The subclass only counts rect calls and draws nothing, so drawDebug can be called
        // directly, outside a render frame.
        ShapeRenderer shapes = new ShapeRenderer() {
            public void rect(float x, float y, float width, float height) { outlines[0]++; }
        };
        GameManager.drawDebug(shapes);
        // the shooter outlines its bullet too
        assertEquals(1 + GameManager.enemies.size + 1 + GameManager.plataforms.size + GameManager.invisibleRect.size,
                outlines[0]);
    }
}
