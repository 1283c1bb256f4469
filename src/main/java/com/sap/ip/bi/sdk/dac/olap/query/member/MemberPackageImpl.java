/*
 * Serves as the reflective package object for the query-member metamodel package, handing out
 * class proxies by simple or qualified name and wiring each one back to itself. A fixed table of
 * nineteen class entries is built lazily by initialize(); each proxy is fetched from the
 * repository on first request and then reused. Package and association tables start empty, so
 * those lookups fall through to a prefix search of nested packages, then to the repository's
 * top-level package, and for unknown package names finally to a new RefPackageImpl. Each instance
 * also carries a MOF id, which drives equals and hashCode, a lifecycle state, audit strings, and
 * links to its repository and parent package. The repository must be set, by the constructor,
 * set___Repository or ___copy, before any lookup, because every lookup casts it to the M1 or M2
 * repository interface.
 */
package com.sap.ip.bi.sdk.dac.olap.query.member;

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

import java.io.Serializable;

import javax.jmi.model.Association;
import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofPackage;
import javax.jmi.model.Namespace;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.RefAssociation;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;

/**
 * Serializable, but every transient field (repository, state, meta object, parent, instantiator,
 * lookup tables) comes back null after deserialization, ___state included, because field
 * initializers are not rerun then; set___Repository must be called before the object is used
 * again.
 */
public class MemberPackageImpl implements Serializable, IMMRObject, MemberPackage              
{
  static final long serialVersionUID = 458690668L ;   
  static Class refBaseObjectClass;
  /**
   * Loads the RefBaseObject class once through loadClass and caches it in refBaseObjectClass; the
   * resulting logging location is used by the error path of refPackage(RefObject).
   */
  protected static final com.sap.tc.logging.Location ___location = Utilities.getUtilities().getLocation( (refBaseObjectClass!=null) ? refBaseObjectClass : (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) );
  protected String ___mofId; 
  /**
   * A fresh object starts as NEW; later changes go through set___State and so through
   * StateEnum.changeState.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW ;
  protected final String ___generatorVersion = "1.1.1" ; 
  protected transient IRepository ___repository; 
  protected transient RefObject ___metaObject; 
  /**
   * Set only by set___ImmediateComposite; ___copy resets it to null instead of copying it.
   */
  protected transient RefFeatured ___composite = null;
  protected transient IMMRObject ___instantiator;
  protected String ___createdAt ;
  protected String ___createdBy ;
  protected String ___lastChangedAt ;
  protected String ___lastChangedBy ;
  protected String ___release ;
  protected int    ___deprecated ;
  /**
   * This package's own qualified name: it is the prefix for unqualified struct names, the parent
   * name handed to children in initInstance, and the first part of toString.
   */
  protected String ___qualifiedName; 
  protected String ___qualifiedNameImmediatePackage; 
  /**
   * Cache for refImmediatePackage, filled lazily from ___qualifiedNameImmediatePackage; null means
   * there is no parent, the parent is the root, or the parent has not been resolved yet.
   */
  protected transient RefPackage ___immediatePackage = null;
  /**
   * The three lookup tables are built on first use by initialize() and hold resolved proxies in
   * place; refDelete empties them.
   */
  private transient java.util.List ___refPackages = null;
  private transient java.util.List ___refClasses = null;
  private transient java.util.List ___refAssociations = null;

  public MemberPackageImpl()
  {  
  }

  /**
   * Only this constructor assigns a MOF id; after the no-argument constructor the id stays null
   * until set___MofId or ___copy runs, and equals and hashCode need a non-null id.
   */
  public MemberPackageImpl(IRepository repository)
  {
     this.___repository = repository;
     this.___mofId = Repository.createMofId();
  }

