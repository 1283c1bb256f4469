/*
 * Holds the content of a Java-to-WSDL mapping element as a plain data bean. It keeps an id string,
 * a BigDecimal version, ordered lists of package, Java/XML type and exception mappings, and an
 * ordered list of Sequence1 groups, each pairing one service interface mapping with its endpoint
 * interface mappings. Each list can only be replaced whole through an array setter and is read
 * back as a freshly built array, so callers never hold the internal list. equals walks every field
 * in turn and compares lists element by element in order, while hashCode adds up the field hashes.
 */
package com.sap.engine.lib.descriptors.jaxrpcmapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.math.BigDecimal;

public class JavaWsdlMappingType implements java.io.Serializable, Cloneable, IdenticObject
{
  
  private String id;
  
  public void setId(String id)
  {
    this.id = id;
  }
  
  public String getId()
  {
    return id;
  }
  
  /**
   * Compared with BigDecimal.equals in equals, which also compares scale, so a version of 1.0 and
   * one of 1.00 make two objects unequal and usually give different hash codes.
   */
  private BigDecimal version;
  
  public void setVersion(BigDecimal version)
  {
    this.version = version;
  }
  
  public BigDecimal getVersion()
  {
    return version;
  }
  
  /**
   * Backing store for getPackageMapping; holds only non-null PackageMappingType references in the
   * order they were set.
   */
  private java.util.ArrayList packageMappingList = new java.util.ArrayList();
  
  /**
   * Replaces the whole list rather than appending: it is cleared first, a null array leaves it
   * empty, and null elements are dropped, so {a, null, b} is stored as [a, b]. The references are
   * copied into the list, so later writes to the passed array do not change this object.
   */
  public void setPackageMapping(PackageMappingType[] packageMapping)
  {
    packageMappingList.clear();
    if (packageMapping != null)
    {
      for (int i = 0; i < packageMapping.length; i++)
      {
        if (packageMapping[i] != null)
        {
          packageMappingList.add(packageMapping[i]);
        }
      }
    }
  }
  
  /**
   * Builds a new array sized to the list and lets ArrayList.toArray fill it, so the result is
   * never null (an empty list gives a length-0 array) and changing its slots does not touch the
   * stored list; the elements themselves are shared.
   */
  public PackageMappingType[] getPackageMapping()
  {
    PackageMappingType[] result = new PackageMappingType[packageMappingList.size()];
    packageMappingList.toArray(result);
    return result;
  }
  
  /**
   * Backing store for getJavaXmlTypeMapping, kept the same way as packageMappingList.
   */
  private java.util.ArrayList javaXmlTypeMappingList = new java.util.ArrayList();
  
  /**
   * Same replace-all rules as setPackageMapping: clear, ignore a null array, skip null elements.
   */
  public void setJavaXmlTypeMapping(JavaXmlTypeMappingType[] javaXmlTypeMapping)
  {
    javaXmlTypeMappingList.clear();
    if (javaXmlTypeMapping != null)
    {
      for (int i = 0; i < javaXmlTypeMapping.length; i++)
      {
        if (javaXmlTypeMapping[i] != null)
        {
          javaXmlTypeMappingList.add(javaXmlTypeMapping[i]);
        }
      }
    }
  }
  
  /**
   * Returns a new, never-null array copy of the list, as getPackageMapping does.
   */
  public JavaXmlTypeMappingType[] getJavaXmlTypeMapping()
  {
    JavaXmlTypeMappingType[] result = new JavaXmlTypeMappingType[javaXmlTypeMappingList.size()];
    javaXmlTypeMappingList.toArray(result);
    return result;
  }
  
  /**
   * Backing store for getExceptionMapping; non-null entries only, in set order.
   */
  private java.util.ArrayList exceptionMappingList = new java.util.ArrayList();
  
  /**
   * Clears the list, then copies in the non-null entries; a null array just empties it.
   */
  public void setExceptionMapping(ExceptionMappingType[] exceptionMapping)
  {
    exceptionMappingList.clear();
    if (exceptionMapping != null)
    {
      for (int i = 0; i < exceptionMapping.length; i++)
      {
        if (exceptionMapping[i] != null)
        {
          exceptionMappingList.add(exceptionMapping[i]);
        }
      }
    }
  }
  
