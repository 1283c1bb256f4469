package com.sap.engine.services.webservices.espbase.configuration;

/**
 * The configuration of one web service binding (an endpoint): the URL it is reached at and its
 * property lists, of which one is normally used.
 */
public class BindingData implements java.io.Serializable {

    private java.lang.String _a_Url;
    private PropertyListType[] _f_PropertyList = new PropertyListType[0];

    public void setUrl(java.lang.String _Url) {
        this._a_Url = _Url;
    }

    public java.lang.String getUrl() {
        return this._a_Url;
    }

    public void setPropertyList(PropertyListType[] _PropertyList) {
        this._f_PropertyList = (_PropertyList == null ? new PropertyListType[0] : _PropertyList);
    }

    public PropertyListType[] getPropertyList() {
        return this._f_PropertyList;
    }

    /**
     * The binding's list that is marked selected, else its first one; a binding without lists gets
     * an empty one, kept as its only list, so that what the caller adds to it stays in the binding.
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
