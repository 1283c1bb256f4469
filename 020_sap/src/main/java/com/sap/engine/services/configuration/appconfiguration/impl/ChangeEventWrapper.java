/*
 * Presents a core change event with paths made relative to an application root. The relative path
 * and the wrapped detail events are built on first use and then cached.
 */
package com.sap.engine.services.configuration.appconfiguration.impl;

import com.sap.engine.frame.core.configuration.ChangeEvent;

public class ChangeEventWrapper implements ChangeEvent{

  ChangeEvent m_wrapped;
  ChangeEvent[] m_wrappedDetails;
  String m_path;
  int m_appRootLength;
  
  public ChangeEventWrapper(ChangeEvent wrapped, int appRootLength) {
    m_wrapped = wrapped;
    m_appRootLength = appRootLength;
  }
  
  public int getAction() {
    return m_wrapped.getAction();
  }

  private ChangeEvent[] getDetailedChangeEventsIntern() {
    if (m_wrappedDetails != null) {
      return m_wrappedDetails;
    }
    ChangeEvent[] details = m_wrapped.getDetailedChangeEvents();
    ChangeEvent[] wrappedDetails = new ChangeEventWrapper[details.length];
    for (int i = 0; i < details.length; i++) {
      wrappedDetails[i] = new ChangeEventWrapper(details[i],m_appRootLength);
    }
    m_wrappedDetails = wrappedDetails;
    return wrappedDetails;
  }
  
  public ChangeEvent[] getDetailedChangeEvents() {
    return getDetailedChangeEventsIntern();
  }

  private String getPathInternal() {
    if (m_path != null) {
      return m_path;
    }
    // An event for the root itself becomes "<ROOT>"; otherwise the root and its separator are cut
    // off, e.g. root length 6 and path "apps/x/a/b" give "a/b".
    if (m_wrapped.getPath().length() == m_appRootLength) {
      m_path = "<ROOT>";
    } else {
      m_path = m_wrapped.getPath().substring(m_appRootLength+1);
    }
    return m_path;
  }
  
  public String getPath() {
    return getPathInternal();
  }
  
  public String toString() {
    String actionStr = "undefined action occurred";
    if (m_wrapped.getAction() == 1) {
      actionStr = "created";
    } else if(m_wrapped.getAction() == 2) {
      actionStr = "deleted";
    } else if(m_wrapped.getAction() == 0) {
      actionStr = "modified";
    }
    return "Configuration "+getPath()+" was "+actionStr;
  }

}
