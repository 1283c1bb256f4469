package com.sap.engine.services.connector.deploy.descriptor;

import com.sap.engine.lib.descriptors.connector.SecurityPermissionType;
import com.sap.engine.lib.descriptors.j2ee.XsdStringType;
import com.sap.engine.services.connector.deploy.descriptor.parser.RaXmlParser;
import com.sap.engine.services.deploy.container.DeploymentException;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds a security permission spec and its descriptions, tied to the source type they are read
 * from and written back to.
 */
public class SecurityPermissionDescriptor implements Serializable {

  static final long serialVersionUID = 660559410530024813L;

  /**
   * Use to store descriptions. There can be more than one.
   */
  private ArrayList descriptions = new ArrayList();

  /**
   * Use to store security permission.
   */
  private String secPermSpec;

  SecurityPermissionType sourceSecurityPermissionType;

  public ArrayList getDescriptions() {
    return descriptions;
  }

  public void setDescriptions(ArrayList descriptions) {
    this.descriptions = descriptions;
  }

  public String getSecurityPermissionSpec() {
    return secPermSpec;
  }

  public void setSecurityPermissionSpec(String secPermSpec) {
    this.secPermSpec = secPermSpec;
  }

  /**
   * Gives a new source type an empty spec element so a later write-back can set its value in
   * place.
   */
  public void setEmptySourceSecurityPermissionType(SecurityPermissionType sourceSecurityPermissionType) {
    this.sourceSecurityPermissionType = sourceSecurityPermissionType;
    sourceSecurityPermissionType.setSecurityPermissionSpec(new XsdStringType());
  }

  public void loadSecurityPermissionDescriptor(SecurityPermissionType sourceSecurityPermissionType) throws DeploymentException {
    this.sourceSecurityPermissionType = sourceSecurityPermissionType;
    setDescriptions(RaXmlParser.loadDescriptions(sourceSecurityPermissionType.getDescription()));
    setSecurityPermissionSpec(sourceSecurityPermissionType.getSecurityPermissionSpec().get_value());
  }

  public SecurityPermissionType loadSourceSecurityPermissionType() {
    sourceSecurityPermissionType.setDescription(RaXmlParser.loadDescriptionTypes(descriptions));
    // A null spec removes the element from the source instead of writing a null value; after that,
    // the source has no spec element to set, so a later non-null spec gets a new element.
    if (secPermSpec == null) {
      sourceSecurityPermissionType.setSecurityPermissionSpec(null);
    } else {
      if (sourceSecurityPermissionType.getSecurityPermissionSpec() == null) {
        sourceSecurityPermissionType.setSecurityPermissionSpec(new XsdStringType());
      }
      sourceSecurityPermissionType.getSecurityPermissionSpec().set_value(secPermSpec);
    }
    return sourceSecurityPermissionType;
  }

}
