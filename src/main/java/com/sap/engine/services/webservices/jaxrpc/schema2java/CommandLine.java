/*
 * Command-line front end for SchemaToJavaGenerator: it reads a schema file, an optional output
 * directory and package, and flag options, then generates classes and writes type mapping output.
 * Without -i it registers the generated types in a fresh TypeMappingRegistryImpl and writes that
 * registry as types.xml in the package directory. With -i the generator runs in container mode,
 * and a file name after -i becomes an output properties file pairing each registered schema type
 * with its default Java type. With -x the following file is instead read as an input mapping.
 */
package com.sap.engine.services.webservices.jaxrpc.schema2java;

import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingImpl;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl;
import com.sap.engine.services.webservices.jaxrpc.util.NameConvertor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;

public final class CommandLine {
	private static void printUsage() {
		System.out.println("Usage: " + CommandLine.class.getName() +
			" <schema_file> [<output_directory_base> [<output_package>]]" +
			" [options]");
		System.out.println();
		System.out.println("\tIf you do not specify an output directory, it defaults to 'output'.");
		System.out.println("\tIf you do not specify an output package, the default package is assumed.");
		System.out.println("\tOptions :");
		
		System.out.println("\t -a : Maps xs:any nodes to DOM Element instead of SOAPElement.");
	}
	
	/**
	 * 
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		System.out.println("SAP Schema-to-Java generator");
		System.out.println();
		
		long t0 = System.currentTimeMillis();
		
		if (args.length == 0) {
			printUsage();
			return;
		}
		
		// -gui as the first argument ends the run without generating anything.
		if (args[0].equals("-gui")) {
			return;
		}
		
		String mappingFile = null;
		
		String schemaFilename = args[0];
		// Output directory and package are positional; when omitted they default to output and the
		// default package.
		String outputDirname = args.length > 1 ? args[1] : "output";
		String outputPackage = args.length > 2 ? args[2] : "";
		boolean interfaces = false;
		Properties uriToPackage = null;
		String pmfile = null;
		boolean useElementForAny = false;
		
		/* Parse the command line and options*/
		for (int i = 0; i < args.length; i++) {
			// Each option is found by scanning every argument, positional ones included. Only the
			// first -p counts, and the argument after it names a properties file of namespace URI
			// to package entries, resolved against the output directory.
			if (args[i].equals("-p")) {
				pmfile = args[i+1];
				break;
			}
		}
		
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("-a")) {
				useElementForAny = true;
				break;
			}
		}
		
		// -i and -x share one scan, and whichever appears first wins. The argument after it, if
		// any, becomes mappingFile, which is read as input for -x but written as output for -i.
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("-i")) {
				interfaces = true;
				if(i+1 < args.length) {
					mappingFile = args[i+1];
				}
				break;
			} else if (args[i].equals("-x")) {
				if (i + 1 < args.length) {
					mappingFile = args[i + 1];
				}
				break;
			}
		}
		
		File outputDir = new File(outputDirname);
		outputDir.mkdirs();
		
		SchemaToJavaGenerator g = new SchemaToJavaGenerator();
		g.addSchemaSource(new StreamSource(schemaFilename));
		g.setSmartMode(true);
		
		g.setUseElementForAny(useElementForAny);
		
		g.setCommandMode(true);
		
		if (pmfile != null) {
			uriToPackage = new Properties();
			File inputFile = new File(outputDir, pmfile);
			FileInputStream inputStream = new FileInputStream(inputFile);
			uriToPackage.load(inputStream);
			inputStream.close();
			g.setUriToPackagetMapping(uriToPackage);
		}
		
		NameConvertor convertor = new NameConvertor();
		
		if (interfaces) {
			g.setContainerMode(true);
		} else {
			// Each property key is parsed with QName.valueOf, so keys are in the {namespace}local
			// form, and each value is a Java class name. Both directions are stored, and if two
			// keys share a Java name, the reverse map keeps whichever the Properties enumeration
			// returns last.
			if (mappingFile != null) {
				Properties properties = new Properties();
				File inputFile = new File(outputDir, mappingFile);
				FileInputStream inputStream = new FileInputStream(inputFile);
				properties.load(inputStream);
				inputStream.close();
				
				HashMap schemaToJava = new HashMap();
				HashMap javaToSchema = new HashMap();
				Enumeration qnames = properties.keys();
				while (qnames.hasMoreElements()) {
					String qnameString = (String)qnames.nextElement();
					QName qname = QName.valueOf(qnameString);
					String javaName = properties.getProperty(qnameString);
					schemaToJava.put(qname, javaName);
					javaToSchema.put(javaName, qname);
				}
				
				g.setApplicationSchemaMapping(schemaToJava);
				g.setApplicationJavaMapping(javaToSchema);
			}
		}
		
		g.generateAll(outputDir, outputPackage , false);
		
		if (!interfaces) {
			// A fresh registry receives the generated types in its default type mapping, and the
			// whole registry is written as types.xml into the package directory, or the output
			// directory for the default package.
			TypeMappingRegistryImpl baseRegistry = new TypeMappingRegistryImpl();
			g.registerTypes(baseRegistry.getDefaultTypeMappingImpl());
			
			if (outputPackage.length() != 0) {
				File perm = new File(outputDir, convertor.packageToPath(outputPackage));
				baseRegistry.toXmlFile(new File(perm, "types.xml"));
			} else {
				baseRegistry.toXmlFile(new File(outputDir, "types.xml"));
			}
			
		} else {
			// With -i and no file name, nothing beyond the generated classes is written.
			if (mappingFile != null) {
				TypeMappingRegistryImpl baseRegistry = new TypeMappingRegistryImpl();
				g.registerTypes(baseRegistry.getDefaultTypeMappingImpl());
				TypeMappingImpl typeMapping = baseRegistry.getDefaultTypeMappingImpl();
				
				File outputFile = null;
				if (outputPackage.length() != 0) {
					File perm = new File(outputDir, convertor.packageToPath(outputPackage));
					outputFile = new File(perm, mappingFile);
				} else {
					outputFile = new File(outputDir, mappingFile);
				}
				
				// Every schema type registered in the default type mapping is written with
				// QName.toString as key, the {uri}local form that the -x input reads, and its
				// default Java type as value.
				Enumeration schemaTypes = typeMapping.getRegisteredSchemaTypes();
				Properties properties = new Properties();
				while (schemaTypes.hasMoreElements()) {
					QName type = (QName)schemaTypes.nextElement();
					String javaType = typeMapping.getDefaultJavaType(type);
					properties.setProperty(type.toString(), javaType);					
				}
				
				OutputStream output = new FileOutputStream(outputFile);
				properties.store(output, "Generated by SAP Schema to Java generator. Schema to Java mapping file.");
				output.close();
			}
		}
		
		System.out.println("Generated in " + (System.currentTimeMillis() - t0) + "ms");
	}
}
