/*
 * Platform that moves vertically, starting downward, and reverses on overlapping any rectangle in
 * GameManager.invisibleRect. Unlike the sideways platform, checkWallHit runs before
 * checkPlayerHit, so the player test uses the bounds refreshed after the move and a velocity that
 * may already be reversed. state mirrors the sign of velocity.y after each wall check.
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

public class VerticalPlataform extends Plataforms {

	/**
	 * Distance per update call with no frame delta; negative so the first moves are downward.
	 */
	private static final float VELOCITY = -0.04f;
	private static final float RESIZE_FACTOR = 1f;
	
	State state = State.UP;
	
	public VerticalPlataform(float gamewidth, float gameheight, TextureRegion texture, float x,float y) {
		sprite = new Sprite(texture);
		sprite.setPosition(x, y);
		velocity = new Vector2(0, VELOCITY);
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
		rectangle.set(sprite.getX(), sprite.getY(), sprite.getWidth(), sprite.getHeight());
		sprite.setPosition(sprite.getX() + velocity.x, sprite.getY() + velocity.y);
		checkWallHit();
		checkPlayerHit();
	}
	
	public void checkWallHit(){
		// Bounds are refreshed to the moved position, and checkPlayerHit later reads this same
		// rectangle.
		rectangle.set(sprite.getX(), sprite.getY(), sprite.getWidth(), sprite.getHeight());
		Array<Rectangle> tiles = GameManager.invisibleRect;
		for(Rectangle tile : tiles) {
			if(rectangle.overlaps(tile)) {
				// Only the sign flips; break keeps a second overlapping tile from undoing the turn
				// in this frame.
				velocity.y *= -1;
				break;
				}
			}
		// A zero velocity leaves state unchanged.
		if(velocity.y > 0)
			state = State.UP;
		else if(velocity.y < 0)
			state = State.DOWN;
		}
	
	
	public void checkPlayerHit(){
		if(rectangle.overlaps(GameManager._player.playerRectangle) && GameManager._player.playerRectangle.getY() >= (rectangle.y + ((rectangle.height) * (1f/2f)))){
			// Here velocity.y is the direction of the next move, so the player is placed at the
			// top offset by one upcoming step, e.g. 0.04 below it while descending.
			GameManager._player.setPosition(GameManager._player.playerSprite.getX(),rectangle.y + rectangle.height + velocity.y);
			GameManager._player.setGrounded(true);
			GameManager._player.setYvelocity(0);
		}
	}

}
