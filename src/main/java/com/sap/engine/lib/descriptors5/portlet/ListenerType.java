/*
 * Holds an id, ordered lists of DescriptionType and DisplayNameType elements, and a listener class
 * name as a plain string. The two list setters drop null elements, and the two list getters hand
 * out fresh arrays. equals and hashCode combine all four parts by content, while get__ID is tied
 * to the instance.
 */
package com.sap.engine.lib.descriptors5.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class ListenerType implements java.io.Serializable, IdenticObject{

	//attributes

	private String id;

	public void setId(String attrValue) {
		id = attrValue;
	}

	public String getId() {
		return id;
	}




	//elements
 
	private java.util.ArrayList description = new java.util.ArrayList();

	/**
	 * Clears the list before copying, so each call replaces earlier content; null elements are
	 * skipped, so [d1, null] stores one entry, and a null array empties the list.
	 */
	public void setDescription(DescriptionType[] elemValue) {
		description.clear();
		if (elemValue != null) {
			for (int i=0;i<elemValue.length;i++) {
				if (elemValue[i] != null) description.add(elemValue[i]);
			}
		}
	}	

	/**
	 * Returns a new array on each call, so writing into it leaves the stored list unchanged; an
	 * empty list gives a zero-length array.
	 */
	public DescriptionType[] getDescription() {
		DescriptionType result[] = new DescriptionType[description.size()];
		description.toArray(result);
		return result;
	}

	private java.util.ArrayList displayName=new java.util.ArrayList();

	/**
	 * Works like setDescription: clears first, then keeps only the non-null elements in their
	 * given order.
	 */
	public void setDisplayName(DisplayNameType[] elemValue) {
		displayName.clear();
		if (elemValue != null) {
			for (int i=0;i<elemValue.length;i++) {
				if (elemValue[i] != null) displayName.add(elemValue[i]);
			}
		}
	}	

	/**
	 * Copies the display-name list into a fresh array sized to the list.
	 */
	public DisplayNameType[] getDisplayName() {
		DisplayNameType result[] = new DisplayNameType[displayName.size()];
		displayName.toArray(result);
		return result;
	}

	private String listenerClass;

	public void setListenerClass(String elemValue) {
		listenerClass = elemValue;
	}

	public String getListenerClass() {
		return listenerClass;
	}



	/**
	 * Equal only when the ids, both element lists and the listener class all match; the lists are
	 * compared element by element, so order and length both count.
	 */
	public boolean equals(Object object) {
		if (object == null) return false;
		if (!(object instanceof ListenerType)) return false;
		ListenerType ver = (ListenerType)object;
		if (id != null) {
			if (ver.id == null) return false;
			if (!id.equals(ver.id)) return false;
		} else {
			if (ver.id != null) return false;
		}

		DescriptionType thisDescription[] = getDescription();
		DescriptionType verDescription[] = ver.getDescription();
		if (thisDescription != null) {
			if (verDescription == null) return false;
			if (thisDescription.length != verDescription.length) return false;
			for (int i=0;i<thisDescription.length;i++) {
				if (thisDescription[i] != null) {
					if (verDescription[i] == null) return false;
					if (!thisDescription[i].equals(verDescription[i])) return false;
				} else {
					if (verDescription[i] != null) return false;
				}
			}
		} else {
			if (verDescription != null) return false;
		}

		// Display names follow the same rule as descriptions: same length and pairwise-equal
		// elements in the same positions.
		DisplayNameType thisDisplayName[] = getDisplayName();
		DisplayNameType verDisplayName[] = ver.getDisplayName();
		if (thisDisplayName != null) {
			if (verDisplayName == null) return false;
			if (thisDisplayName.length != verDisplayName.length) return false;
			for (int i=0;i<thisDisplayName.length;i++) {
				if (thisDisplayName[i] != null) {
					if (verDisplayName[i] == null) return false;
					if (!thisDisplayName[i].equals(verDisplayName[i])) return false;
				} else {
					if (verDisplayName[i] != null) return false;
				}
			}
		} else {
			if (verDisplayName != null) return false;
		}

		if (listenerClass != null) {
			if (ver.listenerClass == null) return false;
			if (!listenerClass.equals(ver.listenerClass)) return false;
		} else {
			if (ver.listenerClass != null) return false;
		}


		return true;
	}

	/**
	 * Adds up the hashes of every non-null part; because addition ignores order, two objects whose
	 * lists differ only in order get the same hash.
	 */
	public int hashCode() {
		int result = 0;
		if (id != null) result += id.hashCode();

		DescriptionType thisDescription[] = getDescription();
		if (thisDescription != null) {
			for (int i=0;i<thisDescription.length;i++) {
				if (thisDescription[i] != null) result += thisDescription[i].hashCode();
			}
		}

		DisplayNameType thisDisplayName[] = getDisplayName();
		if (thisDisplayName != null) {
			for (int i=0;i<thisDisplayName.length;i++) {
				if (thisDisplayName[i] != null) result += thisDisplayName[i].hashCode();
			}
		}

		if (listenerClass != null) result += listenerClass.hashCode();

		return result;
	}

	/**
	 * Based on Object's identity hash, so it stays distinct per instance even where equals returns
	 * true.
	 */
	public String get__ID() {
         return String.valueOf(super.hashCode());
    }

}
