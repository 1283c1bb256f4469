/*
 * Presents the WarehouseOperation metamodel package through the JMI RefPackage interface, backed
 * by an IRepository. Packages, classes and associations are found by simple or dotted qualified
 * name in three lookup tables that initialize() builds on first use. Each entry's object is
 * fetched from the repository the first time it is asked for, wired back to this package through
 * initInstance, and cached in the entry. A name that misses the local tables is handed to an
 * imported package whose qualified name is a prefix of it, and refPackage can also fall back to
 * the top-level M1 package or create a new RefPackageImpl. Identity rests on ___mofId alone, which
 * both equals and hashCode use.
 */
package org.omg.cwm.management.warehouseoperation;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.RefPackageImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.RefAssociationImpl;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.Collection;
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

public class WarehouseOperationPackageImpl implements Serializable, IMMRObject, WarehouseOperationPackage {

  static final long serialVersionUID = -425487646L;

  /**
   * Holds the loaded RefBaseObject class; the ___location initializer fills it through the
   * conditional assignment the first time it runs.
   */
  static Class refBaseObjectClass;

  /**
   * classForName turns a missing class into NoClassDefFoundError, so a failed load here fails
   * class initialization instead of raising a checked exception.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation(refBaseObjectClass==null ? refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"):refBaseObjectClass);

  /**
   * Sole identity of the package: equals and hashCode both dereference it, so it must be set by
   * the repository constructor, set___MofId or ___copy before instances are compared or put into
   * hash collections.
   */
  protected String ___mofId;
  /**
   * Being transient, this is null after deserialization rather than STATE_NEW, because field
   * initializers do not run for a deserialized Serializable object; the repository, caches and
   * parent reference are likewise lost and must be restored.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;
  /**
   * Set only through set___ImmediateComposite; ___copy clears it instead of carrying it over.
   */
  protected transient RefFeatured ___composite = null;
  /**
   * Start of the chain that get___ListOfInstantiators walks; initInstance sets it on each child to
   * the package that created it.
   */
  protected transient IMMRObject ___instantiator;


  /**
   * Audit values kept as opaque strings: they are only stored, read and copied by ___copy, never
   * parsed here.
   */
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;


  /**
   * Used by toString, handed to each child as its immediate-package name in initInstance, and put
   * in front of unqualified struct names in refCreateStruct.
   */
  protected String ___qualifiedName;
  /**
   * Lets refImmediatePackage find the parent again by name when the cached ___immediatePackage is
   * null, for example after deserialization.
   */
  protected String ___qualifiedNameImmediatePackage;
  protected transient RefPackage ___immediatePackage = null;


  /**
   * Tables built by initialize(), one entry per nested package, class or association, pairing the
   * simple name with the dotted qualified name and caching the resolved object, so repeated
   * lookups return the same instance.
   */
  private transient java.util.List ___refPackages = null;
  private transient java.util.List ___refClasses = null;
  private transient java.util.List ___refAssociations = null;


  /**
   * Leaves the repository and MOF id null; they must be supplied through the setters or ___copy
   * before any lookup, equals or hashCode call.
   */
  public WarehouseOperationPackageImpl() {}
  /**
   * Binds the package to its repository and takes a fresh id from Repository.createMofId.
   */
  public WarehouseOperationPackageImpl(IRepository repository) {
    this.___repository = repository;
    this.___mofId = Repository.createMofId();
  }



  /* --- Start explicit RefPackage - this section handles all package accessor methods --- DON'T MODIFY ---*/

  public org.omg.cwm.objectmodel.core.CorePackage getCore() {
     // Each typed package getter resolves by simple name through refPackage and casts the result
     // to the expected interface.
     return (org.omg.cwm.objectmodel.core.CorePackage)refPackage("Core");
   }
  public org.omg.cwm.analysis.transformation.TransformationPackage getTransformation() {
     return (org.omg.cwm.analysis.transformation.TransformationPackage)refPackage("Transformation");
   }
  public org.omg.cwm.objectmodel.behavioral.BehavioralPackage getBehavioral() {
     return (org.omg.cwm.objectmodel.behavioral.BehavioralPackage)refPackage("Behavioral");
   }