  /**
   * Each typed getter calls refClass with the entry's simple name and casts the result, so the
   * first call resolves the proxy and later calls return the same cached object; an entry the
   * repository cannot supply raises InvalidNameException.
   */
  public com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValueClass getIBIAnyDataValue()
  {
     return (IBIAnyDataValueClass)refClass("IBIAnyDataValue");
  }    
  public com.sap.ip.bi.sdk.dac.olap.query.member.IBIMemberClass getIBIMember()
  {
     return (IBIMemberClass)refClass("IBIMember");
  }    
  public com.sap.ip.bi.sdk.dac.olap.query.member.IBICurrentMemberClass getIBICurrentMember()
  {
     return (IBICurrentMemberClass)refClass("IBICurrentMember");
  }    
  public com.sap.ip.bi.sdk.dac.olap.query.member.IBICalculatedMemberClass getIBICalculatedMember()
  {
     return (IBICalculatedMemberClass)refClass("IBICalculatedMember");
  }    
  public com.sap.ip.bi.sdk.dac.olap.query.member.IBIMemberExpressionClass getIBIMemberExpression()
  {
     return (IBIMemberExpressionClass)refClass("IBIMemberExpression");
  }    
  public com.sap.ip.bi.sdk.dac.olap.query.member.IBIParentClass getIBIParent()
  {
     return (IBIParentClass)refClass("IBIParent");
  }    
  public com.sap.ip.bi.sdk.dac.olap.query.member.IBIFirstChildClass getIBIFirstChild()
  {
     return (IBIFirstChildClass)refClass("IBIFirstChild");
  }    
  public com.sap.ip.bi.sdk.dac.olap.query.member.IBILastChildClass getIBILastChild()
  {
     return (IBILastChildClass)refClass("IBILastChild");
  }    
  public com.sap.ip.bi.sdk.dac.olap.query.member.IBIPreviousMemberClass getIBIPreviousMember()
  {
     return (IBIPreviousMemberClass)refClass("IBIPreviousMember");
  }    
  public com.sap.ip.bi.sdk.dac.olap.query.member.IBINextMemberClass getIBINextMember()
  {
     return (IBINextMemberClass)refClass("IBINextMember");
  }    
  public com.sap.ip.bi.sdk.dac.olap.query.member.IBIFirstSiblingClass getIBIFirstSibling()
  {
     return (IBIFirstSiblingClass)refClass("IBIFirstSibling");
  }    
  public com.sap.ip.bi.sdk.dac.olap.query.member.IBILastSiblingClass getIBILastSibling()
  {
     return (IBILastSiblingClass)refClass("IBILastSibling");
  }    
  public com.sap.ip.bi.sdk.dac.olap.query.member.IBIAncestorClass getIBIAncestor()
  {
     return (IBIAncestorClass)refClass("IBIAncestor");
  }    
  public com.sap.ip.bi.sdk.dac.olap.query.member.IBICousinClass getIBICousin()
  {
     return (IBICousinClass)refClass("IBICousin");
  }    
  public com.sap.ip.bi.sdk.dac.olap.query.member.IBILeadClass getIBILead()
  {
     return (IBILeadClass)refClass("IBILead");
  }    
  public com.sap.ip.bi.sdk.dac.olap.query.member.IBILagClass getIBILag()
  {
     return (IBILagClass)refClass("IBILag");
  }    
  public com.sap.ip.bi.sdk.dac.olap.query.member.IBIClosingPeriodClass getIBIClosingPeriod()
  {
     return (IBIClosingPeriodClass)refClass("IBIClosingPeriod");
  }    
  public com.sap.ip.bi.sdk.dac.olap.query.member.IBIOpeningPeriodClass getIBIOpeningPeriod()
  {
     return (IBIOpeningPeriodClass)refClass("IBIOpeningPeriod");
  }    
  public com.sap.ip.bi.sdk.dac.olap.query.member.IBIParallelPeriodClass getIBIParallelPeriod()
  {
     return (IBIParallelPeriodClass)refClass("IBIParallelPeriod");
  }    

  /**
   * Produces "qualifiedName::mofId (...) "; the inherited Object.toString part uses the overridden
   * hashCode, so it shows the MOF id's hash rather than an identity hash.
   */
  public String toString()
  {
     return this.___qualifiedName + "::" +  this.___mofId + " (" + super.toString() + ") ";
  }

  /**
   * Queried from the M2 layer by the fixed package name on every call; nothing here caches the
   * result.
   */
  public RefObject refMetaObject()
  {
     return ((IRepositoryM2) this.___repository).selectM2ByName( "com.sap.ip.bi.sdk.dac.olap.query.member", false);
  }

  /**
   * Three cases: a cached parent that is the root is reported as null and the cache is left as is;
   * no cache plus a non-root parent name resolves the parent through the top-level package and
   * caches it; otherwise the cache, possibly null, is returned. Example: a parent name equal to
   * the root name leaves the cache null, so null is returned.
   */
  public RefPackage refImmediatePackage()
  {
    if ( this.___immediatePackage != null ) {
       if (  "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) this.___immediatePackage).get___QualifiedName())  ) {
          return null;
       }
    } else if ( this.___qualifiedNameImmediatePackage != null ) {
       if ( this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!= 0) {
          this.___immediatePackage =  ((IRepositoryM1) this.___repository).getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
       }
    }
    return this.___immediatePackage;
  }

