package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * id
 */
public class Id implements Serializable, Cloneable, IdenticObject {


/**
 * holds name
 */
  private String name;


/**
 * Sets name
 *
 * @param name
 */
  public void setName(String name) {
    this. name = name;
  }


/**
 * Gets name
 *
 * @return name
 */
  public String getName() {
    return this.name;
  }


/**
 * holds column
 */
  private Column column;


/**
 * Sets column
 *
 * @param column
 */
  public void setColumn(Column column) {
    this. column = column;
  }


/**
 * Gets column
 *
 * @return column
 */
  public Column getColumn() {
    return this.column;
  }


/**
 * holds generatedValue
 */
  private GeneratedValue generatedValue;


/**
 * Sets generatedValue
 *
 * @param generatedValue
 */
  public void setGeneratedValue(GeneratedValue generatedValue) {
    this. generatedValue = generatedValue;
  }


/**
 * Gets generatedValue
 *
 * @return generatedValue
 */
  public GeneratedValue getGeneratedValue() {
    return this.generatedValue;
  }


/**
 * holds temporal
 */
  private String temporal;


/**
 * Sets temporal
 *
 * @param temporal
 */
  public void setTemporal(String temporal) {
    this. temporal = temporal;
  }


/**
 * Gets temporal
 *
 * @return temporal
 */
  public String getTemporal() {
    return this.temporal;
  }


/**
 * holds tableGenerator
 */
  private TableGenerator tableGenerator;


/**
 * Sets tableGenerator
 *
 * @param tableGenerator
 */
  public void setTableGenerator(TableGenerator tableGenerator) {
    this. tableGenerator = tableGenerator;
  }


/**
 * Gets tableGenerator
 *
 * @return tableGenerator
 */
  public TableGenerator getTableGenerator() {
    return this.tableGenerator;
  }


/**
 * holds sequenceGenerator
 */
  private SequenceGenerator sequenceGenerator;


/**
 * Sets sequenceGenerator
 *
 * @param sequenceGenerator
 */
  public void setSequenceGenerator(SequenceGenerator sequenceGenerator) {
    this. sequenceGenerator = sequenceGenerator;
  }


/**
 * Gets sequenceGenerator
 *
 * @return sequenceGenerator
 */
  public SequenceGenerator getSequenceGenerator() {
    return this.sequenceGenerator;
  }


/**
 * Compares this instance with the specified object
 *
 * @param obj
 * @return true
          if the specified object has the same field values
 * @return false
          otherwise.
 */
  public boolean equals(Object obj) {
    // All six fields take part, and nested Column, GeneratedValue, TableGenerator and
    // SequenceGenerator are compared through their own equals. Adding a field means updating this
    // method and hashCode together.
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof Id)) {
      return false;
    }
    Id cs = (Id)obj;
    if (name != null) {
      if (cs.name == null) {
        return false;
      }
      if (!name.equals(cs.name)) {
        return false;
      }
    } else if (cs.name != null ) {
      return false;
    }
    if (column != null) {
      if (cs.column == null) {
        return false;
      }
      if (!column.equals(cs.column)) {
        return false;
      }
    } else if (cs.column != null ) {
      return false;
    }
    if (generatedValue != null) {
      if (cs.generatedValue == null) {
        return false;
      }
      // GeneratedValue compares strategy and generator by value, so two separately built generated
      // values with the same strings match here.
      if (!generatedValue.equals(cs.generatedValue)) {
        return false;
      }
    } else if (cs.generatedValue != null ) {
      return false;
    }
    if (temporal != null) {
      if (cs.temporal == null) {
        return false;
      }
      if (!temporal.equals(cs.temporal)) {
        return false;
      }
    } else if (cs.temporal != null ) {
      return false;
    }
    if (tableGenerator != null) {
      if (cs.tableGenerator == null) {
        return false;
      }
      if (!tableGenerator.equals(cs.tableGenerator)) {
        return false;
      }
    } else if (cs.tableGenerator != null ) {
      return false;
    }
    if (sequenceGenerator != null) {
      if (cs.sequenceGenerator == null) {
        return false;
      }
      if (!sequenceGenerator.equals(cs.sequenceGenerator)) {
        return false;
      }
    } else if (cs.sequenceGenerator != null ) {
      return false;
    }
    return true;
  }


/**
 * Gets the hash code for this instance.
 *
 * @return hash code for this instance.
 */
  public int hashCode() {
    // Each non-null field adds its hash, and int overflow simply wraps. Nested objects contribute
    // through their own hashCode, which must agree with their equals for this sum to stay
    // consistent.
    int hc = 0;
    if (name != null) {
      hc = hc + name.hashCode();
    }
    if (column != null) {
      hc = hc + column.hashCode();
    }
    if (generatedValue != null) {
      hc = hc + generatedValue.hashCode();
    }
    if (temporal != null) {
      hc = hc + temporal.hashCode();
    }
    if (tableGenerator != null) {
      hc = hc + tableGenerator.hashCode();
    }
    if (sequenceGenerator != null) {
      hc = hc + sequenceGenerator.hashCode();
    }
    return hc;
  }


/**
 * Gets identity for this instance.
 *
 * @return identity for this instance.
 */
  public String get__ID() {
    // The identity string is based on the object's identity hash, so it differs between instances
    // that equals treats as the same.
    return String.valueOf(super.hashCode());
  }


}
// end of Id
