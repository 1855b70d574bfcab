/*
 * Holds the state of the running level in static fields that the screens and InputManager read and
 * change directly. initialize queues every asset, fetches them, spawns the map's enemies,
 * platforms, door and collision rectangles through MapManager, builds the player, HUD and effects,
 * and starts looping music. renderGame then runs once per frame, updating and drawing world
 * objects under the scrolling camera before switching to the HUD camera. loadNextLevel swaps the
 * map and refills the same arrays in place. setMainScreen must run before either screen-switching
 * call, because both use the stored game.
 */
package com.lantezo.adventure.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.lantezo.adventure.GameConstants;
import com.lantezo.adventure.GameData;
import com.lantezo.adventure.GameScreen;
import com.lantezo.adventure.MainGame;
import com.lantezo.adventure.NextLevelScreen;
import com.lantezo.adventure.StartScreen;
import com.lantezo.adventure.gameobjects.Bullet;
import com.lantezo.adventure.gameobjects.Enemy;
import com.lantezo.adventure.gameobjects.Plataforms.Plataforms;
import com.lantezo.adventure.gameobjects.Player;
import com.lantezo.adventure.gameobjects.Punch;

/**
 * Este classe é responsável em gerenciar o estado do jogo.
 **/

public class GameManager {

	/**
	 * Game instance stored by setMainScreen; it is null until then.
	 */
	private static MainGame game;
	private static BitmapFont font;
	private static Music music;

	public static Player _player;
	public static Bullet bullet;
	public static Punch punch;
	public static EffectManager effectManager;
	public static ParticleEffect explosionEffect;

	public static MapManager _mapMgr = new MapManager();

	// Assets declaration
	public static TiledMap map;
	public static Array<Enemy> enemies;
	public static Array<Plataforms> plataforms;

	public static Array<Rectangle> invisibleRect;
	public static Array<Rectangle> door;

	public static OrthogonalTiledMapRenderer mapRenderer;

	static TextureRegion playerSpriteSheet;

	public static float width;
	public static float height;

	/**
	 * Must run before renderGame, drawDebug or loadNextLevel, since those read the fields created
	 * here.
	 */
	public static void initialize(float width, float height) {
		explosionEffect = new ParticleEffect();
		explosionEffect.load(Gdx.files.internal("data/effects/explosion.p"),
				Gdx.files.internal("data/effects/"));
		// The effect's particles are scaled by 0.025 / 2 = 0.0125.
		explosionEffect.scaleEffect(0.025f / 2f);

		GameManager.width = width;
		GameManager.height = height;

		// loadAssets queues every path that the get calls below ask for, so it has to come first.
		loadAssets();

		bullet = new Bullet(
				width,
				height,
				AssetUtility.getTextureRegionInATextureAtlas(
						"data/weaponsPack.pack", "redFire"), 0.2F);

		// Starting DEAD means renderGame skips the bullet until other code sets it ALIVE; the same
		// holds for the punch below.
		bullet.state = Bullet.State.DEAD;

		punch = new Punch(width, height,
				AssetUtility.getTextureRegionInATextureAtlas(
						"data/weaponsPack.pack", "punch"));
		punch.state = Punch.State.DEAD;

		enemies = new Array<Enemy>();
		plataforms = new Array<Plataforms>();

		invisibleRect = new Array<Rectangle>();
		door = new Array<Rectangle>();

		invisibleRect.clear();

		// Uses the same currentLevelIndex that loadAssets used, so this fetches the map that was
		// just queued.
		map = AssetUtility.getMapAsset(GameConstants.levels[GameData.currentLevelIndex]);

		_mapMgr.mapInit(map);
		_mapMgr.spawnEnemies(enemies, width, height);
		_mapMgr.spawnPlataforms(plataforms, width, height);

		// verify for exactly layer collisions
		_mapMgr.getInvisibleCollisionLayer(invisibleRect);
		// spawnDoor returns its own array, which replaces the empty one created above.
		door = _mapMgr.spawnDoor();

		music = AssetUtility.getMusic("data/sound/gamemusic.ogg");

		// player logic
		_player = new Player();
		playerSpriteSheet = AssetUtility.getTextureRegionInATextureAtlas(
				"data/playerPack.pack", "walking");

		_player.init(width, height, playerSpriteSheet);

		ControllersUIManager.initializePaddles(width, height);

		font = AssetUtility.getBitmapFont("data/fonts/dos.fnt");

		TextManager.initialize(width, height, font);

		effectManager = new EffectManager();
		effectManager.initialize(AssetUtility
				.getTextureRegionInATextureAtlas("data/misc/miscPack.pack",
						"explosion"));

		music.setLooping(true);
		// Volume comes from the saved setting in GameData, not a fixed value.
		music.setVolume(GameData.musicVolume);
		music.play();
	}

