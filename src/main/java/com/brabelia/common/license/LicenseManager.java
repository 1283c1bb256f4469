/*
 * Loads a license from XML, read from a file name or a stream, and verifies its signature against
 * a certificate before answering validity and descriptor queries for products. Callers set a
 * license source and a certificate source, then call loadLicense, and only then query. Any query
 * made before a successful load throws UnverifiedLicenseException. Loading parses the XML into
 * both a License object and a JDOM document. Verification then signs the document text without its
 * signature element and checks the result against that element's content, clearing the license on
 * any failure. A static main drives the same steps from the command line.
 */
package com.brabelia.common.license;

import com.brabelia.common.license.domain.License;
import com.brabelia.common.license.domain.ProductLicense;
import com.brabelia.common.license.exception.InvalidLicenseException;
import com.brabelia.common.license.exception.LicenseVerificationException;
import com.brabelia.common.license.exception.UnlicensedProductException;
import com.brabelia.common.license.exception.UnverifiedLicenseException;
import com.brabelia.common.license.util.MessageIntegrityChecker;
import com.brabelia.common.license.util.XMLDocumentUtil;
import com.brabelia.common.license.xml.LicenseReader;
import com.brabelia.common.properties.TextManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.jdom.Document;
import org.jdom.JDOMException;

public class LicenseManager {

    /**
     * The same path names both the element left out of the signed text and the element read as the
     * encoded signature, so it must match where the license XML keeps its signature.
     */
    private static final String SIG_ELEM_PATH = "license.licenseInfo.signature"; //$NON-NLS-1$
    /**
     * When both a file name and a stream are set, the file name is used and the stream is ignored;
     * this holds for the license and for the certificate alike.
     */
    private String licenseFilename;
    private String certificateFilename;
    
    private InputStream licenseStream;
    private InputStream certificateStream;
    
	/**
	 * Both helpers are created once per manager and reused by every call to loadLicense.
	 */
	private MessageIntegrityChecker verifier;
    private XMLDocumentUtil docUtil;
        
    /**
     * license is set by parsing and reset to null when verification fails; xmlDoc keeps the parsed
     * tree so the signature check can rebuild the signed text.
     */
    private License license;
    private Document xmlDoc;

    public LicenseManager () {
	    verifier = new MessageIntegrityChecker();
	    docUtil = new XMLDocumentUtil();	        
        
    }        
    
    String getLicenseFilename() {
        return licenseFilename;
    }
    
    public void setLicenseFilename(String name) {
        // Null and empty names are both rejected, so a name once set cannot be cleared and any
        // stream set later is never read.
        if ( name == null || name.length() == 0 ) {
            throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.003.016.0009"));
        }
        this.licenseFilename = name;
    }

    public void setLicenseStream(InputStream istream) {
        if ( istream == null ) {
            throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.003.016.0010"));
        }
        this.licenseStream = istream;
    }
    
    
    String getCertificateFilename() {
        return certificateFilename;
    }
    public void setCertificateFilename(String name) {
        if ( name == null || name.length() == 0 ) {
            throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.003.016.0011"));
        }
        this.certificateFilename = name;
    }
 
    public void setCertificateStream(InputStream istream) {
        if ( istream == null ) {
            throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.003.016.0012"));
        }
        this.certificateStream = istream;
    }        
                
	public void loadLicense(String filename) throws FileNotFoundException, IOException, LicenseVerificationException {
        setLicenseFilename(filename);
        loadLicense();
    }
    
    
    
    /**
     * Parsing must come before verification because verification reads xmlDoc, which only parsing
     * fills.
     */
    public void loadLicense() throws FileNotFoundException, IOException, LicenseVerificationException {
        
        loadLicenseFromXML();
        try {
            verifyLicenseIntegrity();
        } catch (LicenseVerificationException e) {
            // a license whose signature does not verify is not loaded
            this.license = null;
            throw e;
        }
    }    
    
