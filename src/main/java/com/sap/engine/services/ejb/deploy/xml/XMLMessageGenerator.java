/*
 * Builds a DOM document that describes one message-driven bean and writes it out through the
 * inherited writeToFile. generateXml reads the bean's descriptor and records the run-as setting,
 * messaging type, split class name, use index and transaction type. It then reflects on the bean
 * class and on javax.jms.MessageListener.onMessage. From these it lists the constructor
 * exceptions, the onMessage signature with its transaction attribute, and the exceptions declared
 * by the interface and by the bean's own onMessage. Failures surface as EJBXMLGeneratorException
 * carrying a message key.
 */
package com.sap.engine.services.ejb.deploy.xml;

import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.deploy.DeployAdmin;
import com.sap.engine.services.ejb.deploy.descriptors.ControlDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SecurityIdentity;
import com.sap.engine.services.ejb.exceptions.deployment.EJBXMLGeneratorException;
import com.sap.engine.services.ejb.util.AdminUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 *
 * Used for generating the XML description of a message-driven bean
 * after deploy. For bean with bean-managed TX the transaction-type
 * is written as Bean, for bean with container-managed TX it is
 * written as Container, together with the transaction attribute
 * of the onMessage method.
 *
 */
public class XMLMessageGenerator extends XMLGenerator {
  
  /**
   * Holds this generator's Class once it has been resolved. It is filled lazily by classForName on
   * first use and reused afterwards.
   */
  static Class xmlMessageGeneratorClass;

