/*
 * Fills a detailed-described model element from an ejb-jar.xml element. It first runs the
 * superclass import, then reads the optional display name. When a small or large icon child
 * exists, it hands the same element to IconBuilder and attaches the icon that results. Warnings
 * from the icon build are appended to the caller's list.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.ModelElementIdentity;
import com.sap.engine.services.ejb3.model.impl.DetailedDescribedMetadataImpl;
import com.sap.engine.services.ejb3.model.impl.IconImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ModuleImpl;

import java.util.List;

import org.w3c.dom.Element;

public class DetailedDescribedBuilder extends BrieflyDescribedBuilder {
  DetailedDescribedBuilder(Element _xmlElement, ModelElement _parentElement) {
    super(_xmlElement, _parentElement);
  }

  DetailedDescribedBuilder(ModelElement builtElement, Element _xmlElement) {
    super(builtElement, _xmlElement);
  }

  DetailedDescribedBuilder(Element _xmlElement, ModelElementIdentity _parentIdentity, String _modelElementUniqueName, ModuleImpl _annotationModule) {
    super(_xmlElement, _parentIdentity, _modelElementUniqueName, _annotationModule);
  }

  /**
   * Casts the built element, so every constructor path must have registered a
   * DetailedDescribedMetadataImpl; otherwise this throws ClassCastException.
   */
  DetailedDescribedMetadataImpl getDetailedDescribed() {
    return (DetailedDescribedMetadataImpl) getBuiltModelElement();
  }

  protected void importMetadataFromEJBJarXml(Element detailedDescribedElement, List warnings) throws ModelException {
    // The superclass import runs first, so the inherited metadata is in place before the display
    // name and icon are added.
    super.importMetadataFromEJBJarXml(detailedDescribedElement, warnings);

    String displayName = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(detailedDescribedElement, "display-name"));
    this.getDetailedDescribed().setDisplayName(displayName);

    // The icon children sit directly in this element, so IconBuilder gets this same element rather
    // than a nested one. With neither child present, no icon is set at all.
    boolean hasIcons = XmlUtils.getOptionalSingleChild(detailedDescribedElement, "small-icon") != null || XmlUtils.getOptionalSingleChild(detailedDescribedElement, "large-icon") != null;
    if (hasIcons) {
      IconBuilder iBuilder = new IconBuilder(detailedDescribedElement, this.getDetailedDescribed());
      warnings.addAll(iBuilder.process());
      IconImpl icon = iBuilder.getIcon();
      getDetailedDescribed().setIcon(icon);
    }
  }
}
