package com.sap.aii.proxy.framework.core;

import com.sap.mw.jco.IMetaData;
import com.sap.mw.jco.JCO;

final class JcoRequest extends JCO.Request
{
	JcoRequest(String name, IMetaData requestMetaData, IMetaData responseMetaData,
               JCO.AbapException[] exceptions)
	{
		// The name is passed separately from the metadata and stored on the record after the
		// superclass constructor has run.
		super(requestMetaData, responseMetaData, exceptions);
		// Ensure name is recorded in metadata as well
		this.rec_name = name;
	}
}
