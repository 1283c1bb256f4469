/*
 * Loads named algorithm suites from an XML resource into a static table and serves them by alias.
 * The first call to getAlgorithmSuite triggers initHashtable. It turns every Algorithm element
 * into a new instance by copying its attributes into the string fields and parsing the four
 * key-length attributes as ints. Each instance is stored under its alias attribute. Later lookups
 * find the load flag set and read the shared table directly. Instances come only from
 * initHashtable through the private constructor, and the getters expose their values.
 */
package com.sap.engine.services.wssec.srt.features;

import com.sap.engine.lib.xml.signature.SignatureContext;

import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Named algorithm sets loaded once from the suites.xml resource next to this class, and looked up
 * by alias.
 */
public class AlgorithmSuite {
	/**
	 * Filled by initHashtable and then only read. It is package-private, so main prints it
	 * directly.
	 */
	static Hashtable<String, AlgorithmSuite> suites = new Hashtable<String, AlgorithmSuite>();
	
	/**
	 * Returns null for a null or unknown alias, and also when loading failed.
	 */
	public static AlgorithmSuite getAlgorithmSuite(String suite) {
		// Needed because Hashtable.get throws NullPointerException for a null key.
		if(suite==null) return null;
		
		// Runs the load on the first call. Every later call returns at once because the flag is
		// already set.
		initHashtable();
		return suites.get(suite);
	}

	static boolean isInitted = false;
	private String alias;
	/**
	 * Each string field holds the attribute of the same name from its Algorithm element.
	 * getAttribute returns "" for an absent attribute, so these fields are "" rather than null
	 * after loading.
	 */
	private String symmetricSignatureAlgorithm;
	private String asymmetricSignatureAlgorithm;
	private String digestAlgorthm;
	private String encryptionAlgorithm;
	private String symmetricKeyWrapAlgorithm;
	private String asymmetricKeyWrapAlgorithm;
	private String computedKeyAlgorithm;
	private String encryptionKeyDerivationAlgorithm;
	private String signatureKeyDerivationAlgorithm;
	/**
	 * Has no initializer, so it is 0 until parsing assigns it. Every suite put in the table has
	 * all four key lengths parsed, because the put follows the parseInt calls. For example, an
	 * attribute value of "128" yields 128.
	 */
	private int minimumSymmetricKeyLength;
	
	/**
	 * The flag is set before parsing, so a failed load is never retried and leaves the table
	 * partly filled or empty. The method is synchronized, so concurrent first calls wait until
	 * the first load has finished. Hashtable puts are synchronized, and the same alias simply overwrites the earlier
	 * entry.
	 */
	private static synchronized void initHashtable() {
		if (isInitted) return;
		
		try {
			// If getting the builder throws, the flag is still false, so the next lookup tries the
			// whole load again. Failures after the next line leave the flag set.
			DocumentBuilder db = SignatureContext.getDocumentBuilderFT();
			isInitted = true;
			// getResourceAsStream resolves "suites.xml" relative to this class's package. If the
			// resource is absent it returns null, parse then throws IllegalArgumentException, and
			// the catch below leaves the table empty for good.
			Document doc = db.parse(AlgorithmSuite.class.getResourceAsStream("suites.xml"));
			// getElementsByTagName matches Algorithm elements at any depth in document order. With
			// a repeated alias, the element that comes later in the document wins.
			NodeList list = doc.getElementsByTagName("Algorithm");
			
			for(int i = 0; i < list.getLength(); i++){
				Element el = (Element) list.item(i);
				AlgorithmSuite suite = new AlgorithmSuite();
				suite.alias = el.getAttribute("alias");
				suite.symmetricSignatureAlgorithm = el.getAttribute("symmetricSignatureAlgorithm");
				suite.asymmetricSignatureAlgorithm = el.getAttribute("asymmetricSignatureAlgorithm");
				// The attribute name "digestAlgorthm" must match the spelling in the resource
				// exactly.
				suite.digestAlgorthm = el.getAttribute("digestAlgorthm");
				suite.encryptionAlgorithm = el.getAttribute("encryptionAlgorithm");
				suite.symmetricKeyWrapAlgorithm = el.getAttribute("symmetricKeyWrapAlgorithm");
				suite.asymmetricKeyWrapAlgorithm = el.getAttribute("asymmetricKeyWrapAlgorithm");
				suite.computedKeyAlgorithm = el.getAttribute("computedKeyAlgorithm");
				suite.encryptionKeyDerivationAlgorithm = el.getAttribute("encryptionKeyDerivationAlgorithm");
				suite.signatureKeyDerivationAlgorithm = el.getAttribute("signatureKeyDerivationAlgorithm");
				// A missing attribute gives "", and parseInt throws on it. That ends loading for
				// this and all later elements.
				suite.minimumSymmetricKeyLength = Integer.parseInt(el.getAttribute("minimumSymmetricKeyLength"));
				suite.maximumSymmetricKeyLength = Integer.parseInt(el.getAttribute("maximumSymmetricKeyLength"));
				suite.minimumAsymetricKeyLength = Integer.parseInt(el.getAttribute("minimumAsymetricKeyLength"));
				suite.maximumAsymetricKeyLength = Integer.parseInt(el.getAttribute("maximumAsymetricKeyLength"));
				
				// A later element with the same alias replaces the earlier one.
				suites.put(suite.alias, suite);
			}
		}catch (Exception e) {
			// The error is only printed. Callers learn of it just by getting null for aliases that
			// were never stored.
			e.printStackTrace();
		}
	}

