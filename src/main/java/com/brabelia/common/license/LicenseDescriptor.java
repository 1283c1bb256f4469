package com.brabelia.common.license;

import com.brabelia.common.license.domain.License;
import com.brabelia.common.license.domain.ProductLicense;
import com.brabelia.common.license.exception.InvalidLicenseException;
import com.brabelia.common.license.exception.UnlicensedProductException;
import com.brabelia.common.properties.TextManager;

import java.util.Set;

/**
 * Description of a license generated from a license file.
 *
 */
public class LicenseDescriptor {

    private License license;
    private ProductLicense productLicense;

    
	/** 
	 * Constructs a license descriptor.  This constructor is for storing
	 *	a license only.
     *  @param license License constructed from a license file.
	 */
	public LicenseDescriptor(License license) {
	
		this.license = license;
		
	}
	
	/** 
	 * Constructs a license information
	 *	descriptor.
     *  @param license License constructed from a license file.
     *  @param plicense ProductLicense of the described product.
	 */
    public LicenseDescriptor(License license, ProductLicense plicense) {
		
		this.license = license;
        productLicense = plicense;
	}
	
	/** 
	 * Constructs a license information
	 *	descriptor.
     *  @param license License constructed from a license file.
	 *	@param productName product name
	 *	@param version product version
	 *	@throws UnlicensedProductException if product is not licensed.
	 */
	public LicenseDescriptor(License license, String productName, String version) throws UnlicensedProductException, InvalidLicenseException {
	
		this(license);
		setProduct(productName, version);
	}

    public void setProduct(String productName, String version) throws UnlicensedProductException, InvalidLicenseException {
        this.productLicense = license.getProductLicense(productName, version);
    }
    
	/**
	 * Gets the type of license.
     * @return License Type as String.
	 */
	public String getLicenseType() {
		checkLicense();
		return license.getLicenseInfo().getLicenseType();
	}
    
	/**
	 * Gets the user who created the certificate. 
     * @return Created By as String.
	 */
	public String getCreatedBy() {
		checkLicense();
		return license.getLicenseInfo().getCreatedBy();
	}
    
	/**
	 * Gets the date the certificate was created.
     * @return Created as String.
	 */
	public String getCreated() {
		checkLicense();
		return License.dateToString(license.getLicenseInfo().getCreated());
	}
	
	/**
	 * Gets the user who last updated the certificate.
     * @return Last Updated By as String.
	 */
	public String getLastUpdatedBy() {
		checkLicense();
		return license.getLicenseInfo().getLastUpdatedBy();
	}
	
	/**
	 * Get the date that the party last updated the certificate.
     * @return Last Updated as String.
	 */
	public String getLastUpdated() {
        checkLicense();
		return License.dateToString(license.getLicenseInfo().getLastUpdated());
	}
	
	/**
	 * Returns the signature on the information in the license.
     * @return Signature as String.
	 */
	public String getSignature() {
        checkLicense();
		return license.getLicenseInfo().getSignature();
	}
	
	/**
	 * Get name of the organization that is licensed.
     * @return Organization as String.
	 */
	public String getOrganization() {
        checkLicense();
		return license.getCustomer().getOrganization();
	}
	
	/**
	 * Get name of the organization unit that is licensed.
     * @return Organization Unit as String.
	 */
	public String getOrganizationalUnit() {
        checkLicense();
		return license.getCustomer().getOrganizationalUnit();
	}
	
	/**
	 * Get date that the certificate was issued.
     * @return Date Issued as String.
	 */
	public String getIssuanceDate() {
        checkProductLicense();
        return License.dateToString(productLicense.getIssuanceDate());
	}
	
	/**
	 * Get date that the certificate becomes effective.
     * @return Effective Date as String.
	 */
	public String getEffectiveDate() {
        checkProductLicense();
        return License.dateToString(productLicense.getEffectiveDate());
	}

	/**
	 * Get date that the certificate expires.
     * @return Date Expiration as String.
	 */
	public String getExpirationDate() {
        checkProductLicense();
        return License.dateToString(productLicense.getExpirationDate());
	}

	/**
	 * Gets the number of units specified on the license.
     * @return Number of units for the Product License as integer.
	 */
	public int getNumberOfUnits() {
        checkProductLicense();
        return productLicense.getNumberOfUnits();
	}
	
	/**
	 * Gets a set of IP addresses specified on the license.
     * @return IP addresses specified for the product in the license.
	 */
	public Set getIPAddresses() {
        checkProductLicense();
        return productLicense.getIPSet().getFullSet();
	}

    public String toString() {
        StringBuffer buffer = new StringBuffer("BrabeLia License");
        buffer.append("\n");
        buffer.append("\nLicense Type ").append(getLicenseType());
        buffer.append("\n");
        buffer.append("\nIssued    : ").append(getIssuanceDate());
        buffer.append("\nEffective : ").append(getEffectiveDate());
        buffer.append("\nExpiration: ").append(getExpirationDate());
        buffer.append("\n");
        buffer.append("\nNumber of units: ").append(getNumberOfUnits());
        buffer.append("\nIP addresses: ").append(getIPAddresses());
        return buffer.toString();
    }


    // ---------------------- HELPERS -----------------------
    
    private void checkLicense() throws IllegalStateException {
        if ( license == null ) {
            throw new IllegalStateException(TextManager.INSTANCE.getText("ERR.003.016.0007"));
        }
    }
    
    private void checkProductLicense() throws IllegalStateException {
        if ( productLicense == null ) {
            throw new IllegalStateException(TextManager.INSTANCE.getText("ERR.003.016.0008"));
        }
    }
    
    // ---------------------- TEST METHODS -----------------------
    
    public static LicenseDescriptor example(int key) {
        License lic = License.example(key);
        ProductLicense pl = (ProductLicense) lic.getProductLicenses().iterator().next();
        LicenseDescriptor info = new LicenseDescriptor(lic,pl);
        return info;
    }

    public static void main(String[] args) {
        LicenseDescriptor info = example(0);
        System.out.println(info);
    }
}
