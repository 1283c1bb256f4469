package org.omg.cwm.management.warehouseprocess;

import org.omg.cwm.objectmodel.core.MOFPackage;

/**
 * ProcessPackage
 *
 * Provides a means for modeling sets of related processes and executions. It
 * enables common metadata about warehouse operational activities to be captured
 * and exchanged betweenrepository-based tools. Captured metadata about
 * operational activities can be of immense value, aiding in impact analysis,
 * auditing, and troubleshooting to ensure database integrity and readiness.
 *
 * Dependencies:
 *
 * Model Management: Organizes the scope of models being administered within a
 * repository instance
 *
 */
public interface ProcessPackage
   extends MOFPackage
{
}
