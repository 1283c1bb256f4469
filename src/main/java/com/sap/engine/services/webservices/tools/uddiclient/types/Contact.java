package com.sap.engine.services.webservices.tools.uddiclient.types;

import java.io.Serializable;
import java.util.Vector;

import org.uddi4j.datatype.business.Email;
import org.uddi4j.datatype.business.Phone;

/**
 * This class represents UDDI contact of a business entity. It is a Serializable object that
 * contains the person's name and use type, descriptions, phone and fax numbers and e-mails.
 */

public class Contact implements Serializable {
  /**
   * The strings start empty, not null, because the contact page puts them into a table as they
   * stand. An empty use type is sent without the useType attribute.
   */
  private String useType = "";
  private String name = "";
  private LanguageString descriptions[] = new LanguageString[0];
  /**
   * Each row is {use type, number}; a fax number is a phone with the "fax" use type.
   */
  private String phoneFaxNumbers[][] = new String[0][];
  /**
   * Each row is {use type, e-mail address}.
   */
  private String emails[][] = new String[0][];

  /**
   * Constructor
   */
  public Contact() {
  }

  public String getUseType() {
    return useType;
  }

  public void setUseType(String useType) {
    this.useType = useType;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public LanguageString[] getDescriptions() {
    return descriptions;
  }

  public void setDescriptions(LanguageString[] descriptions) {
    this.descriptions = descriptions;
  }

  public String[][] getPhoneFaxNumbers() {
    return phoneFaxNumbers;
  }

  public void setPhoneFaxNumbers(String[][] phoneFaxNumbers) {
    this.phoneFaxNumbers = phoneFaxNumbers;
  }

  public String[][] getEmails() {
    return emails;
  }

  public void setEmails(String[][] emails) {
    this.emails = emails;
  }

  /**
   * Forms an UDDI contact from this object. Addresses are not edited by the client, so none are
   * sent.
   * @return the UDDI contact
   */
  public org.uddi4j.datatype.business.Contact toUDDIContact() {
    org.uddi4j.datatype.business.Contact result = new org.uddi4j.datatype.business.Contact(name);
    if (useType != null && useType.length() > 0) {
      result.setUseType(useType);
    }
    result.setDescriptionVector(LanguageString.toUDDIDescriptionVector(descriptions));
    Vector phones = new Vector(phoneFaxNumbers.length);
    for (int i = 0; i < phoneFaxNumbers.length; i++) {
      Phone phone = new Phone(phoneFaxNumbers[i][1]);
      if (phoneFaxNumbers[i][0] != null && phoneFaxNumbers[i][0].length() > 0) {
        phone.setUseType(phoneFaxNumbers[i][0]);
      }
      phones.addElement(phone);
    }
    result.setPhoneVector(phones);
    Vector mails = new Vector(emails.length);
    for (int i = 0; i < emails.length; i++) {
      Email email = new Email(emails[i][1]);
      if (emails[i][0] != null && emails[i][0].length() > 0) {
        email.setUseType(emails[i][0]);
      }
      mails.addElement(email);
    }
    result.setEmailVector(mails);
    return result;
  }

  /**
   * Forms a Contact from an UDDI contact; use types the registry left out are read as empty
   * strings.
   * @param uddiContact the UDDI contact
   * @return the Contact
   */
  public static Contact fromUDDIContact(org.uddi4j.datatype.business.Contact uddiContact) {
    Contact result = new Contact();
    result.setUseType(emptyIfNull(uddiContact.getUseType()));
    result.setName(emptyIfNull(uddiContact.getPersonNameString()));
    result.setDescriptions(LanguageString.fromUDDIDescriptionVector(uddiContact.getDescriptionVector()));
    Vector phones = uddiContact.getPhoneVector();
    if (phones != null) {
      String[][] numbers = new String[phones.size()][];
      for (int i = 0; i < numbers.length; i++) {
        Phone phone = (Phone) phones.elementAt(i);
        numbers[i] = new String[] {emptyIfNull(phone.getUseType()), phone.getText()};
      }
      result.setPhoneFaxNumbers(numbers);
    }
    Vector mails = uddiContact.getEmailVector();
    if (mails != null) {
      String[][] addresses = new String[mails.size()][];
      for (int i = 0; i < addresses.length; i++) {
        Email email = (Email) mails.elementAt(i);
        addresses[i] = new String[] {emptyIfNull(email.getUseType()), email.getText()};
      }
      result.setEmails(addresses);
    }
    return result;
  }

  private static String emptyIfNull(String value) {
    return value == null ? "" : value;
  }
}
