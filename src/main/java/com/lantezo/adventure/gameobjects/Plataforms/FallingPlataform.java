/*
 * Platform drawn from a texture region that sinks while the player stands on it. Each update
 * copies the sprite bounds into rectangle before moving the sprite by velocity, then
 * checkPlayerHit tests that copy against the player rectangle held in GameManager. While the
 * player rests on the upper half, the player is snapped to the top and velocity.y becomes -0.04 so
 * the next update lowers the platform. Otherwise velocity.y returns to 0 and the platform stays
 * put.
 */
package com.lantezo.adventure.gameobjects.Plataforms;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.lantezo.adventure.managers.GameManager;

public class FallingPlataform extends Plataforms {

	private static final float RESIZE_FACTOR = 1f;
	
	State state = State.UP;
	
	public FallingPlataform(float gamewidth, float gameheight, TextureRegion texture, float x,float y) {
		sprite = new Sprite(texture);
		sprite.setPosition(x, y);
		velocity = new Vector2(0, 0);
		rectangle = new Rectangle();		
		// Region pixels are divided by 16 to get world units, so a 32x16 region gives a 2x1
		// platform.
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
		checkPlayerHit();
	}
	
	public void checkPlayerHit(){		
		// Counts as standing only if the player's bottom is at or above the platform's middle,
		// e.g. y 3 and height 1 needs player y >= 3.5; hits from below or the side are ignored.
		if(rectangle.overlaps(GameManager._player.playerRectangle) && GameManager._player.playerRectangle.getY() >= (rectangle.y + ((rectangle.height) * (1f/2f)))){			
			// rectangle holds the pre-move position, so adding the velocity.y just applied puts
			// the player on the sprite's current top.
			GameManager._player.setPosition(GameManager._player.playerSprite.getX(),rectangle.y + rectangle.height + velocity.y);
			GameManager._player.setGrounded(true);
			GameManager._player.setYvelocity(0);
			velocity.y = -0.04f;
		}
		else {
			velocity.y = 0;
		}
	}

}
