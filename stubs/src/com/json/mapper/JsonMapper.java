package com.json.mapper;

import java.lang.reflect.Type;

import com.google.gson.Gson;

/**
 * Stand-in for the JSON mapper the app names com.json.mapper.JsonMapper (no public library has
 * it): the members the app calls, each handed on to Gson.
 */
public class JsonMapper {

	private final Gson gson = new Gson();

	public <T> T fromJson(String json, Class<T> type) {
		return gson.fromJson(json, type);
	}

	public <T> T fromJson(String json, Type type) {
		return gson.fromJson(json, type);
	}

	public <T> T parse(String json, Class<T> type) {
		return fromJson(json, type);
	}
}
