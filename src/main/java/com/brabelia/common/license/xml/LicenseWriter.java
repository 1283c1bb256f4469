package com.brabelia.common.license.xml;

import com.brabelia.common.license.domain.Customer;
import com.brabelia.common.license.domain.IPSet;
import com.brabelia.common.license.domain.IPSets;
import com.brabelia.common.license.domain.License;
import com.brabelia.common.license.domain.LicenseInfo;
import com.brabelia.common.license.domain.ProductLicense;
import com.brabelia.common.license.domain.ProductLicenses;
import com.brabelia.common.license.domain.RangeSet;
import com.brabelia.common.license.domain.ReferenceSet;
import com.brabelia.common.license.exception.UnlicensedProductException;
import com.brabelia.common.util.I18nArgCheck;
import com.brabelia.common.xml.JdomHelper;

import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.IllegalNameException;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * 
 * Represents a writer that writes a license to an XML document from a
 * <code>License</code> business object that contains all of the DB license
 * data to be written.
 * 
 * 
 */
public class LicenseWriter implements LicenseXMLTags {

    //
    // Instance vars
    //
    private Document xmlDoc;
    /**
     * Set by init(); loadLicense appends every section to this element.
     */
    private Element root;
    private Namespace namespace;
    /**
     * This must be non-null before loadLicense. There is no check, so a null license fails on its
     * first getter.
     */
    private License license;

    /**
     * Constructor
     */
    public LicenseWriter() {
    }

    /**
     * Constructor
     * 
     * @param license
     *            [i] the business object containing the DB license data to be
     *            loaded into the DOM document
     */
    public LicenseWriter( License license ) {
        setLicense(license);
    }

    public Document getXMLDocument() {
        return xmlDoc;
    }

    public License getLicense() {
        return license;
    }

    public void setLicense( License license ) {
        this.license = license;
    }

    /**
     * Initializes an empty DOM Document instance with the license root
     * element. This method <b>must </b> be called before calling
     * {@link #loadLicense()}.
     * 
     * @throws IllegalNameException
     *             if an element or namespace name is invalid
     * @throws JDOMException
     *             if there is a problem creating the document
     */
    public void init() throws IllegalNameException, JDOMException {
        namespace = Namespace.getNamespace(NS_NAME, NS_URL);

        root = new Element(ELEM_ROOT, namespace);

        xmlDoc = new Document(root);
        // getRootElement returns the element just passed to the Document constructor, so root is
        // unchanged.
        root = xmlDoc.getRootElement();
    }

