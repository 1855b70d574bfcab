/*
 * A ground-walking enemy that patrols and turns toward a player standing close by on its level,
 * with no attack in this class. Each update pulls it down by gravity. checkWallHit reverses it at
 * turn rectangles and Ground walls and lands it on floor tiles, and senseAndFollow may reverse it
 * toward the player. Only after that is the sprite moved and its looping walk animation advanced
 * and mirrored to match its direction.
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

public class Slime extends Enemy {

	private static final float RESIZE_FACTOR = 1f;
	/**
	 * World units moved per update. It starts rightward while direction starts LEFT; the first
	 * update sets direction from this sign.
	 */
	private static final float SLIME_VELOCITY = 0.02f;
	private static final float HORIZ_SENSE_DISTANCE = 4;

	enum Direction {
		LEFT, RIGHT
	};

	static Vector2 gravity = new Vector2(0f, -0.02f);
	// Number of frames in the sprite sheet texture
	private int FRAME_SIZE = 4;

	Direction direction = Direction.LEFT;
	TextureRegion walkSheet;
	Animation<TextureRegion> walkAnimation;
	TextureRegion currentFrame;
	float stateTime;


	public Slime(float width, float height, TextureRegion slimeSheet, float x, float y, int frameSize, float percentageWidthPosition, float percentageWidthSize) {
		this.percentageWidthPosition = percentageWidthPosition;
		this.percentageWidthSize = percentageWidthSize;
		velocity = new Vector2(SLIME_VELOCITY, 0f);
		rectangle = new Rectangle();
		FRAME_SIZE = frameSize;
		walkSheet = slimeSheet;
		// Uses only the sheet's first row, split into frameSize columns of equal width.
		TextureRegion[] walkFrames = walkSheet.split(walkSheet.getRegionWidth() / FRAME_SIZE, walkSheet.getRegionHeight())[0];
		walkAnimation = new Animation(0.15f, walkFrames);
		walkAnimation.setPlayMode(Animation.PlayMode.LOOP);
		currentFrame = walkAnimation.getKeyFrame(stateTime, true);
		sprite = new Sprite(currentFrame);
		sprite.setPosition(x, y);
		// Scales pixels to world units at 16 pixels per unit.
		sprite.setSize(sprite.getWidth() * RESIZE_FACTOR / 16f, sprite.getHeight() * RESIZE_FACTOR / 16f);
	}

	@Override
	public void render(SpriteBatch batch) {
		sprite.draw(batch);
	}

	@Override
	public void update() {
		// Same hitbox as checkWallHit builds, so the debug box matches the collision box.
		rectangle.set(getRectangleXPosition(), sprite.getY(), getRectangleWidth(), sprite.getHeight());
		velocity.add(gravity);
		checkWallHit();
		senseAndFollow();

		super.update();
		if (velocity.x < 0) direction = Direction.LEFT;
		else if (velocity.x > 0) direction = Direction.RIGHT;
		// Velocity is applied after every collision response, so a landing that zeroed velocity.y
		// leaves the sprite resting on the tile.
		sprite.setPosition(sprite.getX() + velocity.x, sprite.getY() + velocity.y);
		stateTime += Gdx.graphics.getDeltaTime();
		currentFrame = walkAnimation.getKeyFrame(stateTime, true);
		sprite.setRegion(currentFrame);
		if (direction == Direction.RIGHT) {
			// setRegion reset the frame just above, so this flip does not build up across updates.
			sprite.flip(true, false);
		} else {
			sprite.setFlip(false, false);
		}

	}

	@Override
	public void drawDebug(ShapeRenderer shapeRenderer) {
		shapeRenderer.rect(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());
	}

	public void checkWallHit() {
		rectangle.set(getRectangleXPosition(), sprite.getY(), getRectangleWidth(), sprite.getHeight());
		Array<Rectangle> tiles = GameManager.invisibleRect;
		for (Rectangle tile : tiles) {
			if (rectangle.overlaps(tile)) {
				// An invisible turn rectangle reverses the walk.
				velocity.x *= -1;
				break;
			}
		}
		// The box is probed one step ahead so the slime turns before entering a Ground wall.
		rectangle.x += velocity.x;
		for (Rectangle tile : GameManager._mapMgr.getHorizNeightbourTiles(velocity, rectangle, "Ground")) {
			if (rectangle.overlaps(tile)) {
				velocity.x *= -1;
				break;
			}
		}

		rectangle.x = getRectangleXPosition();
		tiles = GameManager._mapMgr.getVertNeightbourTiles(velocity, rectangle, "Ground");
		// The box is shifted by the pending fall; on overlap the sprite is placed on the tile's
		// top and vertical speed cleared.
		rectangle.y += velocity.y;
		for (Rectangle tile : tiles) {
			if (rectangle.overlaps(tile)) {
				sprite.setY(tile.y + tile.height);
				velocity.y = 0;
				break;
			}
		}
	}

	public void senseAndFollow() {
		float difference = GameManager._player.playerSprite.getX() - (sprite.getX() + sprite.getWidth() / 2);
		float yDifference = GameManager._player.playerSprite.getY() - sprite.getY();
		// Senses within 4 units sideways, with the player between the slime's bottom and one
		// sprite height above it.
		if (Math.abs(difference) <= HORIZ_SENSE_DISTANCE && yDifference < sprite.getHeight() && yDifference > 0) {
			int endX, startX;
			if (difference > 0) {
				endX = (int) GameManager._player.playerSprite.getX();
				startX = (int) sprite.getX();
			} else {
				startX = (int) GameManager._player.playerSprite.getX();
				endX = (int) sprite.getX();
			}
			// Setup y fields
			int startY = (int) sprite.getY();
			int endY = (int) (sprite.getY() + sprite.getHeight());
			// An empty result means no Ground tile lies between the slime and the player.
			Array<Rectangle> tiles = GameManager._mapMgr.getLayerTiles(startX, endX, startY, endY, "Ground");
			if (tiles.size == 0) {
				// Uses the velocity sign, so a reversal made by checkWallHit this update counts.
				// Example: velocity.x -0.02 with difference 3 becomes 0.02.
				if (velocity.x < 0 && difference > 0) {
					velocity.x *= -1;
				}
				if (velocity.x > 0 && difference < 0) {
					direction = Direction.LEFT;
					velocity.x *= -1;
				}
			}
		}
	}

	public float getRectangleXPosition() {
		// Hitbox left edge: sprite x plus a fraction of sprite width.
		return sprite.getX() + sprite.getWidth() * percentageWidthPosition;
	}
	public float getRectangleWidth() {
		return sprite.getWidth() * percentageWidthSize;
	}


}