    public String isLicenseValid(String productName, String version)
		throws UnverifiedLicenseException, UnlicensedProductException, InvalidLicenseException {
		
		this.wasLicenseLoaded();
		
		// The String produced by checkValidity is handed back unchanged; problems are reported as
		// the declared exceptions.
		return license.checkValidity(productName, version);
    }
    public String isLicenseValid(String productName, String version, int nUnits)
		throws UnverifiedLicenseException, UnlicensedProductException, InvalidLicenseException {
		
		this.wasLicenseLoaded();
		
		return license.checkValidity(productName, version, nUnits);
    }
    public String isLicenseValid(String productName, String version, boolean checkIP)
		throws UnverifiedLicenseException, UnlicensedProductException, InvalidLicenseException {
		
		this.wasLicenseLoaded();
		
		return license.checkValidity(productName, version, checkIP);
    }

    public LicenseDescriptor getLicenseDescriptor(String productName, String version)
		throws UnverifiedLicenseException, UnlicensedProductException, InvalidLicenseException {
		
		this.wasLicenseLoaded();
		
        // The product license is resolved here and handed to the descriptor, so its date, unit and
        // IP getters do not fail their own product check for want of one.
        ProductLicense productLicense = license.getProductLicense(productName, version);
        LicenseDescriptor descriptor = new LicenseDescriptor(license, productLicense);
        return descriptor;
	}

    public LicenseDescriptor getLicenseDescriptor(String productName, String version, String type, String ipAddr)
		throws UnverifiedLicenseException, UnlicensedProductException, InvalidLicenseException {
            
		this.wasLicenseLoaded();
        
        // type and ipAddr go to the four-argument lookup, unlike the two-argument
        // getLicenseDescriptor.
        ProductLicense productLicense = license.getProductLicense(productName, version, type, ipAddr);
        LicenseDescriptor descriptor = new LicenseDescriptor(license, productLicense);
        return descriptor;
    }
    
    
    
    
    // -----------------------------------------------------------------------------
    //                     P R I V A T E   M E T H O D S
    // -----------------------------------------------------------------------------
    
