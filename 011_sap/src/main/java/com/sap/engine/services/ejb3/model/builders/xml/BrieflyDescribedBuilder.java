package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.ModelElementIdentity;
import com.sap.engine.services.ejb3.model.impl.BrieflyDescribedMetadataImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ModuleImpl;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Builder used for building of the model, 
 * contained in ejb deployment descriptor 
 * ejb-jar.xml.
 * 
 * Template method design pattern is used
 * parent class determines the building algorithm
 * inheritors implement concrete methods for building of the 
 * inherited model entities.   
 * 
 * Each class is responsible for the creation and configuration of the
 * model classes which it creates.
 * 
 * This class is responsible for building 
 * the briefly described elements configured
 * in the ejb-jar.xml: description
 */

public class BrieflyDescribedBuilder extends ModelElementXMLBuilder {

   BrieflyDescribedBuilder(Element _xmlElement, ModelElement _parentElement) {
      super(_xmlElement, _parentElement);
   }

   BrieflyDescribedBuilder(ModelElement builtElement, Element _xmlElement) {
      super(builtElement, _xmlElement);
   }
   
   BrieflyDescribedBuilder(Element _xmlElement, ModelElementIdentity _parentIdentity,
         String _modelElementUniqueName, ModuleImpl _annotationModule) {
      super(_xmlElement, _parentIdentity, _modelElementUniqueName, _annotationModule);
   }

   /**
    * Calls importMetadataFromEJBJarXml(Element,List) method
    * and returns the collected warnings.
    */
   public List process() throws ModelException {
      List warnings = new ArrayList();
      importMetadataFromEJBJarXml(getXMLElement(), warnings);
      return warnings;
   }

   BrieflyDescribedMetadataImpl getBuiltBrieflyDescribedElement() {
      return (BrieflyDescribedMetadataImpl)getBuiltModelElement();
   }

   /**
    * The description tag is optional, so a null description is stored when it is absent.
    * Subclasses call this first and then add their own tags.
    */
   void importMetadataFromEJBJarXml(Element brieflyDescribedElement, List warnings) throws ModelException {
      String description = XmlUtils.getTextContent(
            XmlUtils.getOptionalSingleChild(brieflyDescribedElement, "description"));
      getBuiltBrieflyDescribedElement().setDescription(description);
   }

}
