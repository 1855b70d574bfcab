/*
 * Turns keyboard and touch events into calls on GameManager's player and its music and effect
 * toggles. The arrow keys and side paddles set movement flags on press and clear them on release.
 * Jump, shoot and the toggles act once, on press. Each touch is unprojected through the camera
 * given to the constructor, then hit-tested against the ControllersUIManager sprites in a fixed
 * order, and the first match wins. Every handler returns false, which in libGDX means the event is
 * passed on as unhandled.
 */
package com.lantezo.adventure.managers;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;

/**
 * Implementa classe InputProcessor controlando a entrada do usuário realizadas
 * pelo teclados ou pelo toque na tela.
 **/

public class InputManager extends InputAdapter {

	OrthographicCamera camera;
	/**
	 * One shared buffer is reused for every unprojection, so it is overwritten on each touch.
	 */
	static Vector3 temp = new Vector3();

	public InputManager(OrthographicCamera camera) {
		this.camera = camera;
	}

	// Input methods implement the event from the keyboards
	public boolean keyDown(int keycode) {

		if (keycode == Input.Keys.LEFT) {
			GameManager._player.setLeftPressed(true);
		}
		else if (keycode == Input.Keys.RIGHT) {
			GameManager._player.setRightPressed(true);
		}
		else if (keycode == Input.Keys.SPACE)
			GameManager._player.jump();
		
		else if (keycode == Input.Keys.CONTROL_LEFT) {
			GameManager._player.checkWeapon();
		}
		return false;
	}

	/**
	 * Only the movement keys need a release, because jump and weapon act once on press.
	 */
	public boolean keyUp(int keycode) {

		if (keycode == Input.Keys.LEFT) {
			GameManager._player.setLeftPressed(false);
		}
		else if (keycode == Input.Keys.RIGHT) {
			GameManager._player.setRightPressed(false);
		}
		return false;
	}

	// Input methods implement the event from the touch in screen
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {

		temp.set(screenX, screenY, 0);
		// Converts screen pixels, whose y axis points down, into this camera's coordinates, where
		// the sprite positions live.
		camera.unproject(temp);

		float touchX = temp.x;
		float touchY = temp.y;

		// The test order decides which sprite wins if two overlap: left, right, jump, shoot,
		// effect toggle, then music toggle.
		if (isLeftPaddleTouched(touchX, touchY)) {
			GameManager._player.setLeftPaddleTouched(true);
		}
		else if (isRightPaddleTouched(touchX, touchY)) {
			GameManager._player.setRightPaddleTouched(true);
		}
		
		else if (isJumpButtonTouched(touchX, touchY)) {
			GameManager._player.jump();
			// A jump touch also starts climbing, and touchUp ends the climb when the release lands
			// on the same button.
			GameManager._player.climb(true);
		}
		else if (isShootButtonTouched(touchX, touchY)) {
			GameManager._player.checkWeapon();
		}
		else if (isPauseEffectTouched(touchX, touchY)) {
			GameManager.startStopEffect();
		}
		else if (isPauseMusicTouched(touchX, touchY)) {
			GameManager.startStopMusic();
		}
		return false;
	}

	public boolean touchUp(int screenX, int screenY, int pointer, int button) {

		temp.set(screenX, screenY, 0);
		camera.unproject(temp);

		float touchX = temp.x;
		float touchY = temp.y;

		// A release is matched by where the finger lifts, so a flag clears only when the lift
		// falls on the sprite it names.
		if (isLeftPaddleTouched(touchX, touchY)) {
			GameManager._player.setLeftPaddleTouched(false);
		} else if (isRightPaddleTouched(touchX, touchY)) {
			GameManager._player.setRightPaddleTouched(false);
		} else if (isJumpButtonTouched(touchX, touchY)) {
			GameManager._player.climb(false);
		}

		return false;
	}

	// Verification of sprite controllers position
	public boolean isPauseMusicTouched(float touchX, float touchY) {

		// Inclusive rectangle test. For example, a sprite at x 10 with width 20 accepts touchX
		// from 10 to 30, edges included. The y axis is checked the same way, and the methods below
		// repeat this test for their own sprites.
		if (touchX >= ControllersUIManager.pauseMusicSprite.getX()
				&& touchX <= ControllersUIManager.pauseMusicSprite.getX()
						+ ControllersUIManager.pauseMusicSprite.getWidth()) {
			if (touchY >= ControllersUIManager.pauseMusicSprite.getY()
					&& touchY <= ControllersUIManager.pauseMusicSprite.getY()
							+ ControllersUIManager.pauseMusicSprite.getHeight()) {
				return true;
			}
		}
		return false;
	}
	
	public boolean isPauseEffectTouched(float touchX, float touchY) {

		if (touchX >= ControllersUIManager.pauseEffectSprite.getX()
				&& touchX <= ControllersUIManager.pauseEffectSprite.getX()
						+ ControllersUIManager.pauseEffectSprite.getWidth()) {
			if (touchY >= ControllersUIManager.pauseEffectSprite.getY()
					&& touchY <= ControllersUIManager.pauseEffectSprite.getY()
							+ ControllersUIManager.pauseEffectSprite.getHeight()) {
				return true;
			}
		}
		return false;
	}

	public boolean isLeftPaddleTouched(float touchX, float touchY) {

		// The left paddle's bounds decide both the press and the release of left movement.
		if (touchX >= ControllersUIManager.leftPaddleSprite.getX()
				&& touchX <= ControllersUIManager.leftPaddleSprite.getX()
						+ ControllersUIManager.leftPaddleSprite.getWidth()) {
			if (touchY >= ControllersUIManager.leftPaddleSprite.getY()
					&& touchY <= ControllersUIManager.leftPaddleSprite.getY()
							+ ControllersUIManager.leftPaddleSprite.getHeight()) {
				return true;
			}
		}
		return false;
	}

	public boolean isRightPaddleTouched(float touchX, float touchY) {

		if (touchX >= ControllersUIManager.rightPaddleSprite.getX()
				&& touchX <= ControllersUIManager.rightPaddleSprite.getX()
						+ ControllersUIManager.rightPaddleSprite.getWidth()) {
			if (touchY >= ControllersUIManager.rightPaddleSprite.getY()
					&& touchY <= ControllersUIManager.rightPaddleSprite.getY()
							+ ControllersUIManager.rightPaddleSprite.getHeight()) {
				return true;
			}
		}
		return false;
	}

	public boolean isJumpButtonTouched(float touchX, float touchY) {

		// The jump sprite serves both jump and climb.
		if (touchX >= ControllersUIManager.jumpPaddleSprite.getX()
				&& touchX <= ControllersUIManager.jumpPaddleSprite.getX()
						+ ControllersUIManager.jumpPaddleSprite.getWidth()) {
			if (touchY >= ControllersUIManager.jumpPaddleSprite.getY()
					&& touchY <= ControllersUIManager.jumpPaddleSprite.getY()
							+ ControllersUIManager.jumpPaddleSprite.getHeight()) {
				return true;
			}
		}
		return false;
	}

	public boolean isShootButtonTouched(float touchX, float touchY) {

		if (touchX >= ControllersUIManager.shootPaddleSprite.getX()
				&& touchX <= ControllersUIManager.shootPaddleSprite.getX()
						+ ControllersUIManager.shootPaddleSprite.getWidth()) {
			if (touchY >= ControllersUIManager.shootPaddleSprite.getY()
					&& touchY <= ControllersUIManager.shootPaddleSprite.getY()
							+ ControllersUIManager.shootPaddleSprite.getHeight()) {
				return true;
			}
		}
		return false;
	}
}
