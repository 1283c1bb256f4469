/*
 * Holds the settings of one cache region: its name, a hash-derived id, two scopes, several boolean
 * modes, timeouts and two three-level quotas for entry count and size. It is built either by
 * copying another RegionConfigurationInfo or by parsing string keys from a Properties object, with
 * a default for each missing key. Both constructors and resize store each quota as its absolute
 * value and sort both quota arrays ascending. Scopes outside 0..3 fall back to 1. The storage
 * plugin is not set by either constructor and is attached later through setStoragePlugin.
 */
package com.sap.engine.cache.admin.impl;

import com.sap.util.cache.RegionConfigurationInfo;
import com.sap.util.cache.spi.storage.StoragePlugin;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Properties;

public class RegionConfigurationImpl implements RegionConfigurationInfo, Serializable {
    
    static final long serialVersionUID = 3998660420639467275L;

    private final byte regionScope;
    private final byte invalidationScope;
    private final String name;
    /**
     * Three levels per quota, which toString labels start of eviction, critical and upper limit.
     * Sorting can move a value to another level: counts 500, 300, 400 end up stored as 300, 400,
     * 500.
     */
    private final int[] sizeQuota = new int[3];
    private final int[] countQuota = new int[3];
    private final int id;
    /**
     * Transient, so it is not serialized and is null after deserialization until setStoragePlugin
     * is called again.
     */
    private transient StoragePlugin storagePlugin;
    private final boolean directInvalidation;
    private final boolean synchronous;
    private final boolean putIsModification;
    private final boolean senderIsReceiver;
    private final int sizeCalcDepth;
    private final Properties properties;
    private final int goToPassiveTimeout;
    
    /**
     * The interval <i>(in milliseconds)</i> in which the region cleanup is run.<br>
     * Non-positive configured values fall back to the default.
     */
    private final int cleanupInterval;
    
    public int getSizeCalcDepth() {
	return sizeCalcDepth;
    }

    /**
     * Only quotas, scopes and boolean modes are copied from the source. Properties stays null, and
     * size depth and both timeouts take fixed defaults whatever the source holds.
     */
    public RegionConfigurationImpl(String name, RegionConfigurationInfo configurationInfo) {
	for(byte i = 0; i < 3; i++) {
	    countQuota[i] = configurationInfo.getCountQuota(i);
	    if(countQuota[i] < 0) {
		countQuota[i] = -countQuota[i];
	    }

	    sizeQuota[i] = configurationInfo.getSizeQuota(i);
	    if(sizeQuota[i] < 0) {
		sizeQuota[i] = -sizeQuota[i];
	    }
	}
	Arrays.sort(sizeQuota);
	Arrays.sort(countQuota);
	directInvalidation = configurationInfo.getDirectObjectInvalidationMode();
	invalidationScope = normalizeScope(configurationInfo.getInvalidationScope());
	this.name = name;
	// The id is the name's hashCode, so two different names can share an id, and a null name
	// throws NullPointerException.
	id = name.hashCode();
	putIsModification = configurationInfo.getPutIsModificationMode();
	regionScope = normalizeScope(configurationInfo.getRegionScope());
	senderIsReceiver = configurationInfo.getSenderIsReceiverMode();
	sizeCalcDepth = Integer.parseInt("5");
	properties = null;
	synchronous = configurationInfo.isSynchronous();
	goToPassiveTimeout = Integer.parseInt("300000");
	cleanupInterval = Integer.parseInt("60000");
    }

