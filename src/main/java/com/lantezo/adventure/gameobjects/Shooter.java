/*
 * A ground-walking enemy that patrols, turns toward a nearby player and fires one reusable bullet.
 * Each update pulls it down by gravity. checkWallHit then reverses it or lands it against turn
 * rectangles and Ground tiles, and senseAndFollow steers it and times shots. After the bullet is
 * tested against the player, the sprite is moved and its frame chosen. render draws the sprite and
 * advances the bullet only while it is alive, and one static shot timer is shared by every
 * Shooter.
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
import com.lantezo.adventure.managers.AssetUtility;
import com.lantezo.adventure.managers.GameManager;

public class Shooter extends Enemy {

	private static final float RESIZE_FACTOR = 1f;
	private static final float SHOOTER_VELOCITY = 0.02f;
	private static final float HORIZ_SENSE_DISTANCE = 4;

	enum Direction {
		LEFT, RIGHT
	};

	static Vector2 gravity = new Vector2(0f, -0.02f);
	// Number of frames in the sprite sheet texture
	private int FRAME_SIZE = 4;
	/**
	 * Seconds the player must stay left of the shooter's center before the next shot attempt; see
	 * senseAndFollow.
	 */
	private static final float totaShootTime = 0.1f;
	Direction direction = Direction.LEFT;
	TextureRegion walkSheet;
	Animation<TextureRegion> walkAnimation;
	TextureRegion currentFrame;
	float stateTime;
	/**
	 * Static, so every Shooter adds to and resets this same timer.
	 */
	private static float time = 0f;

	public Shooter(float width, float height, TextureRegion shooterSheet, float x, float y, int frameSize, float percentageWidthPosition, float percentageWidthSize) {
		this.percentageWidthPosition = percentageWidthPosition;
		this.percentageWidthSize = percentageWidthSize;
		velocity = new Vector2(SHOOTER_VELOCITY, 0f);
		rectangle = new Rectangle();
		FRAME_SIZE = frameSize;
		walkSheet = shooterSheet;
		// Cuts the sheet's first row into frameSize equal columns, e.g. a 128-pixel-wide sheet
		// with 4 frames gives 32-pixel frames.
		TextureRegion[] walkFrames = walkSheet.split(walkSheet.getRegionWidth() / FRAME_SIZE, walkSheet.getRegionHeight())[0];
		// Each frame shows for 0.15 s, so 4 frames loop every 0.6 s.
		walkAnimation = new Animation(0.15f, walkFrames);
		walkAnimation.setPlayMode(Animation.PlayMode.LOOP);
		currentFrame = walkAnimation.getKeyFrame(stateTime, true);
		sprite = new Sprite(currentFrame);
		sprite.setPosition(x, y);
		// Converts pixels to world units at 16 per unit, so a 32x32 frame becomes 2x2.
		sprite.setSize(sprite.getWidth() * RESIZE_FACTOR / 16f, sprite.getHeight() * RESIZE_FACTOR / 16f);
		// width and height only size the bullet; the shooter's own size comes from its frame.
		enemyBullet = new Bullet(width, height, AssetUtility.getTextureRegionInATextureAtlas("data/weaponsPack.pack", "blueFire"), 0.05f);
		// Starts dead so the first shoot call can launch it.
		enemyBullet.state = Bullet.State.DEAD;
	}

	@Override
	public void render(SpriteBatch batch) {
		sprite.draw(batch);
		// The bullet moves here, once per render, not in update.
		if (enemyBullet.state == Bullet.State.ALIVE) {
			enemyBullet.update();
			enemyBullet.render(batch);
		}
	}

	@Override
	public void update() {
		// These are the full sprite bounds; checkWallHit narrows the box to the hitbox before any
		// collision test.
		rectangle.set(sprite.getX(), sprite.getY(), sprite.getWidth(), sprite.getHeight());
		// Vertical speed falls by 0.02 every update until a Ground tile below sets it to zero.
		velocity.add(gravity);
		checkWallHit();
		senseAndFollow();
		hitShoot();
		// Direction is read from velocity after all steering, so the sprite faces the way it is
		// about to move.
		super.update();
		if (velocity.x < 0) direction = Direction.LEFT;
		else if (velocity.x > 0) direction = Direction.RIGHT;
		sprite.setPosition(sprite.getX() + velocity.x, sprite.getY() + velocity.y);
		stateTime += Gdx.graphics.getDeltaTime();
		currentFrame = walkAnimation.getKeyFrame(stateTime, true);
		sprite.setRegion(currentFrame);
		// setRegion has just put back the unmirrored frame, so this flip mirrors it once per
		// update instead of toggling it back and forth.
		if (direction == Direction.RIGHT) {
			sprite.flip(true, false);
		} else {
			sprite.setFlip(false, false);
		}
	}

	@Override
	public void drawDebug(ShapeRenderer shapeRenderer) {
		shapeRenderer.rect(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());
		// Drawn even while the bullet is dead, at its last position.
		shapeRenderer.rect(enemyBullet.rectangle.getX(), enemyBullet.rectangle.getY(), enemyBullet.rectangle.getWidth(), enemyBullet.rectangle.getHeight());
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
		// The box is probed one step ahead, so the shooter turns before entering a Ground wall.
		rectangle.x += velocity.x;
		for (Rectangle tile : GameManager._mapMgr.getHorizNeightbourTiles(velocity, rectangle, "Ground")) {
			if (rectangle.overlaps(tile)) {
				velocity.x *= -1;
				break;
			}
		}

		// Undoes the probe shift before the vertical test.
		rectangle.x = getRectangleXPosition();
		tiles = GameManager._mapMgr.getVertNeightbourTiles(velocity, rectangle, "Ground");
		// The box is shifted by the pending fall after the tiles are fetched; on overlap the
		// sprite is placed on the tile's top and the fall stops.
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
		// Horizontal gap from the shooter's center to the player's x, positive when the player is
		// to the right.
		float difference = GameManager._player.playerSprite.getX() - (sprite.getX() + sprite.getWidth() / 2);
		float yDifference = GameManager._player.playerSprite.getY() - sprite.getY();
		// The player is sensed only within 4 units sideways, and only when above the shooter's
		// bottom but less than one sprite height higher.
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
			// Looks for Ground tiles in the integer box spanning both x positions and the
			// shooter's height; an empty result means nothing lies between them.
			Array<Rectangle> tiles = GameManager._mapMgr.getLayerTiles(startX, endX, startY, endY, "Ground");
			if (tiles.size == 0) {
				// Turning uses the direction stored by the last update. Example: facing left with
				// velocity.x -0.02 and difference 2.5 gives velocity.x 0.02.
				if (direction == Direction.LEFT && difference > 0) {
					velocity.x *= -1;
				}
				if (direction == Direction.RIGHT && difference < 0) {
					direction = Direction.LEFT;
					velocity.x *= -1;
				}
			}
		}

		// This runs whether or not the player was sensed. While the player is left of center, time
		// grows until it reaches 0.1 s; otherwise the timer resets and shoot is called.
		if (time < totaShootTime && difference < 0) {
			time += Gdx.graphics.getDeltaTime();
		} else {
			time = 0;
			shoot();
		}
	}

	public void shoot() {
		// Each shooter has one bullet, so nothing fires until the current one is dead.
		if (enemyBullet.state == Bullet.State.DEAD) {
			if (direction == Direction.RIGHT) {
				// The bullet spawns at half height on the edge the shooter faces; the third
				// argument differs per side.
				enemyBullet.reset(sprite.getX() + sprite.getWidth(), sprite.getY() + sprite.getHeight() / 2, false);
			} else {
				enemyBullet.reset(sprite.getX(), sprite.getY() + sprite.getHeight() / 2, true);
			}
		}
	}

	public void hitShoot() {
		// Setting the bullet dead at once makes each shot hit at most once.
		if (GameManager._player.playerRectangle.overlaps(enemyBullet.rectangle) && GameManager._player.lifeState == Player.LifeState.ALIVE && enemyBullet.state == Bullet.State.ALIVE) {
			enemyBullet.state = Bullet.State.DEAD;
			GameManager._player.getHit();
		}
	}

	public float getRectangleXPosition() {
		// Hitbox left edge. Example: sprite x 10, width 2 and fraction 0.25 give 10.5.
		return sprite.getX() + sprite.getWidth() * percentageWidthPosition;
	}
	public float getRectangleWidth() {
		// Hitbox width as a fraction of sprite width, e.g. 2 x 0.5 = 1.
		return sprite.getWidth() * percentageWidthSize;
	}


}
