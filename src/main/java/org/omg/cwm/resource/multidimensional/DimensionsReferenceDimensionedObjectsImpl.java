/*
 * An association object linking Dimension objects, as the first end, to DimensionedObject objects,
 * as the second end, at the repository's M1 layer. The typed methods exists, add and remove pass
 * through the reflective refLinkExists, refAddLink and refRemoveLink, which check end types and
 * then call the shared AssociationsContainer under the association id. Before those container
 * calls, the end metadata is resolved lazily from the meta object. setAssociationImpl must run
 * after the qualified name is set and before any link or query call, because those calls
 * dereference the container and use the qualified name as the id. The remaining members hold
 * repository bookkeeping: mof id, lifecycle state, audit strings and package placement.
 */
package org.omg.cwm.resource.multidimensional;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Iterator;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

public class DimensionsReferenceDimensionedObjectsImpl implements IMMRObject, IMMRAssociation, DimensionsReferenceDimensionedObjects 
{
	static final long serialVersionUID = -80807155L;
	
    /**
     * The ternary loads RefBaseObject through loadClass on first use and stores it in the static
     * refBaseObjectClass. That field has no initializer of its own, so the value assigned here is
     * kept.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(DimensionsReferenceDimensionedObjectsImpl.refBaseObjectClass == null ? (DimensionsReferenceDimensionedObjectsImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : DimensionsReferenceDimensionedObjectsImpl.refBaseObjectClass);
    protected String ___mofId;  
    /**
     * Instances built in code start as new. set___State later moves this through
     * StateEnum.changeState rather than overwriting it.
     */
    protected transient  StateEnum ___state = StateEnum.STATE_NEW;
    /**
     * get___GeneratorVersion returns its own literal and does not read this field.
     */
    protected final String ___generatorVersion = "1.1.1";
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject =  null;
    protected transient RefFeatured ___composite =  null;
    protected transient IMMRObject ___instantiator;
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int ___deprecated;
    protected String ___qualifiedName;
    protected String ___qualifiedNameImmediatePackage;
    protected transient RefPackage ___immediatePackage = null;
    protected transient AssociationsContainer ___associationImpl;
    protected transient String ___associationId;
    /**
     * The first and second AssociationEnd of the meta association. Both stay null until
     * setAssociationEnds finds them.
     */
    protected transient AssociationEnd ___aeFirst;
    protected transient AssociationEnd ___aeSecond;

    /**
     * Leaves the mof id null, so equals and hashCode throw NullPointerException until set___MofId
     * or ___copy supplies one.
     */
    public DimensionsReferenceDimensionedObjectsImpl()
    {
    }

    /**
     * Each instance built this way gets a freshly generated mof id from the repository.
     */
    public DimensionsReferenceDimensionedObjectsImpl(IRepository repository)
    {
        this.___repository = repository;
        this.___mofId = Repository.createMofId();
    }
    /**
     * Goes through refLinkExists, so a wrongly typed argument raises TypeMismatchException before
     * the container is asked.
     */
    public boolean exists(Dimension Dimension, DimensionedObject DimensionedObject)
    throws JmiException {
            
	return refLinkExists(Dimension, DimensionedObject);
    }
    /**
     * Queries the second end with the given DimensionedObject to get the linked Dimensions. Unlike
     * querySecondEnd, it does no type check and does not resolve the end metadata.
     */
    public java.util.Collection getDimension(DimensionedObject DimensionedObject)
    throws JmiException {
            
	return  ___associationImpl.querySecondEnd(___associationId, DimensionedObject);
    }
    /**
     * Queries the first end with the given Dimension to get the linked DimensionedObjects, in a
     * List as the container returns it.
     */
    public java.util.List getDimensionedObject(Dimension Dimension)
    throws JmiException {
            
	return  ___associationImpl.queryFirstEnd(___associationId, Dimension);
    }
    public boolean add(Dimension Dimension, DimensionedObject DimensionedObject)
    throws JmiException {
            
        return refAddLink(Dimension, DimensionedObject);
    }
    public boolean remove(Dimension Dimension, DimensionedObject DimensionedObject)
    throws JmiException {
            
	return refRemoveLink(Dimension, DimensionedObject);
    }
    public String toString()
    {
        // With qualified name "a.B" and mof id "x1", this yields "a.B::x1 (" followed by
        // Object.toString(), then ") ".
        return (new StringBuffer()).append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }


