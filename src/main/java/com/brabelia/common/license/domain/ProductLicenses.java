package com.brabelia.common.license.domain;

import com.brabelia.common.license.exception.InvalidLicenseException;
import com.brabelia.common.license.exception.UnlicensedProductException;
import com.brabelia.common.properties.TextManager;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Holds licenses keyed by UUID in a TreeMap. The lookup methods build new sets sorted by
 * COMPARATOR on each call and report no match by exception rather than returning an empty result.
 */
public class ProductLicenses {
	
    /**
     * A product with this many days left or fewer gets a warning message from
     * checkLicenseValidity; with more, it gets "".
     */
    private static final int    DAYS_TO_WARN_EXPIRE   = 10;

	
	// ==================================================================================================================
	//                     S T A T I C   D E F I N I T I O N S 
	// ==================================================================================================================

	public static final ProductVersionComparator COMPARATOR = new ProductVersionComparator();

    
	// ==================================================================================================================
	//                             F I E L D S 
	// ==================================================================================================================

	Map productLicenses = new TreeMap();

    
	// ==================================================================================================================
	//                           C O N S T R U C T O R S 
	// ==================================================================================================================

    public ProductLicenses() {
    }


	// ==================================================================================================================
	//                           M E T H O D S 
	// ==================================================================================================================

    /** 
     * Return the size of the productLicenses member.
     */
    public int size() { 
        return productLicenses.size(); 
    }

    /** 
     * Get the license indicated by the Universal Unique Identifier (UUID).
     */
    public ProductLicense getLicense(String uuid) { 
        // Returns null when no license has this UUID.
        return (ProductLicense)productLicenses.get(uuid); 
    }

    /** 
     * Add a license to the productLicenses member.
     */
    public void addLicense(ProductLicense license) { 
        // Keyed by UUID, so adding a license whose UUID is already present replaces the earlier
        // one. The UUID must not be null, because the TreeMap uses natural key ordering.
        productLicenses.put(license.getUUID(), license); 
    }

    /**
     * Get the set of all known licenses.
     */
    public Iterator iterator() {
        // Iterates over a fresh sorted copy, so removing through this iterator does not change the
        // stored licenses.
        return getLicenses().iterator(); 
    }

    /**
     * Get the set of all known licenses; the set is sorted by ProductLicenses.COMPARATOR.
     */
    public Set getLicenses() { 
    	// A TreeSet built on COMPARATOR keeps only one of any licenses that COMPARATOR ranks
    	// equal, even if they have different UUIDs.
    	SortedSet list = new TreeSet(COMPARATOR);
        Iterator it = this.productLicenses.entrySet().iterator();
        while ( it.hasNext() ) {
            Map.Entry entry = (Map.Entry)it.next();
            ProductLicense license = (ProductLicense)entry.getValue();
            list.add(license);
        }
        return list;
    }

    /**
     * Get the set of licenses that match the given product name.
     * If there are no products with the given name, the method throws an UnlicensedProductException.
     * @throws UnlicensedProductException indicating there are no licenses for the indicated product
     * @throws IllegalArgumentException if the argument is null or zero-length.
     * @return the set of licenses with matching product names. The set is sorted by ProductLicenses.COMPARATOR.
     */
    public Set getLicenses(String productName) throws UnlicensedProductException {    	
    	// Rejects a null or empty name before scanning, so callers get IllegalArgumentException
    	// rather than UnlicensedProductException.
    	if ( productName == null || productName.length() == 0 ) {
    		String msg = TextManager.INSTANCE.getText("ERR.003.016.0032");
    		throw new IllegalArgumentException(msg);
    	}
        
    	SortedSet list = new TreeSet(COMPARATOR);
        Iterator it = this.productLicenses.entrySet().iterator();
        
        while ( it.hasNext() ) {
            Map.Entry entry = (Map.Entry)it.next();
            ProductLicense license = (ProductLicense)entry.getValue();
            String name = license.getProductName();
            
            // Product names are compared case-sensitively.
            if ( name.equals(productName) ) {
                list.add(license);
            } 
        }
        
        // Never returns an empty set; no match is reported by exception.
        if ( list.size() == 0 ) {
            throw new UnlicensedProductException(productName);
        }
        return list;
    }

