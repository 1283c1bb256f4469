package com.sap.engine.services.rmi_p4.all;

/**
 * Common type of the P4 service's cluster message listeners on dispatcher and server nodes
 * (P4ServiceFrame, ClusterOrganizer). They name the message ids they exchange as numbers, so it
 * declares none.
 */
public interface MessageConstants {
}
