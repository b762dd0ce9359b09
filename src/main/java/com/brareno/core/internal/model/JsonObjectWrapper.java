package com.brareno.core.internal.model;

import com.google.a.z;

/**
 * Holds one z value so it can be a typed field of LoginResult.
 */
public class JsonObjectWrapper {
	private z jsonObject;

	public z getJsonObject() {
		return jsonObject;
	}

	public void setJsonObject(z jsonObject) {
		this.jsonObject = jsonObject;
	}

	@Override
	public String toString() {
		return "JsonObjectWrapper [jsonObject=" + jsonObject + "]";
	}
}