    /**
     * Get the set of licenses that match the given product name compatible with the given version.
     * If there are no products with the given name and compatible version, the method throws an 
     * UnlicensedProductException.
     * @throws UnlicensedProductException indicating there are no licenses for the indicated product
     * and version
     * @throws IllegalArgumentException if either of the arguments are null or zero-length.
     * @return the set of licenses with matching product names compatible with the given version. The set 
     * is sorted by ProductLicenses.COMPARATOR.
     */
    public Set getLicenses(String productName, String version) throws UnlicensedProductException {    	
    	if ( productName == null || productName.length() == 0 ) {
    		String msg = TextManager.INSTANCE.getText("ERR.003.016.0032");
    		throw new IllegalArgumentException(msg);
    	}
    	if ( version == null || version.length() == 0 ) {
    		String msg = TextManager.INSTANCE.getText("ERR.003.016.0033");
    		throw new IllegalArgumentException(msg);
    	}
        
        SortedSet list = new TreeSet(COMPARATOR);
        Iterator it = this.productLicenses.entrySet().iterator();
        while ( it.hasNext() ) {
            Map.Entry entry = (Map.Entry)it.next();
            ProductLicense license = (ProductLicense)entry.getValue();
			String name = license.getProductName();
			
            // Argument order matters: the requested version is first and the license's spec, which
            // may hold a wildcard, is second.
            if ( name.equals(productName) && versionMatches(version, license.getVersionSpec()) ) {
                list.add(license);
            } 
        }
        
        if ( list.size() == 0 ) {
            throw new UnlicensedProductException(productName, version);
        }
		return list;
    }

    /**
     * Get the set of licenses that match the matching criteria.
     * The type and ipAddress arguments are permitted to be null.
     * If there are no products with the given name and compatible version, the method throws an 
     * UnlicensedProductException.
     * @throws InvalidLicenseException indicating there is a license for the product, but not for
     * the indicated criteria.
     * @throws UnlicensedProductException indicating there are no licenses for the indicated product
     * and version
     * @throws IllegalArgumentException if either productName or version arguments are null or zero-length.
     * @return the set of licenses with matching product names compatible with the given version. The set 
     * is sorted by ProductLicenses.COMPARATOR.
     */
    public Set getLicenses(
    		   String productName, String version,
    		   String type, String ipAddr)
            throws UnlicensedProductException, InvalidLicenseException 
	{    	
        SortedSet list = new TreeSet(COMPARATOR);

		// This method 'getLicenses' checks the argument against null
		// and throws exception if invalid
		SortedSet matches = (SortedSet)getLicenses(productName, version);
    	for ( Iterator it = matches.iterator(); it.hasNext(); ) {
    		ProductLicense license = (ProductLicense)it.next();
			
    		// A null type or ipAddr means that criterion is not filtered. Type is compared
    		// case-insensitively.
    		if ( (type != null && !license.getType().equalsIgnoreCase(type)) 
    			 || (ipAddr != null && !license.isIPValid(ipAddr)) ) {
    			continue;
    		}
            list.add(license);
    	}

        if ( list.size() == 0 ) {
            String msg = null;
            // Both type and ipAddr cannot be null here. With no filters every match is kept, and
            // an empty match set has already thrown UnlicensedProductException. This branch
            // therefore always carries a non-null ipAddr.
            if ( type == null ) {
                msg = TextManager.INSTANCE.getText("ERR.003.016.0034", new Object[]{ipAddr,productName, version});
            } else if ( ipAddr == null ) {
				msg = TextManager.INSTANCE.getText("ERR.003.016.0035", new Object[]{type,productName, version});
            } else {
				msg = TextManager.INSTANCE.getText("ERR.003.016.0036", new Object[]{ipAddr,type,productName, version});
            }
            throw new InvalidLicenseException(productName, version, msg);
        }
		return list;
    }

    /** 
     * Get the best license available. The best license is the valid effective license with the greatest 
     * time remaining until expiration. (time available).  
     * @throws InvalidLicenseException if there is a license for the specified product but the available licenses
     * are all expired or not yet effective.
     * @throws UnlicensedProductException if there is no license for the specified product.
     */
    public ProductLicense getBestLicense(String productName, String version) 
            throws UnlicensedProductException, InvalidLicenseException {
        Set licenses = getLicenses(productName, version);
		return getBestLicense(licenses);
    }