  /**
   * No parent, or a root parent, makes this package the outermost one; otherwise the parent is
   * asked recursively and its answer is used unless it is null. Example: A's parent B has the root
   * as parent, so B answers itself and A returns B.
   */
  public RefPackage refOutermostPackage()
  {
     RefPackage rp = refImmediatePackage();
     if ( rp == null ) {
        return this;
     } else if (  "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())   ) {
        return this;
     }
     // Skipping a parent that equals this object keeps the recursion from calling itself forever.
     if ( rp != null && !((RefBaseObject)rp).equals(this) ) {
        RefPackage rp_  = ((RefBaseObject)rp).refOutermostPackage(); 
        if ( rp_ != null ) {
           rp = rp_;
        }
     }
     return rp;
  }

  public String refMofId()  
  {
     return this.___mofId;
  }

  /**
   * Verification is delegated to a new Verifyer each call; deepVerify is passed through unchanged.
   */
  public java.util.Collection refVerifyConstraints(boolean deepVerify)  {
     Verifyer v = Verifyer.createVerifyer();
     return v.refVerifyConstraints(this, deepVerify );
  }

  public IRepository get___Repository()
  {
     return this.___repository;
  }
  /**
   * Needed after deserialization, since the repository reference is transient.
   */
  public void set___Repository(IRepository repository)
  {
     this.___repository = repository;
  } 

  // Compares by MOF id; a String argument is taken as a MOF id.
  public boolean equals( Object other )
  {
     String otherMofId=null;
     if (other instanceof RefBaseObject) {
        otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
     } else if (other instanceof String) { 
        otherMofId = (String) other;
     }
     // Any argument that is neither a RefBaseObject nor a String, null included, leaves otherMofId
     // null, so the result is false.
     return this.___mofId.equals(otherMofId);
  }


  /**
   * Consistent with equals: two objects with the same MOF id have the same hash.
   */
  public int hashCode()
  {
     return this.___mofId.hashCode();
  }

  public boolean is___Changed() {
     return ___state == StateEnum.STATE_CHANGED;
  }

  public boolean is___New() {
     return ___state == StateEnum.STATE_NEW;
  }

  public StateEnum get___State()  {
     return ___state;
  }

  /**
   * The stored state is whatever StateEnum.changeState returns for the current and requested pair,
   * which is not necessarily the argument.
   */
  public void set___State(StateEnum state) {
     this.___state = StateEnum.changeState(this.___state, state);
  }


  public String get___GeneratorVersion()  {
     return ___generatorVersion;
  }

  public void set___CreatedAt(String createdAt) {
     this.___createdAt = createdAt;
  }

  public String get___CreatedAt()  {
     return ___createdAt;
  }

  public void set___CreatedBy(String createdBy) {
     this.___createdBy = createdBy;
  }

  public String get___CreatedBy()  {
     return ___createdBy;
  }

  public void set___LastChangedAt(String lastChangedAt) {
     this.___lastChangedAt = lastChangedAt;
  }

  public String get___LastChangedAt()  {
     return ___lastChangedAt;
  }

  public void set___LastChangedBy(String lastChangedBy) {
     this.___lastChangedBy = lastChangedBy;
  }

  public String get___LastChangedBy()  {
     return ___lastChangedBy;
  }

  public void set___Release(String release) {
     this.___release = release;
  }

  public String get___Release()  {
     return this.___release;
  }

  public void set___Deprecated(int deprecated) {
     this.___deprecated = deprecated;
  }

  public int get___Deprecated()  {
     return this.___deprecated;
  }

  public void set___ImmediateComposite(RefFeatured feature) {
     this.___composite = feature;
  }

  /**
   * Copies identity, repository, names, the cached parent and the audit fields from another
   * object; the composite is cleared, while state, instantiator and the lookup tables keep their
   * current values.
   */
  public void ___copy(IMMRObject o)
  {
     this.___mofId = o.get___MofId();
     this.___repository = o.get___Repository();
     this.___qualifiedName = o.get___QualifiedName();
     this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
     this.___immediatePackage = o.get___ImmediatePackage();
     this.___composite = null;
     this.___createdAt = o.get___CreatedAt();
     this.___createdBy = o.get___CreatedBy();
     this.___lastChangedAt = o.get___LastChangedAt();
     this.___lastChangedBy = o.get___LastChangedBy();
     this.___release = o.get___Release();
     this.___deprecated = o.get___Deprecated();
  }

  public String get___MofId()  {
     return ___mofId;
  }

  public void set___MofId(String mofId) {
     this.___mofId = mofId;
  }

  public String get___QualifiedName()  {
     return ___qualifiedName;
  }

