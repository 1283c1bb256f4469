/*
 * Represents one association instance that links ModelElement objects (first end) to ElementNode
 * objects (second end), and also carries the IMMRObject bookkeeping: mof id, change state, audit
 * strings, package and instantiator chain. Each link or query call first type-checks its arguments
 * where it takes objects, then resolves the two association ends from the metamodel once through
 * setAssociationEnds. It then hands the work to a shared AssociationsContainer, keyed by this
 * instance's association id. setAssociationImpl has to run before any link or query method,
 * because it installs that container and derives the id from the qualified name. Equality and
 * hashing rest on the mof id alone.
 */
package org.omg.cwm.foundation.expressions;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.ModelElement;

public class ReferencedElementImpl
	implements IMMRObject, IMMRAssociation, ReferencedElement {
	
 	static final long serialVersionUID = 1898794723L;
    /**
     * The Class object is loaded once through loadClass and kept in refBaseObjectClass; this field
     * has no initializer of its own, so the value stored here is not reset afterwards.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(ReferencedElementImpl.refBaseObjectClass != null ? ReferencedElementImpl.refBaseObjectClass : (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")));

    protected     String       ___mofId;
	/**
	 * Instances start as new; later transitions go through set___State, which lets
	 * StateEnum.changeState decide the resulting state.
	 */
	protected transient StateEnum     ___state = StateEnum.STATE_NEW;
    protected final     String       ___generatorVersion = "1.1.1";
	protected transient IRepository	           ___repository;
	protected transient javax.jmi.reflect.RefObject       ___metaObject;
    /**
     * Cleared to null by ___copy rather than copied from the source object.
     */
    protected transient javax.jmi.reflect.RefFeatured     ___composite = null;
	protected transient IMMRObject          ___instantiator;

	protected String             ___createdAt;
	protected String             ___createdBy;
	protected String             ___lastChangedAt;
	protected String             ___lastChangedBy;
	protected String             ___release;
	protected int                ___deprecated;
	protected String             ___qualifiedName;
	protected String             ___qualifiedNameImmediatePackage;
	/**
	 * Cache for refImmediatePackage; null covers both "not resolved yet" and "enclosing package is
	 * the M1 root", because set___ImmediatePackage stores the root as null.
	 */
	protected transient RefPackage      ___immediatePackage = null;


    /**
     * Container that stores the links; it stays null until setAssociationImpl, so link and query
     * calls made earlier cannot reach it.
     */
    protected transient AssociationsContainer          ___associationImpl;
    protected transient String                         ___associationId;
    /**
     * The two association ends, filled lazily by setAssociationEnds in metamodel order and reused
     * afterwards.
     */
    protected transient javax.jmi.model.AssociationEnd ___aeFirst;
    protected transient javax.jmi.model.AssociationEnd ___aeSecond;

/**
 * Per-class caches used only to build TypeMismatchException arguments, each loaded on first need
 * through loadClass.
 */
static Class refBaseObjectClass;
static Class modelElementClass;
static Class elementNodeClass;



	/** Default constructor. */
	public ReferencedElementImpl() {
	}


    /**
     * Only this constructor assigns a fresh mof id; with the default constructor ___mofId stays
     * null until set___MofId or ___copy sets it, and equals and hashCode dereference it.
     */
    public ReferencedElementImpl(IRepository repository) {
        ___repository = repository;
        ___mofId = com.sap.ip.mmr.Repository.createMofId();
    }

	/**
	 Checks whether the given <code>ModelElement</code> is linked with the given <code>ElementNode</code> via this association instance.
	 @param modElObj1 <code>ModelElement</code> object which should be checked.
	 @param schemaSp2 <code>ElementNode</code> object which should be checked.
	 @return true if the 2 given objects are already linked via this association instance. Otherwise false.
	*/
	  public boolean exists(ModelElement modElObj1, ElementNode schemaSp2) throws JmiException {
		// Routed through refLinkExists, so the argument type checks and the lazy end resolution
		// apply here too.
		return refLinkExists(modElObj1, schemaSp2);
	}


	/**
	 Gets the <code>ModelElement</code> which takes part in this association instances via the given
	 <code>ElementNode</code>.

	 @param schemaSp2 <code>ElementNode</code> object which takes part in this association instances.

	 @return the <code>ModelElement</code> object which take part via the given <code>ElementNode</code> in this association instances.
				If that object cannot be found, it will return null.
	*/
	  public ModelElement getModelElement(ElementNode schemaSp2) throws JmiException {
        // Querying with the ElementNode at the second end yields ModelElements from the first end,
        // which setAssociationImpl declares with multiplicity 1..1, so only the first result is
        // returned.
        Collection col = ___associationImpl.querySecondEnd(___associationId, schemaSp2);
        ModelElement o = null;
	    // A null or empty result gives null instead of an exception.
	    if (col != null && col.size() > 0) {
	       Iterator iter = col.iterator();
	       o = (ModelElement)iter.next();
        }
		return o;
	}


	/**
	 Gets the <code>ElementNode</code> objects which are linked with the given <code>ModelElement</code>.

	 @param modElObj1 <code>ModelElement</code> object which objects takes part within this association instance.
	 @return the <code>ElementNode</code> objects linked with the given <code>ModelElement</code>.
	*/
	  public Collection getElementNode(ModelElement modElObj1) throws JmiException {
		// Unlike the ref* methods, this goes straight to the container, with no type check and no
		// setAssociationEnds call.
		return ___associationImpl.queryFirstEnd(___associationId, modElObj1);
	}


	/**
	 Creates a link between the given objects.

	 @param modElObj1 <code>ModelElement</code> which should take part in this association instances.
	 @param schemaSp2 <code>ElementNode</code> which should take part in this association instances.

	 @return true if the terms where not already fulfilled, means link creation happend.
			 Otherwise false.
	*/
	  public boolean add(ModelElement modElObj1, ElementNode schemaSp2) throws JmiException {
		// Goes through refAddLink; the boolean returned is whatever the container reports.
		return refAddLink(modElObj1, schemaSp2);
	}


	/**
	 Removes a link between the given objects.

	 @param modElObj1 <code>ModelElement</code> which should take part in this association instances.
	 @param schemaSp2 <code>ElementNode</code> which should take part in this association instances.

	 @return true if the terms where already fulfilled, means link deletion happend.
			 Otherwise false.
	*/
	  public boolean remove(ModelElement modElObj1, ElementNode schemaSp2) throws JmiException {
	  		return refRemoveLink(modElObj1, schemaSp2);
	}

	public String toString () {//includes type name
		// Combines the qualified name, the mof id and Object.toString, so two copies with the same
		// mof id still print differently.
		return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
	}

  	public javax.jmi.reflect.RefObject refMetaObject() {
	   	// The metaobject is looked up by its fixed qualified name on every call and is not cached;
	   	// setAssociationEnds relies on it being an Association.
	   	return ___repository.selectM2ByName ("org.omg.cwm.foundation.Expressions.ReferencedElement", false);
  	}


	/**
	 * A cached package that is the M1 root yields null; with no cache, a non-root package name is
	 * resolved from the M1 top-level package and cached; in all other cases the cached value,
	 * possibly null, is returned.
	 */
	public javax.jmi.reflect.RefPackage refImmediatePackage () {
		if (___immediatePackage != null) {
			if (("MOF_PACKAGE_M1_ROOT").equals (((IMMRObject)___immediatePackage).get___QualifiedName()))
				return null;
		}
		else if(___qualifiedNameImmediatePackage != null){
			if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
				___immediatePackage = ___repository.getTopLevelPackageM1().refPackage (___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}

	public javax.jmi.reflect.RefPackage refOutermostPackage() {

		// Without an enclosing package, or when it is the M1 root, the answer is the repository's
		// M1 top-level package; otherwise the walk continues upward through the package's own
		// refOutermostPackage.
		javax.jmi.reflect.RefPackage rp = refImmediatePackage();
		// With no enclosing package, or the M1 root as it, the repository's M1 top-level package
		// is returned.
		if (rp == null)
			return ___repository.getTopLevelPackageM1();
		if (("MOF_PACKAGE_M1_ROOT").equals (((IMMRObject)rp).get___QualifiedName()))
			return ___repository.getTopLevelPackageM1();

		if (rp != null) {
			if(!rp.equals(this)){
				javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
				// A null answer from the enclosing package leaves the immediate package as the
				// result.
				if (rp_ != null)
					rp = rp_;
			}
		}

		return rp;
	}

	public java.lang.String refMofId () {
		return ___mofId;
	}

	public java.util.Collection refVerifyConstraints(boolean deep){
	    // A new Verifyer is created for each call, so no verification state carries over between
	    // calls.
	    Verifyer v = Verifyer.createVerifyer(); //create a Verifyer instance
	    Collection result = null;
	    result = v.refVerifyConstraints(this, deep);
	    return result;
	}

	public IRepository get___Repository() {
		return ___repository;
	}

	public void set___Repository(IRepository r) {
		___repository = r;
	}

	public boolean equals(Object other) {
	    String otherMofId = null;
	    // Both other repository objects and bare mof id strings compare equal when the ids match;
	    // any other type compares against null and is false.
	    if (other instanceof RefBaseObject) {
	        otherMofId = ((RefBaseObject)other).refMofId();
	    } else if (other instanceof String) {	        
	        otherMofId = (String)other;
	    }        
		return (___mofId.equals(otherMofId));
	}

	public int hashCode() {
		// Consistent with equals for repository objects, since both use only the mof id.
		return ___mofId.hashCode();
	}


	// implementation of methods in IMMRObject
	public boolean is___Changed() {
		return ___state == StateEnum.STATE_CHANGED;
	}

	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}

	public StateEnum get___State() {
   return ___state;
	}

	public void set___State(StateEnum newState) {
		// The requested state is not stored directly; changeState combines it with the current
		// state.
		___state = StateEnum.changeState(___state, newState);
	}

	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}

	public void set___CreatedAt(String createdAt) {
		___createdAt = createdAt;
	}

	public String get___CreatedAt() {
		return ___createdAt;
	}

	public void set___CreatedBy(String createdBy) {
		___createdBy = createdBy;
	}

	public String get___CreatedBy() {
		return ___createdBy;
	}

	public void set___LastChangedAt(String lastChangedAt) {
		___lastChangedAt = lastChangedAt;
	}

	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	public void set___LastChangedBy(String lastChangedBy) {
		___lastChangedBy = lastChangedBy;
	}

	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}

	public void set___Release(String release) {
		___release = release;
	}

	public String get___Release() {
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

	/**
	 * Copies identity, package and audit data from another object; state, instantiator and the
	 * association fields stay as they are, and the composite is reset.
	 */
	public void ___copy(IMMRObject object) {

		___mofId = object.get___MofId();
		___repository = object.get___Repository();
		___qualifiedName = object.get___QualifiedName();
		___qualifiedNameImmediatePackage = object.get___QualifiedNameImmediatePackage();
		___immediatePackage = object.get___ImmediatePackage();
		___composite = null;
		___createdAt = object.get___CreatedAt();
		___createdBy = object.get___CreatedBy();
		___lastChangedAt = object.get___LastChangedAt();
		___lastChangedBy = object.get___LastChangedBy();
		___release = object.get___Release();
		___deprecated = object.get___Deprecated();
	}

	public java.lang.String get___MofId() {
		return ___mofId;
	}

	public void set___MofId(java.lang.String mofId) {
     	___mofId = mofId;
	}

	public java.lang.String get___QualifiedName() {
		return ___qualifiedName;
	}

  	public java.lang.String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}

	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}


	public void set___QualifiedName(String qualifiedName) {
		___qualifiedName = qualifiedName;
	}

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
        ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

	public void set___ImmediatePackage(RefPackage immediatePackage) {
			if (immediatePackage != null) {
				// The M1 root is stored as null so that the package lookups treat it as "no
				// enclosing package".
				if(((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
					___immediatePackage = null; // MOF_PACKAGE_M1_ROOT is actually the root
				else
					___immediatePackage = immediatePackage;
			}
			else
				___immediatePackage = null;
	}

    /**
     * Builds the instantiator chain with the outermost first: each further parent is inserted at
     * index 0. Example: this → A → B gives [B, A]; with no instantiator the list is empty.
     */
    public java.util.List get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent != null) {
            if (list.size() == 0)
                list.add(parent);
            else
                list.add(0,parent);

            parent = parent.get___Instantiator();
    }
        return list;
    }

	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	public void set___Instantiator(IMMRObject i) {
		___instantiator = i;
	}

    public boolean throwsConstraintViolations() {
        // Always true for this class.
        return true;
    }
	
	// implementation of methods in IMMRAssociation

	public void setAssociationImpl(AssociationsContainer associationImpl) {
		// The order matters: the container is set first, then the id is taken from the current
		// qualified name, then the end info is registered under that name, so set___QualifiedName
		// has to be called before this.
		this.___associationImpl = associationImpl;
		setAssociationId(___qualifiedName);
		// The first end (ModelElement) gets multiplicity 1..1 and the second (ElementNode) gets
		// lower bound 0 with upper bound -1.
		___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(1, 1, false, false),
						 new MultiplicityTypeImpl(0, -1, false, true), false, false);
	}

	/**
	 * Either end type is accepted here; the end object then decides which typed query is used,
	 * through its name.
	 */
	public java.util.Collection refQuery(javax.jmi.reflect.RefObject queryAssociationEnd, javax.jmi.reflect.RefObject queryObject) {
		//queryObject must be of type contained in the associatedEnd
		if( !( (queryObject instanceof ModelElement) || (queryObject instanceof ElementNode)) )
			throw new javax.jmi.reflect.TypeMismatchException(modelElementClass != null ? modelElementClass : (modelElementClass = loadClass("org.omg.cwm.objectmodel.core.ModelElement")), queryObject, queryObject.refMetaObject());

		//queryAssociationEnd must be contained in the associationInstance
		setAssociationEnds();
		// The end passed in has to equal one of the two resolved ends, otherwise
		// InvalidCallException is thrown.
		if((!___aeFirst.equals(queryAssociationEnd)) && (!___aeSecond.equals(queryAssociationEnd)))
			throw new javax.jmi.reflect.InvalidCallException(queryAssociationEnd, queryAssociationEnd.refMetaObject());

		return refQuery(((javax.jmi.model.AssociationEnd)queryAssociationEnd).getName(), queryObject);
	}

	public List queryFirstEnd(RefObject queryObject) {
		//queryObject must be of type contained in the firstEnd of the associatedEnd
		if( !(queryObject instanceof ModelElement))
			throw new javax.jmi.reflect.TypeMismatchException(modelElementClass != null ? modelElementClass : (modelElementClass = loadClass("org.omg.cwm.objectmodel.core.ModelElement")), queryObject, queryObject.refMetaObject());

		// Resolves the ends first, although the container call below needs only the association
		// id.
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);
	}

	public List querySecondEnd(RefObject queryObject) {
		//queryObject must be of type contained in the secondEnd of the associatedEnd
		if( !(queryObject instanceof ElementNode))
			throw new javax.jmi.reflect.TypeMismatchException(elementNodeClass != null ? elementNodeClass : (elementNodeClass = loadClass("org.omg.cwm.foundation.expressions.ElementNode")), queryObject, queryObject.refMetaObject());

		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);
	}


	/**
	 * A null end skips its type check and is passed to the container as is; only non-null
	 * arguments of the wrong type throw.
	 */
	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
		if((firstEnd != null) && !(firstEnd instanceof ModelElement))
			throw new javax.jmi.reflect.TypeMismatchException(modelElementClass != null ? modelElementClass : (modelElementClass = loadClass("org.omg.cwm.objectmodel.core.ModelElement")), firstEnd, firstEnd.refMetaObject());

		if((secondEnd != null) && !(secondEnd instanceof ElementNode))
			throw new javax.jmi.reflect.TypeMismatchException(elementNodeClass != null ? elementNodeClass : (elementNodeClass = loadClass("org.omg.cwm.foundation.expressions.ElementNode")), secondEnd, secondEnd.refMetaObject());

		setAssociationEnds();
		return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
	}

	/**
	 * Same checks as refLinkExists; the container decides whether a link is actually added and
	 * reports it in the boolean.
	 */
	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
		if((firstEnd != null) && (!(firstEnd instanceof ModelElement)))
			throw new javax.jmi.reflect.TypeMismatchException(modelElementClass != null ? modelElementClass : (modelElementClass = loadClass("org.omg.cwm.objectmodel.core.ModelElement")), firstEnd, firstEnd.refMetaObject());

		if((secondEnd != null) && (!(secondEnd instanceof ElementNode)))
			throw new javax.jmi.reflect.TypeMismatchException(elementNodeClass != null ? elementNodeClass : (elementNodeClass = loadClass("org.omg.cwm.foundation.expressions.ElementNode")), secondEnd, secondEnd.refMetaObject());

		setAssociationEnds();
		return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
	}

	/**
	 * Same checks again; the result says whether the container removed a link.
	 */
	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
		if((firstEnd != null) && !(firstEnd instanceof ModelElement))
			throw new javax.jmi.reflect.TypeMismatchException(modelElementClass != null ? modelElementClass : (modelElementClass = loadClass("org.omg.cwm.objectmodel.core.ModelElement")), firstEnd, firstEnd.refMetaObject());

		if((secondEnd != null)  && !(secondEnd instanceof ElementNode))
			throw new javax.jmi.reflect.TypeMismatchException(elementNodeClass != null ? elementNodeClass : (elementNodeClass = loadClass("org.omg.cwm.foundation.expressions.ElementNode")), secondEnd, secondEnd.refMetaObject());

		setAssociationEnds();
		return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
	}


    /**
     * Runs the scan only while an end is still missing; the first AssociationEnd in the
     * metamodel's contents becomes the first end and the next one the second, and non-end contents
     * are skipped.
     */
    private void setAssociationEnds() {
		if ((___aeFirst == null) || (___aeSecond == null)) {
			javax.jmi.model.Association assocMeta = (javax.jmi.model.Association)refMetaObject();
			Iterator iter = assocMeta.getContents().iterator();
			// The loop stops as soon as both ends are found, so any later contents are never read.
			while (iter.hasNext() && ((___aeFirst ==null) || (___aeSecond == null))) {
	    		Object o = iter.next();
				if (o instanceof javax.jmi.model.AssociationEnd) {
					if (___aeFirst == null)
						___aeFirst = (javax.jmi.model.AssociationEnd)o;
					else if (___aeSecond == null) {
						___aeSecond = (javax.jmi.model.AssociationEnd)o;
					}
				}
			}
		}
    }

    /**
     * Set by setAssociationImpl to the qualified name; it is the key for every container call.
     */
    public String getAssociationId() {
        return ___associationId;
    }

    public void setAssociationId(String associationId) {
        this.___associationId = associationId;
    }

	protected int getMofLayer() {
		// Layer 1, i.e. M1 instances, matching the M1 package lookups above.
		return 1;
	}

	// *** OPPOSITE
	public java.util.Collection refAllLinks() {
		// Returns every link stored under this association id.
		setAssociationEnds();
    return ___associationImpl.refAllLinks(getAssociationId());
	}


	// *** POSITIONAL
	public java.util.Collection refQuery(java.lang.String associationEndName, javax.jmi.reflect.RefObject queryObject) {
		setAssociationEnds();
		Collection c = null;
		// Names are compared exactly and the first end is checked first; a name that matches
		// neither end throws InvalidNameException.
		if(___aeFirst.getName().compareTo(associationEndName) == 0) {
			// Dispatching to the typed query means a queryObject of the wrong type for the named
			// end still raises TypeMismatchException.
			c = queryFirstEnd(queryObject);
			return c;
		}
		else if(___aeSecond.getName().compareTo(associationEndName) == 0) {
			c = querySecondEnd(queryObject);
			return c;
		}
		else {
			throw new javax.jmi.reflect.InvalidNameException(associationEndName);
		}
	}

	/**
	 * The mof id variants skip all type checks and pass the string on to the container.
	 */
	public List queryFirstEnd(String mofId) {
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
	}

	public List querySecondEnd(String mofId) {
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
	}

	public AssociationsContainer get___AssociationsContainer() {
    return ___associationImpl;
	}

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the lazy caches can
     * be filled inside expressions without a try block.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }   
}
