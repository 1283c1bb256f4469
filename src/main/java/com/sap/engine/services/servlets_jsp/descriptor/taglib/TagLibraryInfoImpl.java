/*
 * Holds the metadata of a deployed tag library as a serializable TagLibraryInfo. It keeps its own
 * fields for versions, names, URI, prefix, icons, listeners, validator and tags, and its getters
 * return these instead of the values passed to the superclass. Tags and listeners live in plain
 * arrays that start null. Their add methods grow the array by one, keep insertion order and ignore
 * null or equal entries, while the set methods replace an array as given.
 */
package com.sap.engine.services.servlets_jsp.descriptor.taglib;

import java.io.Serializable;

import javax.servlet.jsp.tagext.TagInfo;
import javax.servlet.jsp.tagext.TagLibraryInfo;

/**
 * Class which holds information for a deployed tag library.
 */

public class TagLibraryInfoImpl extends TagLibraryInfo implements Serializable {
  
	/**
	 * Fixed so the serialization version check stays stable across recompiles.
	 */
	static final long serialVersionUID = 723354704879301096L;
	/**
	 * Both versions are 1.1 until set.
	 */
	protected float   tlibversion = 1.1f;
  protected float   jspversion  = 1.1f;

  /**
   * Text fields start empty, not null; setters store any value, null included.
   */
  protected String  shortName   = "";
  protected String  uri         = "";
  protected String  info        = "";
  protected String  prefix      = "";
  protected String  displayName = "";
  protected String  smallIcon   = "";
  protected String  largeIcon   = "";

  protected String[] listeners = null;
  protected TagLibraryValidatorDescriptor validator = null;
  protected TagInfo[] tag = null;

  /**
   * An empty prefix and URI go to the superclass; getURI and getPrefixString read this class's own
   * fields, set through setURI and setPrefixString.
   */
  public TagLibraryInfoImpl () {
    super("", "");
  }

  /**
   * Create a <code> TagLibraryInfoImpl </code>.
   */
  public TagLibraryInfoImpl(float tag_version, String shortName) {
    super("", "");
    this.tlibversion = tag_version;
    this.shortName = shortName;
  }

  /**
   * Returns the live internal array, null until a tag is added.
   */
  public TagInfo[] getTags() {
    return tag;
  }

  /** A deployed library is read alone, not within a page: it is the only one it knows. */
  public TagLibraryInfo[] getTagLibraryInfos() {
    return new TagLibraryInfo[] {this};
  }

  public void addTag(TagInfo newTag) {
    if (newTag == null) {
      return;
    }
    // A null or empty array is replaced by a one-element array.
    if ((tag == null) || (tag.length == 0)) {
      tag = new TagInfo[1];
      tag[0] = newTag;
      return;
    } else {
      // Linear equals scan: a tag already present changes nothing; otherwise each add copies into
      // an array one longer, so three distinct adds give length 3 in call order.
      for (int i = 0; i < tag.length; i++) {
        if (newTag.equals(tag[i])) {
          return;
        }
      }
      TagInfo[] tags = new TagInfo[tag.length + 1];
      System.arraycopy(tag, 0, tags, 0, tag.length);
      tags[tag.length] = newTag;
      tag = tags;
    }
  }

  public float getTlibversion() {
    return tlibversion;
  }

  public void setTlibversion(float version) {
    this.tlibversion = version;
  } 

  public float getJspversion() {
    return jspversion;
  }

  public void setJspversion(float jspversion) {
    this.jspversion = jspversion;
  }

  public void setShortName(String shortName) {
    this.shortName = shortName;
  }

  public void setURI(String uri) {
    this.uri = uri;
  }

  public String getURI() {
    return this.uri;
  }

  public void setInfoString(String info){
    this.info = info;
  }

  public String getInfoString(){
    return info;
  }

  public void setPrefixString(String prefix) {
    this.prefix = prefix;
  }

  public String getPrefixString() {
    return this.prefix;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public String getDisplayName() {
    return this.displayName;
  }

  public void setSmallIcon(String smallIcon) {
    this.smallIcon = smallIcon;
  }

  public String getSmallIcon() {
    return smallIcon;
  }

  public void setLargeIcon(String largeIcon) {
    this.largeIcon = largeIcon;
  }

  public String getLargeIcon() {
    return largeIcon;
  }

  public void setListeners(String[] listeners) {
    this.listeners = listeners;
  }

  public String[] getListeners() {
    return listeners;
  }

  /**
   * Same rules as addTag: null and equal strings are ignored, and others are appended.
   */
  public void addListener(String listener) {
    if(listener == null) {
      return;
    }

    if(listeners == null || listeners.length == 0) {
      listeners = new String[1];
      listeners[0] = listener;
      return;
    } else {
      for(int i = 0; i < listeners.length; i++) {
        if(listener.equals(listeners[i])) {
          return;
        }
      }

      String[] newArray = new String[listeners.length + 1];
      System.arraycopy(listeners, 0, newArray, 0, listeners.length);
      newArray[listeners.length] = listener;
      listeners = newArray;
    }
  }

  public void setValidator(TagLibraryValidatorDescriptor validator) {
    this.validator = validator;
  }

  public TagLibraryValidatorDescriptor getValidator() {
    return this.validator;
  }

}
