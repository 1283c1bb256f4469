/*
 * A session held in an LRU table that can be passivated and hands out its bean instance.
 */
package com.sap.engine.services.ejb.session.stateful;

import com.sap.engine.services.ejb.session.Session;
import com.sap.engine.services.ejb.util.LRUHashtableItem;

import javax.ejb.SessionBean;

public interface StatefulSession extends Session, LRUHashtableItem {

  public void passivate();

  public SessionBean getInstance();

}
