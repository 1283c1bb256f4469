/*
 * Keeps the links of a JMI association between IBIAttributeReference objects (first end) and CWM
 * Attribute objects (second end), with the links themselves held in an AssociationsContainer under
 * this association's id. The typed methods (exists, add, remove) cast their arguments and forward
 * to the reflective refLinkExists, refAddLink and refRemoveLink. Those methods check the type of
 * each end, resolve the two AssociationEnd metaobjects lazily and then call the container.
 * setAssociationImpl must run after the qualified name is set and before any link or query call,
 * because it copies the current qualified name into the association id. The class also carries the
 * repository bookkeeping every MMR object has: MOF id, change state, audit strings, enclosing
 * package and instantiator chain.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.input.IBIAttributeReference;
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

import org.omg.cwm.objectmodel.core.Attribute;

public class IBIAttributeReferenceReferenceAttributeImpl
	implements IMMRObject, IMMRAssociation, IBIAttributeReferenceReferenceAttribute {

	static final long serialVersionUID = -558223696;
	/**
	 * The logging Location is looked up for the RefBaseObject class, which is loaded through
	 * loadClass and cached in refBaseObjectClass the first time it is needed.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation((IBIAttributeReferenceReferenceAttributeImpl.refBaseObjectClass == null ? (IBIAttributeReferenceReferenceAttributeImpl.refBaseObjectClass = IBIAttributeReferenceReferenceAttributeImpl.loadClass("javax.jmi.reflect.RefBaseObject")) : IBIAttributeReferenceReferenceAttributeImpl.refBaseObjectClass) );
	protected String ___mofId;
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
	 * ___associationImpl is the shared container that stores the links, and ___associationId is
	 * the key this association uses inside it. ___aeFirst and ___aeSecond cache the metamodel
	 * ends; setAssociationEnds fills them.
	 */
	protected transient AssociationsContainer ___associationImpl;
	protected transient String ___associationId;
	protected transient AssociationEnd ___aeFirst;
	protected transient AssociationEnd ___aeSecond;

	/**
	 * This constructor leaves the repository and MOF id null, so set___MofId or ___copy must
	 * supply an id before equals or hashCode run, since both dereference ___mofId.
	 */
	public IBIAttributeReferenceReferenceAttributeImpl() {
		super();
	}

	/**
	 * Binds the object to the repository and gives it a new MOF id from Repository.createMofId.
	 */
	public IBIAttributeReferenceReferenceAttributeImpl(IRepository repository) {
		super();
		___repository = repository;
		___mofId = Repository.createMofId();
	}
    
	public boolean exists(IBIAttributeReference AttributeReference, Attribute Attribute) throws JmiException {
		return this.refLinkExists((RefObject)AttributeReference, (RefObject)Attribute);	
	}
    
	/**
	 * Queries the container's second end with the Attribute and returns every attribute reference
	 * linked to it. Unlike the reflective query methods, it skips the type check and
	 * setAssociationEnds.
	 */
	public java.util.Collection getAttributeReference(Attribute Attribute) throws JmiException {
		return ___associationImpl.querySecondEnd(___associationId, Attribute);	    
	}
    
	/**
	 * The first-end query returns a collection. Only its first element is used, and null is
	 * returned when the collection is null or empty, meaning no Attribute is linked.
	 */
	public Attribute getAttribute(IBIAttributeReference AttributeReference) throws JmiException {
	    Collection col = ___associationImpl.queryFirstEnd(___associationId, AttributeReference);
	    Attribute o = null;
	    if ( col != null && col.size() > 0 ) {
	        Iterator iter = col.iterator();
	        o = (Attribute) iter.next();
	    }
	    
	    return o;	    
	}

	public boolean add(IBIAttributeReference AttributeReference, Attribute Attribute) throws JmiException {
		return this.refAddLink((RefObject)AttributeReference, (RefObject)Attribute);
	}
    
	public boolean remove(IBIAttributeReference AttributeReference, Attribute Attribute) throws JmiException {
		return this.refRemoveLink((RefObject)AttributeReference, (RefObject)Attribute);		
	}
    
	public String toString() {                                                              
		// Builds the form "qualifiedName::mofId (Object.toString) ", for example "A::x1
		// (SomeImpl@1f) ".
		return (new StringBuffer()).append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}
    
	public RefObject refMetaObject() {
		// The metaobject is not cached: every call looks it up by this fixed name in the M2 layer,
		// which requires the repository to implement IRepositoryM2.
		return ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAttributeReferenceReferenceAttribute", false);
	}

	/**
	 * A cached package is returned unless it is the M1 root, which is reported as null. When only
	 * the package name is known and it is not the root, the package is resolved through the
	 * top-level M1 package and cached. A root name, or no name at all, leaves the result null.
	 */
	public RefPackage refImmediatePackage() {
		if ( ___immediatePackage != null ) {
			if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()) ) {
				return null;
			}
		} else if ( ___qualifiedNameImmediatePackage != null ) {
			if ( ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0 ) {
				___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
			}
		}
		
        return ___immediatePackage;
    }
    
	public RefPackage refOutermostPackage() {
	    RefPackage rp = refImmediatePackage();
	
	    if ( rp == null ) {
	        // Without an enclosing package there is no outermost package, so null is returned,
	        // since this class does not implement RefPackage.
	        return null;
	    }
	    
		if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()) ) {
			return null;
		}

	    // The immediate package is asked for its own outermost package. rp is kept when that call
	    // returns null, so a top-level package is its own outermost package.
	    if ( rp != null && !((RefBaseObject) rp).equals(this) ) {
	        RefPackage outerPackage = ((RefBaseObject) rp).refOutermostPackage();
	        if ( outerPackage != null ) {
	            rp = outerPackage;
	        }
	    }
	    
	    return rp;
	}
   
	public String refMofId() {
		return ___mofId;
	}
   
	/**
	 * Constraint checking goes to a fresh Verifyer, and deepVerify is passed through unchanged.
	 */
	public java.util.Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
    }
    
	public IRepository get___Repository() {
		return ___repository;
	}
    
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}
    
	/**
	 * Equality rests only on the MOF id, and the argument may be any RefBaseObject or a bare id
	 * string. For example, equals("x1") is true when ___mofId is "x1", and any other argument type
	 * compares against null and gives false.
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		if ( other instanceof RefBaseObject ) {
			otherMofId = ((RefBaseObject)other).refMofId();
		} else if ( other instanceof String ) {
			otherMofId = (String) other;
		}
		
        return ___mofId.equals(otherMofId);
    }
    
    /**
     * Hashes the MOF id, matching equals, so the id must not change while the object sits in a
     * hash-based collection.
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
	 * StateEnum.changeState decides the transition from the current state, so the stored state may
	 * differ from the requested one.
	 */
	public void set___State(StateEnum state) {
		___state = StateEnum.changeState(___state, state);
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
	 * Copies identity, package and audit data from o. The composite is cleared, and state,
	 * instantiator and the association container and ends keep their current values.
	 */
	public void ___copy(IMMRObject o) {
		___mofId                           = o.get___MofId();
		___repository                      = o.get___Repository();
		___qualifiedName                   = o.get___QualifiedName();
		___qualifiedNameImmediatePackage   = o.get___QualifiedNameImmediatePackage();
		___immediatePackage                = o.get___ImmediatePackage();
		___composite                       = null;                                    
		___createdAt                       = o.get___CreatedAt();
		___createdBy                       = o.get___CreatedBy(); 
		___lastChangedAt                   = o.get___LastChangedAt(); 
		___lastChangedBy                   = o.get___LastChangedBy(); 
		___release                         = o.get___Release(); 
		___deprecated                      = o.get___Deprecated(); 
	}
    
	public String get___MofId() {
		return ___mofId;
	}
    
	public void set___MofId(String mofId) {
		___mofId = mofId;
	}
    
	public String get___QualifiedName() {
		return ___qualifiedName;
	}
    
	public String get___QualifiedNameImmediatePackage() {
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
	
	/**
	 * The M1 root package is stored as null, so refImmediatePackage and get___ImmediatePackage
	 * report "no package" for it.
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		if ( immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") ) {
			___immediatePackage = null;
		} else {
			___immediatePackage = immediatePackage;
		}
	}
   
	/**
	 * Walks the instantiator chain upward and inserts each parent at the front, giving the
	 * outermost first. Example: with instantiator A, whose instantiator is B, the list goes [A]
	 * and then [B, A].
	 */
	public java.util.List get___ListOfInstantiators() {
		ArrayList list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();
		while ( parent != null ) {
			if ( list.size() == 0 ) {
				list.add(parent);
			} else {
				list.add(0, parent);
			}
			
			parent = parent.get___Instantiator();
		}
		
		return list;
	}
    
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	public void set___Instantiator(IMMRObject instantiator) {
	    ___instantiator = instantiator;
	} 
    
	public boolean throwsConstraintViolations() {
		return false;
	}    

	/**
	 * Needs ___qualifiedName to be set already: it becomes the association id, and the end
	 * information is registered under it. One MultiplicityTypeImpl is 0 to -1 and the other is 0
	 * to 1.
	 */
	public void setAssociationImpl(AssociationsContainer associationImpl) {
		___associationImpl = associationImpl;
		setAssociationId(___qualifiedName);
		___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(0, -1, false, true), new MultiplicityTypeImpl(0, 1, false, false), false, false);
	}
    
	/**
	 * queryObject must be an IBIAttributeReference or an Attribute, or TypeMismatchException is
	 * thrown. queryEnd must equal one of the two cached ends, or InvalidCallException is thrown.
	 * The call is then dispatched by end name, and the per-end method checks the object type again
	 * for that end.
	 */
	public java.util.Collection refQuery(RefObject queryEnd, RefObject queryObject) {
		if (queryObject instanceof IBIAttributeReference || queryObject instanceof Attribute ) {
			setAssociationEnds();
			if (!((RefBaseObject) ___aeFirst).equals(queryEnd) &&
					!((RefBaseObject) ___aeSecond).equals(queryEnd)) {
				throw new InvalidCallException(queryEnd, ((RefBaseObject) queryEnd).refMetaObject());
			}
		} else {
			throw new TypeMismatchException((ibiAttributeReferenceClass == null ? (ibiAttributeReferenceClass = IBIAttributeReferenceReferenceAttributeImpl.loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIAttributeReference")) : ibiAttributeReferenceClass), queryObject, ((RefBaseObject) queryObject).refMetaObject());
		}
		
		return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);		
	}
    
	/**
	 * The first end accepts only IBIAttributeReference objects and returns the linked side that
	 * the container reports for the first end.
	 */
	public java.util.List queryFirstEnd(RefObject queryObject) {
	    if ( queryObject instanceof IBIAttributeReference ) {
	        setAssociationEnds();
	    } else {
	        throw new TypeMismatchException(ibiAttributeReferenceClass == null ? (ibiAttributeReferenceClass = IBIAttributeReferenceReferenceAttributeImpl.loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIAttributeReference")) : ibiAttributeReferenceClass, queryObject, ((RefBaseObject) queryObject).refMetaObject());
	    }
		
		return ___associationImpl.queryFirstEnd(getAssociationId(), queryObject);		
	}
	    
	/**
	 * The second-end query takes an Attribute. The exception names Attribute as the expected
	 * class.
	 */
	public java.util.List querySecondEnd(RefObject queryObject) {
	    if ( queryObject instanceof Attribute ) {
	        setAssociationEnds();
	    } else {
	        throw new TypeMismatchException(attributeClass == null ? (attributeClass = IBIAttributeReferenceReferenceAttributeImpl.loadClass("org.omg.cwm.objectmodel.core.Attribute")) : attributeClass, queryObject, ((RefBaseObject) queryObject).refMetaObject());
	    }
		
		return ___associationImpl.querySecondEnd(getAssociationId(), queryObject);		
	}
    
	/**
	 * Null ends pass both type checks and go to the container unchanged. A non-null end of the
	 * wrong type raises TypeMismatchException naming the expected interface.
	 */
	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
		if ( firstEnd != null && !(firstEnd instanceof IBIAttributeReference) ) {
			throw new TypeMismatchException((ibiAttributeReferenceClass == null ? (ibiAttributeReferenceClass = IBIAttributeReferenceReferenceAttributeImpl.loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIAttributeReference")) : ibiAttributeReferenceClass), firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
		}
		
		if ( secondEnd != null && !(secondEnd instanceof Attribute) ) {
			throw new TypeMismatchException((attributeClass == null ? (attributeClass = IBIAttributeReferenceReferenceAttributeImpl.loadClass("org.omg.cwm.objectmodel.core.Attribute")) : attributeClass), secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
		}
		
		setAssociationEnds();
		
		return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);		
	}
    
	/**
	 * Uses the same type checks as refLinkExists. The result of the add is whatever the container
	 * returns for this association id.
	 */
	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
		if ( firstEnd != null && !(firstEnd instanceof IBIAttributeReference) ) {
			throw new TypeMismatchException((ibiAttributeReferenceClass == null ? (ibiAttributeReferenceClass = IBIAttributeReferenceReferenceAttributeImpl.loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIAttributeReference")) : ibiAttributeReferenceClass), firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
		}
		
		if ( secondEnd != null && !(secondEnd instanceof Attribute) ) {
			throw new TypeMismatchException((attributeClass == null ? (attributeClass = IBIAttributeReferenceReferenceAttributeImpl.loadClass("org.omg.cwm.objectmodel.core.Attribute")) : attributeClass), secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
		}
				
		setAssociationEnds();
		
		return ___associationImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);		
	}
	    
	/**
	 * Uses the same type checks as refAddLink before the container removes the link.
	 */
	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
		if ( firstEnd != null && !(firstEnd instanceof IBIAttributeReference) ) {
			throw new TypeMismatchException((ibiAttributeReferenceClass == null ? (ibiAttributeReferenceClass = IBIAttributeReferenceReferenceAttributeImpl.loadClass("com.sap.ip.bi.sdk.dac.olap.query.input.IBIAttributeReference")) : ibiAttributeReferenceClass), firstEnd, ((RefBaseObject) firstEnd).refMetaObject());
		}
		
		if ( secondEnd != null && !(secondEnd instanceof Attribute) ) {
			throw new TypeMismatchException((attributeClass == null ? (attributeClass = IBIAttributeReferenceReferenceAttributeImpl.loadClass("org.omg.cwm.objectmodel.core.Attribute")) : attributeClass), secondEnd, ((RefBaseObject) secondEnd).refMetaObject());
		}
		
		setAssociationEnds();
		
		return ___associationImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
	}
    
    /**
     * Fills the end cache once from the association metaobject's contents. The first
     * AssociationEnd encountered becomes the first end and the next becomes the second, so the
     * order of the contents decides which is which. The loop stops as soon as both are set.
     */
    private void setAssociationEnds() {
        if ( ___aeFirst == null || ___aeSecond == null ) {
            Association assocMeta = (Association) refMetaObject();
            Iterator iter = ((Namespace) assocMeta).getContents().iterator();
            while ( iter.hasNext() && ( ___aeFirst == null || ___aeSecond == null ) ) {
                Object o = iter.next();
                if ( o instanceof AssociationEnd ) {
                    if ( ___aeFirst == null ) {
                        ___aeFirst = (AssociationEnd) o;
                    } else if ( ___aeSecond == null ) {
                        ___aeSecond = (AssociationEnd) o;
                    }
                }
            }
        }   
    }

	public String getAssociationId() {
		return ___associationId;
	}
    
	public void setAssociationId(String associationId) {
		___associationId = associationId;
	}

	protected int getMofLayer() {
		return 1;
	}

    /**
     * Returns every link stored in the container under this association id.
     */
    public Collection refAllLinks() {
        setAssociationEnds();
        
        return ___associationImpl.refAllLinks(getAssociationId());
    }

    /**
     * endName is matched exactly against the first end's name and then the second's. Any other
     * name raises InvalidNameException.
     */
    public Collection refQuery(String endName, RefObject queryObject) {
        setAssociationEnds();
        Collection c = null;
        
        if ( ((ModelElement) ___aeFirst).getName().compareTo(endName) == 0 ) {
            c = queryFirstEnd(queryObject);
        } else if ( ((ModelElement) ___aeSecond).getName().compareTo(endName) == 0 ) {
            c = querySecondEnd(queryObject);
        } else {
            throw new InvalidNameException(endName);
        }
            
        
        return c;
    }

    /**
     * These MOF-id overloads do no type check, because only an id string is supplied.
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
	
	static Class refBaseObjectClass;
    static Class ibiAttributeReferenceClass;
    static Class attributeClass;
    /**
     * Resolves a class by name for the lazily filled static Class fields above. A missing class is
     * rethrown as NoClassDefFoundError with the original message.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        } 
    } 

}