    /** 
     * Get the best license available. The best license is the valid effective license with the greatest 
     * time remaining until expiration. (time available).  
     * The type and ipAddress arguments are permitted to be null.
     * If there are no products with the given name and compatible version, the method throws an 
     * UnlicensedProductException.
     * @throws InvalidLicenseException indicating there is a license for the product, but not for
     * the indicated criteria.
     * @throws UnlicensedProductException indicating there are either no licenses for the indicated product, or
     * an expired product
     * @throws IllegalArgumentException if either productName or version arguments are null or zero-length.
     */
    public ProductLicense getBestLicense(
    		String productName, String version,
    		String type, String ipAddr) 
           throws UnlicensedProductException, InvalidLicenseException 
	{
        Set licenses = getLicenses(productName, version, type, ipAddr);
		return getBestLicense(licenses);
    }

    /** 
     * Get the best license available from among the given set of licenses. The best license is the valid effective 
     * license with the greatest time remaining until expiration. (time available).  
     * @throws InvalidLicenseException if there is a license for the specified product but the available licenses
     * are all expired or not yet effective.
     */
    public ProductLicense getBestLicense(Set licenses) throws InvalidLicenseException {
    	ProductLicense plicense;
    	ProductLicense bestLicense = null;
    	// Integer.MIN_VALUE is a sentinel. It survives only if no license has reached its
    	// effective date, and the expired test below then throws with it as the day count.
    	int maxDaysToExpiration = Integer.MIN_VALUE;

    	for ( Iterator iter = licenses.iterator(); iter.hasNext(); ) {
    		plicense = (ProductLicense)iter.next();

    		int days = plicense.getDaysToExpiration();
    		// The strict comparison keeps the first license in iteration order when several tie on
    		// days remaining. Sets from getLicenses iterate in COMPARATOR order.
    		if ( days > maxDaysToExpiration ) {
    		    // Check if license has yet to become effective
    		    int daysEffective = plicense.getDaysEffective();
    		    // A negative daysEffective means the effective date is still ahead. Such a license
    		    // is passed over even if it has the most days left.
    		    if ( daysEffective >= 0 ) {
        			maxDaysToExpiration = days;
        			bestLicense = plicense;
    		    }
    		}
    	}

    	// Zero days left (expires today) still counts as valid. This is also true when no license
    	// was eligible, because the sentinel is negative.
    	boolean expired = (maxDaysToExpiration < 0);

    	if ( expired ) {
			// Throw exception with specific info...
			// Get the info for the first license
    		plicense = (ProductLicense)licenses.iterator().next();
			// The exception reports the name and spec of the first license in the set. That need
			// not be the license with the best expiration.
			String productName = plicense.getProductName();
            String versionSpec  = plicense.getVersionSpec();
    	    throw new InvalidLicenseException(productName,versionSpec,maxDaysToExpiration);
    	}

		return bestLicense;
    }

    /**
     * Get the effective licenses for the given product name compatible with the given version. The effective licenses 
     * are those that are currently effective.
     * @throws InvalidLicenseException if there is a license for the specified product but the available licenses
     * are all expired or not yet effective.
     * @throws UnlicensedProductException if there is no license for the specified product.
     */
    public Set getEffectiveLicenses(String productName, String version) throws UnlicensedProductException, InvalidLicenseException {
        Set licenses = getLicenses(productName, version);
        return getEffectiveLicenses(licenses);
    }

    /**
     * Get the effective licenses for a product. The effective licenses are those that are currently effective.
     * @throws InvalidLicenseException if there is a license for the specified product but the available licenses
     * are all expired or not yet effective.
     */
    public Set getEffectiveLicenses(Set licenses) throws InvalidLicenseException {
        ProductLicense plicense;
        // The result is a HashSet, so unlike getLicenses it is not ordered by COMPARATOR.
        Set effective = new HashSet();
        
        int maxDaysToExpiration = Integer.MIN_VALUE;
        
        for ( Iterator iter = licenses.iterator(); iter.hasNext(); ) {
            plicense = (ProductLicense) iter.next();
            
            if ( plicense.isEffective() ) {
                effective.add(plicense);
            } else {
                // Expiration days are tracked only while no effective license has been found. The
                // value is needed only for the exception thrown when none is effective.
                if ( effective.size() == 0 ) {
                    int days = plicense.getDaysToExpiration();
                    if ( days > maxDaysToExpiration ) {
                    	int daysEffective = plicense.getDaysEffective();
                    	if ( daysEffective >= 0 ) {
                    	    maxDaysToExpiration = days;
                    	}
                    }
                }
            }
        }
        
        if ( effective.size() == 0 ) {
            // All matching licenses are either expired or not yet effective.
            // So, find the "best" expiration for the message.
            
            plicense = (ProductLicense) licenses.iterator().next();
            String productName = plicense.getProductName();
            String versionSpec = plicense.getVersionSpec();
            
            // Reports the first license's name and spec together with the largest day count seen
            // among licenses that are not currently effective.
            throw new InvalidLicenseException(productName, versionSpec, maxDaysToExpiration);
        }
        
        return effective;
    }