  /**
   * Fresh array per call, length 0 when nothing was set.
   */
  public ExceptionMappingType[] getExceptionMapping()
  {
    ExceptionMappingType[] result = new ExceptionMappingType[exceptionMappingList.size()];
    exceptionMappingList.toArray(result);
    return result;
  }
  
  /**
   * One repeated group of the mapping element: a single service interface mapping, which may be
   * null, plus an ordered list of service endpoint interface mappings. Instances are stored in
   * sequenceGroup1List of the enclosing class and compared by value through equals.
   */
  public static class Sequence1 implements java.io.Serializable, Cloneable, IdenticObject
  {
    
    private ServiceInterfaceMappingType serviceInterfaceMapping;
    
    public void setServiceInterfaceMapping(ServiceInterfaceMappingType serviceInterfaceMapping)
    {
      this.serviceInterfaceMapping = serviceInterfaceMapping;
    }
    
    public ServiceInterfaceMappingType getServiceInterfaceMapping()
    {
      return serviceInterfaceMapping;
    }
    
    private java.util.ArrayList serviceEndpointInterfaceMappingList = new java.util.ArrayList();
    
    /**
     * Replaces the endpoint list whole; a null array empties it and null elements are skipped.
     */
    public void setServiceEndpointInterfaceMapping(ServiceEndpointInterfaceMappingType[] serviceEndpointInterfaceMapping)
    {
      serviceEndpointInterfaceMappingList.clear();
      if (serviceEndpointInterfaceMapping != null)
      {
        for (int i = 0; i < serviceEndpointInterfaceMapping.length; i++)
        {
          if (serviceEndpointInterfaceMapping[i] != null)
          {
            serviceEndpointInterfaceMappingList.add(serviceEndpointInterfaceMapping[i]);
          }
        }
      }
    }
    
    /**
     * Returns a new array each call, so equals and hashCode, which call it, copy the list every
     * time.
     */
    public ServiceEndpointInterfaceMappingType[] getServiceEndpointInterfaceMapping()
    {
      ServiceEndpointInterfaceMappingType[] result = new ServiceEndpointInterfaceMappingType[serviceEndpointInterfaceMappingList.size()];
      serviceEndpointInterfaceMappingList.toArray(result);
      return result;
    }
    
    /**
     * Two groups are equal when both service interface mappings are null or equal and both
     * endpoint lists have the same length with equal elements at each index; [x, y] and [y, x] are
     * therefore not equal.
     */
    public boolean equals(Object object)
    {
      if (object == null)
      {
        return false;
      }
      if (!(object instanceof Sequence1))
      {
        return false;
      }
      Sequence1 typed = (Sequence1)object;
      if (serviceInterfaceMapping != null)
      {
        if (typed.serviceInterfaceMapping == null)
        {
          return false;
        }
        if (!serviceInterfaceMapping.equals(typed.serviceInterfaceMapping))
        {
          return false;
        }
      }
      else
      {
        if (typed.serviceInterfaceMapping != null)
        {
          return false;
        }
      }
      ServiceEndpointInterfaceMappingType[] thisServiceEndpointInterfaceMapping = getServiceEndpointInterfaceMapping();
      ServiceEndpointInterfaceMappingType[] otherServiceEndpointInterfaceMapping = typed.getServiceEndpointInterfaceMapping();
      if (thisServiceEndpointInterfaceMapping != null)
      {
        if (otherServiceEndpointInterfaceMapping == null)
        {
          return false;
        }
        if (thisServiceEndpointInterfaceMapping.length != otherServiceEndpointInterfaceMapping.length)
        {
          return false;
        }
        for (int i = 0; i < thisServiceEndpointInterfaceMapping.length; i++)
        {
          if (thisServiceEndpointInterfaceMapping[i] != null)
          {
            if (otherServiceEndpointInterfaceMapping[i] == null)
            {
              return false;
            }
            if (!thisServiceEndpointInterfaceMapping[i].equals(otherServiceEndpointInterfaceMapping[i]))
            {
              return false;
            }
          }
          else
          {
            if (otherServiceEndpointInterfaceMapping[i] != null)
            {
              return false;
            }
          }
        }
      }
      else
      {
        if (otherServiceEndpointInterfaceMapping != null)
        {
          return false;
        }
      }
      return true;
    }
    
