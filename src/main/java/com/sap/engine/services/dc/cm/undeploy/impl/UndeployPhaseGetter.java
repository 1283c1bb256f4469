package com.sap.engine.services.dc.cm.undeploy.impl;

import com.sap.engine.services.dc.cm.server.ServerFactory;
import com.sap.engine.services.dc.cm.server.spi.SoftwareTypeService;
import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItemVisitor;
import com.sap.engine.services.dc.repo.Sda;

/**
 * Tells in which phase an item is undeployed: OFFLINE when the software type of its SDA is one
 * of the offline software types, ONLINE for any other SDA, and UNKNOWN for an SCA item, which
 * has no software type of its own and so does not change the phase of the items around it.
 */
final class UndeployPhaseGetter {

	private static final UndeployPhaseGetter INSTANCE = new UndeployPhaseGetter();

	static UndeployPhaseGetter getInstance() {
		return INSTANCE;
	}

	private UndeployPhaseGetter() {
	}

	UndeployPhase getPhase(GenericUndeployItem undeployItem) {
		final PhaseVisitor visitor = new PhaseVisitor();
		undeployItem.accept(visitor);
		return visitor.phase;
	}

	private static final class PhaseVisitor implements UndeployItemVisitor {

		private UndeployPhase phase = UndeployPhase.UNKNOWN;

		public void visit(UndeployItem undeployItem) {
			final Sda sda = undeployItem.getSda();
			if (sda == null) {
				return;
			}
			// The software types are read at each call, as the other software type mappers do.
			final SoftwareTypeService stService = (SoftwareTypeService) ServerFactory
					.getInstance().createServer().getServerService(
							ServerFactory.getInstance().createSoftwareTypeRequest());
			phase = stService.getOfflineSoftwareTypes().contains(sda.getSoftwareType())
					? UndeployPhase.OFFLINE : UndeployPhase.ONLINE;
		}

		public void visit(ScaUndeployItem scaUndeployItem) {
			// UNKNOWN
		}
	}
}
