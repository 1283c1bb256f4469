/*
 * Serializable value that describes a remote EJB reference. It holds the reference name, a type
 * code (SESSION_TYPE 0 or ENTITY_TYPE 1), the home and remote interface names, a description, a
 * JNDI link and an EJB link. The constructor quietly maps an invalid type to SESSION_TYPE, whereas
 * setType throws for one. equals, hashCode and clone all work over the same seven fields.
 */
package com.sap.engine.services.deploy.ear.common;

import com.sap.engine.services.deploy.ear.exceptions.BaseIllegalArgumentException;

import java.io.Serializable;

public class EJBeanReference
  implements Serializable
{
  static final long serialVersionUID = 217056987728199520L;
  public static final int SESSION_TYPE = 0;
  public static final int ENTITY_TYPE = 1;
  private String referenceDescription;
  private String referenceName;
  private int referenceType;
  private String referenceJndiLink;
  private String referenceEjbLink;
  private String homeInterfaceName;
  private String remoteInterfaceName;

  public EJBeanReference()
  {
  }

  /**
   * A type outside 0 and 1 is stored as 0. For example, passing 3 gives a session reference and no
   * exception is raised.
   */
  public EJBeanReference(String name, int type, String home, String remote)
  {
    this.referenceName = name;
    if ((type == 0) || (type == 1))
      this.referenceType = type;
    else
      this.referenceType = 0;
    this.homeInterfaceName = home;
    this.remoteInterfaceName = remote;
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
   * Any value other than 0 or 1 throws BaseIllegalArgumentException and leaves the current type
   * unchanged. This is stricter than the constructor.
   */
  public void setType(int type) {
    if ((type == 0) || (type == 1))
      this.referenceType = type;
    else
      throw new BaseIllegalArgumentException("deploy_2002");
  }

  public String getHomeInterfaceName() {
    return this.homeInterfaceName;
  }

  public void setHomeInterfaceName(String home) {
    this.homeInterfaceName = home;
  }

  public String getRemoteInterfaceName() {
    return this.remoteInterfaceName;
  }

  public void setRemoteInterfaceName(String remote) {
    this.remoteInterfaceName = remote;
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
   * The name, home and remote strings are passed as the same references through the constructor.
   * The description, JNDI link and EJB link are copied into new String instances.
   */
  public Object clone()
  {
    EJBeanReference ejbRef = new EJBeanReference(this.referenceName, this.referenceType, this.homeInterfaceName, this.remoteInterfaceName);

    ejbRef.setReferenceDescription(this.referenceDescription == null ? null : new String(this.referenceDescription));
    ejbRef.setReferenceJndiLink(this.referenceJndiLink == null ? null : new String(this.referenceJndiLink));
    ejbRef.setReferenceEjbLink(this.referenceEjbLink == null ? null : new String(this.referenceEjbLink));
    return ejbRef;
  }

  /**
   * The cheap int type comparison runs first. The six String fields are then compared with
   * EqualUtils, where two nulls count as equal. A null or non-EJBeanReference argument returns
   * false.
   */
  public boolean equals(Object obj)
  {
    if (obj == null)
      return false;
    if (!(obj instanceof EJBeanReference))
      return false;
    EJBeanReference ejbRef = (EJBeanReference)obj;
    if (this.referenceType != ejbRef.getType())
      return false;
    if (!EqualUtils.equalObjects(this.referenceName, ejbRef.getReferenceName()))
      return false;
    if (!EqualUtils.equalObjects(this.homeInterfaceName, ejbRef.getHomeInterfaceName()))
      return false;
    if (!EqualUtils.equalObjects(this.remoteInterfaceName, ejbRef.getRemoteInterfaceName()))
      return false;
    if (!EqualUtils.equalObjects(this.referenceDescription, ejbRef.getReferenceDescription()))
      return false;
    if (!EqualUtils.equalObjects(this.referenceJndiLink, ejbRef.getReferenceJndiLink()))
      return false;
    if (!EqualUtils.equalObjects(this.referenceEjbLink, ejbRef.getReferenceEjbLink()))
      return false;
    return true;
  }

  /**
   * Starts from the description rather than the name, but it uses exactly the fields that equals
   * compares. The order only changes the resulting number, not the rule that equal objects get
   * equal hashes.
   */
  public int hashCode()
  {
    int result = this.referenceDescription != null ? this.referenceDescription.hashCode() : 0;
    result = 29 * result + (this.referenceName != null ? this.referenceName.hashCode() : 0);
    result = 29 * result + this.referenceType;
    result = 29 * result + (this.referenceJndiLink != null ? this.referenceJndiLink.hashCode() : 0);
    result = 29 * result + (this.referenceEjbLink != null ? this.referenceEjbLink.hashCode() : 0);
    result = 29 * result + (this.homeInterfaceName != null ? this.homeInterfaceName.hashCode() : 0);
    result = 29 * result + (this.remoteInterfaceName != null ? this.remoteInterfaceName.hashCode() : 0);
    return result;
  }
}
