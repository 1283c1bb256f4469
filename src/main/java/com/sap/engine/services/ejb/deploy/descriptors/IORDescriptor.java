/*
 * Holds the CSIv2 IOR security settings of an EJB as strings plus one boolean flag. They are
 * filled either field by field through the setters, or from an IORSecurityConfig model in one
 * pass. Each setter except the realm and flag setters accepts only a fixed set of values; any
 * other value makes it throw BaseIllegalArgumentException with its own message key and the
 * rejected value. The copying constructor sends every value through those same setters, so model
 * data gets the same checks. toString prints every string setting but not the required flag.
 */
package com.sap.engine.services.ejb.deploy.descriptors;

import com.sap.engine.services.ejb.exceptions.BaseIllegalArgumentException;
import com.sap.engine.services.ejb3.model.IORSecurityConfig;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;

import java.io.Serializable;

public class IORDescriptor implements com.sap.engine.interfaces.csiv2.IORDescriptor,Serializable {

  /**
   * Allowed values are "none", "supported" or "required"; the same set holds for confidentiality,
   * trust in client and caller propagation.
   */
  private String integrity = "supported";
  private String confidentiality = "supported";
  /**
   * Unlike the other settings, only "none" or "supported" are accepted here;
   * setEstablishTrustInTarget rejects "required".
   */
  private String establishTrustInTarget = "supported";
  private String establishTrustInClient = "supported";
  /**
   * Only "username_password" or "none" are accepted.
   */
  private String authenticationMethod = "username_password";
  private String realmName = "default";

  private String callerPropagation = "supported";
  /**
   * Set through setAuthMethodRequired from the AS context's required value; toString leaves it
   * out.
   */
  private boolean required = false;

  /**
   * Every field keeps its default until a setter changes it (the EJB deploy's XML parser sets
   * them from an ior-security-config element).
   */
  public IORDescriptor() {
  }

  /**
   * Each group is read only when the model reports it present, and each value has its own try. A
   * MissingOptionalDataException on one value therefore keeps that field's default while the other
   * values are still copied. A value that fails a setter's check is not caught here, so it leaves
   * the constructor.
   */
  public IORDescriptor(IORSecurityConfig ior) {
    if (ior.hasAsContext()) {
      try {
        setAuthenticationMethod(ior.getAsContext().getAuthMethod());
      } catch (MissingOptionalDataException e) {
      }
      try {
        setRealmName(ior.getAsContext().getRealm());
      } catch (MissingOptionalDataException e) {
      }
      try {
        setAuthMethodRequired(ior.getAsContext().isRequired());
      } catch (MissingOptionalDataException e) {
      }
    }
    if (ior.hasSasContextCallerPropagation()) {
      try {
        setCallerPropagation(ior.getSasContextCallerPropagation());
      } catch (MissingOptionalDataException e) {
      }
    }
    if (ior.hasTransportConfig()) {
      try {
        setIntegrity(ior.getTransportConfig().getIntegrity());
      } catch (MissingOptionalDataException e) {
      }
      try {
        setConfidentiality(ior.getTransportConfig().getConfidentiallity());
      } catch (MissingOptionalDataException e) {
      }
      try {
        setEstablishTrustInClient(ior.getTransportConfig().getEstablishTrustInClient());
      } catch (MissingOptionalDataException e) {
      }
      try {
        setEstablishTrustInTarget(ior.getTransportConfig().getEstablishTrustInTarget());
      } catch (MissingOptionalDataException e) {
      }
    }
  }

  public String getIntegrity() {
    return integrity;
  }

  public void setIntegrity(String val) {
    // A null value throws NullPointerException here rather than the argument exception, since
    // equals is called on it.
    if (val.equals("none") ||
        val.equals("supported") ||
        val.equals("required")) {
      integrity = val;
    } else {
      throw new BaseIllegalArgumentException("ejb_2176", new Object[] { val });
    }
  }

  public String getConfidentiality() {
    return confidentiality;
  }

  public void setConfidentiality(String val) {
    if (val.equals("none") ||
        val.equals("supported") ||
        val.equals("required")) {
      confidentiality = val;
    } else {
      throw new BaseIllegalArgumentException("ejb_2177", new Object[] { val });
    }
  }

  public String getEstablishTrustInTarget() {
    return establishTrustInTarget;
  }

  public void setEstablishTrustInTarget(String val) {
    if (val.equals("none") || val.equals("supported")) {
      establishTrustInTarget = val;
    } else {
      throw new BaseIllegalArgumentException("ejb_2178", new Object[] { val });
    }
  }

  public String getEstablishTrustInClient() {
    return establishTrustInClient;
  }

  public void setEstablishTrustInClient(String val) {
    if (val.equals("none") ||
        val.equals("supported") ||
        val.equals("required")) {
      establishTrustInClient = val;
    } else {
      throw new BaseIllegalArgumentException("ejb_2179", new Object[] { val });
    }
  }

  public String getAuthenticationMethod() {
    return authenticationMethod;
  }

  public void setAuthenticationMethod(String val) {
    if (val.equals("username_password") || val.equals("none")) {
      authenticationMethod = val;
    } else {
      throw new BaseIllegalArgumentException("ejb_2180", new Object[] { val });
    }
  }

  public String getRealmName() {
    return realmName;
  }

  public void setRealmName(String val) {
    // No check is made, so any string, null included, is stored as the realm.
    realmName = val;
  }

  public String getCallerPropagation() {
    return callerPropagation;
  }

  public void setCallerPropagation(String val) {
    if (val.equals("none") ||
        val.equals("supported") ||
        val.equals("required")) {
      callerPropagation = val;
    } else {
      throw new BaseIllegalArgumentException("ejb_2181", new Object[] { val });
    }
  }

  public boolean isAuthMethodRequired() {
    return required;
  }

  public void setAuthMethodRequired(boolean val) {
    required = val;
  }

  public String toString() {
    String s = "";
    s += "\n integrity " + this.integrity;
    s += "\n confidentiality " + this.confidentiality;
    s += "\n establishTrustInTarget " + this.establishTrustInTarget;
    s += "\n establishTrustInClient " + this.establishTrustInClient;
    s += "\n callerPropagation " + this.callerPropagation;
    s += "\n realm " + this.realmName;
    s += "\n authenticationMethod " + this.authenticationMethod + "\n";
    return s;
  }

}
