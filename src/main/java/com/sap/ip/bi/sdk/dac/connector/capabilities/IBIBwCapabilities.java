/*
 * Declares a single capability that returns a List of variables for a given Cube.
 */
package com.sap.ip.bi.sdk.dac.connector.capabilities;

import com.sap.ip.bi.sdk.exception.BIResourceException;

import java.util.List;

import org.omg.cwm.analysis.olap.Cube;

public interface IBIBwCapabilities
{

	public List getSapVariables( Cube cube ) throws BIResourceException;
}