  public String get___QualifiedNameImmediatePackage()  {
     return ___qualifiedNameImmediatePackage;
  }

  public RefPackage get___ImmediatePackage()  {
     return ___immediatePackage;
  }

  public void set___QualifiedName(String qualifiedName) {
     this.___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
     this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * A root package is stored as null so that refImmediatePackage reports no parent; a non-null
   * argument must implement IMMRObject, or the cast fails.
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
     if (   immediatePackage != null
      && (((IMMRObject) immediatePackage).get___QualifiedName()).equals("MOF_PACKAGE_M1_ROOT") ) {
       this.___immediatePackage = null;
    } else this.___immediatePackage = immediatePackage;
  }

  /**
   * Walks the instantiator chain upward and inserts each ancestor at the front, so the result runs
   * from the outermost instantiator to the direct one. Example: this was made by P and P by Q,
   * giving [Q, P]; with no instantiator the list is empty.
   */
  public java.util.List get___ListOfInstantiators()
  {
     java.util.ArrayList list = new java.util.ArrayList(1);

     IMMRObject parent = get___Instantiator();
     while(parent!=null) {
        if (list.size()==0) {
           list.add(parent); 
        } else {
           list.add(0, parent); 
        }
        parent = parent.get___Instantiator();
     }
     return list;
  }    

  public IMMRObject get___Instantiator()
  {
     return this.___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator)
  {
     this.___instantiator=instantiator;
  }

  public boolean throwsConstraintViolations() 
  {
     return true;
  }

  public RefEnum refGetEnum(String enumName,String name)
  {
   RefEnum re = null;
   
   
     return re;
  } 

  /**
   * Idempotent: each table is built only while it is null, so proxies resolved earlier survive
   * later calls. Every lookup and refAll method calls this first. The order of entries is the
   * order refAllClasses returns, and a new class needs an entry here as well as a getter.
   */
  private void initialize()
  {
     if ( ___refPackages == null ){
        ___refPackages = new java.util.LinkedList();
     }
     if ( ___refClasses == null ){
        ___refClasses = new java.util.LinkedList();
        // Each entry holds the simple name, the qualified name and a null proxy that refClass
        // fills on first request.
        ___refClasses.add(
           new RefClassAndName(
               "IBIAnyDataValue",
               "com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue",
               null ) 
             ); 

        ___refClasses.add(
           new RefClassAndName(
               "IBIMember",
               "com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember",
               null ) 
             ); 

        ___refClasses.add(
           new RefClassAndName(
               "IBICurrentMember",
               "com.sap.ip.bi.sdk.dac.olap.query.member.IBICurrentMember",
               null ) 
             ); 

        ___refClasses.add(
           new RefClassAndName(
               "IBICalculatedMember",
               "com.sap.ip.bi.sdk.dac.olap.query.member.IBICalculatedMember",
               null ) 
             ); 

        ___refClasses.add(
           new RefClassAndName(
               "IBIMemberExpression",
               "com.sap.ip.bi.sdk.dac.olap.query.member.IBIMemberExpression",
               null ) 
             ); 

        ___refClasses.add(
           new RefClassAndName(
               "IBIParent",
               "com.sap.ip.bi.sdk.dac.olap.query.member.IBIParent",
               null ) 
             ); 

        ___refClasses.add(
           new RefClassAndName(
               "IBIFirstChild",
               "com.sap.ip.bi.sdk.dac.olap.query.member.IBIFirstChild",
               null ) 
             ); 

        ___refClasses.add(
           new RefClassAndName(
               "IBILastChild",
               "com.sap.ip.bi.sdk.dac.olap.query.member.IBILastChild",
               null ) 
             ); 

        ___refClasses.add(
           new RefClassAndName(
               "IBIPreviousMember",
               "com.sap.ip.bi.sdk.dac.olap.query.member.IBIPreviousMember",
               null ) 
             ); 

        ___refClasses.add(
           new RefClassAndName(
               "IBINextMember",
               "com.sap.ip.bi.sdk.dac.olap.query.member.IBINextMember",
               null ) 
             ); 

        ___refClasses.add(
           new RefClassAndName(
               "IBIFirstSibling",
               "com.sap.ip.bi.sdk.dac.olap.query.member.IBIFirstSibling",
               null ) 
             ); 

        ___refClasses.add(
           new RefClassAndName(
               "IBILastSibling",
               "com.sap.ip.bi.sdk.dac.olap.query.member.IBILastSibling",
               null ) 
             ); 

        ___refClasses.add(
           new RefClassAndName(
               "IBIAncestor",
               "com.sap.ip.bi.sdk.dac.olap.query.member.IBIAncestor",
               null ) 
             ); 

        ___refClasses.add(
           new RefClassAndName(
               "IBICousin",
               "com.sap.ip.bi.sdk.dac.olap.query.member.IBICousin",
               null ) 
             ); 

        ___refClasses.add(
           new RefClassAndName(
               "IBILead",
               "com.sap.ip.bi.sdk.dac.olap.query.member.IBILead",
               null ) 
             ); 

        ___refClasses.add(
           new RefClassAndName(
               "IBILag",
               "com.sap.ip.bi.sdk.dac.olap.query.member.IBILag",
               null ) 
             ); 

        ___refClasses.add(
           new RefClassAndName(
               "IBIClosingPeriod",
               "com.sap.ip.bi.sdk.dac.olap.query.member.IBIClosingPeriod",
               null ) 
             ); 

        ___refClasses.add(
           new RefClassAndName(
               "IBIOpeningPeriod",
               "com.sap.ip.bi.sdk.dac.olap.query.member.IBIOpeningPeriod",
               null ) 
             ); 

        ___refClasses.add(
           new RefClassAndName(
               "IBIParallelPeriod",
               "com.sap.ip.bi.sdk.dac.olap.query.member.IBIParallelPeriod",
               null ) 
             ); 

     }
     if ( ___refAssociations == null ){
        ___refAssociations = new java.util.LinkedList();
     }
  }

