package com.sap.engine.services.webservices.tools.uddiclient.types;

import java.io.Serializable;
import java.util.Vector;

import org.uddi4j.datatype.binding.AccessPoint;
import org.uddi4j.datatype.binding.BindingTemplates;
import org.uddi4j.datatype.binding.TModelInstanceDetails;
import org.uddi4j.datatype.binding.TModelInstanceInfo;

/**
 * This class represents UDDI binding template of a service. It is a Serializable object that
 * contains the access point (address and its URL type), descriptions and the tModel instance
 * infos of the binding.
 */

public class BindingTemplate implements Serializable {
  private String key;
  /**
   * The URL type of the access point, one of http, https, ftp, mailto, fax, phone and other as
   * the template page offers them; a new template starts with http.
   */
  private String addressPointType = "http";
  /**
   * Starts empty, not null; the template page trims it to check that an address was entered.
   */
  private String addressPoint = "";
  private LanguageString descriptions[] = new LanguageString[0];
  private InstanceInfo instanceInfos[] = new InstanceInfo[0];

  /**
   * Constructor
   */
  public BindingTemplate() {
  }

  public String getKey() {
    return key;
  }

  public String getAddressPointType() {
    return addressPointType;
  }

  public void setAddressPointType(String addressPointType) {
    this.addressPointType = addressPointType;
  }

  public String getAddressPoint() {
    return addressPoint;
  }

  public void setAddressPoint(String addressPoint) {
    this.addressPoint = addressPoint;
  }

  public LanguageString[] getDescriptions() {
    return descriptions;
  }

  public void setDescriptions(LanguageString[] descriptions) {
    this.descriptions = descriptions;
  }

  public InstanceInfo[] getInstanceInfos() {
    return instanceInfos;
  }

  public void setInstanceInfos(InstanceInfo[] instanceInfos) {
    this.instanceInfos = instanceInfos;
  }

  /**
   * Forms an UDDI binding template from this object.
   * @return the UDDI binding template
   */
  public org.uddi4j.datatype.binding.BindingTemplate toUDDIBindingTemplate() {
    org.uddi4j.datatype.binding.BindingTemplate result = new org.uddi4j.datatype.binding.BindingTemplate();
    // A null key is sent as an empty string; an empty binding key is what marks a new binding
    // template to be registered.
    if (key != null) {
      result.setBindingKey(key);
    } else {
      result.setBindingKey("");
    }
    result.setAccessPoint(new AccessPoint(addressPoint, addressPointType));
    result.setDescriptionVector(LanguageString.toUDDIDescriptionVector(descriptions));
    // The tModel instance details are required in a binding template, so they are sent even
    // when empty.
    Vector infoVector = new Vector(instanceInfos.length);
    for (int i = 0; i < instanceInfos.length; i++) {
      infoVector.addElement(instanceInfos[i].toUDDIInstanceInfo());
    }
    TModelInstanceDetails details = new TModelInstanceDetails();
    details.setTModelInstanceInfoVector(infoVector);
    result.setTModelInstanceDetails(details);
    return result;
  }

  /**
   * Forms a BindingTemplate from an UDDI binding template. A template that redirects to another
   * one has no access point and keeps the default type and an empty address.
   * @param uddiTemplate the UDDI binding template
   * @return the BindingTemplate
   */
  public static BindingTemplate fromUDDIBindingTemplate(org.uddi4j.datatype.binding.BindingTemplate uddiTemplate) {
    BindingTemplate result = new BindingTemplate();
    result.key = uddiTemplate.getBindingKey();
    AccessPoint accessPoint = uddiTemplate.getAccessPoint();
    if (accessPoint != null) {
      result.setAddressPointType(accessPoint.getURLType());
      result.setAddressPoint(accessPoint.getText());
    }
    result.setDescriptions(LanguageString.fromUDDIDescriptionVector(uddiTemplate.getDescriptionVector()));
    TModelInstanceDetails details = uddiTemplate.getTModelInstanceDetails();
    if (details != null && details.getTModelInstanceInfoVector() != null) {
      Vector infoVector = details.getTModelInstanceInfoVector();
      InstanceInfo[] infos = new InstanceInfo[infoVector.size()];
      for (int i = 0; i < infos.length; i++) {
        infos[i] = InstanceInfo.fromUDDIInstanceInfo((TModelInstanceInfo) infoVector.elementAt(i));
      }
      result.setInstanceInfos(infos);
    }
    return result;
  }

  /**
   * Forms the UDDI binding templates, in the order of the array.
   * @param templates the binding templates
   * @return the UDDI binding templates
   */
  public static BindingTemplates toUDDIBindingTemplates(BindingTemplate[] templates) {
    BindingTemplates result = new BindingTemplates();
    Vector vector = new Vector(templates.length);
    for (int i = 0; i < templates.length; i++) {
      vector.addElement(templates[i].toUDDIBindingTemplate());
    }
    result.setBindingTemplateVector(vector);
    return result;
  }

  /**
   * Forms the BindingTemplates of the UDDI binding templates.
   * @param uddiTemplates the UDDI binding templates
   * @return the binding templates, an empty array if the UDDI ones are null
   */
  public static BindingTemplate[] fromUDDIBindingTemplates(BindingTemplates uddiTemplates) {
    if (uddiTemplates == null || uddiTemplates.getBindingTemplateVector() == null) {
      return new BindingTemplate[0];
    }
    Vector vector = uddiTemplates.getBindingTemplateVector();
    BindingTemplate[] result = new BindingTemplate[vector.size()];
    for (int i = 0; i < result.length; i++) {
      result[i] = fromUDDIBindingTemplate((org.uddi4j.datatype.binding.BindingTemplate) vector.elementAt(i));
    }
    return result;
  }
}
