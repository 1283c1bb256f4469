/*
 * Holds the deployment description of one resource adapter: its class name, configuration
 * properties, outbound and inbound descriptors, administered objects, security permissions, JNDI
 * name, live ResourceAdapter instance, connector group, loader names and driver descriptors.
 * Setters store the given references without copying, and setRaJNDIName is the only one that
 * rejects null. clone builds new arrays and clones each nested descriptor, but shares the
 * ResourceAdapter instance and the loader name strings. equals compares every field, with arrays
 * going through EqualUtils.equalUnOrderedArrays, while hashCode uses only the three plain string
 * fields so it stays consistent with equals.
 */
package com.sap.engine.services.connector.jca15.deploy.descriptors;

import com.sap.engine.services.connector.exceptions.BaseIllegalArgumentException;
import com.sap.engine.services.deploy.ear.common.EqualUtils;

import java.io.Serializable;

import javax.resource.spi.ResourceAdapter;

public class ResourceAdapterDescriptor implements Serializable {

  private String resourceAdapterClass = null;

  private ConfigProperty[] configProperties = null;

  private OutboundResourceAdapterDescriptor outboundResourceAdapter = null;

  private InboundResourceAdapterDescriptor inboundResourceAdapter = null;

  private AdminObjectDescriptor[] adminObjects = null;

  private SecurityPermission[] securityPermissions = null;
  
  /**
   * Required by the full constructor, which rejects null here, but the no-argument constructor
   * leaves it null until setRaJNDIName is called.
   */
  private String raJNDIName = null;
  
  /**
   * Transient, so it is not serialized and is null in a deserialized descriptor. Such a copy then
   * fails equals against a descriptor that still holds an adapter instance.
   */
  private transient ResourceAdapter resourceAdapter = null;
  
  private String connectorGroup = null;
  
  private String[] loaderNames = null;
  
  private DriverDescriptor[] driverDescriptors = null;

  public ResourceAdapterDescriptor() {
  }

  /**
   * Runs the setters in the listed order, so a null raJNDIName throws at the setRaJNDIName call
   * after the earlier fields are already set. All other arguments, including the arrays, may be
   * null.
   */
  public ResourceAdapterDescriptor( String resourceAdapterClass, ConfigProperty[] configProperties,
    OutboundResourceAdapterDescriptor outboundResourceAdapter,
    InboundResourceAdapterDescriptor inboundResourceAdapter,
    AdminObjectDescriptor[] adminObjects,
    SecurityPermission[] securityPermissions, String raJNDIName, 
    ResourceAdapter resourceAdapter, String connectorGroup, String[] loaderNames, 
    DriverDescriptor[] driverDescriptors) {

    setResourceAdapterClass( resourceAdapterClass );
    setConfigProperties( configProperties );
    setOutboundResourceAdapter( outboundResourceAdapter );
    setInboundResourceAdapter( inboundResourceAdapter );
    setAdminObjects( adminObjects );
    setSecurityPermissions( securityPermissions );
    
    setRaJNDIName( raJNDIName );
    setResourceAdapter( resourceAdapter );
    setConnectorGroup( connectorGroup );
    setLoaderNames( loaderNames );
    setDriverDescriptors( driverDescriptors );
  }

  /**
   * Returns the String representing the resource adapter class
   */
  public String getResourceAdapterClass() {
    return resourceAdapterClass;
  }

  /**
   * Sets the String representing the resource adapter class
   */
  public void setResourceAdapterClass( String resourceAdapterClass ) {
    this.resourceAdapterClass = resourceAdapterClass;
  }

  /**
   * Returns a ConfigProperty array of the descriptors for the
   * configuration properties used for configuring the
   * resource adapter
   */
  public ConfigProperty[] getConfigProperties() {
    return configProperties;
  }

  /**
   * Sets the ConfigProperty array for the
   * descriptors representing the configuration properties for
   * configuring the resource adapter
   */
  public void setConfigProperties( ConfigProperty[] configProperties ) {
    this.configProperties = configProperties;
  }

  /**
   * Gets the OutboundResourceAdapterDescriptor representing the
   * configuration for the outbound (managed) resource adapter
   */
  public OutboundResourceAdapterDescriptor getOutboundResourceAdapter() {
    return outboundResourceAdapter;
  }

  /**
   * Sets the OutboundResourceAdapterDescriptor representing the
   * configuration for the outbound (managed) resource adapter
   */
  public void setOutboundResourceAdapter(
      OutboundResourceAdapterDescriptor outboundResourceAdapter ) {
    this.outboundResourceAdapter = outboundResourceAdapter;
  }

  /**
   * Gets the InboundResourceAdapterDescriptor representing the
   * configuration for the inbound (non-managed) resource adapter
   */
  public InboundResourceAdapterDescriptor getInboundResourceAdapter() {
    return inboundResourceAdapter;
  }

  /**
   * Sets the InboundResourceAdapterDescriptor representing the
   * configuration for the inbound (non-managed) resource adapter
   */
  public void setInboundResourceAdapter(
      InboundResourceAdapterDescriptor inboundResourceAdapter ) {
    this.inboundResourceAdapter = inboundResourceAdapter;
  }