    /**
     * A null argument is replaced by an empty local Properties so that every default below
     * applies, while the field stays null and getProperties returns null.
     */
    public RegionConfigurationImpl(String name, Properties properties) {
	if(properties == null) {
	    properties = new Properties();
	    this.properties = null;
	} else {
	    this.properties = properties;
	}
	
	// Non-numeric values throw NumberFormatException. Defaults are 200/300/400 entries and
	// 1048576/2097152/3145728 bytes.
	countQuota[0] = Integer.parseInt(properties.getProperty("_COUNT_START_OF_EVICTION_THRESHOLD", "200"));
	countQuota[1] = Integer.parseInt(properties.getProperty("_COUNT_CRITICAL_LIMIT_THRESHOLD", "300"));
	countQuota[2] = Integer.parseInt(properties.getProperty("_COUNT_UPPER_LIMIT_THRESHOLD", "400"));
	sizeQuota[0] = Integer.parseInt(properties.getProperty("_SIZE_START_OF_EVICTION_THRESHOLD", "1048576"));
	sizeQuota[1] = Integer.parseInt(properties.getProperty("_SIZE_CRITICAL_LIMIT_THRESHOLD", "2097152"));
	sizeQuota[2] = Integer.parseInt(properties.getProperty("_SIZE_UPPER_LIMIT_THRESHOLD", "3145728"));

	for(byte i = 0; i < 3; i++) {
	    if(countQuota[i] < 0) {
		countQuota[i] = -countQuota[i];
	    }
	    if(sizeQuota[i] < 0) {
		sizeQuota[i] = -sizeQuota[i];
	    }
	}
	Arrays.sort(this.countQuota);
	Arrays.sort(this.sizeQuota);

	// Only the exact lowercase string "true" enables a mode, so "TRUE" yields false.
	// Sender-is-receiver is the one mode that defaults to true.
	directInvalidation = "true".equals(properties.getProperty("_DIRECT_INVALIDATION_MODE", "false"));
	// Byte.parseByte throws for text outside -128..127. A parsed value such as 7 is normalized to
	// 1.
	invalidationScope = normalizeScope(Byte.parseByte(properties.getProperty("_INVALIDATION_SCOPE", "1")));
	regionScope = normalizeScope(Byte.parseByte(properties.getProperty("_REGION_SCOPE", "1")));
	synchronous = "true".equals(properties.getProperty("_SYNCHRONOUS", "false"));
	putIsModification = "true".equals(properties.getProperty("_PUT_IS_MODIFICATION_MODE", "false"));
	senderIsReceiver = "true".equals(properties.getProperty("_SENDER_IS_RECEIVER_MODE", "true"));
	
	// Zero or negative values fall back to 300000, so "0" or "-5" gives 300000.
	int temp = Integer.parseInt(properties.getProperty("_GO_TO_PASSIVE_TIMEOUT", "300000"));
	if(temp <= 0) {
	    temp = Integer.parseInt("300000");
	}
	goToPassiveTimeout = temp;
	
	int temp1 = Integer.parseInt(properties.getProperty("_CLEANUP_INTERVAL", "60000"));
	if(temp1 <= 0) {
	    temp1 = Integer.parseInt("60000");
	}
	cleanupInterval = temp1;
	
	this.name = name;
	id = name.hashCode();
	// Depths below 2 fall back to 5, so "1" gives 5 while "2" is kept.
	int sizeCalcDepth = Integer.parseInt(properties.getProperty("_SIZE_CALCULATION_DEPTH", "5"));
	if(sizeCalcDepth < 2) {
	    this.sizeCalcDepth = Integer.parseInt("5");
	} else {
	    this.sizeCalcDepth = sizeCalcDepth;
	}
    }

    /**
     * Both arrays must hold at least three elements. The final quota arrays are overwritten in
     * place, with the same absolute value and sort rules as the constructors.
     */
    public void resize(int[] newCount, int[] newSize) {
	for(byte i = 0; i < 3; i++) {
	    countQuota[i] = newCount[i];
	    if(countQuota[i] < 0) {
		countQuota[i] = -countQuota[i];
	    }

	    sizeQuota[i] = newSize[i];
	    if(sizeQuota[i] < 0) {
		sizeQuota[i] = -sizeQuota[i];
	    }
	}
	Arrays.sort(sizeQuota);
	Arrays.sort(countQuota);
    }

    // without synchronization
    public void setStoragePlugin(StoragePlugin storagePlugin) {
	this.storagePlugin = storagePlugin;
    }

    public StoragePlugin getStoragePlugin() {
	return storagePlugin;
    }

    public byte getRegionScope() {
	return regionScope;
    }

    public byte getInvalidationScope() {
	return invalidationScope;
    }

    public String getName() {
	return name;
    }

    /**
     * The level must be 0..2, or an ArrayIndexOutOfBoundsException is thrown. Level 0 is always
     * the smallest value after sorting.
     */
    public int getSizeQuota(byte level) {
	return sizeQuota[level];
    }