  /**
   * Only a Classifier is accepted, and it is looked up by its simple name, not its qualified name.
   */
  public RefClass refClass(RefObject type)
  {
     if ( type instanceof Classifier ) {
        return refClass( ((Classifier)type).getName() );
     } else {
        throw new InvalidCallException(type, null, "refClass()");
     }
  }

  /**
   * A name with a '.' after its first character is matched against qualified names, any other name
   * against simple names; e.g. "IBILag" matches by simple name, while
   * "com.sap.ip.bi.sdk.dac.olap.query.member.IBILag" matches by qualified name, and ".IBILag" is
   * treated as simple and finds nothing.
   */
  public RefClass refClass(String typeName)
  {
     initialize();

     if (typeName == null) {
       throw new InvalidCallException(typeName, null, "refClass()");
     }

     RefClass rc = null;
     RefClassAndName rcan = null;
     if ( typeName.indexOf('.') > 0 ) {
        java.util.Iterator i = ___refClasses.iterator();
        while ( i.hasNext() && rcan == null ) {
            RefClassAndName rcanTemp = (RefClassAndName) i.next();
            if ( typeName.equals(rcanTemp.qualifiedName) ) {
               rcan = rcanTemp;
            }
        }
     } else {
        java.util.Iterator i = ___refClasses.iterator();
        while ( i.hasNext() && rcan == null ) {
            RefClassAndName rcanTemp = (RefClassAndName) i.next();
            if ( typeName.equals(rcanTemp.name) ) {
               rcan = rcanTemp;
            }
        }
     }
     if ( rcan != null ) {
       // First use fetches the proxy from the repository and wires it to this package; a null
       // result is not cached, so the next call asks the repository again.
       if ( rcan.refClass == null ) {
          rcan.refClass = ((IRepositoryM1) this.___repository).refClassM1( rcan.qualifiedName );
          if ( rcan.refClass != null ) {
             initInstance(rcan.refClass, rcan.qualifiedName);
          }
       }
       rc = rcan.refClass;
     }

     // Falls back to nested packages whose qualified name is a plain string prefix of typeName;
     // the package table built by initialize is empty, so this search finds nothing here.
     if ( rc == null ) {
        java.util.Iterator i = this.___refPackages.iterator();
        while ( i.hasNext() && rc == null ) {
            RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
            if ( typeName.indexOf( rpanTemp.qualifiedName ) == 0 ) {
               getRefPackage(rpanTemp);
               RefClass rcTemp = rpanTemp.refPackage.refClass(typeName);
               if ( rcTemp!=null) {
                  rc = rcTemp;
               }
           }
        }
     }

     // An unresolved name raises InvalidNameException instead of returning null.
     if ( rc == null ) {
        throw new javax.jmi.reflect.InvalidNameException(typeName, null ); 
     }
     return rc;
  }