  /**
   * Gets an AdminObjectDescriptor array of the descriptors for the
   * administered objects used in this resource adapter
   */
  public AdminObjectDescriptor[] getAdminObjects() {
    return adminObjects;
  }

  /**
   * Sets the AdminObjectDescriptor array for the descriptors 
   * representing the administered objects used in this resource adapter
   */
  public void setAdminObjects( AdminObjectDescriptor[] adminObjects ) {
    this.adminObjects = adminObjects;
  }

  /**
   * Gets a SecurityPermission array of the descriptors for the 
   * needed EIS security permissions  
   */
  public SecurityPermission[] getSecurityPermissions() {
    return securityPermissions;
  }

  /**
   * Sets the SecurityPermission array for the descriptors representing  
   * the EIS security permissions
   */
  public void setSecurityPermissions( SecurityPermission[] securityPermissions ) {
    this.securityPermissions = securityPermissions;
  }
  
  public String getRaJNDIName() {
    return raJNDIName;
  }
  
  /**
   * A null argument throws BaseIllegalArgumentException with key connector_0306 and the element
   * name ra-jndi-name, and leaves the current value unchanged. This is the same check the other
   * descriptors use for their required fields.
   */
  public void setRaJNDIName(String raJNDIName) {
    if (raJNDIName != null) {
      this.raJNDIName = raJNDIName;
    } else {
      throw new BaseIllegalArgumentException("connector_0306", "ra-jndi-name");
    }
  }
  
  public ResourceAdapter getResourceAdapter() {
    return resourceAdapter;
  }
  
  public void setResourceAdapter(ResourceAdapter resourceAdapter) {
    this.resourceAdapter = resourceAdapter;
  }
  
  public String getConnectorGroup() {
    return connectorGroup;
  }
  
  public void setConnectorGroup(String connectorGroup) {
    this.connectorGroup = connectorGroup;
  }
  
  public String[] getLoaderNames() {
    return loaderNames;
  }
  
  public void setLoaderNames(String[] loaderNames) {
    this.loaderNames = loaderNames;  
  }
  
  public DriverDescriptor[] getDriverDescriptors() {
    return driverDescriptors;
  }
  
  public void setDriverDescriptors(DriverDescriptor[] driverDescriptors) {
    this.driverDescriptors = driverDescriptors;
  }
  
  public Object clone() {
    ResourceAdapterDescriptor cloning = new ResourceAdapterDescriptor();
    cloning.resourceAdapterClass = (resourceAdapterClass == null ? null :
        new String( resourceAdapterClass ) );
    // Each array gets a new array of the same length whose elements are separate clones. This
    // means that changing an element in the clone does not touch this descriptor's element.
    if( configProperties != null ) {
      cloning.configProperties = new ConfigProperty[configProperties.length];
      for( int i = 0; i < configProperties.length; i++ ) {
        // Null slots stay null instead of being cloned, so the copy keeps the same length and
        // positions.
        cloning.configProperties[i] = (configProperties[i] == null ? null :
          (ConfigProperty)configProperties[i].clone() );
      }
    } else {
      cloning.configProperties = null;
    }
    // Delegates to OutboundResourceAdapterDescriptor.clone, which in turn clones its connection
    // definitions and authentication mechanisms element by element.
    if( outboundResourceAdapter != null ) {
      cloning.outboundResourceAdapter =
        (OutboundResourceAdapterDescriptor)outboundResourceAdapter.clone();
    } else {
      cloning.outboundResourceAdapter = null;
    }
    if( inboundResourceAdapter != null ) {
      cloning.inboundResourceAdapter =
        (InboundResourceAdapterDescriptor)inboundResourceAdapter.clone();
    } else {
      cloning.inboundResourceAdapter = null;
    }
    if( adminObjects != null ) {
      cloning.adminObjects = new AdminObjectDescriptor[adminObjects.length];
      for( int i = 0; i < adminObjects.length; i++ ) {
        cloning.adminObjects[i] = (adminObjects[i] == null ? null :
          (AdminObjectDescriptor)adminObjects[i].clone() );
      }
    } else {
      cloning.adminObjects = null;
    }
    if( securityPermissions != null ) {
      cloning.securityPermissions = new SecurityPermission[securityPermissions.length];
      for( int i = 0; i < securityPermissions.length; i++ ) {
        cloning.securityPermissions[i] = (securityPermissions[i] == null ? null :
          (SecurityPermission)securityPermissions[i].clone() );
      }
    } else {
      cloning.securityPermissions = null;
    }
    cloning.raJNDIName = (raJNDIName == null ? null :
      new String( raJNDIName ) );
    // The runtime adapter object is shared by reference, not copied, so the clone and the original
    // point at the same instance.
    cloning.resourceAdapter = resourceAdapter;
    cloning.connectorGroup = (connectorGroup == null ? null :
      new String( connectorGroup ) );
    if( loaderNames != null ) {
      cloning.loaderNames = new String[loaderNames.length];
      for( int i = 0; i < loaderNames.length; i++ ) {
        // Unlike the other string fields, which are copied with new String, the loader names are
        // placed into the new array as the same String references.
        cloning.loaderNames[i] = (loaderNames[i] == null ? null :
          ( loaderNames[i] ) );
      }
    } else {
      cloning.loaderNames = null;
    }
    if( driverDescriptors != null ) {
      cloning.driverDescriptors = new DriverDescriptor[driverDescriptors.length];
      for( int i = 0; i < driverDescriptors.length; i++ ) {
        cloning.driverDescriptors[i] = (driverDescriptors[i] == null ? null :
          (DriverDescriptor)driverDescriptors[i].clone() );
      }
    } else {
      cloning.driverDescriptors = null;
    }
    return cloning;
  }
  