	private AlgorithmSuite() {
		super();
	}

	/**
	 * These initializers run in the constructor, before initHashtable assigns its values, so the
	 * parsed values replace these defaults.
	 */
	private int maximumSymmetricKeyLength = 256;
	private int minimumAsymetricKeyLength = 1024;
	private int maximumAsymetricKeyLength = 4096;

	@Override
	public String toString() {
		// Every name=value pair, the last one included, is followed by a single space. Int fields
		// print in decimal.
		StringBuilder result = new StringBuilder();
		result.append("alias").append('=').append(alias).append(' ');
		result.append("symmetricSignatureAlgorithm").append('=').append(symmetricSignatureAlgorithm).append(' ');
		result.append("asymmetricSignatureAlgorithm").append('=').append(asymmetricSignatureAlgorithm).append(' ');
		result.append("digestAlgorthm").append('=').append(digestAlgorthm).append(' ');
		result.append("encryptionAlgorithm").append('=').append(encryptionAlgorithm).append(' ');
		result.append("symmetricKeyWrapAlgorithm").append('=').append(symmetricKeyWrapAlgorithm).append(' ');
		result.append("asymmetricKeyWrapAlgorithm").append('=').append(asymmetricKeyWrapAlgorithm).append(' ');
		result.append("computedKeyAlgorithm").append('=').append(computedKeyAlgorithm).append(' ');
		result.append("encryptionKeyDerivationAlgorithm").append('=').append(encryptionKeyDerivationAlgorithm).append(' ');
		result.append("signatureKeyDerivationAlgorithm").append('=').append(signatureKeyDerivationAlgorithm).append(' ');
		result.append("minimumSymmetricKeyLength").append('=').append(minimumSymmetricKeyLength).append(' ');
		result.append("maximumSymmetricKeyLength").append('=').append(maximumSymmetricKeyLength).append(' ');
		result.append("minimumAsymetricKeyLength").append('=').append(minimumAsymetricKeyLength).append(' ');
		result.append("maximumAsymetricKeyLength").append('=').append(maximumAsymetricKeyLength).append(' ');
		
		return result.toString();
	}
	public String getAsymmetricKeyWrapAlgorithm() {
		return asymmetricKeyWrapAlgorithm;
	}                                                                   
	                                                                    
	public String getAsymmetricSignatureAlgorithm() {                   
		return asymmetricSignatureAlgorithm;                            
	}                                                                   
	                                                                    
	public String getComputedKeyAlgorithm() {                           
		return computedKeyAlgorithm;                                    
	}                                                                   
	                                                                    
	public String getDigestAlgorthm() {                                 
		return digestAlgorthm;                                          
	}                                                                   
	                                                                    
	public String getEncryptionAlgorithm() {                            
		return encryptionAlgorithm;                                     
	}                                                                   
	                                                                    
	public String getEncryptionKeyDerivationAlgorithm() {               
		return encryptionKeyDerivationAlgorithm;                        
	}                                                                   
	                                                                    
	public int getMaximumAsymetricKeyLength() {                         
		return maximumAsymetricKeyLength;                               
	}                                                                   
	                                                                    
	public int getMaximumSymmetricKeyLength() {                         
		return maximumSymmetricKeyLength;                               
	}                                                                   
	                                                                    
	public int getMinimumAsymetricKeyLength() {                         
		return minimumAsymetricKeyLength;                               
	}                                                                   
	                                                                    
	public int getMinimumSymmetricKeyLength() {                         
		return minimumSymmetricKeyLength;                               
	}                                                                   
	                                                                    
	public String getSignatureKeyDerivationAlgorithm() {                
		return signatureKeyDerivationAlgorithm;                         
	}                                                                   
	                                                                    
	public String getSymmetricKeyWrapAlgorithm() {                      
		return symmetricKeyWrapAlgorithm;                               
	}                                                                   
	                                                                    
	public String getSymmetricSignatureAlgorithm() {                    
		return symmetricSignatureAlgorithm;                             
	}                                                                   
                                                                        
	public String getAlias() {                                          
		return alias;                                                   
	}                                                                   
	
	/**
	 * Prints the suite for alias "Basic256", or null if the resource defines none, and then the
	 * whole table in Hashtable's own iteration order.
	 */
	public static void main(String[] args) {
		System.out.println(getAlgorithmSuite("Basic256"));
		System.out.println(suites);
	}
}
