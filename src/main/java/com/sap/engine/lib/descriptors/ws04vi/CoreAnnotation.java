/*
 * Pairs a text key with a long timestamp and compares them as a value: two annotations are equal
 * when the keys match (both null counts as a match) and the timestamps are the same number.
 */
package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

public class CoreAnnotation implements Serializable, Cloneable {

  private String key;
  
  private long timestamp;

  
  public void setKey(String key) {
    this.key = key;
  }

  
  public String getKey() {
    return key;
  }

  
  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  
  public long getTimestamp() {
    return timestamp;
  }

  
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }

    if (!(object instanceof CoreAnnotation)) {
      return false;
    }

    CoreAnnotation typed = (CoreAnnotation) object;

    if (this.key != null) {
      if (typed.key == null) {
        return false;
      }

      if (!this.key.equals(typed.key)) {
        return false;
      }
    } else {
      if (typed.key != null) {
        return false;
      }
    }
    
    if (this.timestamp != typed.timestamp) {
      return false;
    }

    return true;
  }

  public int hashCode() {
    int result = 0;

    if (this.key != null) {
      result += this.key.hashCode();
    }
    
    // The cast keeps only the low 32 bits of the timestamp; for example 4294967297 (2^32 + 1) adds
    // 1, the same as a timestamp of 1.
    result += (int)this.timestamp;

    return result;
  }  
}
