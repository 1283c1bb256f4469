package com.sap.engine.services.connector.jca15.deploy.descriptors;

import com.sap.engine.services.connector.exceptions.BaseIllegalArgumentException;

import java.io.Serializable;

/**
 * Descriptor for an EIS security permission: an optional description plus a mandatory permission
 * spec string.
 */
public class SecurityPermission implements Serializable {

  private String description = null;

  private String securityPermissionSpec = null;

  public SecurityPermission() {
  }

  /**
   * The description may be null. A null spec makes the constructor throw.
   */
  public SecurityPermission( String description, String securityPermissionSpec ) {
    setDescription( description );
    setSecurityPermissionSpec( securityPermissionSpec );
  }

  /**
   * Returns the String representing description of the security
   * permission descriptor
   */
  public String getDescription() {
    return description;
  }

  /**
   * Sets the String representing description of the security
   * permission descriptor
   */
  public void setDescription( String description ) {
    this.description = description;
  }

  /**
   * Gets the String representing specifications of the EIS security permissions
   */
  public String getSecurityPermissionSpec() {
    return securityPermissionSpec;
  }

  /**
   * Sets the String representing specifications of the EIS security permissions
   */
  public void setSecurityPermissionSpec( String securityPermissionSpec ) {
    // Null is rejected, but an empty spec is accepted.
    if( securityPermissionSpec != null ) {
      this.securityPermissionSpec = securityPermissionSpec;
    } else {
      throw new BaseIllegalArgumentException("connector_0306", "security-permission-spec" );
    }
  }
  
  /**
   * Copies both strings into new instances. Fields are set directly, so the copy of a
   * default-built object can keep a null spec.
   */
  public Object clone() {
    SecurityPermission cloning = new SecurityPermission();        
    cloning.description = (description == null ? null :
      new String( description ) );
    cloning.securityPermissionSpec = (securityPermissionSpec == null ? null :
      new String( securityPermissionSpec ) );
    return cloning;
  }
  
  /**
   * Null-safe, field-by-field equality: two nulls match, while null and non-null do not. The
   * arrays that hold these objects compare them through this method.
   */
  public boolean equals( Object object ) {
    if( this == object ) {
      return true;
    }
    if( object == null ) {
      return false;
    }
    if( !( object instanceof SecurityPermission) ) {
      return false;
    }
    SecurityPermission securityPermission = ( SecurityPermission )object;
    if( securityPermission.description != null ) {
      if( !securityPermission.description.equals( description ) ) {
        return false;
      }
    } else {
      if( description != null ) {
        return false;
      }
    }
    if( securityPermission.securityPermissionSpec != null ) {
      if( !securityPermission.securityPermissionSpec.equals( securityPermissionSpec ) ) {
        return false;
      }
    } else {
      if( securityPermissionSpec != null ) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Built from the description and the spec, so permissions that are equal by equals() get the
   * same hash code.
   */
  public int hashCode() {
    int result = ( description == null ? 0 : description.hashCode() );
    result = 31 * result + ( securityPermissionSpec == null ? 0 : securityPermissionSpec.hashCode() );
    return result;
  }

}// end of SecurityPermission
