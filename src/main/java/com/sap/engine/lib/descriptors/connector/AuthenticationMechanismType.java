/*
 * Holds one authentication mechanism entry of a connector descriptor: a string id, an ordered list
 * of descriptions, a mechanism type value and a credential interface. Descriptions are stored in
 * an ArrayList and exposed only as arrays, through a setter that replaces the whole list and a
 * getter that copies it out. equals checks the values in field order and returns at the first
 * mismatch, and hashCode sums the hashes of the same values.
 */
package com.sap.engine.lib.descriptors.connector;

import com.sap.engine.lib.descriptors.j2ee.DescriptionType;
import com.sap.engine.lib.descriptors.j2ee.XsdStringType;

import java.io.Serializable;

public class AuthenticationMechanismType implements Serializable, Cloneable
												, com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject
												{

  private String id;

  public void setId(String _id) {
    id = _id;
  }

  public String getId() {
    return id;
  }


  /**
   * Never null and free of nulls, since the setter drops null elements. The order of the
   * descriptions is kept, and equals depends on it.
   */
  private java.util.ArrayList description = new java.util.ArrayList();

  /**
   * Clears the existing descriptions first, so a null argument leaves none and a second call never
   * appends to the first. For example, [d1, null] stores only d1.
   */
  public void setDescription(DescriptionType[] _description) {
    description.clear();
    if (_description==null)
      return;
    else
    for (int i=0; i<_description.length; i++) {
      if (_description[i]==null)
        continue;
      description.add(_description[i]);
    }
  }

  /**
   * Copies into a new array of exactly the list size, so the result may be empty but is not null.
   */
  public DescriptionType[] getDescription() {
    DescriptionType[] r__Array = new DescriptionType[description.size()];
    description.toArray(r__Array);
    return r__Array;
  }


  private XsdStringType authenticationMechanismType;

  public void setAuthenticationMechanismType(XsdStringType _authenticationMechanismType) {
    authenticationMechanismType = _authenticationMechanismType;
  }

  public XsdStringType getAuthenticationMechanismType() {
    return authenticationMechanismType;
  }


  private CredentialInterfaceType credentialInterface;

  public void setCredentialInterface(CredentialInterfaceType _credentialInterface) {
    credentialInterface = _credentialInterface;
  }

  public CredentialInterfaceType getCredentialInterface() {
    return credentialInterface;
  }


  public boolean equals(Object compObj) {
    if (compObj==null)
      return false;
    if (!(compObj instanceof AuthenticationMechanismType))
      return false;

    AuthenticationMechanismType tst_Object=(AuthenticationMechanismType)compObj;

    if (id!=null) {
      if (tst_Object.id==null)
        return false;
      if (!id.equals(tst_Object.id))
        return false;
    } else if (tst_Object.id!=null)
      return false;

    // Both arrays come from the getter, so each is a fresh copy. They match only with equal length
    // and equal elements at each index, which makes [d1, d2] unequal to [d2, d1].
    DescriptionType[] m_Arr=getDescription();
    DescriptionType[] t_Arr=tst_Object.getDescription();
    if (m_Arr!=null) {
      if (t_Arr==null)
        return false;
      if (m_Arr.length!=t_Arr.length)
        return false;
      for (int i=0; i<m_Arr.length; i++) {
        if (m_Arr[i]!=null) {
          if (t_Arr[i]==null)
            return false;
          if (!m_Arr[i].equals(t_Arr[i]))
            return false;
        } else if (t_Arr[i]!=null)
          return false;
      }
    } else if (t_Arr!=null)
      return false;

    if (authenticationMechanismType!=null) {
      if (tst_Object.authenticationMechanismType==null)
        return false;
      if (!authenticationMechanismType.equals(tst_Object.authenticationMechanismType))
        return false;
    } else if (tst_Object.authenticationMechanismType!=null)
      return false;

    if (credentialInterface!=null) {
      if (tst_Object.credentialInterface==null)
        return false;
      if (!credentialInterface.equals(tst_Object.credentialInterface))
        return false;
    } else if (tst_Object.credentialInterface!=null)
      return false;

    return true;
  }

  /**
   * Sums the hashes of the non-null values, with int overflow wrapping. Reordered descriptions
   * give the same sum, which keeps the hash consistent with equals.
   */
  public int hashCode() {
    int iCode=0;
    if (id!=null)
      iCode+=id.hashCode();

    DescriptionType[] m_Arr=getDescription();
    if (m_Arr!=null)
      for (int i=0; i<m_Arr.length; i++)
        if (m_Arr[i]!=null)
          iCode+=m_Arr[i].hashCode();
    if (authenticationMechanismType!=null)
      iCode+=authenticationMechanismType.hashCode();
    if (credentialInterface!=null)
      iCode+=credentialInterface.hashCode();

    return iCode;
  }

  /**
   * Based on Object's identity hash, so it tells instances apart even when equals holds between
   * them.
   */
  public String get__ID() {
    return ""+super.hashCode();
  }

}
