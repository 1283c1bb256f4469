package com.brabelia.common.license.xml;

import com.brabelia.common.license.domain.Customer;
import com.brabelia.common.license.domain.IPSet;
import com.brabelia.common.license.domain.IPSets;
import com.brabelia.common.license.domain.License;
import com.brabelia.common.license.domain.LicenseInfo;
import com.brabelia.common.license.domain.ProductLicense;
import com.brabelia.common.license.domain.ProductLicenses;
import com.brabelia.common.properties.TextManager;
import com.brabelia.common.xml.JdomHelper;
import com.brabelia.common.xml.SAXBuilderHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * 
 * Represents a reader that reads a license from an XML document into a
 * <code > License</code> business object that contains all of the DB license
 * data from the document.
 * 
 * 
 */
public class LicenseReader implements LicenseXMLTags {

    //
    // Input parms
    //
    private String licenseFile;
    /**
     * Only one of licenseFile and licenseStream is set, by whichever constructor was used.
     */
    private InputStream licenseStream;

    //
    // Instance vars
    //
    private Document xmlDoc;
    /**
     * Null until loadLicense runs; the section loaders attach their objects to it as they go.
     */
    private License license;

    /**
     * Constructor
     * 
     * @param filename
     *            [i] the filename for the license file
     */
    public LicenseReader( String filename ) {
        licenseFile = filename;
    }

    /**
     * Constructor
     * 
     * @param filestream
     *            [i] the InputStream for the license file
     */
    public LicenseReader( InputStream filestream ) {
        licenseStream = filestream;
    }

    /**
     * Null until init() has parsed the input.
     */
    public Document getXMLDocument() {
        return xmlDoc;
    }

    /**
     * Null until loadLicense() has run.
     */
    public License getLicense() {
        return license;
    }

    /**
     * Initializes the DOM Document instance using the license file name or
     * stream provided in the constructor. This method <b>must </b> be called
     * before calling {@link #loadLicense()}.
     * 
     * @throws IOException
     *             if there is a problem reading the license file
     * @throws JDOMException
     *             if there is a problem parsing the license file
     */
    public void init() throws IOException, JDOMException {
        // A file name takes precedence over a stream. Each constructor sets only one of them, so
        // the fall-through to the exception happens only when null was passed in.
        if (licenseFile != null) {
            // Read input file as a DOM document ...
            xmlDoc = loadDocument(licenseFile);
        } else if (licenseStream != null) {
            // Read input stream as a DOM document ...
            xmlDoc = loadDocument(licenseStream);
        } else {
            throw new IllegalStateException(TextManager.INSTANCE.getText("ERR.003.016.0048")); //$NON-NLS-1$
        }
    }

    /**
     * Loads the license information into a <code>License</code> business
     * object. This method <b>cannot </b> be called until the {@link #init()}
     * method is called. The loaded <code>License</code> object can then be
     * obtained using the {@link #getLicense()}.
     * 
     * @throws Exception
     *             if there is a problem loading the DB license data from the
     *             DOM document
     */
    public License loadLicense() throws Exception {
        // init() must run first; with xmlDoc still null, getRootElement throws a
        // NullPointerException.
        Document doc = xmlDoc;
        // The sections must load in this order, because ipSetRef elements are looked up in
        // license.getIPSets(). The named sets have to be in place before the product licenses that
        // refer to them.
        Element root = doc.getRootElement();
        // Children are looked up in the root's own namespace. A document loads whatever namespace
        // it declares, as long as its section elements share it.
        Namespace ns = root.getNamespace();

        //
        // Load the base license data ...
        //
        license = new License();
        // The version attribute is optional; when it is absent the version is set to null.
        license.setVersion(root.getAttributeValue(ATTR_ROOT_VERSION));

        //
        // Load the license information ...
        //
        loadLicenseInfo(root, ns);

        //
        // Load the license customer ...
        //
        loadCustomer(root, ns);

        //
        // Load the named IP address sets ...
        //
        loadIPSets(root, ns);

        //
        // Load the product licenses ...
        //
        loadProductLicenses(root, ns);

        return license;
    }

