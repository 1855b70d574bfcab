/*
 * The shared base for enemies, which resolves hits from the player's bullet and punch through
 * GameManager. Subclasses create the sprite, rectangle and velocity, and must refresh rectangle
 * before calling update.
 */
package com.lantezo.adventure.gameobjects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.lantezo.adventure.managers.GameManager;

public abstract class Enemy {

	public enum State {ALIVE, DEAD}
	
	Vector2 velocity;
	Sprite sprite;
	public State state;	
	Rectangle rectangle; //Collision Rectangle

	public Bullet enemyBullet;

	/**
	 * These are fractions of sprite width for the hitbox's x offset and width. The defaults of 0
	 * and 1 give a hitbox as wide as the sprite.
	 */
	float percentageWidthPosition = 0, percentageWidthSize = 1f;
	
	public Enemy(){
		state = State.ALIVE;

	}
	
	public void update(){
		Bullet bullet = GameManager.bullet;
		Punch punch = GameManager.punch;

		// The bullet is checked first, and only the bullet is marked dead. A punch is left ALIVE,
		// so it can hit other enemies too.
		if ((rectangle.overlaps(bullet.rectangle)) && (bullet.state == Bullet.State.ALIVE)){
			bullet.state = Bullet.State.DEAD;
			state = State.DEAD;
			GameManager.playSoundEffect("data/sound/enemyhit.wav");
			// The effect is drawn at 1.2 times the sprite's size. The punch branch does not resize
			// it, so it keeps whatever size was set last.
			GameManager.effectManager.setSize(sprite.getWidth() * 1.2f, sprite.getHeight() * 1.2f);

			GameManager.effectManager.setEffectPositionAndPlay(sprite.getX(), sprite.getY());
		}else if ((rectangle.overlaps(punch.rectangle)) && (punch.state == Punch.State.ALIVE)){
			state = State.DEAD;
			GameManager.effectManager.setEffectPositionAndPlay(sprite.getX(), sprite.getY());

		}

	}
	
	public abstract void render(SpriteBatch spriteBatch);
	public abstract void drawDebug(ShapeRenderer shapeRenderer);
	
}