  /**
   * Makes a fetched child report this object as parent and instantiator, gives it its qualified
   * name and this repository, and marks it NEW; objects that are not IMMRObject are left
   * untouched.
   */
  private void initInstance(Object instance, String qualifiedName) 
  {
     if ( instance != null ) {
        if ( instance instanceof IMMRObject  ) {
           IMMRObject mmro = (IMMRObject) instance;
           mmro.set___ImmediatePackage(this);
           mmro.set___QualifiedNameImmediatePackage(this.___qualifiedName);
           mmro.set___QualifiedName(qualifiedName);
           mmro.set___Instantiator(this);
           mmro.set___Repository(this.___repository);
           mmro.set___State(StateEnum.STATE_NEW);
        }
     }
  }

  /**
   * A ModelElement's qualified name is encoded into one string by Utilities and looked up by name;
   * any other argument is logged with a message fetched by fixed key through the repository
   * connection and then rejected with InvalidCallException.
   */
  public javax.jmi.reflect.RefPackage refPackage(RefObject ro) 
  {
     final String method = "refPackage(RefObject ro)";

     RefPackage rp = null;

     if ( ro instanceof ModelElement ) {  
        rp = refPackage(   Utilities.getUtilities().encodeQualifiedName( ((ModelElement)ro).getQualifiedName() ) );
     } else {
        Repository.getCategory().errorT(___location, method, 
           MMRResourceAccessor.getInstance().getMessageText(___repository.getConnection(),"0000" ) );
        throw new InvalidCallException(ro, null, "refPackage()");
     }

     return rp;
  }

  /**
   * Resolution order: this package's table by qualified or simple name, then nested packages by
   * prefix, then for dotted names the top-level package, and finally a new RefPackageImpl with the
   * requested name.
   */
  public javax.jmi.reflect.RefPackage refPackage(String packageName) 
  {
     initialize();
     if (packageName == null) {
       throw new InvalidCallException(packageName, null, "refPackage()");
     }
     Object o = null;
     RefPackageAndName rpan = null;

     if ( packageName.indexOf('.') > 0 ) {
        java.util.Iterator i = ___refPackages.iterator();
        while ( i.hasNext() && rpan == null ) {
            RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
            if ( packageName.equals(rpanTemp.qualifiedName) ) {
               rpan = rpanTemp;
            }
        }
     } else { 
        java.util.Iterator i = ___refPackages.iterator();
        while ( i.hasNext() && rpan == null ) {
            RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
            if ( packageName.equals(rpanTemp.name) ) {
              rpan = rpanTemp;
            }
        }
     } 
     if ( rpan != null ) {
        o = getRefPackage( rpan );
     }

     if ( o == null ) {
        java.util.Iterator i = ___refPackages.iterator();
        while ( o == null && i.hasNext() ) {
           RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
           if ( packageName.indexOf( rpanTemp.qualifiedName ) == 0 ) {
              getRefPackage(rpanTemp);
              Object oTemp = rpanTemp.refPackage.refPackage(packageName);
              if ( oTemp!=null) {
                 o = oTemp;
              }
          }
        }
     }

     if ( o == null && packageName.indexOf('.')>0 ) {
        // The identity check keeps the top-level package from delegating to itself and recursing.
        if (this != ((IRepositoryM1) this.___repository).getTopLevelPackageM1() ) {
           o =  ((IRepositoryM1) this.___repository).getTopLevelPackageM1().refPackage(packageName);
        }
     }

     // Reached for names nothing else resolves, so an unknown name yields a new package object
     // rather than an exception; it is not stored in the table, so each such call builds a new
     // one.
     if ( o==null) {
        o = new RefPackageImpl( this.___repository );
        ((RefPackageImpl) o).set___QualifiedName(packageName);

        RefPackage ip = null;
        // The new package gets this object as parent only when this package's metamodel element
        // sits inside a container other than the M2 root; if refMetaObject returns null the parent
        // stays null.
        MofPackage mp = (MofPackage)refMetaObject();
        if (mp != null) {
           Namespace container = ((ModelElement)mp).getContainer();
           if (container != null && !container.equals(((IRepositoryM2) this.___repository).getMofPackageRootM2()) ) {
            ip = this;
           } else {
            ip = null;       
           }
        }
        ((RefPackageImpl) o).set___ImmediatePackage(ip);
     }

     if ( o == null) {
        throw new javax.jmi.reflect.InvalidNameException(packageName, null); 
     }

     return (RefPackage) o;
  }

  /**
   * Fetches the nested package once by qualified name and wires it with initInstance; the imported
   * flag does not change the repository call.
   */
  private RefPackage getRefPackage(RefPackageAndName rpan) 
  {
     if ( rpan.refPackage == null ){
       if ( rpan.imported ) {
         rpan.refPackage = ((IRepositoryM1) this.___repository).refPackageM1(rpan.qualifiedName);
         initInstance(rpan.refPackage, rpan.qualifiedName);  
       } else { 
         rpan.refPackage = ((IRepositoryM1) this.___repository).refPackageM1( rpan.qualifiedName);
         initInstance(rpan.refPackage, rpan.qualifiedName);
       }
     }
     return rpan.refPackage;
  }