    //
    // Methods that load the various sections of the XML document
    //

    /**
     * Method that loads the XML document section related to the
     * <code>LicenseInfo</code> object in the master <code>License</code>
     * business object.
     * 
     * @param startElement
     *            [i] the JDOM XML document element where processing should
     *            start
     * @param ns
     *            [i] the JDOM XML document namespace
     * @return the business object that was loaded
     * @exception Exception
     *                if there was a problem loading from the XML document
     */
    private LicenseInfo loadLicenseInfo( Element startElement,
                                         Namespace ns ) throws Exception {
        LicenseInfo obj = new LicenseInfo();
        // The object is attached before its fields are read. If a child is missing, the License
        // still holds this partly filled object when the exception propagates.
        license.setLicenseInfo(obj);
        // Every child read below is required. getChild returns null for a missing element, and the
        // getTextTrim call that follows then throws a NullPointerException.
        Element start = startElement.getChild(ELEM_INFO, ns);

        //
        // license info data
        //
        obj.setLicenseType(start.getChild(ELEM_INFO_TYPE, ns).getTextTrim());
        obj.setCreatedBy(start.getChild(ELEM_INFO_CREATED_BY, ns).getTextTrim());
        obj.setCreated(License.stringToDate(start.getChild(ELEM_INFO_CREATED, ns).getTextTrim()));
        obj.setLastUpdatedBy(start.getChild(ELEM_INFO_UPDATED_BY, ns).getTextTrim());
        obj.setLastUpdated(License.stringToDate(start.getChild(ELEM_INFO_UPDATED, ns).getTextTrim()));
        obj.setSignature(start.getChild(ELEM_INFO_SIGNATURE, ns).getTextTrim());
        return obj;
    }

    /**
     * Method that loads the XML document section related to the
     * <code>Customer</code> object in the master <code>License</code>
     * business object.
     * 
     * @param startElement
     *            [i] the JDOM XML document element where processing should
     *            start
     * @param ns
     *            [i] the JDOM XML document namespace
     * @return the business object that was loaded
     * @exception Exception
     *                if there was a problem loading from the XML document
     */
    private Customer loadCustomer( Element startElement,
                                   Namespace ns ) throws Exception {
        Customer obj = new Customer();
        license.setCustomer(obj);
        // All ten customer fields are required in the same way; any absent element ends the load
        // with a NullPointerException.
        Element start = startElement.getChild(ELEM_CUST, ns);

        //
        // customer info
        //
        obj.setOrganization(start.getChild(ELEM_CUST_ORG, ns).getTextTrim());
        obj.setOrganizationalUnit(start.getChild(ELEM_CUST_UNIT, ns).getTextTrim());
        obj.setStreetAddress(start.getChild(ELEM_CUST_ADDRESS, ns).getTextTrim());
        obj.setCity(start.getChild(ELEM_CUST_CITY, ns).getTextTrim());
        obj.setState(start.getChild(ELEM_CUST_STATE, ns).getTextTrim());
        obj.setCountryCode(start.getChild(ELEM_CUST_COUNTRYCODE, ns).getTextTrim());
        obj.setPostalCode(start.getChild(ELEM_CUST_POSTALCODE, ns).getTextTrim());
        obj.setContactName(start.getChild(ELEM_CUST_CONTACT, ns).getTextTrim());
        obj.setContactPhone(start.getChild(ELEM_CUST_PHONE, ns).getTextTrim());
        obj.setContactEmail(start.getChild(ELEM_CUST_EMAIL, ns).getTextTrim());
        return obj;
    }