    public RefObject refMetaObject()
    {
	// The meta object is looked up by its fixed name on every call and is not cached.
	// setAssociationEnds therefore calls this only while an end is still unresolved.
	return ___repository.selectM2ByName("org.omg.cwm.resource.Multidimensional.DimensionsReferenceDimensionedObjects", false);
    }

    public RefPackage refImmediatePackage()
    {
    	// A cached package that is the M1 root is reported as null, so callers never see the root
    	// itself as an immediate package.
    	if (___immediatePackage != null)
    	{
    		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))	
    			return null;
    	}
    	else if( ___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
        	___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    	// If no package is cached and the stored name is null or the root name, this returns null
    	// and nothing is cached.
    	return ___immediatePackage;
    }

    /**
     * Walks up to the outermost package. When there is no immediate package, or it is the root,
     * the repository's M1 top-level package is returned.
     */
    public RefPackage refOutermostPackage()
    {
        RefPackage rp = refImmediatePackage();
        if (rp == null)
            return ___repository.getTopLevelPackageM1();
		// The root also maps to the top-level package here, in case it was cached through a path
		// other than set___ImmediatePackage.
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))	
			return ___repository.getTopLevelPackageM1();
        if (rp != null  && !rp.equals(this))
        {	
        	// Delegates the climb to the package itself. A null answer keeps the immediate package
        	// as the result.
        	RefPackage rp_ = rp.refOutermostPackage();
    		if (rp_ != null)
    			rp = rp_;
        }
        return rp;
    }

    public String refMofId() {return ___mofId;}
    public java.util.Collection refVerifyConstraints(boolean deepVerify)
    {
        // A new Verifyer is created for each call, and this association is checked deep or shallow
        // according to the flag.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }
    public IRepository get___Repository() {return ___repository;}
    public void set___Repository(IRepository repository) {___repository = repository;}
    /**
     * Identity is the mof id alone. Another RefBaseObject or a bare mof id String can match, and
     * any other type gives false because otherMofId stays null.
     */
    public boolean equals(Object other)
    {
        String otherMofId = null;
        if(other instanceof RefBaseObject)
            otherMofId = ((RefBaseObject)other).refMofId();
        else
        if(other instanceof String)
            otherMofId = (String)other;
        return ___mofId.equals(otherMofId);
    }
    /**
     * Hashes the same mof id that equals compares, so equal objects share a hash code.
     */
    public int hashCode() {return ___mofId.hashCode();}
    public boolean is___Changed() {return ___state == StateEnum.STATE_CHANGED;}
    public boolean is___New() {return ___state == StateEnum.STATE_NEW;}
    public StateEnum get___State() {return ___state;}
    public void set___State(StateEnum state)
    {
        // The stored state is whatever changeState derives from the current and requested states,
        // which need not be the requested value.
        ___state = StateEnum.changeState(___state, state);
    }
    public String get___GeneratorVersion() {return "1.1.1";}
    public void set___CreatedAt(String createdAt) {___createdAt = createdAt;}
    public String get___CreatedAt() {return ___createdAt;}
    public void set___CreatedBy(String createdBy) {___createdBy = createdBy;}
    public String get___CreatedBy() {return ___createdBy;}
    public void set___LastChangedAt(String lastChangedAt) {___lastChangedAt = lastChangedAt;}
    public String get___LastChangedAt() {return ___lastChangedAt;}
    public void set___LastChangedBy(String lastChangedBy) {___lastChangedBy = lastChangedBy;}
    public String get___LastChangedBy() {return ___lastChangedBy;}
    public void set___Release(String release) {___release = release;}
    public String get___Release() {return ___release;}
    public void set___Deprecated(int deprecated) {___deprecated = deprecated;}
    public int get___Deprecated() {return ___deprecated;}
    public void set___ImmediateComposite(RefFeatured feature) {___composite = feature;}
    /**
     * Copies identity, naming, package and audit data only. Composite is reset, while state,
     * instantiator, association container, id and cached ends keep this object's own values.
     */
    public void ___copy(IMMRObject o)
    {
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        ___composite = null;
        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();
    }
    public String get___MofId() {return ___mofId;}
    public void set___MofId(String id) {___mofId = id;}
    public String get___QualifiedName() {return ___qualifiedName;}
    public String get___QualifiedNameImmediatePackage() {return ___qualifiedNameImmediatePackage;}
    public RefPackage get___ImmediatePackage() {return ___immediatePackage;}
    public void set___QualifiedName(String qualifiedName) {___qualifiedName = qualifiedName;}
    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;}
    public void set___ImmediatePackage(RefPackage immediatePackage) 
    {
        // The argument must be an IMMRObject or the cast fails. The M1 root is stored as null,
        // matching refImmediatePackage.
        if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
            ___immediatePackage = null;
        else
            ___immediatePackage = immediatePackage;
    }

    /**
     * Walks the instantiator chain and inserts each further ancestor at the front. For example,
     * with instantiator A whose instantiator is B, A is added to give [A], then B is put at index
     * 0, so the list is [B, A], outermost first.
     */
    public java.util.List get___ListOfInstantiators()
    {
        ArrayList list = new ArrayList(1);
        for(IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator())
            if(list.size() == 0)
                list.add(parent);
            else
                list.add(0, parent);
        return (java.util.List) (list);
    }

    public IMMRObject get___Instantiator() {return ___instantiator;}
    public void set___Instantiator(IMMRObject instantiator) {___instantiator = instantiator;}
    /**
     * Constant true for this association.
     */
    public  boolean throwsConstraintViolations(){ return true;}
    /**
     * The qualified name becomes the association id, so it must already be set. Both ends are
     * registered with lower bound 0 and upper -1; the third flag is false for the first end and
     * true for the second.
     */
    public void setAssociationImpl(AssociationsContainer associationImpl)
    {
        this.___associationImpl = associationImpl;
        
        setAssociationId(___qualifiedName);
        ___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0, -1, false, true), new MultiplicityTypeImpl(0, -1, true, true), false, false);
    }
    /**
     * Accepts a query object of either end type, although the exception names only Dimension. The
     * end must equal one of the two resolved ends, and the query is then routed by that end's
     * name.
     */
    public java.util.Collection refQuery(RefObject queryEnd, RefObject queryObject)
    {
        if(!(queryObject instanceof Dimension) && !(queryObject instanceof DimensionedObject))
            throw new TypeMismatchException(dimensionClass == null ? (dimensionClass = loadClass("org.omg.cwm.resource.multidimensional.Dimension")) : dimensionClass, queryObject, queryObject.refMetaObject());
        setAssociationEnds();
        if(!___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd))
            throw new InvalidCallException(queryEnd, ((RefBaseObject) (queryEnd)).refMetaObject());
        else
            return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
    }
    /**
     * Only a Dimension may query the first end. Other types raise TypeMismatchException naming the
     * Dimension class.
     */
    public java.util.List queryFirstEnd(RefObject queryObject)
    {
        if(!(queryObject instanceof Dimension))
            throw new TypeMismatchException(dimensionClass == null ? (dimensionClass = loadClass("org.omg.cwm.resource.multidimensional.Dimension")) : dimensionClass, queryObject, queryObject.refMetaObject());
        else
        {
            setAssociationEnds();
            return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
        }
    }
    /**
     * Only a DimensionedObject may query the second end.
     */
    public java.util.List querySecondEnd(RefObject queryObject)
    {
        if(!(queryObject instanceof DimensionedObject))
            throw new TypeMismatchException(dimensionedObjectClass == null ? (dimensionedObjectClass = loadClass("org.omg.cwm.resource.multidimensional.DimensionedObject")) : dimensionedObjectClass, queryObject, queryObject.refMetaObject());
        else
        {
            setAssociationEnds();
            return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
        }
    }
    /**
     * A null end passes the type checks and reaches the container as null. Only non-null ends of
     * the wrong type are rejected.
     */
    public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd)
    {
        if(firstEnd != null && !(firstEnd instanceof Dimension))
            throw new TypeMismatchException(dimensionClass == null ? (dimensionClass = loadClass("org.omg.cwm.resource.multidimensional.Dimension")) : dimensionClass, firstEnd, firstEnd.refMetaObject());
        if(secondEnd != null && !(secondEnd instanceof DimensionedObject))
            throw new TypeMismatchException(dimensionedObjectClass == null ? (dimensionedObjectClass = loadClass("org.omg.cwm.resource.multidimensional.DimensionedObject")) : dimensionedObjectClass, secondEnd, secondEnd.refMetaObject());
        setAssociationEnds();
        return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
    }
    /**
     * Same end type rules as refLinkExists. The boolean comes straight from the container's
     * refAddLink.
     */
    public boolean refAddLink(RefObject firstEnd, RefObject secondEnd)
    {
        if(firstEnd != null && !(firstEnd instanceof Dimension))
            throw new TypeMismatchException(dimensionClass == null ? (dimensionClass = loadClass("org.omg.cwm.resource.multidimensional.Dimension")) : dimensionClass, firstEnd, firstEnd.refMetaObject());
        if(secondEnd != null && !(secondEnd instanceof DimensionedObject))
            throw new TypeMismatchException(dimensionedObjectClass == null ? (dimensionedObjectClass = loadClass("org.omg.cwm.resource.multidimensional.DimensionedObject")) : dimensionedObjectClass, secondEnd, secondEnd.refMetaObject());
        setAssociationEnds();
        return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
    }
    /**
     * Same end type rules. The result is whatever the container's refRemoveLink reports.
     */
    public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd)
    {
        if(firstEnd != null && !(firstEnd instanceof Dimension))
            throw new TypeMismatchException(dimensionClass == null ? (dimensionClass = loadClass("org.omg.cwm.resource.multidimensional.Dimension")) : dimensionClass, firstEnd, firstEnd.refMetaObject());
        if(secondEnd != null && !(secondEnd instanceof DimensionedObject))
            throw new TypeMismatchException(dimensionedObjectClass == null ? (dimensionedObjectClass = loadClass("org.omg.cwm.resource.multidimensional.DimensionedObject")) : dimensionedObjectClass, secondEnd, secondEnd.refMetaObject());
        setAssociationEnds();
        return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
    }
	/**
	 * Takes the first two AssociationEnd entries, in the meta association's content order, as
	 * first and second end, skipping other contents. Once both are set, later calls do nothing. If
	 * fewer than two ends are found, the missing field stays null and the next call searches
	 * again.
	 */
	private void setAssociationEnds() {
		if (___aeFirst == null || ___aeSecond == null)
		{
			Association assocMeta = (Association)this.refMetaObject();
			Iterator iter = assocMeta.getContents().iterator();
			while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null))
			{
				Object o = iter.next();
				if (o instanceof AssociationEnd)
					if (___aeFirst == null)
						___aeFirst = (AssociationEnd) o;
					else if (___aeSecond == null)
						___aeSecond = (AssociationEnd) o;
			}
		}	
	}
    public String getAssociationId()
    {
        return ___associationId;
    }
    public void setAssociationId(String associationId)
    {
        ___associationId = associationId;
    }
    protected int getMofLayer()
    {
        // Fixed at 1, matching the m1layer interfaces this class implements.
        return 1;
    }
    public java.util.Collection refAllLinks()
    {
        setAssociationEnds();
        return ___associationImpl.refAllLinks(getAssociationId());
    }
    /**
     * The name is matched against the first end before the second, so if both ends shared a name
     * the first would win. A name matching neither raises InvalidNameException. For example,
     * passing the second end's name with a DimensionedObject routes to querySecondEnd.
     */
    public java.util.Collection refQuery(String endName, RefObject queryObject)
    {
        setAssociationEnds();
        java.util.Collection c = null;
        if(___aeFirst.getName().compareTo(endName) == 0)
            c = queryFirstEnd(queryObject);
        else
        if(___aeSecond.getName().compareTo(endName) == 0)
            c = querySecondEnd(queryObject);
        else
            throw new InvalidNameException(endName);
        return c;
    }
    /**
     * These mof id variants do no type check and pass the id string to the container unchanged.
     */
    public java.util.List queryFirstEnd(String mofId)
    {
        setAssociationEnds();
        return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
    }
    public java.util.List querySecondEnd(String mofId)
    {
        setAssociationEnds();
        return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
    }
    public AssociationsContainer get___AssociationsContainer()
    {
        return ___associationImpl;
    }
    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so the type checks can
     * load classes inline without declaring exceptions.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    /**
     * Lazily filled Class caches used by the type checks, with no synchronization. A race only
     * repeats Class.forName, which gives back the same Class from the same loader.
     */
    static Class refBaseObjectClass;
    static Class dimensionClass;
    static Class dimensionedObjectClass;
}
