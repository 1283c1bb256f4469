/*
 * Builds a ContainerTransactionImpl from a container-transaction element paired with one method
 * element. The constructor reads the mandatory trans-attribute, converts it to a
 * TransactionAttribute, and registers the model element. process then imports the description
 * through super and builds a BusinessMethodImpl from the method element. That business method is
 * attached to the transaction.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.TransactionAttribute;
import com.sap.engine.services.ejb3.model.impl.BusinessMethodImpl;
import com.sap.engine.services.ejb3.model.impl.ContainerTransactionImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.tc.logging.LoggingUtilities;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Builder for the ContainerTransaction metadata configured in the ejb-jar.xml
 */

public class ContainerTransactionBuilder extends BrieflyDescribedBuilder {

   /**
    * Kept from the constructor until process, because the overridden import needs this second
    * element besides the transaction element.
    */
   private Element methodElement;
   
   ContainerTransactionBuilder(Element _xmlElement,
         Element _methodElement, ModelElement _parentElement)
               throws ModelException {
      
      super(_xmlElement, _parentElement);
      this.methodElement = _methodElement;

      // The attribute is resolved in the constructor, so an unknown name fails construction before
      // process is ever called.
      String transactionAttribute = XmlUtils.getTextContent(
            XmlUtils.getMandatorySingleChild(getXMLElement(), "trans-attribute"));
      ContainerTransactionImpl ct
         = new ContainerTransactionImpl(getParentElement(),
               getTransAttributeFromEnum(transactionAttribute));
      setModelElement(ct);
   }
   
   ContainerTransactionImpl getContainerTransaction() {
      return (ContainerTransactionImpl)getBuiltModelElement();
   }
   
   /**
    * Overrides the one-element process so the stored method element is passed in as well.
    */
   public List process() throws ModelException {
      List warnings = new ArrayList();
      importMetadataFromEJBJarXml(getXMLElement(), methodElement, warnings);
      return warnings;
   }
   
   void importMetadataFromEJBJarXml(Element transAttributeElement, Element beanMethodElement,
         List warning) throws ModelException {
      super.importMetadataFromEJBJarXml(transAttributeElement, warning);

      // Precondition: the parent element must be a Bean for this cast. The false flag means
      // missing method-params never trigger a bean class lookup.
      BusinessMethodBuilder businessMethodBuilder
         = new BusinessMethodBuilder(beanMethodElement, getContainerTransaction(),
               (Bean)getParentElement(), false);
      businessMethodBuilder.process();
      BusinessMethodImpl businessMethod = businessMethodBuilder.getBusinessMethod();

      getContainerTransaction().setBusinessMethod(businessMethod);
   }

   
   /**
    * The XML text is passed unchanged to valueOf; a null result becomes ASJ.ejb.004036 naming the
    * text and the parent's identity.
    */
   private TransactionAttribute getTransAttributeFromEnum(String attribute)
         throws ModelException {
      
      TransactionAttribute result
         = TransactionAttribute.valueOf(attribute);
      if (result == null) {
         throw new ModelException(
               LoggingUtilities.createExceptionMessage(
                     "ASJ.ejb.004036",
                     "Wrong transaction attribute name: {0} defined in the ejb-jar.xml for {1}",
                     new Object[]{attribute, getParentElement().getModelElementIdentity()}) );
      }
      return result;
   }
   
}
