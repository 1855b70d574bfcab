/*
 * Invisible fixed collision box: render draws nothing and only drawDebug outlines it. Each update
 * lands the player on its top when they overlap and the player's bottom sits in the top quarter.
 */
package com.lantezo.adventure.gameobjects.Plataforms;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.lantezo.adventure.managers.GameManager;

public class StationaryPlataform extends Plataforms {

	public StationaryPlataform(float gamewidth, float gameheight, float x,float y) {
		// The constructor's width and height parameters become the box's own size.
		rectangle = new Rectangle(x,y,gamewidth,gameheight);
		velocity = new Vector2(0, 0);
	}

	@Override
	public void render(SpriteBatch spriteBatch) {
	}

	@Override
	public void drawDebug(ShapeRenderer shapeRenderer) {
		shapeRenderer.rect(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());
		
	}

	@Override
	public void update() {
		// Stricter than the moving platforms' half test: with y 2 and height 4 the player's y must
		// be at least 5.
		if(rectangle.overlaps(GameManager._player.playerRectangle) && GameManager._player.playerRectangle.getY() >= (rectangle.y + (rectangle.height * (3f/4f)))){
			// velocity is never changed from zero here, so this is simply the box's top.
			GameManager._player.setPosition(GameManager._player.playerSprite.getX(),rectangle.y + rectangle.height + velocity.y);
			GameManager._player.setGrounded(true);
			GameManager._player.setYvelocity(0);
		}
	}

}