    /**
     * Loads the <code>License</code> business object into the DOM document.
     * This method <b>cannot </b> be called until the {@link #init()} method is
     * called.
     * 
     * @return the loaded DOM document
     * @throws Exception
     *             if there is a problem loading the DB license data into the
     *             DOM document
     */
    public Document loadLicense() throws Exception {

        // init() must run first, or root is null. Sections are written in the order the reader
        // needs: named ipSets come before productLicenses, so ipSetRef names resolve when the
        // document is read back. A second call appends a second copy of every section to the same
        // root.
        root.setAttribute(ATTR_ROOT_VERSION, license.getVersion());

        //
        // Load the license information ...
        //
        loadLicenseInfo(root, license.getLicenseInfo());

        //
        // Load the license customer ...
        //
        loadCustomer(root, license.getCustomer());

        //
        // Load the named IP address sets ...
        //
        loadIPSets(root, license.getIPSets());

        //
        // Load the product licenses ...
        //
        loadProductLicenses(root, license.getProductLicenses());

        return xmlDoc;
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
     * @param info
     *            [i] the business object to write
     * @exception Exception
     *                if there was a problem loading into the XML document
     */
    private void loadLicenseInfo( Element startElement,
                                  LicenseInfo info ) throws Exception {
        // All six children are always written, null values as empty text, because the reader
        // treats each of them as required.
        Element einfo = new Element(ELEM_INFO, namespace);
        startElement.addContent(einfo);

        //
        // license info data
        //
        einfo.addContent(new Element(ELEM_INFO_TYPE, namespace).setText(getStringText(info.getLicenseType())));
        einfo.addContent(new Element(ELEM_INFO_CREATED_BY, namespace).setText(getStringText(info.getCreatedBy())));
        einfo.addContent(new Element(ELEM_INFO_CREATED, namespace).setText(getDateText(info.getCreated())));
        einfo.addContent(new Element(ELEM_INFO_UPDATED_BY, namespace).setText(getStringText(info.getLastUpdatedBy())));
        einfo.addContent(new Element(ELEM_INFO_UPDATED, namespace).setText(getDateText(info.getLastUpdated())));
        einfo.addContent(new Element(ELEM_INFO_SIGNATURE, namespace).setText(getStringText(info.getSignature())));
    }

    /**
     * Method that loads the XML document section related to the
     * <code>Customer</code> object in the master <code>License</code>
     * business object.
     * 
     * @param startElement
     *            [i] the JDOM XML document element where processing should
     *            start
     * @param cust
     *            [i] the business object to write
     * @exception Exception
     *                if there was a problem loading into the XML document
     */
    private void loadCustomer( Element startElement,
                               Customer cust ) throws Exception {
        // All ten customer children are written even when empty, for the same reason: the reader
        // fails on any missing one.
        Element ecust = new Element(ELEM_CUST, namespace);
        startElement.addContent(ecust);

        //
        // customer info
        //
        ecust.addContent(new Element(ELEM_CUST_ORG, namespace).setText(getStringText(cust.getOrganization())));
        ecust.addContent(new Element(ELEM_CUST_UNIT, namespace).setText(getStringText(cust.getOrganizationalUnit())));
        ecust.addContent(new Element(ELEM_CUST_ADDRESS, namespace).setText(getStringText(cust.getStreetAddress())));
        ecust.addContent(new Element(ELEM_CUST_CITY, namespace).setText(getStringText(cust.getCity())));
        ecust.addContent(new Element(ELEM_CUST_STATE, namespace).setText(getStringText(cust.getState())));
        ecust.addContent(new Element(ELEM_CUST_COUNTRYCODE, namespace).setText(getStringText(cust.getCountryCode())));
        ecust.addContent(new Element(ELEM_CUST_POSTALCODE, namespace).setText(getStringText(cust.getPostalCode())));
        ecust.addContent(new Element(ELEM_CUST_CONTACT, namespace).setText(getStringText(cust.getContactName())));
        ecust.addContent(new Element(ELEM_CUST_PHONE, namespace).setText(getStringText(cust.getContactPhone())));
        ecust.addContent(new Element(ELEM_CUST_EMAIL, namespace).setText(getStringText(cust.getContactEmail())));
    }

    /**
     * Method that loads the XML document section related to the named
     * <code>IPSets</code> object in the master <code>License</code> business
     * object.
     * 
     * @param startElement
     *            [i] the JDOM XML document element where processing should
     *            start
     * @param ipSets
     *            [i] the business object to write
     * @exception Exception
     *                if there was a problem loading into the XML document
     */
    private void loadIPSets( Element startElement,
                             IPSets ipSets ) throws Exception {
        // No named sets means no ipSets element at all. The reader accepts its absence and loads
        // an empty IPSets.
        if (ipSets.size() == 0) {
            return;
        }

        Element eipSets = new Element(ELEM_IPSETS, namespace);
        startElement.addContent(eipSets);
        IPSet ipSet;
        Iterator iter = ipSets.iterator();
        while (iter.hasNext()) {
            ipSet = (IPSet)iter.next();
            loadIPSet(eipSets, ipSet);
        }
    }

    /**
     * Method that loads the XML document section related to the
     * <code>ProductLicenses</code> object in the master <code>License</code>
     * business object.
     * 
     * @param startElement
     *            [i] the JDOM XML document element where processing should
     *            start
     * @param licenses
     *            [i] the business object to write
     * @exception Exception
     *                if there was a problem loading into the XML document
     */
    private void loadProductLicenses( Element startElement,
                                      ProductLicenses licenses ) throws Exception {

        // No licenses means no productLicenses element; the reader accepts its absence.
        if (licenses.size() == 0) return;

        Element elicenses = new Element(ELEM_PLICENSES, namespace);
        startElement.addContent(elicenses);

        // Only licenses filed under these three product names are written, in this order. A
        // license under any other name is left out of the document.
        loadProductLicenses(elicenses, licenses, "BrabeLia Server"); //$NON-NLS-1$
        loadProductLicenses(elicenses, licenses, "MetaBase Modeler"); //$NON-NLS-1$
        loadProductLicenses(elicenses, licenses, "MetaBase Server"); //$NON-NLS-1$
    }

    /**
     * Method that loads the XML document section related to the licenses of
     * one product in the master <code>License</code> business object.
     * 
     * @param startElement
     *            [i] the JDOM XML document element where processing should
     *            start
     * @param licenses
     *            [i] the business object holding the product licenses
     * @param productName
     *            [i] the product whose licenses are written
     * @exception Exception
     *                if there was a problem loading into the XML document
     */
    public void loadProductLicenses( Element startElement,
                                     ProductLicenses licenses,
                                     String productName ) throws Exception {
        // get the licenses for the product; if there are none (getLicenses reports that by
        // exception) then just return
        Set p;
        try {
            p = licenses.getLicenses(productName);
        } catch (UnlicensedProductException e) {
            return;
        }

        // holds the prior spec encountered
        String versionToMatch = null;

        // the current product element, reused while the spec stays the same
        Element productElement = null;

        // A product element is opened for each run of consecutive licenses with the same version
        // spec, following the Set's iteration order. Specs A, A, B, A give three product elements
        // holding 2, 1 and 1 licenses. A null spec leaves versionToMatch null, so the next license
        // always opens a new element.
        Iterator iter = p.iterator();
        while (iter.hasNext()) {
            ProductLicense license = (ProductLicense)iter.next();
            String versionSpec = license.getVersionSpec();
            if (versionToMatch == null || !versionSpec.equals(versionToMatch)) {
                // we dont have one or we have a different spec
                // create a new one
                productElement = new Element(ELEM_PRODUCT, namespace);
                productElement.setAttribute(ATTR_PRODUCT_NAME, getStringText(productName));
                productElement.setAttribute(ATTR_PRODUCT_VERSION, getStringText(versionSpec));
                // The product name and spec go on the wrapper, not on each license; the reader
                // copies them back onto every license inside it.
                startElement.addContent(productElement);
                versionToMatch = versionSpec;
            }

            // now that we have the product element load the license
            loadProductLicense(productElement, license);
        }
    }

    /**
     * Method that loads the XML document section related to a named
     * <code>ProductLicense</code> object in the master <code>License</code>
     * business object.
     * 
     * @param startElement
     *            [i] the JDOM XML document element where processing should
     *            start
     * @param license
     *            [i] the business object to write
     * @exception Exception
     *                if there was a problem loading into the XML document
     */
    private void loadProductLicense( Element startElement,
                                     ProductLicense license ) throws Exception {
        // This element order is not required by the reader, which looks children up by name.
        Element plicense = new Element(ELEM_PLICENSE, namespace);
        startElement.addContent(plicense);

        plicense.setAttribute(ATTR_PLICENSE_UUID, getStringText(license.getUUID()));
        plicense.setAttribute(ATTR_PLICENSE_TYPE, getStringText(license.getType()));
        plicense.addContent(new Element(ELEM_PLICENSE_ISSUED, namespace).setText(getDateText(license.getIssuanceDate())));
        plicense.addContent(new Element(ELEM_PLICENSE_EFFECT, namespace).setText(getDateText(license.getEffectiveDate())));
        plicense.addContent(new Element(ELEM_PLICENSE_EXPIRES, namespace).setText(getDateText(license.getExpirationDate())));

        // The count is written as plain decimal, so an unlimited license (Integer.MAX_VALUE)
        // appears as 2147483647 rather than Unlimited. The reader parses that back to the same
        // value.
        plicense.addContent(new Element(ELEM_PLICENSE_NUNITS, namespace).setText(getIntText(license.getNumberOfUnits())));
        // An ipSet element is always written under the license, so the reader never takes its
        // missing-element path for documents from this writer.
        loadIPSet(plicense, license.getIPSet());
    }

    private void loadIPSet( Element startElement,
                            IPSet ipSet ) throws Exception {
        Element e1, re1, eipSet;

        eipSet = new Element(ELEM_IPSET, namespace);
        // The element is attached before its content is known, so even an UNDEFINED set leaves an
        // ipSet element behind.
        startElement.addContent(eipSet);

        if (ipSet.equals(IPSet.UNDEFINED)) {
            // An undefined set is marked only by its name as text, with no attributes or children.
            eipSet.setText(IPSet.UNDEFINED.getName());
            return;
        }

        // An empty name is treated the same as null: no name attribute is written.
        if (ipSet.getName() != null && ipSet.getName().length() > 0) {
            eipSet.setAttribute(ATTR_IPSET_NAME, ipSet.getName());
        }

        // Addresses are written first, then ranges, then references; the reader accepts them in
        // any order.
        Iterator addrIter = ipSet.getSingleIPs().iterator();
        while (addrIter.hasNext()) {
            // IP addresses ...
            String saddr = (String)addrIter.next();
            e1 = new Element(ELEM_IPSET_IPADDR, namespace);
            e1.setAttribute(ATTR_IPADDR_ADDRESS, getStringText(saddr));
            eipSet.addContent(e1);
        }

        Iterator rangeIter = ipSet.getRanges().iterator();
        while (rangeIter.hasNext()) {
            // IP address ranges ...
            RangeSet rs1 = (RangeSet)rangeIter.next();
            re1 = new Element(ELEM_IPSET_IPRANGE, namespace);
            // Both range ends must be Strings, the type the reader passes to addRange.
            re1.setAttribute(ATTR_IPRANGE_START, getStringText((String)rs1.getFirst()));
            re1.setAttribute(ATTR_IPRANGE_END, getStringText((String)rs1.getLast()));
            eipSet.addContent(re1);
        }

        Iterator inclIter = ipSet.getIncludeSets().iterator();
        while (inclIter.hasNext()) {
            // IP address subsets ...
            ReferenceSet rs2 = (ReferenceSet)inclIter.next();
            re1 = new Element(ELEM_IPSET_REF, namespace);
            // Only the reference name is written. The set it names must also be among the named
            // ipSets, or reading the document back fails.
            re1.setAttribute(ATTR_REF_NAME, getStringText(rs2.getName()));
            eipSet.addContent(re1);
        }

    }

    /**
     * Method that returns a date value to use in an XML document node, or an
     * empty string if the date is <code>null</code>.
     * 
     * @param date
     *            [i] the value to be converted
     * @return the non-NULL date text to use in an XML document node
     */
    private String getDateText( Date date ) {
        // A null date becomes empty text, so its element is still written.
        if (date == null) return ""; //$NON-NLS-1$
        return License.dateToString(date);
    }

    /**
     * Method that returns a string value to use in an XML document node, or
     * an empty string if the string value has not been set.
     * 
     * @param str
     *            [i] the value to be converted
     * @return the non-NULL string to use in an XML document node
     */
    private String getStringText( String str ) {
        // Null becomes an empty string, so every element and attribute is still written with a
        // value.
        return ((str == null) ? "" : str); //$NON-NLS-1$
    }

    /**
     * Method that returns an int value to use in an XML document node
     * 
     * @param value
     *            [i] the value to be converted
     * @return the non-NULL string to use in an XML document node
     */
    private String getIntText( int value ) {
        return String.valueOf(value);
    }

    /**
     * Static reusable method that writes a DOM document to an output stream
     * using the specified parameters.
     * 
     * @param doc
     *            [i] the document to write
     * @param ostream
     *            [i] the output stream where to write the document
     * @param indentString
     *            [i] the string representing a single indentation level (e.g.,
     *            2 blanks)
     * @param newlines
     *            [i] whether to write end-of-line newline characters on
     *            "newline" nodes
     * @exception IOException
     *                if there is an error writing the document
     */
    public static void writeDocument( Document doc,
                                      OutputStream ostream,
                                      String indentString,
                                      boolean newlines ) throws IOException {
        // Both arguments are checked before anything is written.
        I18nArgCheck.isNotNull(doc, "ERR.003.016.0051"); //$NON-NLS-1$
        I18nArgCheck.isNotNull(ostream, "ERR.003.016.0052"); //$NON-NLS-1$

        // Write the DOM document to an output stream ...
        XMLOutputter outputter = new XMLOutputter(Format.getRawFormat().setIndent(indentString).setLineSeparator(newlines ? "\n" : "")); //$NON-NLS-1$ //$NON-NLS-2$
        outputter.output(doc, ostream);
    }

    //
    // MAIN PROGRAM -- DEBUG/TEST CASE ONLY
    //
    public static void main( String[] args ) throws Exception {
        String fileName = args[0];
        String outFileName = (args.length > 1) ? args[1] : null;

        // A second argument of -doc only prints document structures; any other second argument is
        // taken as an output file name.
        if (outFileName != null && outFileName.equals("-doc")) { //$NON-NLS-1$
            // Print the document structures ...
            readWrite(fileName, null);

        } else {
            //
            // Write the regenerated document to the console ...
            //
            readWrite(fileName, new PrintWriter(System.out, true));

            //
            // Optional step to write document to an output file ...
            //
            if (outFileName != null) {

                // The file is written, then read back through readWrite, so the last console
                // output is the round trip of the written file.
                readWrite(fileName, new PrintWriter(new FileWriter(outFileName), true));

                // output debug output of file after write is accomplished
                readWrite(outFileName, new PrintWriter(System.out, true));
            }
        }
    }

    public static void readWrite( String inFile,
                                  PrintWriter pw ) throws Exception {
        XMLOutputter outputter = new XMLOutputter(Format.getRawFormat().setIndent("    ")); //$NON-NLS-1$

        //
        // Read/load XML file data into a License object ...
        //

        LicenseReader reader = new LicenseReader(inFile);
        License license = null;
        // Load errors are printed, not thrown. license may stay null, which then makes the
        // writer's loadLicense fail inside the next try block.
        try {
            reader.init();
            license = reader.loadLicense();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // only do this for the console
        if (pw == null) {
            // pw is null only in -doc mode, where structures are printed instead of the
            // regenerated text.
            System.out.println("\nDocument structure loaded from file"); //$NON-NLS-1$
            JdomHelper.print(System.out, reader.getXMLDocument());
        }
        // The document as read is always echoed to the console, whatever pw is.
        System.out.println("\nDocument output loaded from file"); //$NON-NLS-1$
        outputter.setFormat(outputter.getFormat().setTextMode(Format.TextMode.NORMALIZE));
        outputter.output(reader.getXMLDocument(), new PrintWriter(System.out, true));

        //
        // Load the License object into a new XML document ...
        //

        LicenseWriter writer = new LicenseWriter(license);
        Document document = null;
        try {
            writer.init();
            document = writer.loadLicense();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // only do this if to the console
        if (pw == null) {

            System.out.println("\nDocument structure after loading from license object"); //$NON-NLS-1$
            JdomHelper.print(System.out, document);
        } else {
            System.out.println("\nDocument output after loading from license object"); //$NON-NLS-1$
            outputter.setFormat(outputter.getFormat().setTextMode(Format.TextMode.NORMALIZE));
            // The regenerated document goes to pw, which is the console or the output file chosen
            // in main.
            outputter.output(writer.getXMLDocument(), pw);
        }

    }
}
