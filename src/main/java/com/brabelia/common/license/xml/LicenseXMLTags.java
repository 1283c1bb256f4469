package com.brabelia.common.license.xml;

/**
 * 
 * Specifies all of the tags (namespace, element and attribute names) used in
 * the license XML document.
 * 
 * 
 */
public interface LicenseXMLTags {

    /**
     * Namespace tags
     */
    public static final String NS_NAME = "BrabeLia"; //$NON-NLS-1$
    /**
     * The writer puts every element in this namespace. The reader does not check it and uses
     * whatever namespace the document's root declares.
     */
    public static final String NS_URL = "http://www.vendor.example"; //$NON-NLS-1$

    /**
     * Root element tags
     */
    public static final String ELEM_ROOT = "license"; //$NON-NLS-1$
    /**
     * Changing any value here makes earlier documents unreadable, since the reader looks elements
     * and attributes up by these exact names.
     */
    public static final String ATTR_ROOT_VERSION = "version"; //$NON-NLS-1$

    /**
     * License Info section tags
     */
    public static final String ELEM_INFO = "licenseInfo"; //$NON-NLS-1$
    public static final String ELEM_INFO_TYPE = "licenseType"; //$NON-NLS-1$
    public static final String ELEM_INFO_CREATED_BY = "createdBy"; //$NON-NLS-1$
    public static final String ELEM_INFO_CREATED = "created"; //$NON-NLS-1$
    public static final String ELEM_INFO_UPDATED_BY = "lastUpdatedBy"; //$NON-NLS-1$
    public static final String ELEM_INFO_UPDATED = "lastUpdated"; //$NON-NLS-1$
    public static final String ELEM_INFO_SIGNATURE = "signature"; //$NON-NLS-1$

    /**
     * Customer section tags
     */
    public static final String ELEM_CUST = "customer"; //$NON-NLS-1$
    public static final String ELEM_CUST_ORG = "organization"; //$NON-NLS-1$
    public static final String ELEM_CUST_UNIT = "organizationalUnit"; //$NON-NLS-1$
    public static final String ELEM_CUST_ADDRESS = "streetAddress"; //$NON-NLS-1$
    public static final String ELEM_CUST_CITY = "city"; //$NON-NLS-1$
    public static final String ELEM_CUST_STATE = "state"; //$NON-NLS-1$
    public static final String ELEM_CUST_COUNTRYCODE = "countryCode"; //$NON-NLS-1$
    public static final String ELEM_CUST_POSTALCODE = "postalCode"; //$NON-NLS-1$
    public static final String ELEM_CUST_CONTACT = "contactName"; //$NON-NLS-1$
    public static final String ELEM_CUST_PHONE = "contactPhone"; //$NON-NLS-1$
    public static final String ELEM_CUST_EMAIL = "contactEmail"; //$NON-NLS-1$

    /**
     * IP address section tags
     */
    // Named IP Address Sets List Element
    public static final String ELEM_IPSETS = "ipSets"; //$NON-NLS-1$

    // Named IP Address Set Element
    public static final String ELEM_IPSET = "ipSet"; //$NON-NLS-1$
    /**
     * Several attributes share the text name or version. They never clash, because each is read
     * from its own element.
     */
    public static final String ATTR_IPSET_NAME = "name"; //$NON-NLS-1$

    // IP Address Element
    public static final String ELEM_IPSET_IPADDR = "ipAddress"; //$NON-NLS-1$
    public static final String ATTR_IPADDR_ADDRESS = "address"; //$NON-NLS-1$

    // IP Address Range Element
    public static final String ELEM_IPSET_IPRANGE = "ipRange"; //$NON-NLS-1$
    public static final String ATTR_IPRANGE_START = "startAddress"; //$NON-NLS-1$
    public static final String ATTR_IPRANGE_END = "endAddress"; //$NON-NLS-1$

    // IP Address Subset Element
    public static final String ELEM_IPSET_REF = "ipSetRef"; //$NON-NLS-1$
    public static final String ATTR_REF_NAME = "name"; //$NON-NLS-1$

    /**
     * Product license section tags
     */
    // Grouping of Named Product Licenses Element
    public static final String ELEM_PLICENSES = "productLicenses"; //$NON-NLS-1$

    // Product to wrap the licenses
    public static final String ELEM_PRODUCT = "product"; //$NON-NLS-1$
    public static final String ATTR_PRODUCT_NAME = "name"; //$NON-NLS-1$
    public static final String ATTR_PRODUCT_VERSION = "version"; //$NON-NLS-1$

    // Named Product License Element
    public static final String ELEM_PLICENSE = "productLicense"; //$NON-NLS-1$
    public static final String ATTR_PLICENSE_UUID = "uuid"; //$NON-NLS-1$
    public static final String ATTR_PLICENSE_TYPE = "type"; //$NON-NLS-1$

    // Product License Data Elements
    public static final String ELEM_PLICENSE_NUNITS = "numberOfUnits"; //$NON-NLS-1$
    /**
     * This must stay equal to ELEM_IPSET. A license's set is parsed by the same routine, which
     * rejects any element not named ipSet.
     */
    public static final String ELEM_PLICENSE_IPSET = "ipSet"; //$NON-NLS-1$

    // Product License Date Elements
    public static final String ELEM_PLICENSE_ISSUED = "issuanceDate"; //$NON-NLS-1$
    public static final String ELEM_PLICENSE_EFFECT = "effectiveDate"; //$NON-NLS-1$
    public static final String ELEM_PLICENSE_EXPIRES = "expirationDate"; //$NON-NLS-1$

}
