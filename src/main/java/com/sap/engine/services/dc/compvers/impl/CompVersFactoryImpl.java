package com.sap.engine.services.dc.compvers.impl;

import com.sap.engine.frame.core.database.DatabaseContext;
import com.sap.engine.services.dc.compvers.CompVersException;
import com.sap.engine.services.dc.compvers.CompVersFactory;
import com.sap.engine.services.dc.compvers.CompVersManager;
import com.sap.engine.services.dc.manage.ServiceConfigurer;

import javax.sql.DataSource;

/**
 * Makes the component version manager over the system data source of the node the Deploy
 * Controller runs on.
 */
public final class CompVersFactoryImpl extends CompVersFactory {

	public CompVersManager createCompVersManager() throws CompVersException {
		try {
			DatabaseContext databaseContext = ServiceConfigurer.getInstance().getApplicationServiceContext()
					.getCoreContext().getDatabaseContext();
			return new CompVersManagerImpl((DataSource) databaseContext.getDataSource(
					databaseContext.getDataSourceAdministrator().getSystemDataSourceDescriptor().getDataSourceName()));
		} catch (Exception e) {
			throw new CompVersException("Cannot reach the " + CompVersConstants.COMPVERS_NAME + ".", e);
		}
	}
}
