/*
 * Shows one logo image on a 640 by 320 stage and adds each frame's delta to a running time. When
 * that time passes LOGO_TIME, render hands the game to a new StartScreen and frees this screen's
 * texture and stage. show must run first, because it creates what render, resize and dispose use.
 */
package com.lantezo.adventure;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * The first screen. It shows the logo for LOGO_TIME seconds, then the start menu.
 */
public class LogoScreen implements Screen {
    /**
     * A StretchViewport fills the whole window with these 640 by 320 units, so on a window of
     * another shape the logo is stretched, not letterboxed.
     */
    private static final float WORLD_WIDTH = 640;
    private static final float WORLD_HEIGHT = 320;
    private static final float LOGO_TIME = 2f;

    private MainGame game;
    private Stage stage;
    private Texture logoTexture;
    private float time;

    public LogoScreen(MainGame game) { this.game = game; }

    @Override
    public void show() {
        logoTexture = new Texture(Gdx.files.internal("logo.png"));
        stage = new Stage(new StretchViewport(WORLD_WIDTH, WORLD_HEIGHT));
        stage.addActor(new Image(logoTexture));
    }

    @Override
    public void render(float delta) {
        stage.act(delta);
        stage.draw();
        time += delta;
        // The test is strict, so at 1/60 s a frame the switch comes on about the 121st frame,
        // after the time has gone past 2 s.
        if (time > LOGO_TIME) {
            game.setScreen(new StartScreen(game));
            // This runs after setScreen and is the last thing render does, so nothing uses the
            // freed texture or stage afterwards.
            dispose();
        }
    }

    @Override
    public void resize(int width, int height) {
        // Passing true re-centres the camera on the 640 by 320 world after each window change.
        stage.getViewport().update(width, height, true);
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

    @Override
    public void dispose() {
        logoTexture.dispose();
        stage.dispose();
    }
}
