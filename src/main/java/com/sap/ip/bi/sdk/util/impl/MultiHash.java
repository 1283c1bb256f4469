/*
 * Keeps named stores, each a HashMap created on first use, and lets callers put under a key either
 * a single item, a sorted set of items or a nested map. Every add method reaches its store through
 * getStore, and the set and map variants through getMultipleStore or getMapStore, which create the
 * inner container lazily; clear drops all stores at once.
 */
package com.sap.ip.bi.sdk.util.impl;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class MultiHash {

	private Map store = new HashMap();

	public void clear() {
	  store.clear();
	}

	/**
	 * Replaces any earlier value under the key, so such a key must not later go to
	 * getMultipleStore or getMapStore, which cast the stored value.
	 */
	public void add(String storeName, Object key, Object item) {

	  Map store = getStore(storeName);
	  store.put(key,item);
	}

	public void addMultiple(String storeName, Object key, Object item) {

	  Set store = getMultipleStore(storeName, key);
	  store.add(item);
	}

	public void addMultiple(String storeName, Object key, Collection item) {

	  Set store = getMultipleStore(storeName, key);
	  store.addAll(item);
	}

	public void addMap(String storeName, Object key, Object itemKey, Object itemValue) {

	  Map store = getMapStore(storeName, key);
	  store.put(itemKey,itemValue);
	}

	public void addMap(String storeName, Object key, Map item) {

	  Map store = getMapStore(storeName, key);
	  store.putAll(item);
	}

	public Map getStore(String storeName) {

	  Map store = (Map)this.store.get(storeName);
	  if (store==null) {
        store = new HashMap();
        this.store.put(storeName, store);
	  }
	  return store;
	}

	public SortedSet getMultipleStore(String storeName, Object key) {

      SortedSet multipleStore = (SortedSet)getStore(storeName).get(key);
      if (multipleStore==null) {
        multipleStore=new TreeSet();
        getStore(storeName).put(key,multipleStore);
      }
      return multipleStore;
	}

	public Map getMapStore(String storeName, Object key) {

      Map mapStore = (Map)getStore(storeName).get(key);
      if (mapStore==null) {
        mapStore=new HashMap();
        getStore(storeName).put(key,mapStore);
      }
      return mapStore;
	}
}
