/*
 * Main menu: stacks continue, new game and tutorial buttons over a background on a 640x320
 * stretched stage and loops the intro music. Continue loads score, level and lives from
 * MainGame.pref into GameData and opens GameScreen. New game opens ConfirmScreen, and tutorial
 * opens TutorialScreen. Each handler stops the music, switches screen and then calls dispose(),
 * which also releases the music. It must run before ConfirmScreen, because show() is where
 * MainGame.pref gets assigned.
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

public class StartScreen implements Screen {
    private static final float WORLD_WIDTH = 640;
    private static final float WORLD_HEIGHT = 320;
    private static final float RESIZE_FACTOR = 10;

    private MainGame game;
    /**
     * Created in show(); dispose() assumes show() has already run.
     */
    private Stage stage;
    private Music music;
    private Texture backGroundTexture;
    private Texture playTexture;
    private Texture playPressTexture;
    private Texture continueTexture;
    private Texture continuePressTexture;
    private Texture tutorialTexture;
    private Texture tutorialPressTexture;

    public StartScreen(MainGame game) { this.game = game; }

    @Override
    public void show() {
        // Each getPreferences call overwrites MainGame.pref, so after these three lines it points
        // at the store named "score". The keys level, lives and score are all read and written in
        // that one store.
        MainGame.pref = Gdx.app.getPreferences("level");
        MainGame.pref = Gdx.app.getPreferences("lives");
        MainGame.pref = Gdx.app.getPreferences("score");
        // A new Music is created on every show(). ConfirmScreen opens its own copy of the same
        // file, so this one must be stopped before switching.
        music = Gdx.audio.newMusic(Gdx.files.internal("data/sound/intro.ogg"));
        backGroundTexture = new Texture(Gdx.files.internal("background2.png"));
        Image background = new Image(backGroundTexture);

        playTexture = new Texture(Gdx.files.internal("buttons/newgame.png"));
        playPressTexture = new Texture(Gdx.files.internal("buttons/newgamePress.png"));
        continueTexture = new Texture(Gdx.files.internal("buttons/continue.png"));
        continuePressTexture = new Texture(Gdx.files.internal("buttons/continuePress.png"));
        tutorialTexture = new Texture(Gdx.files.internal("buttons/tutorial.png"));
        tutorialPressTexture = new Texture(Gdx.files.internal("buttons/tutorialPress.png"));


        ImageButton tutorialB = new ImageButton(new TextureRegionDrawable(new TextureRegion(tutorialTexture)), new TextureRegionDrawable(new TextureRegion(tutorialPressTexture)));
        // All three buttons are centred at x = 320; y rises by fifths of 320: tutorial at 64, new
        // game at 128, continue at 192.
        tutorialB.setPosition(WORLD_WIDTH / 2f, WORLD_HEIGHT / 5f, Align.center);
        ImageButton newGame = new ImageButton(new TextureRegionDrawable(new TextureRegion(playTexture)), new TextureRegionDrawable(new TextureRegion(playPressTexture)));
        newGame.setPosition(WORLD_WIDTH / 2f, WORLD_HEIGHT * 2f / 5f, Align.center);
        ImageButton continueGame = new ImageButton(new TextureRegionDrawable(new TextureRegion(continueTexture)), new TextureRegionDrawable(new TextureRegion(continuePressTexture)));
        continueGame.setPosition(WORLD_WIDTH / 2f, WORLD_HEIGHT * 3f / 5f, Align.center);


        // The buttons above are positioned in world units, so they can be built before the stage
        // and viewport exist.
        stage = new Stage(new StretchViewport(WORLD_WIDTH, WORLD_HEIGHT));
        // Taking input here detaches the previous screen's stage from touch events.
        Gdx.input.setInputProcessor(stage);

        music.setLooping(true);
        music.play();

        tutorialB.addListener(new ActorGestureListener(){
            public void tap(InputEvent event, float x, float y, int count, int button){
                super.tap(event, x, y, count, button);
                game.setScreen(new TutorialScreen(game));
                // Only stopped here; dispose() on the next line releases it.
                music.stop();
                dispose();
            }
        });

        newGame.addListener(new ActorGestureListener(){
            public void tap(InputEvent event, float x, float y, int count, int button){
                super.tap(event, x, y, count, button);
                // Nothing is reset yet; the saved values change only if the player taps yes on
                // ConfirmScreen.
                game.setScreen(new ConfirmScreen(game));
                music.stop();
                dispose();
            }
        });
        continueGame.addListener(new ActorGestureListener(){
            public void tap(InputEvent event, float x, float y, int count, int button){
                super.tap(event, x, y, count, button);
                // If no progress has been saved, the level and score read 0 and the lives read 3,
                // as in a new game.
                GameData.score = MainGame.pref.getInteger("score");
                // The stored int is narrowed to short to match GameData.currentLevelIndex.
                GameData.currentLevelIndex = (short) MainGame.pref.getInteger("level");
                GameData.lives = MainGame.pref.getInteger("lives", 3);
                music.stop();
                game.setScreen(new GameScreen(game));
                dispose();
            }
        });

        // Actors draw in the order they are added, so the background goes first and the buttons
        // render over it.
        stage.addActor(background);
        stage.addActor(newGame);
        stage.addActor(continueGame);
        stage.addActor(tutorialB);
    }

    @Override
    public void render(float delta) {
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Re-centres the camera so the 640x320 world stays centred after a resize.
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
     * Unlike ConfirmScreen, this also disposes the music, because the tap handlers here only stop
     * it.
     */
    @Override
    public void dispose() {
        music.dispose();
        backGroundTexture.dispose();
        stage.dispose();
        playPressTexture.dispose();
        playTexture.dispose();
        continueTexture.dispose();
        continuePressTexture.dispose();
        tutorialTexture.dispose();
        tutorialPressTexture.dispose();
    }
}
