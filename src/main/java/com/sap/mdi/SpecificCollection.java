package com.sap.mdi;

// *************************************************************************************
//
//   Class:         SpecificCollection
//
//   Description:   Superclass of the collections of one kind of object read from the
//                  connected R/3 system (for example Currencies), filled once by the
//                  ObjectFactory and found by position or by key
//
// *************************************************************************************
public abstract class SpecificCollection {

	// the ObjectFactory that fills this collection
	ObjectFactory bof;

	// true once the collection has been asked to load its data
	boolean initialized = false;

	// the items of this collection
	private final SmartCollection items = new SmartCollection();

	// adds an item under its key
	void add(Object item, String key) {
		items.add(item, key);
	}

	// the number of items in this collection
	public int getSize() {
		return items.getSize();
	}

	// the item at position 'index', the first item is at index=0
	Object getItem(int index) {
		return items.getItem(index);
	}

	// the item added under the key, null if there is none
	Object getInternalItem(String key) {
		return items.getItem(key);
	}
}
