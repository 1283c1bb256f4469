package com.sap.mdi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Items kept in the order they were added and found by their position or by their key.
 */
class SmartCollection {

	private final List items = new ArrayList();

	private final Map itemsByKey = new HashMap();

	void add(Object item, String key) {
		items.add(item);
		itemsByKey.put(key, item);
	}

	int getSize() {
		return items.size();
	}

	// the first item is at position 0
	Object getItem(int position) {
		return items.get(position);
	}

	// null if no item was added under the key
	Object getItem(String key) {
		return itemsByKey.get(key);
	}
}