    /**
     * Method that loads the XML document section related to the named
     * <code>IPSets</code> object in the master <code>License</code> business
     * object.
     * 
     * @param startElement
     *            [i] the JDOM XML document element where processing should
     *            start
     * @param ns
     *            [i] the JDOM XML document namespace
     * @return the business object that was loaded
     * @exception Exception
     *                if there was a problem loading from the XML document
     */
    private IPSets loadIPSets( Element startElement,
                               Namespace ns ) throws Exception {
        IPSets obj = new IPSets();
        license.setIPSets(obj);
        Element setRoot = startElement.getChild(ELEM_IPSETS, ns);
        // The ipSets section is optional; without it the license keeps an empty IPSets.
        if (setRoot == null) return obj;
        IPSet ipSet;
        Element element;
        // getChildren() returns every child element whatever its namespace, and each one must be
        // an ipSet or loadIPSet throws.
        List sets = setRoot.getChildren();
        Iterator iter = sets.iterator();
        while (iter.hasNext()) {
            element = (Element)iter.next();
            // Each set is added to the license only after it has been fully loaded. An ipSetRef
            // inside a named set can therefore point only to a set that appears earlier in the
            // list; a reference to itself or to a later set fails.
            ipSet = loadIPSet(element, ns);
            obj.addIPSet(ipSet);
        }
        return obj;
    }

    /**
     * Method that loads the XML document section related to the
     * <code>ProductLicenses</code> object in the master <code>License</code>
     * business object.
     * 
     * @param startElement
     *            [i] the JDOM XML document element where processing should
     *            start
     * @param ns
     *            [i] the JDOM XML document namespace
     * @return the business object that was loaded
     * @exception Exception
     *                if there was a problem loading from the XML document
     */
    private ProductLicenses loadProductLicenses( Element startElement,
                                                 Namespace ns ) throws Exception {
        ProductLicenses obj = new ProductLicenses();
        license.setProductLicenses(obj);
        Element localRoot = startElement.getChild(ELEM_PLICENSES, ns);
        // The productLicenses section is optional; without it the license keeps an empty
        // ProductLicenses.
        if (localRoot == null) return obj;

        String productName = null;
        String versionSpec = null;
        Element element = null;

        List products = localRoot.getChildren();
        Iterator iter = products.iterator();
        while (iter.hasNext()) {
            element = (Element)iter.next();
            // The name and version are taken from the product wrapper and copied onto every
            // productLicense beneath it. Either one is null when its attribute is absent.
            productName = element.getAttributeValue(ATTR_PRODUCT_NAME);
            versionSpec = element.getAttributeValue(ATTR_PRODUCT_VERSION);

            // A product element may hold any number of licenses; one with no children adds
            // nothing.
            List licenses = element.getChildren();
            Iterator iter2 = licenses.iterator();
            while (iter2.hasNext()) {
                Element licenseElement = (Element)iter2.next();
                ProductLicense plicense = loadProductLicense(licenseElement, ns);
                plicense.setProductName(productName);
                plicense.setVersionSpec(versionSpec);
                obj.addLicense(plicense);
            }

        }
        return obj;
    }

    /**
     * Method that loads the XML document section related to a named
     * <code>ProductLicense</code> object in the master <code>License</code>
     * business object.
     * 
     * @param start
     *            [i] the JDOM XML document element where processing should
     *            start
     * @param ns
     *            [i] the JDOM XML document namespace
     * @return the business object that was loaded
     * @exception Exception
     *                if there was a problem loading from the XML document
     */
    private ProductLicense loadProductLicense( Element start,
                                               Namespace ns ) throws Exception {
        ProductLicense obj = new ProductLicense();
        // uuid and type are attributes and may be null. The three dates and numberOfUnits are
        // child elements that must be present.
        String uuid = start.getAttributeValue(ATTR_PLICENSE_UUID);
        obj.setUUID(uuid);
        String type = start.getAttributeValue(ATTR_PLICENSE_TYPE);
        obj.setType(type);
        obj.setIssuanceDate(License.stringToDate(start.getChild(ELEM_PLICENSE_ISSUED, ns).getTextTrim()));
        obj.setEffectiveDate(License.stringToDate(start.getChild(ELEM_PLICENSE_EFFECT, ns).getTextTrim()));
        obj.setExpirationDate(License.stringToDate(start.getChild(ELEM_PLICENSE_EXPIRES, ns).getTextTrim()));

        String unitsValue = start.getChild(ELEM_PLICENSE_NUNITS, ns).getTextTrim();
        // "Unlimited" is stored as Integer.MAX_VALUE. Anything else must be a decimal int: "25"
        // gives 25, while "" or "ten" throws NumberFormatException.
        if (unitsValue.equals("Unlimited")) //$NON-NLS-1$
            obj.setNumberOfUnits(Integer.MAX_VALUE);
        else obj.setNumberOfUnits(Integer.parseInt(unitsValue));

        // This looks for a child named ipSet, the same tag that loadIPSet insists on, so the set
        // attached to a license passes that name check.
        Element ipElement = start.getChild(ELEM_PLICENSE_IPSET, ns);
        if (ipElement != null) {
            // if the element exists, get the IPSet for license
            IPSet ipSet = loadIPSet(ipElement, ns);
            obj.setIPSet(ipSet);
        } else {
            // if we didnt find the element, set value to UNDEFINED
            obj.setIPSet(IPSet.UNDEFINED);
        }
        return obj;
    }

