package com.sap.engine.services.ejb3.model.builders.xml.entity;

import com.sap.engine.services.ejb3.model.EJBJarXmlVersion;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.builders.xml.XmlUtils;
import com.sap.engine.services.ejb3.model.entity.CMPEntityBean;
import com.sap.engine.services.ejb3.model.entity.CMPVersion;
import com.sap.engine.services.ejb3.model.entity.PrimkeyType;
import com.sap.engine.services.ejb3.model.impl.CMPEntityBeanImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.entity.CMPFieldImpl;
import com.sap.engine.services.ejb3.model.impl.entity.CompoundPrimkeyImpl;
import com.sap.engine.services.ejb3.model.impl.entity.SimplePrimkeyImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Builder of cmp entity bean metadata from ejb-jar.xml
 */
public class CMPEntityBeanBuilder extends EntityBeanBuilder {

  /**
   * Constructor intended to be used when the bean is not yet in the model.
   * 
   */
  public CMPEntityBeanBuilder(Element xmlElement, ModelElement parentElement,
      String beanName, String beanClass) {
    super(new CMPEntityBeanImpl((Module)parentElement, beanName, beanClass), xmlElement,
        false);
  }

  /**
   * Constructor intended to be used when the bean is already in the model for
   * its existing metadata to be overriden
   * 
   */
  public CMPEntityBeanBuilder(CMPEntityBean cmpEntityBean, Element xmlElement) {
    super(cmpEntityBean, xmlElement, true);
  }

  CMPEntityBeanImpl getCMPEntityBean() {
    return (CMPEntityBeanImpl) getBuiltModelElement();
  }

  /**
   * Processes the ejb-jar.xml information for the Bean.
   * 
   * @return List the warnings occured during the process
   * @throws ModelException
   */
  @Override
  public List process() throws ModelException {
    List<String> warnings = new ArrayList<String>();
    importMetadataFromEJBJarXml(getXMLElement(), warnings);
    return warnings;
  }

  @Override
  protected void importMetadataFromEJBJarXml(Element beanElement, List warnings)
      throws ModelException {
    // Order matters: the cmp fields must exist before processPrimKeyClass, because
    // processPrimKeyField looks up and removes the named primary key field from them.
    super.importMetadataFromEJBJarXml(beanElement, warnings);
    processCMPVersion(beanElement, warnings);
    processAbstractSchemaName(beanElement, warnings);
    processCMPFields(beanElement, warnings);
    processPrimKeyClass(beanElement, warnings);
    // Construct the query methods
    processQueries(beanElement, warnings);
  }

  private void processCMPFields(Element beanElement, List warnings)
      throws ModelException {
    // Each cmp-field needs a field-name child; its text becomes both the builder identity and the
    // field name.
    Iterator<Element> cmpFields = XmlUtils.getChildrenByTagName(beanElement,
        "cmp-field");
    while (cmpFields.hasNext()) {
      Element cmpField = cmpFields.next();
      String cmpFieldName = XmlUtils.getTextContent(XmlUtils
          .getMandatorySingleChild(cmpField, "field-name"));

      CMPFieldBuilder cmpFieldBuilder = new CMPFieldBuilder(cmpField,
          getCMPEntityBean(), cmpFieldName);
      warnings.addAll(cmpFieldBuilder.process());
      CMPFieldImpl cmpFieldImpl = cmpFieldBuilder.getCMPFieldImpl();
      cmpFieldImpl.setFieldName(cmpFieldName);

      // The field is added only after its builder has processed it, so a failing field leaves the
      // bean without it.
      getCMPEntityBean().addCMPField(cmpFieldImpl);
    }
  }

  /**
   * Processes the optional <abstract-schema-name> tag in ejb-jar.xml and sets
   * its value to the bean if it is present.
   */
  private void processAbstractSchemaName(Element beanElement, List warnings)
      throws ModelException {
    Element abstractSchema = XmlUtils.getOptionalSingleChild(beanElement,
        "abstract-schema-name");
    if (abstractSchema != null) {
      String abstractSchemaName = XmlUtils.getTextContent(abstractSchema);
      if (abstractSchemaName != null) {
        getCMPEntityBean().setAbstractSchemaName(abstractSchemaName);
      }
    }
  }

  /**
   * Determines and sets the cmp version of the bean. For ejb-jar.xml version
   * 1.1 the version is 1.x, otherwise it is taken from the <cmp-version> tag.
   * 
   * @param beanElement
   * @throws ModelException
   */
  private void processCMPVersion(Element beanElement, List warnings)
      throws ModelException {
    // Check the ejb-jar version
    EJBJarXmlVersion ejbJarVersion = getEntityBean().getModule()
        .getEJBJarXmlVersion();
    // A null ejb-jar version falls through to the cmp-version tag, the same as any version other
    // than 1.1.
    if (ejbJarVersion != null && ejbJarVersion.equals(EJBJarXmlVersion._1_1)) {
      // For ejb-jar v 1.1 docroot , set cmp version 1.x and return
      getCMPEntityBean().setCMPVersion(CMPVersion.CMP_1X);
    } else {
      // For not 1.1 docroot obtain and verify the cmp version
      Element cmpVersion = XmlUtils.getOptionalSingleChild(beanElement,
          "cmp-version");
      // When cmp-version is absent the bean's cmp version is left unchanged.
      if (cmpVersion != null) {
        String cmpVersionName = XmlUtils.getTextContent(cmpVersion);
        CMPVersion version = verifyCMPVersion(cmpVersionName);
        if (version != null) {
          getCMPEntityBean().setCMPVersion(version);
        } else {
          // An unrecognised value is only reported as a warning, and the bean keeps its previous
          // cmp version.
          String message = "The value for the cmp-version tag in the ejb-jar.xml of the ejb "
              + getBeanImpl()
              + " Possible values are: 1.x, 2.x";
          warnings.add(message);
        }
      }
    }
  }

