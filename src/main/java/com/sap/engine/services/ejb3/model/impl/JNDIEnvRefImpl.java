package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.InjectionTarget;
import com.sap.engine.services.ejb3.model.JNDIEnvRef;
import com.sap.engine.services.ejb3.model.JNDIRefs;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.tc.logging.LoggingUtilities;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds information about some JNDI reference from the JNDI ENC namespace of a bean, which is defined by concrete component
 */
public abstract class JNDIEnvRefImpl 
    extends LowLevelAndBrieflyDescribedImpl 
    implements JNDIEnvRef {

	private static final long serialVersionUID = 8223761156043573961L;

    private String referenceName;

    private String referenceType;
    
	private String mappedName;
    
    //InjectionTarget            0..n
	private Set<InjectionTarget> injectionTargets;
    private String jndiName;
    
    /**
     * Construct JNDIEnvRefImpl
     * @param _parent JNDIRefs instance which will own this instance
     * @param _referenceName 
     * @param _referenceType
     */
    JNDIEnvRefImpl(JNDIRefs _parent, String _referenceName, String _referenceType) {
        super(_parent, _referenceName);
        referenceName = _referenceName;
        referenceType = _referenceType;
        // Starts empty rather than null so targets can be added at once; shrink may later set it
        // back to null when it stays empty.
        injectionTargets = new HashSet<InjectionTarget>();
    }
    
    /**
     * copy some instance
     * @param jndiRef
     */
    JNDIEnvRefImpl(JNDIEnvRefImpl jndiRef) {
    	// The copy keeps the same parent and reference name, so it gets a new identity built from
    	// those two values.
    	super(jndiRef.getParentElement(), jndiRef.referenceName);
        referenceName = jndiRef.referenceName;
        referenceType = jndiRef.referenceType;
        setMappedName(jndiRef.mappedName);
        setJNDIName(jndiRef.jndiName);
        // Shares the source's set rather than copying it, so targets added to either reference
        // also show up in the other.
        setInjectionTargetsHolder(jndiRef.injectionTargets);
    }
    
    public JNDIRefs getJNDIRefsGroup(){
        return (JNDIRefs) this.getParentElement();
    }
    
	/**
	 * sets the name of the entry
	 * @param referenceName
	 */
    public void setRefName(String _referenceName){
        referenceName = _referenceName;
    }
    
    /**
     * gets the name of the entry
     * @return name of the entry
     */
    public String getRefName(){
        return referenceName;
    }
    
    /**
     * Sets the type of the referenced entry
     * @param referenceType
     */
    public void setRefType(String _referenceType){
        referenceType = _referenceType;
    }
    
	public boolean hasRefType(){
	    return null != referenceType;
	}
    
    /**
     * gets the type of the referenced entry
     * @return type of the referenced entry
     * @throws MissingOptionalDataException - if the type is not specified
     */
    public String getRefType() throws MissingOptionalDataException{
        // A null type is reported as an exception rather than returned; call hasRefType first to
        // test without one.
        return returnNotNullStringOrThrowException("referenceType", referenceType);
    }
    
	/**
	 * Sets the entry mappedName
	 * @param mappedName
	 */
    public void setMappedName(String _mappedName){
        mappedName = _mappedName;
    }
    
	public boolean hasMappedName(){
	    return null != mappedName;
	}
	
    /**
     * gets the entry mappedName
     * 
     * @throws MissingOptionalDataException - if mappedName is not specified
     */
    public String getMappedName() throws MissingOptionalDataException{
        // Throws when mappedName is null; hasMappedName checks first without throwing.
        return returnNotNullStringOrThrowException("mappedName", mappedName);      
    }
    
    /**
     * adds another injection target
     * @param injectionTarget
     * @throws ModelException - if such some injection target is already added
     */
    public void addInjectionTarget(InjectionTargetImpl injectionTarget) throws ModelException{
    	// The set may have been nulled by shrink or by a null passed to setInjectionTargetsHolder,
    	// so it is recreated on demand.
    	if(injectionTargets == null){
    		injectionTargets = new HashSet<InjectionTarget>();
    	}
    	// Duplicates are decided by the equals of the target. The set alone would ignore a repeat
    	// silently; here a repeat is an error.
    	if (injectionTargets.contains(injectionTarget)) {
            throw new ModelException(LoggingUtilities.createExceptionMessage(
                "ASJ.ejb.004080",
                "Duplicated injection target name {0} for bean {1}",
                new Object[]{injectionTarget, getLowLevelModelElementIdentity().getBeanIdentity()}
			));
        }
        injectionTargets.add(injectionTarget);
    }
    
    /**
     * gets all injection targets of the resource
     * @return Set with InjectionTarget instances
     */
    public Set<InjectionTarget> getInjectionTargets(){
    	if (injectionTargets == null) {
            // Raw EMPTY_SET keeps the return type unchecked; it is immutable like the wrapped set
            // below.
            return Collections.EMPTY_SET;
        } else {
        	// A read-only view over the live set, so later additions are visible through it, but
        	// it cannot be changed.
        	return Collections.unmodifiableSet(injectionTargets);
        }
    }
    
    /**
     * sets the set holding all injection targets
     */
    public void setInjectionTargetsHolder(Set<InjectionTarget> _injectionTargets){
    	injectionTargets = _injectionTargets;
    }
    
    /**
     * Unlike getInjectionTargets, this returns the live modifiable set and never null, creating it
     * when needed.
     */
    public Set getInjectionTargetsHolder(){
    	if (injectionTargets == null) {
    		injectionTargets = new HashSet<InjectionTarget>();
    	} 
        return injectionTargets;
    }
    
    /**
     * Sets the JNDI name of the referenced resource
     * @param jndiName of the referenced resource
     */
    public void setJNDIName(String _jndiName){
        jndiName = _jndiName;
    }
	
	public boolean hasJNDIName(){
	    return null != jndiName;
	}
    
    /**
     * gets the JNDI name of a referenced resource
     * @return JNDI name of the referenced resource
     * @throws MissingOptionalDataException - if optional jndi name is required but not specified
     */
    public String getJNDIName() throws MissingOptionalDataException{
        // Throws when the JNDI name is null; hasJNDIName checks first without throwing.
        return returnNotNullStringOrThrowException("jndiName", jndiName); 
    }
    
    /**
     * Compares reference name, reference type, JNDI name and mapped name.
     * Optional values that are missing on both sides are treated as equal.
     */
    public <T extends JNDIEnvRef> boolean equalsData(T other) {
       // Throws ClassCastException if other is not a JNDIEnvRefImpl. Injection targets take no
       // part in the comparison.
       return equalsReferenceName((JNDIEnvRefImpl) other) &&
       equalsReferenceType((JNDIEnvRefImpl) other) &&
       equalsJNDIName((JNDIEnvRefImpl) other) &&
       equalsMappedName((JNDIEnvRefImpl) other);
    }
    
    private boolean equalsReferenceName(JNDIEnvRefImpl other){
        // The reference name is compared without a null check, so it is expected to be set on this
        // side.
        return referenceName.equals(other.referenceName);
    }
    
    private boolean equalsReferenceType(JNDIEnvRefImpl other){
        if(referenceType == null){
            return other.referenceType == null;
        }
        return referenceType.equals(other.referenceType);
    }
    
    
    private boolean equalsJNDIName(JNDIEnvRefImpl other){
        if(jndiName == null){
            return other.jndiName == null;
        }
        return jndiName.equals(other.jndiName);
    }
    
    private boolean equalsMappedName(JNDIEnvRefImpl other){
        if(mappedName == null){
            return other.mappedName == null;
        }
        return mappedName.equals(other.mappedName);
    }

    void shrink(){
    	// Frees empty holders to save memory; the getters then fall back to empty sets and the
    	// holder getters recreate them.
    	if (injectionTargets != null && injectionTargets.size() == 0) {
            injectionTargets = null;
        }
    	
        super.shrink();
    }
}
