/*
 * Implements the JMI reflective package for the OLAP query main metamodel on top of an MMR
 * repository, serving class proxies, nested packages and associations by name. The typed getters
 * call refClass with a simple name. refClass, refPackage and refAssociation each call initialize
 * to build lazy name tables, resolve a hit through the repository on first use, cache it in the
 * table entry and stamp it via initInstance with this package, its qualified name, the repository
 * and the new state. Lookups fall back to nested packages whose qualified name is a prefix of the
 * requested name. The repository must be set, by constructor or set___Repository, before any
 * lookup, since it is cast to IRepositoryM1 or IRepositoryM2.
 */
package com.sap.ip.bi.sdk.dac.olap.query.main;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.RefPackageImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.RefAssociationImpl;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofPackage;
import javax.jmi.model.Namespace;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefAssociation;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

/**
 * Package object whose identity is its MOF id alone: equals and hashCode both use ___mofId, so two
 * instances with the same id count as the same package.
 */
public class MainPackageImpl               
	implements Serializable, IMMRObject, MainPackage {

	static final long serialVersionUID = 1470968813L;

   	/**
   	 * Static initializers run in textual order, so refBaseObjectClass, declared further down
   	 * without an initializer, is still null here; the expression loads RefBaseObject through
   	 * classForName and caches it in that field, which keeps the value because it has no
   	 * initializer of its own.
   	 */
   	protected static final Location ___location = 
   	  Utilities.getUtilities().getLocation(MainPackageImpl.refBaseObjectClass == null ? (MainPackageImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : MainPackageImpl.refBaseObjectClass);

   	protected String ___mofId;
   	/**
   	 * Transient with an initializer: a new instance starts as STATE_NEW, but after deserialization
   	 * this field, like the other transient ones, holds its default null because field initializers
   	 * do not run then.
   	 */
   	protected transient StateEnum ___state = StateEnum.STATE_NEW;
   	protected final String ___generatorVersion = "1.1.1";
   	/**
   	 * Lookups cast this to IRepositoryM1, and refMetaObject casts it to IRepositoryM2, so it must
   	 * be set and implement the interface each method casts to before any of them is called.
   	 */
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
   	/**
   	 * Cached parent package; null both when it is not yet known and when the parent is the M1 root
   	 * package, because set___ImmediatePackage and refImmediatePackage map the root to null.
   	 */
   	protected transient RefPackage ___immediatePackage = null;

	/**
	 * Name tables built lazily by initialize; being transient, they are null again after
	 * deserialization and are rebuilt on the next lookup. Only the class table gets entries,
	 * eight, each starting with no resolved RefClass.
	 */
	private transient List ___refPackages = null;
	private transient List ___refClasses  = null;
	private transient List ___refAssociations  = null;

	/**
	 * Leaves ___mofId null until set___MofId or ___copy assigns one; equals and hashCode
	 * dereference it, so it must be set before either is used.
	 */
	public MainPackageImpl () {}

	public MainPackageImpl (IRepository repository) {
		___repository = repository;
		// A fresh MOF id from the repository gives this instance its identity for equals and
		// hashCode.
		___mofId = Repository.createMofId();
	}

	public IBIIdentifiableClass getIBIIdentifiable () {
		// Typed accessor: resolves by simple name through refClass, which fetches and caches the
		// proxy on first call; the cast throws ClassCastException if the repository returns
		// another proxy type.
		return (IBIIdentifiableClass) refClass ("IBIIdentifiable");
	}
	
	public IBIQueryClass getIBIQuery () {
		return (IBIQueryClass) refClass ("IBIQuery");
	}
	
	public IBIAxisClass getIBIAxis () {
		return (IBIAxisClass) refClass ("IBIAxis");
	}
	
	public IBIAxisDimensionClass getIBIAxisDimension () {
		return (IBIAxisDimensionClass) refClass ("IBIAxisDimension");
	}
	
	public IBISetExpressionClass getIBISetExpression () {
		return (IBISetExpressionClass) refClass ("IBISetExpression");
	}
	
	public IBISetClass getIBISet () {
		return (IBISetClass) refClass ("IBISet");
	}
	
	public IBITupleSetClass getIBITupleSet () {
		return (IBITupleSetClass) refClass ("IBITupleSet");
	}
	
	public IBIMemberSetClass getIBIMemberSet () {
		return (IBIMemberSetClass) refClass ("IBIMemberSet");
	}
	
	public String toString () {
		// Produces qualifiedName::mofId followed by the inherited Object.toString in parentheses
		// and a trailing space.
		return (new StringBuffer ()).append (___qualifiedName).append ("::").append (___mofId).append (" (").append (super.toString()).append (") ").toString ();
	}                             


    /**
     * returns the meta data of this object (instance of the according meta model)
     */                                          
	public RefObject refMetaObject () {
        // Looks up the M2 definition by this package's fixed name on every call; refPackage uses
        // it to decide the parent of packages it creates.
        return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.main", false);
	}  

	public RefPackage refImmediatePackage () {
        // Prefers the cached package, but a cached M1 root is reported as null. Otherwise, if only
        // the parent's qualified name is known and it is not the root sentinel, the package is
        // resolved once through the top-level M1 package and cached.
        if (___immediatePackage != null) {
            if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
        } else if (___qualifiedNameImmediatePackage != null) {
            if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
                ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            }     
        }
        return ___immediatePackage;
	}

	public RefPackage refOutermostPackage() {
        // Climbs parents recursively: with no parent, or a root parent, this package is outermost;
        // otherwise the parent's own outermost package is returned, falling back to the parent
        // itself if that yields null. E.g. this inside P inside top-level Q gives Q.
        RefPackage rp = refImmediatePackage(); 	
        if (rp == null) {
            return this;
        }

        if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return this;
        }
        if (rp != null && !((RefBaseObject)rp).equals(this)) { 
            RefPackage rp_ =  ((RefBaseObject)rp).refOutermostPackage();
            if (rp_ != null) {
                rp = rp_;
            }
        }   
        return rp;
    }

	public String refMofId () {
		return ___mofId;
	}

	public Collection refVerifyConstraints (boolean deepConstraint) {
		// Constraint checking is delegated to a freshly created Verifyer, with deepConstraint
		// passed on unchanged.
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints (this, deepConstraint);
	}

    public IRepository get___Repository () {
        return ___repository;
	}

    public void set___Repository (IRepository repository) {
        ___repository = repository;
	}

	/**
	 * Accepts any RefBaseObject or a plain MOF id string, so a package can be matched against its
	 * raw id; any other argument leaves otherMofId null and compares unequal.
	 */
	public boolean equals (Object other) {
		String otherMofId = null;
	
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject)other).refMofId ();
		} else if (other instanceof String) {
			otherMofId = (String)other;
		}

		return (___mofId.equals (otherMofId));
	}      
	
	public int hashCode () {
		return ___mofId.hashCode ();
	}

    public boolean is___Changed () {
    	return (___state == StateEnum.STATE_CHANGED);	
	}

    public boolean is___New () {
    	return (___state == StateEnum.STATE_NEW);	
	}

    public StateEnum get___State () {
		return ___state;
	}

    public void set___State (StateEnum state) {
		// The requested state is not stored directly; StateEnum.changeState combines it with the
		// current state to pick the result.
		___state = StateEnum.changeState(___state, state);
	}

    /**
	 * @return generatorVersion for this component instance
	 */
    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }                   
                           
    public void set___CreatedAt (String createdAt) {
        ___createdAt = createdAt;
	}

    public String get___CreatedAt () {
        return ___createdAt;
	}

    public void set___CreatedBy (String createdBy) {
        ___createdBy = createdBy;
	}

    public String get___CreatedBy () {
        return ___createdBy;
	}

    public void set___LastChangedAt (String lastChangedAt) { 
        ___lastChangedAt = lastChangedAt;
	}

    public String get___LastChangedAt () {
        return ___lastChangedAt;
	}

    public void set___LastChangedBy (String lastChangedBy) { 
        ___lastChangedBy = lastChangedBy;
	}

    public String get___LastChangedBy () {
        return ___lastChangedBy;
	}
                    
    public void set___Release (String release) { 
        ___release = release;
	}

    public String get___Release () {
        return ___release;
	}

    public void set___Deprecated (int deprecated) { 
        ___deprecated = deprecated;
	}

    public int get___Deprecated () {
        return ___deprecated;
	}

	public void set___ImmediateComposite (RefFeatured feature) {
		___composite = feature;
	}                                                       

    /**
     * Takes over identity, location and audit fields from o so this instance stands for the same
     * repository object; the composite is reset, while state, instantiator and meta object keep
     * their current values.
     */
    public void ___copy (IMMRObject o) {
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
 
    public String get___MofId () {
    	return ___mofId;
	}

	public void set___MofId (String mofId) {
	    ___mofId = mofId;
	}
	
	public String get___QualifiedName () {
		return ___qualifiedName;
	}               
	
    public String get___QualifiedNameImmediatePackage () {
        return ___qualifiedNameImmediatePackage;
    }
    
    public RefPackage get___ImmediatePackage () {
        return ___immediatePackage;
    } 

	public void set___QualifiedName (String qualifiedName) {
	    ___qualifiedName = qualifiedName;
	}  
	                                     
	public void set___QualifiedNameImmediatePackage (String qualifiedNameImmediatePackage) {
	    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}
	
    public void set___ImmediatePackage (RefPackage immediatePackage) {
	    // Normalises the M1 root sentinel to null so refImmediatePackage and refOutermostPackage
	    // treat a package under the root as top level.
	    if (immediatePackage != null && 
	        ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
	        ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
	}


    public List get___ListOfInstantiators() {
        // Walks the instantiator chain upward and inserts each ancestor at the front, so the list
        // runs from the outermost instantiator to the direct one and excludes this object; e.g.
        // with this made by B and B made by C, the result is [C, B]. A null instantiator gives an
        // empty list.
        List list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent != null) {
            if (list.size() == 0) {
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

	public boolean throwsConstraintViolations () { 
		return true; 
	}                      
	
	/**
	 * Returns null for every enumeration and literal name; the RefObject overload ends here too.
	 */
	public RefEnum refGetEnum (String enumName, String name) {
        RefEnum re = null;

		return re;
	}

	/**
	 * Creates each table only if it is null, so repeated calls keep cached entries and a table
	 * emptied by refDelete stays empty. The package and association tables get no entries, so
	 * those lookups rely on the fallbacks.
	 */
	private void initialize () {
		if (___refPackages == null) {
			___refPackages = new LinkedList ();
		}

		if (___refClasses == null) {
			___refClasses = new LinkedList ();
			___refClasses.add(new RefClassAndName("IBIIdentifiable", "com.sap.ip.bi.sdk.dac.olap.query.main.IBIIdentifiable", null));
			___refClasses.add(new RefClassAndName("IBIQuery", "com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery", null));
			___refClasses.add(new RefClassAndName("IBIAxis", "com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis", null));
			___refClasses.add(new RefClassAndName("IBIAxisDimension", "com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension", null));
			___refClasses.add(new RefClassAndName("IBISetExpression", "com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression", null));
			___refClasses.add(new RefClassAndName("IBISet", "com.sap.ip.bi.sdk.dac.olap.query.main.IBISet", null));
			___refClasses.add(new RefClassAndName("IBITupleSet", "com.sap.ip.bi.sdk.dac.olap.query.main.IBITupleSet", null));
			___refClasses.add(new RefClassAndName("IBIMemberSet", "com.sap.ip.bi.sdk.dac.olap.query.main.IBIMemberSet", null));
		}

		if (___refAssociations == null) {
			___refAssociations = new LinkedList ();
		}
	}

	
	/**
	 * Only a Classifier is accepted; its simple name goes through refClass(String), so the
	 * Classifier's own package plays no part in the lookup.
	 */
	public RefClass refClass (RefObject type) {
		if (type instanceof Classifier) {
			return refClass (((Classifier)type).getName());
		} else {
			throw new InvalidCallException (type, null, "refClass()");
		}
	}

	public RefClass refClass (String typeName) {
		initialize ();

		if (typeName == null) {
			throw new InvalidCallException (typeName, null, "refClass()");
		}

		RefClass rc = null;
		RefClassAndName rcan = null;

		// A first dot above index zero marks a qualified name, matched against qualifiedName; a
		// name without a dot, or starting with one, is matched against the simple name. E.g.
		// IBIAxis and com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis both find the same entry.
		if (typeName.indexOf ('.') > 0) {
			Iterator i = ___refClasses.iterator ();
			while (i.hasNext () && (rcan == null)) {
				RefClassAndName rcanTemp = (RefClassAndName)i.next ();
				if (typeName.equals (rcanTemp.qualifiedName)) {
					rcan = rcanTemp;
				}
			}
		} else {
			Iterator i = ___refClasses.iterator ();
			while (i.hasNext () && (rcan == null)) {
				RefClassAndName rcanTemp = (RefClassAndName)i.next ();
				if (typeName.equals (rcanTemp.name)) {
					rcan = rcanTemp;
				}
			}
		}

		if (rcan != null) {
			// The first hit fetches the proxy from the M1 repository and stamps it via
			// initInstance; the entry caches it so later calls skip the repository. A null fetch
			// is not cached and is retried on the next call.
			if (rcan.refClass == null) {
				rcan.refClass = ((IRepositoryM1)___repository).refClassM1(rcan.qualifiedName);
				if (rcan.refClass != null) {
					initInstance(rcan.refClass, rcan.qualifiedName);
				}
			}	
			rc = rcan.refClass;
		}
		
		// Fallback: asks each nested package whose qualified name is a prefix of typeName,
		// resolving that package first; with the package table empty this loop finds nothing.
		if (rc == null) {
			Iterator i = ___refPackages.iterator ();
			while (i.hasNext () && (rc == null)) {
				RefPackageAndName rpanTemp = (RefPackageAndName)i.next ();
				if (typeName.indexOf (rpanTemp.qualifiedName) == 0) {
					getRefPackage (rpanTemp);
					
					RefClass rcTemp = rpanTemp.refPackage.refClass(typeName);
					if (rcTemp != null) {
						rc = rcTemp;
					}
				}
			}
		}		
		
		// Unknown names end in InvalidNameException rather than a null result.
		if (rc == null) {
			throw new InvalidNameException (typeName, null);
		}

		return rc;
	}
	
    /**
     * Marks the fetched object as owned by this package: parent reference and parent name, its own
     * qualified name, this as instantiator, the shared repository and STATE_NEW via set___State.
     * Objects that are not IMMRObject are left untouched.
     */
    private void initInstance (Object instance, String qualifiedName) {
		if (instance != null) {
			if (instance instanceof IMMRObject) {
				IMMRObject mmro = (IMMRObject)instance;
				mmro.set___ImmediatePackage (this);
				mmro.set___QualifiedNameImmediatePackage (___qualifiedName);
				mmro.set___QualifiedName (qualifiedName);
				mmro.set___Instantiator (this);
				
				mmro.set___Repository (___repository);
				mmro.set___State (StateEnum.STATE_NEW);
			}
		}                                                             
    }
    	

	public RefPackage refPackage (RefObject ro) {
		String method = "refPackage(RefObject ro)";
		RefPackage rp = null;
		// Encodes the ModelElement's qualified name for the string lookup; any other argument is
		// logged as an error and rejected with InvalidCallException.
		if (ro instanceof ModelElement) {
			rp = refPackage(Utilities.getUtilities().encodeQualifiedName(((ModelElement)ro).getQualifiedName()));
		} else {
			Repository.getCategory().errorT (___location, method, MMRResourceAccessor.getInstance().getMessageText(___repository.getConnection(),"0000")); 
			throw new InvalidCallException (ro, null, "refPackage()");
		}

		return rp;
	}

	public RefPackage refPackage (String packageName)	{
		initialize ();

		if (packageName == null) {
			throw new InvalidCallException (packageName, null, "refPackage()");
		}
			
		Object o = null;
		RefPackageAndName rpan = null;

		// Same dot rule as refClass: a qualified name is matched against qualifiedName, a simple
		// one against name.
		if (packageName.indexOf ('.') > 0) {
			Iterator i = ___refPackages.iterator ();
			while (i.hasNext () && (rpan == null)) {
				RefPackageAndName rpanTemp = (RefPackageAndName)i.next ();
				if (packageName.equals (rpanTemp.qualifiedName)) {
					rpan = rpanTemp;
				}
			}
		} else {
			Iterator i = ___refPackages.iterator ();
			while (i.hasNext() && (rpan == null)) {
				RefPackageAndName rpanTemp = (RefPackageAndName)i.next ();
				if (packageName.equals (rpanTemp.name)) {
					rpan = rpanTemp;
				}
			}
		}

		if (rpan != null) {
			o = getRefPackage (rpan);
		}

		// Nested-package fallback by prefix match, as in refClass.
		if (o == null) {
			Iterator i = ___refPackages.iterator ();
			while (i.hasNext() && (o == null)) {
				RefPackageAndName rpanTemp = (RefPackageAndName)i.next ();
				if (packageName.indexOf (rpanTemp.qualifiedName) == 0) {
					getRefPackage (rpanTemp);
					
					RefPackage rpTemp = rpanTemp.refPackage.refPackage (packageName);
					if (rpTemp != null) {
						o = rpTemp;
					}
				}
			}
		}		
		
		// Dotted names not found locally go to the top-level M1 package, unless this is that
		// package, since calling it would re-enter this same method.
		if ((o == null) && (packageName.indexOf ('.') > 0)) {
			if (this != ((IRepositoryM1)___repository).getTopLevelPackageM1()) {
				o = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage (packageName);		
			}
		}

		// Last resort: a new RefPackageImpl carrying the requested name, so an unknown name still
		// yields a package object. Its parent is this package when this package's M2 definition
		// sits inside another M2 package, and null when the definition, or its container, is
		// missing or the container is the M2 root.
		if (o == null) {
			o = new RefPackageImpl (___repository);
		    ((RefPackageImpl)o).set___QualifiedName (packageName);

		    RefPackage ip = null;
		    MofPackage mp = (MofPackage)refMetaObject ();
		    if (mp != null) {
		        Namespace container = ((ModelElement)mp).getContainer ();
		        if (container != null && 
		            !(((RefBaseObject)container).equals(
		                ((IRepositoryM2)___repository).getMofPackageRootM2()))) {
                    ip = this;
                } else {
                    ip = null;                                       
                }
            }

			((RefPackageImpl)o).set___ImmediatePackage (ip);
		}

		if (o == null) {
			throw new InvalidNameException (packageName, null);
		}

		return (RefPackage)o;
	}
	
	/**
	 * Fetches the package from the M1 repository on first use, stamps it via initInstance and
	 * caches it in the entry; the imported flag leads to the same call either way.
	 */
	private RefPackage getRefPackage (RefPackageAndName rpan) {
		if (rpan.refPackage == null) {
			if (rpan.imported) {
				rpan.refPackage = ((IRepositoryM1)___repository).refPackageM1 (rpan.qualifiedName);
				initInstance (rpan.refPackage, rpan.qualifiedName);				
			} else {
				rpan.refPackage = ((IRepositoryM1)___repository).refPackageM1 (rpan.qualifiedName);
                initInstance (rpan.refPackage, rpan.qualifiedName);				
			}
		}

		return rpan.refPackage;
	}

	public RefAssociation refAssociation (RefObject association) {
		if (association instanceof Association) {
			return refAssociation (((Association)association).getName());
		} else {
			throw new InvalidCallException (association, null, "refAssociation()");
		}
	}
		
	public RefAssociation refAssociation (String associationName) {
		initialize ();

		if (associationName == null) {
			throw new InvalidCallException (associationName, null, "refAssociation()");
		}

		RefAssociation ra = null;
		RefAssociationAndName raan = null;

		if (associationName.indexOf ('.') > 0) {
			Iterator i = ___refAssociations.iterator ();
			while (i.hasNext () && (raan == null)) {
				RefAssociationAndName raanTemp = (RefAssociationAndName)i.next ();
				if (associationName.equals (raanTemp.qualifiedName)) {
					raan = raanTemp;
				}
			}
		} else {
			Iterator i = ___refAssociations.iterator ();
			while (i.hasNext () && (raan == null)) {
				RefAssociationAndName raanTemp = (RefAssociationAndName)i.next ();
				if (associationName.equals (raanTemp.name)) {
					raan = raanTemp;
				}
			}
		}

		// On every lookup the association is pointed at the AssociationsContainer held by the
		// top-level M1 package, whether it is an IMMRAssociation or a RefAssociationImpl, so
		// associations resolved here share that container.
		if (raan != null) {
			if (raan.refAssociation == null) {
				raan.refAssociation = ((IRepositoryM1)___repository).refAssociationM1(raan.qualifiedName);
				if (raan.refAssociation != null) {
					initInstance(raan.refAssociation, raan.qualifiedName);
				}
			}
			ra = raan.refAssociation;
			
			if (raan.refAssociation instanceof IMMRAssociation) {
				((IMMRAssociation)raan.refAssociation).setAssociationImpl (get___AssociationsContainer());
			}
			if (raan.refAssociation instanceof RefAssociationImpl) {
				((RefAssociationImpl)raan.refAssociation).setAssociationImpl (get___AssociationsContainer());
			}
		}
		
		if (ra == null) {
			Iterator i = ___refPackages.iterator ();
			while (i.hasNext () && (ra == null)) {
				RefPackageAndName rpanTemp = (RefPackageAndName)i.next ();
				if (associationName.indexOf (rpanTemp.qualifiedName) == 0) {
					getRefPackage (rpanTemp);
					
					RefAssociation raTemp = rpanTemp.refPackage.refAssociation(associationName);
					if (raTemp != null) {
						ra = raTemp;
					}
				}
			}
		}		
		
		// With the association table left empty by initialize, any name not known to a nested
		// package ends here in InvalidNameException.
		if (ra == null) {
			throw new InvalidNameException (associationName, null);
		}

		return ra;
	}
	
	public AssociationsContainer get___AssociationsContainer () {
		// Delegates to the top-level M1 package, so this package reports the container held there
		// rather than one of its own.
		return ((IMMRObject)((IRepositoryM1)___repository).getTopLevelPackageM1()).get___AssociationsContainer();
	}
		
	/**
	 * Returns entries in table order, resolving any not yet fetched by simple name; an empty table
	 * yields an empty list.
	 */
	public Collection refAllPackages () {
		initialize ();
		
		List list = new LinkedList ();

		Iterator i = ___refPackages.iterator ();
		RefPackageAndName rpan;
		RefPackage rp;
		while (i.hasNext ()) {
			rpan = (RefPackageAndName)i.next ();
			rp = rpan.refPackage;
			if (rp == null) rp = refPackage (rpan.name);
			list.add (rp);
		}
								
		return list;
	}

	/**
	 * Lists the eight class proxies in table order, resolving any not yet fetched through
	 * refClass, which throws InvalidNameException if the repository has none for that name.
	 */
	public Collection refAllClasses () {
		initialize ();
		
		List list = new LinkedList ();

		Iterator i = ___refClasses.iterator ();
			
		RefClassAndName rcan;
		RefClass rc;
		while (i.hasNext ()) {
			rcan = (RefClassAndName)i.next ();
			rc = rcan.refClass;
			if (rc == null) rc = refClass(rcan.name);
			list.add (rc);
		}
		
		return list;
	}

	public Collection refAllAssociations () {
		initialize ();
		
		List list = new LinkedList ();

		Iterator i = ___refAssociations.iterator ();
		
		RefAssociationAndName raan;
		RefAssociation ra;				
		while (i.hasNext ()) {
			raan = (RefAssociationAndName)i.next ();
			ra = raan.refAssociation;
			if (ra == null) ra = refAssociation(raan.name);
			list.add (ra);
		}
		
		return list;
	}

	public RefStruct refCreateStruct (RefObject struct_, List params) throws TypeMismatchException {
		if (struct_ instanceof Classifier) {
			return refCreateStruct (((Classifier)struct_).getName(), params);
		} else {
			throw new InvalidCallException (struct_, null, "refCreateStruct()");
		}
	}                                                                                             
	
	public RefStruct refCreateStruct (String structName, List params) throws TypeMismatchException{
		String sn = structName;
		// Simple names are qualified with this package's name, e.g. S in package a.b becomes
		// a.b.S; dotted names go to the repository as given.
		if (structName.indexOf ('.') > 0) {
			sn = structName;
		} else {
			sn = (new StringBuffer ()).append (___qualifiedName).append ('.').append (structName).toString ();
		}
		return ((IRepositoryM1)___repository).refCreateStructM1 (sn, params);
	}

	/**
	 * An EnumerationType supplies its own name; any other object must be a RefBaseObject whose
	 * meta object names the enumeration. Both routes end in refGetEnum(String, String), and an
	 * object without a ModelElement meta object yields null.
	 */
	public RefEnum refGetEnum (RefObject object, String name) {
		if (object instanceof EnumerationType) {
			return refGetEnum (((EnumerationType)object).getName(), name);
		} else {
			RefObject mo = ((RefBaseObject)object).refMetaObject ();
			if (mo != null) {
				if (mo instanceof ModelElement) {
					String nameEnum = ((ModelElement)mo).getName();

					return refGetEnum (nameEnum, name);
				}
			}
		}

		return null;
	}

	/**
	 * Deletes this package in the M1 repository first, then empties the caches; since initialize
	 * only fills null tables, later lookups on this object find no entries.
	 */
	public void refDelete () {
		((IRepositoryM1)___repository).refDeleteM1(this);
		
		initialize ();
		___refPackages.clear ();
		___refClasses.clear ();
		___refAssociations.clear ();
	}

	static Class refBaseObjectClass;
	/**
	 * Turns a missing class into NoClassDefFoundError, an Error, so the static initializer of
	 * ___location needs no checked-exception handling.
	 */
	static Class classForName(String className) {
    	try {
        	return Class.forName(className);
	    } catch (ClassNotFoundException e) {
    	    throw new NoClassDefFoundError(e.getMessage());
		}
	}


	/**
	 * Table entry pairing a nested package's simple and qualified names with the lazily fetched
	 * package; getRefPackage reads imported but makes the same fetch either way.
	 */
	private class RefPackageAndName {
		public String name = null;
		public String qualifiedName = null;
		public boolean imported = false;
		public RefPackage refPackage = null;
		
		public RefPackageAndName (String name, String qualifiedName, boolean imported, RefPackage refPackage) {
			this.name = name;
			this.qualifiedName = qualifiedName;
			this.imported = imported;
			this.refPackage = refPackage;
		}
	}


	/**
	 * Class table entry; refClass fills refClass on the first successful fetch and reuses it
	 * afterwards.
	 */
	private class RefClassAndName {
		public String name = null;
		public String qualifiedName = null;
		public RefClass refClass = null;

		public RefClassAndName (String name, String qualifiedName, RefClass refClass) {
			this.name = name;
			this.qualifiedName = qualifiedName;
			this.refClass = refClass;
		}
	}


	/**
	 * Association table entry; refAssociation fills refAssociation on the first successful fetch
	 * and re-links it to the shared container on each lookup.
	 */
	private class RefAssociationAndName {
		public String name = null;
		public String qualifiedName = null;
		public RefAssociation refAssociation = null;

		public RefAssociationAndName (String name, String qualifiedName, RefAssociation refAssociation) {
			this.name = name;
			this.qualifiedName = qualifiedName;
			this.refAssociation = refAssociation;
		}
	}
	
}
