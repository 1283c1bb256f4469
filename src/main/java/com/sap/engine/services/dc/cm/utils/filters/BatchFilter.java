/*
 * Declares a serializable test that accepts or rejects one Sdu archive.
 */
package com.sap.engine.services.dc.cm.utils.filters;

import com.sap.engine.services.dc.repo.Sdu;

import java.io.Serializable;

public interface BatchFilter extends Serializable {

	public boolean accept(Sdu archive);
}