    /**
     * Method that loads an <code>ipSet</code> element (single addresses,
     * address ranges and references to previously loaded named sets).
     * 
     * @param startElement
     *            [i] the <code>ipSet</code> element
     * @param ns
     *            [i] the JDOM XML document namespace
     * @return the IP set that was loaded
     * @exception Exception
     *                if there was a problem loading from the XML document
     */
    private IPSet loadIPSet( Element startElement,
                             Namespace ns ) throws Exception {
        if (startElement.getTextTrim().equals(IPSet.UNDEFINED.getName())) {
            return IPSet.UNDEFINED;
        }

        IPSet obj = new IPSet();
        String elemName = startElement.getName();

        // Only ipSet elements are accepted here, both inside ipSets and under a productLicense.
        if (!elemName.equals(ELEM_IPSET)) {
            throw new RuntimeException(TextManager.INSTANCE.getText("ERR.003.016.0049", elemName)); //$NON-NLS-1$
        }

        String attrName = startElement.getAttributeValue(ATTR_IPSET_NAME);
        obj.setName(attrName);

        IPSet includeSet;
        String addr;
        String addr1;
        String addr2;
        String elementName;
        Element element;
        List children = startElement.getChildren();
        Iterator iter2 = children.iterator();
        while (iter2.hasNext()) {
            element = (Element)iter2.next();
            elementName = element.getName();
            // Children may appear in any order and may repeat. Any tag other than these three
            // aborts the whole load.
            if (elementName.equals(ELEM_IPSET_IPADDR)) {
                // Single IP address ...
                addr = element.getAttributeValue(ATTR_IPADDR_ADDRESS);
                obj.addAddress(addr);
            } else if (elementName.equals(ELEM_IPSET_IPRANGE)) {
                // Range of IP addresses ...
                addr1 = element.getAttributeValue(ATTR_IPRANGE_START);
                addr2 = element.getAttributeValue(ATTR_IPRANGE_END);
                obj.addRange(addr1, addr2);
            } else if (elementName.equals(ELEM_IPSET_REF)) {
                // Include (reference) IPSet by name ...
                String ref = element.getAttributeValue(ATTR_REF_NAME);
                // References resolve only against the named sets that loadIPSets has already
                // placed in the license. That is why loadLicense must run loadIPSets before
                // loadProductLicenses.
                if (!license.getIPSets().contains(ref))
                    throw new RuntimeException(TextManager.INSTANCE.getText("ERR.003.016.0050", ref)); //$NON-NLS-1$
                includeSet = license.getIPSets().getIPSet(ref);
                obj.addIncludeSet(includeSet);
            } else throw new RuntimeException("Bad ..."); //$NON-NLS-1$
        }

        return obj;
    }

