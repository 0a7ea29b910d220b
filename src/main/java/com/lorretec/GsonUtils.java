/*
 * Supplies one shared Gson for JSON conversion. getGson prefers an instance stored under
 * "delegateGson" in gsonCache. Failing that, it builds a default that writes null fields and
 * leaves HTML characters unescaped, and caches it under "defaultGson".
 */
package com.lorretec;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GsonUtils {

	public static <T> T fromJsonClass(String json, @NonNull Class<T> type) {
		return getGson().fromJson(json, type);
	}

	public static final Map<String, Gson> gsonCache = new ConcurrentHashMap<>();

	public static <T> T fromJsonType(String json, @NonNull Type type) {
		return getGson().fromJson(json, type);
	}

	public static Gson getGson() {
		// A Gson put under "delegateGson" overrides the default for every helper here.
		Gson delegateGson = gsonCache.get("delegateGson");
		if (delegateGson != null) {
			return delegateGson;
		}
		Gson gson = gsonCache.get("defaultGson");
		// The check and the put are not atomic, so two threads may each build a Gson; each uses
		// its own, and the later put stays cached.
		if (gson == null) {
			gson = new GsonBuilder()
					.serializeNulls()
					.disableHtmlEscaping()
					.create();
			gsonCache.put("defaultGson", gson);
		}
		return gson;
	}

	public static Type listTypeOf(@NonNull Type type) {
		// Example: listTypeOf(String.class) gives the List<String> type to pass to fromJsonType.
		return TypeToken.getParameterized(List.class, type).getType();
	}

	public static String toJson(Object object) {
		return GsonUtils.getGson().toJson(object);
	}

	public static Type parameterizedType(@NonNull Type rawType, @NonNull Type... typeArguments) {
		return TypeToken.getParameterized(rawType, typeArguments).getType();
	}
}
