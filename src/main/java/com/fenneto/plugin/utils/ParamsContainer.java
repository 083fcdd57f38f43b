package com.fenneto.plugin.utils;

import com.alibaba.fastjson.JSONObject;

/** A game data event: its type and the values of its JSON, under the game's keys. */
public class ParamsContainer {
    private final String type;
    private final JSONObject values;

    public ParamsContainer(String type, JSONObject values) {
        this.type = type;
        this.values = values;
    }

    public String getType() {
        return type;
    }

    public JSONObject getValues() {
        return values;
    }
}
