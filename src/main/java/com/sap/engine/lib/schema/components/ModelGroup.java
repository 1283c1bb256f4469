package com.sap.engine.lib.schema.components;

import java.util.Vector;

/**
 * A Content Model (ModelGroup) component
 */
public interface ModelGroup extends Base {
	
	/**
	 * Fills the given vector with the Particles
	 * @param particles
	 */
	public void getParticles(Vector particles);
	
	/**
	 * Returns a array of Particle
	 */
	public Particle[] getParticlesArray();
	
    
    /**
     * Exactly one of the three compositor checks is expected to be true for a given group.
     */
    public boolean isCompositorSequence();
    public boolean isCompositorChoice();
    public boolean isCompositorAll();
}
