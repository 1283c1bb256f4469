/*
 * Represents a tag: a tagId, an ordered list of values, and the model elements it is attached to.
 * The attached elements are not stored here; they are read from the model package's AttachesTo
 * association. The generic refSetValue and refGetValue calls dispatch on the TAGID, VALUES and
 * ELEMENTS constants after the superclass, and changes to the id or values mark the element as
 * changed. Static helpers turn a value list into one newline-separated string and back, and
 * verification requires both the id and the value list to be present.
 */
package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.JmiVerifyException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Implementation of the %Tag interface.
 *
 */
public class TagImpl extends ModelElementImpl implements javax.jmi.model.Tag {

  static final long serialVersionUID =  -50244575979495169L;

  /**
   * Tag attribute name @a "tagId"
   */
  public static final String TAGID = "tagId";


  /**
   * Tag attribute name @a "values"
   */
  public static final String VALUES = "values";

  /**
   * Tag association name @a "elements"
   */
  public static final String ELEMENTS = "elements";

  private String tagId = "";
  /**
   * Set to an empty ArrayList by initialize in every constructor; the full constructor then
   * replaces it with the caller's list.
   */
  private List values;

  public TagImpl(IRepository repository) {
    super(repository);
    initialize();
  }

  public TagImpl(IRepository repository, String name) {
    super(repository, name);
    initialize();
  }

  public TagImpl(IRepository repository, String name, String annotation, 
      String tagId, List values) { 
    super(repository, name, annotation); 
    initialize();
    setAnnotation(annotation);
    setTagId(tagId);
    // The caller's list is stored by reference rather than copied, so a null argument leaves
    // values null, which verification reports as 2609.
    this.values = values;
  }
  
  private void initialize() {
    this.values = new ArrayList();
  }
  
  public void copy(ModelElementImpl modelElement) {
    super.copy(modelElement);
    if (modelElement instanceof TagImpl) {
      TagImpl t = (TagImpl)modelElement;
      setTagId(t.tagId);
      // The values are replaced whenever this list differs from the other's.
      if (!values.equals(t.values)) {
        // A new LinkedList is taken, so later edits to the source tag's list do not reach this
        // one.
        values = new LinkedList(t.values);
        setState(StateEnum.STATE_CHANGED);
      }
    }
  }

  public String getTagId() { return this.tagId; }
  public final void setTagId (String newValue) {
    // The state is flagged when the current id is null or its compareTo result with the new id is
    // non-zero.
    if ((this.tagId == null) ||
        (this.tagId.compareTo(newValue) != 0)) {
      this.tagId = newValue;
      setState(StateEnum.STATE_CHANGED);
    }
  }

  public List getValues() { return this.values; }

  public Collection getElements() { 
    return this.getModelPackage().getAttachesTo().getModelElement(this);
  }
  
  public void refSetValue(String featureName, Object value) {
    super.refSetValue(featureName, value);
    if (featureName.compareTo(TAGID) == 0) { 
      this.setTagId((String)value);
    } else if (featureName.compareTo(VALUES) == 0) {
      // A List replaces the whole value list; any other object is appended as one more entry. Both
      // paths mark the state as changed.
      if (value instanceof List) {
        this.values = (List) value;
        this.setState(StateEnum.STATE_CHANGED);
      } else {
        this.values.add(value);
        this.setState(StateEnum.STATE_CHANGED);
      }
    } else if (featureName.compareTo(ELEMENTS) == 0) {
      // The element is added to the collection returned by AttachesTo for this tag.
      this.getElements().add(value);
    }
  }
  
  public Object refGetValue(String featureName) {
    Object o = super.refGetValue(featureName);
    if (o == null) {
      if (featureName.compareTo(TAGID) == 0) { o = this.getTagId(); }
      else if (featureName.compareTo(VALUES) == 0) { o = this.getValues(); }
      else if (featureName.compareTo(ELEMENTS) == 0) { o = this.getElements(); }
    }
    return o;
  }

  public String toStringWithValue() {
    // Each value longer than 15 characters is cut to its first 15 and followed by " ...", so a
    // 20-character value shows 15 characters plus the marker. Values are separated by commas, and
    // null values print as "[null]".
    final int LENGTH = 15;
    StringBuffer buf = new StringBuffer(1000);
    buf.append(super.toString());
    buf.append("   ");
    // When the list is empty, only the superclass text and three spaces are returned, with no
    // tagId.
    if (values.size() > 0) {
      buf.append(getTagId());
      buf.append(" = ");
      for (int i=0; i<values.size(); i++) {
        Object value = values.get(i);
        String str = (value != null) ? value.toString() : null;
        if (str != null) {
          if (str.length() > LENGTH) {
            buf.append(str.substring(0, LENGTH) + " ...");
          } else {
            buf.append(str);
          }
        } else {
          buf.append("[null]");
        }
        if (i+1 < values.size()) {
          buf.append(',');
        }
      }
      buf.append('\n');
    }
    return buf.toString();
  }

  // static auxiliary methods  
  public static String encodeValues(List values) {
    // Encode all entries 
    StringBuffer buf = new StringBuffer(100);
    // Every entry is cast to String and followed by a newline, so ["a","b"] encodes to "a\nb\n".
    Iterator iter = values.iterator();
    while (iter.hasNext()) {
      String label = (String)iter.next();
      buf.append(label);
      buf.append('\n');
    }
    return buf.toString();
  }

  public static List decodeValues(String valuesString) {
    // Decode a string of newline-separated entries
    List list = new ArrayList(1);
    int n = 0;
    // The loop ends once indexOf finds no further newline and n is set to -1. For example, "a\nb"
    // decodes to ["a","b"], while an input ending in a newline also yields an empty last entry.
    while (n >= 0) {
      // Extract label of single entry
      int m = valuesString.indexOf('\n', n);
      String label = null;
      if (m >= 0) {
        label = valuesString.substring(n, m);
        n = m + 1;
      } else {
        label = valuesString.substring(n);
        n = m;
      }
      if (label != null) { 
        list.add(label); 
      }
    }
    return list;  
  }
  
  @Override
  public Collection refVerifyConstraints(boolean deepVerify) {
    // Both checks run independently, so a tag with neither an id nor values gets both errors.
    Collection col = super.refVerifyConstraints(deepVerify);

    // tagId is mandatory
    if (tagId == null) { col = addException(col, new JmiVerifyException("2608", new Object[] {this})); }
    // values is mandatory
    if (values == null) { col = addException(col, new JmiVerifyException("2609", new Object[] {this}));}

    return col;
  }
}
