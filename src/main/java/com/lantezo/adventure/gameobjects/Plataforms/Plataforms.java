/*
 * Abstract base for the platform kinds: holds the sprite, the per-update velocity and the
 * collision rectangle, which each subclass creates in its constructor before its render, drawDebug
 * and update are used.
 */
package com.lantezo.adventure.gameobjects.Plataforms;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public abstract class Plataforms {

	public enum State {
		UP,
		DOWN,
		LEFT,
		RIGHT
	}
	
	
	Sprite sprite;
	public Vector2 velocity;
	
	public Rectangle rectangle;
	
	public abstract void render(SpriteBatch spriteBatch);

	public abstract void drawDebug(ShapeRenderer shapeRenderer);

	public abstract void update();
}