  public boolean equals( Object object ) {
    if( this == object ) {
      return true;
    }
    if( object == null ) {
      return false;
    }
    if( !( object instanceof ResourceAdapterDescriptor) ) {
      return false;
    }
    // The argument's fields are read directly. Every single-object field uses the same null-aware
    // pattern: both null counts as a match, one null counts as a mismatch, otherwise String or
    // object equals decides.
    ResourceAdapterDescriptor resourceAdapter = ( ResourceAdapterDescriptor )object;
    if( resourceAdapter.resourceAdapterClass != null ) {
      if( !resourceAdapter.resourceAdapterClass.equals( resourceAdapterClass ) ) {
        return false;
      }
    } else {
      if( resourceAdapterClass != null ) {
        return false;
      }
    }
    // Array fields are compared through EqualUtils.equalUnOrderedArrays rather than position by
    // position. The same call is used for admin objects, security permissions, loader names and
    // driver descriptors.
    if( !EqualUtils.equalUnOrderedArrays(
        resourceAdapter.configProperties, configProperties ) ) {
      return false;
    }
    if( resourceAdapter.outboundResourceAdapter != null ) {
      // Uses OutboundResourceAdapterDescriptor.equals, which also compares its connection
      // definitions and authentication mechanisms through EqualUtils.equalUnOrderedArrays.
      if( !resourceAdapter.outboundResourceAdapter.equals( outboundResourceAdapter ) ) {
        return false;
      }
    } else {
      if( outboundResourceAdapter != null ) {
        return false;
      }
    }
    if( resourceAdapter.inboundResourceAdapter != null ) {
      if( !resourceAdapter.inboundResourceAdapter.equals( inboundResourceAdapter ) ) {
        return false;
      }
    } else {
      if( inboundResourceAdapter != null ) {
        return false;
      }
    }
    if( !EqualUtils.equalUnOrderedArrays( resourceAdapter.adminObjects, adminObjects ) ) {
      return false;
    }
    if( !EqualUtils.equalUnOrderedArrays(resourceAdapter.securityPermissions, securityPermissions ) ) {
      return false;
    }
    if( resourceAdapter.raJNDIName != null ) {
      if( !resourceAdapter.raJNDIName.equals( raJNDIName ) ) {
        return false;
      }
    } else {
      if( raJNDIName != null ) {
        return false;
      }
    }
    // Compares the live adapter with its own equals. Two descriptors that differ only in which
    // ResourceAdapter instance they hold can therefore be unequal while still having the same hash
    // code.
    if( resourceAdapter.resourceAdapter != null ) {
      if( !resourceAdapter.resourceAdapter.equals( this.resourceAdapter ) ) {
        return false;
      }
    } else {
      if( this.resourceAdapter != null ) {
        return false;
      } 
    }
    
    if( resourceAdapter.connectorGroup != null ) {
      if( !resourceAdapter.connectorGroup.equals( connectorGroup ) ) {
        return false;
      }
    } else {
      if( connectorGroup != null ) {
        return false;
      }
    }
    if( !EqualUtils.equalUnOrderedArrays(
        resourceAdapter.loaderNames, loaderNames) ) {
      return false;
    }
    if( !EqualUtils.equalUnOrderedArrays(
        resourceAdapter.driverDescriptors, driverDescriptors) ) {
      return false;
    }
    return true;
  }
  
  /**
   * This is based on the string fields that equals() compares, so two descriptors that are equal
   * by equals() get the same hash code.
   */
  public int hashCode() {
    // Combines the three strings with the usual multiplier 31, treating null as 0. For example,
    // with resourceAdapterClass and raJNDIName null and connectorGroup set, result goes 0, then
    // 31*0+0=0, then 31*0+h, so the hash equals connectorGroup.hashCode(). Arrays and nested
    // descriptors are left out, so descriptors that differ only in them collide but never break
    // the equals contract.
    int result = (resourceAdapterClass == null ? 0 : resourceAdapterClass.hashCode());
    result = 31 * result + (raJNDIName == null ? 0 : raJNDIName.hashCode());
    result = 31 * result + (connectorGroup == null ? 0 : connectorGroup.hashCode());
    return result;
  }

}// end of ResourceAdapterDescriptor