    /**
     * useIndex must have at least five entries, because only useIndex[4] is read. That entry is
     * combined with the jar index of the bean's EJB-JAR to give implbean-index. fileName is passed
     * unchanged to writeToFile.
     */
    public static void generateXml(MessageDrivenDescriptor mesDescriptor, ClassLoader loader, String fileName, int[] useIndex) throws DeploymentException {
        int jarIndex = mesDescriptor.getEJBJarDescriptor().getJarIndex();
        
        String ejbName = mesDescriptor.getEjbName();

    Document mainDocument = null;
    DocumentBuilder builder = null;

    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    // The context class loader is switched to the loader of this generator while the JAXP factory
    // is created. This makes DocumentBuilderFactory.newInstance resolve its implementation through
    // that loader instead of the caller's. The caller's loader is restored right after the builder
    // exists.
    Thread.currentThread().setContextClassLoader((xmlMessageGeneratorClass == null ? (xmlMessageGeneratorClass = classForName("com.sap.engine.services.ejb.deploy.xml.XMLMessageGenerator")) : xmlMessageGeneratorClass).getClassLoader());
    try {
      builder =  DocumentBuilderFactory.newInstance().newDocumentBuilder();
    } catch (ParserConfigurationException pcfe) {
      throw new EJBXMLGeneratorException("ejb_2321", pcfe);
    }
    Thread.currentThread().setContextClassLoader(cl);

    // Starts as container-managed and is cleared only when the descriptor reports transaction type
    // 0. The flag later decides how the onMessage attribute is chosen.
    boolean isContainerTransaction = true;

    mainDocument = builder.newDocument();

    Element messageBean = mainDocument.createElement("message-bean");
    mainDocument.appendChild(messageBean);

    SecurityIdentity sec = mesDescriptor.getSecurityIdentity();
    // An empty run-as-identity element is added only when a security identity exists and it is not
    // caller identity. A missing identity adds nothing.
    if (sec != null && !sec.isCallerIdentity()) {
      Element runAsEl = mainDocument.createElement("run-as-identity");
      messageBean.appendChild(runAsEl);
    }

    String messagingType = mesDescriptor.getMessagingType();
    if (messagingType != null && !messagingType.equals(""))
      load(mainDocument, messageBean, messagingType, "messaging-type");

    String beanClassName = mesDescriptor.getClassName();
    // Splits the qualified name at its last dot. For example, a.b.MyBean gives bean-package a.b
    // and implbean-name MyBean. A name without a dot yields only implbean-name, with no
    // bean-package element.
    int bInd = beanClassName.lastIndexOf(".");
    if (bInd != -1) {
      load(mainDocument, messageBean, beanClassName.substring(0, bInd), "bean-package");
      load(mainDocument, messageBean, beanClassName.substring(bInd + 1), "implbean-name");
    } else {
      load(mainDocument, messageBean, beanClassName, "implbean-name");
    }

    load(mainDocument, messageBean, DeployAdmin.getUseIndex(jarIndex, useIndex[4]), "implbean-index");

    if (mesDescriptor.getTransactionType() == 0) {
      // bean-managed transaction
      load(mainDocument, messageBean, "Bean", "transaction-type");
      isContainerTransaction = false;
    } else {
      // conteiner-managed transaction
      load(mainDocument, messageBean, "Container", "transaction-type");
    }

    Class beanClass = loadClass(loader, mesDescriptor.getClassName(), "ejb_2322", ejbName);

    // write constructor exceptions
    Element constructorExceptions = mainDocument.createElement("constructor-exceptions");
    messageBean.appendChild(constructorExceptions);

    Class[] constrExceptions = null;
    try {
      // Only the public no-argument constructor is looked up. Its declared exceptions become
      // exception children of constructor-exceptions. A bean class without such a constructor
      // stops generation with ejb_2334.
      Constructor constructor = beanClass.getConstructor();
      constrExceptions = constructor.getExceptionTypes();
    } catch (NoSuchMethodException nsme) {
      throw new EJBXMLGeneratorException("ejb_2334", new String[]{beanClassName, ejbName}, nsme);
    }
    for (int i = 0; i < constrExceptions.length; i++)
      load(mainDocument, constructorExceptions, constrExceptions[i].getName(), "exception");

    // get the transaction descriptors
    // for all methods
    ControlDescriptor[] txDescriptors = mesDescriptor.getTransactionDescriptors();
    // A null list is treated as empty. findTxDescriptor then finds nothing, and a
    // container-managed bean falls back to NotSupported.
    if (txDescriptors == null) txDescriptors = new ControlDescriptor[0];

    Element methodsEl = mainDocument.createElement("methods");
    messageBean.appendChild(methodsEl);

    try {
      // The javax.jms types are loaded through the deployment loader, so onMessage is reflected
      // from the MessageListener visible to the bean. A NoSuchMethodException from the interface
      // lookup is reported as ejb_2310 by the outer catch.
      Class messageClass = loadClass(loader, "javax.jms.Message", "ejb_2312", "javax.jms.Message");
      Class listenerClass = loadClass(loader, "javax.jms.MessageListener", "ejb_2312", "javax.jms.MessageListener");
      Method onMessageMethod = listenerClass.getMethod("onMessage", new Class[]{messageClass});
      String txAttribute = null;
      // Container-managed beans take the attribute from the descriptor that matches onMessage.
      // Only Required and NotSupported are accepted. A descriptor without a name fails with
      // ejb_2331, and any other name fails with ejb_2335. No matching descriptor means
      // NotSupported. Bean-managed beans get the value Bean.
      if (isContainerTransaction) {
        // get tx descr for onMessage method
        ControlDescriptor txDescr = findTxDescriptor(txDescriptors, null, onMessageMethod);
        if (txDescr != null) {
          // get transaction attribute
          txAttribute = txDescr.getTxName();
          if (txAttribute == null)
            throw new EJBXMLGeneratorException("ejb_2331", new String[]{onMessageMethod.toString(), ejbName});
          else if (!txAttribute.equals("Required") &&
                   !txAttribute.equals("NotSupported")) {
            // throw exception: invalid tx attribute
            throw new EJBXMLGeneratorException("ejb_2335", new String[]{onMessageMethod.toString(), txAttribute, ejbName});
          }
        } else {
          // TX=NotSupported
          txAttribute = "NotSupported";
        }
      } else {
        // TX=Bean
        txAttribute = "Bean";
      }
      // Exactly one method element is written, for onMessage. It holds transaction-attribute,
      // return-type, method-name, method-parameters and the exceptions, split into intf-exceptions
      // and bean-exceptions.
      Element methodEl = mainDocument.createElement("method");
      methodsEl.appendChild(methodEl);
      // write transaction attribute
      load(mainDocument, methodEl, txAttribute, "transaction-attribute");
      // write method return type
      load(mainDocument, methodEl, AdminUtils.convertClassName(onMessageMethod.getReturnType()), "return-type");
      // write method name
      load(mainDocument, methodEl, onMessageMethod.getName(), "method-name");
      // write method parameters if has one
      Element methodParams = mainDocument.createElement("method-parameters");
      methodEl.appendChild(methodParams);
      Class[] params = onMessageMethod.getParameterTypes();
      for (int j = 0; j < params.length; j++) {
        // write parameter type
        load(mainDocument, methodParams, AdminUtils.convertClassName(params[j]), "parameter");
      }
      // write declared exceptions for the method
      Element exceptions = mainDocument.createElement("exceptions");
      methodEl.appendChild(exceptions);
      Element intfExceptionsElement = mainDocument.createElement("intf-exceptions");
      exceptions.appendChild(intfExceptionsElement);
      Class[] intfExceptions = onMessageMethod.getExceptionTypes();
      for (int j = 0; j < intfExceptions.length; j++)
        load(mainDocument, intfExceptionsElement, intfExceptions[j].getName(), "exception");

      // find the same method in the bean's class
      // because there can be some exceptions declared
      // exclusively in the bean
      Method beanMethod = null;
      try {
        // Looked up by name and parameter types on the bean class, so bean-exceptions lists the
        // types the bean itself declares.
        beanMethod = beanClass.getMethod(onMessageMethod.getName(), onMessageMethod.getParameterTypes());
      } catch (NoSuchMethodException e) {
        // Fails with ejb_2336 inside this inner try, so the outer catch only ever handles a failed
        // MessageListener lookup.
        throw new EJBXMLGeneratorException("ejb_2336", new String[]{onMessageMethod.getName(), "javax.jms.MessageListener", beanClassName, ejbName}, e);
      }
      Element beanExceptionsElement = mainDocument.createElement("bean-exceptions");
      exceptions.appendChild(beanExceptionsElement);
      Class[] beanExceptions = beanMethod.getExceptionTypes();
      for (int j = 0; j < beanExceptions.length; j++)
        load(mainDocument, beanExceptionsElement, beanExceptions[j].getName(), "exception");
    } catch (NoSuchMethodException nsme) {
      // throw exception: the method doesnt exist in the bean class
      throw new EJBXMLGeneratorException("ejb_2310", new String[]{"onMessage", beanClassName}, nsme);
    }

    // The file is written only after every element has been added, so an exception above stops
    // this call before anything is written.
    writeToFile(mainDocument, fileName, ejbName);
  }
  
  /**
   * Resolves a class with Class.forName and turns ClassNotFoundException into the unchecked
   * NoClassDefFoundError, keeping its message.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
