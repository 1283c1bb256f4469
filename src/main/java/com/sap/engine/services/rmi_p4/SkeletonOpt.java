/*
 * Adds no members to Skeleton, so implementors satisfy only the Skeleton contract.
 */
package com.sap.engine.services.rmi_p4;

public interface SkeletonOpt extends Skeleton {
}
