/*
 * Holds one lock statistics record: a count, the cumulated, average, minimum and maximum deltas,
 * and description, caption and element-name texts. All values are set once through the constructor
 * and read through the getters, and there are no setters.
 */
package com.sap.engine.services.locking.itsam.compositedata;

public class SAP_ITSAMJ2eeLockStatisticsEntry {

    private String Description = null;
    private long Counts;
    private long CumulatedDeltas;
    private long AverageDelta;
    private long MinDelta;
    private long MaxDelta;
    private String Caption = null;
    private String ElementName = null;

    public SAP_ITSAMJ2eeLockStatisticsEntry() {
    }

    /**
     * Stores the values as given and derives nothing. AverageDelta is not computed here from
     * CumulatedDeltas and Counts, so for 100 cumulated over 4 counts the average reads 25 only if
     * the caller passed 25.
     */
    public SAP_ITSAMJ2eeLockStatisticsEntry(String Description, long Counts, long CumulatedDeltas, long AverageDelta, long MinDelta, long MaxDelta, String Caption, String ElementName) {
        this.Description = Description;
        this.Counts = Counts;
        this.CumulatedDeltas = CumulatedDeltas;
        this.AverageDelta = AverageDelta;
        this.MinDelta = MinDelta;
        this.MaxDelta = MaxDelta;
        this.Caption = Caption;
        this.ElementName = ElementName;
    }

    /* property methods */

    public String getDescription() {
        return Description;
    }

    public long getCounts() {
        return Counts;
    }

    public long getCumulatedDeltas() {
        return CumulatedDeltas;
    }

    public long getAverageDelta() {
        return AverageDelta;
    }

    public long getMinDelta() {
        return MinDelta;
    }

    public long getMaxDelta() {
        return MaxDelta;
    }

    public String getCaption() {
        return Caption;
    }

    public String getElementName() {
        return ElementName;
    }
}
