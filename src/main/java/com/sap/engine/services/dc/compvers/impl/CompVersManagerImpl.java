package com.sap.engine.services.dc.compvers.impl;

import com.sap.engine.services.dc.compvers.CompVersException;
import com.sap.engine.services.dc.compvers.CompVersManager;
import com.sap.engine.services.dc.repo.Sda;
import com.sap.engine.services.dc.repo.ScaId;
import com.sap.engine.services.dc.repo.Sdu;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.sql.DataSource;

/**
 * The system component version store (BC_COMPVERS, compvers-schema.sql): a row for each deployed
 * component, a development component (DC, an SDA, with the software component it belongs to) or a
 * software component (SC, an SCA). A changed component's row is replaced, an undeployed one's
 * removed.
 */
final class CompVersManagerImpl implements CompVersManager {

	private static final String DELETE = "DELETE FROM BC_COMPVERS WHERE NAME = ? AND VENDOR = ? AND COMPONENTTYPE = ?";
	private static final String INSERT = "INSERT INTO BC_COMPVERS (NAME, VENDOR, COMPONENTTYPE, SCNAME, SCVENDOR) VALUES (?, ?, ?, ?, ?)";

	private final DataSource dataSource;

	CompVersManagerImpl(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	public void sduChanged(Sdu sdu) throws CompVersException {
		update(sdu, true);
	}

	public void sduUndeployed(Sdu sdu) throws CompVersException {
		update(sdu, false);
	}

	private void update(Sdu sdu, boolean insert) throws CompVersException {
		String type = sdu instanceof Sda ? "DC" : "SC";
		try (Connection connection = dataSource.getConnection()) {
			connection.setAutoCommit(false);
			try (PreparedStatement delete = connection.prepareStatement(DELETE)) {
				delete.setString(1, sdu.getName());
				delete.setString(2, sdu.getVendor());
				delete.setString(3, type);
				delete.executeUpdate();
			}
			if (insert) {
				ScaId sca = sdu instanceof Sda ? ((Sda) sdu).getScaId() : null;
				try (PreparedStatement add = connection.prepareStatement(INSERT)) {
					add.setString(1, sdu.getName());
					add.setString(2, sdu.getVendor());
					add.setString(3, type);
					add.setString(4, sdu instanceof Sda ? (sca == null ? null : sca.getName()) : sdu.getName());
					add.setString(5, sdu instanceof Sda ? (sca == null ? null : sca.getVendor()) : sdu.getVendor());
					add.executeUpdate();
				}
			}
			connection.commit();
		} catch (SQLException sqle) {
			throw new CompVersException("The " + CompVersConstants.COMPVERS_NAME + " cannot keep the component '"
					+ sdu.getVendor() + "/" + sdu.getName() + "'.", sqle);
		}
	}
}
