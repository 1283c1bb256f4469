package com.sap.engine.core.pool;

import com.sap.engine.core.Manager;
import com.sap.engine.frame.core.pool.PoolContext;

/**
 * This class represent actual object that manage engine memory
 * by pooling byte arrays.
 */
public interface PoolManager extends Manager, PoolContext {

}