    public int getCountQuota(byte level) {
	return countQuota[level];
    }

    public int getId() {
	return id;
    }

    public boolean getDirectObjectInvalidationMode() {
        return directInvalidation;
    }

    /**
     * No field backs this, so trace mode is reported as off for every region.
     */
    public boolean getTraceMode() {
	return false;
    }

    public boolean getLoggingMode() {
	return false;
    }

    /**
     * Returns the Synchronous mode.
     * If true all cache operations for this cache unit(region)
     * are going to be synchronous.
     */
    public boolean isSynchronous() {
	return synchronous;
    }

    public String toString() {

	// Falls back to "\n" when the line.separator property is absent.
	String nl = System.getProperty("line.separator", "\n");
	StringBuffer result = new StringBuffer("[CacheRegionConfig]").append(nl);
	result.append("  ID                  : ").append(id).append(nl);
	result.append("  Name                : ").append(name).append(nl);

	result.append("  RegionScope                             : ").append(parseScope(regionScope)).append(nl);
	result.append("  InvalidationScope                       : ").append(parseScope(invalidationScope)).append(nl);
	result.append("  PutIsModificationMode                   : ").append(putIsModification).append(nl);
	result.append("  SenderIsReceiverMode                    : ").append(senderIsReceiver).append(nl);

	result.append("  CountQuota(START_OF_EVICTION_THRESHOLD) : ").append(countQuota[0]).append(nl);
	result.append("  CountQuota(CRITICAL_LIMIT_THRESHOLD)    : ").append(countQuota[1]).append(nl);
	result.append("  CountQuota(UPPER_LIMIT_THRESHOLD)       : ").append(countQuota[2]).append(nl);
	result.append("  SizeQuota(START_OF_EVICTION_THRESHOLD)  : ").append(sizeQuota[0]).append(nl);
	result.append("  SizeQuota(CRITICAL_LIMIT_THRESHOLD)     : ").append(sizeQuota[1]).append(nl);
	result.append("  SizeQuota(UPPER_LIMIT_THRESHOLD)        : ").append(sizeQuota[2]).append(nl);
	result.append("  DirectObjectInvalidationMode            : ").append(directInvalidation).append(nl);
	result.append("  Synchronous                             : ").append(synchronous).append(nl);
	
	result.append("  goToPassiveTimeout                      : ").append(goToPassiveTimeout).append(nl);
	result.append("  cleanupInterval                         : ").append(cleanupInterval).append(nl);
	
	result.append("  Storage Plugin                          : ").append(storagePlugin).append(nl);
	result.append("  Properties  : ").append(properties).append(nl);
        return result.toString();
    }

    /**
     * Turns a scope byte into a display name for toString only. Values outside 0..3 print as
     * "Error: " followed by the number.
     */
    private static String parseScope(byte invalidationScope) {
	switch(invalidationScope) {
	    case 0 : {
		return "SCOPE_NONE";
	    }
	    case 1 : {
		return "SCOPE_LOCAL";
	    }
	    case 2 : {
		return "SCOPE_INSTANCE";
	    }
	    case 3 : {
		return "SCOPE_CLUSTER";	
	    }
	    default : {
		return "Error: " + invalidationScope;
	    }
	}
    }

    /**
     * Any value outside 0..3 becomes 1, which parseScope shows as SCOPE_LOCAL. For example, -1 or
     * 9 both give 1.
     */
    private static byte normalizeScope(byte invalidationScope) {
	if(!(invalidationScope >= 0 && invalidationScope <=3)) {
	    invalidationScope = 1;
	}
	return invalidationScope;
    }

    /**
     * Constant false, so regions built here never report client dependence.
     */
    public boolean isClientDependent() {
	return false;
    }

    /**
     * Returns the same Properties object that was passed to the constructor, so later changes to
     * it are visible here. Returns null for the copy constructor and for a null argument.
     */
    public Properties getProperties() {
	return properties;
    }

    public boolean getSenderIsReceiverMode() {
	return senderIsReceiver;
    }

    public boolean getPutIsModificationMode() {
	return putIsModification;
    }

    public int getGoToPassiveTimeout() {
	return goToPassiveTimeout;
    }
	
    public int getCleanupInterval() {
	return cleanupInterval;
    }
}
