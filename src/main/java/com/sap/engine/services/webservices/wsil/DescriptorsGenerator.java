/*
 * Generates Java classes and a types.xml type mapping for four WSIL schemas. main stores the
 * source root in SRC_DIR, which generateForSchema needs before it runs. Each run reads one schema
 * from the wsil package folder below that root and maps five namespaces to packages under
 * OUTPUT_PACKAGE. It then writes the classes, registers the generated types in a fresh registry
 * and saves that registry as types.xml in the target package's folder.
 */
package com.sap.engine.services.webservices.wsil;

import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl;
import com.sap.engine.services.webservices.jaxrpc.schema2java.SchemaToJavaGenerator;
import com.sap.engine.services.webservices.jaxrpc.util.NameConvertor;

import java.io.File;
import java.util.Properties;

import javax.xml.transform.stream.StreamSource;

/**
 * Generates Java bindings and a types.xml file for each WSIL schema into the source tree given as
 * the main's argument; it is run by hand through main.
 */
class DescriptorsGenerator {
  private static final String OUTPUT_PACKAGE = "com.sap.engine.services.webservices.wsil.descriptors";
  // the source folder: the schemas are read from and the classes written below it (the main's argument)
  private static String SRC_DIR;

  private static void generateForSchema(String schemaName, String packageName) throws Exception {
    File outputDir = new File(SRC_DIR);
    outputDir.mkdirs();
    SchemaToJavaGenerator generator = new SchemaToJavaGenerator();
    generator.addSchemaSource(new StreamSource(SRC_DIR + "/com/sap/engine/services/webservices/wsil/" + schemaName));
    // The same namespace map is used for every schema, so types from a shared namespace always
    // land in the same package whichever schema pulls them in.
    Properties packageMapping = new Properties();
    packageMapping.setProperty("http://schemas.xmlsoap.org/ws/2001/10/inspection/", OUTPUT_PACKAGE);
    packageMapping.setProperty("http://www.w3.org/XML/1998/namespace", OUTPUT_PACKAGE);
    packageMapping.setProperty("http://www.sap.com/ws/inspection/", OUTPUT_PACKAGE + ".sap");
    packageMapping.setProperty("http://schemas.xmlsoap.org/ws/2001/10/inspection/uddiv2/", OUTPUT_PACKAGE + ".wsiluddi");
    packageMapping.setProperty("urn:uddi-org:api_v2", OUTPUT_PACKAGE + ".uddi");
    generator.setUriToPackagetMapping(packageMapping);
    generator.generateAll(outputDir, packageName, false);

    TypeMappingRegistryImpl baseRegistry = new TypeMappingRegistryImpl();
    // Adds the generated types to the registry's default mapping, so the saved types.xml holds
    // them together with the defaults.
    generator.registerTypes(baseRegistry.getDefaultTypeMappingImpl());
    NameConvertor convertor = new NameConvertor();
    File packageDir = new File(outputDir, convertor.packageToPath(packageName));
    baseRegistry.toXmlFile(new File(packageDir, "types.xml"));
  }

  public static void main(String args[]) throws Exception {
    // With no argument this throws ArrayIndexOutOfBoundsException before anything is generated.
    SRC_DIR = args[0];
    // Standard java.net properties, so any HTTP connection made during generation goes through
    // this proxy.
    System.setProperty("http.proxyHost", "proxy");
    System.setProperty("http.proxyPort", "8080");

    System.out.println("Generating main wsil...");
    // The runs go in this order, and an exception from one ends main, so the later schemas are not
    // generated.
    generateForSchema("wsil.xsd", OUTPUT_PACKAGE);
    System.out.println("Generating UDDI WSIL...");
    generateForSchema("wsil_uddi_v2.xsd", OUTPUT_PACKAGE + ".wsiluddi");
    System.out.println("Generating SAP WSIL...");
    generateForSchema("sapwsil.xsd", OUTPUT_PACKAGE + ".sap");
    System.out.println("Generating SAP DESC WSIL...");
    generateForSchema("sapwsdesc.xsd", OUTPUT_PACKAGE + ".sapdesc");
  }

}
