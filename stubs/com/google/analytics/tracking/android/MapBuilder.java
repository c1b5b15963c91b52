/*
 * createEvent drops value, which the real builder records as the event value.
 */
package com.google.analytics.tracking.android;

import java.util.LinkedHashMap;
import java.util.Map;

//　アナリティックスの代役（スタブ）: イベントの値をまとめる
public class MapBuilder {
	private final Map<String, String> map = new LinkedHashMap<String, String>();

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		MapBuilder mb = new MapBuilder();
		mb.map.put("category", category);
		mb.map.put("action", action);
		mb.map.put("label", label);
		return mb;
	}
	public Map<String, String> build() {
		return map;
	}
}