    /** 
     * Check the validity of the "best" license for the indicated product name and version.
     * The best license used is the one with the greatest time remaining until expiration.
     * If the specified product is not found or if the product version is not supported,
     * or if the product license has expired, then a LicenseException is thrown.
     * Returns an informational message about the number of days until expiration if the
     * product license is within the window of warning about imminent expiration.
     * Otherwise, the empty string is returned.
     */    
    public String checkLicenseValidity(String productName, String version) 
    		throws UnlicensedProductException, InvalidLicenseException {
    	// Get the "best" maching license...
        ProductLicense bestMatch = getBestLicense(productName, version);

		// getBestLicense has already thrown if the best license had expired, so the text here can
		// only report days remaining or "expires today".
		int daysToExpire = bestMatch.getDaysToExpiration();
		return getEffectivityInfo(productName, version, daysToExpire, DAYS_TO_WARN_EXPIRE);
    }

    /** 
     * Check the validity of an "effective" license that allows for use of nUnits units
     * for the product indicated by the given name and version.
     * If the specified product is not found or if the product version is not supported,
     * or if the product license has expired, or if the number of requested units exceeds
     * the number of licensed units, then a LicenseException is thrown.
     * Returns an informational message about the number of days until expiration if the
     * product license is within the window of warning about imminent expiration.
     * Otherwise, the empty string "" is returned.
     */
    public String checkLicenseValidity(String productName, String version, int nUnits)
        throws UnlicensedProductException, InvalidLicenseException 
    {
    	// Get the effective matching licenses...
        Set effective = getEffectiveLicenses(productName, version);

		// Stays Integer.MIN_VALUE if no effective license passes the daysEffective check. In that
		// case the returned text says the license has not yet become effective.
		int maxDaysToExpiration = Integer.MIN_VALUE;
		int totalAvailable = 0;

    	for ( Iterator iter = effective.iterator(); iter.hasNext(); ) {
    		ProductLicense plicense = (ProductLicense)iter.next();
			
			// Once a license with Integer.MAX_VALUE units (unlimited) is seen, the total is pinned
			// at MAX_VALUE and nothing more is added. Fixed counts are summed: 5 and 10 give 15,
			// so a request for 16 units throws.
			if ( totalAvailable != Integer.MAX_VALUE ) {
				int units = plicense.getNumberOfUnits();
	    		if ( units != Integer.MAX_VALUE ) {
	    			// Not unlimited
	    			totalAvailable += units;
	    		} else {
	    			// Is unlimited - set total to MAX...
	    			totalAvailable = Integer.MAX_VALUE;
	    		}
	    	}
			
			int days = plicense.getDaysToExpiration();
			if ( days > maxDaysToExpiration ) {
    		    // Check if license has yet to become effective
    		    int daysEffective = plicense.getDaysEffective();
    		    if ( daysEffective >= 0 ) {
        			maxDaysToExpiration = days;
    		    }
			}
    	}

    	// A request for zero or fewer units always passes this check.
    	if ( nUnits > totalAvailable ) {
    		throw new InvalidLicenseException(
					productName, version,
					TextManager.INSTANCE.getText("ERR.003.016.0037", new Object[]{new Integer(nUnits),new Integer(totalAvailable)}));
    	}
    
    	// If totalAvailable included an unlimited entry, then we are ok (by indication of MAX_VALUE).
    	// If totalAvailable was counted from fixed-unit licenses, then we have totalAvailable >= nUnits.
		return getEffectivityInfo(productName, version, maxDaysToExpiration, DAYS_TO_WARN_EXPIRE);
    }