  /* --- END explicit RefPackage --- DON'T MODIFY ---*/


  /* --- Start explicit RefClass - this section handles all RefClass and RefAssociation accessor methods --- DON'T MODIFY ---*/

  public org.omg.cwm.management.warehouseoperation.MeasurementClass getMeasurement() {
     // Typed class getters go through refClass, so the first call fetches the class from the
     // repository and later calls return the cached one.
     return (org.omg.cwm.management.warehouseoperation.MeasurementClass)refClass("Measurement");
   }
  public org.omg.cwm.management.warehouseoperation.ChangeRequestClass getChangeRequest() {
     return (org.omg.cwm.management.warehouseoperation.ChangeRequestClass)refClass("ChangeRequest");
   }
  public org.omg.cwm.management.warehouseoperation.TransformationExecutionClass getTransformationExecution() {
     return (org.omg.cwm.management.warehouseoperation.TransformationExecutionClass)refClass("TransformationExecution");
   }
  public org.omg.cwm.management.warehouseoperation.ActivityExecutionClass getActivityExecution() {
     return (org.omg.cwm.management.warehouseoperation.ActivityExecutionClass)refClass("ActivityExecution");
   }
  public org.omg.cwm.management.warehouseoperation.StepExecutionClass getStepExecution() {
     return (org.omg.cwm.management.warehouseoperation.StepExecutionClass)refClass("StepExecution");
   }
  /**
   * Association getters go through refAssociation, which also re-attaches the shared associations
   * container on every call.
   */
  public org.omg.cwm.management.warehouseoperation.TransformationStepExecutions getTransformationStepExecutions() {
    return (org.omg.cwm.management.warehouseoperation.TransformationStepExecutions)refAssociation("TransformationStepExecutions");
  }
  public org.omg.cwm.management.warehouseoperation.TransformationActivityExecutions getTransformationActivityExecutions() {
    return (org.omg.cwm.management.warehouseoperation.TransformationActivityExecutions)refAssociation("TransformationActivityExecutions");
  }
  public org.omg.cwm.management.warehouseoperation.ActivityStepExecutions getActivityStepExecutions() {
    return (org.omg.cwm.management.warehouseoperation.ActivityStepExecutions)refAssociation("ActivityStepExecutions");
  }
  public org.omg.cwm.management.warehouseoperation.ModelElementMeasurement getModelElementMeasurement() {
    return (org.omg.cwm.management.warehouseoperation.ModelElementMeasurement)refAssociation("ModelElementMeasurement");
  }
  public org.omg.cwm.management.warehouseoperation.ModelElementChangeRequest getModelElementChangeRequest() {
    return (org.omg.cwm.management.warehouseoperation.ModelElementChangeRequest)refAssociation("ModelElementChangeRequest");
  }
  public org.omg.cwm.management.warehouseoperation.StepExecutionCallAction getStepExecutionCallAction() {
    return (org.omg.cwm.management.warehouseoperation.StepExecutionCallAction)refAssociation("StepExecutionCallAction");
  }


  public String toString() {
    // Prints the qualified name, the MOF id and Object's default form; either field may be null
    // for an instance that has not been set up yet.
    return ___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
  }


  /**
   * Looks up the M2 definition by its fixed qualified name on every call instead of caching it, so
   * each fallback package built in refPackage(String) costs one repository lookup.
   */
  public RefObject refMetaObject() {
    return ___repository.selectM2ByName("org.omg.cwm.management.WarehouseOperation", false);
  }


