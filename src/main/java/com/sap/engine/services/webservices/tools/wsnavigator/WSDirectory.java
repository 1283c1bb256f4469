/*
 * Session attribute that maps WSDL URLs to WSObjects. When it is unbound under NAME, it deletes
 * each object's working directory. Directories that cannot be deleted go into a static list, which
 * is retried on every unbind.
 */
package com.sap.engine.services.webservices.tools.wsnavigator;

import java.io.File;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

public class WSDirectory implements HttpSessionBindingListener, Serializable {
  public static final String NAME = "wsDirectory";
  
  public Hashtable webservices = new Hashtable();
  /**
   * Static, so its entries outlive the session that added them; an entry is removed only once its
   * delete succeeds.
   */
  public static Vector undeletedDirs = new Vector();
  
  public void addWS(String url, WSObject ws) {
    webservices.put(url, ws);
  }

  public WSObject getWS(String url) {
    return (WSObject) webservices.get(url);
  }

  public void valueBound(HttpSessionBindingEvent event) {
  }

  public void valueUnbound(HttpSessionBindingEvent event) {
    //remove the directories of all web services of the session
    Utils.NAVIGATOR_LOCATION.debugT("WSNavigator session expired");
    if (NAME.equals(event.getName())) {
      Iterator iter = webservices.values().iterator();
      while (iter.hasNext()) {
        WSObject wsobj = (WSObject) iter.next();
  
        File dir = wsobj.getWSObjectDir();
        Utils.clearDir(dir);
        // File.delete removes a directory only when it is empty, so the contents are cleared
        // first.
        if (!dir.delete()) {
          Utils.NAVIGATOR_LOCATION.debugT("Cannot remove directory: "+dir);
          undeletedDirs.addElement(dir);
        }
      }
    }
    removeOldDirs();
  }
  
  public void removeOldDirs() {
    // Locking the vector blocks its synchronized methods, including addElement from other unbinds,
    // while the iterator is in use.
    synchronized (undeletedDirs) {
    Iterator iter = undeletedDirs.iterator();
    File temp;
    while (iter.hasNext()) {
      temp = (File)iter.next();
      Utils.clearDir(temp);
      if (temp.delete()) {
        Utils.NAVIGATOR_LOCATION.debugT("Old directory successfully removed: "+temp);
        // Removing through the open iterator keeps its next call valid.
        iter.remove();
      }
    }
    }
  }
}
