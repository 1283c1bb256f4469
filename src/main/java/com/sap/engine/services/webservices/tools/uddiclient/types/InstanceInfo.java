package com.sap.engine.services.webservices.tools.uddiclient.types;

import java.io.Serializable;

import org.uddi4j.datatype.binding.InstanceDetails;
import org.uddi4j.datatype.binding.InstanceParms;
import org.uddi4j.datatype.binding.TModelInstanceInfo;

/**
 * This class represents UDDI tModelInstanceInfo of a binding template: the key of the tModel
 * the binding is compatible with, its descriptions, and the instance details (their
 * descriptions, overview document and parameters). It is a Serializable object.
 */

public class InstanceInfo implements Serializable {
  /**
   * The strings start empty, not null, because the instance page shows them in fields as they
   * stand.
   */
  private String tModelKey = "";
  private LanguageString descriptions[] = new LanguageString[0];
  private LanguageString detailsDescriptions[] = new LanguageString[0];
  private OverviewDoc overviewDoc = new OverviewDoc();
  private String parameters = "";

  /**
   * Constructor
   */
  public InstanceInfo() {
  }

  public String getTModelKey() {
    return tModelKey;
  }

  public void setTModelKey(String tModelKey) {
    this.tModelKey = tModelKey;
  }

  public LanguageString[] getDescriptions() {
    return descriptions;
  }

  public void setDescriptions(LanguageString[] descriptions) {
    this.descriptions = descriptions;
  }

  public LanguageString[] getDetailsDescriptions() {
    return detailsDescriptions;
  }

  public void setDetailsDescriptions(LanguageString[] detailsDescriptions) {
    this.detailsDescriptions = detailsDescriptions;
  }

  public OverviewDoc getOverviewDoc() {
    return overviewDoc;
  }

  public void setOverviewDoc(OverviewDoc overviewDoc) {
    this.overviewDoc = overviewDoc;
  }

  public String getParameters() {
    return parameters;
  }

  public void setParameters(String parameters) {
    this.parameters = parameters;
  }

  /**
   * Forms an UDDI tModelInstanceInfo from this object. The instance details are sent only when
   * one of them is set, and within them the overview document only when it has an URL or a
   * description, and the parameters only when they are not empty.
   * @return the UDDI tModelInstanceInfo
   */
  public TModelInstanceInfo toUDDIInstanceInfo() {
    TModelInstanceInfo result = new TModelInstanceInfo(tModelKey);
    result.setDescriptionVector(LanguageString.toUDDIDescriptionVector(descriptions));
    boolean hasOverviewDoc = (overviewDoc.getOverviewURL() != null && overviewDoc.getOverviewURL().length() > 0)
      || overviewDoc.getDescriptions().length > 0;
    boolean hasParameters = parameters != null && parameters.length() > 0;
    if (detailsDescriptions.length > 0 || hasOverviewDoc || hasParameters) {
      InstanceDetails details = new InstanceDetails();
      details.setDescriptionVector(LanguageString.toUDDIDescriptionVector(detailsDescriptions));
      if (hasOverviewDoc) {
        details.setOverviewDoc(overviewDoc.toUDDIOverviewDoc());
      }
      if (hasParameters) {
        details.setInstanceParms(new InstanceParms(parameters));
      }
      result.setInstanceDetails(details);
    }
    return result;
  }

  /**
   * Forms an InstanceInfo from an UDDI tModelInstanceInfo; missing instance details leave the
   * details empty.
   * @param uddiInfo the UDDI tModelInstanceInfo
   * @return the InstanceInfo
   */
  public static InstanceInfo fromUDDIInstanceInfo(TModelInstanceInfo uddiInfo) {
    InstanceInfo result = new InstanceInfo();
    result.setTModelKey(uddiInfo.getTModelKey());
    result.setDescriptions(LanguageString.fromUDDIDescriptionVector(uddiInfo.getDescriptionVector()));
    InstanceDetails details = uddiInfo.getInstanceDetails();
    if (details != null) {
      result.setDetailsDescriptions(LanguageString.fromUDDIDescriptionVector(details.getDescriptionVector()));
      result.setOverviewDoc(OverviewDoc.fromUDDIOverviewDoc(details.getOverviewDoc()));
      if (details.getInstanceParms() != null) {
        result.setParameters(details.getInstanceParms().getText());
      }
    }
    return result;
  }
}