  /**
   * Keeps the M1 root from ever being reported as a parent: a cached root yields null, and when
   * nothing is cached the stored name is resolved through the top-level M1 package unless that
   * name is null or the root's own name.
   */
  public RefPackage refImmediatePackage() {

    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()) ) {
        return null;
      }
    } else {
      if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
        ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
    }
    return ___immediatePackage;
  }


  /**
   * Climbs the parent chain recursively: with no parent, or with the root as parent, this package
   * is the outermost; otherwise the parent's answer is used, e.g. this inside A inside top-level B
   * gives A, whose call returns B.
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = this.refImmediatePackage();
    if ( rp == null ) {
      return this;
    }

    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()) ) {
      return this;
    }

    // The check that the parent is not this package itself stops a package that names itself as
    // parent from recursing forever.
    if (( rp != null) && (!rp.equals(this))) {
      RefPackage outermost = rp.refOutermostPackage();
      // A parent that reports no outermost package is itself returned as the outermost one.
      if (outermost != null) {
          rp = outermost;
      }
    }

    return rp;
  }


  public String refMofId() {
    return ___mofId;
  }


  /**
   * Constraint checking is left to a Verifyer created for each call, which checks nested elements
   * too when deepVerify is true.
   */
  public Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();

    return v.refVerifyConstraints(this, deepVerify);
  }


  public IRepository get___Repository(){
    return ___repository;
  }
  public void set___Repository(IRepository repository){
    ___repository = repository;
  }





  /**
   * Two objects are equal when their MOF ids match; any RefBaseObject or a bare String id may be
   * compared, so pkg.equals(pkg.refMofId()) is true, while objects of other types leave otherMofId
   * null and compare unequal.
   */
  public boolean equals(Object other) {
    String otherMofId = null;

    if ( other instanceof RefBaseObject ) {
      otherMofId = (((RefBaseObject)other).refMofId());
    } else if ( other instanceof String ) {
      otherMofId = ((String)other);
    }

    return ___mofId.equals(otherMofId);
  }


  /**
   * Matches equals for RefBaseObject peers, since both read only the MOF id.
   */
  public int hashCode() {
    return ___mofId.hashCode();
  }


  public boolean is___Changed(){
    return (___state == StateEnum.STATE_CHANGED);
  }
  public boolean is___New(){
    return (___state == StateEnum.STATE_NEW);
  }


  public StateEnum get___State() {
    return ___state;
  }
  /**
   * The requested state is not stored directly: StateEnum.changeState receives the current and the
   * requested state, and its result becomes the new state.
   */
  public void set___State(StateEnum state) {
    ___state = StateEnum.changeState(___state, state);
  }


  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }


  public void set___CreatedAt(String createdAt){
    ___createdAt = createdAt;
  }
  public String get___CreatedAt(){
    return ___createdAt;
  }


  public void set___CreatedBy(String createdBy){
    ___createdBy = createdBy;
  }
  public String get___CreatedBy(){
    return ___createdBy;
  }



  public void set___LastChangedAt(String lastChangedAt){
    ___lastChangedAt = lastChangedAt;
  }
  public String get___LastChangedAt(){
    return ___lastChangedAt;
  }


  public void set___LastChangedBy(String lastChangedBy){
    ___lastChangedBy = lastChangedBy;
  }
  public String get___LastChangedBy(){
    return ___lastChangedBy;
  }


  public void set___Release(String release){
    ___release = release;
  }
  public String get___Release(){
    return ___release;
  }


  public void set___Deprecated(int deprecated){
    ___deprecated = deprecated;
  }
  public int get___Deprecated(){
    return ___deprecated;
  }


  public void set___ImmediateComposite(RefFeatured feature) {
    ___composite = feature;
  }
  /**
   * Takes over identity, name, parent and audit fields from another object, but sets the composite
   * to null and leaves state, instantiator and the lookup caches untouched.
   */
  public void ___copy(IMMRObject o) {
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


  public String get___MofId(){
    return ___mofId;
  }
  public void set___MofId(String mofId){
    this.___mofId = mofId;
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

  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // The M1 root is stored as null so it never appears as a parent; a non-null argument must
    // implement IMMRObject or the cast fails.
    if (( immediatePackage == null) || (!((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
      ___immediatePackage = immediatePackage;
    } else {
      ___immediatePackage = null;
    }
  }


  /**
   * Walks the instantiator chain from nearest to farthest and puts each element at the front, so
   * the list ends up outermost first: if P created this and Q created P, the loop sees P then Q
   * and returns [Q, P].
   */
  public java.util.List get___ListOfInstantiators() {
    java.util.ArrayList list = new java.util.ArrayList(1);
    IMMRObject parent;

    for (parent=get___Instantiator(); parent!=null ; parent=parent.get___Instantiator()) {
      if (list.size()==0) {
        list.add(parent);
      } else {
        list.add(0, parent);
      } // end if
    } // end for
    return list;
  }


  public IMMRObject get___Instantiator(){
    return ___instantiator;
  }
  public void set___Instantiator(IMMRObject instantiator){
    ___instantiator = instantiator;
  }


  /**
   * Tells callers that constraint violations are reported by throwing.
   */
  public boolean throwsConstraintViolations() {
    return true;
  }


  /**
   * No enumeration lookup happens here: every call returns null, and refGetEnum(RefObject, String)
   * ends up here too.
   */
  public RefEnum refGetEnum(String enumName, String  name) {
    return null;
  }


  /**
   * Builds each table only while it is still null, so it can run at the start of every lookup;
   * after deserialization it rebuilds the transient tables with empty caches. All three nested
   * packages are marked as imported.
   */
  private void initialize() {
    if (___refPackages == null) {
      ___refPackages = new java.util.LinkedList();
      ___refPackages.add(new RefPackageAndName("Core", "org.omg.cwm.objectmodel.Core", true, null));
      ___refPackages.add(new RefPackageAndName("Transformation", "org.omg.cwm.analysis.Transformation", true, null));
      ___refPackages.add(new RefPackageAndName("Behavioral", "org.omg.cwm.objectmodel.Behavioral", true, null));
    }
    if (___refClasses == null) {
      ___refClasses = new java.util.LinkedList();
      ___refClasses.add(new RefClassAndName("Measurement", "org.omg.cwm.management.WarehouseOperation.Measurement", null));
      ___refClasses.add(new RefClassAndName("ChangeRequest", "org.omg.cwm.management.WarehouseOperation.ChangeRequest", null));
      ___refClasses.add(new RefClassAndName("TransformationExecution", "org.omg.cwm.management.WarehouseOperation.TransformationExecution", null));
      ___refClasses.add(new RefClassAndName("ActivityExecution", "org.omg.cwm.management.WarehouseOperation.ActivityExecution", null));
      ___refClasses.add(new RefClassAndName("StepExecution", "org.omg.cwm.management.WarehouseOperation.StepExecution", null));
    }
    if (___refAssociations == null) {
      ___refAssociations = new java.util.LinkedList();
      ___refAssociations.add(new RefAssociationAndName("TransformationStepExecutions", "org.omg.cwm.management.WarehouseOperation.TransformationStepExecutions", null));
      ___refAssociations.add(new RefAssociationAndName("TransformationActivityExecutions", "org.omg.cwm.management.WarehouseOperation.TransformationActivityExecutions", null));
      ___refAssociations.add(new RefAssociationAndName("ActivityStepExecutions", "org.omg.cwm.management.WarehouseOperation.ActivityStepExecutions", null));
      ___refAssociations.add(new RefAssociationAndName("ModelElementMeasurement", "org.omg.cwm.management.WarehouseOperation.ModelElementMeasurement", null));
      ___refAssociations.add(new RefAssociationAndName("ModelElementChangeRequest", "org.omg.cwm.management.WarehouseOperation.ModelElementChangeRequest", null));
      ___refAssociations.add(new RefAssociationAndName("StepExecutionCallAction", "org.omg.cwm.management.WarehouseOperation.StepExecutionCallAction", null));
    }
  }


  /**
   * Only a Classifier is accepted, and only its simple name is used for the lookup.
   */
  public RefClass refClass(RefObject type) {
    if(type instanceof Classifier) {
      return refClass(((Classifier)type).getName());
    }
    throw new InvalidCallException(type, null, "refClass()");
  }


  /**
   * Searches the local table by qualified name when the name holds a dot after its first
   * character, otherwise by simple name, then asks imported packages, and throws
   * InvalidNameException if nothing is found. Example: "Measurement" matches a simple name;
   * "org.omg.cwm.objectmodel.Core.X" misses locally and is passed to the Core package.
   */
  public RefClass refClass(String typeName) {
     initialize();

     if (typeName == null) {
       throw new InvalidCallException(typeName, null, "refClass()");
     }


     RefClass rc = null;
     RefClassAndName rcan = null;


     if (typeName.indexOf('.')>0) {

       java.util.Iterator i = ___refClasses.iterator();
       while (i.hasNext() && rcan==null) {
         RefClassAndName rcanTemp = (RefClassAndName)i.next();
         if (typeName.equals(rcanTemp.qualifiedName )) {
           rcan = rcanTemp;
         }
       }
     } else {
       java.util.Iterator i = ___refClasses.iterator();
       while (i.hasNext() && rcan==null) {
         RefClassAndName rcanTemp = (RefClassAndName)i.next();
         if (typeName.equals(rcanTemp.name )) {
           rcan = rcanTemp;
         }
       }
     }


     if (rcan!=null) {
       if (rcan.refClass==null) {
         // When the repository returns null the entry stays empty, so the next call tries the
         // fetch again, and this call falls through to the imported packages.
         rcan.refClass = ___repository.refClassM1(rcan.qualifiedName);
         if (rcan.refClass != null) {
           initInstance(rcan.refClass, rcan.qualifiedName);
         }
       }
       rc = rcan.refClass;
     }


     if (rc == null) {
       java.util.Iterator i = ___refPackages.iterator();
       while (i.hasNext() && rc == null) {
         RefPackageAndName rpanTemp = (RefPackageAndName)i.next();

         // Plain string prefix test, not a segment match: any name that starts with an imported
         // package's qualified name is handed to that package.
         if (typeName.indexOf(rpanTemp.qualifiedName)==0) {
           this.getRefPackage(rpanTemp);
           RefClass rcTemp = rpanTemp.refPackage.refClass(typeName);

           if (rcTemp != null) {
             rc = rcTemp;
           }
         }
       }
     }


     if (rc == null) {
       throw new InvalidNameException(typeName, null);
     }

     return rc;
  }

  /**
   * Makes this package the child's parent and instantiator, passes on the repository and the
   * names, and marks the child as new; results that do not implement IMMRObject are left as they
   * are.
   */
  private void initInstance(Object instance, String qualifiedName) {

    if (( instance != null ) &&
        ( instance instanceof IMMRObject )) {

      IMMRObject mmro = (IMMRObject)instance;

      mmro.set___ImmediatePackage((RefPackage) this);
      mmro.set___QualifiedNameImmediatePackage(___qualifiedName);
      mmro.set___QualifiedName(qualifiedName);
      mmro.set___Instantiator((IMMRObject)this);
      mmro.set___Repository(this.___repository);
      mmro.set___State(StateEnum.STATE_NEW);
    }
  }


  /**
   * Only a ModelElement is accepted: its qualified name is encoded into string form by Utilities
   * and resolved by name; anything else is logged as an error and rejected with
   * InvalidCallException.
   */
  public RefPackage refPackage(RefObject ro) {

    final String method = "refPackage(RefObject ro)";

    RefPackage rp = null;

    if (ro instanceof ModelElement) {
      rp = this.refPackage(Utilities.getUtilities().encodeQualifiedName(((ModelElement)ro).getQualifiedName()));
    } else {
        Repository.getCategory().errorT(___location, method, MMRResourceAccessor.getInstance().getMessageText(___repository.getConnection(), "0000") );
        throw new InvalidCallException(ro, null, "refPackage()");
    }

    return rp;
  }

  /**
   * Tries in order: the local table, imported packages whose qualified name is a prefix, the
   * top-level M1 package for dotted names, and finally a newly created RefPackageImpl, so an
   * unknown name yields a new package object instead of an exception.
   */
  public RefPackage refPackage(String packageName) {

    initialize();

    if (packageName == null) {
      throw new InvalidCallException(packageName, null, "refPackage()");
    }


    Object o = null;
    RefPackageAndName rpan = null;


    if (packageName.indexOf('.')>0) {

      java.util.Iterator i = ___refPackages.iterator();
      while (i.hasNext() && rpan==null) {
        RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
        if (packageName.equals(rpanTemp.qualifiedName )) {
          rpan = rpanTemp;
        }
      }
    } else {
      java.util.Iterator i = ___refPackages.iterator();
      while (i.hasNext() && rpan==null) {
        RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
        if (packageName.equals(rpanTemp.name )) {
          rpan = rpanTemp;
        }
      }
    }


    if (rpan!=null) {
      o = this.getRefPackage(rpan);
    }


    if (o == null) {
      java.util.Iterator i = ___refPackages.iterator();
      while (i.hasNext() && o == null) {
        RefPackageAndName rpanTemp = (RefPackageAndName)i.next();

        if (packageName.indexOf(rpanTemp.qualifiedName)==0) {
          this.getRefPackage(rpanTemp);
          RefPackage rpTemp = rpanTemp.refPackage.refPackage(packageName);
          if (rpTemp != null) {
            o = rpTemp;
          }
        }
      }
    }


    // Goes to the top-level package only for dotted names and only when this object is not that
    // package, which would otherwise call itself again.
    if ( (o == null) && (packageName.indexOf('.')>0) && (this != ___repository.getTopLevelPackageM1()) ) {
      o  = ___repository.getTopLevelPackageM1().refPackage(packageName);
    }


    // The new package carries the requested name; its parent is this package when the
    // WarehouseOperation metamodel is nested below the M2 root container, and null when it sits
    // directly under that root or no metamodel is found.
    if (o==null) {
      o = new RefPackageImpl(___repository);
      ((RefPackageImpl)o).set___QualifiedName(packageName);

      RefPackage ip = null;
      MofPackage mp = (MofPackage)this.refMetaObject();
      if (mp != null) {
        Namespace container = mp.getContainer();
        if ( (container != null) && (!container.equals(___repository.getMofPackageRootM2()))) {
          ip = this;
        } else {
          ip = null;
        }
      }

      ((RefPackageImpl)o).set___ImmediatePackage(ip);
    }


    if (o==null) {
      throw new InvalidNameException(packageName, null);
    }

    return (RefPackage)o;
  }

  /**
   * Fetches an entry's package by qualified name on first request, wires it through initInstance
   * and caches it in the entry, so later calls return the cached object.
   */
  private RefPackage getRefPackage(RefPackageAndName rpan) {
    if (rpan.refPackage == null) {
      if (rpan.imported) {
        rpan.refPackage  = ___repository.refPackageM1(rpan.qualifiedName);
        initInstance(rpan.refPackage, rpan.qualifiedName);
      } else {
        rpan.refPackage  = ___repository.refPackageM1(rpan.qualifiedName);
        initInstance(rpan.refPackage, rpan.qualifiedName);
      }
    }
    return rpan.refPackage;
  }


  /**
   * Only an Association is accepted, and only its simple name is used for the lookup.
   */
  public RefAssociation refAssociation(RefObject association) {
    if (association instanceof Association) {
      return refAssociation(((Association)association).getName());
    }
    throw new InvalidCallException(association, null, "refAssociation()");
  }


  /**
   * Searches in the same order as refClass, with one addition: every local hit, cached or not, is
   * handed the associations container again before it is returned.
   */
  public RefAssociation refAssociation(String associationName) {
     initialize();

     if (associationName == null) {
       throw new InvalidCallException(associationName, null, "refAssociation()");
     }


     RefAssociation ra = null;
     RefAssociationAndName raan = null;


     if (associationName.indexOf('.')>0) {

       java.util.Iterator i = ___refAssociations.iterator();
       while (i.hasNext() && raan == null) {
         RefAssociationAndName raanTemp = (RefAssociationAndName)i.next();
         if (associationName.equals(raanTemp.qualifiedName)) {
           raan = raanTemp;
         }
       }
     } else {
       java.util.Iterator i = ___refAssociations.iterator();
       while (i.hasNext() && raan == null) {
         RefAssociationAndName raanTemp = (RefAssociationAndName)i.next();
         if (associationName.equals(raanTemp.name)) {
           raan = raanTemp;
         }
       }
     }


     if (raan != null) {
       if (raan.refAssociation == null) {
         raan.refAssociation = ___repository.refAssociationM1(raan.qualifiedName);
         if (raan.refAssociation != null) {
           initInstance(raan.refAssociation, raan.qualifiedName);
         }
       }
       ra = raan.refAssociation;
       // Because this runs on every lookup and not only after the first fetch, the association
       // always holds the container the top-level package has at that moment.
       if (raan.refAssociation instanceof IMMRAssociation ) {
         ((IMMRAssociation)raan.refAssociation).setAssociationImpl(this.get___AssociationsContainer());
       }
       if (raan.refAssociation instanceof RefAssociationImpl) {
         ((RefAssociationImpl)raan.refAssociation).setAssociationImpl(this.get___AssociationsContainer());
       }
     }


     if (ra == null) {
       java.util.Iterator i = ___refPackages.iterator();
       while (i.hasNext() && ra == null) {
         RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
         if (associationName.indexOf(rpanTemp.qualifiedName)==0) {
           this.getRefPackage(rpanTemp);
           RefAssociation raTemp = rpanTemp.refPackage.refAssociation(associationName);
           if (raTemp != null) {
             ra = raTemp;
           }
         }
       }
     }

     if (ra == null) {
       throw new InvalidNameException(associationName, null);
     }

     return ra;
  }


  /**
   * Every package reads the same container from the top-level M1 package, which must implement
   * IMMRObject.
   */
  public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
    return ((IMMRObject)___repository.getTopLevelPackageM1()).get___AssociationsContainer();
  }


  /**
   * Returns a new list with one element per table entry, in table order; entries not yet resolved
   * are resolved through refPackage by simple name, which also caches them.
   */
  public Collection refAllPackages() {
    initialize();
    java.util.List list = new java.util.LinkedList();
    java.util.Iterator i = ___refPackages.iterator();
    while (i.hasNext()) {
      RefPackageAndName rpan = (RefPackageAndName) i.next();
      RefPackage rp = rpan.refPackage;
      if (rp == null) {
        rp = this.refPackage(rpan.name);
      }
      list.add(rp);
    }
    return list;
  }


  /**
   * Same pattern for classes: an unresolved entry goes through refClass, so a class the repository
   * cannot supply raises InvalidNameException instead of adding null.
   */
  public Collection refAllClasses() {
    initialize();
    java.util.List list = new java.util.LinkedList();
    java.util.Iterator i = ___refClasses.iterator();
    while (i.hasNext()) {
       RefClassAndName rcan = (RefClassAndName) i.next();
       RefClass rc = rcan.refClass;
       if (rc == null) {
         rc = this.refClass(rcan.name);
       }
       list.add(rc);
    }
    return list;
  }


  /**
   * Same pattern for associations, resolving through refAssociation so each returned association
   * has the shared container attached.
   */
  public Collection refAllAssociations() {
    initialize();
    java.util.List list = new java.util.LinkedList();
    java.util.Iterator i = ___refAssociations.iterator();
    while (i.hasNext()) {
       RefAssociationAndName raan = (RefAssociationAndName) i.next();
       RefAssociation ra = raan.refAssociation;
       if (ra == null) {
         ra = this.refAssociation(raan.name);
       }
       list.add(ra);
    }
    return list;
  }


  /**
   * Only a Classifier is accepted; its simple name is then qualified by refCreateStruct(String).
   */
  public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
    if (struct instanceof Classifier) {
      return refCreateStruct(((Classifier)struct).getName(), params);
    }
    throw new InvalidCallException(struct, null, "refCreateStruct()");
  }


  /**
   * A dotted name is passed through unchanged; any other name is prefixed with this package's
   * qualified name and a dot, so with ___qualifiedName Q the name "S" becomes "Q.S" before the
   * repository builds the struct.
   */
  public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
    String sn = structName;
    if (structName.indexOf('.')>0) {
      sn = structName;
    }
   else {
    sn = this.___qualifiedName + '.' + structName;
  }
    return ___repository.refCreateStructM1(sn, params);
  }


  /**
   * An EnumerationType is looked up by its own name, any other object by the name of its
   * meta-object; both paths end in refGetEnum(String, String).
   */
  public RefEnum refGetEnum(RefObject object, String  name) {
    if (object instanceof EnumerationType) {
      return refGetEnum(((EnumerationType)object).getName(), name);
    }

    RefObject mo = object.refMetaObject();
    if (mo != null && mo instanceof ModelElement) {
      String nameEnum = ((ModelElement)mo).getName();
      return refGetEnum(nameEnum, name);
    }

    return null;
  }


  /**
   * Deletes the package in the repository, then empties the tables without setting them to null,
   * so initialize does not rebuild them: refAll* methods return empty lists afterwards and lookups
   * go straight to delegation.
   */
  public void refDelete() {
    ___repository.refDeleteM1(this);
    ___refPackages.clear();
    ___refClasses.clear();
    ___refAssociations.clear();
  }


  /**
   * Turns the checked ClassNotFoundException into an Error so the method can be called from a
   * static field initializer.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch( ClassNotFoundException e ) {
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }

  /**
   * Mutable table entry whose package is filled in by getRefPackage on first request; as an inner
   * class it also keeps a reference to the enclosing package.
   */
  private class RefPackageAndName {
    public String name = null;
    public String qualifiedName = null;
    public boolean imported = false;
    public RefPackage refPackage = null;

    public RefPackageAndName(String name, String qualifiedName, boolean imported, RefPackage refPackage) {
      this.name = name;
      this.qualifiedName = qualifiedName;
      this.imported = imported;
      this.refPackage = refPackage;
    }
  }

  /**
   * Class table entry; refClass fills refClass on first request and reuses it afterwards.
   */
  private class RefClassAndName {
    public String name = null;
    public String qualifiedName = null;
    public RefClass refClass = null;

    public RefClassAndName(String name, String qualifiedName, RefClass refClass) {
      this.name = name;
      this.qualifiedName = qualifiedName;
      this.refClass = refClass;
    }
  }

  /**
   * Association table entry; refAssociation fills it on first request and refreshes its container
   * on every lookup.
   */
  private class RefAssociationAndName {
    public String name = null;
    public String qualifiedName = null;
    public RefAssociation refAssociation = null;

    public RefAssociationAndName(String name, String qualifiedName, RefAssociation refAssociation) {
      this.name = name;
      this.qualifiedName = qualifiedName;
      this.refAssociation = refAssociation;
    }
  }
}
