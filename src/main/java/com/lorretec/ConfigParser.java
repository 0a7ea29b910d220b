package com.lorretec;

import com.github.tvbox.osc.bean.ParseBean;
import com.github.tvbox.osc.bean.SourceBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Reads a config into ApiConfig: an object gives "sites", "parses", "flags" and "lives"; an array
 * is a list of sites. A site's "ext" may be text or JSON, and is kept as text.
 */
public final class ConfigParser {
    private ConfigParser() {
    }

    public static void parseObject(JsonObject config) {
        ApiConfig apiConfig = ApiConfig.get();
        parseArray(array(config, "sites"));
        for (JsonElement element : array(config, "parses")) {
            JsonObject item = element.getAsJsonObject();
            ParseBean parse = new ParseBean();
            parse.name = str(item, "name");
            parse.url = str(item, "url");
            parse.type = item.has("type") ? item.get("type").getAsInt() : 0;
            apiConfig.parseBeanList.add(parse);
        }
        for (JsonElement element : array(config, "flags")) {
            apiConfig.vipParseFlags.add(element.getAsString());
        }
        for (JsonElement element : array(config, "lives")) {
            apiConfig.lives.add(element.getAsJsonObject());
        }
    }

    public static void parseArray(JsonArray sites) {
        for (JsonElement element : sites) {
            JsonObject item = element.getAsJsonObject();
            JsonElement ext = item.remove("ext");
            SourceBean bean = GsonUtils.getGson().fromJson(item, SourceBean.class);
            bean.ext = ext == null ? "" : ext.isJsonPrimitive() ? ext.getAsString() : ext.toString();
            ApiConfig.get().sourceBeanList.put(bean.getKey(), bean);
        }
    }

    /** The array under name, or an empty one. */
    public static JsonArray array(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    /** The text under name, or "" when it is missing or null. */
    public static String str(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
