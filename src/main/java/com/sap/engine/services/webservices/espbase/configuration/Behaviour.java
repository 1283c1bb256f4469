package com.sap.engine.services.webservices.espbase.configuration;

/**
 * What a binding, an interface and an operation have in common in the web service configuration:
 * their property lists, of which one is normally used.
 */
public class Behaviour implements java.io.Serializable {

    private PropertyListType[] _f_PropertyList = new PropertyListType[0];

    public void setPropertyList(PropertyListType[] _PropertyList) {
        this._f_PropertyList = (_PropertyList == null ? new PropertyListType[0] : _PropertyList);
    }

    public PropertyListType[] getPropertyList() {
        return this._f_PropertyList;
    }

    /**
     * The list that is marked selected, else the first one; an owner without lists gets an empty
     * one, kept as its only list, so that what the caller adds to it stays in the owner.
     */
    public PropertyListType getSinglePropertyList() {
        for (PropertyListType list : this._f_PropertyList) {
            if (list.getSelected() != null && list.getSelected().booleanValue()) {
                return list;
            }
        }
        if (this._f_PropertyList.length == 0) {
            this._f_PropertyList = new PropertyListType[] {new PropertyListType()};
        }
        return this._f_PropertyList[0];
    }
}
