// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.statistics;

/** Lists the actions running now. */
public interface DSRActiveActionsInternal {
    DSRActiveAction[] getCurrentActiveActions();
}
