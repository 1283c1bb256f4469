package com.sap.ip.bi.sdk.dac.olap.query.msx;

import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleSelection;

/**
 * A filter of members or tuples.
 */
public interface IBIFilter extends IBIMemberSelection, IBITupleSelection
{
}
