/*
 * A tree node wrapping a MappingObject, showing the last path segment and recording the object's
 * included state whenever a mapping object is set. Its mapping Properties use semicolon-separated
 * extension lists as keys and targets as values. addProperties merges new entries, dropping
 * extensions already present and joining onto a key with an equal value, while
 * removeFromProperties deletes only exact key and value matches. The excluded filters are kept
 * free of duplicates.
 */
package com.sap.engine.services.deploy.gui.mapping.tree;

import com.sap.engine.services.deploy.gui.mapping.MappingObject;

import java.io.File;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

public class DirMappingTreeNode extends DefaultMutableTreeNode{

  /**
   * Mapping object behind the node.
   */
  private MappingObject mapObj;

  /**
   * State of the mediating flag.
   */
  public boolean stateChangedFlag;

  /**
   * Constructor with one string parameter.
   * @param String filepath - value of the path to the new node.
   */
  public DirMappingTreeNode(String filepath){
    mapObj = new MappingObject(filepath, new Properties());
    // The flag copies the included state at the moment the object is set; a later setIncluded on
    // the mapping object does not change it.
    stateChangedFlag = mapObj.isIncluded();
  }

  /**
   * Constructor with no parameter.
   */
  public DirMappingTreeNode()
  {
    this.mapObj = new MappingObject("root",new Properties());
    this.stateChangedFlag = this.mapObj.isIncluded();
  }
  /**
   * Constructor with one MappingObject parameter.
   * @param MappingObject - sets the MappingObject variable to the given value.
   */
  public DirMappingTreeNode(MappingObject mapObj){
    this.mapObj = mapObj;
    stateChangedFlag = mapObj.isIncluded();
  }

  /**
   * Sets the new MappingObject value.
   * @param map - the new MappingObject value.
   */
  public void setMapObjValue(MappingObject map){
    mapObj = map;
    stateChangedFlag = mapObj.isIncluded();
  }

  /**
   * Gives mapping object behind the node
   */
  public MappingObject getMapObjValue(){
    return mapObj;
  }

  /**
   * Gives file path
   */
  public String toString(){
    String result = "";
    // Example: with a '/' separator, "a/b/c" shows as "c"; a path with no separator is shown
    // whole.
    int index = mapObj.getFilePath().lastIndexOf(File.separator);
    if(index != -1){
      index++;
      result = mapObj.getFilePath().substring(index, mapObj.getFilePath().length());
      return result;
    }
    return mapObj.getFilePath();
  }

  private String[] toMyArray(String s){
    // StringTokenizer skips empty tokens, so "jsp;;html" gives ["jsp", "html"].
    StringTokenizer    st = new StringTokenizer(s, ";");
    String[]  result = new String[st.countTokens()];
    for(int i = 0; i < result.length; i++){
      result[i] = st.nextToken();
    }
    return result;
  }

  /**
   * Returns the extensions in prop that appear in no existing key. With keys "jsp;html" and prop
   * "html;xml" the result is "xml"; if every extension is present it is empty; with no keys, or no
   * match at all, prop comes back unchanged.
   */
  private String checkForExtentionExistence(String prop){
    Properties temp = mapObj.getMappings();
    Enumeration    en = null;
    String[] tmp = toMyArray(prop);
    en = temp.keys();
    boolean existsAtAll = false;
    boolean goAtAll = false;
    while (en.hasMoreElements()) {
      goAtAll = true;
      boolean exists = false;
      String[]  tmpThis = toMyArray((String) en.nextElement());
      for (int i = 0; i < tmp.length; i++) {
        exists = false;

        for (int j = 0; j < tmpThis.length; j++) {
          if (tmp[i].equals(tmpThis[j])) {
            exists = true;
            existsAtAll = true;
          }
        }
        if (exists) {
          // Matches are blanked rather than removed so the indexes of tmp stay fixed while later
          // keys are scanned.
          tmp[i] = "";
        }
      }
    }

    if (!goAtAll) return prop;

    String result = "";
    if (existsAtAll) {
      for (int i = 0; i < tmp.length; i++) {
        if (tmp[i] != "") {
          if (!result.trim().equals(""))
            result += ";" + tmp[i];
          else
            result = tmp[i];
        }
      }
      return result;
    }

    return prop;
  }

  /**
   * Adds the given mappings, leaving out extensions already mapped in this node
   * and appending them to an existing key with the same value.
   */
  public void addProperties(Properties pp){
    Enumeration    en = pp.keys();
    String             elem = "";
    String value = "";
    String endish = "";

    while(en.hasMoreElements()){
      elem = (String) en.nextElement();
		  endish = checkForExtentionExistence(elem);
		  endish = endish.trim();
		  boolean moved = false;
			// An all-duplicate key is skipped; later keys in pp are still added.
			if(endish.trim().equals(""))
      continue;

			value = pp.getProperty(elem);
      Enumeration enThis = mapObj.getMappings().keys();
      String valueThis = "";
      String keyThis = "";
      while (enThis.hasMoreElements()) {
          keyThis = (String)enThis.nextElement();
          valueThis = mapObj.getMappings().getProperty(keyThis);
          // An existing key with the same value absorbs the new extensions: "jsp" mapped to X plus
          // "html" mapped to X becomes "jsp;html" mapped to X.
          if (value.equals(valueThis)) {
              mapObj.getMappings().remove(keyThis);
              keyThis += ";"+endish;
              mapObj.getMappings().setProperty(keyThis, valueThis);
              moved = true;
			  // Stops at the first match, so at most one existing key takes the extensions.
			  break;
          }
      }

			// When no existing entry has this value, the remaining extensions become a key of
			// their own.
			if (!moved) {
				mapObj.getMappings().setProperty(endish, pp.getProperty(elem));
			}
    }
  }

  /**
   * Adds each filter not already present, keeping the order of vec.
   */
  public void addExcludes(Vector vec){
    for (int i = 0; i < vec.size(); i++) {
      if (!mapObj.getExcludedFilters().contains(vec.elementAt(i)))
      mapObj.getExcludedFilters().add(vec.elementAt(i));
    }
  }

  public void removeExcludes(String vec){
      if (mapObj.getExcludedFilters().contains(vec))
      mapObj.getExcludedFilters().remove(vec);
  }

  /**
   * An entry is removed only when both key and value match exactly; a combined key such as
   * "jsp;html" is not removed by a key of "jsp".
   */
  public void removeFromProperties(Properties pp){
    Properties    actualProperties = mapObj.getMappings();
    Enumeration    en = pp.keys();
    String             elem = "";

    while(en.hasMoreElements()){
      elem = (String) en.nextElement();
      if(actualProperties.containsKey(elem)){
        Enumeration  en2 = actualProperties.keys();
        String       elem2 = "";
        while(en2.hasMoreElements()){
          elem2 = (String) en2.nextElement();
          if(elem.equals(elem2) && pp.getProperty(elem).equals(actualProperties.getProperty(elem2)))
            actualProperties.remove(elem2);
        }
      }
    }
  }
}
