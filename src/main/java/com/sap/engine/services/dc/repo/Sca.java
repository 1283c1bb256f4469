package com.sap.engine.services.dc.repo;

import java.util.Set;

/**
 * A software component archive: the ids of the archives it holds now and of
 * those it was delivered with.
 */
public interface Sca extends Sdu {

	public Set getSdaIds();

	public Set getOrigSdaIds();

	public void addSdaId(SdaId sdaId);

	public void removeSdaId(SdaId sdaId);

	public void addOrigSdaId(SdaId sdaId);
}
