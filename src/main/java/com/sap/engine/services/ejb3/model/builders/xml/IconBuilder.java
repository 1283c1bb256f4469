/*
 * Fills an IconImpl from the small-icon and large-icon children of a detailed-described element.
 * process returns an empty warning list, because the import adds none.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.impl.DetailedDescribedMetadataImpl;
import com.sap.engine.services.ejb3.model.impl.IconImpl;
import com.sap.engine.services.ejb3.model.impl.LowLevelModelElementIdentityImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class IconBuilder extends ModelElementXMLBuilder {

  IconBuilder(Element _xmlElement, DetailedDescribedMetadataImpl _parentElement) {
    super(_xmlElement, _parentElement);
    // The icon's identity is a low-level identity under the parent's identity, using the fixed
    // name "icon".
    this.setModelElement(new IconImpl(_parentElement, new LowLevelModelElementIdentityImpl(_parentElement.getModelElementIdentity(), "icon")));
  }

  IconImpl getIcon() {
    return (IconImpl) getBuiltModelElement();
  }

  /**
   * @return List - of warnings
   */
  public List process() throws ModelException {
    List warnings = new ArrayList();
    importMetadataFromEJBJarXml(this.getXMLElement(), warnings);
    return warnings;
  }

  void importMetadataFromEJBJarXml(Element iconElement, List warnings) throws ModelException {
    String smallIcon = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(iconElement, "small-icon"));
    String largeIcon = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(iconElement, "large-icon"));

    // Both setters run even when one child is absent, so a missing size receives whatever
    // getTextContent returns for an absent element.
    this.getIcon().setSmallIcon(smallIcon);
    this.getIcon().setLargeIcon(largeIcon);
  }
}
