/*
 * Generates a deployable web service from a configuration file: it downloads a WSDL and its
 * imports into a local wsdl directory, generates Java classes for it, and builds descriptors and
 * archives around the single port type found. generate drives the flow. AdditionalData supplies
 * every name and path; InterfaceGenerator produces the classes and the Java-to-schema mapping;
 * generateDDescriptors checks the operation names, merges SOAP binding data from the WSDL into
 * each OperationInterface, and writes the VI, WSD and ws-deployment-descriptor files. Finally the
 * output directory is zipped into a .jar, and also into an .ear with ejb-jar.xml and
 * application.xml when an EJB name is configured. Classes must be generated before
 * generateDDescriptors loads the interface class from the output directory, and every descriptor
 * must exist before the directory is zipped.
 */
package com.sap.engine.services.webservices.outsidein;

import com.sap.engine.boot.FileClassLoader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriterImpl;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPSerializationContext;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.BeanHandler;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.InterfaceGenerator;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.InterfaceHandler;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.OperationInterface;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.PortalHandler;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceParam;
import com.sap.engine.services.webservices.runtime.definition.JavaToQNameMappingRegistryImpl;
import com.sap.engine.services.webservices.server.deploy.descriptors.sapwebservices.FaultConfigDescriptor;
import com.sap.engine.services.webservices.server.deploy.descriptors.sapwebservices.NameDescriptor;
import com.sap.engine.services.webservices.server.deploy.descriptors.sapwebservices.OperationConfigurationDescriptor;
import com.sap.engine.services.webservices.server.deploy.descriptors.sapwebservices.OutsideInConfiguration;
import com.sap.engine.services.webservices.server.deploy.descriptors.sapwebservices.OutsideInDescriptor;
import com.sap.engine.services.webservices.server.deploy.descriptors.sapwebservices.PropertiesDescriptor;
import com.sap.engine.services.webservices.server.deploy.descriptors.sapwebservices.PropertyDescriptor;
import com.sap.engine.services.webservices.server.deploy.descriptors.sapwebservices.QNameDescriptor;
import com.sap.engine.services.webservices.server.deploy.descriptors.sapwebservices.TrBindingConfigDescriptor;
import com.sap.engine.services.webservices.server.deploy.descriptors.sapwebservices.TrBindingDescriptor;
import com.sap.engine.services.webservices.server.deploy.descriptors.sapwebservices.WSConfigurationDescriptor;
import com.sap.engine.services.webservices.server.deploy.descriptors.sapwebservices.WSDeploymentDescriptor;
import com.sap.engine.services.webservices.server.deploy.descriptors.sapwebservices.WSDescriptor;
import com.sap.engine.services.webservices.server.deploy.descriptors.vi.VirtualInterfaceState;
import com.sap.engine.services.webservices.wsdl.WSDLBinding;
import com.sap.engine.services.webservices.wsdl.WSDLBindingOperation;
import com.sap.engine.services.webservices.wsdl.WSDLDOMLoader;
import com.sap.engine.services.webservices.wsdl.WSDLDefinitions;
import com.sap.engine.services.webservices.wsdl.WSDLExtension;
import com.sap.engine.services.webservices.wsdl.WSDLImportTool;
import com.sap.engine.services.webservices.wsdl.WSDLNamedNode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.rpc.encoding.TypeMapping;

/**
 * Main class for web service generation utility
 * First should be called generate(String xmlFileName), where xmlFileName is the path to the configuration
 * Create the new web service:
 * 1. Generate java-qname-mapping-file for the java objects, that are used in requests and responses
 * 2. Generate ws-deployment-descriptor file
 * 3. Generate wsd file
 * 4. Generate VI file
 * 5. Generate ejb-jar.xml
 * 6. Generate application.xml
 * 7. Generate .jar file, that contains stateless session bean
 * 8. Generate .ear archiv, that contains the .jar file
 */
public class OutSideInGenerator {
	
	// Operation style constants
    private final static String RPC = "rpc";
    /**
     * Also the fallback style when neither the binding nor the operation declares one.
     */
    private final static String DOCUMENT = "document";
    /**
     * Not a WSDL value; getOperationStyle derives it for rpc operations whose input body has
     * use="encoded".
     */
    private final static String RPC_ENC = "rpc_enc";
    private final static String USE_ENCODED = "encoded";
    private final static String USE_ATTRIB = "use";  
	
