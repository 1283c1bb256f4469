package com.sap.ip.bi.sdk.dac.olap.query;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;

import org.omg.cwm.analysis.olap.Cube;
import org.omg.cwm.analysis.olap.Dimension;

/**
 * A BIMainFactory is used to create Main-Package instances.
 *
 *
 */
public interface IBIMainFactory {

	/**
	 * Create resulting Query from the given cube.
	 *
	 */
	com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery createQuery(Cube cube) throws BIOlapQueryException;

	/**
	 * Create Axis.
	 */
	com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis createAxis(boolean isOnRows, boolean isOnColumns, boolean isOnSlicer);

	/**
	 * Create AxisDimension.
	 */
	com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension createAxisDimension(Dimension dimension, boolean isFilter, boolean isCumulated) throws BIOlapQueryException;


}
