/*
 * Streams a functional unit content XML document through a SAX handler and passes each completed
 * functional unit to a RepositoryWriter. executeImport builds a parser, registers the inner
 * handler as both content handler and entity resolver, and parses the stream supplied at
 * construction. The handler collects element text and keeps name and vendor parts in fields until
 * both halves of a key have arrived. It fills one FunctionalUnitStruct per FUN element and writes
 * it when that element closes. The input stream is closed after parsing whether it succeeds or
 * fails, so each parser instance supports a single import.
 */
package com.sap.engine.services.appadmin.content;

import com.sap.engine.admin.model.itsam.fe.util.DevelopmentComponentKey;
import com.sap.engine.admin.model.itsam.fe.util.FunctionalUnitKey;
import com.sap.engine.admin.model.itsam.fe.util.FunctionalUnitStruct;
import com.sap.engine.services.appadmin.ACAHandlerException;
import com.sap.engine.services.appadmin.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class ContentFileParser {
    
    /**
     * Highest content format version accepted; a DCMAPPING version above this aborts the parse.
     */
    private static final Float VERSION = 0.2f; 

    /**
     * Stateful handler whose fields carry partial keys between callbacks, so one instance serves
     * one document. Tags are matched on the qualified name argument, not the local name.
     */
    private class ACAHandler extends DefaultHandler {
        
        private static final String TAG_DCMAPPING      = "DCMAPPING";  
        private static final String ATTR_VERSION       = "version";  
        
        private static final String TAG_FUN            = "FUN";
        private static final String TAG_NAME           = "NAME";
        private static final String TAG_VENDOR         = "VENDOR";
        
        private static final String TAG_DCS            = "DCS";
        private static final String TAG_DC             = "DC";
    
        private static final String TAG_DEPENDENCIES   = "DEPENDENCIES";
        private static final String TAG_COREMEMBERS    = "COREMEMBER";
        private static final String TAG_MEMBERS        = "MEMBER";
        private static final String TAG_FUNCREQ        = "FUNCREQ";
        private static final String TAG_DEPNAME        = "DEPNAME";
        private static final String TAG_DEPVENDOR      = "DEPVENDOR";
        
        private static final String ATTR_PERMISSIONS   = "permissions";
        private static final String ATTR_VISIBILITY    = "visibility";
        private static final String TAG_DESCRIPTION    = "DESCRIPTION";
        
        private static final String TAG_EDENROOT       = "ROOTELEMENT";
        private static final String TAG_EDENNAME       = "ROOTNAME";
        private static final String TAG_EDENVENDOR     = "ROOTVENDOR";
        

        /**
         * Values for depType, which records the dependency list that the next DEPNAME/DEPVENDOR
         * pair goes to; 0 means none is pending.
         */
        private static final int CORE_MEMBER = 1;
        private static final int MEMBER = 2;
        private static final int FUNC_REQ = 3;
        
        /**
         * True between a DC start tag and its end tag, so NAME and VENDOR inside it fill the DC
         * key instead of the functional unit key.
         */
        private boolean dcDefStarted;
        
        private FunctionalUnitStruct fun = new FunctionalUnitStruct();
        
        /**
         * Holds the text of the current element. It is cleared at every start and end tag, so
         * endElement sees only the text since the last tag.
         */
        private StringBuffer tagValue = new StringBuffer(256);
        
        private String dcName;
        private String dcVendor;
        
        private String funName;
        private String funVendor;
        
        private String depFunName;
        private String depFunVendor;
        
        private String rootFunName;
        private String rootFunVendor;
        
        private int depType;
          

        public ACAHandler() {
            super();
        }

        //Implementation of the SAX callbacks

        public void startElement(String uri, String localName,
                                 String name, Attributes attributes)
                                 throws SAXException {

            tagValue.setLength(0);
            
            // Start DC Definition 
            if (name.equals(TAG_DC)) {
                //start the DC Definition - the DC will be added later, when the NAME and VENDOR are specified  
                dcDefStarted = true;

            } else if (name.equals(TAG_FUN)) {
                // A new struct is created for each FUN element; the previous one was already
                // handed to the writer when its end tag was processed. Missing permissions or
                // visibility attributes are passed on as null.
                fun = new FunctionalUnitStruct();
                
                //set the permissions of the functional unit
                fun.setAllowedOperations(attributes.getValue(ATTR_PERMISSIONS));
                //set the ui visibility of the functional unit
                fun.setVisibility(attributes.getValue(ATTR_VISIBILITY));
                
            } else if (name.equals(TAG_COREMEMBERS)) {
                depType = CORE_MEMBER;
                
            } else if (name.equals(TAG_MEMBERS)) {
                depType = MEMBER;
                
            } else if (name.equals(TAG_FUNCREQ)) {
                depType = FUNC_REQ;
                
            } else if (name.equals(TAG_DCMAPPING)) {
                // A missing version attribute is accepted. For version "0.3", 0.3 > 0.2 and the
                // SAXException stops parsing, while "0.2" passes. A non-numeric value makes
                // parseFloat throw NumberFormatException, which executeImport also wraps.
                String ver = attributes.getValue(ATTR_VERSION);
                if (ver != null) {
                    Float f = Float.parseFloat(ver);
                    if (f > VERSION) {
                        throw new SAXException("Content file version must be <=" +VERSION);
                    }
                }
            }
        }

        public void characters(char[] ch, int start, int length) throws SAXException {           
            // SAX may deliver one text node in several chunks, so the text is appended rather than
            // assigned.
            tagValue.append(ch, start, length);
        }

        /**
         * Resolves every external entity to empty content, so no external resources are read.
         */
        public InputSource resolveEntity(String publicId, String systemId) throws IOException, SAXException {
            return new InputSource(new StringReader(""));
        }
        
        /**
         * Invoked when parsing end tag
         */
        public void endElement(String uri, String localName, String name) throws SAXException {            
            // Missing or whitespace-only text yields an empty string after trimming, never null.
            String value = "";
            if ((tagValue != null) && (tagValue.length() > 0)) { 
                value = tagValue.toString().trim();
            }
            // The functional unit key is built once both NAME and VENDOR are read, in either
            // order. With NAME "a" then VENDOR "b", NAME finds funVendor null and waits, and
            // VENDOR then finds funName set and calls setFunKey.
            if (name.equals(TAG_NAME)) {
                if (dcDefStarted) {
                    dcName = value;
                } else {                
                    funName = value;
                    if (funVendor != null) {
                        setFunKey();
                    }
                }
            } else if (name.equals(TAG_VENDOR)) {
                if (dcDefStarted) {
                    dcVendor = value;
                } else {
                    funVendor = value;
                    if (funName != null) {
                        setFunKey();
                    }
                }
            } else if (name.equals(TAG_DEPNAME)) {
                // A dependency is recorded only once both parts are present; addDependency checks
                // this, so DEPNAME and DEPVENDOR may come in either order.
                depFunName = value;
                addDependency();
                
            } else if (name.equals(TAG_DEPVENDOR)) {
                depFunVendor = value;
                addDependency();
            
            } else if (name.equals(TAG_EDENNAME)) {
                rootFunName = value;
                setEdenKey();
            } else if (name.equals(TAG_EDENVENDOR)) {
                rootFunVendor = value;
                setEdenKey();
            } else if (name.equals(TAG_DC)) {                
                // Closing a DC adds its name/vendor mapping to the current unit and leaves DC
                // mode, so later NAME and VENDOR tags apply to the functional unit again.
                fun.addMapping(new DevelopmentComponentKey(dcName, dcVendor));
                dcDefStarted = false; 
            } else if (name.equals(TAG_DESCRIPTION)) {
                // Unlike the other values, the description is taken from the untrimmed buffer.
                fun.setDescription(tagValue.toString());
            } else if (name.equals(TAG_FUN)) {
                // Any writer failure is logged and rethrown as a SAXException, which ends the
                // parse and comes out of executeImport as an ACAHandlerException.
                try {
                    writer.addFun(fun);    
                } catch (Exception e) {
                    Logger.exception(e);
                    throw new SAXException("Error while adding DC mapping for functional unit:" + fun.getFUname(), e);
                }
                              
            }
            tagValue.setLength(0);
        }
        
        /**
         * Clearing both parts means a later NAME or VENDOR starts a fresh pair instead of
         * combining with earlier data.
         */
        private void setFunKey() {
            fun.setFunctionalUnitKey(new FunctionalUnitKey(funName, funVendor));   
            funName = null;
            funVendor = null; 
        }
        
        private void setEdenKey() {
            if (rootFunName != null && rootFunVendor != null) {
                fun.setRootElementEDEN(new FunctionalUnitKey(rootFunName, rootFunVendor));
                rootFunName = null;
                rootFunVendor = null;         
            }
        }
        
        /**
         * Resets depType to 0 after each recorded dependency, so every pair needs its own
         * COREMEMBER, MEMBER or FUNC_REQ start tag. A pair that arrives while depType is 0 is not
         * recorded, and its parts stay set.
         */
        private void addDependency() {
            if (depFunName != null && depFunVendor != null && depType > 0) {                                                
                FunctionalUnitKey depKey = new FunctionalUnitKey(depFunName, depFunVendor);
                switch (depType) {
                    case CORE_MEMBER      :
                        fun.getCoreMemberOf().add(depKey);
                        break;
                        
                    case MEMBER           :
                        fun.getMemberOf().add(depKey);
                        break;
                        
                    case FUNC_REQ         :
                        fun.getFunReqs().add(depKey);
                        break;
                        
                    default :
                }
                depFunName = null;
                depFunVendor = null;
                depType = 0;
            }
        }
        
    }
    
    private InputStream in = null;
    private RepositoryWriter writer = null;


    /**
     * Opens the file immediately; any failure to open it is rethrown as an ACAHandlerException
     * carrying the original message.
     */
    public ContentFileParser(RepositoryWriter writer, File contentXML) throws ACAHandlerException {
        this.writer = writer;
        try {
            this.in = new FileInputStream(contentXML);
        } catch (Exception e) {
            try {
                this.in.close();  
            } catch (Exception ex) {}
            throw new ACAHandlerException(e.getMessage(), e);
        }
    }
    
    /**
     * From here on this parser owns the stream: executeImport closes it.
     */
    public ContentFileParser(RepositoryWriter writer, InputStream in) throws ACAHandlerException {
        this.writer = writer;
        this.in = in;
    }
    

    public void executeImport() throws ACAHandlerException {
        try {            
            SAXParserFactory f = SAXParserFactory.newInstance();
            SAXParser parser = f.newSAXParser();
            XMLReader xmlReader = parser.getXMLReader();
            ACAHandler handler = new ACAHandler();
            xmlReader.setContentHandler(handler);
            // Registering the handler as entity resolver sends every external entity through
            // resolveEntity, which returns empty content.
            xmlReader.setEntityResolver(handler);
            //parse the content; each functional unit is passed to the writer
            InputSource is = new InputSource(in);
            xmlReader.parse(is);
            in.close();
        } catch (Exception e) {
            try {
                this.in.close();  
            } catch (Exception ex) {}
            throw new ACAHandlerException(e.getMessage(), e);
        }
        
    }

}
