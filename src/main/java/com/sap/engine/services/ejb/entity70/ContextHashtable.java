/*
 * Keeps no entries: size reports -1, get and getAllContexts return null, put, remove and rehash
 * change nothing, and the constructor arguments are ignored.
 */
package com.sap.engine.services.ejb.entity70;

class ContextHashtable {

  public ContextHashtable(int initialCapacity, float loadFactor) {
  }

  public ContextHashtable(int initialCapacity) {
  }

  public ContextHashtable() {
  }

  public int size() {
    return -1;
  }

  public synchronized EntityContext get(Object key, Object transaction) {
    return null;
  }

  public synchronized void put(ContextItem value) {
  }

  private void rehash() {
  }

  public synchronized void remove(ContextItem value) {
  }

  public synchronized ContextItem[] getAllContexts() {
    return null;
  }

}
