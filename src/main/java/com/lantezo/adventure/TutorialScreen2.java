/*
 * Second and last tutorial page: shows the enemies image with the same next button. A tap returns
 * to StartScreen and disposes this screen. StartScreen.show then reopens the preferences,
 * recreates its textures and restarts the menu music.
 */
package com.lantezo.adventure;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class TutorialScreen2 implements Screen {
    private static final float WORLD_WIDTH = 640;
    private static final float WORLD_HEIGHT = 320;

    private MainGame game;
    private Stage stage;
    /**
     * Holds the enemies image loaded in show() and released in dispose().
     */
    private  Texture backGroundTexture;
    private Texture nextTexture;
    private Texture nextPressTexture;

    public TutorialScreen2(MainGame game){this.game = game; }

    @Override
    public void show() {
        // Only this image path and the target screen differ from TutorialScreen; the button,
        // layout and cleanup are the same.
        backGroundTexture = new Texture(Gdx.files.internal("screens/EnemiesScreen.png"));
        Image background = new Image(backGroundTexture);

        nextTexture = new Texture(Gdx.files.internal("buttons/next.png"));
        nextPressTexture = new Texture(Gdx.files.internal("buttons/nextPress.png"));

        ImageButton nextB = new ImageButton(new TextureRegionDrawable(new TextureRegion(nextTexture)), new TextureRegionDrawable(new TextureRegion(nextPressTexture)));
        // Same spot as the first page: centre at x = 576 and y = 32 in the 640x320 world.
        nextB.setPosition(WORLD_WIDTH - WORLD_WIDTH / 10f, WORLD_HEIGHT / 10f, Align.center);

        stage = new Stage(new StretchViewport(WORLD_WIDTH, WORLD_HEIGHT));
        // Without this, taps would still go to TutorialScreen's disposed stage instead of this
        // one.
        Gdx.input.setInputProcessor(stage);

        nextB.addListener(new ActorGestureListener(){
            public void tap(InputEvent event, float x, float y, int count, int button){
                super.tap(event, x, y, count, button);
                // Ends the tutorial chain; the new StartScreen builds a fresh stage and music
                // rather than reusing the earlier instance.
                game.setScreen(new StartScreen(game));
                // Runs after setScreen, so the menu is already shown when this page's textures and
                // stage are freed.
                dispose();
            }
        });

        // The background is added first so the next button is drawn on top of it.
        stage.addActor(background);
        stage.addActor(nextB);

    }

    @Override
    public void render(float delta) {
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // The true flag re-centres the camera on the world after every resize.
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

    /**
     * Assumes show() has run, since every field released here is created there.
     */
    @Override
    public void dispose() {
        backGroundTexture.dispose();
        stage.dispose();
        nextTexture.dispose();
        nextPressTexture.dispose();
    }
}
