/*
 * First tutorial page: shows the controls image with a next button near the bottom-right corner of
 * a 640x320 stretched stage. Tapping next opens TutorialScreen2 and then disposes this screen's
 * textures and stage. It plays no music; StartScreen stops its own music before opening this
 * screen.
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

public class TutorialScreen implements Screen {
    private static final float WORLD_WIDTH = 640;
    private static final float WORLD_HEIGHT = 320;

    private MainGame game;
    private Stage stage;
    /**
     * Full-screen image showing the controls; freed in dispose().
     */
    private  Texture backGroundTexture;
    private Texture nextTexture;
    private Texture nextPressTexture;

    public TutorialScreen(MainGame game){this.game = game; }

    @Override
    public void show() {
        backGroundTexture = new Texture(Gdx.files.internal("screens/ControllersScreen.png"));
        Image background = new Image(backGroundTexture);

        nextTexture = new Texture(Gdx.files.internal("buttons/next.png"));
        nextPressTexture = new Texture(Gdx.files.internal("buttons/nextPress.png"));

        ImageButton nextB = new ImageButton(new TextureRegionDrawable(new TextureRegion(nextTexture)), new TextureRegionDrawable(new TextureRegion(nextPressTexture)));
        // Centres the button at x = 640 - 64 = 576 and y = 320 / 10 = 32, one tenth of the world
        // in from the right and bottom edges.
        nextB.setPosition(WORLD_WIDTH - WORLD_WIDTH / 10f, WORLD_HEIGHT / 10f, Align.center);

        stage = new Stage(new StretchViewport(WORLD_WIDTH, WORLD_HEIGHT));
        // Takes input from the previous screen's stage so only this page's button responds.
        Gdx.input.setInputProcessor(stage);

        nextB.addListener(new ActorGestureListener(){
            public void tap(InputEvent event, float x, float y, int count, int button){
                super.tap(event, x, y, count, button);
                game.setScreen(new TutorialScreen2(game));
                // Game.setScreen only calls hide(), which is empty here, so this explicit call is
                // what frees the textures and stage.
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
        // Keeps the camera centred on the 640x320 world when the window changes size.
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
     * Frees everything show() created; calling it before show() would dereference null fields.
     */
    @Override
    public void dispose() {
        backGroundTexture.dispose();
        stage.dispose();
        nextTexture.dispose();
        nextPressTexture.dispose();
    }
}
