package com.sap.engine.services.dc.jstartup.ws.types;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

/*
 * <p>Java class for J2EECache complex type</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "J2EECache", propOrder = {
    "cachename",
    "processname",
    "type",
    "size",
    "attrSize",
    "keysSize",
    "cachedObjects",
    "usedObjects",
    "puts",
    "gets",
    "hits",
    "changes",
    "removes",
    "evictions",
    "instanceInvalidations",
    "clusterInvalidations",
    "updateTime",
    "dispstatus"
})
public class J2EECache {

    // The string fields use JAXBElement so that absent and nil elements stay distinct; a null
    // field omits the element on output.
    @XmlElementRef(name = "cachename", type = JAXBElement.class)
    protected JAXBElement<String> cachename;
    @XmlElementRef(name = "processname", type = JAXBElement.class)
    protected JAXBElement<String> processname;
    @XmlElementRef(name = "type", type = JAXBElement.class)
    protected JAXBElement<String> type;
    // The three sizes are long while the counters below are int, so the counters wrap past
    // Integer.MAX_VALUE where the sizes would not.
    protected long size;
    protected long attrSize;
    protected long keysSize;
    // The primitive counters from here on are always written and default to 0, so a missing
    // element on input reads as 0, not as unknown.
    protected int cachedObjects;
    protected int usedObjects;
    protected int puts;
    protected int gets;
    protected int hits;
    protected int changes;
    protected int removes;
    protected int evictions;
    protected int instanceInvalidations;
    protected int clusterInvalidations;
    // The update time travels as text; this class does no parsing or format checking of it.
    @XmlElementRef(name = "updateTime", type = JAXBElement.class)
    protected JAXBElement<String> updateTime;
    // This element is required by the schema, but nothing here enforces it; leaving it null yields
    // output that breaks that rule.
    @XmlElement(required = true)
    protected STATECOLOR dispstatus;

    /**
     * Gets the value of the cachename property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getCachename() {
        return cachename;
    }

    /**
     * Sets the value of the cachename property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setCachename(JAXBElement<String> value) {
        this.cachename = value;
    }

    /**
     * Gets the value of the processname property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getProcessname() {
        return processname;
    }

    /**
     * Sets the value of the processname property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setProcessname(JAXBElement<String> value) {
        this.processname = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setType(JAXBElement<String> value) {
        this.type = value;
    }

    /**
     * Gets the value of the size property.
     * 
     */
    public long getSize() {
        return size;
    }

    /**
     * Sets the value of the size property.
     * 
     */
    public void setSize(long value) {
        this.size = value;
    }

    /**
     * Gets the value of the attrSize property.
     * 
     */
    public long getAttrSize() {
        return attrSize;
    }

    /**
     * Sets the value of the attrSize property.
     * 
     */
    public void setAttrSize(long value) {
        this.attrSize = value;
    }

    /**
     * Gets the value of the keysSize property.
     * 
     */
    public long getKeysSize() {
        return keysSize;
    }

    /**
     * Sets the value of the keysSize property.
     * 
     */
    public void setKeysSize(long value) {
        this.keysSize = value;
    }

    /**
     * Gets the value of the cachedObjects property.
     * 
     */
    public int getCachedObjects() {
        return cachedObjects;
    }

    /**
     * Sets the value of the cachedObjects property.
     * 
     */
    public void setCachedObjects(int value) {
        this.cachedObjects = value;
    }

    /**
     * Gets the value of the usedObjects property.
     * 
     */
    public int getUsedObjects() {
        return usedObjects;
    }

    /**
     * Sets the value of the usedObjects property.
     * 
     */
    public void setUsedObjects(int value) {
        this.usedObjects = value;
    }

    /**
     * Gets the value of the puts property.
     * 
     */
    public int getPuts() {
        return puts;
    }

    /**
     * Sets the value of the puts property.
     * 
     */
    public void setPuts(int value) {
        this.puts = value;
    }

    /**
     * Gets the value of the gets property.
     * 
     */
    public int getGets() {
        return gets;
    }

    /**
     * Sets the value of the gets property.
     * 
     */
    public void setGets(int value) {
        this.gets = value;
    }

    /**
     * Gets the value of the hits property.
     * 
     */
    public int getHits() {
        return hits;
    }

    /**
     * Sets the value of the hits property.
     * 
     */
    public void setHits(int value) {
        this.hits = value;
    }

    /**
     * Gets the value of the changes property.
     * 
     */
    public int getChanges() {
        return changes;
    }

    /**
     * Sets the value of the changes property.
     * 
     */
    public void setChanges(int value) {
        this.changes = value;
    }

    /**
     * Gets the value of the removes property.
     * 
     */
    public int getRemoves() {
        return removes;
    }

    /**
     * Sets the value of the removes property.
     * 
     */
    public void setRemoves(int value) {
        this.removes = value;
    }

    /**
     * Gets the value of the evictions property.
     * 
     */
    public int getEvictions() {
        return evictions;
    }

    /**
     * Sets the value of the evictions property.
     * 
     */
    public void setEvictions(int value) {
        this.evictions = value;
    }

    /**
     * Gets the value of the instanceInvalidations property.
     * 
     */
    public int getInstanceInvalidations() {
        return instanceInvalidations;
    }

    /**
     * Sets the value of the instanceInvalidations property.
     * 
     */
    public void setInstanceInvalidations(int value) {
        this.instanceInvalidations = value;
    }

    /**
     * Gets the value of the clusterInvalidations property.
     * 
     */
    public int getClusterInvalidations() {
        return clusterInvalidations;
    }

    /**
     * Sets the value of the clusterInvalidations property.
     * 
     */
    public void setClusterInvalidations(int value) {
        this.clusterInvalidations = value;
    }

    /**
     * Gets the value of the updateTime property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public JAXBElement<String> getUpdateTime() {
        return updateTime;
    }

    /**
     * Sets the value of the updateTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link String }{@code >}
     *     
     */
    public void setUpdateTime(JAXBElement<String> value) {
        this.updateTime = value;
    }

    /**
     * Gets the value of the dispstatus property.
     * 
     * @return
     *     possible object is
     *     {@link STATECOLOR }
     *     
     */
    public STATECOLOR getDispstatus() {
        return dispstatus;
    }

    /**
     * Sets the value of the dispstatus property.
     * 
     * @param value
     *     allowed object is
     *     {@link STATECOLOR }
     *     
     */
    public void setDispstatus(STATECOLOR value) {
        // The value is stored as given, with no null check, even though the element is required.
        this.dispstatus = value;
    }

}
