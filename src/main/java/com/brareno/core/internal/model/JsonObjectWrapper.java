package com.brareno.core.internal.model;

import com.google.gson.JsonObject;

/**
 * Holds one JsonObject value so it can be a typed field of LoginResult.
 */
public class JsonObjectWrapper {
	private JsonObject jsonObject;

	public JsonObject getJsonObject() {
		return jsonObject;
	}

	public void setJsonObject(JsonObject jsonObject) {
		this.jsonObject = jsonObject;
	}

	@Override
	public String toString() {
		return "JsonObjectWrapper [jsonObject=" + jsonObject + "]";
	}
}
