/*
 * Holds one query definition as a mutable bean: an optional id, a single description, the queried
 * method as a QueryMethodType, a result-type mapping and an ejbQl value held as an XsdStringType.
 * Unlike MethodType, the description here is a single value rather than a list. Every field is a
 * plain reference that may be null. equals and hashCode cover all five fields, delegating to each
 * field type's own methods, which for queryMethod are those of QueryMethodType.
 */
package com.sap.engine.lib.descriptors.ejb;

import com.sap.engine.lib.descriptors.j2ee.DescriptionType;
import com.sap.engine.lib.descriptors.j2ee.XsdStringType;

import java.io.Serializable;

public class QueryType implements Serializable, Cloneable, com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject{
  
  public QueryType() {
  }

  private java.lang.String id;

  public void setId(java.lang.String id) {
    this.id = id;
  }

  public java.lang.String getId() {
    return this.id;
  }

  /**
   * A single description, not a list; setting it replaces any earlier one, and null clears it.
   */
  private DescriptionType description;

  public void setDescription(DescriptionType description) {
    this.description = description;
  }

  public DescriptionType getDescription() {
    return this.description;
  }
  

  private QueryMethodType queryMethod;

  public void setQueryMethod(QueryMethodType queryMethod) {
    this.queryMethod = queryMethod;
  }

  public QueryMethodType getQueryMethod() {
    return this.queryMethod;
  }
  

  private ResultTypeMappingType resultTypeMapping;

  public void setResultTypeMapping(ResultTypeMappingType resultTypeMapping) {
    this.resultTypeMapping = resultTypeMapping;
  }

  public ResultTypeMappingType getResultTypeMapping() {
    return this.resultTypeMapping;
  }
  

  private XsdStringType ejbQl;

  public void setEjbQl(XsdStringType ejbQl) {
    this.ejbQl = ejbQl;
  }

  public XsdStringType getEjbQl() {
    return this.ejbQl;
  }
  

  /**
   * Compares id, description, queryMethod, resultTypeMapping and ejbQl in turn, returning false at
   * the first field that is null on only one side or unequal.
   */
  public boolean equals(Object obj) {
    if (obj == null) return false;
    if (!(obj instanceof QueryType)) return false;
    QueryType other = (QueryType) obj;
    if (this.id != null) {
      if (other.id == null) {
        return false;
      }
      if (!this.id.equals(other.id)) {
        return false;
      }
    } else if (other.id != null) {
      return false;
    }
    if (this.description != null) {
      if (other.description == null) {
        return false;
      }
      if (!this.description.equals(other.description)) {
        return false;
      }
    } else if (other.description != null) {
      return false;
    }
    if (this.queryMethod != null) {
      if (other.queryMethod == null) {
        return false;
      }
      if (!this.queryMethod.equals(other.queryMethod)) {
        return false;
      }
    } else if (other.queryMethod != null) {
      return false;
    }
    if (this.resultTypeMapping != null) {
      if (other.resultTypeMapping == null) {
        return false;
      }
      if (!this.resultTypeMapping.equals(other.resultTypeMapping)) {
        return false;
      }
    } else if (other.resultTypeMapping != null) {
      return false;
    }
    if (this.ejbQl != null) {
      if (other.ejbQl == null) {
        return false;
      }
      if (!this.ejbQl.equals(other.ejbQl)) {
        return false;
      }
    } else if (other.ejbQl != null) {
      return false;
    }
    return true;
  } 

  /**
   * Adds the hashes of the non-null fields, letting int overflow wrap; the queryMethod part is
   * QueryMethodType's own sum of its fields.
   */
  public int hashCode() {
    int result=0;
    if (this.id != null) {
      result += this.id.hashCode();
    }
    if (this.description != null) {
      result += this.description.hashCode();
    }
    if (this.queryMethod != null) {
      result += this.queryMethod.hashCode();
    }
    if (this.resultTypeMapping != null) {
      result += this.resultTypeMapping.hashCode();
    }
    if (this.ejbQl != null) {
      result += this.ejbQl.hashCode();
    }
    return result;
  } 
  		
  /**
   * Identity-based like the other beans here, so it does not follow equals.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }

}
