/*
 * getSessionKey must return the item's LRUHashtable key, because eviction uses it.
 */
package com.sap.engine.services.ejb.util;

import com.sap.engine.lib.util.base.LinearItem;

public interface LRUHashtableItem extends LinearItem
{
  long getSessionKey();
}
