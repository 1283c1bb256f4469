/*
 * TModel is a serializable copy of a UDDI tModel (name, descriptions, identifiers, categories,
 * overview document and key) that converts to and from the uddi4j tModel. fromUDDITModel builds
 * one from a library tModel, toUDDITModel builds the library form back, and addOldValues merges an
 * existing library tModel into this one, filling only the fields that are still empty. The
 * overview document is handed to OverviewDoc, which follows the same merge and conversion pattern.
 * Fields start as non-null empty values, so the length checks work on a fresh instance.
 */
package com.sap.engine.services.webservices.tools.uddiclient.types;

import java.io.Serializable;
import java.util.Vector;

import org.uddi4j.datatype.Description;
import org.uddi4j.datatype.Name;

/**
 * This class represents tModel. It is Serializable object that contains
 * data about tModel.
 */

public class TModel implements Serializable {
  /**
   * Empty text marks the name as unset for addOldValues, even though the language is already "en".
   */
  private LanguageString name = new LanguageString("en", "");
  private LanguageString descriptions[] = new LanguageString[0];
  private KeyedReference identifiers[] = new KeyedReference[0];
  private KeyedReference categories[] = new KeyedReference[0];
  private OverviewDoc overviewDoc = new OverviewDoc();
  /**
   * Stays null until set; toUDDITModel sends an empty string in its place.
   */
  private String key;

  /**
   * No conversion or merge reads wsdID; only its getter and setter touch it.
   */
  private String wsdID;

  public LanguageString[] getDescriptions() {
    return descriptions;
  }

  public LanguageString getName() {
    return name;
  }

  public void setDescriptions(LanguageString[] descriptions) {
    this.descriptions = descriptions;
  }

  public void setName(LanguageString name) {
    this.name = name;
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

  public OverviewDoc getOverviewDoc() {
    return overviewDoc;
  }

  public void setOverviewDoc(OverviewDoc overviewDoc) {
    this.overviewDoc = overviewDoc;
  }

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key;
  }

  /**
   * This method will add the data from the old tModel
   * to the current one, filling only the fields that are still empty.
   * @param uddiData the old UDDI tModel
   */
  public void addOldValues(org.uddi4j.datatype.tmodel.TModel uddiData) {
    // The existing LanguageString is changed in place, so a reference obtained earlier from
    // getName sees the merged language and text.
    if (this.name.getData().length() == 0) {
      Name uddiName = uddiData.getName();
      this.name.setLanguage(uddiName.getLang());
      this.name.setData(uddiName.getText());
    }

    // For example, an empty local array and a library vector of two Description entries give two
    // LanguageStrings in the same order. A null vector leaves the array empty.
    if (this.descriptions.length == 0) {
      Vector descriptionVector = uddiData.getDescriptionVector();

      if (descriptionVector != null) {
        descriptions = new LanguageString[descriptionVector.size()];
        for (int i=0; i<descriptionVector.size(); i++) {
          Description desc = (Description) descriptionVector.elementAt(i);
          descriptions[i] = new LanguageString(desc.getLang(), desc.getText());
        }
      }
    }

    // The bag is checked for null before its vector is read, so a tModel without identifiers
    // leaves the array empty.
    if (this.identifiers.length == 0 && uddiData.getIdentifierBag() != null) {
      Vector references = uddiData.getIdentifierBag().getKeyedReferenceVector();

      if (references != null) {
        identifiers = new KeyedReference[references.size()];
        for (int i=0; i<references.size(); i++) {
          org.uddi4j.util.KeyedReference ref = (org.uddi4j.util.KeyedReference) references.elementAt(i);
          identifiers[i] = new KeyedReference(ref.getTModelKey(), ref.getKeyName(), ref.getKeyValue());
        }
      }
    }

    if (this.categories.length == 0 && uddiData.getCategoryBag() != null) {
      Vector references = uddiData.getCategoryBag().getKeyedReferenceVector();

      if (references != null) {
        this.categories = new KeyedReference[references.size()];
        for (int i=0; i<references.size(); i++) {
          org.uddi4j.util.KeyedReference ref = (org.uddi4j.util.KeyedReference) references.elementAt(i);
          categories[i] = new KeyedReference(ref.getTModelKey(), ref.getKeyName(), ref.getKeyValue());
        }
      }
    }

    // The overview document uses the same fill-if-empty rule: an empty URL string and an empty
    // description array count as unset.
    this.overviewDoc.addOldValues(uddiData.getOverviewDoc());
  }

  /**
   * Converts data from this to UDDI tModel
   * @return UDDI tModel
   */
  public org.uddi4j.datatype.tmodel.TModel toUDDITModel() {
    org.uddi4j.datatype.tmodel.TModel result = new org.uddi4j.datatype.tmodel.TModel();
    // A new tModel without a key is sent with an empty key rather than none.
    if (key != null) {
      result.setTModelKey(key);
    } else {
      result.setTModelKey("");
    }
    // Only the name text is passed on; its language is not copied.
    result.setName(name.getData());
    result.setDescriptionVector(LanguageString.toUDDIDescriptionVector(this.descriptions));

    // Empty arrays leave the identifier and category bags unset instead of setting empty bags.
    if (identifiers.length > 0) {
      result.setIdentifierBag(KeyedReference.toUDDIIdentifierBag(this.identifiers));
    }

    if (categories.length > 0) {
      result.setCategoryBag(KeyedReference.toUDDICategoryBag(this.categories));
    }

    result.setOverviewDoc(overviewDoc.toUDDIOverviewDoc());

    return result;
  }

  /**
   * Transforms UDDI tModel to TModel.
   *
   * @param uddiTModel UDDI tModel
   * @return TModel constructed from the UDDI tModel
   */
  public static TModel fromUDDITModel(org.uddi4j.datatype.tmodel.TModel uddiTModel) {
    TModel result = new TModel();
    result.setKey(uddiTModel.getTModelKey());
    result.setName(LanguageString.fromUDDIName(uddiTModel.getName()));
    result.setDescriptions(LanguageString.fromUDDIDescriptionVector(uddiTModel.getDescriptionVector()));
    result.setIdentifiers(KeyedReference.fromUDDIIdentifierBag(uddiTModel.getIdentifierBag()));
    result.setCategories(KeyedReference.fromUDDICategoryBag(uddiTModel.getCategoryBag()));
    // A tModel without an overview document still yields a non-null, empty OverviewDoc here.
    result.setOverviewDoc(OverviewDoc.fromUDDIOverviewDoc(uddiTModel.getOverviewDoc()));
    return result;
  }

  public String getWsdID(){
    return wsdID;
  }

  public void setWsdID(String wsdID){
    this.wsdID=wsdID;
  }

}
