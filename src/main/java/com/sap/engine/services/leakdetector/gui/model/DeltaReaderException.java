/*
 * An IOException subtype that DeltaReader throws when a stream fails its format checks, so callers
 * that catch IOException catch it too.
 */
package com.sap.engine.services.leakdetector.gui.model;

import java.io.IOException;

public final class DeltaReaderException extends IOException {
	public DeltaReaderException(String s) {
		super(s);
	}
}