    /**
     * Adds the hash of the service interface mapping and of every endpoint mapping, letting int
     * overflow wrap. Addition ignores order, so [x, y] and [y, x] get the same hash, which fits
     * equals because equal groups always sum the same terms.
     */
    public int hashCode()
    {
      int result = 0;
      if (serviceInterfaceMapping != null)
      {
        result = result + serviceInterfaceMapping.hashCode();
      }
      ServiceEndpointInterfaceMappingType[] thisServiceEndpointInterfaceMapping = getServiceEndpointInterfaceMapping();
      if (thisServiceEndpointInterfaceMapping != null)
      {
        for (int i = 0; i < thisServiceEndpointInterfaceMapping.length; i++)
        {
          if (thisServiceEndpointInterfaceMapping[i] != null)
          {
            result = result + thisServiceEndpointInterfaceMapping[i].hashCode();
          }
        }
      }
      return result;
    }
    
    /**
     * Builds the id from Object.hashCode through super, not from the value-based hashCode above,
     * so two groups that are equal still normally get different ids.
     */
    public String get__ID()
    {
      return String.valueOf(super.hashCode());
    }
    
  }
  
  /**
   * Holds the Sequence1 groups in set order, without null entries.
   */
  private java.util.ArrayList sequenceGroup1List = new java.util.ArrayList();
  
  /**
   * Same replace-all rule as the other list setters; each element is stored by reference, so later
   * changes to a Sequence1 passed in show up in this object.
   */
  public void setSequenceGroup1(Sequence1[] sequenceGroup1)
  {
    sequenceGroup1List.clear();
    if (sequenceGroup1 != null)
    {
      for (int i = 0; i < sequenceGroup1.length; i++)
      {
        if (sequenceGroup1[i] != null)
        {
          sequenceGroup1List.add(sequenceGroup1[i]);
        }
      }
    }
  }
  
  public Sequence1[] getSequenceGroup1()
  {
    Sequence1[] result = new Sequence1[sequenceGroup1List.size()];
    sequenceGroup1List.toArray(result);
    return result;
  }
  
