package com.lantezo.adventure;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.lantezo.adventure.managers.GameManager;
import com.lantezo.adventure.managers.InputManager;

/**
 * Plays the current level. GameManager holds the level; this screen draws it every frame.
 */
public class GameScreen implements Screen {

    /**
     * LEVELLOADED makes show() keep the level GameManager holds instead of initializing a new one.
     * show() always sets PLAYING again.
     */
    public enum GameState { PLAYING, LEVELLOADED }

    /**
     * The world camera, 20 by 10 units, set up by MapManager.mapInit.
     */
    public static OrthographicCamera camera = new OrthographicCamera();
    /**
     * Screen pixels: the HUD and the on-screen controls, and the touches on them.
     */
    public static OrthographicCamera hudCamera = new OrthographicCamera();
    /**
     * This is static, so a state set before this screen is built is still there for its show().
     */
    public static GameState gameState = GameState.PLAYING;

    private MainGame game;
    private SpriteBatch batch;
    private ShapeRenderer shapeRenderer;

    public GameScreen(MainGame game) { this.game = game; }

    @Override
    public void show() {
        GameManager.setMainScreen(game);
        // A map that GameManager.loadNextLevel() has loaded is played with the state it holds.
        if (gameState != GameState.LEVELLOADED) {
            GameManager.initialize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        } else {
            // A key or paddle held into the door was let go on the next-level screen.
            GameManager._player.setLeftPressed(false);
            GameManager._player.setRightPressed(false);
            GameManager._player.setLeftPaddleTouched(false);
            GameManager._player.setRightPaddleTouched(false);
        }
        // Reset, so any later show() without a freshly loaded level starts a new game state.
        gameState = GameState.PLAYING;
        // Sized to GameManager's width and height with y pointing up, so HUD sprite coordinates
        // are pixels from the bottom left.
        hudCamera.setToOrtho(false, GameManager.width, GameManager.height);
        batch = new SpriteBatch();
        shapeRenderer = new ShapeRenderer();
        // Replaces the stage that the menu or the next-level screen left as the input processor.
        Gdx.input.setInputProcessor(new InputManager(hudCamera));
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.45f, 0.7f, 0.95f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        GameManager.update(delta);
        // The tiles are drawn before the batch opens, so sprites land on top of the map.
        GameManager._mapMgr.renderMap();
        batch.begin();
        GameManager.renderGame(batch);
        batch.end();
        if (BuildConfig.DEBUG) {
            // Debug shapes use the world camera, so they are in map units rather than pixels.
            shapeRenderer.setProjectionMatrix(camera.combined);
            shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
            GameManager.drawDebug(shapeRenderer);
            shapeRenderer.end();
        }
        // The door and the game over leave this screen from inside renderGame.
        if (game.getScreen() != this) {
            // hide() does nothing, so the renderers are freed here, after both have ended their
            // drawing.
            dispose();
        }
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    /**
     * The next level goes on with the assets that GameManager holds; any other screen ends the game.
     */
    @Override
    public void dispose() {
        batch.dispose();
        shapeRenderer.dispose();
        // getScreen() is already the new screen here, because render() calls this only after the
        // change.
        if (!(game.getScreen() instanceof NextLevelScreen)) {
            GameManager.dispose();
        }
    }
}
