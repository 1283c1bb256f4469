/*
 * An enabled fail-over mode that carries a scope and a delta besides its name. Its key joins all
 * three with the shared delimiter, for example "on_request->cluster_wide->on", and
 * getKeyWithoutDelta drops the last part.
 */
package com.sap.engine.services.deploy.container.op.util;

import com.sap.engine.services.deploy.container.util.StringUtils;

import java.io.IOException;
import java.io.ObjectInputStream;

public class FailOverEnable extends FailOver {

	private static final long serialVersionUID = -7543346335070935075L;

	public static final String INSTANCE_LOCAL = "instance_local";
	public static final String CLUSTER_WIDE = "cluster_wide";
	public static final String DELTA_ON = "on";
	public static final String DELTA_OFF = "off";
	
	private String scope;
	private String delta;

	FailOverEnable(Byte id, String name, String scope, String delta) {
		super(id, name);
		this.scope = StringUtils.intern(scope);
		this.delta = StringUtils.intern(delta);
	}

	public String getScope() {
		return scope;
	}

	public String getDelta() {
		return delta;
	}

	@Override
	public String getKey() {
		return this.getKeyWithoutDelta() + DELIMITER + this.getDelta();
	}

	public String getKeyWithoutDelta() {
		return this.getName() + DELIMITER + this.getScope();
	}

	@Override
	public String toString() {
		return this.getKey();
	}
	
	/**
	 * After default deserialization, scope is passed through StringUtils.intern again, as the
	 * constructor does.
	 */
	private void readObject(ObjectInputStream in) throws IOException,
	ClassNotFoundException {
	in.defaultReadObject();
	this.scope = StringUtils.intern(scope);
		
	}
}
