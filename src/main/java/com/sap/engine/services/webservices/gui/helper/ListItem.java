/*
 * Pairs a display name with an arbitrary value for widgets that show toString; a null name shows a
 * fixed text naming the class instead of failing.
 */
package com.sap.engine.services.webservices.gui.helper;

public class ListItem {

    private String name;
    private Object value;

    public ListItem(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String toString() {
        if (name == null) {
            return "com.sap.engine.services.webservices.gui.helper.ListItem, name == null";
        }
        return name;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

}
