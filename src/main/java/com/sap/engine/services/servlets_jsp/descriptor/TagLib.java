/*
 * Pairs a tag library URI with its location. Both default to empty strings, and the one-argument
 * constructor leaves the location empty. equals compares both values, with null matching only
 * null, and rejects null and anything that is not a TagLib.
 */
package com.sap.engine.services.servlets_jsp.descriptor;

import java.io.Serializable;

public class TagLib implements Serializable {

    static final long serialVersionUID = 960246334613080041L;
    
	/**
	 * Protected, so subclasses and classes in this package can change the values without the
	 * setters.
	 */
	protected String uri = "";
    protected String location = "";

	public TagLib() {}

	public TagLib(String _uri) {
    	uri = _uri;
    }

    public TagLib(String _uri, String _location) {
    	uri = _uri;
    	location = _location;
    }

    public void setUri(String _uri) {
        uri = _uri;
	}

    public void setLocation(String _location) {
    	location = _location;
    }

    public String getUri() {
        return uri;
	}

    public String getLocation() {
    	return location;
    }

	public boolean equals(Object obj) {
		if (obj instanceof TagLib) {
			if (uri != null) {
				if (!uri.equals(((TagLib) obj).getUri())) {
					return false;
				}
			} else if (((TagLib) obj).getUri() != null) {
				return false;
			}

			if (location != null) {
				if (!location.equals(((TagLib) obj).getLocation())) {
					return false;
				}
			} else if (((TagLib) obj).getLocation() != null) {
				return false;
			}
		} else {
			return false;
		}

		return true;
	}

	public int hashCode() {
		return super.hashCode();
    }
}
