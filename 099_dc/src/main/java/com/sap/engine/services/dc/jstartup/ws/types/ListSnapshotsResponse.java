package com.sap.engine.services.dc.jstartup.ws.types;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "snapshots"
})
@XmlRootElement(name = "ListSnapshotsResponse")
public class ListSnapshotsResponse {

    // The whole array is wrapped, so a response with no snapshots element differs from one that
    // has an empty array. Null here means the element was absent.
    @XmlElementRef(name = "snapshots", type = JAXBElement.class)
    protected JAXBElement<ArrayOfSnapshotInfo> snapshots;

    /**
     * Gets the value of the snapshots property.
     * 
     * @return
     *     possible object is
     *     {@link JAXBElement }{@code <}{@link ArrayOfSnapshotInfo }{@code >}
     *     
     */
    public JAXBElement<ArrayOfSnapshotInfo> getSnapshots() {
        // This returns null when the element was absent. Callers must check it before calling
        // getValue.
        return snapshots;
    }

    /**
     * Sets the value of the snapshots property.
     * 
     * @param value
     *     allowed object is
     *     {@link JAXBElement }{@code <}{@link ArrayOfSnapshotInfo }{@code >}
     *     
     */
    public void setSnapshots(JAXBElement<ArrayOfSnapshotInfo> value) {
        this.snapshots = ((JAXBElement<ArrayOfSnapshotInfo> ) value);
    }

}
