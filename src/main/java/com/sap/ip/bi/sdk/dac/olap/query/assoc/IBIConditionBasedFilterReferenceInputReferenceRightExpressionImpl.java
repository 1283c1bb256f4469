package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.Collection;
import java.util.List;

import javax.jmi.model.AssociationEnd;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public class IBIConditionBasedFilterReferenceInputReferenceRightExpressionImpl implements IMMRObject, IMMRAssociation, IBIConditionBasedFilterReferenceInputReferenceRightExpression
{
    static final long serialVersionUID = 1462058792L;

    protected final static Location ___location = Utilities.getUtilities().getLocation(javax.jmi.reflect.RefBaseObject.class); 
    protected String ___mofId;
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;
    protected transient RefFeatured ___composite = null;
    protected transient IMMRObject ___instantiator;

    protected java.lang.String ___createdAt;
    protected java.lang.String ___createdBy;
    protected java.lang.String ___lastChangedAt;
    protected java.lang.String ___lastChangedBy;
    protected java.lang.String ___release;
    protected int ___deprecated;
    protected java.lang.String ___qualifiedName;

    protected String ___qualifiedNameImmediatePackage;
    protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;



    protected transient AssociationsContainer ___associationImpl;
    protected transient String ___associationId;
    protected transient AssociationEnd ___aeFirst;
    protected transient AssociationEnd ___aeSecond;

    public IBIConditionBasedFilterReferenceInputReferenceRightExpressionImpl()
    {
    }

    public IBIConditionBasedFilterReferenceInputReferenceRightExpressionImpl(IRepository repository)
    {
        ___repository = repository;
        ___mofId = Repository.createMofId();

    }




    /**
     * Tests if whether the link between the two objects exists.  
	 * 
     */
    public boolean exists(IBIConditionBasedFilter ConditionBasedFilter, IBIInputReference RightExpression) throws JmiException {
        return refLinkExists(ConditionBasedFilter, RightExpression);
    }


    /**
     * Returns the condition based filters linked to the given 
     * right expression.  
	 * 
     */
    public java.util.Collection getConditionBasedFilter(IBIInputReference RightExpression) throws JmiException {
        // Querying by the right expression (second end) yields the filters on the first end;
        // ___associationImpl must have been set through setAssociationImpl or this throws
        // NullPointerException.
        return ___associationImpl.querySecondEnd(___associationId, RightExpression);
    }


    /**
     * Returns the right expression linked to the given filter. 
     * When several objects are found, the first one is 
     * returned; when none is found, <b>null</b> is returned.  
	 * 
     */
    public com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference getRightExpression(IBIConditionBasedFilter ConditionBasedFilter) throws JmiException {
    	com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference o = null;
    	java.util.Collection col = ___associationImpl.queryFirstEnd(___associationId, ConditionBasedFilter); 
        // An empty or null result gives null rather than an exception; with the 0..1 multiplicity
        // a second element is not expected, and only the first is read anyway.
        if(col != null && col.size() > 0)
        {
	        java.util.Iterator iter = col.iterator();
	    
	        o = (com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference)iter.next();
        }

        return o;
    }


    /**
     * Adds a link.  
	 * 
     */
    public boolean add(IBIConditionBasedFilter ConditionBasedFilter, IBIInputReference RightExpression) throws JmiException {
        return refAddLink(ConditionBasedFilter, RightExpression);    
    }


    /**
     * Deletes a link.  
	 * 
     */
    public boolean remove(IBIConditionBasedFilter ConditionBasedFilter, IBIInputReference RightExpression) throws JmiException {
        return refRemoveLink(ConditionBasedFilter, RightExpression); 
    }




    /**
     * Returns the qualified name and the <code>mofId</code> of this object.
     */
    public String toString() 
    {
        return new StringBuffer().append(___qualifiedName)
                                    .append("::")
                                    .append(___mofId)
                                    .append(" (")
                                    .append(super.toString())
                                    .append(") ")
                                    .toString();

        
    }



    /** 
     * Returns the object representing its metaobject.
     */
    public RefObject refMetaObject() 
	{
		return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIConditionBasedFilterReferenceInputReferenceRightExpression", false);
    }


    /**
     * Gets the package that contains this object, resolving it
     * by its qualified name if it has not been set yet.
     * Returns <b>null</b> for the M1 root package.
     * 
     */
    public javax.jmi.reflect.RefPackage refImmediatePackage() {

        if ( ___immediatePackage != null )
        {
            // The M1 root counts as "no package", so callers never see it as an immediate package.
            if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()) )
            {
                return null;
            }
            else
            {
                return ___immediatePackage;
            }
        }
        else
        {
            // With no cached package, resolution is attempted only for a real, non-root qualified
            // name; a null or root name leaves the field null and null is returned.
            if ( ___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0 )
            {
                // The "normal" case: Get the package ...
                ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }
            return ___immediatePackage;
        }

    }


    /**
     * Returns the <code>RefPackage</code> at the outermost
     * level of the package hierarchy, or <b>null</b>
     * if it has no immediate package or that is the M1 root.
     * 
     */
    public javax.jmi.reflect.RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        if ( rp == null ) 
        {
            // With no immediate package there is no outermost package, since this class does not
            // implement RefPackage.
            return null;
        }
        if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()) )
        {
            return null;
        }
        // Guards against recursing into itself; rp is never null here because of the check above.
        if ( rp != null && ! ((RefBaseObject)rp).equals(this) )
        {
            RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
			// If the parent reports no outermost package, the parent itself is kept as the answer.
			if ( rp_ != null ) 
			{
				rp = rp_;
			}
        }
        return rp;
    }


    /**
     * Returns a string that specifies the object uniquely.
     * 
     */
    public java.lang.String refMofId() {
        return ___mofId;
    }


    /**
     * Checks whether the constraints are complied to.
     * 
     */
    public java.util.Collection refVerifyConstraints(boolean deepVerify) {

        // The real work is only outsourced
        com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);

    }


    /**
     * Provide the repository instance for this metamodels
     * framework instantiation.
     */ 
    public IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }

	/**
	* Tests, whether other has the same mofId as this.
	*
	* other may be a RefBaseObject or a mofId string.
	*/
    public boolean equals(Object other) {
        String otherMofId = null;
        if ( other instanceof RefBaseObject )
        {
            otherMofId = ((RefBaseObject)other).refMofId();
        }
        else
        {
            if ( other instanceof String )
            {
                otherMofId = (String)other;
            }
        }

        // Equality is by mofId only, and a plain mofId string compares equal too; that does not
        // hold in the other direction, because String.equals never matches this object.
        return ___mofId.equals(otherMofId);


    }

    public int hashCode() {
        // Consistent with equals; both throw NullPointerException when the object was made with
        // the no-argument constructor and no mofId has been set.
        return ___mofId.hashCode();
    }

    /**
    * Tests, whether this object is in state "changed".
    * 
    */
    public boolean is___Changed() {
        return ___state == StateEnum.STATE_CHANGED;
    }

    /**
    * Tests, whether this object is in state "new".
    * 
    */
    public boolean is___New() {
        return ___state == StateEnum.STATE_NEW;
    }

    /**
    * Gets the state of this object.
    * An object stores its state internally. Possible states
    * are defined in StateEnum.
    * 
    */
    public StateEnum get___State() {
        return ___state;
    }

    /**
    * Sets the state of this object.
    * The new state is derived by {@link StateEnum#changeState}.
    * 
    * @param state new state
    */
    public void set___State(StateEnum state) {
    	// The new state is not simply assigned; StateEnum.changeState combines the current and
    	// requested state.
    	___state = StateEnum.changeState(___state, state);
    }

    /** 
    * Returns the version of the generator that produced this class.
    */
    public java.lang.String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    public void set___CreatedAt(java.lang.String createdAt) {
        ___createdAt = createdAt;
    }

    public java.lang.String get___CreatedAt() {
        return ___createdAt;
    }

    public void set___CreatedBy(java.lang.String createdBy) {
        ___createdBy = createdBy;
    }

    public java.lang.String get___CreatedBy() {
        return ___createdBy;
    }

    public void set___LastChangedAt(java.lang.String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }

    public java.lang.String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    public void set___LastChangedBy(java.lang.String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }

    public java.lang.String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    public void set___Release(java.lang.String release) {
        ___release = release;
    }

    public java.lang.String get___Release() {
        return ___release;
    }

    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    }

    public int get___Deprecated() {
        return ___deprecated;
    }

    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }


    // ######################## ___ FEATURES ############################


    /**
     * Copies the attributes of o, including the mofId, to this.
     * The composite is reset.
     */
    public void ___copy(IMMRObject o) {
        this.___mofId = o.get___MofId();
        this.___repository = o.get___Repository();
        this.___qualifiedName = o.get___QualifiedName();
        this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        this.___immediatePackage = o.get___ImmediatePackage();
        // The composite is not taken over from o, so the copy starts without an owner.
        this.___composite = null;

        this.___createdAt = o.get___CreatedAt();
        this.___createdBy = o.get___CreatedBy();
        this.___lastChangedAt = o.get___LastChangedAt();
        this.___lastChangedBy = o.get___LastChangedBy();
        this.___release = o.get___Release();
        this.___deprecated = o.get___Deprecated();

    }
    


    /**
     * Returns the MofId of the object.
     */
    public String get___MofId() { return ___mofId; }
        

    /**
     * Sets the MofId of the object. 
     * Caution: this method is internal and should only be called by the MOF framework.
     */
    public void set___MofId(String mofId) { ___mofId = mofId; }
        

    /**
     * Returns the qualified name of this object or <b>null</b>, if none has been set.
     */
    public String get___QualifiedName() { return ___qualifiedName; }
        

    /**
     * Returns the qualified name of its immediate package of this object or <b>null</b>, if none has been set.
     */
    public String get___QualifiedNameImmediatePackage() { return ___qualifiedNameImmediatePackage; }
        

    /**
     * Returns the immediate package of this object or <b>null</b>, if none has been set.
     */
    public javax.jmi.reflect.RefPackage get___ImmediatePackage() { return ___immediatePackage; }
        

    /**
     * Sets the qualified name of this object. Do not use this method, because it is intended
     * for internal usage ...
     */
    public void set___QualifiedName(String qualifiedName) { ___qualifiedName = qualifiedName; }
        

    /**
     * Sets the qualified name of its immediate package. Do not use this method, because it is intended
     * for internal usage ...
     */
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) { ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage; }
        

    /**
     * Sets the immediate package of this object. Do not use this method, because it is intended
     * for internal usage ...
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) { 
        // The root package is stored as null, keeping it in line with refImmediatePackage, which
        // treats the root as no package.
        if ( immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") )
        {
            ___immediatePackage = null;
        }
        else
        {
            ___immediatePackage = immediatePackage;
        }
    }
        

    /**
     * Returns the chain of instantiators of this object, outermost first.
     * @return List List&lt;Object&gt; of objects. The list has the length &gt;= 0.
     */
    public java.util.List get___ListOfInstantiators()
    {
        java.util.List list = new java.util.ArrayList(1);

		IMMRObject parent = get___Instantiator();

		// Loops until an instantiator returns null; a cycle in the instantiator chain would never
		// end.
		while( parent != null )
		{
			// Each ancestor is put in front, so the result runs from the outermost instantiator
			// down to the direct one; e.g. the chain this←A←B←C gives [C, B, A].
			if( list.size() == 0 )
			{
				list.add(parent);
			}
			else
			{
				list.add(0, parent);
			}
			parent = parent.get___Instantiator();
		}
        return list;
     
    }
        

    /**
     * Returns the instantiator object.
     * @return IMMRObject The object that has been used to create this object
     * or <b>null</b>.
     */
    public IMMRObject get___Instantiator() { 
    	return ___instantiator;
	}
        

    /**
     * Sets the instantiator object.
     * @param instantiator If not <b>null</b>, this is the object that created this object.
     */
    public void set___Instantiator(IMMRObject instantiator) { 
    	___instantiator = instantiator;
	}
        


    /**
     * Returns the information, whether the instances of this meta classifier are able to throw constraint violations.
     */
    public boolean throwsConstraintViolations()
    {
        return false;
    }



    /**
     * Sets the association container.
     */
    public void setAssociationImpl(AssociationsContainer associationImpl)
    {
        ___associationImpl = associationImpl;
        // The association id is taken from the qualified name, so set___QualifiedName must be
        // called before this; otherwise the id and the end info are registered under null.
        setAssociationId(___qualifiedName);
        // The first end allows 0..unbounded filters and the second end 0..1 right expressions, so
        // getRightExpression can expect at most one result per filter.
        ___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0, -1, false, true), new MultiplicityTypeImpl(0, 1, false, false), false, false); 

    }


    public java.util.Collection refQuery(javax.jmi.reflect.RefObject queryEnd, javax.jmi.reflect.RefObject queryObject)
    {
        // Accepts an object of either end type here; the exact type for the chosen end is checked
        // again in queryFirstEnd or querySecondEnd.
        if (! ((queryObject instanceof com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter) || (queryObject instanceof com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference)) ) 
            throw new javax.jmi.reflect.TypeMismatchException(com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter.class, queryObject, ((RefBaseObject)queryObject).refMetaObject());
        
        // Only the two ends cached by setAssociationEnds are accepted; they are resolved first.
        setAssociationEnds();
        if (!(((RefBaseObject)___aeFirst).equals(queryEnd) || ((RefBaseObject)___aeSecond).equals(queryEnd)) ) 
            throw new javax.jmi.reflect.InvalidCallException(queryEnd, ((RefBaseObject)queryEnd).refMetaObject());

        return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
    }




    public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject)
    {
        if (! (queryObject instanceof com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter) ) 
            throw new javax.jmi.reflect.TypeMismatchException(com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter.class, queryObject, ((RefBaseObject)queryObject).refMetaObject());

        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
    }


    public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject)
    {
        if (! (queryObject instanceof com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference) ) 
            throw new javax.jmi.reflect.TypeMismatchException(com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference.class, queryObject, ((RefBaseObject)queryObject).refMetaObject());

        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
    }


    public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd)
    {
        // A null end passes the type check and is handed on to the container, which decides what
        // null means for existence, adding or removing.
        if (firstEnd != null && ! (firstEnd instanceof com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter) ) 
            throw new javax.jmi.reflect.TypeMismatchException(com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter.class, firstEnd, ((RefBaseObject)firstEnd).refMetaObject());

        if (secondEnd != null && ! (secondEnd instanceof com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference) ) 
            throw new javax.jmi.reflect.TypeMismatchException(com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference.class, secondEnd, ((RefBaseObject)secondEnd).refMetaObject());

        setAssociationEnds();
        return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
    }


    public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd)
    {
        if (firstEnd != null && ! (firstEnd instanceof com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter) ) 
            throw new javax.jmi.reflect.TypeMismatchException(com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter.class, firstEnd, ((RefBaseObject)firstEnd).refMetaObject());

        if (secondEnd != null && ! (secondEnd instanceof com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference) ) 
            throw new javax.jmi.reflect.TypeMismatchException(com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference.class, secondEnd, ((RefBaseObject)secondEnd).refMetaObject());

        setAssociationEnds();
        return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
     }


    public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd)
    {
        if (firstEnd != null && ! (firstEnd instanceof com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter) ) 
            throw new javax.jmi.reflect.TypeMismatchException(com.sap.ip.bi.sdk.dac.olap.query.msx.IBIConditionBasedFilter.class, firstEnd, ((RefBaseObject)firstEnd).refMetaObject());

        if (secondEnd != null && ! (secondEnd instanceof com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference) ) 
            throw new javax.jmi.reflect.TypeMismatchException(com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference.class, secondEnd, ((RefBaseObject)secondEnd).refMetaObject());

        setAssociationEnds();
        return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
     }

    private void setAssociationEnds()
    {
        // The ends are resolved once and cached; they are transient, so after deserialization they
        // are looked up again on first use.
        if (___aeFirst == null || ___aeSecond == null)
        {
            // Needs ___repository to be an IRepositoryM2 that knows this association's metaobject;
            // the cast fails otherwise.
            javax.jmi.model.Association assocMeta = (javax.jmi.model.Association)refMetaObject();
            java.util.Iterator iter = ((javax.jmi.model.Namespace)assocMeta).getContents().iterator();

            // Stops as soon as both ends are found, so only the first two AssociationEnd entries
            // in the metaobject contents count; their order decides which end is "first".
            while(iter.hasNext() &&  (___aeFirst == null || ___aeSecond == null))
            {
                Object o = iter.next();
                if (o instanceof AssociationEnd) 
                {
                    if (___aeFirst == null)
                    {
                        ___aeFirst = (AssociationEnd)o;
                    }
                    else 
                    {
                        if (___aeSecond == null)
                        {
                            ___aeSecond = (AssociationEnd)o;
                        }
                    }
                }            
            }
        }
    }

    public String getAssociationId()
    {
        return ___associationId;
    }

    public void setAssociationId(java.lang.String associationId)
    {
        ___associationId = associationId;
    }

    protected int getMofLayer() {
        return 1;
    }


    public Collection refAllLinks() {
        setAssociationEnds();
        return ___associationImpl.refAllLinks(getAssociationId());
    }

    public Collection refQuery(String endName, RefObject queryObject) {
        setAssociationEnds();
        Collection c = null;
        // The end name is matched against the first end before the second, so if both ends had the
        // same name only queryFirstEnd would ever be reached.
        if (((ModelElement)___aeFirst).getName().compareTo(endName) == 0) 
        {
            c = queryFirstEnd(queryObject);
        }
        else
        {
            if (((ModelElement)___aeSecond).getName().compareTo(endName) == 0) 
            {
                c = querySecondEnd(queryObject);
            }
            else
            {
                 // Any name not matching either end is rejected rather than returning an empty
                 // result.
                 throw new InvalidNameException(endName); 
            }
        }
        return c;
    }


    public List queryFirstEnd(String mofId) {
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
    }

    public List querySecondEnd(String mofId) {
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
    }

    /**
     * Returns the association container.
     */
    public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer()
    {
        return ___associationImpl;
    }


}
