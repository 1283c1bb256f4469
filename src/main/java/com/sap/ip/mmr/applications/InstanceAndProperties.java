package com.sap.ip.mmr.applications;

import javax.jmi.reflect.RefBaseObject;

/**
 *
 * Additional properties to MOF element java instances.
 *
 */
public class InstanceAndProperties {

    /** qualified name / MOF id */
    private String mofId;
    /** qualified name */
    private String qualifiedName;
    /** last changed */
    private String lastChanged;
    /** synchronization state */
    private SynchronizationState syncState;
    /** RefBaseObject */
    private RefBaseObject refBaseObject;

    /**
     * Constructor, sets all members.
     *
     * @param mofId Id qualified name/nof id string value
     * @param qualifiedName qualified name
     * @param lastChanged last changed string
     * @param syncState synchronization state
     * @param refBaseObject java reference
     */
    public InstanceAndProperties(String mofId, String qualifiedName, String lastChanged,
                                 SynchronizationState syncState, RefBaseObject refBaseObject) {
        // All fields are stored as given; none is checked for null.
        this.mofId = mofId;
        this.qualifiedName = qualifiedName;
        this.lastChanged = lastChanged;
        this.syncState = syncState;
        this.refBaseObject = refBaseObject;
    }

    public String toString() {
        // Null fields print as the text "null", and refBaseObject is left out.
        return "[" + this.mofId + "," + this.qualifiedName + ": " + lastChanged + "," + syncState + "]";
    }

    // normal getter-setter

    /**
     * Returns description of lastChanged in string format.
     *
     * @return last changed information as string
     */
    public String getLastChanged() {
        return lastChanged;
    }

    /**
     * Returns the current RefBaseObject instance's reference.
     *
     * @return RefBaseObject
     */
    public RefBaseObject getRefBaseObject() {
        return refBaseObject;
    }

    /**
     * Returns synchronization state of current RefBaseObject instance.
     *
     * @return SynchronizationState
     */
    public SynchronizationState getSyncState() {
        return syncState;
    }

    /**
     * Sets the description of last changed information in string format.
     *
     * @param lastChanged new last changed description
     */
    public void setLastChanged(String lastChanged) {
        this.lastChanged = lastChanged;
    }

    /**
     * Sets the RefBaseObject.
     *
     * @param refBaseObject new RefBaseObject instance reference
     */
    public void setRefBaseObject(RefBaseObject refBaseObject) {
        this.refBaseObject = refBaseObject;
    }

    /**
     * Sets the synchronization state to <code>syncState</code>.
     *
     * @param syncState SynchronizationState
     */
    public void setSyncState(SynchronizationState syncState) {
        this.syncState = syncState;
    }

    /**
     * Returns the mofId.
     *
     * @return String
     */
    public String getMofId() {
        return mofId;
    }

    /**
     * Returns the qualifiedName.
     *
     * @return String
     */
    public String getQualifiedName() {
        return qualifiedName;
    }

    /**
     * Sets the mofId.
     *
     * @param mofId The mofId to set
     */
    public void setMofId(String mofId) {
        // mofId and qualifiedName can be changed after construction, so they must not serve as
        // keys in hashed collections while stored there.
        this.mofId = mofId;
    }

    /**
     * Sets the qualifiedName.
     *
     * @param qualifiedName The qualifiedName to set
     */
    public void setQualifiedName(String qualifiedName) {
        this.qualifiedName = qualifiedName;
    }

}
