/*
 * Stand-in for the HTML business controls library (a host UI framework, not rebuilt): the
 * controls keep what they are given; there is no rendering engine.
 */
package com.torberel.htmlb;

import java.util.LinkedHashMap;
import java.util.Map;

/** A list of keys with texts; one key is selected. */
public class DropdownListBox extends EventValidationComponent {

	private final Map items = new LinkedHashMap();
	private String selection;
	private String onSelect;

	public DropdownListBox(String id) {
		super(id);
	}

	public void addItem(String key, String text) {
		items.put(key, text);
	}

	public Map getItems() {
		return new LinkedHashMap(items);
	}

	public void setSelection(String key) {
		this.selection = key;
	}

	public String getSelection() {
		return selection;
	}

	public void setOnSelect(String onSelect) {
		this.onSelect = onSelect;
	}
}
