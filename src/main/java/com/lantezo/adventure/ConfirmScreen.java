/*
 * Shows a confirmation page with a background, yes and no buttons and looping intro music on a
 * 640x320 stretched stage. Yes resets the saved level, lives and score in MainGame.pref to 0, 3
 * and 0 and flushes them. It then copies them into GameData and opens GameScreen. No returns to
 * StartScreen. Both tap handlers stop and dispose the music and then call dispose() themselves,
 * because Game.setScreen only hides the old screen. The handlers rely on MainGame.pref already
 * being set; StartScreen.show sets it, and StartScreen is the only shown code that opens this
 * screen.
 */
package com.lantezo.adventure;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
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

public class ConfirmScreen implements Screen {
    private static final float WORLD_WIDTH = 640;
    private static final float WORLD_HEIGHT = 320;
    private static final float RESIZE_FACTOR = 10;

    /**
     * Kept so the tap handlers can switch screens on the same Game instance.
     */
    private MainGame game;
    private Stage stage;
    private Texture backGroundTexture;
    private Texture yesTexture;
    private Texture yesPressTexture;
    private Texture noTexture;
    private Texture noPressTexture;
    private Music music;

    public ConfirmScreen(MainGame game){
        this.game =game;
    }

    @Override
    public void show() {
        music = Gdx.audio.newMusic(Gdx.files.internal("data/sound/intro.ogg"));
        backGroundTexture = new Texture(Gdx.files.internal("newGameScreen.png"));
        Image background = new Image(backGroundTexture);

        yesTexture =  new Texture(Gdx.files.internal("buttons/yesButton.png"));
        yesPressTexture =  new Texture(Gdx.files.internal("buttons/yesButtonPress.png"));
        noTexture =  new Texture(Gdx.files.internal("buttons/noButton.png"));
        noPressTexture =  new Texture(Gdx.files.internal("buttons/noButtonPress.png"));

        ImageButton yesB = new ImageButton(new TextureRegionDrawable(new TextureRegion(yesTexture)), new TextureRegionDrawable(new TextureRegion(yesPressTexture)));
        // Both buttons sit at y = 320 / 6 ≈ 53.33, with Align.center placing each button's centre
        // at the given point.
        yesB.setPosition(245.33333f, WORLD_HEIGHT / 6f, Align.center);
        ImageButton noB = new ImageButton(new TextureRegionDrawable(new TextureRegion(noTexture)), new TextureRegionDrawable(new TextureRegion(noPressTexture)));
        // After the centred call above, yesB.getX() is its left edge. The no button's centre is
        // therefore yesB's right edge plus 640 / 6 ≈ 106.67 world units.
        noB.setPosition(yesB.getX() + yesB.getWidth() + WORLD_WIDTH / 6f, WORLD_HEIGHT / 6f, Align.center);

        // StretchViewport maps the 640x320 world onto the whole window without bars, so every
        // position above is in world units.
        stage = new Stage(new StretchViewport(WORLD_WIDTH, WORLD_HEIGHT));
        // Routes input to this stage so the button listeners get taps; this replaces whatever
        // processor the previous screen set.
        Gdx.input.setInputProcessor(stage);

        music.setLooping(true);
        music.play();

        yesB.addListener(new ActorGestureListener(){
            public void tap(InputEvent event, float x, float y, int count, int button){
                super.tap(event, x, y, count, button);
                MainGame.pref.putInteger("level", 0);
                MainGame.pref.putInteger("lives", 3);
                MainGame.pref.putInteger("score", 0);
                // flush writes the three values to storage, so a later Continue from StartScreen
                // reads level 0, lives 3 and score 0.
                MainGame.pref.flush();
                // GameData is filled from the preferences just written, so the in-memory state
                // matches the stored state.
                GameData.score = MainGame.pref.getInteger("score");
                GameData.currentLevelIndex = (short) MainGame.pref.getInteger("level");
                GameData.lives = MainGame.pref.getInteger("lives");
                game.setScreen(new GameScreen(game));
                music.stop();
                // The music is released here because dispose() below frees only the textures and
                // stage.
                music.dispose();
                dispose();
            }
        });

        noB.addListener(new ActorGestureListener(){
            public void tap(InputEvent event, float x, float y, int count, int button){
                super.tap(event, x, y, count, button);
                music.stop();
                music.dispose();
                game.setScreen(new StartScreen(game));
                dispose();
            }
        });

        stage.addActor(background);
        stage.addActor(yesB);
        stage.addActor(noB);
    }

    @Override
    public void render(float delta) {
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // The true flag re-centres the camera on the 640x320 world after each window resize.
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
     * Called from the tap handlers, not by Game; it assumes show() has run, since every field it
     * frees is created there.
     */
    @Override
    public void dispose() {
        backGroundTexture.dispose();
        stage.dispose();
        noTexture.dispose();
        noPressTexture.dispose();
        yesTexture.dispose();
        yesPressTexture.dispose();
    }
}