	/**
	 * These attribute names are read from SOAP extension elements; soapAction, namespace and
	 * encodingStyle are also reused as property names in the operation configurations.
	 */
	private final static String STYLE_ATTRIB = "style";
	private final static String NAMESPACE_ATTRIB = "namespace";
	private final static String SOAPACTION_ATTRIB = "soapAction";
	private final static String ENCODINGSTYLE_ATTRIB = "encodingStyle";
	private final static String IS_QUALIFIED = "isQualified";
	private final static String FAULT_ELEMENT_NAME = "fault-element-name";
	private final static String OMIT_PART_WRAPPER = "omit-part-wrapper";

	// Default deploying field names
	private final static String JAVA_TO_QNAME_FILE= "java-qname-mapping.xml";

	/**
	 * Names both the root element of the deployment descriptor and its file,
	 * META-INF/ws-deployment-descriptor.xml.
	 */
	private final static String WS_DEPLOYMENT_DESCRIPTOR_ROOTTAG = "ws-deployment-descriptor";
	
	/**
	 * Relative to the output directory; in the .ear it is also the entry prefix for
	 * application.xml.
	 */
	private final static String META_INF_DIR = "META-INF";
	private final static String WSDL_DIR = "wsdl";
	private final static String APPLIATION_XML_DOCTYPE = "<!DOCTYPE application SYSTEM \"http://java.sun.com/dtd/application_1_3.dtd\">";
	private final static String EJB_XML_DOCTYPE = "<!DOCTYPE ejb-jar SYSTEM \"http://java.sun.com/dtd/ejb-jar_2_0.dtd\">";
	
	/**
	 * Shared by every getUID call; its values are random longs, so distinct IDs are likely but not
	 * checked.
	 */
	private final static Random random = new Random();
	