    /**
     * Reuseable method that loads an XML document from a file into a DOM
     * document object by parsing the file using the default XML SAX parser.
     * 
     * @param filename
     *            [i] the file containing the XML document
     * @return a DOM document object representing the file
     * @exception IOException
     *                if there is a problem reading the file
     * @exception JDOMException
     *                if there is a problem parsing the file
     */
    public static Document loadDocument( String filename ) throws IOException,
                                                                  JDOMException {
        SAXBuilder builder = SAXBuilderHelper.createSAXBuilder(false);
        return builder.build(new File(filename));
    }

    /**
     * Reuseable method that loads an XML document from a stream into a DOM
     * document object by parsing the stream using the default XML SAX parser.
     * 
     * @param istream
     *            [i] the stream containing the XML document
     * @return a DOM document object representing the stream
     * @exception IOException
     *                if there is a problem reading the stream
     * @exception JDOMException
     *                if there is a problem parsing the stream
     */
    public static Document loadDocument( InputStream istream ) throws IOException,
                                                              JDOMException {
        SAXBuilder builder = SAXBuilderHelper.createSAXBuilder(false);
        return builder.build(istream);
    }

    //
    // MAIN PROGRAM -- DEBUG/TEST CASE ONLY
    //
    public static void main( String[] args ) throws Exception {
        // The single required argument is used both as a file path and as a classpath resource
        // name. With no argument this throws ArrayIndexOutOfBoundsException.
        String fileName = args[0];
        PrintWriter pw = new PrintWriter(System.out, true);
        pw.println("\nTest from file...\n");

        try {
            testFromFile(fileName, pw);
        } catch (Exception e) {
            System.out.println("Error reading from file: " + e.getMessage()); //$NON-NLS-1$
        }

        pw.println("\nTest from stream...\n");

        try {
            testFromStream(fileName, pw);
        } catch (Exception e) {
            System.out.println("Error reading from stream: " + e.getMessage()); //$NON-NLS-1$
        }

    }

    //
    // Test Methods
    //

    static Class licenseReaderClass;

    private static void testFromFile( String filename,
                                      PrintWriter pw ) throws IOException {
        LicenseReader reader = new LicenseReader(filename);
        testRead(reader, pw);
    }

    private static void testFromStream( String filename,
                                        PrintWriter pw ) throws IOException {
        // The class is resolved by name once and cached in licenseReaderClass; its class loader is
        // then searched for the resource.
        InputStream istream = getResourceStream(licenseReaderClass == null
                                                                         ? (licenseReaderClass = classForName("com.brabelia.common.license.xml.LicenseReader")) : licenseReaderClass, filename); //$NON-NLS-1$

        // getResourceStream returns null when the resource is not found, and that case is turned
        // into this exception.
        if (istream == null) throw new IllegalStateException("File " + filename //$NON-NLS-1$
                                                             + " is not in the application's classpath."); //$NON-NLS-1$

        LicenseReader reader = new LicenseReader(istream);
        testRead(reader, pw);
    }

    private static void testRead( LicenseReader reader,
                                  PrintWriter pw ) throws IOException {
        try {
            // Failures are printed and the output steps still run; if init failed, getXMLDocument
            // returns null.
            reader.init();
            reader.loadLicense();
        } catch (Exception e) {
            e.printStackTrace();
        }
        pw.println("\nDocument structure"); //$NON-NLS-1$
        JdomHelper.print(System.out, reader.getXMLDocument());
        pw.println("\nDocument output"); //$NON-NLS-1$
        XMLOutputter outputter = new XMLOutputter(Format.getRawFormat().setIndent("    ")); //$NON-NLS-1$
        outputter.setFormat(outputter.getFormat().setTextMode(Format.TextMode.NORMALIZE));
        outputter.output(reader.getXMLDocument(), pw);

    }

    private static InputStream getResourceStream( Class appClass,
                                                  String filename ) {
        InputStream inputStream = null;
        try {
            // getResourceAsStream returns null rather than throwing when nothing is found. Only
            // other failures become a RuntimeException, which carries just the message.
            inputStream = appClass.getClassLoader().getResourceAsStream(filename);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
        return inputStream;
    }

    static Class classForName( String className ) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // The checked ClassNotFoundException is rethrown as an unchecked error, so callers
            // need no throws clause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