    /** 
     * Check the validity of the "best" license for the indicated product name and version.
     * The best license used is the one with the greatest time remaining until expiration.
     * If the specified product is not found or if the product version is not supported,
     * or if the product license has expired, then a LicenseException is thrown.
     */    
    public String checkLicenseValidity(
            String productName, String version,
            String type, String ipAddr) 
    		throws UnlicensedProductException, InvalidLicenseException 
	{
        // Get the "best" maching license for the indicated criteria...
        ProductLicense bestMatch = getBestLicense(productName, version, type, ipAddr);

		int daysToExpire = bestMatch.getDaysToExpiration();
		return getEffectivityInfo(productName, version, daysToExpire, DAYS_TO_WARN_EXPIRE);
    }

    
    /**
     * When checkIP is set, the local host address is used as the IP filter with no type filter.
     * Failure to resolve it is raised as an unchecked IllegalStateException rather than as a
     * license exception.
     */
    public String checkLicenseValidity(
            String productName, String version,
            boolean checkIP) 
    		throws UnlicensedProductException, InvalidLicenseException 
    {
        if ( checkIP ) {
            String ip = null;
            try {
                ip = ProductLicense.getLocalHostAddress();
            } catch ( UnknownHostException e ) {
                throw new IllegalStateException(
                        TextManager.INSTANCE.getText("ERR.003.016.0038"));
            }
            return checkLicenseValidity(productName,version,null,ip);
        }
        return checkLicenseValidity(productName,version);
    }

    /**
     * Builds the expiry warning, or "" when more than limit days remain. With limit 10: 11 gives
     * "", 10 gives "expires in 10 days.", 0 gives "expires today.", -3 gives "expired 3 days
     * ago.". Integer.MIN_VALUE is the marker for a license that has not yet become effective.
     */
    private static String getEffectivityInfo(
    		String productName, String version, int daysToExpire, int limit) 
    {
		if ( daysToExpire > limit ) {
			return "";
		}

		StringBuffer buffer = new StringBuffer("BrabeLia license for product ");

		buffer.append(productName);
		buffer.append(" version ");
		buffer.append(version);

		if ( daysToExpire == 0 ) {
			buffer.append(" expires today.");
        } else if ( daysToExpire > 0 ) {
			if ( daysToExpire == 1 ) {
				buffer.append(" expires in 1 day.");
	        } else {
				buffer.append(" expires in " + daysToExpire + " days.");
			}
        } else if ( daysToExpire != Integer.MIN_VALUE ) {
			if ( daysToExpire == -1 ) {
				buffer.append(" expired 1 day ago.");
	        } else {
				buffer.append(" expired " + (-daysToExpire) + " days ago.");
			}
		} else {
			buffer.append(" has not yet become effective.");
		}

		return buffer.toString();
    }


    // ==================================================================================================================
    //                                   O V E R R I D E N   M E T H O D S 
    // ==================================================================================================================

    public String toString() {
        StringBuffer buffer = new StringBuffer("Product licenses...");
        for ( Iterator iter = this.iterator(); iter.hasNext(); ) {
            buffer.append( "\n    " + ((ProductLicense)iter.next()).toString() );
        }
        return buffer.toString();
    }

    public String toString(String productName) {
    	StringBuffer buffer = new StringBuffer();
    	Set products = null;
    	try {
    		// Any failure, including the IllegalArgumentException for a null or empty name, is
    		// shown as a product with 0 licenses.
    		products = this.getLicenses(productName);
    	} catch ( Exception e ) {
    		products = new TreeSet();
    	}
        buffer.append( "  Product '" + productName + "' has " + products.size() + " licenses");
        for ( Iterator iter = products.iterator(); iter.hasNext(); ) {
            buffer.append( "\n    " + ((ProductLicense)iter.next()).toString() );
        }
        return buffer.toString();
    }

    public String toStringVerbose() {
        StringBuffer buffer = new StringBuffer("Product licenses...");
        for ( Iterator iter = this.iterator(); iter.hasNext(); ) {
            buffer.append( "\n    " + ((ProductLicense)iter.next()).toStringVerbose() );
        }
        return buffer.toString();
    }

    public String toStringVerbose(String productName) {
    	StringBuffer buffer = new StringBuffer();
    	Set products = null;
    	try {
    		// Any failure, including the IllegalArgumentException for a null or empty name, is
    		// shown as a product with 0 licenses.
    		products = this.getLicenses(productName);
    	} catch ( Exception e ) {
    		products = new TreeSet();
    	}
        buffer.append( "  Product '" + productName + "' has " + products.size() + " licenses");
        for ( Iterator iter = products.iterator(); iter.hasNext(); ) {
            buffer.append( "\n  " + ((ProductLicense)iter.next()).toStringVerbose() );
        }
        return buffer.toString();
    }


