package com.sap.engine.services.httpserver.gui;

/**
 * A row of the application aliases table: the alias name and whether it is active.
 */
public class AliasRow {

	private Boolean selected;

	private String name;

	public AliasRow(boolean selected, String name) {
		this.selected = Boolean.valueOf(selected);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Boolean getSelected() {
		return selected;
	}

	public void setSelected(Boolean selected) {
		this.selected = selected;
	}

}
