/*
 * Provides the reflective package object for the InformationVisualization metamodel package,
 * backed by a repository that supplies the actual class, association and nested package proxies.
 * The typed getters call refPackage, refClass and refAssociation. These look names up in three
 * lists that are built on first use, fetch each proxy from the repository the first time it is
 * asked for, attach it to this package through initInstance, and cache it in its list entry. Names
 * not found locally are passed on to the nested Expressions or Core package whose qualified name
 * begins the requested name. Identity, state and audit data sit in the ___ fields, and equality
 * and hash code depend only on the mof id.
 */
package org.omg.cwm.analysis.informationvisualization;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.RefPackageImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.RefAssociationImpl;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofPackage;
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

import org.omg.cwm.foundation.expressions.ExpressionsPackage;
import org.omg.cwm.objectmodel.core.CorePackage;

public class InformationVisualizationPackageImpl implements Serializable, IMMRObject , InformationVisualizationPackage 
{
  final static long serialVersionUID = 1240631534L;
  /**
   * Logging location for the error logged in refPackage(RefObject); the class argument is loaded
   * through loadClass and kept in the static refBaseObjectClass, which is still null when this
   * initializer runs because its declaration comes later.
   */
  protected static final com.sap.tc.logging.Location ___location = Utilities.getUtilities().getLocation((InformationVisualizationPackageImpl.refBaseObjectClass == null ? InformationVisualizationPackageImpl.refBaseObjectClass = InformationVisualizationPackageImpl.loadClass("javax.jmi.reflect.RefBaseObject") : InformationVisualizationPackageImpl.refBaseObjectClass));
  protected String ___mofId;
  /**
   * Starts as STATE_NEW; being transient, the state is not written when the object is serialized.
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
   * These three lists stay null until initialize runs on the first lookup; each entry caches its
   * proxy once it has been resolved.
   */
  private transient List ___refPackages = null;
  private transient List ___refClasses = null;
  private transient List ___refAssociations = null;


  /**
   * Leaves repository and mof id unset; set them with set___Repository and set___MofId, or with
   * ___copy, before calling equals, hashCode or any lookup, since all of these read them.
   */
  public InformationVisualizationPackageImpl()
  {
  }

  /**
   * Each instance built this way gets a new mof id from the repository, which then decides
   * equality and hash code.
   */
  public InformationVisualizationPackageImpl(IRepository repository)
  {
    this.___repository = repository;
    this.___mofId = Repository.createMofId();
  }


  /**
   * Each typed getter is a cast over a lookup by simple name, so an unknown name surfaces as the
   * exception thrown by refPackage, refClass or refAssociation.
   */
  public ExpressionsPackage getExpressions()
  {
    return (ExpressionsPackage)refPackage("Expressions");
  }

   public CorePackage getCore()
  {
    return (CorePackage)refPackage("Core");
  }


   public RenderedObjectClass getRenderedObject()
  {
    return (RenderedObjectClass)refClass("RenderedObject");
  }

   public RenderedObjectSetClass getRenderedObjectSet()
  {
    return (RenderedObjectSetClass)refClass("RenderedObjectSet");
  }

   public RenderingClass getRendering()
  {
    return (RenderingClass)refClass("Rendering");
  }

   public XslrenderingClass getXslrendering()
  {
    // The lookup key is "XSLRendering", spelled differently from the method name; it must match
    // the entry added in initialize.
    return (XslrenderingClass)refClass("XSLRendering");
  }


   public CompositesReferenceComponents getCompositesReferenceComponents()
  {
    return (CompositesReferenceComponents)refAssociation("CompositesReferenceComponents");
  }

   public RenderedObjectsReferenceRenderings getRenderedObjectsReferenceRenderings()
  {
    return (RenderedObjectsReferenceRenderings)refAssociation("RenderedObjectsReferenceRenderings");
  }