    /**
     * Main entry point
     * @param xmlDataFile
     * @throws Exception
     */
    public void generate(String xmlDataFile) throws Exception {
        // The loaded fields supply every path and name used below; wsdlFileName is replaced with a
        // local path further down.
        AdditionalData addData = new AdditionalData();
        addData.loadXMLData(xmlDataFile);
        
        File baseDirF = new File(addData.outputDirPath);
        // mkdirs also creates missing parents; an existing directory is reused, so files from
        // earlier runs stay in it.
        baseDirF.mkdirs();
        
        // Copy WSDL to local path for easy import
        WSDLImportTool wsdlImportTool = new WSDLImportTool();
        wsdlImportTool.setImportFix(true);
        File wsdlDir = new File(baseDirF, WSDL_DIR);
        wsdlDir.mkdirs();
        // The first returned file is taken as the main WSDL. Its absolute local path replaces the
        // configured location, so the loader and the descriptor's WSDL reference both use the
        // downloaded copy.
        File[] wsdlImpFiles = wsdlImportTool.downloadWSDL(addData.wsdlFileName, wsdlDir, new Hashtable<String, File>());
        addData.wsdlFileName = wsdlImpFiles[0].getAbsolutePath();

        InterfaceGenerator generator = new InterfaceGenerator();
        WSDLDOMLoader wsdlDomLoader = new WSDLDOMLoader();
        WSDLDefinitions wsdlDefs = wsdlDomLoader.loadWSDLDocument(addData.wsdlFileName);
        InterfaceHandler handler;
        // No EJB name selects the portal handler; the instanceof check at the end of generate then
        // picks plain .jar packaging over .ear packaging.
        if (addData.ejbName == null) {
            handler = new PortalHandler();
        } else {
            handler = new BeanHandler();
        }
          
        // Generated sources go to the output directory under the configured package, which is also
        // the root the class loader in generateDDescriptors searches.
        generator.init(wsdlDefs, baseDirF.getAbsolutePath(), addData.packageName, handler, null);
        generator.generateAll(true, true);  
		
        // Load interface/ws name
        String[] interAr = generator.environment.getInterfaces();
        System.out.println("OutsideInGen: interfaces======= ");
        generator.environment.printInterfaces();
        // There should be only one interface, generate only it
        if (interAr.length != 1) {
            throw new Exception("Currently only one interface is supported. Found " + interAr.length);
        }
        // Generate java-to-qname mapping file
        saveJavaToSchemaMapping(generator.environment.javaToSchemaMapping, new File(baseDirF, JAVA_TO_QNAME_FILE));
        
        // Load wsInterface name
        String interfaceNameStr = interAr[0];

        // Load operation data of the interface
        OperationInterface[] opData = generator.environment.getInterfaceMethods(interfaceNameStr);

        // Create deploymentdescriptors
        generateDDescriptors(interfaceNameStr, opData, wsdlDefs, addData);
        
        // Create .jar and .ear archives
        if (handler instanceof BeanHandler) {
            // Generate .ear file
            makeEJBArchives((BeanHandler)handler, baseDirF, addData);
        } else {
            // The listing is taken after the old jar is deleted, so a jar left from an earlier run
            // is not packed into the new jar.
            File jarF = new File(baseDirF, (addData.webServiceName + ".jar"));
            if (jarF.exists()) {
            	jarF.delete();
            }
            // Subdirectories such as META-INF, wsdl and the package folders are packed recursively
            // by makeJar.
            File fs[] = baseDirF.listFiles();
            ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(jarF));
            try {
            	// A null prefix places top-level files at the archive root and keeps directory
            	// paths as entry prefixes.
            	makeJar(zout, null, fs);
            } finally {
                // Closing in finally writes the zip's central directory and releases the file even
                // when packing fails.
                zout.close();
            }
        }
    }
 
    /**
     *  Create .jar and .ear archives
     * @param handler
     * @param baseDirF
     * @param addData
     * @throws Exception
     */
    private void makeEJBArchives(BeanHandler handler, File baseDirF, AdditionalData addData) throws Exception  {
        ArrayList bean = handler.beans;
        // Only the first generated bean is described; an empty bean list makes get(0) throw
        // IndexOutOfBoundsException.
        BeanHandler.BeanStruct bS = (BeanHandler.BeanStruct)bean.get(0);
        // META-INF already exists because generateDDescriptors creates it earlier in generate, so
        // ejb-jar.xml lands in it and is packed into the jar below.
        writeEJBXML(bS, addData.ejbName, new File(baseDirF, META_INF_DIR));
        File jarF = new File(baseDirF, addData.webServiceName + ".jar");
        
        if (jarF.exists()) {
        	jarF.delete();
        }
        new File(baseDirF, addData.webServiceName + ".ear").delete();
        // The old jar and any .ear from an earlier run are deleted before listing, so neither is
        // packed into the new jar.
        File[] fs = baseDirF.listFiles();
        ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(jarF));
        try {
        	makeJar(zout, null, fs);
        } finally {
            zout.close();
        }
  
        // Written only after the jar is closed, so this run's application.xml goes into the .ear
        // and not into the jar.
        File appXmlF = writeApplicationXML(addData.webServiceName, jarF.getName(), new File(baseDirF, META_INF_DIR));
        
        File earF = new File(baseDirF, addData.webServiceName + ".ear");
        if (earF.exists()) {
        	earF.delete();
        }
        zout = new ZipOutputStream(new FileOutputStream(earF));
        try {
        	// The .ear gets META-INF/application.xml and then the jar at its root, under the same
        	// name that application.xml lists as the EJB module.
        	makeJar(zout, META_INF_DIR, new File[]{appXmlF});
        	makeJar(zout, null, new File[]{jarF});
        } finally {
            zout.close();
        }
    }

    /**
     * Create deployement descriptor, VI file and .wsd file
     * @param javaClassName
     * @param opData
     * @param def
     * @param addData
     * @throws Exception
     */
    void generateDDescriptors(String javaClassName, OperationInterface[] opData, WSDLDefinitions def, AdditionalData addData) throws Exception {
        // Check there is one operation with one name
        Hashtable<String, OperationInterface> ht = new Hashtable<String, OperationInterface>();
        for (int i=0; i<opData.length; i++) {
            // put returns the previous mapping, so a second operation with the same name, for
            // example two overloads of add, is rejected here.
            if (ht.put(opData[i].operationName, opData[i]) != null) {
                throw new Exception("Found more than one operations with name: " + opData[i].operationName);
            }
        }
        // Load additional operation data
        String style = loadAddOperationData(ht, def);
        File baseDirF = new File(addData.outputDirPath);
        // The parent is this class's loader and the output directory is the search root, so the
        // interface generated into that directory can be loaded by name.
        FileClassLoader loader = new FileClassLoader(this.getClass().getClassLoader(), "", new File[]{baseDirF}, null);
        Class javaClass = loader.loadClass(javaClassName);
        VIGenerator viGen = new VIGenerator();
        VirtualInterfaceState viState = viGen.generateVirtualInterfaceState(javaClass, opData);
        // Example: a VI file named Calc.videf gives the VI name Calc, which the WSD file then
        // references.
        String viName = getPureFileName(addData.viFileName);
        viState.setName(viName);
        VIGenerator.saveVIToFile(viState, new File(baseDirF, addData.viFileName));
        
        saveWSD(viName, new File(baseDirF, addData.wsdFileName));
        
        // Create WS DeploymentDescriptotr
        WSDeploymentDescriptor wsDDescr = createWSDeploymentDescriptor(ht, addData, style);
        File wsDDDir = new File(baseDirF,  META_INF_DIR);
        wsDDDir.mkdirs();
        saveWSDDToFile(wsDDescr, new File(wsDDDir, WS_DEPLOYMENT_DESCRIPTOR_ROOTTAG + ".xml"));
    }   
    
    /**
     * Cuts at the last dot only. For example, a.b.wsdef gives a.b, a name with no dot is returned
     * unchanged, and .wsd gives an empty string.
     */
    private String getPureFileName(String fName) {
        int ind = fName.lastIndexOf(".");
        if (ind != -1) {
            return fName.substring(0, ind);
        }
        return fName;
    }

    /**
     * Create ejb-jar.xml file and write it
     * @param bS
     * @param ejbName
     * @param destDir
     * @throws Exception
     */
    private void writeEJBXML(BeanHandler.BeanStruct bS, String ejbName, File destDir) throws Exception {
        // The target directory must already exist, because FileOutputStream does not create it.
        XMLTokenWriterImpl writer = new XMLTokenWriterImpl();
        FileOutputStream fout = new FileOutputStream(new File(destDir, "ejb-jar.xml"));

        writer.init(fout);
        writer.setIndent(true);
        try {
            writer.writeContent(EJB_XML_DOCTYPE);
            // Nesting is ejb-jar, then enterprise-beans, then session; the three leave calls after
            // transaction-type close them in reverse order.
            writer.enter("", "ejb-jar");
            writer.enter("", "enterprise-beans");
            writer.enter("", "session");
            writer.enter("", "ejb-name");
            writer.writeContent(ejbName);
            writer.leave();
            writer.enter("", "home");
            writer.writeContent(bS.hname);
            writer.leave();
            writer.enter("", "remote");
            writer.writeContent(bS.iname);
            writer.leave();
            writer.enter("", "ejb-class");
            writer.writeContent(bS.cname);
            writer.leave();
            writer.enter("", "session-type");
            writer.writeContent("Stateless");
            writer.leave();
            writer.enter("", "transaction-type");
            // Declares bean-managed transactions for the stateless session bean.
            writer.writeContent("Bean");
            writer.leave();
            writer.leave();
            writer.leave();
            writer.leave();
            // Flushing before the finally block closes the stream pushes buffered XML into the
            // file.
            writer.flush();
        } finally {
            fout.close();
        }
    }
    
    /**
     * create application.xml descriptor and write it to the file
     * @param appName
     * @param jarName
     * @param destDir
     * @throws Exception
     */
    private File writeApplicationXML(String appName, String jarName, File destDir) throws Exception {
        // Declares one EJB module whose path is jarName; makeEJBArchives stores the jar at the
        // .ear root under that name, so the two must match.
        XMLTokenWriterImpl writer = new XMLTokenWriterImpl();
        File outf = new File(destDir, "application.xml");
        FileOutputStream fout = new FileOutputStream(outf);
        writer.init(fout);
        writer.setIndent(true);
        try {
            writer.writeContent(APPLIATION_XML_DOCTYPE);
            writer.enter("", "application");
            writer.enter("", "display-name");
            writer.writeContent(appName);
            writer.leave();
            writer.enter("", "module");
            writer.enter("", "ejb");
            writer.writeContent(jarName);
            writer.leave();
            writer.leave();
            writer.leave();
            writer.flush();
        } finally {
            fout.close();
        }
        return outf;
    }
    
    private void saveWSDDToFile (WSDeploymentDescriptor wsDD, File outputFile) throws Exception {
        XMLTokenWriterImpl writer = new XMLTokenWriterImpl();
        FileOutputStream foutStream = new FileOutputStream(outputFile);

        try {
            writer.init(foutStream);
            writer.setIndent(true);
            // The context carries a type mapping that is read from the descriptor types.xml
            // resource through VIGenerator's class loader, and serialize uses it to write the
            // descriptor objects.
            SOAPSerializationContext context = new SOAPSerializationContext();
            ClassLoader ldr = VIGenerator.class.getClassLoader();
            TypeMappingRegistryImpl reg = new TypeMappingRegistryImpl();
            reg.fromXML(ldr.getResourceAsStream("com/sap/engine/services/webservices/server/deploy/descriptors/sapwebservices/types.xml"), ldr);
            TypeMapping tm = reg.getDefaultTypeMapping();
            context.setTypeMapping(tm);
            // The root element is opened here, and serialize writes the descriptor's content
            // inside it.
            writer.enter("", WS_DEPLOYMENT_DESCRIPTOR_ROOTTAG);
            ((GeneratedComplexType)wsDD).serialize(wsDD, writer, context);
            writer.flush();
        } finally {
            foutStream.close();
        }
    }

    /**
     * Writes a definition with one VI reference; the definition's name is the output file name
     * without its extension.
     */
    private void saveWSD(String viName, File outputFile) throws Exception {
        XMLTokenWriterImpl writer = new XMLTokenWriterImpl();
        FileOutputStream fstream = new FileOutputStream(outputFile);

        writer.init(fstream);
        writer.setIndent(true);

        try {
            writer.enter("http://xml.sap.com/2002/10/def", "WebServiceDefinition");
            writer.writeAttribute("", "name", getPureFileName(outputFile.getName()));

            writer.enter("http://xml.sap.com/2002/10/def", "WebServiceDefinition.VirtualInterfaceReferences");

            writer.enter("http://xml.sap.com/2002/10/def", "VirtualInterfaceReference");
            writer.writeAttribute("", "name", viName);
            writer.leave();
            writer.leave();
            writer.leave();
            writer.flush();
        } finally {
            fstream.close();
        }
    }

    /**
     * Create java-qname-mapping.xml file
     * @param javaToQNameMappings
     * @param fToSave
     * @throws Exception
     */
    private void saveJavaToSchemaMapping(Hashtable javaToQNameMappings, File fToSave) throws Exception {
        JavaToQNameMappingRegistryImpl regImpl = new JavaToQNameMappingRegistryImpl();
        // Each setter gets its own HashMap copy of the same table, so literal and encoded mappings
        // start equal but do not share storage.
        regImpl.setLiteralMappings(new HashMap(javaToQNameMappings));
        regImpl.setEncodedMappings(new HashMap(javaToQNameMappings));
        regImpl.saveToFile(fToSave);
    }

    /**
     * Load additional operation data from wsdl
     * @param opData
     * @param def
     * @throws Exception
     */
    private String loadAddOperationData(Hashtable opData, WSDLDefinitions def) throws Exception {
        // The first operation's style is the reference value and any later mismatch throws. If
        // there are no bindings or operations, null is returned.
        String style = null;
        for (int i=0; i<def.bindings.size(); i++) {
            WSDLBinding binding = (WSDLBinding)def.bindings.get(i);
            ArrayList bindOperations = binding.getOperations();
            for (int op = 0; op < bindOperations.size(); op++) {
                WSDLBindingOperation curOperation = (WSDLBindingOperation)bindOperations.get(op);
                // Check all operations have same style
                if (style != null) {
                    String curStyle = getOperationStyle(curOperation, binding);
                    if (!style.equals(curStyle)) {
                        throw new Exception("Found operations with different styles: '" + style + "' and '" + curStyle + "'");
                    }
                } else {
                    style = getOperationStyle(curOperation, binding);
                }
                // Every binding operation must have a generated operation of the same name; if a
                // name is not found, an exception is thrown.
                OperationInterface curOperData = (OperationInterface)opData.get(((WSDLNamedNode)curOperation).getName());
                if (curOperData == null) {
                    throw new Exception("Cannot find OperationData for operation: " + ((WSDLNamedNode)curOperation).getName() + " from binding: " + ((WSDLNamedNode)binding).getName());
                }
                curOperData.operationName = ((WSDLNamedNode)curOperation).getName();
                if (curOperData.operationRequestNamespace == null) {
                    // The first extension of the input is read as the SOAP body, and its namespace
                    // is used only if none was set already. If the input has no extension, get(0)
                    // throws.
                    curOperData.operationRequestNamespace = ((WSDLExtension)curOperation.getInput().getExtensions().get(0)).getAttribute(NAMESPACE_ATTRIB);
                }
                if (curOperData.operationResponseNamespace == null) {
                    curOperData.operationResponseNamespace = ((WSDLExtension)curOperation.getOutput().getExtensions().get(0)).getAttribute(NAMESPACE_ATTRIB);
                }
                // soapAction is overwritten on every visit. If several bindings list the same
                // operation, the value from the last binding read is kept.
                curOperData.soapAction = ((WSDLExtension)curOperation.getExtensions().get(0)).getAttribute(SOAPACTION_ATTRIB);
            }
        }
        return style;
    }
    
    /**
     * Create deployment descriptor
     * @param opData
     * @param addData
     * @return
     * @throws Exception
     */
    private WSDeploymentDescriptor createWSDeploymentDescriptor(Hashtable opData, AdditionalData addData, String style) throws Exception {
        // Builds one web service with one configuration. The GUID and the configuration name each
        // get a separate random value from getUID.
        Object[] ops;
        WSDescriptor wsDescr = new WSDescriptor();
        if (addData.ejbName != null) {
            wsDescr.setEjbNameTemp(addData.ejbName);
        }
        wsDescr.setWebserviceInternalName(addData.webServiceName);
        wsDescr.setStandardNamespaceURI(addData.webServiceTNS);
        wsDescr.setGuid(getUID());
        QNameDescriptor qnDesc = new QNameDescriptor();
        qnDesc.setLocalName(addData.webServiceName);
        qnDesc.setNamespaceURI(addData.webServiceTNS);
        wsDescr.setWebserviceName(qnDesc);
        WSConfigurationDescriptor wsConf = new WSConfigurationDescriptor();
        // This QName object is shared as the endpoint name, the port type name and, further down,
        // the transport binding's WSDL binding name, so all three are the service name in its
        // target namespace.
        qnDesc = new QNameDescriptor();
        qnDesc.setLocalName(addData.webServiceName);
        qnDesc.setNamespaceURI(addData.webServiceTNS);
        wsConf.setServiceEndpointName(qnDesc);
        wsConf.setWsdlPorttypeName(qnDesc);
        wsConf.setConfigurationName(getUID());
        if (addData.ejbName != null) {
            wsConf.setEjbName(addData.ejbName);
        }
        // The VI and WSD references use an empty package, matching the output directory root where
        // generateDDescriptors wrote both files.
        NameDescriptor nd = new NameDescriptor();
        nd.setName(addData.viFileName);
        nd.setPackage("");
        wsConf.setServiceEndpointViRef(nd);
        nd = new NameDescriptor();
        nd.setName(addData.wsdFileName);
        nd.setPackage("");
        wsConf.setWebserviceDefinitionRef(nd);
        TrBindingDescriptor trBindingDescriptor = new TrBindingDescriptor();
        trBindingDescriptor.setName("SOAPHTTP_TransportBinding");
        trBindingDescriptor.setWsdlBindingName(qnDesc);
        wsConf.setTransportBinding(trBindingDescriptor);
        wsConf.setTransportAddress(addData.transportAddress);
        // Add operation configeration
        ops = opData.values().toArray();
        OperationConfigurationDescriptor[] opConfDesc = new OperationConfigurationDescriptor[ops.length];
        
        for (int i=0; i<ops.length; i++) {
            OperationConfigurationDescriptor opConf = getOperationConfiguration(style,
                (OperationInterface)ops[i]);
            opConfDesc[i] = opConf;
        }
        wsConf.setOperationConfiguration(opConfDesc);
        OutsideInConfiguration outsideIn = new OutsideInConfiguration();
        outsideIn.setStyle(style);
        wsConf.setOutsideInConfiguration(outsideIn);
        // Add ws conf
        wsDescr.setWsConfiguration(new WSConfigurationDescriptor[]{wsConf});

        OutsideInDescriptor outsideInDescriptor = new OutsideInDescriptor();
        
        nd = new NameDescriptor();
        nd.setName(JAVA_TO_QNAME_FILE);
        nd.setPackage("");
        outsideInDescriptor.setJavaQnameMappingRef(nd);

        nd = new NameDescriptor();
        // Only the file name of the downloaded main WSDL is kept; with package wsdl it points at
        // the copy packed under wsdl/ in the archive.
        nd.setName(new File(addData.wsdlFileName).getName());
        nd.setPackage(WSDL_DIR);
        outsideInDescriptor.setWsdlRef(nd);
        wsDescr.setOutsideInDescriptor(outsideInDescriptor);
        
        // Create main deployment descriptor
        WSDeploymentDescriptor wsDeploymentDescriptor = new WSDeploymentDescriptor();
        wsDeploymentDescriptor.setWebservice(new WSDescriptor[] {wsDescr});
        return wsDeploymentDescriptor;
    }
    
    /**
     * get operation configeration
     * @param style
     * @param opData
     * @return
     * @throws Exception
     */
    private OperationConfigurationDescriptor getOperationConfiguration(String style, OperationInterface opData) throws Exception {
        // Input and output property lists are built by repeated appends through addProperty. Input
        // order is soapAction if present, omit-part-wrapper for document operations,
        // encodingStyle, namespace; output omits soapAction and adds isQualified before namespace
        // in document style.
        OperationConfigurationDescriptor opCnfDesc = new OperationConfigurationDescriptor();
        opCnfDesc.setName(opData.operationName);

        // addProperty reads the array length, so getProperty on a new descriptor must return an
        // array, possibly empty, and not null.
        PropertiesDescriptor inPropDescr = new PropertiesDescriptor();
        PropertiesDescriptor outPropDescr = new PropertiesDescriptor();
        if (opData.soapAction != null) {
            inPropDescr.setProperty(addProperty(SOAPACTION_ATTRIB,
                opData.soapAction, inPropDescr.getProperty()));
        }
        // This per-operation flag comes from the generator, separately from the WSDL style passed
        // in.
        if (opData.isDocumentStyle) {
            outPropDescr.setProperty(addProperty(OMIT_PART_WRAPPER, Boolean.TRUE.toString(), outPropDescr.getProperty()));
            inPropDescr.setProperty(addProperty(OMIT_PART_WRAPPER, Boolean.TRUE.toString(), inPropDescr.getProperty()));
        }
        // The SOAP encoding URI is written for every operation, whatever its style.
        outPropDescr.setProperty(addProperty(ENCODINGSTYLE_ATTRIB, "http://schemas.xmlsoap.org/soap/encoding/", outPropDescr.getProperty()));
        inPropDescr.setProperty(addProperty(ENCODINGSTYLE_ATTRIB, "http://schemas.xmlsoap.org/soap/encoding/", inPropDescr.getProperty()));
        // isQualified is written only for document style and reads the first output parameter, if
        // any; with no output parameters it is false.
        if (style.equals(DOCUMENT)) {
            // Output is qualified when the first output parameter has a namespace
            outPropDescr.setProperty(addProperty(IS_QUALIFIED,
                (opData.outputParams.length > 0 && opData.outputParams[0].namespace != null && opData.outputParams[0].namespace.length() > 0) ? Boolean.TRUE.toString() : Boolean.FALSE.toString(), outPropDescr.getProperty()));
        }
        // Namespaces left null by loadAddOperationData are written as null values.
        inPropDescr.setProperty(addProperty(NAMESPACE_ATTRIB, opData.operationRequestNamespace, inPropDescr.getProperty()));
        outPropDescr.setProperty(addProperty(NAMESPACE_ATTRIB, opData.operationResponseNamespace, outPropDescr.getProperty()));

        TrBindingConfigDescriptor trBCnf = new TrBindingConfigDescriptor();
        trBCnf.setInput(inPropDescr.getProperty());
        trBCnf.setOutput(outPropDescr.getProperty());
        // Add Faults
        ArrayList fList = new ArrayList();
        // Each fault's name is used both as its configuration name and as its fault-element-name,
        // together with its namespace.
        for (int i=0; i<opData.faultParams.length; i++) {
            ServiceParam fParam = opData.faultParams[i];
            FaultConfigDescriptor curFDescr = new FaultConfigDescriptor();
            curFDescr.setName(fParam.name);
            curFDescr.setProperty(addProperty(FAULT_ELEMENT_NAME, fParam.name, curFDescr.getProperty()));
            curFDescr.setProperty(addProperty(NAMESPACE_ATTRIB, fParam.namespace, curFDescr.getProperty()));
            fList.add(curFDescr);
        }
        // An operation without faults gets an empty array.
        trBCnf.setFault((FaultConfigDescriptor[])fList.toArray(new FaultConfigDescriptor[fList.size()]));
        opCnfDesc.setTransportBindingConfiguration(trBCnf);
        
        return opCnfDesc;
    }

    /**
     * Add one property to array of properties
     * @param propName
     * @param propValue
     * @param props
     * @return
     */
    private PropertyDescriptor[] addProperty(String propName, String propValue, PropertyDescriptor[] props) {
        // The input array is not changed; a new array one element longer is returned. Example: two
        // existing properties give an array of three, with the new one at index 2.
        PropertyDescriptor[] newProps = new PropertyDescriptor[props.length+1];
        System.arraycopy(props, 0, newProps, 0, props.length);
        PropertyDescriptor newDescr = new PropertyDescriptor();
        newDescr.setName(propName);
        newDescr.setValue(propValue);
        newProps[props.length] = newDescr;
        return newProps;
    }
    
    /**
     * generate UID
     * @return
     */
    private String getUID() {
        // Decimal text of a random long, which may be negative, for example a leading minus sign
        // followed by digits.
        return Long.toString(random.nextLong());
    }
    
    private String getOperationStyle(WSDLBindingOperation wsdlOp, WSDLBinding binding) throws Exception {
        String style;
        // The binding's first extension must be the SOAP binding element; a null URI is accepted,
        // any other URI throws.
        WSDLExtension ext = (WSDLExtension)binding.getExtensions().get(0);
        String exURI = ext.getURI();
        if (exURI != null && !exURI.equals("http://schemas.xmlsoap.org/wsdl/soap/")) {
            throw new Exception("Only soapbinding is supported");
        }
        style = ext.getAttribute(STYLE_ATTRIB);
        ext = (WSDLExtension)wsdlOp.getExtensions().get(0);
        // A style on the operation's first extension overrides the binding's. Example: a binding
        // with style rpc, an operation without style and an input with use="encoded" give rpc_enc.
        style = (ext.getAttribute(STYLE_ATTRIB) != null) ? ext.getAttribute(STYLE_ATTRIB) : style;
        if (style == null) {
            style = DOCUMENT;
        }
        // rpc with use="encoded" on the input becomes rpc_enc; a missing use attribute on an rpc
        // input is taken as literal and keeps rpc.
        if (style.equals(RPC)) {
        	WSDLExtension inputOpExt = (WSDLExtension)wsdlOp.getInput().getExtensions().get(0);
            if (USE_ENCODED.equals(inputOpExt.getAttribute(USE_ATTRIB))) {
                style = RPC_ENC;
            }
        }
        return style;
    }

    /**
     * Copies in 128-byte chunks until read returns -1; both streams are closed in finally.
     */
    private void copy(File source, File dest) throws IOException {
        FileInputStream fin = new FileInputStream(source);
        FileOutputStream fout = new FileOutputStream(dest);
        try {
        	int read;
        	byte[] buf = new byte[128]; 
        	while ((read=fin.read(buf)) != -1) {
        	    fout.write(buf, 0, read);
        	}
        } finally {
        	fin.close();
        	fout.close();
        }
    }
  
    /**
     * Create .jar file
     * @param zout
     * @param dirPref
     * @param files
     * @throws Exception
     */
    private void makeJar(ZipOutputStream zout, String dirPref, File[] files) throws Exception {
        // Recursive. Entry names are joined with "/" on every platform; for example, META-INF
        // containing ejb-jar.xml gives the entry META-INF/ejb-jar.xml. Directories get no entries
        // of their own.
        String pref = (dirPref != null) ? dirPref + "/" : "";
        for (int i=0; i<files.length; i++) {
            if (!files[i].isDirectory()) {
                // putNextEntry closes the previous entry; a repeated entry name makes
                // ZipOutputStream throw ZipException.
                zout.putNextEntry(new ZipEntry(pref + files[i].getName()));
                FileInputStream in = new FileInputStream(files[i]);
                try {
                    byte[] arr = new byte[128];
                    int read;
                    while ((read = in.read(arr)) != -1) {
                    	zout.write(arr, 0, read);
                    }
                } finally {
                    in.close();
                }
            } else {
                makeJar(zout, pref + files[i].getName(), files[i].listFiles());
            }
        }
    }
    
    public static void main(String[] args) throws Exception {
        OutSideInGenerator gen = new OutSideInGenerator();
        // Only the first argument, the configuration file path, is used; any further arguments are
        // ignored.
        if (args == null || args.length == 0) {
            throw new Exception("Enter path to config file");
        }
        gen.generate(args[0]);
    }
}