    // ==================================================================================================================
    //                           S T A T I C   M E T H O D S 
    // ==================================================================================================================

    public static boolean versionMatches(String version, String versionSpec) {
        // Here, wildcard spec not allowed in version...
        if ( version.indexOf('*') >= 0 ) {
            // The wildcard check runs before the equality test, so a version containing '*' throws
            // even when it equals the spec.
            throw new IllegalArgumentException("Wildcard spec not allowed in application version.");
        }

        // An exact string match succeeds for any spec, with or without a wildcard.
        if ( version.equals(versionSpec) ) {
            return true;
        }
        
        //Lookup index of wildcard...
        int splatPos = versionSpec.indexOf('*');
        if ( splatPos < 0 ) {
            // No wildcard to match, so spec not equal...
            return false;
        }
        
        
        // Only the first version segment is compared with the spec text before the character
        // preceding '*'. For version "2.1" and spec "2.*": splatPos is 2, dotPos2 is 1 and dotPos1
        // is 1, so "2" is compared with "2" and matches. "2.1.5" also matches "2.*", while "3.0"
        // does not.
        int dotPos2, dotPos1;
        
        // Set index of the "dot" just before the wildcard...
        dotPos2 = splatPos - 1;
        
        // Set index of first "dot" in version string...
        dotPos1 = version.indexOf('.');

        // First sections match exactly when merely truncated
        // at (but not including) first "dot"...
        return version.substring(0,dotPos1).equals(versionSpec.substring(0,dotPos2));
    }

    /**
     * Adds ProductLicense.example(key) key+1 times. Entries sharing a UUID replace one another, so
     * the final size depends on the UUIDs produced. A negative key yields an empty collection.
     */
    public static ProductLicenses example(int key) {
    	ProductLicenses licenses = new ProductLicenses();
    	for ( int k=0; k<=key; ++k ) {
    		licenses.addLicense( ProductLicense.example(key) );
    	}
    	return licenses;
    }


    // ==================================================================================================================
    //                           P U B L I C    T E S T   M E T H O D S 
    // ==================================================================================================================

    public static void main(String[] args) throws Exception {
        // args[0] = "help" ==> give help for usage
        if ( args.length != 0 && args[0].equals("help") ) {
            System.out.println("\nusage: java com.brabelia.common.license.ProductLicenses [fileName] [ipCheck]\n");
            System.out.println("  where ");
            System.out.println("    fileName is name of file to output results to");
            System.out.println("             (default is to write to stdout)");
            System.out.println("    ipCheck  is IP address to check");
            System.out.println("             (default is to check localhost)");
            System.exit(0);
        }

        String filename = null;
        // A first argument of "-" selects stdout, so an IP address can still be given as the
        // second argument.
        filename = (args.length>0 && !args[0].equals("-")) ? args[0] : null;
        
        String ipCheck = (args.length > 1) 
                            ? args[1] : IPSet.example(0).getFirstAddress();
        // The literal "localhost" is replaced by the resolved local address, because licenses here
        // are checked by address.
        if ( ipCheck.equalsIgnoreCase("localhost") ) {
            ipCheck = ProductLicense.getLocalHostAddress();
        }

        PrintWriter pw = null;
        if ( filename != null ) {
            // Auto-flush is on, so each println reaches the output even though only a file writer
            // is closed at the end.
            pw = new PrintWriter(new BufferedWriter(new FileWriter(filename)),true);
        } else {
            pw = new PrintWriter(System.out,true);
        }
        
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(new Date());

        pw.println("\nPRODUCT LICENSE TEST\n\nToday's Date " + calendar.getTime());

        ProductLicenses licenses = createProductLicenses(calendar);
        
        printLicenseInfos(licenses,pw);

        testValidities(licenses,pw);
        testValidities(licenses,ipCheck,pw);

        if ( filename != null ) {
            pw.close();
        }
    }