   public RenderedObjectsReferenceDefaultRendering getRenderedObjectsReferenceDefaultRendering()
  {
    return (RenderedObjectsReferenceDefaultRendering)refAssociation("RenderedObjectsReferenceDefaultRendering");
  }

   public RenderedObjectsReferenceModelElement getRenderedObjectsReferenceModelElement()
  {
    return (RenderedObjectsReferenceModelElement)refAssociation("RenderedObjectsReferenceModelElement");
  }

   public NeighborsReferenceNeighbors getNeighborsReferenceNeighbors()
  {
    return (NeighborsReferenceNeighbors)refAssociation("NeighborsReferenceNeighbors");
  }

   public RenderedObjectSetOwnsRenderedObjects getRenderedObjectSetOwnsRenderedObjects()
  {
    return (RenderedObjectSetOwnsRenderedObjects)refAssociation("RenderedObjectSetOwnsRenderedObjects");
  }

   public RenderedObjectSetOwnsRenderings getRenderedObjectSetOwnsRenderings()
  {
    return (RenderedObjectSetOwnsRenderings)refAssociation("RenderedObjectSetOwnsRenderings");
  }





  public String toString()
  {
    // Gives the qualified name, mof id and default Object text, e.g. "a.b::id1 (Impl@1f) " with a
    // trailing space.
    return this.___qualifiedName + "::" + this.___mofId + " (" + super.toString() + ") ";
  }



  public RefObject refMetaObject()
  {
    // Not cached: every call asks the repository again for the M2 package by its fixed qualified
    // name.
    return ___repository.selectM2ByName("org.omg.cwm.analysis.InformationVisualization",false);
  }


