/*
 * Serializable value that describes a local EJB reference. It holds the reference name, a type
 * code (SESSION_TYPE 0 or ENTITY_TYPE 1), the local home and local interface names, a description,
 * a JNDI link and an EJB link. The constructor quietly turns an invalid type code into
 * SESSION_TYPE, while setType throws for one. equals and hashCode cover all seven fields, and
 * clone copies them.
 */
package com.sap.engine.services.deploy.ear.common;

import com.sap.engine.services.deploy.ear.exceptions.BaseIllegalArgumentException;

import java.io.Serializable;

public class EJBeanLocalReference
  implements Serializable
{
  static final long serialVersionUID = 1556670220023787511L;
  public static final int SESSION_TYPE = 0;
  public static final int ENTITY_TYPE = 1;
  private String referenceName;
  private int referenceType;
  private String localHomeInterfaceName;
  private String localInterfaceName;
  private String referenceDescription;
  private String referenceJndiLink;
  private String referenceEjbLink;

  public EJBeanLocalReference()
  {
  }

  /**
   * Type codes other than 0 or 1 are quietly stored as 0. For example, passing 7 gives a session
   * reference, not an exception.
   */
  public EJBeanLocalReference(String name, int type, String localHome, String local)
  {
    this.referenceName = name;
    if ((type == 0) || (type == 1))
      this.referenceType = type;
    else
      this.referenceType = 0;
    this.localHomeInterfaceName = localHome;
    this.localInterfaceName = local;
  }

  public String getReferenceName() {
    return this.referenceName;
  }

  public void setReferenceName(String name) {
    this.referenceName = name;
  }

  public int getType() {
    return this.referenceType;
  }

  /**
   * Unlike the constructor, this rejects any value other than 0 or 1 by throwing
   * BaseIllegalArgumentException, and the stored type is left unchanged.
   */
  public void setType(int type) {
    if ((type == 0) || (type == 1))
      this.referenceType = type;
    else
      throw new BaseIllegalArgumentException("deploy_2002");
  }

  public String getLocalHomeInterfaceName() {
    return this.localHomeInterfaceName;
  }

  public void setLocalHomeInterfaceName(String localhome) {
    this.localHomeInterfaceName = localhome;
  }

  public String getLocalInterfaceName() {
    return this.localInterfaceName;
  }

  public void setLocalInterfaceName(String local) {
    this.localInterfaceName = local;
  }

  public String getReferenceDescription() {
    return this.referenceDescription;
  }

  public void setReferenceDescription(String descr) {
    this.referenceDescription = descr;
  }

  public String getReferenceJndiLink() {
    return this.referenceJndiLink;
  }

  public void setReferenceJndiLink(String jndi_link) {
    this.referenceJndiLink = jndi_link;
  }

  public String getReferenceEjbLink() {
    return this.referenceEjbLink;
  }

  public void setReferenceEjbLink(String ejb_link) {
    this.referenceEjbLink = ejb_link;
  }

  /**
   * The name and the two interface names pass through the constructor as the same String
   * references. Only the description and the two links are copied into new String instances. The
   * type is already 0 or 1, so the constructor keeps it unchanged.
   */
  public Object clone() {
    EJBeanLocalReference ejbLocalRef = new EJBeanLocalReference(this.referenceName, this.referenceType, this.localHomeInterfaceName, this.localInterfaceName);

    ejbLocalRef.setReferenceDescription(this.referenceDescription == null ? null : new String(this.referenceDescription));
    ejbLocalRef.setReferenceJndiLink(this.referenceJndiLink == null ? null : new String(this.referenceJndiLink));
    ejbLocalRef.setReferenceEjbLink(this.referenceEjbLink == null ? null : new String(this.referenceEjbLink));
    return ejbLocalRef;
  }

  /**
   * Checks the int type first, then compares the six String fields through EqualUtils, with two
   * nulls counting as equal. There is no identity shortcut, but comparing an object with itself
   * still returns true field by field.
   */
  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    if (!(obj instanceof EJBeanLocalReference))
      return false;
    new EqualUtils();

    if (this.referenceType != ((EJBeanLocalReference)obj).getType())
      return false;
    if (!EqualUtils.equalObjects(this.referenceName, ((EJBeanLocalReference)obj).getReferenceName()))
      return false;
    if (!EqualUtils.equalObjects(this.localHomeInterfaceName, ((EJBeanLocalReference)obj).getLocalHomeInterfaceName()))
      return false;
    if (!EqualUtils.equalObjects(this.localInterfaceName, ((EJBeanLocalReference)obj).getLocalInterfaceName()))
      return false;
    if (!EqualUtils.equalObjects(this.referenceDescription, ((EJBeanLocalReference)obj).getReferenceDescription()))
      return false;
    if (!EqualUtils.equalObjects(this.referenceJndiLink, ((EJBeanLocalReference)obj).getReferenceJndiLink()))
      return false;
    if (!EqualUtils.equalObjects(this.referenceEjbLink, ((EJBeanLocalReference)obj).getReferenceEjbLink())) {
      return false;
    }
    return true;
  }

  /**
   * Combines the same seven fields that equals compares, multiplying by 29, so equal references
   * always hash the same.
   */
  public int hashCode()
  {
    int result = this.referenceName != null ? this.referenceName.hashCode() : 0;
    result = 29 * result + this.referenceType;
    result = 29 * result + (this.localHomeInterfaceName != null ? this.localHomeInterfaceName.hashCode() : 0);
    result = 29 * result + (this.localInterfaceName != null ? this.localInterfaceName.hashCode() : 0);
    result = 29 * result + (this.referenceDescription != null ? this.referenceDescription.hashCode() : 0);
    result = 29 * result + (this.referenceJndiLink != null ? this.referenceJndiLink.hashCode() : 0);
    result = 29 * result + (this.referenceEjbLink != null ? this.referenceEjbLink.hashCode() : 0);
    return result;
  }
}
