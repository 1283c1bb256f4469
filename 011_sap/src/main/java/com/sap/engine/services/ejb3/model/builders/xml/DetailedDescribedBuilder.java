/*
 * Extends the inherited description import with the optional display-name and icon children of the
 * same element. An icon is built only when a small or large icon element exists.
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

/**
 * Builder for the detailed described elements configured
 * in the ejb-jar.xml: display-name, icon
 */

public class DetailedDescribedBuilder extends BrieflyDescribedBuilder {

   DetailedDescribedBuilder(Element _xmlElement, ModelElement _parentElement) {
      super(_xmlElement, _parentElement);
   }

   DetailedDescribedBuilder(ModelElement builtElement, Element _xmlElement) {
      super(builtElement, _xmlElement);
   }
   
   DetailedDescribedBuilder(Element _xmlElement, ModelElementIdentity _parentIdentity,
         String _modelElementUniqueName, ModuleImpl _annotationModule) {
      super(_xmlElement, _parentIdentity, _modelElementUniqueName, _annotationModule);
   }

   DetailedDescribedMetadataImpl getDetailedDescribed() {
      return (DetailedDescribedMetadataImpl)getBuiltModelElement();
   }

   void importMetadataFromEJBJarXml(Element detailedDescribedElement, List warnings)
      throws ModelException {

      // The description is set first by the parent import, then display-name on the same model
      // element.
      super.importMetadataFromEJBJarXml(detailedDescribedElement, warnings);

      String displayName = XmlUtils.getTextContent(
            XmlUtils.getOptionalSingleChild(detailedDescribedElement, "display-name"));
      getDetailedDescribed().setDisplayName(displayName);

      // Either icon element is enough; with neither, no IconBuilder is made and setIcon is not
      // called.
      boolean hasIcons =
         XmlUtils.getOptionalSingleChild(detailedDescribedElement, "small-icon") != null ||
         XmlUtils.getOptionalSingleChild(detailedDescribedElement, "large-icon") != null;
      if (hasIcons) {
         // The builder gets the described element itself, not an icon child, and the described
         // model element as parent.
         IconBuilder iBuilder
            = new IconBuilder(detailedDescribedElement, getDetailedDescribed());
         // The icon builder's warnings are merged into the caller's list.
         warnings.addAll(iBuilder.process());
         IconImpl icon = iBuilder.getIcon();
         getDetailedDescribed().setIcon(icon);
      }
   }

}
