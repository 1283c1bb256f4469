/*
 * Adds to the basic panel contract access to the archive descriptor, whole or per URI, and a
 * setter for the archive name; sub-panel errors sit in a protected array that the getter returns
 * unchanged.
 */
package com.sap.engine.services.deploy.gui.common;

import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.ear.common.Descriptor;

public abstract class ArchiveDescriptorPanel extends BasicPanelView {

	protected ErrorReportObject[] errorsFromSubPanels;

	public abstract void setDescriptor(ArchiveDescriptor archiveDescriptor);

	public abstract ArchiveDescriptor getDescriptor();

	public abstract void setDescriptor(String uri, Descriptor descriptor);

	public abstract Descriptor getDescriptor(String uri);

	public abstract void setArchiveName(String jarName);

	public ErrorReportObject[] getErrorsFromSubPanels() {
		return errorsFromSubPanels;
	}
}
