/*
 * Plain holder for strings named after a background, tile, item and three button states, a
 * string-keyed map of Long angles, an error angle and OK button text, with getters, setters and
 * toString.
 */
package com.tortara.slhclient.model;

import java.util.Map;

public class PromotionEtc {
	String bg;
	String bgTile;
	String item;
	String btnNormal;
	String btnPressed;
	String btnDisable;
	/**
	 * Map values are boxed Long, so get on a missing key returns null, and assigning that to a
	 * long throws NullPointerException; the map itself stays null until setAngle is called.
	 */
	Map<String, Long> angle;
	/**
	 * Primitive long, so it reads 0 when never set, unlike the map, which reads null.
	 */
	long errorAngle;
	String okBtnText;

	public Map<String, Long> getAngle() {
		return this.angle;
	}

	public String getBg() {
		return this.bg;
	}

	public String getBgTile() {
		return this.bgTile;
	}

	public String getBtnDisable() {
		return this.btnDisable;
	}

	public String getBtnNormal() {
		return this.btnNormal;
	}

	public String getBtnPressed() {
		return this.btnPressed;
	}

	public long getErrorAngle() {
		return errorAngle;
	}

	public String getItem() {
		return this.item;
	}

	public String getOkBtnText() {
		return okBtnText;
	}

	public void setAngle(final Map<String, Long> angle) {
		this.angle = angle;
	}

	public void setBg(final String bg) {
		this.bg = bg;
	}

	public void setBgTile(final String bgTile) {
		this.bgTile = bgTile;
	}

	public void setBtnDisable(final String btnDisable) {
		this.btnDisable = btnDisable;
	}

	public void setBtnNormal(final String btnNormal) {
		this.btnNormal = btnNormal;
	}

	public void setBtnPressed(final String btnPressed) {
		this.btnPressed = btnPressed;
	}

	public void setErrorAngle(final long errorAngle) {
		this.errorAngle = errorAngle;
	}

	public void setItem(final String item) {
		this.item = item;
	}

	public void setOkBtnText(final String okBtnText) {
		this.okBtnText = okBtnText;
	}

	@Override
	public String toString() {
		return "com.tortara.slhclient.model.PromotionEtc(bg=" + this.getBg() + ", bgTile=" + this.getBgTile() + ", item=" + this.getItem() + ", btnNormal=" + this.getBtnNormal() + ", btnPressed=" + this.getBtnPressed() + ", btnDisable=" + this.getBtnDisable() + ", angle=" + this.getAngle() + ", errorAngle=" + this.getErrorAngle() + ", okBtnText=" + this.getOkBtnText() + ")";
	}
}
