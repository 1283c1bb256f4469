package com.sap.engine.services.wssec.srt.features;

import java.security.cert.X509Certificate;
import java.util.StringTokenizer;

/**
 * This is the specified trust class. It is used to specify trust  for external info validation.
 *  
 */
public class SpecifiedTrustInfo {
	
	/**
	 * One entry with all three fields set to "*", so definesTrust returns true for any
	 * certificate.
	 */
	public static SpecifiedTrustInfo[] TRUST_ALL = new SpecifiedTrustInfo[] { new SpecifiedTrustInfo("*", "*", "*") };
	
	private String subjectName = "*";
	private String issuer = "*";
	private String serialNumber = "*";
	
	/**
	 * Creates a specified trust info element. The String can be "*".  
	 * @param subjectName -subject name
	 * @param issuer - the issuer name
	 * @param serialNumber - the cetificate serial number
	 */
	public SpecifiedTrustInfo(String subjectName, String issuer, String serialNumber) {
		this.subjectName = subjectName;
		this.issuer = issuer;
		this.serialNumber = serialNumber;
		// Null is rejected for every field; "*" must be passed to mean "any value".
		if( issuer == null || subjectName == null || serialNumber == null) 
			throw new IllegalArgumentException("specify trust settings are corrupt");
	}


	/**
	 * @param cert the certificate to be tested
	 * @return true if the trust is defined with this instance of this object
	 */
	public boolean definesTrust(X509Certificate cert) {
		boolean issuerMatches = false;
		boolean subjectMatches = false;
		boolean serialMatches = false;
		// The issuer and subject are compared as the DN strings from getName(), and the serial
		// number as its decimal BigInteger string.
		String certIsseur = cert.getIssuerDN().getName();
		String certSubjectName = cert.getSubjectDN().getName();
		String certSerialNumber = cert.getSerialNumber().toString();
		
		issuerMatches = matchString( issuer, certIsseur);
		subjectMatches = matchString( subjectName, certSubjectName);

		serialMatches = matchString(serialNumber, certSerialNumber);
		// Trust holds only when all three fields match.
		if(issuerMatches && subjectMatches && serialMatches) return true;
		return false;
	}
	
	/**
	 * Checks if the base string matches the input pattern.
	 * If the input contains star ('*') then each substring between two stars must be found in the base.
	 *  
	 * @param input the pattern, possibly containing stars
	 * @param base the value to test
	 * @return true if the base matches the pattern
	 */
	private boolean matchString(String input, String base) {
		// it is "*" - matches everything
		if("*".equals(input)) return true;
		
		// does not contain stars, so it must be equal 
		if( input.indexOf("*") == -1 ) {
			if(input.equals(base)) return true;
			return false;
		}else {
			// The returned delimiters let each "*" be seen as its own token. For example,
			// "CN=*,O=A" gives "CN=", "*" and ",O=A".
			StringTokenizer st = new StringTokenizer(input,"*",true);
			while(st.hasMoreTokens()) {
				String token = st.nextToken();
				if( "*".equals(token) ) {
					// trailing star matches the rest
					if(!st.hasMoreTokens()) return true;
					// we must find the next token after the star.
					token = st.nextToken();
					// a final literal after a star must match the end of the base
					if(!st.hasMoreTokens()) return base.endsWith(token);
					if( base.indexOf(token) == -1 ) {
						return false;
					}else{
						// The base is cut after the first occurrence of the token. For "CN=*,O=A"
						// against "CN=x,O=A", "CN=" leaves "x,O=A", and ",O=A" is found and leaves
						// "", so the match succeeds.
						base = base.substring( base.indexOf(token) + token.length() );
						if(base.length() == 0 && !st.hasMoreTokens()) return true;
						continue;
					}
				}
				// literal part must match at the current position
				if( base.startsWith(token) ) {
					// The literal part is consumed from the front, so a pattern without a leading
					// star must match the start of the base.
					base = base.substring(token.length());
					if(base.length() == 0 && !st.hasMoreTokens()) return true;
				}else {
					return false;
				}
			}
		}
		// This is reached when the tokens run out but part of the base is still unmatched and the
		// pattern did not end with a star.
		return false;
	}
}