  /**
   * Only an Association is accepted, and it is looked up by its simple name.
   */
  public RefAssociation refAssociation(RefObject association)
  {
     if ( association instanceof Association ) {
        return  refAssociation(  ((Association)association).getName()  );
     } else {
        throw new InvalidCallException(association, null, "refAssociation()");
     }
  }
  /**
   * Uses the same qualified-or-simple matching as refClass, but the association table is empty, so
   * names go to the nested-package search and otherwise end in InvalidNameException.
   */
  public RefAssociation refAssociation(String associationName )
  {
     initialize();

     if (associationName == null) {
        throw new InvalidCallException(associationName, null, "refAssociation()");
     }
     RefAssociation ra = null;
     RefAssociationAndName raan = null;
     if ( associationName.indexOf('.') > 0 ) {
        java.util.Iterator i = ___refAssociations.iterator();
        while ( i.hasNext() && raan == null ) {
            RefAssociationAndName raanTemp = (RefAssociationAndName) i.next();
            if ( associationName.equals(raanTemp.qualifiedName) ){
               raan = raanTemp;
            } 
        }
     } else { 
        java.util.Iterator i = ___refAssociations.iterator();
        while ( i.hasNext() && raan == null ) {
            RefAssociationAndName raanTemp = (RefAssociationAndName) i.next();
            if ( associationName.equals(raanTemp.name) ){
               raan = raanTemp;
            } 
        }
     }

     if ( raan != null ) {
       if ( raan.refAssociation == null ) {
          raan.refAssociation = ((IRepositoryM1) this.___repository).refAssociationM1( raan.qualifiedName );
          if( raan.refAssociation != null ) {
             initInstance(raan.refAssociation, raan.qualifiedName);
          }
       }
       ra = raan.refAssociation;

       // The association is bound to the shared associations container on every lookup, not only
       // on first resolution, for either of the two association implementation types.
       if (raan.refAssociation instanceof IMMRAssociation) { 
          ((IMMRAssociation) raan.refAssociation).setAssociationImpl( 
             this.get___AssociationsContainer());
       }

       if (raan.refAssociation instanceof com.sap.ip.mmr.m2layer.model.RefAssociationImpl) { 
          ((com.sap.ip.mmr.m2layer.model.RefAssociationImpl) raan.refAssociation).setAssociationImpl( 
             this.get___AssociationsContainer());
       }

       
       
     }

     if ( ra == null ) {
        java.util.Iterator i = ___refPackages.iterator();
        while ( i.hasNext() && ra == null ) {
            RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
            if ( associationName.indexOf( rpanTemp.qualifiedName ) == 0 ) {
               getRefPackage(rpanTemp);
               RefAssociation raTemp = rpanTemp.refPackage.refAssociation(associationName);
               if ( raTemp!=null) {
                  ra = raTemp;
               }
           }
        }
     }

     if ( ra == null ) {
        throw new javax.jmi.reflect.InvalidNameException(associationName, null ); 
     }
     return ra;
  }

  /**
   * The container belongs to the repository's top-level M1 package, so every package resolved
   * through the same repository shares it.
   */
  public AssociationsContainer get___AssociationsContainer()
  {
     return ((IMMRObject) ((IRepositoryM1) this.___repository).getTopLevelPackageM1()).get___AssociationsContainer();
  }

  /**
   * Uses cached packages where present and otherwise resolves them by simple name; with the empty
   * package table the list is empty.
   */
  public java.util.Collection refAllPackages() 
  {
     initialize();
     java.util.List list = new java.util.LinkedList();
     java.util.Iterator i = ___refPackages.iterator();
     while ( i.hasNext() ) {
        RefPackageAndName rpan = (RefPackageAndName) i.next();
        RefPackage rp = rpan.refPackage;
        if ( rp == null ) {
           rp = refPackage(rpan.name);
        }
        list.add(rp);
     }
     return list;
  }

  /**
   * Resolves every table entry, so the first call loads all nineteen class proxies in table order
   * and raises InvalidNameException if any of them cannot be supplied.
   */
  public java.util.Collection refAllClasses() 
  {
     initialize();
     java.util.List list = new java.util.LinkedList();
     java.util.Iterator i = ___refClasses.iterator();
     while ( i.hasNext() ) {
        RefClassAndName rcan = (RefClassAndName) i.next();
        RefClass rc = rcan.refClass;
        if ( rc == null ) {
           rc = refClass(rcan.name);
        }
        list.add(rc);
     }
     return list;
  }

