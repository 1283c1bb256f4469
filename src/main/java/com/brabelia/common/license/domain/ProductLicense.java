package com.brabelia.common.license.domain;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.UUID;

/**
 * The license of one product for a version spec ("2.0", or "2.*" for every 2.x): its UUID, type,
 * issuance, effective and expiration dates, number of units (Integer.MAX_VALUE for unlimited) and
 * the IP addresses it is bound to. Days are counted in whole calendar days from today.
 */
public class ProductLicense implements LicenseTypes {

    /** Names of the products a license is issued for. */
    public static final String[] PRODUCT_NAMES = new String[] {
        "BrabeLia Server", //$NON-NLS-1$
        "MetaBase Server", //$NON-NLS-1$
        "MetaBase Modeler", //$NON-NLS-1$
        "ModelerWeb", //$NON-NLS-1$
        "Connectors", //$NON-NLS-1$
        "Platform", //$NON-NLS-1$
        "BrabeLia XA Server" //$NON-NLS-1$
    };

    private static final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;

    private String uuid;
    private String type;
    private String productName;
    private String versionSpec;
    private Date issuanceDate;
    private Date effectiveDate;
    private Date expirationDate;
    private int numberOfUnits;
    private IPSet ipSet;

    public ProductLicense() {
        this.uuid = UUID.randomUUID().toString();
    }

    public ProductLicense(String productName, String versionSpec) {
        this();
        this.productName = productName;
        this.versionSpec = versionSpec;
    }

    public String getUUID() { return uuid; }
    public void setUUID(String value) { uuid = value; }

    public String getType() { return type; }
    public void setType(String value) { type = value; }

    public String getProductName() { return productName; }
    public void setProductName(String value) { productName = value; }

    public String getVersionSpec() { return versionSpec; }
    public void setVersionSpec(String value) { versionSpec = value; }

    public Date getIssuanceDate() { return issuanceDate; }
    public void setIssuanceDate(Date value) { issuanceDate = value; }

    public Date getEffectiveDate() { return effectiveDate; }
    public void setEffectiveDate(Date value) { effectiveDate = value; }

    /** The license becomes effective on its issuance date. */
    public void setEffectiveDate() { effectiveDate = issuanceDate; }

    public Date getExpirationDate() { return expirationDate; }
    public void setExpirationDate(Date value) { expirationDate = value; }

    public int getNumberOfUnits() { return numberOfUnits; }
    public void setNumberOfUnits(int value) { numberOfUnits = value; }

    public IPSet getIPSet() { return ipSet; }
    public void setIPSet(IPSet value) { ipSet = value; }

    /**
     * Days from today to the expiration date: 0 on the day it expires, negative once expired.
     * A license without an expiration date counts as expired.
     */
    public int getDaysToExpiration() {
        return expirationDate == null ? Integer.MIN_VALUE + 1 : daysBetween(today(), expirationDate);
    }

    /**
     * Days from the effective date to today: 0 on the day it becomes effective, negative before.
     * A license without an effective date has not become effective.
     */
    public int getDaysEffective() {
        return effectiveDate == null ? Integer.MIN_VALUE + 1 : daysBetween(effectiveDate, today());
    }

    public boolean isExpired() {
        return getDaysToExpiration() < 0;
    }

    public boolean isEffective() {
        return getDaysEffective() >= 0 && !isExpired();
    }

    /** An address is valid only where the license's IP set holds it. */
    public boolean isIPValid(String ipAddr) {
        return ipSet != null && ipAddr != null && ipSet.contains(ipAddr);
    }

    public static String getLocalHostAddress() throws UnknownHostException {
        return InetAddress.getLocalHost().getHostAddress();
    }

    private static Date today() {
        return new Date();
    }

    private static int daysBetween(Date from, Date to) {
        return (int)((startOfDay(to) - startOfDay(from)) / MILLIS_PER_DAY);
    }

    private static long startOfDay(Date d) {
        Calendar c = new GregorianCalendar();
        c.setTime(d);
        // Calendar days in the default time zone, counted on UTC midnights so that a change of
        // daylight saving time does not shorten a day
        Calendar utc = new GregorianCalendar(java.util.TimeZone.getTimeZone("UTC")); //$NON-NLS-1$
        utc.clear();
        utc.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis();
    }

    public String toString() {
        return getProductName() + " " + getVersionSpec() + " [" + getType() + "] " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
               + License.dateToString(getEffectiveDate()) + " - " + License.dateToString(getExpirationDate()); //$NON-NLS-1$
    }

    public String toStringVerbose() {
        return toString() + ", issued " + License.dateToString(getIssuanceDate()) //$NON-NLS-1$
               + ", units " + (getNumberOfUnits() == Integer.MAX_VALUE ? "Unlimited" : String.valueOf(getNumberOfUnits())) //$NON-NLS-1$ //$NON-NLS-2$
               + ", IP addresses " + getIPSet() + ", UUID " + getUUID(); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * A license of PRODUCT_NAMES[key] (modulo their number) for every version 1.x, issued today and
     * expiring in 30 days, with key+1 units (unlimited for keys that are multiples of 10, which
     * LicenseInfo.example makes evaluation licenses) and the addresses of IPSet.example(key).
     */
    public static ProductLicense example(int key) {
        ProductLicense license = new ProductLicense(PRODUCT_NAMES[Math.abs(key) % PRODUCT_NAMES.length], "1.*"); //$NON-NLS-1$
        license.setType((key % 10) == 0 ? EVALUATION : CUSTOMER);
        Calendar calendar = new GregorianCalendar();
        license.setIssuanceDate(calendar.getTime());
        license.setEffectiveDate();
        calendar.add(Calendar.DATE, 30);
        license.setExpirationDate(calendar.getTime());
        license.setNumberOfUnits((key % 10) == 0 ? Integer.MAX_VALUE : key + 1);
        license.setIPSet(IPSet.example(key));
        return license;
    }
}
