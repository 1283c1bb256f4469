/*
 * Turns three deployment descriptor DOM documents into typed descriptor objects, using one schema
 * processor for each. It keeps the parsed objects for the getters and writes them back to streams
 * through the same processors. The constructor creates the processors, parseXmls fills the fields,
 * and the getters and build methods read whatever those fields currently hold. A field is null if
 * its document has never been parsed.
 */
package com.sap.engine.services.ejb.deploy.xml;

import com.sap.engine.lib.descriptors.ejb.EjbJarType;
import com.sap.engine.lib.descriptors.ejbj2eeengine.EjbJ2EeEngine;
import com.sap.engine.lib.descriptors.persistent.PersistentEjbMap;
import com.sap.engine.lib.processor.SchemaProcessor;
import com.sap.engine.lib.processor.SchemaProcessorFactory;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBXMLParserException;

import java.io.OutputStream;

import org.w3c.dom.Document;

public class XmlParser {

    private EjbJarType ejbJarObj;

    private EjbJ2EeEngine ejbJ2eeObj;

    private PersistentEjbMap persistenEjbMap;

    private SchemaProcessor ejbJarSchemaProcessor;

    private SchemaProcessor ejbJ2eeSchemaProcessor;

    private SchemaProcessor ejbPersistentSchemaProcessor;

    public XmlParser() {
      ClassLoader cl = Thread.currentThread().getContextClassLoader();
      // The factory runs with this class's own loader as the context loader. The finally block
      // puts the caller's loader back even if a processor lookup throws.
      Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
      try {
        ejbJarSchemaProcessor = SchemaProcessorFactory.getProcessor(1);
        ejbJ2eeSchemaProcessor = SchemaProcessorFactory.getProcessor(2);
        ejbPersistentSchemaProcessor = SchemaProcessorFactory.getProcessor(3);
      }
      finally {
        Thread.currentThread().setContextClassLoader(cl);
      }
    }

    /**
     * The ejb-jar document is always parsed, while the other two are skipped when null, so their
     * fields keep any value from an earlier call. Each parse failure is wrapped in an
     * EJBXMLParserException that names the file, and no later document is parsed after it.
     */
    public void parseXmls(Document ejbJarXmlDoc, Document ejbJ2eeXmlDoc,
                          Document persistentXmlDoc, boolean validate)
              throws DeploymentException
    {

      // Parse EJBJAR xml
      if (!validate)
      {
        ejbJarSchemaProcessor.switchOffValidation();
      }
      try {
        ejbJarObj = (EjbJarType)ejbJarSchemaProcessor.parse(ejbJarXmlDoc);
      } catch(Exception ex) {
        throw new EJBXMLParserException("ejb_2200", new Object[] {"ejb-jar.xml"}, ex);
      }
      finally
      {
        // Validation is turned back on in finally so the reused processor keeps validating on the
        // next call, whether or not this parse succeeded.
        if (!validate)
        {
          ejbJarSchemaProcessor.switchOnValidation();
        }
      }

      // Parse EJBJ2EE xml

      if (ejbJ2eeXmlDoc != null)
      {
        if (!validate)
        {
          ejbJ2eeSchemaProcessor.switchOffValidation();
        }
        try {
          ejbJ2eeObj = (EjbJ2EeEngine)ejbJ2eeSchemaProcessor.parse(ejbJ2eeXmlDoc);
        } catch(Exception ex) {
          throw new EJBXMLParserException("ejb_2200", new Object[] {"ejb-j2ee-engine.xml"}, ex);
        }
        finally
        {
          if (!validate)
          {
            ejbJ2eeSchemaProcessor.switchOnValidation();
          }
        }
      }

      if (persistentXmlDoc != null) {
        if (!validate)
        {
          ejbPersistentSchemaProcessor.switchOffValidation();
        }
        try {
          persistenEjbMap = (PersistentEjbMap)ejbPersistentSchemaProcessor.parse(persistentXmlDoc);
        } catch(Exception ex) {
          throw new EJBXMLParserException("ejb_2200", new Object[] {"persistent.xml"}, ex);
        }
        finally
        {
          if (!validate)
          {
            ejbPersistentSchemaProcessor.switchOnValidation();
          }
        }
     }
   }

  public EjbJarType getEjbJarType() {
    return ejbJarObj;
  }

  public EjbJ2EeEngine getEjbJ2EeEngine() {
    return ejbJ2eeObj;
  }

  public PersistentEjbMap getPersistentEjbMap() {
    return persistenEjbMap;
  }

  public void buildEjbJarXml(OutputStream os) {
    try {
      ejbJarSchemaProcessor.build(ejbJarObj, os);
    } catch(Exception ex) {
      // Any build exception becomes an AssertionError, which is an Error, so callers that catch
      // only Exception will not catch it.
      throw new AssertionError(ex);
    }
  }

  public void buildEjbJ2EeEngineXml(OutputStream os) {
    try {
      ejbJ2eeSchemaProcessor.build(ejbJ2eeObj, os);
    } catch(Exception ex) {
      throw new AssertionError(ex);
    }
  }

  public void buildPersistentXml(OutputStream os) {
    try {
      ejbPersistentSchemaProcessor.build(persistenEjbMap, os);
    } catch(Exception ex) {
      throw new AssertionError(ex);
    }
  }
}
