package com.sap.engine.services.webservices.tools.uddiclient.types;

import java.io.Serializable;
import java.util.Vector;

import org.uddi4j.datatype.business.Contacts;
import org.uddi4j.datatype.service.BusinessServices;
import org.uddi4j.response.BusinessInfo;

/**
 * This class represents UDDI business entity. It is a Serializable object that contains
 * names, descriptions, contacts, identifiers, categories and services of the business.
 */

public class BusinessEntity implements Serializable {
  private String key;
  /**
   * The arrays start empty, never null; an entity without names is refused on submit, and the
   * UDDI conversion reads their lengths.
   */
  private LanguageString names[] = new LanguageString[0];
  private LanguageString descriptions[] = new LanguageString[0];
  private Contact contacts[] = new Contact[0];
  private KeyedReference identifiers[] = new KeyedReference[0];
  private KeyedReference categories[] = new KeyedReference[0];
  /**
   * Filled only from the registry's business detail; the client does not edit services here but
   * sends them back with the entity, so publishing an edited entity keeps its services.
   */
  private Service services[] = new Service[0];

  /**
   * Constructor
   */
  public BusinessEntity() {
  }

  public String getKey() {
    return key;
  }

  public LanguageString[] getNames() {
    return names;
  }

  public void setNames(LanguageString[] names) {
    this.names = names;
  }

  public LanguageString[] getDescriptions() {
    return descriptions;
  }

  public void setDescriptions(LanguageString[] descriptions) {
    this.descriptions = descriptions;
  }

  public Contact[] getContacts() {
    return contacts;
  }

  public void setContacts(Contact[] contacts) {
    this.contacts = contacts;
  }

  public KeyedReference[] getIdentifiers() {
    return identifiers;
  }

  public void setIdentifiers(KeyedReference[] identifiers) {
    this.identifiers = identifiers;
  }

  public KeyedReference[] getCategories() {
    return categories;
  }

  public void setCategories(KeyedReference[] categories) {
    this.categories = categories;
  }

  public Service[] getServices() {
    return services;
  }

  /**
   * One line per contact for the contacts table: the person's name, followed by the use type in
   * brackets when there is one.
   * @return the lines, in the order of the contacts
   */
  public String[] getContactsAsStrings() {
    String[] result = new String[contacts.length];
    for (int i = 0; i < contacts.length; i++) {
      String useType = contacts[i].getUseType();
      if (useType != null && useType.length() > 0) {
        result[i] = contacts[i].getName() + " (" + useType + ")";
      } else {
        result[i] = contacts[i].getName();
      }
    }
    return result;
  }

  /**
   * One line per service for the services table: the first name of the service, or its key
   * when it has no name.
   * @return the lines, in the order of the services
   */
  public String[] getServicesAsStrings() {
    String[] result = new String[services.length];
    for (int i = 0; i < services.length; i++) {
      LanguageString[] serviceNames = services[i].getNames();
      if (serviceNames.length > 0) {
        result[i] = serviceNames[0].getData();
      } else {
        result[i] = services[i].getKey();
      }
    }
    return result;
  }

  /**
   * Forms an UDDI business entity from this object.
   * @return the UDDI business entity
   */
  public org.uddi4j.datatype.business.BusinessEntity toUDDIBusinessEntity() {
    org.uddi4j.datatype.business.BusinessEntity result = new org.uddi4j.datatype.business.BusinessEntity();
    // A null key is sent as an empty string; an empty business key is what marks a new entity to
    // be registered.
    if (key != null) {
      result.setBusinessKey(key);
    } else {
      result.setBusinessKey("");
    }
    result.setNameVector(LanguageString.toUDDINameVector(names));
    result.setDescriptionVector(LanguageString.toUDDIDescriptionVector(descriptions));
    // Empty arrays leave their element unset instead of sending an empty one.
    if (contacts.length > 0) {
      Contacts uddiContacts = new Contacts();
      for (int i = 0; i < contacts.length; i++) {
        uddiContacts.add(contacts[i].toUDDIContact());
      }
      result.setContacts(uddiContacts);
    }
    if (identifiers.length > 0) {
      result.setIdentifierBag(KeyedReference.toUDDIIdentifierBag(identifiers));
    }
    if (categories.length > 0) {
      result.setCategoryBag(KeyedReference.toUDDICategoryBag(categories));
    }
    if (services.length > 0) {
      BusinessServices uddiServices = new BusinessServices();
      Vector serviceVector = new Vector(services.length);
      for (int i = 0; i < services.length; i++) {
        serviceVector.addElement(services[i].toUDDIService());
      }
      uddiServices.setBusinessServiceVector(serviceVector);
      result.setBusinessServices(uddiServices);
    }
    return result;
  }

  /**
   * Forms a BusinessEntity from an UDDI business entity.
   * @param uddiEntity the UDDI business entity
   * @return the BusinessEntity
   */
  public static BusinessEntity fromUDDIBusinessEntity(org.uddi4j.datatype.business.BusinessEntity uddiEntity) {
    BusinessEntity result = new BusinessEntity();
    result.key = uddiEntity.getBusinessKey();
    result.setNames(LanguageString.fromUDDINameVector(uddiEntity.getNameVector()));
    result.setDescriptions(LanguageString.fromUDDIDescriptionVector(uddiEntity.getDescriptionVector()));
    Contacts uddiContacts = uddiEntity.getContacts();
    if (uddiContacts != null && uddiContacts.getContactVector() != null) {
      Vector contactVector = uddiContacts.getContactVector();
      Contact[] contacts = new Contact[contactVector.size()];
      for (int i = 0; i < contacts.length; i++) {
        contacts[i] = Contact.fromUDDIContact((org.uddi4j.datatype.business.Contact) contactVector.elementAt(i));
      }
      result.setContacts(contacts);
    }
    result.setIdentifiers(KeyedReference.fromUDDIIdentifierBag(uddiEntity.getIdentifierBag()));
    result.setCategories(KeyedReference.fromUDDICategoryBag(uddiEntity.getCategoryBag()));
    result.services = Service.fromUDDIServices(uddiEntity.getBusinessServices());
    return result;
  }

  /**
   * Forms a BusinessEntity from the short UDDI business info of a list: its key, names and
   * descriptions.
   * @param info the UDDI business info
   * @return the BusinessEntity
   */
  public static BusinessEntity fromUDDIBusinessInfo(BusinessInfo info) {
    BusinessEntity result = new BusinessEntity();
    result.key = info.getBusinessKey();
    result.setNames(LanguageString.fromUDDINameVector(info.getNameVector()));
    result.setDescriptions(LanguageString.fromUDDIDescriptionVector(info.getDescriptionVector()));
    return result;
  }
}
