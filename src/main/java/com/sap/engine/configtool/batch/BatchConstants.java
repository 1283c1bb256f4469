package com.sap.engine.configtool.batch;

/**
 * Constants of the config tool's batch mode, taken in by its entry points and tasks. None of
 * them reads a member of its own from here yet.
 */
public interface BatchConstants {
}
