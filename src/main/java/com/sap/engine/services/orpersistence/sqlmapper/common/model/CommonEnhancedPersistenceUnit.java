package com.sap.engine.services.orpersistence.sqlmapper.common.model;

import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;
import com.sap.engine.services.orpersistence.sqlmapper.EnhancedPersistenceUnit;
import com.sap.engine.services.orpersistence.sqlmapper.general.DevTrace;
import com.sap.engine.services.orpersistence.sqlmapper.model.BeanDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.BeanPerspective;

/**
 * Caches only the most recently added bean descriptor array for one persistence unit; a lookup
 * hits only when the first element matches the requested perspective.
 */
class CommonEnhancedPersistenceUnit implements EnhancedPersistenceUnit {

    private static final Logger loc = PersistenceProviderImpl.createLog(CommonEnhancedPersistenceUnit.class);
    
    private static final String getBean = "getBean";
    
    /**
     * The associated persistence unit.
     */
    private PersistenceUnit persistenceUnit;
    
    /**
     * Bean descriptors recently retrieved.
     */
    private BeanDescriptor [] recentBeanDescriptors; 
    
	CommonEnhancedPersistenceUnit(PersistenceUnit persistenceUnit) {
		this.persistenceUnit = persistenceUnit;
		this.recentBeanDescriptors = null;
	}
	
	public PersistenceUnit getPersistenceUnit() { return this.persistenceUnit; }
	
	/**
	 * Synchronized together with addBean so a lookup never sees a half-replaced cache. A null
	 * perspective, or an empty or absent cache, is a miss.
	 */
	public synchronized BeanDescriptor [] getBean(BeanPerspective bean) {
		if ((bean == null) || (recentBeanDescriptors == null) ||
				(recentBeanDescriptors.length == 0)
		) {
			loc.debug(getBean, "no entry avail.");
			loc.debug(getBean, "NOPE");
			return null;
		} else {
			// Only the first descriptor is compared; the whole array is returned on a hit, and the
			// caller receives the cached array itself.
			if (matches(recentBeanDescriptors[0], bean)) { 
				loc.debug(getBean, "entry matches.");
				return recentBeanDescriptors;
			} else {
				loc.debug(getBean, "entry missed.");
				return null;
			}
		}
	}
	
	/**
	 * Replaces any previous entry; passing null or an empty array clears the cache in effect.
	 */
	public synchronized void addBean(BeanDescriptor [] bean) {
		recentBeanDescriptors = bean;
	}
	
	/**
	 * Checks if the given bean descriptor satisfies the characteristics of the
	 * given bean perspective.
	 * 
	 * @param descriptor
	 *            BeanDescriptor to be analyzed.
	 * @param bean
	 *            BeanPerspective against which the bean descriptor is checked.
	 * @return True if the descriptor satisfies the characteristics of the bean
	 *         perspective.
	 */
	private boolean matches(BeanDescriptor descriptor, BeanPerspective bean) {
		// Type equality plus both flags must agree; descriptor.getType() must be non-null.
		return (descriptor.getType().equals(bean.getType()) &&
			(descriptor.isPolymorphic() == bean.isPolymorphic()) &&
			(descriptor.isTransitive() == bean.isTransitive()));
	}
	
    /**
     * Gets a readable string representation of the instance. This method is
     * used for logging purposes.
     * 
     * @return Readable string representation of the instance.
     */
    public String toString() {
        StringBuilder strBuf = new StringBuilder(
        "{ pu = ");

        strBuf.append(persistenceUnit.toString());
        strBuf.append(", curr descrs = ");
        // The cache is read here without synchronization, so it may show a value being replaced
        // concurrently.
        DevTrace.representObject(strBuf, recentBeanDescriptors);
        strBuf.append(" }");
        
        return strBuf.toString();
    }
}
