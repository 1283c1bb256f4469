package com.sap.engine.services.webservices.outsidein;

import com.sap.engine.lib.jaxp.SAXParserFactoryImpl;

import java.io.FileInputStream;

import javax.xml.parsers.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The class is used to parse additional data from the xml file. The name of the file is pass as a normal parameter<BR>
 *
 * Document:<BR>
 * &lt;data&gt;<BR>
 *	&lt;wsdlfile-path value="D:/MyWork/HelloWSD.xml"/&gt;<BR>
 *	&lt;webservice-name value="HelloService"/&gt;<BR>
 *	&lt;wsdfile-name value="jar.ws.xml"/&gt;<BR>
 *	&lt;vifile-name value="jar.webservices.xml"/&gt;<BR>
 *	&lt;webservice-tns value="http://echo.example/"/&gt;<BR>
 *	&lt;transport-address value="http://host.example:50000/webservices/HelloService"/&gt;<BR> 
 *	&lt;outputdir-path value="D:/MyWork/out"/&gt;<BR>
 *	&lt;ejb-name value="helloworld.EchoEjb"/&gt;<BR>
 *	&lt;package-name value="echo"/&gt;<BR>
 * &lt;/data&gt;<BR>
 */

public class AdditionalData extends DefaultHandler
{
    static final String EJB_ELEMENT = "ejb-name";
    static final String WEBSERVICE_NAME_ELEMENT = "webservice-name";
    static final String WEBSERVICE_TNS_ELEMENT =  "webservice-tns";
    static final String TRANSPORT_ADDRESS_ELEMENT = "transport-address";

    static final String WSD_FILE_NAME_ELEMENT = "wsdfile-name";
    static final String VI_FILE_NAME_ELEMENT = "vifile-name";
    static final String WSDL_FILE_PATH_ELEMENT = "wsdlfile-path";
    static final String OUTPUT_DIR_PATH = "outputdir-path";
    static final String PACKAGE_NAME = "package-name";
    
    static final String VALUE_ATTIBUTE = "value";

    String ejbName;
    String webServiceName;
    String webServiceTNS;
    String transportAddress;
    
    String wsdFileName;
    String viFileName;
    String wsdlFileName;
    String outputDirPath;
    String packageName;

    /**
     * XML parsing method
     */
    public void startElement(String uri, String localName, String qname, Attributes attributes) throws SAXException {
        // Matches on localName, which is only filled when the parser is namespace aware (loadXMLData
        // makes it so); the qname argument is not checked.
        if (localName.equals(EJB_ELEMENT))
        {
            ejbName = attributes.getValue(VALUE_ATTIBUTE);
        }
        if (localName.equals(WEBSERVICE_NAME_ELEMENT))
        {
            webServiceName = attributes.getValue(VALUE_ATTIBUTE);
        }
        if (localName.equals(WEBSERVICE_TNS_ELEMENT))
        {
            webServiceTNS = attributes.getValue(VALUE_ATTIBUTE);
        }
        if (localName.equals(TRANSPORT_ADDRESS_ELEMENT))
        {
            transportAddress = attributes.getValue(VALUE_ATTIBUTE);
        }
        if (localName.equals(WSD_FILE_NAME_ELEMENT))
        {
            wsdFileName = attributes.getValue(VALUE_ATTIBUTE);
        }

        if (localName.equals(VI_FILE_NAME_ELEMENT))
        {
            viFileName = attributes.getValue(VALUE_ATTIBUTE);
        }
        if (localName.equals(WSDL_FILE_PATH_ELEMENT))
        {
            wsdlFileName = attributes.getValue(VALUE_ATTIBUTE);
        }
        if (localName.equals(OUTPUT_DIR_PATH))
        {
            outputDirPath = attributes.getValue(VALUE_ATTIBUTE);
        }
        if (localName.equals(PACKAGE_NAME))
        {
            packageName = attributes.getValue(VALUE_ATTIBUTE);
        }
    }

    /**
     * This method loads data from xml which is found by this argument
     */
    void loadXMLData(String filepath) throws Exception
    {
            // Collects into the fields already set on this handler, so calling it twice keeps
            // values from the first file unless the second overrides them.
            SAXParserFactoryImpl factory = new SAXParserFactoryImpl();
            factory.setNamespaceAware(true);
            // external entities are not resolved
            try {
                // Turning off external entities keeps the parser from reading other files or URLs
                // named in the document.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception e) {
                // the parser does not support these features
            }
            SAXParser saxParser;
            saxParser = factory.newSAXParser();
            FileInputStream in = new FileInputStream(filepath);
            try {
                InputSource input = new org.xml.sax.InputSource(in);
                // The system id lets relative references in the document resolve against the
                // file's location.
                input.setSystemId(filepath);
                saxParser.parse(input, this);
            } finally {
                in.close();
            }
        
        // ejbName and packageName are optional and may stay null; every other element must be
        // present with a value.
        if(transportAddress == null || viFileName == null || webServiceName == null
            || webServiceTNS == null || wsdFileName == null 
            || wsdlFileName == null ||outputDirPath == null)
        {
            throw new Exception("Missing required element.");
        }
    }
}
