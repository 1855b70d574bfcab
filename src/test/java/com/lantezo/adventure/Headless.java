package com.lantezo.adventure;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.lantezo.adventure.managers.AssetUtility;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/**
 * Runs the game without a window: a GL20 stand-in that reports every shader compiled and linked, a
 * WIDTH x HEIGHT screen at 60 frames a second, and input that keeps the processor a screen sets.
 * The game is driven from the test's thread.
 */
public final class Headless {
    public static final int WIDTH = 1024, HEIGHT = 512;
    private static InputProcessor processor;
    private static int width = WIDTH, height = HEIGHT;

    static {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // A negative rate keeps the backend's loop from rendering, so only game.render calls
        // advance the game.
        config.updatesPerSecond = -1;
        // The backend needs some listener. Each test builds and drives its own MainGame.
        new HeadlessApplication(new ApplicationAdapter() {}, config);
        // Every GL call lands here and draws nothing.
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
                (proxy, method, args) -> {
                    // Only the compile and link status queries report 1. Any other queried value,
                    // such as a log length, reads 0.
                    if (method.getName().equals("glGetShaderiv") || method.getName().equals("glGetProgramiv")) {
                        ((IntBuffer) args[2]).put(0, args[1].equals(GL20.GL_COMPILE_STATUS) || args[1].equals(GL20.GL_LINK_STATUS) ? 1 : 0);
                    }
                    // Every int result, created handles included, is 1, so no object gets the id
                    // 0. Booleans are false and everything else is null.
                    return method.getReturnType() == int.class ? 1 : method.getReturnType() == boolean.class ? false : null;
                });
        Gdx.graphics = new MockGraphics() {
            // The size is read from the fields, so resize() can change it.
            public int getWidth() { return width; }
            public int getHeight() { return height; }
            // A fixed step means 60 frames are one second of game time.
            public float getDeltaTime() { return 1 / 60f; }
        };
        Gdx.input = new MockInput() {
            // Kept, so tests can feed touches and keys to whatever screen is current.
            public void setInputProcessor(InputProcessor p) { processor = p; }
            public InputProcessor getInputProcessor() { return processor; }
        };
    }

    /** The game as a new start of the program runs it, past the logo to the menu. */
    public static MainGame start() {
        // Empties the shared assets, so maps changed by an earlier test, such as taken coins or
        // broken walls, are read again.
        AssetUtility.clearAssetManager();
        // Undoes any resize() from an earlier test.
        width = WIDTH;
        height = HEIGHT;
        MainGame game = new MainGame();
        // create() shows the logo, and the loop below renders about 120 frames to reach the menu.
        game.create();
        while (!(game.getScreen() instanceof StartScreen)) game.render();
        return game;
    }

    /** A new start with the given saved progress; null clears it. */
    public static MainGame menu(Integer level, Integer lives, Integer score) {
        Preferences pref = Gdx.app.getPreferences("score");
        // Clearing and flushing first means the menu sees exactly the progress given here.
        pref.clear();
        // With a level given, lives and score must be given too, or unboxing a null one fails.
        if (level != null) pref.putInteger("level", level).putInteger("lives", lives).putInteger("score", score);
        pref.flush();
        return start();
    }

    /** New game, then yes: level 1 is playing. */
    public static MainGame newGame() {
        MainGame game = menu(null, null, null);
        // New game on the menu at (320, 128), then yes on the confirm screen at (245.3, 53.3).
        tap(320, 128);
        tap(245.3f, 53.3f);
        return game;
    }

    public static void frames(MainGame game, int count) {
        for (int i = 0; i < count; i++) game.render();
    }

    public static void resize(MainGame game, int newWidth, int newHeight) {
        width = newWidth;
        height = newHeight;
        game.resize(width, height);
    }

    /** A tap at a point of the menus' 640 x 320 stage. */
    public static void tap(float x, float y) {
        // Converts stage units to window pixels: x 576 on a 1024-wide window is 576 * 1024 / 640 =
        // 921.6.
        touch(x * width / 640f, y * height / 320f, true);
        touch(x * width / 640f, y * height / 320f, false);
    }

    /** A touch at a screen pixel, counted from the bottom left. */
    public static void touch(float x, float y, boolean down) {
        // Input counts y from the top: with height 512, y 51.2 becomes 460.
        int screenY = (int) (height - y);
        // Pointer 0 and the left button.
        if (down) processor.touchDown((int) x, screenY, 0, 0);
        else processor.touchUp((int) x, screenY, 0, 0);
    }

    public static InputProcessor input() {
        return processor;
    }
}
