/*
 * Wraps a request so that parameters parsed from a multipart body by UploadHandler appear beside
 * the container's own. Added values are kept per name, in insertion order. getParameter prefers
 * the container's value, while getParameterValues and getParameterMap list the added values before
 * the container's. getParameterNames can list a name twice when both sources hold it.
 */
package com.sap.engine.webadmin.control;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

public class UploadRequestWrapper extends HttpServletRequestWrapper {

  /**
   * Parameter name to an ArrayList of added String values.
   */
  private Map parameters = null;

  public UploadRequestWrapper(HttpServletRequest request) {
    super(request);
    parameters = new HashMap();
  }

  public String getParameter(String parameterName) {
    String value = getRequest().getParameter(parameterName);
    if (value == null) {
      ArrayList list = (ArrayList)parameters.get(parameterName);
      if ( (list != null) && (list.size() > 0) ) {
        return (String)list.get(0);
      }
      return null;
    }
    return value;
  }

  public Enumeration getParameterNames() {
    ArrayList list = new ArrayList();
    Enumeration parameterNames = getRequest().getParameterNames();
    while(parameterNames.hasMoreElements()) {
      list.add(parameterNames.nextElement());
    }
    Iterator iter = parameters.keySet().iterator();
    while (iter.hasNext()) {
      list.add(iter.next());
    }
    return Collections.enumeration(list);
  }

  public String[] getParameterValues(String parameterName) {
    String[] values = getRequest().getParameterValues(parameterName);
    ArrayList list = (ArrayList)parameters.get(parameterName);
    if (list != null) {
      // work on a copy so repeated calls do not accumulate values
      list = new ArrayList(list);
      if (values != null) {
        list.addAll(Arrays.asList(values));
      }
      return (String[])list.toArray(new String[]{});
    }
    // Names without added values return the container's array unchanged.
    return getRequest().getParameterValues(parameterName);
  }

  public Map getParameterMap() {
    // Merged arrays are put into this new HashMap only, so the container's map is left as it was.
    Map map = new HashMap(getRequest().getParameterMap());
    Iterator iter = parameters.keySet().iterator();
    while (iter.hasNext()) {
      String key = (String)iter.next();
      String[] values = (String[])map.get(key);
      ArrayList list = (ArrayList)parameters.get(key);
      if (list != null) {
        list = new ArrayList(list);
        if (values != null) {
          list.addAll(Arrays.asList(values));
        }
        map.put(key, list.toArray(new String[]{}));
      }
    }
    return map;
  }

  /**
   * Appends the value and keeps duplicates. The put is needed only when the list is new.
   */
  public void addParameter(String parameterName, String parameterValue) {
    ArrayList list = (ArrayList)parameters.get(parameterName);
    if (list == null) {
      list = new ArrayList();
    }
    list.add(parameterValue);
    parameters.put(parameterName, list);
  }

  /**
   * Pairs the reported file name as a parameter with the stored temp path as an attribute, the
   * same pairing UploadHandler makes inline.
   */
  public void addFile(String parameterName, String tempFileName, String realName) {
    addParameter(parameterName, realName);
    setAttribute(parameterName, tempFileName);
  }
}