	public static void update(float delta) {

	}

	/**
	 * The caller owns the batch's begin and end; this only switches its projection between world
	 * and HUD cameras.
	 */
	public static void renderGame(SpriteBatch batch) {
		
		batch.setProjectionMatrix(GameScreen.camera.combined);

		// Render player
		if (_player.lifeState == Player.LifeState.ALIVE) {
			_player.update();
			_player.render(batch);
		} else {
			// While the player is not alive, the delay counts down by frame time. For example, a
			// counter of 2 at 60 frames per second lasts about 120 frames, and the player is not
			// drawn on the frame it respawns.
			if (_player.respawnCounter > 0) {
				_player.respawnCounter -= Gdx.graphics.getDeltaTime();
			} else {
				_player.lifeState = Player.LifeState.ALIVE;
				_player.respawnPlayer();
			}
		}

		// The centralization of camera with the player position is called after
		// the gdx update at player render
		_mapMgr.moveCameraWithPlayer();

		GameScreen.camera.update();


		// Render the explosion effect
		if (effectManager.animationState) {
			effectManager.render(batch);
		}
		
		// Render the enemies
		for (Enemy enemy : enemies) {

			// Dead enemies stay in the array and are only skipped, so their index positions never
			// shift during a level.
			if (enemy.state == Enemy.State.ALIVE) {
				enemy.update();
				enemy.render(batch);
			}
		}

		// Render the plataforms
		for (Plataforms plat : plataforms) {
			// Platforms have no state check and update on every frame.
			plat.update();
			plat.render(batch);
		}

		// Render the bullet
		if (bullet.state == Bullet.State.ALIVE) {
			bullet.update();
			bullet.render(batch);
		}

		// Render the punch
		if (punch.state == Punch.State.ALIVE) {
			punch.update();
			punch.render(batch);
		}

		// Render effects(particle)
		explosionEffect.draw(batch, Gdx.graphics.getDeltaTime());

		
		// Set projectionMatrix to hudCamera to make the unmoving UI
		batch.setProjectionMatrix(GameScreen.hudCamera.combined);

		// Render the texture on 2d UI
		ControllersUIManager.renderUI(batch);

		// render text messages
		TextManager.displayMessage(batch);
	}

	/**
	 * Draws the player's bounds even while dead, but only living enemies. The caller must have
	 * begun the ShapeRenderer.
	 */
	public static void drawDebug(ShapeRenderer shapeRenderer) {
		
		// Player Rectangle bounds
		_player.drawDebug(shapeRenderer);

		// Enemies Rectangle bounds
		for (Enemy enemy : enemies) {

			if (enemy.state == Enemy.State.ALIVE) {
				enemy.drawDebug(shapeRenderer);
			}
		}

		// Plataforms Rectangle bounds
		for (Plataforms plat : plataforms) {
			plat.drawDebug(shapeRenderer);
		}
		// Invisible Rectangle bounds
		for (Rectangle rect : invisibleRect) {
			shapeRenderer.rect(rect.getX(), rect.getY(), rect.getWidth(),
					rect.getHeight());
		}
	}

	public static void dispose() {
		AssetUtility.clearAssetManager();
		music.stop();
		music.dispose();
	}

