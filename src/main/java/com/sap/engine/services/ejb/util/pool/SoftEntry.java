package com.sap.engine.services.ejb.util.pool;

import java.lang.ref.SoftReference;

/**
 * SoftEntry extends a <code>SoftReference</code>in order to add a 
 * <code>next</code> field. Accordingly, a <code>SoftEntry</code>can be stored in 
 * a soft list. 
 * 
 */
public final class SoftEntry extends SoftReference{

  /**
   * Links entries into a singly linked list, newest first.
   */
  SoftEntry next = null;
  
  public SoftEntry(Object obj) {
	super(obj);
  }

}
