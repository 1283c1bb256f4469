/*
 * Builds a BeanMethodImpl from a method element of ejb-jar.xml. The inherited step reads the
 * description, the xml MethodBuilder parses the method name and params, and the resulting
 * MethodImpl is stored on the bean method and wrapped into its identity. If the element has no
 * params and the constructor flag demands them, the bean class named by getBean().getBeanClass()
 * is fetched from the annotations metadata. Its whole inheritance hierarchy is then scanned for
 * methods of that name, and one is picked to be rebuilt by the annotation-side MethodBuilder.
 * Lookup failures raise ModelException, and notes go into the caller's warnings list.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.builders.annotation.bcaextension.InheritanceInvolvedClassMembersInfo;
import com.sap.engine.services.ejb3.model.impl.BeanMethodImpl;
import com.sap.engine.services.ejb3.model.impl.MethodImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.MethodInfo;
import com.sap.tc.logging.LoggingUtilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class BeanMethodBuilder extends BrieflyDescribedBuilder {
   
   /**
    * When true, a method element whose parsed params are null is resolved against the bean class
    * hierarchy; when false, the MethodImpl with null params is kept as parsed.
    */
   private boolean areMethodParamsMandatory = false;
   
   BeanMethodBuilder(Element _xmlElement, ModelElement _parentElement,
         Bean _bean, boolean _areMethodParamsMandatory) {
      
      super(_xmlElement, _parentElement);
      
      // The BeanMethodImpl is registered as the built element here, so the cast in getBeanMethod
      // and the description import in super both have it.
      BeanMethodImpl bm = new BeanMethodImpl(getParentElement(), _bean);
      setModelElement(bm);
      this.areMethodParamsMandatory = _areMethodParamsMandatory;
   }
   
   /**
    * Creates no BeanMethodImpl, so a model element has to be set with setModelElement before
    * getBeanMethod or importMetadataFromEJBJarXml is used.
    */
   BeanMethodBuilder(Element _xmlElement, ModelElement _parentElement,
         boolean _areMethodParamsMandatory) {
      
      super(_xmlElement, _parentElement);
      this.areMethodParamsMandatory = _areMethodParamsMandatory;
   }
   
   BeanMethodImpl getBeanMethod() {
      return (BeanMethodImpl)super.getBuiltModelElement();
   }
   
   void importMetadataFromEJBJarXml(Element beanMethod, List warnings)
      throws ModelException {
      
      super.importMetadataFromEJBJarXml(beanMethod, warnings);
      
      MethodBuilder methodBuilder = new MethodBuilder(beanMethod);
      methodBuilder.process();
      
      MethodImpl method = methodBuilder.getMethod();
      // The replacement needs both conditions; a method with XML-given params, or a builder with
      // the flag off, keeps the XML-parsed MethodImpl.
      if (method.getMethodParams() == null && areMethodParamsMandatory) {
         method = buidMethodParams(method.getMethodName(), warnings);
      }
      getBeanMethod().setMethod(method);
      // Must follow setMethod with the final method, so the identity wrapped is that of the
      // resolved method when params were looked up.
      getBeanMethod().getLowLevelModelElementIdentityImpl()
         .addWrappedIdentity(method.getModelElementIdentity());
   }
   
   /**
    * Example: hierarchy has remove() and remove(Object), giving two name matches, so remove() is
    * chosen and a warning added. With only remove(Object) it is taken despite its params. With no
    * match, ASJ.ejb.004033 is thrown.
    */
   private MethodImpl buidMethodParams(String methodName, List warnings) throws ModelException {
      String methodClassName = getMethodClassName();
      
      String messagePrefix = "Remove method "+methodName+" of bean "+
         getBeanMethod().getBean()+" has no defined " +
            "<method-params> tag in the ejb-jar.xml. Loading the bean class " +
            methodClassName+" and determining method params ";
      // messagePrefix starts the success warning and errorMessagePrefix starts each exception
      // message, so both name the method, bean and class.
      String errorMessagePrefix = messagePrefix+"fails because ";
      
      InheritanceInvolvedClassMembersInfo iicmi = getMethodClassInheritanceInvolvedClassMembersInfo(errorMessagePrefix);
      // processHierarchy must run before getAllMethodsInHierarchy reads the collected methods, and
      // it may add its own warnings.
      iicmi.processHierarchy(warnings);
      Map methods = iicmi.getAllMethodsInHierarchy();

      List<MethodInfo> removeMethodsList = new ArrayList<MethodInfo>(1);
      // Keys only serve to fetch values; matching uses the plain name, so overloads from every
      // class in the hierarchy are collected.
      for (Object methodID : methods.keySet()) {
          MethodInfo removeMethod = (MethodInfo) methods.get(methodID);
          if (removeMethod.getName().equals(methodName)) {
              removeMethodsList.add(removeMethod);
          }
      }
      if (removeMethodsList.size() == 0) {
          throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004033", "{0} there is no method with such name in that class.",
                  new Object[] {errorMessagePrefix}));
      }
      MethodInfo removeMethod = null;
      if (removeMethodsList.size() == 1) {
          removeMethod = removeMethodsList.get(0);
      } else {
          //There should be a method, overloading, but at least one of the methods doesn't have args
          MethodInfo removeMethodWithoutParams = null;
          // The first parameterless match in map iteration order is taken; if there is none,
          // ASJ.ejb.004034 is thrown.
          for (MethodInfo currRemoveMethod : removeMethodsList) {
              if (currRemoveMethod.getParameters().length == 0) {
                  removeMethodWithoutParams = currRemoveMethod;
                  break;
              }
          }
          if (removeMethodWithoutParams == null) {
              throw new ModelException(
                  LoggingUtilities.createExceptionMessage(
                          "ASJ.ejb.004034",
                          "{0} there are more than one remove methods but there is not a remove method without params.",
                          new Object[]{errorMessagePrefix}));
          }
          removeMethod = removeMethodWithoutParams;
          warnings.add(messagePrefix+"succeeds. There are more than one remove methods and the one without params will be considered.");
      }

      // Fully qualified because the unqualified MethodBuilder used above resolves to the xml
      // package's own class.
      com.sap.engine.services.ejb3.model.builders.annotation.MethodBuilder annotationMethodBuider =
         new com.sap.engine.services.ejb3.model.builders.annotation.MethodBuilder(
               getParentElement(), removeMethod);
      // The annotation builder's warnings are merged before its MethodImpl is returned.
      warnings.addAll(annotationMethodBuider.process());
      return annotationMethodBuider.getMethodImpl();
  }
    
    /**
     * Overridable hook; a class missing from the annotations metadata raises ASJ.ejb.004035 before
     * any hierarchy is walked.
     */
    protected InheritanceInvolvedClassMembersInfo getMethodClassInheritanceInvolvedClassMembersInfo(String errorMessagePrefix) throws ModelException {
        String methodClassName = getMethodClassName();
        ClassInfo beanClass
            = getBeanMethod().getAnnotationsMetadata().getClass(methodClassName);
        if (beanClass == null) {
            throw new ModelException(LoggingUtilities.createExceptionMessage(
                    "ASJ.ejb.004035",
                    "{0} bean class cannot be found in the annotations metadata.",
                    new Object[] {errorMessagePrefix}));
        }
        return new InheritanceInvolvedClassMembersInfo(beanClass, getBeanMethod().getAnnotationsMetadata());
    }
    
    /**
     * The same name is used both in the messages and for the metadata lookup.
     */
    protected String getMethodClassName() {
        return getBeanMethod().getBean().getBeanClass(); 
    }
}
