/*
 * Supplies the EJB model builder to the shared model builder test base. It takes its application
 * name and version from that base.
 */
package com.sap.tc.jtools.jlinee.ejb.tests;

import com.sap.tc.jtools.jlinee.ejb.model.EJBModelBuilder;
import com.sap.tc.jtools.jlinee.lib.JEESpecVersion;
import com.sap.tc.jtools.jlinee.lib.model.IModelBuilder;
import com.sap.tc.jtools.jlinee.lib.model.impl.AbstractModelBuilderTest;

import java.io.IOException;

import org.xml.sax.SAXException;

/**
 * EJB model builder tests.
 * 
 */
public class EjbModelBuilderTest extends AbstractModelBuilderTest {

	/**
	 * @see com.sap.tc.jtools.jlinee.lib.model.impl.AbstractModelBuilderTest#getModelBuilder()
	 */
	public IModelBuilder getModelBuilder() {
		// UNKNOWN is the fallback if the application version can't be read. With it, a module
		// without ejb-jar.xml is built as JEE_5_0, and no version mismatch is reported.
		JEESpecVersion applicationVersion = JEESpecVersion.UNKNOWN;
		try {
			applicationVersion = getApplicationVersion();
		} catch (SAXException e) {
			applicationVersion = JEESpecVersion.UNKNOWN;
		} catch (IOException e) {
			applicationVersion = JEESpecVersion.UNKNOWN;
		}
		return new EJBModelBuilder(getAppName(), applicationVersion);
	}

}