  /**
   * Built from the association table, which initialize leaves empty, so the list is empty.
   */
  public java.util.Collection refAllAssociations() 
  {
     initialize();
     java.util.List list = new java.util.LinkedList();
     java.util.Iterator i = ___refAssociations.iterator();
     while ( i.hasNext() ) {
        RefAssociationAndName raan = (RefAssociationAndName) i.next();
        RefAssociation ra = raan.refAssociation;
        if ( ra == null ) {
           ra = refAssociation(raan.name);
        }
        list.add(ra);
     }
     return list;
  }

  /**
   * Only a Classifier is accepted; its simple name is then qualified with this package's name by
   * the string overload.
   */
  public RefStruct refCreateStruct(RefObject struct,java.util.List params) throws javax.jmi.reflect.TypeMismatchException
  {
     if ( struct instanceof Classifier ) {
        return refCreateStruct( ((Classifier)struct).getName(), params );
     } else {
        throw new InvalidCallException(struct, null, "refCreateStruct()");
     }
  }

  /**
   * structName must be non-null; a name with a '.' after its first character is passed on
   * unchanged.
   */
  public RefStruct refCreateStruct(String structName,java.util.List params) throws javax.jmi.reflect.TypeMismatchException
  {
     String sn = structName;
     if ( structName.indexOf('.') > 0 ) {
        sn = structName;
     } else {
        // Example: "Point" in a package named "a.b" becomes "a.b.Point"; with no qualified name
        // set, string concatenation yields the prefix "null".
        sn = this.___qualifiedName +'.'+structName; // unqualified names are prefixed with this package's name
     }
     return ((IRepositoryM1) this.___repository).refCreateStructM1(sn, params);

  }

  /**
   * An EnumerationType is looked up by its own name; any other argument is cast to RefBaseObject
   * and looked up by its meta object's name, and null is returned when that meta object is missing
   * or is not a ModelElement.
   */
  public RefEnum refGetEnum(RefObject object, String name)
  {
     if ( object instanceof EnumerationType ) {
       return refGetEnum( ((EnumerationType)object).getName() , name);
     } 
     RefObject mo =  ((RefBaseObject)object).refMetaObject();
     if ( mo != null ) {
        if ( mo instanceof ModelElement ) {
           String nameEnum = ((ModelElement)mo).getName();
           return refGetEnum(nameEnum, name);
        }  
     }
     return null;
  }

  /**
   * The repository delete runs first, then the lookup tables are cleared; the tables must already
   * exist, since clear is called without a null check and only initialize creates them.
   */
  public void refDelete() 
  {
     ((IRepositoryM1) this.___repository).refDeleteM1(this);
     ___refPackages.clear();
	  ___refClasses.clear();
	  ___refAssociations.clear();
  }

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the method can be used
   * inside the static field initializer.
   */
  static Class loadClass(String className) {
    try { 
      return Class.forName(className);
    } catch (ClassNotFoundException ex) { 
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
    /**
     * Holder for one table entry: the lookup names plus a proxy slot that the lookup methods fill
     * in place; as a non-static inner class it also keeps a reference to the enclosing package.
     */
    private class RefAssociationAndName
    {
       public String name = null;
       public String qualifiedName = null;
       public RefAssociation refAssociation = null;

       public RefAssociationAndName(String name, String qualifiedName, 
          RefAssociation refAssociation)
       {
          this.name = name;
          this.qualifiedName = qualifiedName;
          this.refAssociation = refAssociation;
       }
    }

    private class RefClassAndName
    {
       public String name = null;
       public String qualifiedName = null;
       public RefClass refClass = null;

       public RefClassAndName(String name, String qualifiedName, 
          RefClass refClass)
       {
          this.name = name;
          this.qualifiedName = qualifiedName;
          this.refClass = refClass;
       }
    }

    private class RefPackageAndName
    {
       public String name = null;
       public String qualifiedName = null;
       /**
        * Set only through the constructor; getRefPackage reads it, but both of its branches make
        * the same repository call.
        */
       public boolean imported = false;
       public RefPackage refPackage = null;

       public RefPackageAndName(String name, String qualifiedName, 
          boolean imported, RefPackage refPackage)
       {
          this.name = name;
          this.qualifiedName = qualifiedName;
          this.imported = imported;
          this.refPackage = refPackage;
       }
    }

}
