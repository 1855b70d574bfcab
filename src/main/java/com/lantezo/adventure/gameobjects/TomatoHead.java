/*
 * A ground-walking enemy that only patrols, with no reaction to the player. It falls under
 * gravity, lands on Ground tiles and turns back at turn rectangles or walls. update applies
 * gravity and lets checkWallHit adjust velocity and vertical position. It then moves the sprite,
 * advances the looping walk animation and mirrors the sprite while it moves right.
 */
package com.lantezo.adventure.gameobjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lantezo.adventure.managers.GameManager;

public class TomatoHead extends Enemy {

	private static final float RESIZE_FACTOR = 1f;
	/**
	 * Negative, so it starts walking left to match the initial direction, at twice the 0.02 speed
	 * of Slime and Shooter.
	 */
	private static final float TOMATO_VELOCITY = -0.04f;

	enum Direction {
		LEFT, RIGHT
	}

	/**
	 * Lowers vertical speed by 0.02 per update until a landing clears it.
	 */
	private static final Vector2 gravity = new Vector2(0f, -0.02f);
	// Number of frames in the sprite sheet texture
	private int ANIMATION_FRAME_SIZE;

	Direction direction = Direction.LEFT;
	TextureRegion walkSheet;
	Animation<TextureRegion> walkAnimation;
	TextureRegion currentFrame;
	float stateTime;


	public TomatoHead(float width, float height, TextureRegion tomatoSheet, float x, float y, int frameSize, float percentageWidthPosition, float percentageWidthSize) {
		this.percentageWidthPosition = percentageWidthPosition;
		this.percentageWidthSize = percentageWidthSize;
		velocity = new Vector2(TOMATO_VELOCITY, 0f);
		rectangle = new Rectangle();
		ANIMATION_FRAME_SIZE = frameSize;
		walkSheet = tomatoSheet;
		// Splits the sheet's first row into frameSize equal-width frames.
		TextureRegion[] walkFrames = walkSheet.split(walkSheet.getRegionWidth() / ANIMATION_FRAME_SIZE, walkSheet.getRegionHeight())[0];
		walkAnimation = new Animation(0.15f, walkFrames);
		walkAnimation.setPlayMode(Animation.PlayMode.LOOP);
		currentFrame = walkAnimation.getKeyFrame(stateTime, true);
		sprite = new Sprite(currentFrame);
		sprite.setPosition(x, y);
		// 16 pixels per world unit, so a 32-pixel frame is 2 units wide.
		sprite.setSize(sprite.getWidth() * RESIZE_FACTOR / 16f, sprite.getHeight() * RESIZE_FACTOR / 16f);
	}

	@Override
	public void render(SpriteBatch batch) {
		sprite.draw(batch);
	}

	@Override
	public void drawDebug(ShapeRenderer shapeRenderer) {
		shapeRenderer.rect(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());
	}

	@Override
	public void update() {
		// Hitbox is narrowed by the two width fractions; drawDebug shows this box.
		rectangle.set(getRectangleXPosition(), sprite.getY(), getRectangleWidth(), sprite.getHeight());
		velocity.add(gravity);
		checkWallHit();
		super.update();
		if (velocity.x < 0) {
			direction = Direction.LEFT;
		} else if (velocity.x > 0) {
			direction = Direction.RIGHT;
		}
		// Moves only after collision handling, so a landing that zeroed velocity.y keeps it on the
		// tile.
		sprite.setPosition(sprite.getX() + velocity.x, sprite.getY() + velocity.y);
		stateTime += Gdx.graphics.getDeltaTime();
		currentFrame = walkAnimation.getKeyFrame(stateTime, true);
		sprite.setRegion(currentFrame);
		if (direction == Direction.RIGHT) {
			sprite.flip(true, false);
		} else {
			sprite.setFlip(false, false);
		}
	}

	public void checkWallHit() {
		rectangle.set(getRectangleXPosition(), sprite.getY(), getRectangleWidth(), sprite.getHeight());

		Array<Rectangle> tiles = GameManager.invisibleRect;
		for (Rectangle tile : tiles) {
			// Touching an invisible turn rectangle reverses the walk.
			if (rectangle.overlaps(tile)) {
				velocity.x *= -1;
				break;
			}
		}
		// The box is probed one step ahead so it turns before entering a Ground wall.
		rectangle.x += velocity.x;
		for (Rectangle tile : GameManager._mapMgr.getHorizNeightbourTiles(velocity, rectangle, "Ground")) {
			if (rectangle.overlaps(tile)) {
				velocity.x *= -1;
				break;
			}
		}

		rectangle.x = getRectangleXPosition();
		tiles = GameManager._mapMgr.getVertNeightbourTiles(velocity, rectangle, "Ground");
		// The box is shifted by the pending fall; on overlap the sprite sits on the tile's top and
		// stops falling.
		rectangle.y += velocity.y;
		for (Rectangle tile : tiles) {
			if (rectangle.overlaps(tile)) {
				sprite.setY(tile.y + tile.height);
				velocity.y = 0;
				break;
			}
		}
	}

	public float getRectangleXPosition() {
		// Hitbox left edge. Example: sprite x 4, width 2 and fraction 0.25 give 4.5.
		return sprite.getX() + sprite.getWidth() * percentageWidthPosition;
	}

	public float getRectangleWidth() {
		return sprite.getWidth() * percentageWidthSize;
	}


}
