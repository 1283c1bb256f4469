package com.sap.aii.proxy.framework.core;

import com.sap.mw.jco.JCO;

/**
 * This subclass adds no behaviour and only wraps the table it is given.
 */
final class JcoStructure extends JCO.Structure
{
	/*
	 * Currently just a tagging class to separate them
	 * from JcoFields etc. Reserved for possible extensions.
	 */
	JcoStructure(JCO.Table table)
	{
		super(table);
	}
}