    private static ProductLicenses createProductLicenses(Calendar calendar) {
        ProductLicenses licenses = new ProductLicenses();
        ProductLicense[] license = new ProductLicense[] {
            new ProductLicense(ProductLicense.PRODUCT_NAMES[0], "2.0"),
            new ProductLicense(ProductLicense.PRODUCT_NAMES[0], "2.1"),
            new ProductLicense(ProductLicense.PRODUCT_NAMES[0], "2.*"),
            new ProductLicense(ProductLicense.PRODUCT_NAMES[1], "2.0"),
            new ProductLicense(ProductLicense.PRODUCT_NAMES[1], "2.1"),
            new ProductLicense(ProductLicense.PRODUCT_NAMES[1], "2.*"),
            new ProductLicense(ProductLicense.PRODUCT_NAMES[2], "2.0"),
            new ProductLicense(ProductLicense.PRODUCT_NAMES[2], "2.1"),
            new ProductLicense(ProductLicense.PRODUCT_NAMES[2], "2.*"),
            new ProductLicense(ProductLicense.PRODUCT_NAMES[0], "9.0")
        };

        // Each license is issued 10 days before its own expiration. license[0] therefore expires
        // today and was issued 10 days ago, and license[1] expires tomorrow and was issued 9 days
        // ago.
        int effectiveDelta = -10;

        setDateDelta(license[0], calendar, Calendar.YEAR,  0,  effectiveDelta);
        setDateDelta(license[1], calendar, Calendar.DATE,  1,  effectiveDelta);
        setDateDelta(license[2], calendar, Calendar.DATE,  -1, effectiveDelta);
        setDateDelta(license[3], calendar, Calendar.DATE,  7,  effectiveDelta);
        setDateDelta(license[4], calendar, Calendar.DATE,  -7, effectiveDelta);
        setDateDelta(license[5], calendar, Calendar.MONTH, 1,  effectiveDelta);
        setDateDelta(license[6], calendar, Calendar.MONTH, -1, effectiveDelta);
        setDateDelta(license[7], calendar, Calendar.YEAR,  1,  effectiveDelta);
        setDateDelta(license[8], calendar, Calendar.YEAR,  -1, effectiveDelta);
        // Expires in 25 days and was issued 30 days before that, which is 5 days ago.
        setDateDelta(license[9], calendar, Calendar.DATE,  25, -30);
        

        for ( int k=0; k<license.length; ++k ) {
        	// Licenses for "MetaBase Modeler" get no example IP set, while the rest rotate through
        	// IPSet.example(0..2).
        	if ( ! license[k].getProductName().equals("MetaBase Modeler") ) {
        		license[k].setIPSet(IPSet.example(k%3));
        	}
        	// The last license gets an IP set holding the local host address. If that address
        	// cannot be resolved, it keeps the set assigned above, if any.
        	if ( k == (license.length-1) ) {
        		// Last license -- allow localhost by IP address...
	            IPSet ipSet = new IPSet("localhost");
	            try {
	            	ipSet.addAddress( ProductLicense.getLocalHostAddress() );
	            	license[k].setIPSet(ipSet);
	            } catch ( java.net.UnknownHostException e ) {
	            	System.err.println("Could not set local host IP address. ");
	            }
        	}
            licenses.addLicense(license[k]);
        }
        return licenses;
    }

    private static void testValidities(ProductLicenses licenses, PrintWriter pw) throws Exception {
        pw.println("\n\nTEST EXPIRATION...\n");

        // "3.0" matches neither the exact specs nor "2.*", so it exercises the path with no
        // compatible license. "9.0" matches only the last license.
        String[] versions = new String[] {"2.0","2.1","3.0"};
        for ( int j=0; j<ProductLicense.PRODUCT_NAMES.length; ++j ) {
	        for ( int k=0; k<versions.length; ++k ) {
	            testValidity(licenses, ProductLicense.PRODUCT_NAMES[j], versions[k], pw);
	        }
        }
        testValidity(licenses, ProductLicense.PRODUCT_NAMES[0], "9.0", pw);

        testValidity(licenses, "Dummy", "2.0", pw);
    }

    private static void testValidity(
    										ProductLicenses licenses,
    										String productName, String version,
    										PrintWriter pw)
											throws Exception 
	{
        pw.println("\nProduct " + productName + " version " + version + "...");
        try {
            ProductLicense bestMatch = licenses.getBestLicense(productName, version);
            int daysToExpire = bestMatch.getDaysToExpiration();
            pw.println("  Is expired?  " + (daysToExpire<0) + "  [Max days to expiration: " + daysToExpire + "]");
            String info = licenses.checkLicenseValidity(productName, version);
            if ( info.length() > 0 ) {
                pw.println("  Validity check info string:\n  '" + info + "'");
            } else {
                pw.println("  License is valid.");
            }
        } catch ( UnlicensedProductException e ) {
            pw.println("  UnlicensedProductException: " + e.getMessage());
        } catch ( InvalidLicenseException e ) {
            pw.println("  InvalidLicenseException: " + e.getMessage());
        }
    }


