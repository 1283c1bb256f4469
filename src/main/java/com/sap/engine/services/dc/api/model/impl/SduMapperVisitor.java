package com.sap.engine.services.dc.api.model.impl;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import com.sap.engine.services.dc.api.model.Sdu;

/**
 * Maps a unit of the deploy controller's repository to the deploy API's model. After a unit
 * accepted the visitor, <code>getGeneratedSdu()</code> gives its API counterpart; the visitor
 * can be used for one unit after another.
 */
public final class SduMapperVisitor implements com.sap.engine.services.dc.repo.SduVisitor {

	private Sdu generatedSdu;

	public void visit(com.sap.engine.services.dc.repo.Sda sda) {
		Set dependencies = mapDependencies(sda.getDependencies());
		Set dependingFrom = mapDependencies(sda.getDependingFrom());
		com.sap.engine.services.dc.repo.ScaId scaId = sda.getScaId();
		com.sap.engine.services.dc.repo.SoftwareType softwareType = sda.getSoftwareType();
		this.generatedSdu = new SdaImpl(sda.getName(), sda.getVendor(), sda.getLocation(), mapVersion(sda.getVersion()),
				sda.getCsnComponent(), scaId == null ? null : new ScaIdImpl(scaId.getName(), scaId.getVendor()),
				softwareType == null ? null : new SoftwareTypeImpl(softwareType.getName()), dependencies, dependingFrom);
	}

	public void visit(com.sap.engine.services.dc.repo.Sca sca) {
		Set sdaIds = new HashSet();
		if (sca.getSdaIds() != null) {
			for (Iterator iter = sca.getSdaIds().iterator(); iter.hasNext();) {
				com.sap.engine.services.dc.repo.SdaId sdaId = (com.sap.engine.services.dc.repo.SdaId) iter.next();
				sdaIds.add(new SdaIdImpl(sdaId.getName(), sdaId.getVendor()));
			}
		}
		this.generatedSdu = new ScaImpl(sca.getName(), sca.getVendor(), sca.getLocation(), mapVersion(sca.getVersion()),
				sca.getCsnComponent(), sdaIds);
	}

	public Sdu getGeneratedSdu() {
		return this.generatedSdu;
	}

	private static VersionImpl mapVersion(com.sap.engine.services.dc.repo.Version version) {
		return version == null ? null : new VersionImpl(version.toString());
	}

	private static Set mapDependencies(Set remoteDependencies) {
		Set dependencies = new HashSet();
		if (remoteDependencies != null) {
			for (Iterator iter = remoteDependencies.iterator(); iter.hasNext();) {
				com.sap.engine.services.dc.repo.Dependency dependency = (com.sap.engine.services.dc.repo.Dependency) iter.next();
				dependencies.add(new DependencyImpl(dependency.getName(), dependency.getVendor()));
			}
		}
		return dependencies;
	}
}
