/*
 * Implements one MOF association that links descendants-level objects (first end) to member
 * objects (second end) inside a metadata repository. The typed methods (exists, getDescendants,
 * getMember, add, remove) and the reflective ref* methods check argument types and then hand the
 * work to a shared AssociationsContainer, keyed by this association's id. setAssociationImpl must
 * run before any link call, because it supplies the container and sets the id from the qualified
 * name, so the qualified name must already be set. The association ends are read lazily from the
 * M2 meta object. The remaining members hold the repository bookkeeping (MOF id, state, audit
 * strings, package and instantiator links) that the IMMRObject contract asks for.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDescendantsLevel;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.model.ModelElement;
import javax.jmi.model.Namespace;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
 * Implementation of the MOF association IBIDescendantsLevelReferenceMember.
 */
public class  IBIDescendantsLevelReferenceMemberImpl 
	implements IMMRObject, IMMRAssociation, IBIDescendantsLevelReferenceMember {

    /**
     * Constructs an instance of type IBIDescendantsLevelReferenceMemberImpl using
     * the no argument constructor.
     *
     */
    public IBIDescendantsLevelReferenceMemberImpl() {
        super();
    }

    /**
     * Unlike the no-argument constructor, this one binds the repository and creates a fresh MOF
     * id, which equals and hashCode need; the no-argument form leaves both unset until
     * set___MofId, set___Repository or ___copy fills them.
     */
    public IBIDescendantsLevelReferenceMemberImpl(IRepository repos) {
        super();
        this.___repository = repos;
        ___mofId = Repository.createMofId();
    }


    
    /**
    * Answers whether there exist a link associating Descendants and Member .
    */
    public boolean exists(IBIDescendantsLevel Descendants, IBIMember Member) throws JmiException {
        // forward thru to root RefAssociation implementation
        return refLinkExists(Descendants, Member);
    }

    
    /**
     * Goes straight to the container from the Member side, so it skips the type check in
     * querySecondEnd(RefObject) and returns every descendants level linked to that member, in the
     * order the container gives.
     */
    public Collection getDescendants(IBIMember Member)  throws JmiException {
	   return this.___associationImpl.querySecondEnd(this.___associationId, Member);
    }
    
    
    /**
    * Return the end instance with the role name Member.
    */
    public IBIMember getMember(IBIDescendantsLevel Descendants) throws JmiException {
        // The Member end allows at most one link per descendants level, so only the first element
        // of the container's result is used; an empty or null result gives null.
        Collection col = this.___associationImpl.queryFirstEnd(this.___associationId, Descendants);
        IBIMember o = null;
        if (col != null && col.size() > 0) {
            java.util.Iterator iter = col.iterator();
            o = (IBIMember) iter.next();
        }
        return o;

    }

    
    /**
    * Create a link by providing instances for both association ends. <br> 
    */
    public boolean add(IBIDescendantsLevel Descendants, IBIMember Member) throws JmiException {
        // Goes through refAddLink so the same type checks apply as for reflective callers.
        return refAddLink(Descendants, Member);
    }

    
    /**
    * Delete a link thru both association ends. <br>
     */
    public boolean remove(IBIDescendantsLevel Descendants, IBIMember Member) throws JmiException {
        return refRemoveLink(Descendants, Member);
    }

    /**
     * Produces text such as "qualifiedName::mofId (Object text) ", trailing space included, with
     * null fields shown as "null".
     */
    public String toString() {
        return (new StringBuffer())
            .append(___qualifiedName)
            .append("::")
            .append(___mofId)
            .append(" (")
            .append(super.toString())
            .append(") ")
            .toString();
    }

    /**
    * Return the meta object describing this association.
    */
    public RefObject refMetaObject() {
        // Needs a repository that is also an IRepositoryM2; the meta object is found again on
        // every call rather than kept in ___metaObject.
        return ((IRepositoryM2)___repository).selectM2ByName(
            "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIDescendantsLevelReferenceMember"
        , false
        );
    }
    
    /**
     * Resolves the package lazily: a cached package that is the M1 root is reported as null. With
     * nothing cached and a package name other than "MOF_PACKAGE_M1_ROOT", it looks the name up
     * under the top-level M1 package and caches the result. A root name or a null name leaves the
     * field null.
     */
    public RefPackage refImmediatePackage() {
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
				return null;
			}
		} 
		else if (___qualifiedNameImmediatePackage != null) {
			if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
				___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
		}
	
		return ___immediatePackage;
    }
    
    /**
     * Walks upward: with no immediate package or the M1 root, this object is returned as its own
     * outermost package. Otherwise the immediate package is asked for its own outermost package,
     * and a null answer keeps the immediate package.
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        if (rp == null)
        	return (RefPackage)this;
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
			return (RefPackage)this;
		} 
		else if (rp != null && !((RefBaseObject)rp).equals(this)) {
		    RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
		    if (rp_ != null)
		        rp = rp_;
		}
        return rp;
    }

    public String refMofId() {
        return ___mofId;
    }
    
    /**
    * Query the consistency constraints of this instance and all it's contained instances.
    *
    * @param  deep <code>true</code> to include constraint violations from contained instances.
    * @return the constraint violations found by the verifier.
    */
    public Collection refVerifyConstraints(boolean deep) {
        // Builds a new verifier on each call and hands this object to it, so results reflect the
        // current state.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deep);
    }

    // -------------------------------------------------------------
    // -------  implementation of Interface: IMMRObject  ----------
    // -------------------------------------------------------------

    /**
    * Get a reference to the repository, in which this object is stored.
    */
    public IRepository get___Repository() {
        return ___repository;    
    }

    /**
    * Set this objects repository.
    *
    */
    public void set___Repository(IRepository p) {
        ___repository = p;
    }

    /**
     * Identity is the MOF id alone: another RefBaseObject matches by refMofId, a String matches as
     * the id itself, and any other type or null gives false.
     */
    public boolean equals(java.lang.Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
            otherMofId = ((RefBaseObject) other).refMofId();
        }
        else if (other instanceof String) {
            otherMofId = (String) other;
        }
        return ___mofId.equals(otherMofId);
    }

    /**
     * Uses the same MOF id as equals, so equal objects hash alike.
     */
    public int hashCode() {
        return ___mofId.hashCode();
    }

    public boolean is___Changed() {
        return (___state == StateEnum.STATE_CHANGED);
    }

    public boolean is___New() {
        return (___state == StateEnum.STATE_NEW);
    }

    public StateEnum get___State() {
        return ___state;
    }

    /**
    * Set the current state of this objekt.<br>
    * 
    */
    public void set___State(StateEnum p) {
        // The new state is whatever StateEnum.changeState returns for the current and requested
        // states, so a request may not be stored as given.
        ___state = StateEnum.changeState(___state, p);   
    }
    
    /**
        * the version number of this M1 layer generator
        */
    public java.lang.String get___GeneratorVersion() {
        return ___generatorVersion;
    }
    
    /**
        * set the creation time
        */
    public void set___CreatedAt(java.lang.String p) {
        ___createdAt = p;
    }
    
    public java.lang.String get___CreatedAt() {
        return ___createdAt;
    }
        
        /**
        * set the name of the creating user
        */
    public void set___CreatedBy(java.lang.String p) {
        ___createdBy = p;
    }
    
    public java.lang.String get___CreatedBy() {
        return ___createdBy;
    }
    
	/**
        * set the time of the last change
        */
    public void set___LastChangedAt(java.lang.String p) {
	    ___lastChangedAt = p;
    }
    
    public java.lang.String get___LastChangedAt() {
        return ___lastChangedAt;
    }
        
        /**
        * set the name of the changing user
        */
    public void set___LastChangedBy(java.lang.String p) {
	    ___lastChangedBy = p;
    }
    
    public java.lang.String get___LastChangedBy() {
        return ___lastChangedBy;
    }
    
    /**
    * the release
    */
    public void set___Release(java.lang.String p) {
        ___release = p;
    }
    
    public java.lang.String get___Release() {
        return ___release;
    }
    
    public void set___Deprecated(int p) {
        ___deprecated = p;
    }
    
    public int get___Deprecated() {
        return ___deprecated;
    }
    
    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }

    /**
    * Copy all meta data, including the mofId, from 'other' to this object.
    * The immediate composite is reset.
    */
    public void ___copy(IMMRObject other) {
        // State, instantiator, association container, association id and cached ends are not
        // copied, so setAssociationImpl must run again before links can be used on the copy.
        ___mofId = other.get___MofId();
        ___repository = other.get___Repository();
        ___qualifiedName = other.get___QualifiedName();
        ___qualifiedNameImmediatePackage = other.get___QualifiedNameImmediatePackage();
        ___immediatePackage = other.get___ImmediatePackage();
        ___composite = null;
        ___createdAt = other.get___CreatedAt();
        ___createdBy = other.get___CreatedBy();
		___lastChangedAt = other.get___LastChangedAt();
		___lastChangedBy = other.get___LastChangedBy();
        ___release = other.get___Release();
        ___deprecated = other.get___Deprecated();
    }

    public String get___MofId( ) {
        return ___mofId;
    }
    
    /**
    * Set the mofId of this object.
    *
    */
    public void set___MofId(String mofId ) {
        ___mofId = mofId;
    }
    
	public String get___QualifiedName  ( ) {
		return ___qualifiedName;
	}
		
	public String get___QualifiedNameImmediatePackage  ( ) {
		return ___qualifiedNameImmediatePackage;
	}

	public RefPackage get___ImmediatePackage  ( ) {
		return ___immediatePackage;
	}

	public void set___QualifiedName(String p) {
		___qualifiedName = p;
	}

	public void set___QualifiedNameImmediatePackage(String p) {
		___qualifiedNameImmediatePackage = p;
	}

	/**
	 * Sets the immediate package for this object.
	 * This call ignores requests to set the immediate package to the M1 root package.
	 */	
	public void set___ImmediatePackage(RefPackage p) {
		// A null argument also clears the field, and refImmediatePackage then resolves the package
		// again from ___qualifiedNameImmediatePackage; a non-null argument must be an IMMRObject.
		if (p != null && ((IMMRObject)p).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))  
			___immediatePackage = null;
		else
			___immediatePackage = p;
	}

	/**
	 * Follows the instantiator chain upward and inserts each one at the front, so the farthest
	 * ancestor comes first: with this -> A -> B -> C the result is [C, B, A]; no instantiator
	 * gives an empty list.
	 */
	public List get___ListOfInstantiators() {
		IMMRObject p;
		ArrayList list = new ArrayList(1);
		p = get___Instantiator();
		while (p != null) {
			if (list.size() == 0) {
				list.add(p);
			}
			else {
				list.add(0, p);
			}
			p = p.get___Instantiator();
		};
		return list;
	}
	
	public IMMRObject get___Instantiator() {
		return this.___instantiator;    
	}
	
	public void set___Instantiator(IMMRObject p) {
		this.___instantiator = p;    
	}
	
  public boolean throwsConstraintViolations() {
    return false;
  }
  
  /**
   * Registers this association with the container, together with the multiplicities of both ends.
   */
  public void setAssociationImpl(AssociationsContainer associationImpl) {
    // Call only after the qualified name is set, since it becomes the association id under which
    // every link is stored.
    this.___associationImpl = associationImpl;
    setAssociationId(___qualifiedName);
    // Registers end multiplicities with the container: the first pair is (0, -1, false, true) and
    // the second is (0, 1, false, false), which matches getMember returning a single member.
    this.___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0, -1, false, true), new MultiplicityTypeImpl(0, 1, false, false), false, false);
  }
  
  /**
   * Caches the first two AssociationEnd entries found in the meta object's contents; their order
   * in getContents decides which end counts as first in refQuery.
   */
  private void setAssociationEnds() {
      if (___aeFirst == null || ___aeSecond == null) {
          Iterator iter;
          Association assocMeta = (Association) refMetaObject();
          iter = ((Namespace) assocMeta).getContents().iterator();
          // Stops as soon as both ends are found, so non-end contents after them are never
          // visited.
          while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null)) {
              Object o = iter.next();
              if (o instanceof AssociationEnd) {
                  if (___aeFirst == null) {
                      ___aeFirst = (AssociationEnd) o;
                  } else {
                      if (___aeSecond == null) {
                          ___aeSecond= (AssociationEnd) o;
                      }
                  }
              }
          }
      }
  }
  
  /**
   * Marks this object as belonging to the M1 layer, the layer whose repository interface
   * refImmediatePackage uses.
   */
  protected int getMofLayer() {
  	return 1;
  }
  
  /**
   * Resolves the ends first so that later name-based calls see them, then returns every link
   * stored under this association id.
   */
  public Collection refAllLinks() {
    setAssociationEnds();
    return this.___associationImpl.refAllLinks(getAssociationId());
  }
  
  public Collection refQuery(String endName, RefObject element) {
    setAssociationEnds();
    Collection c = null;
    // Matches the end by exact name; the first end's branch then requires a descendants-level
    // element and the second end's branch a member element, through the typed query methods.
    if (((ModelElement) ___aeFirst).getName().compareTo(endName) == 0) {
        c = queryFirstEnd(element);
    } else {
        if (((ModelElement) ___aeSecond).getName().compareTo(endName) == 0) {
            c = querySecondEnd(element);
        } else {
            // A name matching neither cached end is rejected rather than giving an empty result.
            throw new InvalidNameException(endName);
        }
    }
    
    return c;
  }
  
  /**
   * Looks up by MOF id string, so unlike the RefObject overload no type check is done.
   */
  public List queryFirstEnd(String mofId) {
    setAssociationEnds();
    return this.___associationImpl.queryFirstEnd(getAssociationId(), mofId);
  }
  
  public List querySecondEnd(String mofId ) {
    setAssociationEnds();
    return this.___associationImpl.querySecondEnd(getAssociationId(), mofId);
  }
  
  public Collection refQuery(RefObject end, RefObject element) {
    // Only a rough check that the element belongs to either end; the typed query chosen below does
    // the exact check for the chosen end.
    if (!(element instanceof IBIDescendantsLevel) && !(element instanceof IBIMember)) {
        throw  new TypeMismatchException( 
                IBIDescendantsLevelReferenceMemberImpl.descendantsLevelClass == null? IBIDescendantsLevelReferenceMemberImpl.descendantsLevelClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDescendantsLevel"): IBIDescendantsLevelReferenceMemberImpl.descendantsLevelClass,  
            element, 
            ((RefBaseObject)element).refMetaObject()
        );
    }
    setAssociationEnds();
    // The end must be one of the two cached AssociationEnd objects, compared by MOF id through
    // their equals.
    if (((RefBaseObject)___aeFirst).equals(end) || ((RefBaseObject)___aeSecond).equals(end)) {
        return refQuery(((AssociationEnd) end).getName(), element);
    }
    // An end from another association lands here.
    throw new InvalidCallException(end, ((RefBaseObject)end).refMetaObject());
  }
  
  /**
   * The error always names the descendants-level class as the type expected; the meta object of
   * the bad element is passed along with it.
   */
  public List queryFirstEnd(RefObject element) {
    if (!(element instanceof IBIDescendantsLevel)) {
        throw  new TypeMismatchException( 
                IBIDescendantsLevelReferenceMemberImpl.descendantsLevelClass == null? IBIDescendantsLevelReferenceMemberImpl.descendantsLevelClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDescendantsLevel"): IBIDescendantsLevelReferenceMemberImpl.descendantsLevelClass,  
            element, 
            ((RefBaseObject)element).refMetaObject()
        );
    }
    setAssociationEnds();
    return this.___associationImpl.queryFirstEnd(getAssociationId(), element);
  }
  
  /**
   * Mirror of queryFirstEnd for the member end, with the member class named in the error.
   */
  public List querySecondEnd(RefObject element) {
    if (!(element instanceof IBIMember)) {
        throw  new TypeMismatchException( 
                IBIDescendantsLevelReferenceMemberImpl.memberClass == null? IBIDescendantsLevelReferenceMemberImpl.memberClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember"): IBIDescendantsLevelReferenceMemberImpl.memberClass,  
            element, 
            ((RefBaseObject)element).refMetaObject()
        );
    }
    setAssociationEnds();
    return this.___associationImpl.querySecondEnd(getAssociationId(), element);
  }

  /**
   * A null end passes the type checks and goes to the container unchanged; whatever the container
   * does with null then decides the result.
   */
  public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
    if (firstEnd != null && !(firstEnd instanceof IBIDescendantsLevel)) {
        throw new TypeMismatchException( 
                IBIDescendantsLevelReferenceMemberImpl.descendantsLevelClass == null? IBIDescendantsLevelReferenceMemberImpl.descendantsLevelClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDescendantsLevel"): IBIDescendantsLevelReferenceMemberImpl.descendantsLevelClass,  
            firstEnd, 
            ((RefBaseObject)firstEnd).refMetaObject()
        );
    }
    if (secondEnd != null && !(secondEnd instanceof IBIMember)) {
        throw new TypeMismatchException( 
                IBIDescendantsLevelReferenceMemberImpl.memberClass == null? IBIDescendantsLevelReferenceMemberImpl.memberClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember"): IBIDescendantsLevelReferenceMemberImpl.memberClass,  
            secondEnd, 
            ((RefBaseObject)secondEnd).refMetaObject()
        );
    }
    setAssociationEnds();
    return this.___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * Same checks as refLinkExists; the returned flag comes from the container's refAddLink.
   */
  public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
    if (firstEnd != null && !(firstEnd instanceof IBIDescendantsLevel)) {
        throw new TypeMismatchException( 
                IBIDescendantsLevelReferenceMemberImpl.descendantsLevelClass == null? IBIDescendantsLevelReferenceMemberImpl.descendantsLevelClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDescendantsLevel"): IBIDescendantsLevelReferenceMemberImpl.descendantsLevelClass,  
            firstEnd, 
            ((RefBaseObject)firstEnd).refMetaObject()
        );
    }
    if (secondEnd != null && !(secondEnd instanceof IBIMember)) {
        throw new TypeMismatchException( 
                IBIDescendantsLevelReferenceMemberImpl.memberClass == null? IBIDescendantsLevelReferenceMemberImpl.memberClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember"): IBIDescendantsLevelReferenceMemberImpl.memberClass,  
            secondEnd, 
            ((RefBaseObject)secondEnd).refMetaObject()
        );
    }
    setAssociationEnds();
    return this.___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);
  }

  /**
   * Same checks as refAddLink, so a wrongly typed end fails before the container is touched.
   */
  public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
    if (firstEnd != null && !(firstEnd instanceof IBIDescendantsLevel)) {
        throw new TypeMismatchException( 
                IBIDescendantsLevelReferenceMemberImpl.descendantsLevelClass == null? IBIDescendantsLevelReferenceMemberImpl.descendantsLevelClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDescendantsLevel"): IBIDescendantsLevelReferenceMemberImpl.descendantsLevelClass,  
            firstEnd, 
            ((RefBaseObject)firstEnd).refMetaObject()
        );
    }
    if (secondEnd != null && !(secondEnd instanceof IBIMember)) {
        throw new TypeMismatchException( 
                IBIDescendantsLevelReferenceMemberImpl.memberClass == null? IBIDescendantsLevelReferenceMemberImpl.memberClass = classForName("com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember"): IBIDescendantsLevelReferenceMemberImpl.memberClass,  
            secondEnd, 
            ((RefBaseObject)secondEnd).refMetaObject()
        );
    }
    setAssociationEnds();
    return this.___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
  }

	/**
	 * Null until setAssociationImpl runs, and every container call is keyed by this value.
	 */
	public String getAssociationId() {
		return ___associationId;
	}

	public void setAssociationId(String p) {
		this.___associationId = p;
	}
	
	public AssociationsContainer  get___AssociationsContainer() {
		return ___associationImpl;
	}
	
    /**
     * Turns a missing class into a NoClassDefFoundError, so static initialisers and expression
     * contexts can use it without a checked exception.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
    * Static initialiser for logging.
    *
    */
    static 
	{
		// Runs once when the class loads; the Location is taken for RefBaseObject, and the class
		// is also cached in refBaseObjectClass.
		___location = Utilities.getUtilities().getLocation(
							(IBIDescendantsLevelReferenceMemberImpl.refBaseObjectClass == null? 
								IBIDescendantsLevelReferenceMemberImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject") : 
								IBIDescendantsLevelReferenceMemberImpl.refBaseObjectClass
							)
						);
    }

    /**
     * The object's identity for equals and hashCode; it must be set before either is used.
     */
    protected String ___mofId;
    /**
     * New objects start as NEW, which is what is___New reports until set___State changes it.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String ___generatorVersion = "1.1.1";
    protected transient IRepository ___repository;
    protected transient RefObject ___metaObject;
    protected transient RefFeatured ___composite = null;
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
	
	/**
	 * Transient fields such as this container, the id and the cached ends are left out when the
	 * object is serialized.
	 */
	protected transient AssociationsContainer ___associationImpl;
	protected transient String ___associationId;
	
    /**
     * Filled only by setAssociationEnds, and left untouched by ___copy.
     */
    protected transient AssociationEnd ___aeFirst;
    protected transient AssociationEnd ___aeSecond;
	
    /**
    * Location for logging and tracing
    */
    protected static final Location ___location;
    /**
     * Class objects cached on first use by the checks and the static initialiser, so each name is
     * looked up at most once unless two threads race.
     */
    static Class refBaseObjectClass;
    static Class descendantsLevelClass;
    static Class memberClass;
    
    static final long serialVersionUID = 854537255L;
}
