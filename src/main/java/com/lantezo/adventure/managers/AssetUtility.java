package com.lantezo.adventure.managers;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;

/**
 * Queues and hands out the game's assets through one shared AssetManager. A get call finishes
 * loading the queue first, so it may follow its load call at once.
 */
public class AssetUtility {

	/**
	 * One manager serves the whole program, so every caller of a path shares the same loaded
	 * asset.
	 */
	private static final AssetManager assetManager = new AssetManager();

	static {
		// TiledMap assets are read as Tiled .tmx files.
		assetManager.setLoader(TiledMap.class, new TmxMapLoader());
	}

	public static void loadMusic(String path) {
		assetManager.load(path, Music.class);
	}

	public static void loadSoundEffect(String path) {
		assetManager.load(path, Sound.class);
	}

	public static void loadTextureAsset(String path) {
		assetManager.load(path, Texture.class);
	}

	public static void loadPackAsset(String path) {
		assetManager.load(path, TextureAtlas.class);
	}

	public static void loadBitmapFont(String path) {
		assetManager.load(path, BitmapFont.class);
	}

	public static void loadMapAsset(String path) {
		assetManager.load(path, TiledMap.class);
	}

	public static Music getMusic(String path) {
		return get(path);
	}

	public static Sound getSoundEffect(String path) {
		return get(path);
	}

	public static Texture getTextureAsset(String path) {
		return get(path);
	}

	public static BitmapFont getBitmapFont(String path) {
		return get(path);
	}

	public static TiledMap getMapAsset(String path) {
		return get(path);
	}

	/**
	 * Returns the named region of a loaded atlas; null when the atlas has no such region.
	 */
	public static TextureRegion getTextureRegionInATextureAtlas(String packPath, String regionName) {
		TextureAtlas atlas = get(packPath);
		return atlas.findRegion(regionName);
	}

	/**
	 * Finishes loading the queue, then returns the asset; throws when the path was never queued.
	 */
	private static <T> T get(String path) {
		// Blocks until every queued asset is loaded, not only this path. On an empty queue it
		// returns at once.
		assetManager.finishLoading();
		// Throws GdxRuntimeException for a path that is not loaded.
		return assetManager.get(path);
	}

	public static void unloadAsset(String path) {
		assetManager.unload(path);
	}

	/**
	 * Disposes every loaded asset and empties the queue.
	 */
	public static void clearAssetManager() {
		// After this, every get throws until its asset is queued again.
		assetManager.clear();
	}
}