  /**
   * Returns the parent package, or null when the parent is the M1 root. A missing parent is
   * resolved from ___qualifiedNameImmediatePackage through the top-level M1 package and then
   * cached.
   */
  public RefPackage refImmediatePackage()
  {
    
    if (___immediatePackage != null) {
       // A cached root package is reported as null but kept in the field, so this check runs on
       // every call.
       if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
          return null;
       }
    } else {
       if (___qualifiedNameImmediatePackage != null) {
          // A stored qualified name equal to the root name is never resolved, so the method
          // returns null for it.
          if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
             ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
          } 
        } 
     } 
    
    return ___immediatePackage;
  }

  /**
   * Walks up through refOutermostPackage of the parent. This package counts as outermost when it
   * has no parent or its parent is the M1 root.
   */
  public RefPackage refOutermostPackage()
  {
    RefPackage rp = this.refImmediatePackage();
    if (rp == null) { return this; }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) { return this; }
    if ( (rp != null) &&
          (! rp.equals(this)) ) {
       RefPackage rp_ = rp.refOutermostPackage();
       // Falls back to the immediate parent when that parent reports no outermost package.
       if (rp_ != null) { rp = rp_; }
    }
    return rp;
  }

  /**
   * Returns a new list on each call, in the order set by initialize (Expressions, then Core).
   * Unresolved entries go through refPackage, which also caches them.
   */
  public Collection refAllPackages()
  {
    this.initialize();
    List list = new LinkedList();
    Iterator i = this.___refPackages.iterator();
    while (i.hasNext()) {
      RefPackageAndName rpan = (RefPackageAndName)i.next();
      RefPackage rp = rpan.refPackage;
      if (rp == null) { rp = this.refPackage(rpan.name); }
      list.add(rp);
    }
    return list;
  }

  /**
   * Same pattern as refAllPackages over the four class entries; an entry whose proxy cannot be
   * resolved makes refClass throw.
   */
  public Collection refAllClasses()
  {
    this.initialize();
    List list = new LinkedList();
    Iterator i = this.___refClasses.iterator();
    while (i.hasNext()) {
      RefClassAndName rcan = (RefClassAndName)i.next();
      RefClass rc = rcan.refClass;
      if (rc == null) { rc = this.refClass(rcan.name); }
      list.add(rc);
    }
    return list;
  }

  /**
   * Same pattern over the seven association entries, and each unresolved entry also goes through
   * the container binding inside refAssociation.
   */
  public Collection refAllAssociations()
  {
    this.initialize();
    List list = new LinkedList();
    Iterator i = this.___refAssociations.iterator();
    while (i.hasNext()) {
      RefAssociationAndName raan = (RefAssociationAndName)i.next();
      RefAssociation ra = raan.refAssociation;
      if (ra == null) { ra = this.refAssociation(raan.name); }
      list.add(ra);
    }
    return list;
  }


  public String refMofId()
  {
    return ___mofId;
  }


  public Collection refVerifyConstraints(boolean deepVerify)
  {
    Verifyer v = Verifyer.createVerifyer();
    // Constraint checking is done by a new Verifyer; deepVerify is passed through unchanged.
    return v.refVerifyConstraints(this, deepVerify);
  }


  public IRepository get___Repository() {
    return ___repository;
  }


  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }


  /**
   * Removes this package from the repository, then empties the caches. The empty lists stay
   * non-null, so initialize does not refill them and later lookups find no local entry.
   */
  public void refDelete() {
    ___repository.refDeleteM1(this);
    ___refPackages.clear();
    ___refClasses.clear();
    ___refAssociations.clear();
  }
 


  /**
   * Compares mof ids and accepts either a RefBaseObject or the mof id as a String; any other
   * argument, null included, leaves otherMofId null and gives false. For example equals("id1") is
   * true when this mof id is "id1".
   */
  public boolean equals(Object other) {
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject)other).refMofId();
    } else if (other instanceof String) {
      otherMofId = (String)other ;
    }
    return (___mofId.equals(otherMofId));
  }

  /**
   * Consistent with equals because both use only the mof id.
   */
  public int hashCode() {
    return ___mofId.hashCode();
  }


  public boolean is___Changed()
  {
    return ___state == StateEnum.STATE_CHANGED;
  }

  public boolean is___New()
  {
    return ___state == StateEnum.STATE_NEW;
  }

  public StateEnum get___State() {
    return ___state;
  }

  public void set___State(StateEnum state) {
    // The new state comes from StateEnum.changeState, which combines the current state with the
    // requested one.
    ___state = StateEnum.changeState(___state, state);
  }

  public String get___GeneratorVersion()
  {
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
    this.___composite = feature;
  }

  /**
   * Takes identity, parent and audit data from another object. The composite is reset to null,
   * while state, instantiator and the lookup caches are left as they are.
   */
  public void ___copy(IMMRObject o) {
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

  public void set___ImmediatePackage(RefPackage immediatePackage) {

    // The M1 root is stored as null, so refImmediatePackage reports such a package as having no
    // parent.
    if ((immediatePackage != null) && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    } else {
      ___immediatePackage = immediatePackage;
    }
  }

  /**
   * Walks up the instantiator chain and inserts each ancestor at the front, so the list runs
   * outermost first. For this→A→B: A gives [A], then B is inserted at index 0, giving [B, A].
   */
  public java.util.List get___ListOfInstantiators() {
    java.util.ArrayList list = new java.util.ArrayList(1);
    for (IMMRObject parent = get___Instantiator(); (parent!=null); parent = parent.get___Instantiator()) {
      if (list.size() == 0) list.add(parent);
      else list.add(0, parent);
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
    return true;
  }

  public RefEnum refGetEnum(String enumName, String name)   {
    return null;
  }

  /**
   * Builds each list only while it is null, so repeated calls cost nothing. All entries start with
   * a null proxy that is filled in on first lookup, and both nested packages are flagged as
   * imported.
   */
  private void initialize() {
    if (___refPackages == null) {
      ___refPackages = new LinkedList();
      ___refPackages.add(new RefPackageAndName("Expressions", "org.omg.cwm.foundation.Expressions", true, null));
      ___refPackages.add(new RefPackageAndName("Core", "org.omg.cwm.objectmodel.Core", true, null));
    }
    if (___refClasses == null) {
      ___refClasses = new LinkedList();
      ___refClasses.add(new RefClassAndName("RenderedObject", "org.omg.cwm.analysis.InformationVisualization.RenderedObject", null));
      ___refClasses.add(new RefClassAndName("RenderedObjectSet", "org.omg.cwm.analysis.InformationVisualization.RenderedObjectSet", null));
      ___refClasses.add(new RefClassAndName("Rendering", "org.omg.cwm.analysis.InformationVisualization.Rendering", null));
      ___refClasses.add(new RefClassAndName("XSLRendering", "org.omg.cwm.analysis.InformationVisualization.XSLRendering", null));
    }
    if (___refAssociations == null) {
      ___refAssociations = new LinkedList();
      ___refAssociations.add(new RefAssociationAndName("CompositesReferenceComponents", "org.omg.cwm.analysis.InformationVisualization.CompositesReferenceComponents", null));
      ___refAssociations.add(new RefAssociationAndName("RenderedObjectsReferenceRenderings", "org.omg.cwm.analysis.InformationVisualization.RenderedObjectsReferenceRenderings", null));
      ___refAssociations.add(new RefAssociationAndName("RenderedObjectsReferenceDefaultRendering", "org.omg.cwm.analysis.InformationVisualization.RenderedObjectsReferenceDefaultRendering", null));
      ___refAssociations.add(new RefAssociationAndName("RenderedObjectsReferenceModelElement", "org.omg.cwm.analysis.InformationVisualization.RenderedObjectsReferenceModelElement", null));
      ___refAssociations.add(new RefAssociationAndName("NeighborsReferenceNeighbors", "org.omg.cwm.analysis.InformationVisualization.NeighborsReferenceNeighbors", null));
      ___refAssociations.add(new RefAssociationAndName("RenderedObjectSetOwnsRenderedObjects", "org.omg.cwm.analysis.InformationVisualization.RenderedObjectSetOwnsRenderedObjects", null));
      ___refAssociations.add(new RefAssociationAndName("RenderedObjectSetOwnsRenderings", "org.omg.cwm.analysis.InformationVisualization.RenderedObjectSetOwnsRenderings", null));
    }
  }

  /**
   * Only a Classifier is accepted; lookup goes by its simple name, so a class from a nested
   * package is found only if that name also resolves there.
   */
  public RefClass refClass(RefObject type) {
    if (type instanceof javax.jmi.model.Classifier) {
      return this.refClass(((javax.jmi.model.Classifier)type).getName());
    } else {
      throw new InvalidCallException(type, null, "refClass()");
    }
  }

  /**
   * A name with a dot after its first character is matched against qualified names, any other name
   * against simple names: "Rendering" matches by name,
   * "org.omg.cwm.analysis.InformationVisualization.Rendering" by qualified name. A null name
   * throws InvalidCallException.
   */
  public RefClass refClass(String typeName) {
    this.initialize();
    if (typeName == null) {
       throw new InvalidCallException(typeName,null,"refClass()");
    }

    RefClass rc = null;

    RefClassAndName rcan = null;

    if (typeName.indexOf('.') > 0) {
      Iterator i = this.___refClasses.iterator();
      while (i.hasNext() && rcan == null) {
        RefClassAndName rcanTemp = (RefClassAndName)i.next();
        if (typeName.equals(rcanTemp.qualifiedName)) rcan = rcanTemp;
      }
    } else {
      Iterator i = this.___refClasses.iterator();
      while (i.hasNext() && rcan == null) {
        RefClassAndName rcanTemp = (RefClassAndName)i.next();
        if (typeName.equals(rcanTemp.name)) rcan = rcanTemp;
      }
    }

    if (rcan != null) {
      // The repository is asked only once per entry; the proxy it returns is attached to this
      // package and kept for later calls.
      if (rcan.refClass == null) {
       rcan.refClass = this.___repository.refClassM1(rcan.qualifiedName);
       if (rcan.refClass != null) {
          initInstance(rcan.refClass,rcan.qualifiedName);
       }
      }
      rc = rcan.refClass;
    }

    // If there is no local match, or the repository returned null, the request goes to the first
    // nested package whose qualified name starts typeName, e.g. "org.omg.cwm.objectmodel.Core.X"
    // goes to Core.
    if (rc == null) {
      Iterator i = this.___refPackages.iterator();
      while (i.hasNext() && rc == null) {
        RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
        if (typeName.indexOf(rpanTemp.qualifiedName) == 0) {
          // Resolves and caches the nested package so that its refPackage field is set before the
          // next line uses it.
          this.getRefPackage(rpanTemp);

          RefClass rcTemp = rpanTemp.refPackage.refClass(typeName);
          if (rcTemp != null) rc = rcTemp;
        }
      }
    }
    if (rc == null) throw new InvalidNameException(typeName,null);

    return rc;
  }

  /**
   * Makes this package the parent and instantiator of a resolved proxy, gives it this package's
   * qualified name as its parent name, shares the repository, and marks it new. Objects that are
   * not IMMRObject are left unchanged.
   */
  private void initInstance(Object instance, String qualifiedName) {
    if ( (instance != null) && (instance instanceof IMMRObject) ) {
      IMMRObject mmro = (IMMRObject)instance;
      mmro.set___ImmediatePackage(this);
      mmro.set___QualifiedNameImmediatePackage(this.___qualifiedName);
      mmro.set___QualifiedName(qualifiedName);
      mmro.set___Instantiator(this);
      mmro.set___Repository(this.___repository);
      mmro.set___State(StateEnum.STATE_NEW);
    }
  }

  /**
   * A ModelElement's qualified name list is encoded into one string and resolved through
   * refPackage(String). Any other argument logs an error message taken from the resource accessor
   * and throws InvalidCallException.
   */
  public RefPackage refPackage(RefObject ro) {
    final String method = "refPackage(RefObject ro)";
    RefPackage rp = null;
    if (ro instanceof javax.jmi.model.ModelElement) {
      javax.jmi.model.ModelElement me = (javax.jmi.model.ModelElement)ro;
      java.util.List qn = me.getQualifiedName();
      String ecqn = Utilities.getUtilities().encodeQualifiedName(qn);
      rp = this.refPackage(ecqn);
      return rp;
    }else {
    Repository.getCategory().errorT(___location, method, MMRResourceAccessor.getInstance().getMessageText(___repository.getConnection(), "0000"));
    throw new InvalidCallException(ro,null,"refPackage()");
    }
  }

  /**
   * Resolution order: local entry by name or qualified name, then a nested package whose qualified
   * name prefixes the request, then for dotted names the top-level M1 package. If none of these
   * finds a package, a bare RefPackageImpl with the requested name is built.
   */
  public RefPackage refPackage(String packageName) {
    this.initialize();
    if (packageName == null) {
       throw new InvalidCallException(packageName,null,"refPackage()");
    }

    Object o = null;
    RefPackageAndName rpan = null;

    if (packageName.indexOf('.') > 0) {
      Iterator i = this.___refPackages.iterator();
      while (i.hasNext() && rpan == null) {
        RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
        if (packageName.equals(rpanTemp.qualifiedName)) rpan = rpanTemp;
      }
    } else {
      Iterator i = this.___refPackages.iterator();
      while (i.hasNext() && rpan == null) {
        RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
        if (packageName.equals(rpanTemp.name)) rpan = rpanTemp;
      }
    }
    if (rpan != null) {
      o = this.getRefPackage(rpan);
    }

    if (o == null) {
      Iterator i = this.___refPackages.iterator();
      while (i.hasNext() && o == null) {
        RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
        if (packageName.indexOf(rpanTemp.qualifiedName) == 0) {
          this.getRefPackage(rpanTemp);

          RefPackage rpTemp = rpanTemp.refPackage.refPackage(packageName);
          if (rpTemp != null) o = rpTemp;
        }
      }
    }

    // The identity check keeps the top-level package from sending the request back to itself.
    if ( (o == null) && (packageName.indexOf('.') > 0) && (this != this.___repository.getTopLevelPackageM1() ) ) {
      o = this.___repository.getTopLevelPackageM1().refPackage(packageName);
    }

    if (o == null) {

      {
        // The new package gets packageName as its qualified name. Its parent is this package
        // unless the metamodel package has no container or sits directly under the M2 root.
        o = new RefPackageImpl(this.___repository);
        ((RefPackageImpl)o).set___QualifiedName(packageName);
        RefPackage ip = null;
        MofPackage mp = (MofPackage)this.refMetaObject();
        if (mp != null) {
          javax.jmi.model.Namespace container = mp.getContainer();
          if (container == null || container.equals(this.___repository.getMofPackageRootM2())) 
            ip = null;
          else
            ip = this;
        }
        ((RefPackageImpl)o).set___ImmediatePackage(ip);
      }
    }

    if (o == null) throw new InvalidNameException(packageName,null);
    return (RefPackage)o;
  }

  /**
   * Resolves a nested package from the repository by its qualified name on first use, attaches it
   * through initInstance, and caches it in the entry.
   */
  private RefPackage getRefPackage(RefPackageAndName rpan) {
    if (rpan.refPackage == null) {
      if (rpan.imported) {
        rpan.refPackage = this.___repository.refPackageM1(rpan.qualifiedName);
        initInstance(rpan.refPackage, rpan.qualifiedName);
      } else {
        rpan.refPackage = this.___repository.refPackageM1(rpan.qualifiedName);
        initInstance(rpan.refPackage, rpan.qualifiedName);
      }
    }
    return rpan.refPackage;
  }

  public RefAssociation refAssociation(RefObject association) {
    if (association instanceof javax.jmi.model.Association) {
      return this.refAssociation(((javax.jmi.model.Association)association).getName());
    } else {
      throw new InvalidCallException(association, null, "refAssociation()");
    }
  }

  /**
   * Same matching rules and fallback to nested packages as refClass(String); a null name throws
   * InvalidCallException, and an unresolved name throws InvalidNameException.
   */
  public RefAssociation refAssociation(String associationName) {
    this.initialize();
    if (associationName == null) {
       throw new InvalidCallException(associationName,null,"refAssociation()");
    }

    RefAssociation ra = null;

    RefAssociationAndName raan = null;

    if (associationName.indexOf('.') > 0) {
      Iterator i = this.___refAssociations.iterator();
      while (i.hasNext() && raan == null) {
        RefAssociationAndName raanTemp = (RefAssociationAndName)i.next();
        if (associationName.equals(raanTemp.qualifiedName)) raan = raanTemp;
      }
    } else {
      Iterator i = this.___refAssociations.iterator();
      while (i.hasNext() && raan == null) {
        RefAssociationAndName raanTemp = (RefAssociationAndName)i.next();
        if (associationName.equals(raanTemp.name)) raan = raanTemp;
      }
    }

    if (raan != null) {
      if (raan.refAssociation == null) {
       raan.refAssociation = this.___repository.refAssociationM1(raan.qualifiedName);
       if (raan.refAssociation != null)
          initInstance(raan.refAssociation,raan.qualifiedName);
      }
      ra = raan.refAssociation;

      // Runs on every local hit, cached or not, binding the proxy to the top-level package's
      // association container; the two type checks are separate, so a proxy of both types is bound
      // twice.
      if (raan.refAssociation instanceof IMMRAssociation){
        ((IMMRAssociation)raan.refAssociation).setAssociationImpl(this.get___AssociationsContainer());
      }
      if(raan.refAssociation instanceof RefAssociationImpl){
        ((RefAssociationImpl)raan.refAssociation).setAssociationImpl(this.get___AssociationsContainer());
      }

     }

    if (ra == null) {
      Iterator i = this.___refPackages.iterator();
      while (i.hasNext() && ra == null) {
        RefPackageAndName rpanTemp = (RefPackageAndName)i.next();

        if (associationName.indexOf(rpanTemp.qualifiedName) == 0) {
          this.getRefPackage(rpanTemp);

          RefAssociation raTemp = rpanTemp.refPackage.refAssociation(associationName);
          if (raTemp != null) ra = raTemp;
        }
      }
    }
    if (ra == null) throw new InvalidNameException(associationName, null);

    return ra;
  }

  /**
   * Gives the container of the top-level M1 package rather than one held by this package.
   */
  public AssociationsContainer get___AssociationsContainer(){
    return ((IMMRObject)this.___repository.getTopLevelPackageM1()).get___AssociationsContainer();
  }

  public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
    if (struct instanceof javax.jmi.model.Classifier) {
      return this.refCreateStruct(((javax.jmi.model.Classifier)struct).getName(), params);
    } else {
      throw new InvalidCallException(struct, null, "refCreateStruct()");
    }
  }

  /**
   * An undotted name is qualified with this package's name: with qualified name "a.b" and
   * structName "S", the repository receives "a.b.S".
   */
  public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
      String sn = structName;
      if (structName.indexOf('.') > 0) {
        sn = structName;
      } else {
        sn = this.___qualifiedName + '.' + structName;
      }
      return this.___repository.refCreateStructM1(sn, params);
  }

  /**
   * An EnumerationType is looked up by its own name. Any other object is looked up by the name of
   * its meta object, and null is returned when that meta object is absent or not a ModelElement.
   */
  public RefEnum refGetEnum(RefObject object, String name) {
    if (object instanceof EnumerationType) {
      return refGetEnum(((EnumerationType)object).getName(),name);
    } else {
      RefObject mo = object.refMetaObject();
      if ( (mo != null) && (mo instanceof ModelElement) ) {
        String nameEnum = ((ModelElement)mo).getName();
        return refGetEnum(nameEnum,name);
      } else {
        return null;
      }
    }
  }

  /**
   * Lookup entry for a nested package: simple name, qualified name, imported flag, and the proxy
   * cached by getRefPackage.
   */
  private class RefPackageAndName {

    public String name = null;
    public String qualifiedName = null;
    public boolean imported = false;
    public RefPackage refPackage = null ;

    public RefPackageAndName(String name, String qualifiedName, boolean imported, RefPackage refPackage) {
      this.name = name;
      this.qualifiedName = qualifiedName;
      this.imported = imported;
      this.refPackage = refPackage ;
    }
  }

  /**
   * Lookup entry for a class proxy, matched by simple or qualified name and filled in by refClass.
   */
  private class RefClassAndName {
    public String name = null;
    public String qualifiedName = null;
    public RefClass refClass = null;

    public RefClassAndName(String name, String qualifiedName, RefClass refClass) {
      this.name = name;
      this.qualifiedName = qualifiedName;
      this.refClass = refClass ;
    }
  }

  /**
   * Lookup entry for an association proxy, matched by simple or qualified name and filled in by
   * refAssociation.
   */
  private class RefAssociationAndName {
    public String name = null;
    public String qualifiedName = null;
    public RefAssociation refAssociation = null;

    public RefAssociationAndName(String name, String qualifiedName, RefAssociation refAssociation) {
      this.name = name;
      this.qualifiedName = qualifiedName;
      this.refAssociation = refAssociation ;
    }
  }

    /**
     * Filled by the ___location initializer the first time that initializer runs, and reused after
     * that.
     */
    static Class refBaseObjectClass;

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, an unchecked Error, so that the static
     * field initializer can call this method without handling a checked exception.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
