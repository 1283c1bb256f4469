package com.sap.engine.services.webservices.tools.uddiclient.types;

import java.io.Serializable;
import java.util.Vector;

import org.uddi4j.datatype.service.BusinessService;
import org.uddi4j.datatype.service.BusinessServices;

/**
 * This class represents UDDI service. It is an serializable object
 * that contains names, descriptions, category info and so on related
 * to the service
 */

public class Service implements Serializable {
  /**
   * The arrays start empty, never null, because toUDDIService reads their lengths and a null array
   * would throw there.
   */
  private LanguageString names[] = new LanguageString[0];
  private LanguageString descriptions[] = new LanguageString[0];
  private KeyedReference categories[] = new KeyedReference[0];
  private BindingTemplate bindingTemplates[] = new BindingTemplate[0];
  private String key;
  private String businessKey;
  /**
   * Starts as an empty Vector; the setter can replace it, and the getter hands out the live list.
   */
  private Vector availableEntities = new Vector();

  /**
   * These three fields are set only through setWSIdentifier and are never copied to or from the
   * UDDI structure.
   */
  private String engineServiceName;
  private String engineApplicationName;
  private String engineJarName;

  /**
   * Constructor
   */
  public Service() {
  }

  public LanguageString[] getNames() {
    return names;
  }

  public void setNames(LanguageString[] names) {
    this.names = names;
  }

  public KeyedReference[] getCategories() {
    return categories;
  }

  public LanguageString[] getDescriptions() {
    return descriptions;
  }

  public void setCategories(KeyedReference[] categories) {
    this.categories = categories;
  }

  public void setDescriptions(LanguageString[] descriptions) {
    this.descriptions = descriptions;
  }

  public BindingTemplate[] getBindingTemplates() {
    return bindingTemplates;
  }

  public void setBindingTemplates(BindingTemplate[] bindingTemplates) {
    this.bindingTemplates = bindingTemplates;
  }

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public Vector getAvailableEntities() {
    return availableEntities;
  }

  public void setAvailableEntities(Vector availableEntities) {
    this.availableEntities = availableEntities;
  }

  /**
   * Returns UDDI service
   * @return the UDDI service built from this object
   */
  public BusinessService toUDDIService() {
    BusinessService result = new BusinessService();
    // A null key is sent as an empty string; an empty service key is what marks a new service to
    // be registered.
    if (key != null) {
      result.setServiceKey(key);
    } else {
      result.setServiceKey("");
    }
    // A null business key is left unset rather than turned into an empty string.
    if (businessKey != null) {
      result.setBusinessKey(businessKey);
    }
    result.setNameVector(LanguageString.toUDDINameVector(this.names));
    result.setDescriptionVector(LanguageString.toUDDIDescriptionVector(this.descriptions));
    // Empty categories and binding templates leave the bag and templates unset on the result
    // instead of sending empty ones.
    if (categories.length > 0) {
      result.setCategoryBag(KeyedReference.toUDDICategoryBag(this.categories));
    }
    if (bindingTemplates.length > 0) {
      result.setBindingTemplates(BindingTemplate.toUDDIBindingTemplates(this.bindingTemplates));
    }
    return result;
  }

  public String getBusinessKey() {
    return businessKey;
  }

  public void setBusinessKey(String businessKey) {
    this.businessKey = businessKey;
  }

  /**
   * Transforms UDDI service to Serializable service.
   *
   * @param uddiService   UDDI service
   * @return Serializable service constructed from the uddi service
   */
  public static Service fromUDDIService(BusinessService uddiService) {
    // The engine identifier and available entities are not part of the UDDI data, so they keep
    // their defaults in the result.
    Service result = new Service();
    result.setBusinessKey(uddiService.getBusinessKey());
    result.setKey(uddiService.getServiceKey());
    result.setNames(LanguageString.fromUDDINameVector(uddiService.getNameVector()));
    result.setDescriptions(LanguageString.fromUDDIDescriptionVector(uddiService.getDescriptionVector()));
    result.setCategories(KeyedReference.fromUDDICategoryBag(uddiService.getCategoryBag()));
    result.setBindingTemplates(BindingTemplate.fromUDDIBindingTemplates(uddiService.getBindingTemplates()));
    return result;
  }

  /**
   * Sets the web service identifier. The needed data which can identify the web service are
   * the service name, the application name and the jar name.
   *
   * @param service_name      web service name
   * @param application_name  application name (i.e. the application which exports this service)
   * @param jar_name          the jar name in which this service is instrumented (relative to the application name)
   */
  public void setWSIdentifier(String service_name, String application_name, String jar_name) {
    this.engineServiceName=service_name;
    this.engineApplicationName=application_name;
    this.engineJarName=jar_name;
  }


  /**
   * @return the application name of the web service identifier
   */

  public String getEngineApplicationName(){
    return this.engineApplicationName;
  }

  /**
   * @return the jar name of the web service identifier
   */
  public String getEngineJarName(){
    return this.engineJarName;
  }

  /**
   * @return the service name of the web service identifier
   */
  public String getEngineServiceName(){
    return this.engineServiceName;
  }

  /**
   * Transforms the UDDI result in Services object.
   *
   * @param businessServices the UDDI result
   * @return array of the Serializable services, empty if the UDDI result is null
   */
  public static Service[] fromUDDIServices(BusinessServices businessServices) {
    // A null result gives an empty array, not null, so callers can loop over it directly.
    if (businessServices == null) {
      return new Service[0];
    }
    Vector vector = businessServices.getBusinessServiceVector();
    // The result keeps the UDDI order: element i of the vector becomes element i of the array.
    Service[] result = new Service[vector.size()];
    for (int i=0; i<result.length; i++) {
      BusinessService service = (BusinessService) vector.elementAt(i);
      result[i] = fromUDDIService(service);
    }
    return result;
  }

}