    private static void testValidities(ProductLicenses licenses, String ip, PrintWriter pw) throws Exception {
        pw.println("\n\nTEST EXPIRATION for IP ADDRESS " + ip + "...\n");

        String[] versions = new String[] {"2.0","2.1","3.0"};
        for ( int j=0; j<ProductLicense.PRODUCT_NAMES.length; ++j ) {
	        for ( int k=0; k<versions.length; ++k ) {
	            testValidity(licenses, ProductLicense.PRODUCT_NAMES[j], versions[k], ip, pw);
	        }
        }
        testValidity(licenses, ProductLicense.PRODUCT_NAMES[0], "9.0", ip, pw);

        testValidity(licenses, "Dummy", "2.0", ip, pw);
    }

    private static void testValidity(
    					    	ProductLicenses licenses,
    							String productName, String version, String ip,
    							PrintWriter pw)
    						throws Exception 
	{
        pw.println("\nProduct " + productName + " version " + version + "...");
        try {
            int daysToExpire = 
            		licenses.getBestLicense(productName, version, null, ip).getDaysToExpiration();
            pw.println("  Is expired?  " + (daysToExpire<0) + "  [Max days to expiration: " + daysToExpire + "]");
            String info = licenses.checkLicenseValidity(productName, version, null, ip);
            if ( info.length() > 0 ) {
                pw.println("  Validity check info string for IP " + ip + ":\n  '" + info + "'");
            } else {
                pw.println("  License is valid for IP " + ip + ".");
            }
        } catch ( UnlicensedProductException e ) {
            pw.println("  UnlicensedProductException: " + e.getMessage());
        } catch ( InvalidLicenseException e ) {
            pw.println("  InvalidLicenseException: " + e.getMessage());
        }

        try {
            // Also checks against the local host's own address, independent of the ip argument.
            String info = licenses.checkLicenseValidity(productName, version, true);
            if ( info.length() > 0 ) {
                pw.println("  Validity check info string for local IP:\n  '" + info + "'");
            } else {
                pw.println("  License is valid.");
            }
        } catch ( UnlicensedProductException e ) {
            pw.println("  UnlicensedProductException: " + e.getMessage());
        } catch ( InvalidLicenseException e ) {
            pw.println("  InvalidLicenseException: " + e.getMessage());
        }
    }

    private static void setDateDelta(ProductLicense license, Calendar calendar, int calendarConstant, int increment, int effectiveDelta) {
        // Expiration is set increment units from now, and issuance effectiveDelta days from that
        // expiration. Both adds are then undone in reverse order so the shared calendar returns to
        // its starting time for the next call.
        calendar.add(calendarConstant, increment);
        license.setExpirationDate(calendar.getTime());
        calendar.add(Calendar.DATE, effectiveDelta);
        license.setIssuanceDate(calendar.getTime());
        license.setEffectiveDate();
        calendar.add(Calendar.DATE, -effectiveDelta);
        calendar.add(calendarConstant, -increment);
    }

    private static void printLicenseInfos(ProductLicenses licenses, PrintWriter pw) {
        pw.println("\n\nPRODUCT LICENSES...\n");

        for ( Iterator iter = licenses.iterator(); iter.hasNext(); ) {
            printLicenseInfo((ProductLicense)iter.next(), pw);
        }
    }

    private static void printLicenseInfo(ProductLicense license, PrintWriter pw) {
        pw.println("\nProduct " + license.getProductName() + " version " + license.getVersionSpec() + "...");
        pw.println("  UUID             " + license.getUUID() );
        pw.println("  Type             " + license.getType() );
        pw.println("  Issuance   Date  " + license.getIssuanceDate());
        pw.println("  Expiration Date  " + license.getExpirationDate());
        pw.println("  Effective  Date  " + license.getEffectiveDate());
        pw.println("    -- Number of days until expiration: " + license.getDaysToExpiration() +
        		        "\t [expired?   " + license.isExpired() + "]");
        pw.println("    -- Number of days effective       : " + license.getDaysEffective() +
        					"\t [effective? " + license.isEffective() + "]"); 
        pw.println("  Number of Units  " + license.getNumberOfUnits() );
        pw.println("  IP Addresses     " + license.getIPSet());
    }
}