	/**
	 * Only registers paths with AssetUtility; the objects are fetched later by the matching get
	 * calls.
	 */
	public static void loadAssets() {

		AssetUtility.loadMusic("data/sound/gamemusic.ogg");

		AssetUtility.loadPackAsset("data/controllers.pack");
		AssetUtility.loadPackAsset("data/misc/miscPack.pack");
		AssetUtility.loadPackAsset("data/weaponsPack.pack");

		AssetUtility.loadMapAsset(GameConstants.levels[GameData.currentLevelIndex]);
		
		AssetUtility.loadBitmapFont("data/fonts/dos.fnt");

		AssetUtility.loadPackAsset("data/enemiesPack.pack");

		AssetUtility.loadPackAsset("data/playerPack.pack");

		AssetUtility.loadTextureAsset("UI/heart.png");
		
		AssetUtility.loadTextureAsset("data/plataform.png");

		AssetUtility.loadTextureAsset("UI/coin.png");

		AssetUtility.loadTextureAsset("UI/level.png");

		AssetUtility.loadSoundEffect("data/sound/coin.wav");

		AssetUtility.loadSoundEffect("data/sound/porta.wav");

		AssetUtility.loadSoundEffect("data/sound/enemyhit.wav");

		AssetUtility.loadSoundEffect("data/sound/weapon.wav");

		AssetUtility.loadSoundEffect("data/sound/jump.wav");

		AssetUtility.loadSoundEffect("data/sound/die.wav");

		AssetUtility.loadSoundEffect("data/sound/shoot.wav");

		AssetUtility.loadSoundEffect("data/sound/punch.wav");

		AssetUtility.loadSoundEffect("data/sound/breakBlock.wav");
	}

	public static void loadNextLevel() {
		

		// Unloading happens before the increment, while the index still names the level being
		// left.
		AssetUtility.unloadAsset(GameConstants.levels[GameData.currentLevelIndex]);

		GameData.currentLevelIndex++;

		// The new index, lives and score are flushed to preferences before the map loads, so
		// progress is saved even if loading fails.
		MainGame.pref.putInteger("level", GameData.currentLevelIndex);
		MainGame.pref.putInteger("lives", GameData.lives);
		MainGame.pref.putInteger("score", GameData.score);
		MainGame.pref.flush();

		// The new map is loaded and fetched only after the preferences are written.
		AssetUtility.loadMapAsset(GameConstants.levels[GameData.currentLevelIndex]);
		

		map = AssetUtility.getMapAsset(GameConstants.levels[GameData.currentLevelIndex]);

		// The spawn calls add to the arrays they are given, so the old level's objects must be
		// cleared first or they would stay in the new level.
		enemies.clear();
		plataforms.clear();
		door.clear();
		invisibleRect.clear();
		
		_mapMgr.mapInit(map);
		
		_mapMgr.setMapDimensions();
		
		_mapMgr.spawnEnemies(enemies, width, height);
		_mapMgr.spawnPlataforms(plataforms, width, height);
		
		door = _mapMgr.spawnDoor();
		
		// The collision rectangles are filled after the door here, the reverse of the order in
		// initialize.
		_mapMgr.getInvisibleCollisionLayer(invisibleRect);

		// The player keeps its lives and state and is only moved to the start point (0, 5).
		_player.setPosition(0, 5);
		
		GameScreen.camera.update();

		
		// Tells GameScreen that the new level is ready.
		GameScreen.gameState = GameScreen.GameState.LEVELLOADED;
	}

	public static void setMainScreen(MainGame game) {
		GameManager.game = game;
	}

	public static MainGame getMainScreen() {
		return game;
	}

	public static void callNextLevelScreen() {
		// The game is disposed before the new screen is set, and both calls need setMainScreen to
		// have run first.
		game.dispose();
		game.setScreen(new NextLevelScreen(game));
	}
	
	public static void callStartScreen(){
		game.dispose();
		game.setScreen(new StartScreen(game));
	}

	/**
	 * Toggles between pause and play, so a paused track resumes where it stopped.
	 */
	public static void startStopMusic() {
		if (music.isPlaying()) {
			music.pause();
		} else {
			music.play();
		}
	}

	/**
	 * The path must be one that loadAssets queued, such as "data/sound/jump.wav", and nothing
	 * plays while effects are switched off.
	 */
	public static void playSoundEffect(String soundFilenamePath) {
		if (GameData.playEffect) {
			Sound sound = AssetUtility.getSoundEffect(soundFilenamePath);
			sound.play();
		}
	}

	/**
	 * Flips the flag that playSoundEffect checks.
	 */
	public static void startStopEffect() {
		if (GameData.playEffect) {
			GameData.playEffect = false;
		} else if (GameData.playEffect == false){
			GameData.playEffect = true;
		}
	}

}