    private void loadLicenseFromXML() throws FileNotFoundException, IOException, LicenseVerificationException {
            
        LicenseReader reader = null;
        if ( licenseFilename != null ) {
            reader = new LicenseReader(licenseFilename);
        } else if ( licenseStream != null ) {
            reader = new LicenseReader(licenseStream);
        } else {
            // This is thrown before the try block, so it reaches the caller of loadLicense as an
            // unchecked exception instead of a LicenseVerificationException.
            throw new IllegalStateException(TextManager.INSTANCE.getText("ERR.003.016.0013"));
        }
        
        try {
            // init must run before loadLicense, and the document is taken only after the License
            // has been built from it.
            reader.init();
            this.license = reader.loadLicense();
            this.xmlDoc = reader.getXMLDocument();
        } catch(IOException e) {
            // IOException, including FileNotFoundException, passes through unchanged; JDOM parse
            // errors, NullPointerException and every other exception each get their own
            // LicenseVerificationException code.
            throw e;
        } catch(JDOMException e) {
			throw new LicenseVerificationException("ERR.003.016.0014", TextManager.INSTANCE.getText("ERR.003.016.0014",e.getMessage())); //$NON-NLS-1$ //$NON-NLS-2$
        } catch(NullPointerException e) {
			throw new LicenseVerificationException("ERR.003.016.0015", TextManager.INSTANCE.getText("ERR.003.016.0015",e.getMessage())); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (Exception e) {
			throw new LicenseVerificationException("ERR.003.016.0016", TextManager.INSTANCE.getText("ERR.003.016.0016",e.getMessage())); //$NON-NLS-1$ //$NON-NLS-2$
       }
    }
    
    private void verifyLicenseIntegrity() throws LicenseVerificationException {
    
        boolean passed = false;
        
        try  {
        
    	    if ( this.certificateFilename != null ) {
                this.verifier.setCertificateStream(this.certificateFilename);
            } else if ( this.certificateStream != null ) {
                this.verifier.setCertificateStream(this.certificateStream);
            } else {
                throw new IllegalStateException(TextManager.INSTANCE.getText("ERR.003.016.0017"));
            }      
            // The document is set before either extraction because both read from it: first the
            // text without the signature element, then the element's own content.
            this.docUtil.setDocument(this.xmlDoc);            
            String messageToVerify = this.docUtil.getDocumentAsStringExcludingElement(SIG_ELEM_PATH);
            this.verifier.setMessage(messageToVerify);
            String encodedSig = this.docUtil.getElementContent(SIG_ELEM_PATH);
            this.verifier.setSignatureBytes(encodedSig);
            // The message and the signature bytes must be set before init, and finish runs only
            // after verify has returned.
            this.verifier.init();        
            passed = this.verifier.verify();
            this.verifier.finish();
        } catch (Exception e) {
            e.printStackTrace();
            throw new LicenseVerificationException("ERR.003.016.0018", TextManager.INSTANCE.getText("ERR.003.016.0018",e.getMessage())); //$NON-NLS-1$ //$NON-NLS-2$
        }
        
        // A verify that runs but returns false gets a code of its own, so callers can tell a bad
        // signature from a verification error.
        if ( ! passed ) {        
            throw new LicenseVerificationException("ERR.003.016.0019", TextManager.INSTANCE.getText("ERR.003.016.0019")); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }
    
    private void wasLicenseLoaded() throws UnverifiedLicenseException {
        if ( this.license == null ) {
        	// Before any load, and after a load whose verification failed, license is null and
        	// every query stops here.
        	throw new UnverifiedLicenseException("ERR.003.016.0020", TextManager.INSTANCE.getText("ERR.003.016.0020")); //$NON-NLS-1$
        }
    }
    
    
    // -----------------------------------------------------------------------------
    //                     M A I N   A P P L I C A T I O N
    // -----------------------------------------------------------------------------
        
    public static void main(String[] args) throws Exception {
    
        // args: <licenseFile> <certificateFile> source(stream|file) productName productVersion
        
        if ( args.length == 0 || args[0].equals("help") ) {
            System.out.println("\nusage: java com.brabelia.common.LicenseManager [licenseFile] [certFile] [source] [productName] [version]\n");
            System.out.println("  where ");
            System.out.println("    licenseFile is file containing the license");
            System.out.println("             (default is BrabeLiaLicense.xml)");
            System.out.println("    certFile    is the file containing the certificate");
            System.out.println("             (default is brabelia.cert)");
            System.out.println("    source      is 'stream' or 'file' (default)");
            System.out.println("    productName is the name of the product to check license for");
            System.out.println("             (default is to not check license)");
            System.out.println("    version     is the product version to check a license for");
            System.out.println("             (default is to not check license)");
            // No arguments, or "help" as the first, prints the usage text and exits with status 0.
            System.exit(0);
        }
        
        // Arguments are positional; for example "lic.xml" alone uses the default certificate file
        // and the file source and checks no product.
        String licenseFile = args.length > 0 ? args[0] : "BrabeLiaLicense.xml"; //$NON-NLS-1$
        String certFile = args.length > 1 ? args[1] : "brabelia.cert"; //$NON-NLS-1$
        String source = args.length > 2 ? args[2] : "file"; //$NON-NLS-1$
        String productName = args.length > 3 ? args[3] : null;
        String version = args.length > 4 ? args[4] : null;
        
        
        LicenseManager licenseManager = new LicenseManager();
       
        if ( source.equalsIgnoreCase("stream")){
            testLoadFromStreams(licenseManager, licenseFile, certFile);
        } else {
            testLoadFromFiles(licenseManager, licenseFile,  certFile);
        }
        
        // The product check runs only with a non-empty name and a version, first without the IP
        // check and then with it; it still runs after a failed load and then reports the license
        // as not loaded.
        if (productName != null && productName.length()> 0 && version != null)  {
        	testLicenseCheck(licenseManager, productName, version, false);
        	testLicenseCheck(licenseManager, productName, version, true);
        	
        }
        
    } 
    
    /**
     * use licenseManager.setLicenseFilename and licenseManager.setCertificateFilename
     * methods instead of streams.
     */
    private static void testLoadFromFiles (LicenseManager lm, String licenseFile, String certFile) throws LicenseVerificationException, FileNotFoundException, IOException  {
        // An empty name throws IllegalArgumentException here, outside the try block, so it escapes
        // to main.
        lm.setLicenseFilename(licenseFile);
        lm.setCertificateFilename(certFile);
        
        System.out.println("\nAttempting to load and verify '" + licenseFile + "' using certificate '" + certFile + "'.");
        
        try {
            lm.loadLicense();
            System.out.println("\nLicense was successfully loaded and verified.\n");
        } catch (LicenseVerificationException e) {
            System.out.println("\nLicense was NOT successfully loaded and verified.\n");
            e.printStackTrace();
        } catch (Exception e) {
            System.out.println("\nIO error occurred trying to load license.\n");
            e.printStackTrace();
        }
    }
    
    
    /**
     * use licenseManager.setLicenseStream and licenseManager.setCertificateStream
     * methods instead of file.
     */
    private static void testLoadFromStreams (LicenseManager lm, String licenseFile, String certFile) throws LicenseVerificationException, FileNotFoundException, IOException  {
                   
        // The name is resolved through the class loader of LicenseManager, so it is looked up from
        // the classpath root; a missing resource gives null and the process exits with -1.
        InputStream licenseStream = getResourceStream(lm.getClass(), licenseFile);
        if ( licenseStream == null ) {
            System.err.println("License file " + licenseFile + " not found in application classpath.");
            System.exit(-1);
        }
        InputStream certStream = getResourceStream(lm.getClass(), certFile);
        if ( certStream == null ) {
            System.err.println("Certificate file " + certFile + " not found in application classpath.");
            System.exit(-1);
        }
        lm.setLicenseStream(licenseStream);
        lm.setCertificateStream(certStream);
        
        System.out.println("\nAttempting to load and verify '" + licenseFile + "' using certificate '" + certFile + "'.");
        
        try {
            lm.loadLicense();
            System.out.println("\nLicense was successfully loaded and verified.\n");
        } catch (LicenseVerificationException e) {
            System.out.println("\nLicense was NOT successfully loaded and verified.\n");
            e.printStackTrace();
        } catch (Exception e) {
            System.out.println("\nIO error occurred trying to load license.\n");
            e.printStackTrace();
        }
    }
    
    private static void testLicenseCheck(LicenseManager licenseManager, String productName, String version, 
                                          boolean checkIP) {
        System.out.println("\nAttempting to get a license for '" + productName + "' version '" + version + "'" + (checkIP ? " localhost IP check" : "") + "."); 
        try {
            // The returned String is ignored; only the exception type decides which message is
            // printed.
            licenseManager.isLicenseValid(productName, version, checkIP);
            System.out.println("\nLicense was successfully obtained.\n");
        } catch (UnverifiedLicenseException e) {
            System.out.println("\nLicense was NOT successfully loaded and verified.\n");
            e.printStackTrace();
        } catch (UnlicensedProductException e) {
            System.out.println("\nProduct '" + productName + "' version '" + version + "' is not licensed.\n");
            e.printStackTrace();
        } catch (InvalidLicenseException e) {
            System.out.println("\nLicense for product '" + productName + "' version '" + version + "' is invalid.\n");
            e.printStackTrace();
        }
    }
    
    /** 
     * Attempts to open a stream on the user CLASSPATH to the resource file.
     * @param appClass Application class used in obtaining the ClassLoader to load the resource.
     * @param filename Resource filename to be loaded.
     * @return stream of the resource; otherwise, null if unable to find the resource.
     * @throws RuntimeException if anything prevents the stream from being obtained
     */
    private static InputStream getResourceStream(Class appClass, String filename)  {
        InputStream inputStream = null;
        try {
            // getClassLoader can return null for classes loaded by the bootstrap loader; the
            // resulting NullPointerException is caught below and rethrown as a RuntimeException.
            inputStream =
                 appClass.getClassLoader().getResourceAsStream(filename);
    
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }        
        return inputStream;        
    }
    
}
