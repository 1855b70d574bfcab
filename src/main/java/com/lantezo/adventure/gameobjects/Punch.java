/*
 * A punch sprite that becomes ALIVE on reset, stays on the player's facing side while alive, and
 * turns DEAD after more than 0.1 s of accumulated frame time. Player.punch starts it only when
 * DEAD, and checkBreakableHit tests its rectangle.
 */
package com.lantezo.adventure.gameobjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.lantezo.adventure.managers.GameManager;

public class Punch {

	public enum State {
		DEAD, ALIVE
	}

	enum Direction {
		RIGHT, LEFT
	}

	/**
	 * Lifetime of one punch in seconds.
	 */
	private static final float totaTime = 0.1f;
	Direction direction;
	public State state;
	float time;
	Sprite sprite;
	Rectangle rectangle;

	public Punch(float width, float height, TextureRegion punchTexture) {
		sprite = new Sprite(punchTexture);
		rectangle = new Rectangle();

		// Scales the texture down by 16 into world units.
		sprite.setSize(sprite.getWidth() * (1f / 16f),
				sprite.getHeight() * (1f / 16f));
	}

	public void render(SpriteBatch batch) {
		sprite.draw(batch);

	}

	// set state to alive. update method will automatically check the time and
	// set state to dead after time
	public void reset() {
		state = State.ALIVE;

	}

	public void update() {
		// Taken from the sprite before checkPunchTime moves it, so the rectangle trails the sprite
		// by one update.
		rectangle.set(sprite.getX(), sprite.getY(), sprite.getWidth(),
				sprite.getHeight());

		checkPunchTime();

	}

	public void checkPunchTime() {

		if (state == State.ALIVE) {
			time += Gdx.graphics.getDeltaTime();

			// The sprite sits against the player's left or right edge, a quarter of the player's
			// height up, and is mirrored when facing left.
			if (GameManager._player.direction == Player.Direction.LEFT) {

				sprite.setPosition(GameManager._player.playerSprite.getX()
						- sprite.getWidth(), GameManager._player.playerSprite
						.getY()
						+ (GameManager._player.playerSprite.getHeight() / 4));
				sprite.setFlip(true, false);
			} else if (GameManager._player.direction == Player.Direction.RIGHT) {
				sprite.setPosition(GameManager._player.playerSprite.getX()
						+ GameManager._player.playerSprite.getWidth(),
						GameManager._player.playerSprite.getY()
								+ (GameManager._player.playerSprite
										.getHeight() / 4));
				sprite.setFlip(false, false);
			}
		}

		// Time only grows while ALIVE and is reset on expiry, so each punch gets the full 0.1 s.
		if (time > totaTime) {
			state = State.DEAD;
			time = 0;
		}

	}

	public void changeSkin(TextureRegion punchRegion) {
		sprite.setRegion(punchRegion);
	}

}