  /**
   * Compares id, version, then the package, type, exception and group lists, returning false at
   * the first difference. A subclass instance passes the instanceof test, and only the fields
   * declared here are compared.
   */
  public boolean equals(Object object)
  {
    if (object == null)
    {
      return false;
    }
    if (!(object instanceof JavaWsdlMappingType))
    {
      return false;
    }
    JavaWsdlMappingType typed = (JavaWsdlMappingType)object;
    if (id != null)
    {
      if (typed.id == null)
      {
        return false;
      }
      if (!id.equals(typed.id))
      {
        return false;
      }
    }
    else
    {
      if (typed.id != null)
      {
        return false;
      }
    }
    if (version != null)
    {
      if (typed.version == null)
      {
        return false;
      }
      if (!version.equals(typed.version))
      {
        return false;
      }
    }
    else
    {
      if (typed.version != null)
      {
        return false;
      }
    }
    // Each list is compared position by position after copying it out through its getter; a
    // different length ends the check before any element is compared.
    PackageMappingType[] thisPackageMapping = getPackageMapping();
    PackageMappingType[] otherPackageMapping = typed.getPackageMapping();
    if (thisPackageMapping != null)
    {
      if (otherPackageMapping == null)
      {
        return false;
      }
      if (thisPackageMapping.length != otherPackageMapping.length)
      {
        return false;
      }
      for (int i = 0; i < thisPackageMapping.length; i++)
      {
        if (thisPackageMapping[i] != null)
        {
          if (otherPackageMapping[i] == null)
          {
            return false;
          }
          if (!thisPackageMapping[i].equals(otherPackageMapping[i]))
          {
            return false;
          }
        }
        else
        {
          if (otherPackageMapping[i] != null)
          {
            return false;
          }
        }
      }
    }
    else
    {
      if (otherPackageMapping != null)
      {
        return false;
      }
    }
    JavaXmlTypeMappingType[] thisJavaXmlTypeMapping = getJavaXmlTypeMapping();
    JavaXmlTypeMappingType[] otherJavaXmlTypeMapping = typed.getJavaXmlTypeMapping();
    if (thisJavaXmlTypeMapping != null)
    {
      if (otherJavaXmlTypeMapping == null)
      {
        return false;
      }
      if (thisJavaXmlTypeMapping.length != otherJavaXmlTypeMapping.length)
      {
        return false;
      }
      for (int i = 0; i < thisJavaXmlTypeMapping.length; i++)
      {
        if (thisJavaXmlTypeMapping[i] != null)
        {
          if (otherJavaXmlTypeMapping[i] == null)
          {
            return false;
          }
          if (!thisJavaXmlTypeMapping[i].equals(otherJavaXmlTypeMapping[i]))
          {
            return false;
          }
        }
        else
        {
          if (otherJavaXmlTypeMapping[i] != null)
          {
            return false;
          }
        }
      }
    }
    else
    {
      if (otherJavaXmlTypeMapping != null)
      {
        return false;
      }
    }
    ExceptionMappingType[] thisExceptionMapping = getExceptionMapping();
    ExceptionMappingType[] otherExceptionMapping = typed.getExceptionMapping();
    if (thisExceptionMapping != null)
    {
      if (otherExceptionMapping == null)
      {
        return false;
      }
      if (thisExceptionMapping.length != otherExceptionMapping.length)
      {
        return false;
      }
      for (int i = 0; i < thisExceptionMapping.length; i++)
      {
        if (thisExceptionMapping[i] != null)
        {
          if (otherExceptionMapping[i] == null)
          {
            return false;
          }
          if (!thisExceptionMapping[i].equals(otherExceptionMapping[i]))
          {
            return false;
          }
        }
        else
        {
          if (otherExceptionMapping[i] != null)
          {
            return false;
          }
        }
      }
    }
    else
    {
      if (otherExceptionMapping != null)
      {
        return false;
      }
    }
    Sequence1[] thisSequenceGroup1 = getSequenceGroup1();
    Sequence1[] otherSequenceGroup1 = typed.getSequenceGroup1();
    if (thisSequenceGroup1 != null)
    {
      if (otherSequenceGroup1 == null)
      {
        return false;
      }
      if (thisSequenceGroup1.length != otherSequenceGroup1.length)
      {
        return false;
      }
      for (int i = 0; i < thisSequenceGroup1.length; i++)
      {
        if (thisSequenceGroup1[i] != null)
        {
          if (otherSequenceGroup1[i] == null)
          {
            return false;
          }
          if (!thisSequenceGroup1[i].equals(otherSequenceGroup1[i]))
          {
            return false;
          }
        }
        else
        {
          if (otherSequenceGroup1[i] != null)
          {
            return false;
          }
        }
      }
    }
    else
    {
      if (otherSequenceGroup1 != null)
      {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Sum of the hashes of every non-null field and of every list element, wrapping on overflow; a
   * fresh object with nothing set hashes to 0. As in Sequence1, reordering a list keeps the hash
   * unchanged.
   */
  public int hashCode()
  {
    int result = 0;
    if (id != null)
    {
      result = result + id.hashCode();
    }
    if (version != null)
    {
      result = result + version.hashCode();
    }
    PackageMappingType[] thisPackageMapping = getPackageMapping();
    if (thisPackageMapping != null)
    {
      for (int i = 0; i < thisPackageMapping.length; i++)
      {
        if (thisPackageMapping[i] != null)
        {
          result = result + thisPackageMapping[i].hashCode();
        }
      }
    }
    JavaXmlTypeMappingType[] thisJavaXmlTypeMapping = getJavaXmlTypeMapping();
    if (thisJavaXmlTypeMapping != null)
    {
      for (int i = 0; i < thisJavaXmlTypeMapping.length; i++)
      {
        if (thisJavaXmlTypeMapping[i] != null)
        {
          result = result + thisJavaXmlTypeMapping[i].hashCode();
        }
      }
    }
    ExceptionMappingType[] thisExceptionMapping = getExceptionMapping();
    if (thisExceptionMapping != null)
    {
      for (int i = 0; i < thisExceptionMapping.length; i++)
      {
        if (thisExceptionMapping[i] != null)
        {
          result = result + thisExceptionMapping[i].hashCode();
        }
      }
    }
    Sequence1[] thisSequenceGroup1 = getSequenceGroup1();
    if (thisSequenceGroup1 != null)
    {
      for (int i = 0; i < thisSequenceGroup1.length; i++)
      {
        if (thisSequenceGroup1[i] != null)
        {
          result = result + thisSequenceGroup1[i].hashCode();
        }
      }
    }
    return result;
  }
  
  /**
   * Identity-based id from Object.hashCode, independent of the field values that equals and
   * hashCode use.
   */
  public String get__ID()
  {
    return String.valueOf(super.hashCode());
  }
  
}
