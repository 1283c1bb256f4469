/*
 * Stand-in for the connector framework API of the portal platform (outside code, not served by a
 * registry): the metadata of a structure, which a structure factory is handed; no member of it is
 * called.
 */
package com.torberel.connector.metadata.structures;

/**
 * The metadata describing a structure.
 */
public interface IStructure
{
}
