package com.sap.engine.services.dc.cm.undeploy.impl;

import java.util.LinkedHashSet;
import java.util.Set;

import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItemVisitor;
import com.sap.engine.services.dc.repo.Sda;
import com.sap.engine.services.dc.repo.Sdu;

/**
 * An item that undeploys a development component archive.
 */
final class UndeployItemImpl extends AbstractUndeployItem implements UndeployItem {

	private static final long serialVersionUID = 8737342907725211736L;

	private final Set dependingOnThis = new LinkedHashSet();
	private Sda sda;

	UndeployItemImpl(String name, String vendor) {
		super(new UndeployItemIdImpl(name, vendor));
	}

	public Sda getSda() {
		return sda;
	}

	public void setSda(Sda sda) {
		this.sda = sda;
	}

	public Sdu getSdu() {
		return sda;
	}

	public Set getDependingOnThis() {
		return dependingOnThis;
	}

	public void addDependingOnThis(GenericUndeployItem item) {
		dependingOnThis.add(item);
	}

	public void accept(UndeployItemVisitor visitor) {
		visitor.visit(this);
	}
}
