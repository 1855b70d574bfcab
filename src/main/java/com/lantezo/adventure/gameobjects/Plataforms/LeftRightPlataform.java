/*
 * Platform that patrols sideways, starting leftward, and reverses whenever its bounds overlap any
 * rectangle in GameManager.invisibleRect. Each update moves the sprite, carries a player standing
 * on it, and only then checks walls, so the turn takes effect on the next move. state mirrors the
 * sign of velocity.x.
 */
package com.lantezo.adventure.gameobjects.Plataforms;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lantezo.adventure.managers.GameManager;

public class LeftRightPlataform extends Plataforms {

	/**
	 * Distance per update call, not per second, since no frame delta is applied; negative so
	 * motion begins leftward, matching the initial state.
	 */
	private static final float VELOCITY = -0.04f;
	private static final float RESIZE_FACTOR = 1f;
	
	State state = State.LEFT;
	
	public LeftRightPlataform(float gamewidth, float gameheight, TextureRegion texture, float x,float y) {
		sprite = new Sprite(texture);
		sprite.setPosition(x, y);
		velocity = new Vector2(VELOCITY, 0);
		rectangle = new Rectangle();		
		sprite.setSize(RESIZE_FACTOR * (texture.getRegionWidth() / 16f),RESIZE_FACTOR * (sprite.getRegionHeight() / 16f));
	}

	@Override
	public void render(SpriteBatch spriteBatch) {
			sprite.draw(spriteBatch);
	}

	@Override
	public void drawDebug(ShapeRenderer shapeRenderer) {
		shapeRenderer.rect(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());
		
	}

	@Override
	public void update() {
		// Snapshot before the move; the rider is carried by the velocity the platform moved with,
		// before checkWallHit turns it and refreshes the snapshot to the new position.
		rectangle.set(sprite.getX(), sprite.getY(), sprite.getWidth(), sprite.getHeight());
		sprite.setPosition(sprite.getX() + velocity.x, sprite.getY() + velocity.y);
		checkPlayerHit();
		checkWallHit();
	}
	
	public void checkWallHit(){
		// Refreshes the bounds to the position just reached so both the wall test and drawDebug
		// use where the platform is now.
		rectangle.set(sprite.getX(), sprite.getY(), sprite.getWidth(), sprite.getHeight());
		Array<Rectangle> tiles = GameManager.invisibleRect;
		for(Rectangle tile : tiles) {
			if(rectangle.overlaps(tile)) {
				// Only the sign flips, keeping the speed; break stops a second overlapping tile
				// from flipping it straight back in the same frame.
				velocity.x *= -1;
				break;
				}
			}
		if(velocity.x > 0)
			state = State.RIGHT;
		else if(velocity.x < 0)
			state = State.LEFT;
		}
	
	
	public void checkPlayerHit(){
		if(rectangle.overlaps(GameManager._player.playerRectangle) && GameManager._player.playerRectangle.getY() >= (rectangle.y + ((rectangle.height) * (1f/2f)))){
			// The player's x is shifted by the same velocity.x the platform moved with, so the
			// rider keeps its place on the platform; y is unchanged by motion, so the snapshot top
			// is current.
			GameManager._player.setPosition(GameManager._player.playerSprite.getX() + velocity.x ,rectangle.y + rectangle.height);
			GameManager._player.setGrounded(true);
			GameManager._player.setYvelocity(0);
		}
	}

}
