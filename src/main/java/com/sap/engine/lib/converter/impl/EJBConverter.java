/*
 * The EJB part of the descriptor converter, written from its caller (the EJB container's module
 * builder): it reads the descriptors of an EJB module from the context (ejb-jar.xml,
 * ejb-j2ee-engine.xml, persistent.xml), each through the given entity resolver, and puts their
 * documents back into the context under the same file names. An ejb-jar.xml of EJB 1.1 or 2.0 (by
 * its DTD) or 2.1 or 3.0 (by its version) is taken as read, since the container's XML model reads
 * each of these versions; any other ejb-jar.xml stops the conversion with UnknownVersionException.
 * With a validating context, a descriptor that breaks the DTD it names is refused.
 */
package com.sap.engine.lib.converter.impl;

import com.sap.engine.lib.converter.ConversionContext;
import com.sap.engine.lib.converter.ConversionException;
import com.sap.engine.lib.converter.FileNameExceptionPair;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

public class EJBConverter {

  private static final String EJB_JAR = "META-INF/ejb-jar.xml";
  private static final String[] DESCRIPTORS = { EJB_JAR, "META-INF/ejb-j2ee-engine.xml", "META-INF/persistent.xml" };
  private static final String[] DTD_VERSIONS = { "-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 1.1//EN",
      "-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 2.0//EN" };
  private static final String[] SCHEMA_VERSIONS = { "2.1", "3.0" };

  private final EntityResolver resolver;

  public EJBConverter(EntityResolver resolver) {
    this.resolver = resolver;
  }

  public void convertStopOnUnknownVer(ConversionContext context) throws ConversionException, UnknownVersionException {
    ArrayList<FileNameExceptionPair> failed = new ArrayList<FileNameExceptionPair>();
    for (String name : DESCRIPTORS) {
      InputStream in = context.getInputStream(name);
      if (in == null) {
        continue;
      }
      Document doc;
      try {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
          byte[] buffer = new byte[4096];
          for (int n; (n = in.read(buffer)) > 0;) {
            bytes.write(buffer, 0, n);
          }
        } finally {
          in.close();
        }
        context.setInputStream(name, new ByteArrayInputStream(bytes.toByteArray()));
        final List<SAXParseException> errors = new ArrayList<SAXParseException>();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setValidating(context.isXmlValidating());
        DocumentBuilder builder = factory.newDocumentBuilder();
        builder.setEntityResolver(resolver);
        builder.setErrorHandler(new ErrorHandler() {
          public void warning(SAXParseException e) {
          }

          public void error(SAXParseException e) {
            errors.add(e);
          }

          public void fatalError(SAXParseException e) throws SAXParseException {
            throw e;
          }
        });
        doc = builder.parse(new ByteArrayInputStream(bytes.toByteArray()));
        // a document without a DTD has no grammar to be checked against here
        if (doc.getDoctype() != null && !errors.isEmpty()) {
          throw errors.get(0);
        }
      } catch (Exception e) {
        failed.add(new FileNameExceptionPair(name, e, 1));
        continue;
      }
      if (EJB_JAR.equals(name) && !isKnownVersion(doc)) {
        throw new UnknownVersionException("ejb-jar.xml of unknown version: "
            + (doc.getDoctype() != null ? doc.getDoctype().getPublicId() : doc.getDocumentElement().getAttribute("version")));
      }
      context.setConvertedDocument(name, doc);
    }
    if (!failed.isEmpty()) {
      throw new ConversionException(failed.toArray(new FileNameExceptionPair[failed.size()]));
    }
  }

  private static boolean isKnownVersion(Document doc) {
    if (!"ejb-jar".equals(doc.getDocumentElement().getLocalName())) {
      return false;
    }
    DocumentType type = doc.getDoctype();
    String[] known = type != null ? DTD_VERSIONS : SCHEMA_VERSIONS;
    String version = type != null ? type.getPublicId() : doc.getDocumentElement().getAttribute("version");
    for (String v : known) {
      if (v.equals(version)) {
        return true;
      }
    }
    return false;
  }
}
