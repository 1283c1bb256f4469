/*
 * Holds the state of a converted table reference: a BigInteger dimension, a name, a line type and
 * a SOAP extension table, layered on the state kept by AbstractConvertedTypeReferenceState.
 * Setters store the given references as they are, with no checks, so null is allowed for every
 * field. equals first defers to the parent's comparison and then checks the four fields pairwise
 * with null-aware equality. hashCode adds the parent's hash to the hashes of the non-null fields,
 * so objects that compare equal also hash equal.
 */
package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;
import java.math.BigInteger;

public class ConvertedTableReferenceState extends AbstractConvertedTypeReferenceState implements Serializable, Cloneable {
  
  /**
   * Compared with BigInteger.equals, which matches on numeric value, so two separately built
   * BigIntegers of 5 count as equal.
   */
  private BigInteger dimension;
  
  private String name;
  
  private ConvertedTableReferenceLineType convertedTableReferenceLineType;
  
  private ConvertedTableReferenceSoapExtensionTable convertedTableReferenceSoapExtensionTable;

  
  public void setDimension(BigInteger dimension) {
    this.dimension = dimension;
  }
  
  
  public BigInteger getDimension() {
    return dimension;
  }

  
  public void setName(String name) {
    this.name = name;
  }

  
  public String getName() {
    return name;
  }

  
  public void setConvertedTableReferenceLineType(ConvertedTableReferenceLineType convertedTableReferenceLineType) {
    this.convertedTableReferenceLineType = convertedTableReferenceLineType;
  }
  
  
  public ConvertedTableReferenceLineType getConvertedTableReferenceLineType() {
    return convertedTableReferenceLineType;
  }

  
  public void setConvertedTableReferenceSoapExtensionTable(ConvertedTableReferenceSoapExtensionTable convertedTableReferenceSoapExtensionTable) {
    this.convertedTableReferenceSoapExtensionTable = convertedTableReferenceSoapExtensionTable;
  }
  
  
  public ConvertedTableReferenceSoapExtensionTable getConvertedTableReferenceSoapExtensionTable() {
    return convertedTableReferenceSoapExtensionTable;
  }
  
  /**
   * The parent's comparison runs first, so a mismatch in inherited state ends the check before any
   * field of this class is read. The instanceof test that follows also lets subclass instances
   * through.
   */
  public boolean equals(Object object) {
  	if (!super.equals(object)) {
  	  return false;
  	}
    
    if (object == null) {
      return false;
    }
    
    if (!(object instanceof ConvertedTableReferenceState)) {
      return false;
    }
    
    ConvertedTableReferenceState typed = (ConvertedTableReferenceState) object;
    
    // Each field follows the same rule: both null counts as a match, exactly one null is a
    // mismatch, and otherwise the values' own equals decides.
    if (this.dimension != null) {
      if (typed.dimension == null) {
      	return false;
      }
      
      if (!this.dimension.equals(typed.dimension)) {
    	return false;
      }
    } else {
      if (typed.dimension != null) {
    	return false;
      }
    }
    
    if (this.name != null) {
      if (typed.name == null) {
      	return false;
      }
      
      if (!this.name.equals(typed.name)) {
    	return false;
      }
    } else {
      if (typed.name != null) {
    	return false;
      }
    }
    
    if (this.convertedTableReferenceLineType != null) {
      if (typed.convertedTableReferenceLineType == null) {
        return false;
      }
      
      if (!this.convertedTableReferenceLineType.equals(typed.convertedTableReferenceLineType)) {
        return false;
      }
    } else {
      if (typed.convertedTableReferenceLineType != null) {
        return false;
      }
    }
    
    if (this.convertedTableReferenceSoapExtensionTable != null) {
      if (typed.convertedTableReferenceSoapExtensionTable == null) {
        return false;
      }
      
      if (!this.convertedTableReferenceSoapExtensionTable.equals(typed.convertedTableReferenceSoapExtensionTable)) {
        return false;
      }
    } else {
      if (typed.convertedTableReferenceSoapExtensionTable != null) {
        return false;
      }
    }
    
    return true;
  }

  /**
   * Sums rather than mixes the hashes, so a null field adds 0 and moving values between fields
   * leaves the total unchanged; int overflow just wraps.
   */
  public int hashCode() {
  	int result = super.hashCode();
  	
    if (this.dimension != null) {
      result += this.dimension.hashCode();
    }
    
    if (this.name != null) {
      result += this.name.hashCode();
    }
    
    if (this.convertedTableReferenceLineType != null) {
      result += this.convertedTableReferenceLineType.hashCode();
    }
    
    if (this.convertedTableReferenceSoapExtensionTable != null) {
      result += this.convertedTableReferenceSoapExtensionTable.hashCode();
    }
    
    return result;
  }
}
