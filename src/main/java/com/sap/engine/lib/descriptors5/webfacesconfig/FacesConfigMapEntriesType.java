/*
 * Models a map for a managed property: an id, the declared key class, the declared value class and
 * an ordered list of entry objects. The entry list uses the same replace-on-set, skip-null,
 * copy-on-get rule as other list properties, and equals and hashCode cover all four fields.
 */
package com.sap.engine.lib.descriptors5.webfacesconfig;

import com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class FacesConfigMapEntriesType implements Serializable, IdenticObject {

	private java.lang.String id;
	public void setId(java.lang.String id) {
		this.id = id;
	}
	public java.lang.String getId() {
		return id;
	}


	private FullyQualifiedClassType keyClass;
	public void setKeyClass(FullyQualifiedClassType keyClass) {
		this.keyClass = keyClass;
	}
	public FullyQualifiedClassType getKeyClass() {
		return keyClass;
	}


	private FacesConfigValueClassType valueClass;
	public void setValueClass(FacesConfigValueClassType valueClass) {
		this.valueClass = valueClass;
	}
	public FacesConfigValueClassType getValueClass() {
		return valueClass;
	}


	//map-entry
	private ArrayList mapEntries = new ArrayList();
	/**
	 * Clears the current entries before copying, so [e1, null, e2] stores two entries and a null
	 * array empties the map.
	 */
	public void setMapEntry(FacesConfigMapEntryType[] mapEntry) {
		mapEntries.clear();
		if (mapEntry != null) {
			for (int i = 0; i < mapEntry.length; i++) {
				if (mapEntry[i] != null) {
					mapEntries.add(mapEntry[i]);
				}
			}
		}
	}
	/**
	 * Returns a new array on each call, empty rather than null when nothing is stored.
	 */
	public FacesConfigMapEntryType[] getMapEntry() {
		FacesConfigMapEntryType[] result = new FacesConfigMapEntryType[mapEntries.size()];
		mapEntries.toArray(result);
		return result;
	}
	

	/**
	 * Entries are compared by position, so the same entries in another order make two maps
	 * unequal, even though the summed hashCode stays the same.
	 */
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (!(object instanceof FacesConfigMapEntriesType)) {
			return false;
		}
		FacesConfigMapEntriesType typed = (FacesConfigMapEntriesType)object;
		if (this.id != null) {
			if (typed.id == null) {
				return false;
			}
			if (!(this.id.equals(typed.id))) {
				return false;
			}
		} else {
		if (typed.id != null) {
			return false;
		}
		}
		if (this.keyClass != null) {
			if (typed.keyClass == null) {
				return false;
			}
			if (!(this.keyClass.equals(typed.keyClass))) {
				return false;
			}
		} else {
		if (typed.keyClass != null) {
			return false;
		}
		}
		if (this.valueClass != null) {
			if (typed.valueClass == null) {
				return false;
			}
			if (!(this.valueClass.equals(typed.valueClass))) {
				return false;
			}
		} else {
		if (typed.valueClass != null) {
			return false;
		}
		}
		FacesConfigMapEntryType[] mapEntries1 = getMapEntry();
		FacesConfigMapEntryType[] mapEntries2 = typed.getMapEntry();
		if (mapEntries1 != null) {
			if (mapEntries2 == null) {
				return false;
			}
			if (mapEntries1.length != mapEntries2.length) {
				return false;
			}
			for (int i = 0; i < mapEntries1.length; i++) {
				if (mapEntries1[i] != null) {
					if (mapEntries2[i] == null) {
						return false;
					}
					if (!(mapEntries1[i].equals(mapEntries2[i]))) {
						return false;
					}
				} else if (mapEntries2[i] != null) {
					return false;
				}
			}
		} else if (mapEntries2 != null) {
			return false;
		}

		return true;
	}
	/**
	 * Adds the hashes of id, key class, value class and each entry, skipping nulls; overflow wraps
	 * silently.
	 */
	public int hashCode() {
		int result = 0;
		if (this.id != null) {
			result += this.id.hashCode();
		}
		if (this.keyClass != null) {
			result += this.keyClass.hashCode();
		}
		if (this.valueClass != null) {
			result += this.valueClass.hashCode();
		}
		FacesConfigMapEntryType[] mapEntries1 = getMapEntry();
		
		if (mapEntries1 != null) {
			for (int i = 0; i < mapEntries1.length; i++) {
				if (mapEntries1[i] != null) {
					result += mapEntries1[i].hashCode();
				}
			}
		}
		return result;
	}

	/**
	 * Identity hash of this object as text, unrelated to its fields.
	 */
	public String get__ID() {
		return String.valueOf(super.hashCode());
	}


}
