package com.brabelia.metadata.runtime.api;

import java.io.Serializable;

/**
 * The identity of a virtual database: its name and version.
 */
public interface VirtualDatabaseID extends Serializable {

    String getName();

    String getVersion();

    /** The name and version as one name. */
    String getFullName();
}
