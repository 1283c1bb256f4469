package com.sap.engine.services.webservices.tools.uddiclient.types;

import java.io.Serializable;
import java.util.Vector;

import org.uddi4j.datatype.Description;

/**
 * Represents UDDI OverviewDoc structure. It is an Serializable object that contains
 * URL to further information and description of the service.
 */

public class OverviewDoc implements Serializable {
  /**
   * The empty string stands for an unset URL; addOldValues fills the URL only while it is still
   * empty, so null here would throw there.
   */
  private String overviewURL = "";
  /**
   * A zero-length array, never null, marks an unset description list; addOldValues and the UDDI
   * conversion read its length.
   */
  private LanguageString descriptions[] = new LanguageString[0];

  public LanguageString[] getDescriptions() {
    return descriptions;
  }

  public String getOverviewURL() {
    return overviewURL;
  }

  public void setDescriptions(LanguageString[] descriptions) {
    this.descriptions = descriptions;
  }

  public void setOverviewURL(String overviewURL) {
    this.overviewURL = overviewURL;
  }
  
  public OverviewDoc(String overviewURL, LanguageString[] descriptions) {
  	this.overviewURL = overviewURL;
  	this.descriptions = descriptions;
  }
  
  /**
   * Constructor
   */
  public OverviewDoc() {
  }
  
  /**
   * This method will add the data from the old overviewDoc
   * to the current one, filling only the fields that are still empty.
   * @param uddiData the old UDDI overviewDoc
   */
  public void addOldValues(org.uddi4j.datatype.OverviewDoc uddiData) {
  	// An empty URL counts as unset, so a URL set by the caller always wins over the old value.
  	if (this.overviewURL.length() == 0) {
  	  this.overviewURL = uddiData.getOverviewURLString();	
  	}
    
  	// Old descriptions are taken only when none are set; a non-empty array is kept whole, never
  	// merged with the old entries.
  	if (this.descriptions.length == 0) {
  	  Vector descriptionVector = uddiData.getDescriptionVector();
  	  
  	  // With no old description vector the array stays empty rather than becoming null.
  	  if (descriptionVector != null) {
  	  	descriptions = new LanguageString[descriptionVector.size()];
  	    for (int i=0; i<descriptionVector.size(); i++) {
  	      Description desc = (Description) descriptionVector.elementAt(i);
  	      descriptions[i] = new LanguageString(desc.getLang(), desc.getText());
  	    }  	    
  	  }
  	}
  }
  
  /**
   * This method will form an UDDI data structure from this object.
   * @return the UDDI overviewDoc
   */
  public org.uddi4j.datatype.OverviewDoc toUDDIOverviewDoc() {
    org.uddi4j.datatype.OverviewDoc result = new org.uddi4j.datatype.OverviewDoc();
  	result.setOverviewURL(this.overviewURL);
  	result.setDescriptionVector(LanguageString.toUDDIDescriptionVector(this.descriptions)); 
  	return result;
  }
  
  /**
   * This method will form an Serializable data structure from an UDDI overviewDoc.
   * @return the Serializable overviewDoc, empty if the UDDI overviewDoc is null
   */  
  public static OverviewDoc fromUDDIOverviewDoc(org.uddi4j.datatype.OverviewDoc uddiDoc) {
    OverviewDoc result = new OverviewDoc();
    
    // A null UDDI document gives an instance with an empty URL and no descriptions instead of
    // null, so callers need no null check.
    if (uddiDoc == null) {
      return result;
    }
    result.setDescriptions(LanguageString.fromUDDIDescriptionVector(uddiDoc.getDescriptionVector()));
    String helpString = uddiDoc.getOverviewURLString();
    result.setOverviewURL(helpString);  
    return result;
  }
}