  private void processQueries(Element beanElement, List warnings)
      throws ModelException {
    Iterator<Element> queries = XmlUtils.getChildrenByTagName(beanElement,
        "query");
    while (queries.hasNext()) {
      Element query = queries.next();
      // Every query needs query-method and method-name children; the method name becomes the
      // finder method identity.
      Element queryMethod = XmlUtils.getMandatorySingleChild(query,
          "query-method");
      Element methodName = XmlUtils.getMandatorySingleChild(queryMethod,
          "method-name");
      // Create finderMethod instance
      FinderMethodBuilder finderMethodBuilder = new FinderMethodBuilder(query,
          getCMPEntityBean(), XmlUtils.getTextContent(methodName));
      warnings.addAll(finderMethodBuilder.process());
      getCMPEntityBean().addQuery(finderMethodBuilder.getFinderMethodImpl());
    }
  }

  /**
   * Processes the <prim-key-class> tag and sets the primary key of the bean
   * with its type determined from the primary key class.
   * @param beanElement beanElement
   * @param warnings warning messages
   * @throws ModelException
   */
  protected void processPrimKeyClass(Element beanElement, List warnings)
      throws ModelException {
    Element primKeyClass = XmlUtils.getMandatorySingleChild(beanElement,
        "prim-key-class");
    String primKeyClassName = XmlUtils.getTextContent(primKeyClass);
    // Only the java. prefix decides between a simple and a compound key, so any class outside
    // java.* is treated as compound.
    if (primKeyClassName.startsWith("java.")) {
      // A primary key class from java.* is either java.lang.Object, which
      // means the type of the key is unknown, or the type of a simple key.
      SimplePrimkeyImpl simplePrimKey = null;
      if (primKeyClassName.equals("java.lang.Object")) {
        // An unknown primary key gets a generated cmp field ejb_pk
        // mapped to the column EJB_PK
        simplePrimKey = new SimplePrimkeyImpl(getCMPEntityBean(),
            PrimkeyType.unknown + "_pk:" + primKeyClassName);
        simplePrimKey.setKeyType(PrimkeyType.unknown);
        // The generated field is attached to the key and not added to the bean's cmp fields, so it
        // never appears among them.
        CMPFieldImpl cmpField = new CMPFieldImpl(simplePrimKey, "ejb_pk");
        cmpField.setFieldName("ejb_pk");
        cmpField.setColumnName("EJB_PK");
        simplePrimKey.setCMPField(cmpField);
      } else {
        simplePrimKey = new SimplePrimkeyImpl(getCMPEntityBean(),
            PrimkeyType.simple + "_pk:" + primKeyClassName);
        simplePrimKey.setKeyType(PrimkeyType.simple);
      }
      simplePrimKey.setJavaType(primKeyClassName);
      getCMPEntityBean().setPrimKeyField(simplePrimKey);
      // Called for both simple and unknown keys; processPrimKeyField acts only on simple ones.
      processPrimKeyField(beanElement, warnings);
    } else {
      CompoundPrimkeyImpl compoundPrimkey = new CompoundPrimkeyImpl(
          getCMPEntityBean(), PrimkeyType.compound
              + "_pk:" + primKeyClassName);
      compoundPrimkey.setJavaType(primKeyClassName);
      getCMPEntityBean().setPrimKeyField(compoundPrimkey);
      // The fields of a compound primary key are not known from ejb-jar.xml;
      // they are determined later from the key types in persistent.xml
    }
  }

  /**
   * Processes the <primkey-field> tag in ejb-jar.xml If the primary key is of
   * type simple (not unknown) then in ejb-jar.xml the fields <prim-key-class>
   * and <primkey-field> are used. Only the second one can determine which
   * field of the entity bean must be used as a primary key field.
   */
  private void processPrimKeyField(Element beanElement, List warnings)
      throws ModelException {
    Element primKeyField = XmlUtils.getOptionalSingleChild(beanElement,
        "primkey-field");
    PrimkeyType type = getCMPEntityBean().getPrimKeyField().getKeyType();
    if (type.equals(PrimkeyType.simple)) {
      if (primKeyField != null) {
        String primKeyFieldName = XmlUtils.getTextContent(primKeyField);
        if (primKeyFieldName != null) {
          // Matches the field by name among the cmp fields already read; the field is taken out of
          // the bean's cmp fields and owned by the key.
          CMPFieldImpl cmpField = (CMPFieldImpl) getCMPEntityBean()
              .getCMPFieldImplByName(primKeyFieldName);
          getCMPEntityBean().removeCMPField(cmpField);
          ((SimplePrimkeyImpl) getCMPEntityBean().getPrimKeyField())
              .setCMPField(cmpField);
        } else {
          String message = "There is single primary key type declared for bean "
              + getBeanImpl()
              + " in ejb-jar.xml but no primary key field is declared (empty value of the <primkey-field> tag). ";
          // An empty primkey-field only produces a warning, leaving the simple key without a cmp
          // field.
          warnings.add(message);
        }
      } else {
        String message = "There is single primary key type declared for bean "
            + getBeanImpl()
            + " in ejb-jar.xml but no primary key field is declared (missing <primkey-field> tag). ";
        warnings.add(message);
      }
    }
  }

  private CMPVersion verifyCMPVersion(String cmpVersionName) {
    // Matching is exact and case-sensitive, so "2.X" or padded text gives null; a null name also
    // gives null.
    if ("1.x".equals(cmpVersionName)) {
      return CMPVersion.CMP_1X;
    } else if ("2.x".equals(cmpVersionName)) {
      return CMPVersion.CMP_2X;
    } else {
      return null;
    }
  }

}
