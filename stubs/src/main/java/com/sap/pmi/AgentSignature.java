/*
 * Stand-in for an agent signature of the process monitoring infrastructure (an outside
 * library): the description of what a monitoring agent records. None exist without the
 * infrastructure (see Agent).
 */
package com.sap.pmi;

public class AgentSignature {
}
