/*
 * Implements the JMI package proxy for the Behavioral package of the CWM object model. It hands
 * out this package's class proxies, association proxies, the imported Core package and the
 * ParameterDirectionKind enumeration literals. Lookups by simple or dotted name search three
 * lazily built lists of name entries; each entry's proxy is fetched from the repository on first
 * use, bound to this package by initInstance and then cached. Names not found locally are passed
 * to any listed package whose qualified name is a prefix of them, and a package name nobody
 * resolves ends as a new placeholder package. A repository must be attached, through the
 * constructor or set___Repository, before any lookup runs.
 */
package org.omg.cwm.objectmodel.behavioral;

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

import org.omg.cwm.objectmodel.core.CorePackage;

public class BehavioralPackageImpl implements Serializable, IMMRObject, BehavioralPackage {

  /**
   * Resolves refBaseObjectClass on first use and stores it in that static field. This works
   * because the field declared near the end of the class has no initializer, so the later textual
   * static initialization does not reset it; giving it one would overwrite the value assigned
   * here.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation(BehavioralPackageImpl.refBaseObjectClass == null ? (refBaseObjectClass = classForName ("javax.jmi.reflect.RefBaseObject")) : BehavioralPackageImpl.refBaseObjectClass);

  /**
   * Identity of this package: equals and hashCode use only this value, so it must be non-null
   * before either is called.
   */
  protected String ___mofId;

  /**
   * Transient with an initializer, so after Java deserialization this is null rather than
   * STATE_NEW, and is___New returns false until set___State is called.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  /**
   * Transient, so a deserialized instance has no repository; call set___Repository before any
   * lookup, or every repository call fails with a NullPointerException.
   */
  protected transient IRepository ___repository;

  protected transient RefObject ___metaObject;

  /**
   * Written by set___ImmediateComposite and reset to null by ___copy.
   */
  protected transient RefFeatured ___composite = null;
  /**
   * Link to the object that created this one; get___ListOfInstantiators walks these links up to
   * the first null.
   */
  protected transient IMMRObject ___instantiator;
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;

protected	String ___qualifiedName;
/**
 * Qualified name of the enclosing package, used by refImmediatePackage to resolve
 * ___immediatePackage lazily when that field is still null.
 */
protected	String ___qualifiedNameImmediatePackage;
protected transient RefPackage ___immediatePackage = null;

  static final long serialVersionUID = 553110825L;

/**
 * Lookup caches built by initialize() on first use; being transient, a deserialized instance
 * rebuilds them, with every proxy unresolved again.
 */
private transient List  ___refPackages = null;
private transient List  ___refClasses = null;
private transient List  ___refAssociations = null;

  /**
   * Leaves repository and MOF id null, so set___Repository and set___MofId, or ___copy, must
   * follow before the object is used.
   */
  public BehavioralPackageImpl(){
    super();
  }



  public BehavioralPackageImpl(IRepository repository) {
    super();
    ___repository = repository;
    // A fresh MOF id is drawn per construction, so two packages built this way never compare
    // equal.
    ___mofId = Repository.createMofId();
  }

  /**
   * Resolves by the simple name "Core", which matches the only package entry created in
   * initialize().
   */
  public CorePackage getCore(){
    return (CorePackage) refPackage("Core");
  }

  /**
   * Each class getter below passes a simple name to refClass and casts the result; a name missing
   * from initialize() would surface as InvalidNameException, and a proxy of the wrong type as
   * ClassCastException.
   */
  public ArgumentClass getArgument(){
    return (ArgumentClass) refClass ("Argument");
  }

  public BehavioralFeatureClass getBehavioralFeature(){
    return (BehavioralFeatureClass) refClass ("BehavioralFeature");
  }

  public CallActionClass getCallAction(){
    return (CallActionClass) refClass ("CallAction");
  }

  public EventClass getEvent(){
    return (EventClass) refClass ("Event");
  }

  /**
   * The simple name looked up is "Interface", not "MOFInterface", matching the entry registered in
   * initialize().
   */
  public MOFInterfaceClass getMOFInterface(){
    return (MOFInterfaceClass) refClass ("Interface");
  }

  public MethodClass getMethod(){
    return (MethodClass) refClass ("Method");
  }

  public OperationClass getOperation(){
    return (OperationClass) refClass ("Operation");
  }

  public ParameterClass getParameter(){
    return (ParameterClass) refClass ("Parameter");
  }

  /**
   * Association getters go through refAssociation, which also attaches the shared associations
   * container to the proxy on every call.
   */
  public BehavioralFeatureParameter getBehavioralFeatureParameter(){
    return (BehavioralFeatureParameter) refAssociation ("BehavioralFeatureParameter");
  }

  public CallArguments getCallArguments(){
    return (CallArguments) refAssociation ("CallArguments");
  }

  public EventParameter getEventParameter(){
    return (EventParameter) refAssociation ("EventParameter");
  }

  public CalledOperation getCalledOperation(){
    return (CalledOperation) refAssociation ("CalledOperation");
  }

  public OperationMethod getOperationMethod(){
    return (OperationMethod) refAssociation ("OperationMethod");
  }

  public ParameterType getParameterType(){
    return (ParameterType) refAssociation ("ParameterType");
  }

  /**
   * Returns null for any value other than the four literals handled by refGetEnum.
   */
  public ParameterDirectionKind createParameterDirectionKind(String value) {
    return (ParameterDirectionKind) refGetEnum("ParameterDirectionKind", value);
  }

  public String toString() {
    // Example: qualified name "a.b" and MOF id "x1" give "a.b::x1 (<Object.toString()>) ". A null
    // qualified name prints as "null".
    return (new StringBuffer()).append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

  public RefObject refMetaObject() {
    // Asks the repository for the M2 element by this fixed qualified name on every call;
    // refPackage(String) depends on it to decide the placeholder's parent.
    return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Behavioral", false);
  }

  /**
   * The M1 root package is never reported as a parent: a cached root gives null, and a root name
   * stored in ___qualifiedNameImmediatePackage is never resolved.
   */
  public RefPackage refImmediatePackage()    {
    if (___immediatePackage != null)    {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
        return null;
    }
    else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    return ___immediatePackage;
  }

  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    // With no parent, or only the root as parent, this package is itself the outermost.
    if (rp == null)
       return this;
     else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
       return this;
     else if (rp != null && !rp.equals(this)) {
       // Recurses up the chain of parents; the guard against rp equal to this stops a package that
       // lists itself as parent. If the recursive call yields null, the immediate parent is
       // returned.
       RefPackage rp_ = rp.refOutermostPackage();
       if (rp_ != null)
         rp = rp_;
     }
     return rp;
   }

  public String refMofId() {
    return ___mofId;
  }

  public Collection refVerifyConstraints(boolean deepVerify) {
    // Constraint checking is delegated entirely to a new Verifyer; deepVerify is passed through
    // unchanged.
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
   * Accepts any RefBaseObject or a bare MOF id String. For example, equals("x1") is true when this
   * MOF id is "x1"; any other argument type, or null, compares the MOF id against null and gives
   * false.
   */
  public boolean equals(Object other) {
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    }
    else if (other instanceof String) {
      otherMofId = (String) other;
    }
    return ___mofId.equals(otherMofId);
  }

  public int hashCode() {
    // Consistent with equals because both use only the MOF id.
    return ___mofId.hashCode();
  }

  public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED;
  }
  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW;
  }
  public StateEnum get___State() {
    return ___state;
  }
  public void set___State(StateEnum state) {
    // StateEnum.changeState decides the resulting state from the current and requested ones, so
    // the stored value may differ from the argument.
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
   * Copies identity, naming, parent and audit fields from o. State, instantiator and the lookup
   * caches are not copied, and the composite link is cleared.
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
    // Storing the M1 root as parent is turned into null, which matches refImmediatePackage
    // treating the root as no parent.
    if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
      ___immediatePackage = null;
    else		
    ___immediatePackage = immediatePackage;
  }

  /**
   * Returns the instantiator chain outermost first. Example: this was created by A, and A by B;
   * the loop adds A and then inserts B at index 0, giving [B, A]. An object with no instantiator
   * gives an empty list. The chain must end in a null link, since a cycle would never stop the
   * loop.
   */
  public List get___ListOfInstantiators() {
    ArrayList list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    while (parent != null) {
      if (list.size() == 0) {
        list.add(parent);
      }
      else {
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

  /**
   * Always true for this package.
   */
  public boolean throwsConstraintViolations() {
    return true;
  }

  /**
   * Maps the literal names of ParameterDirectionKind to its constants. An unknown enumeration name
   * or literal gives null, and a null name throws NullPointerException when the enumeration name
   * matches.
   */
  public RefEnum refGetEnum(String enumName, String name) {
    RefEnum re = null;
    if (enumName.compareTo("ParameterDirectionKind") == 0) {
      if (name.compareTo("pdk_inout") == 0)
        re = ParameterDirectionKindEnum.PDK_INOUT;
      else if (name.compareTo("pdk_return") == 0)
        re = ParameterDirectionKindEnum.PDK_RETURN;
      else if (name.compareTo("pdk_out") == 0)
        re = ParameterDirectionKindEnum.PDK_OUT;
      else if (name.compareTo("pdk_in") == 0)
        re = ParameterDirectionKindEnum.PDK_IN;
    }
    return re;
  }

  /**
   * Each list is built only while it is null, so calling this at the start of every lookup is
   * cheap. Entries start with no proxy; the lookup methods fill them in on first use.
   */
  private void initialize(){

    if (___refPackages == null) {
      ___refPackages = new LinkedList();
      // Core is flagged as imported; getRefPackage resolves both kinds of entry through the
      // repository in the same way.
      ___refPackages.add( new RefPackageAndName("Core", "org.omg.cwm.objectmodel.Core", true, null ));
    }

    if (___refClasses == null) {
      ___refClasses = new LinkedList();
      ___refClasses.add( new RefClassAndName("Argument", "org.omg.cwm.objectmodel.Behavioral.Argument", null ));
      ___refClasses.add( new RefClassAndName("BehavioralFeature", "org.omg.cwm.objectmodel.Behavioral.BehavioralFeature", null ));
      ___refClasses.add( new RefClassAndName("CallAction", "org.omg.cwm.objectmodel.Behavioral.CallAction", null ));
      ___refClasses.add( new RefClassAndName("Event", "org.omg.cwm.objectmodel.Behavioral.Event", null ));
      ___refClasses.add( new RefClassAndName("Interface", "org.omg.cwm.objectmodel.Behavioral.Interface", null ));
      ___refClasses.add( new RefClassAndName("Method", "org.omg.cwm.objectmodel.Behavioral.Method", null ));
      ___refClasses.add( new RefClassAndName("Operation", "org.omg.cwm.objectmodel.Behavioral.Operation", null ));
      ___refClasses.add( new RefClassAndName("Parameter", "org.omg.cwm.objectmodel.Behavioral.Parameter", null ));
    }

    if (___refAssociations == null) {
      ___refAssociations = new LinkedList();
      ___refAssociations.add( new RefAssociationAndName("BehavioralFeatureParameter", "org.omg.cwm.objectmodel.Behavioral.BehavioralFeatureParameter", null ));
      ___refAssociations.add( new RefAssociationAndName("CallArguments", "org.omg.cwm.objectmodel.Behavioral.CallArguments", null ));
      ___refAssociations.add( new RefAssociationAndName("EventParameter", "org.omg.cwm.objectmodel.Behavioral.EventParameter", null ));
      ___refAssociations.add( new RefAssociationAndName("CalledOperation", "org.omg.cwm.objectmodel.Behavioral.CalledOperation", null ));
      ___refAssociations.add( new RefAssociationAndName("OperationMethod", "org.omg.cwm.objectmodel.Behavioral.OperationMethod", null ));
      ___refAssociations.add( new RefAssociationAndName("ParameterType", "org.omg.cwm.objectmodel.Behavioral.ParameterType", null ));
    }
  }

   /**
    * Cache entry: simple name, qualified name and the proxy, which stays null until refAssociation
    * resolves it.
    */
   private class RefAssociationAndName {
     public String name = null;
     public String qualifiedName = null;
     public RefAssociation refAssociation = null;

     public RefAssociationAndName(String name, String qualifiedName, RefAssociation refAssociation){
       this.name = name;
       this.qualifiedName = qualifiedName;
       this.refAssociation = refAssociation;
     }
   }

   /**
    * Cache entry for a class proxy, filled on first lookup by refClass.
    */
   private class RefClassAndName {
     public String name = null;
     public String qualifiedName = null;
     public RefClass refClass = null;

     public RefClassAndName(String name, String qualifiedName, RefClass refClass){
       this.name = name;
       this.qualifiedName = qualifiedName;
       this.refClass = refClass;
     }
   }

   /**
    * Cache entry for a nested or imported package, resolved by getRefPackage.
    */
   private class RefPackageAndName {
     public String name = null;
     public String qualifiedName = null;
     public boolean imported = false;
     public RefPackage refPackage = null;

     public RefPackageAndName(String name, String qualifiedName, boolean imported, RefPackage refPackage){
       this.name = name;
       this.qualifiedName = qualifiedName;
       this.imported = imported;
       this.refPackage = refPackage;
     }
   }

  /**
   * Looks up by the classifier's simple name only; any other metaobject, including null, raises
   * InvalidCallException.
   */
  public RefClass refClass(RefObject type) {
    if(type instanceof Classifier){
      return refClass(((Classifier) type).getName());
    }
    else{
      throw new InvalidCallException( type, null, "refClass()");
    }
  }

  public RefClass refClass(String typeName){
    initialize();

    if(typeName == null){
      throw new InvalidCallException( typeName, null, "refClass()");
    }

    RefClass rc = null;

   RefClassAndName rcan = null;
   RefClassAndName rcanTemp = null;

   // A dot after the first character marks a qualified name, matched against qualifiedName;
   // otherwise, and for a leading dot, the simple name is matched.
   if(typeName.indexOf('.')> 0){
     Iterator i = ___refClasses.iterator();
     while(i.hasNext() && rcan == null){
       rcanTemp = (RefClassAndName) i.next();
       if(typeName.equals(rcanTemp.qualifiedName)){
         rcan = rcanTemp;
       }
     }
   }
   else{
     Iterator i = ___refClasses.iterator();
    while(i.hasNext() && rcan == null){
      rcanTemp = (RefClassAndName) i.next();
      if(typeName.equals(rcanTemp.name)){
        rcan = rcanTemp;
      }
    }
   }

   if(rcan != null){
      if(rcan.refClass == null){
        // First use fetches the proxy from the repository and binds it to this package; if the
        // repository returns null, nothing is cached and the next call tries again.
        rcan.refClass = ___repository.refClassM1(rcan.qualifiedName);
        if(rcan.refClass != null){
          initInstance(rcan.refClass, rcan.qualifiedName);
        }
      }
      rc = rcan.refClass;
   }

    // Fallback for names owned elsewhere: each listed package whose qualified name starts typeName
    // is resolved and asked. Example: "org.omg.cwm.objectmodel.Core.Element" begins with Core's
    // qualified name, so Core is asked.
    if(rc == null){

      RefClass rcTemp = null;
      RefPackageAndName rpanTemp = null;
      Iterator i = ___refPackages.iterator();
      while(i.hasNext() && rc == null){
        rpanTemp = (RefPackageAndName) i.next();
        if(typeName.indexOf(rpanTemp.qualifiedName) == 0){
          getRefPackage(rpanTemp);
          rcTemp = rpanTemp.refPackage.refClass(typeName);
          if(rcTemp != null){
            rc = rcTemp;
          }
        }
      }
    }

    // Reached when neither this package nor any prefixed package produced a proxy.
    if(rc == null){
      throw new InvalidNameException(typeName, null);
    }

    return rc;
  }

  /**
   * Makes this package the parent and instantiator of the new proxy, shares the repository and
   * marks it new; objects that are not IMMRObject, and null, are left untouched.
   */
  private void initInstance(Object instance, String qualifiedName){

    if(instance != null && instance instanceof IMMRObject){
      IMMRObject mmro = (IMMRObject) instance;
      mmro.set___ImmediatePackage(this);
      mmro.set___QualifiedNameImmediatePackage(this.___qualifiedName);
      mmro.set___QualifiedName(qualifiedName);
      mmro.set___Instantiator(this);
      mmro.set___Repository(___repository);
      mmro.set___State(StateEnum.STATE_NEW);
    }
  }

  public RefPackage refPackage(RefObject ro) {
    String method = "refPackage(RefObject ro)";
    RefPackage rp = null;

    if (ro instanceof ModelElement) {
      // The model element's qualified name is encoded by Utilities before the string lookup runs.
      String qualifiedName = Utilities.getUtilities().encodeQualifiedName(((ModelElement)ro).getQualifiedName());
      rp = refPackage(qualifiedName);
    }
    else {
      // Logs the failure with a text from the message catalogue before throwing, unlike refClass
      // and refAssociation, which only throw.
      Repository.getCategory().errorT(___location, method
      , MMRResourceAccessor.getInstance().getMessageText(
                                            ___repository.getConnection()
                                          , "0000"
                                        ));
      throw new InvalidCallException( ro, null, "refPackage()");
    }
    return rp;
  }

  public RefPackage refPackage(String packageName){
    initialize();
    Object o = null;

    if(packageName == null){
      throw new InvalidCallException( packageName, null, "refPackage()");
    }

    RefPackageAndName rpan = null;
    RefPackageAndName rpanTemp = null;

    // Same simple-or-qualified matching rule as refClass, applied to the package list.
    if(packageName.indexOf('.')> 0){

      Iterator i = ___refPackages.iterator();
      while(i.hasNext() && rpan == null){
        rpanTemp = (RefPackageAndName) i.next();
        if(packageName.equals(rpanTemp.qualifiedName)){
          rpan = rpanTemp;
        }
      }
    }
    else{
      Iterator i = ___refPackages.iterator();
      while(i.hasNext() && rpan == null){
        rpanTemp = (RefPackageAndName) i.next();
        if(packageName.equals(rpanTemp.name)){
          rpan = rpanTemp;
        }
      }
    }

    if(rpan != null){
      o = getRefPackage(rpan);
    }


    // Passes the name to each listed package whose qualified name begins it, so nested packages of
    // Core can be reached from here.
    if(o == null){

      RefPackage rpTemp = null;

		  Iterator i = ___refPackages.iterator();
      while(i.hasNext() && o == null){
			  rpanTemp = (RefPackageAndName) i.next();
			  if(packageName.indexOf(rpanTemp.qualifiedName)== 0){
           getRefPackage(rpanTemp);
				   rpTemp = rpanTemp.refPackage.refPackage(packageName);
				   if(rpTemp != null){
				     o = rpTemp;
				   }
			  }
		  }
    }

    if(o == null){
      // Only dotted names are tried from the top-level M1 package, and not when this is that
      // package, which keeps the top-level package from calling itself again.
      if(packageName.indexOf('.')> 0){
        if(this != ___repository.getTopLevelPackageM1()){
          o = ___repository.getTopLevelPackageM1().refPackage(packageName);
        }
      }
    }

    // Last resort: a new placeholder package carrying the requested name. Its parent is this
    // package unless this package's M2 container is missing or is the M2 root.
    if(o == null){
      o = new RefPackageImpl(___repository);
      ((RefPackageImpl)o).set___QualifiedName(packageName);

      RefPackage ip = null;
      MofPackage mp = (MofPackage) refMetaObject();
      if(mp != null){
        Namespace container = mp.getContainer();
        if(container == null || container.equals(___repository.getMofPackageRootM2())){
          ip = null;
        }
        else{
          ip = this;
        }
      }

      if(ip == null){
        ((RefPackageImpl)o).set___ImmediatePackage(null);
      }
      else{
        ((RefPackageImpl)o).set___ImmediatePackage(ip);
      }
    }

    if(o == null){
      throw new InvalidNameException(packageName, null);
    }
    else{
      return (RefPackage) o;
    }
  }

  /**
   * Fetches and binds the package proxy once and caches it in the entry; later calls return the
   * cached proxy. A null from the repository is cached as null and retried next time.
   */
  private RefPackage getRefPackage(RefPackageAndName rpan){
    if(rpan.refPackage == null){
      if(rpan.imported){
        rpan.refPackage = ___repository.refPackageM1(rpan.qualifiedName);
        initInstance(rpan.refPackage, rpan.qualifiedName);
      }
      else{
        rpan.refPackage = ___repository.refPackageM1(rpan.qualifiedName);
        initInstance(rpan.refPackage, rpan.qualifiedName);
      }
    }

    return rpan.refPackage;
  }

  /**
   * Resolves by the association's simple name; any other metaobject, including null, raises
   * InvalidCallException.
   */
  public RefAssociation refAssociation(RefObject association) {
    if(association instanceof Association){
      return refAssociation(((Association) association).getName());
    }
    else{
      throw new InvalidCallException( association, null, "refAssociation()");
    }
  }

  public RefAssociation refAssociation(String associationName) {
    initialize();

    if(associationName == null){
      throw new InvalidCallException( associationName, null, "refAssociation()");
    }

    RefAssociation ra = null;
    RefAssociationAndName raan = null;
    RefAssociationAndName raanTemp = null;

    if(associationName.indexOf('.')> 0){
      Iterator i = ___refAssociations.iterator();
      while(i.hasNext() && raan == null){
        raanTemp = (RefAssociationAndName) i.next();
        if(associationName.equals(raanTemp.qualifiedName)){
          raan = raanTemp;
        }
      }
    }
    else{
      Iterator i = ___refAssociations.iterator();
      while(i.hasNext() && raan == null){
        raanTemp = (RefAssociationAndName) i.next();
        if(associationName.equals(raanTemp.name)){
          raan = raanTemp;
        }
      }
    }

    if(raan != null){
      if(raan.refAssociation == null){
        raan.refAssociation = ___repository.refAssociationM1(raan.qualifiedName);

        if(raan.refAssociation != null){
          initInstance(raan.refAssociation, raan.qualifiedName);
        }
      }

      ra = raan.refAssociation;
  	  // Association proxies of either implementation type get the shared container from the
  	  // top-level package; this runs on cached proxies too, so the link is renewed on every
  	  // lookup.
  	  if(raan.refAssociation instanceof com.sap.ip.mmr.m1layer.IMMRAssociation) {
        IMMRAssociation immrAssoc = (IMMRAssociation)raan.refAssociation;
        AssociationsContainer associationsContainer = get___AssociationsContainer();
        immrAssoc.setAssociationImpl(associationsContainer);
  	  }
  	  if(raan.refAssociation instanceof com.sap.ip.mmr.m2layer.model.RefAssociationImpl) {
        RefAssociationImpl immrAssoc = (RefAssociationImpl)raan.refAssociation;
        AssociationsContainer associationsContainer = get___AssociationsContainer();
        immrAssoc.setAssociationImpl(associationsContainer);
  	  }
    }

    // Same prefix-based handoff to listed packages as refClass uses.
    if(ra == null){

    RefAssociation raTemp = null;
      RefPackageAndName rpanTemp = null;
      Iterator i = ___refPackages.iterator();
      while(i.hasNext() && ra == null){
        rpanTemp = (RefPackageAndName) i.next();
        if(associationName.indexOf(rpanTemp.qualifiedName) == 0){
          getRefPackage(rpanTemp);
          raTemp = rpanTemp.refPackage.refAssociation(associationName);
          if(raTemp != null){
            ra = raTemp;
          }
        }

      }
    }


    if(ra == null){
      throw new InvalidNameException(associationName, null);
    }

    return ra;
  }

  public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
	  // The container is owned by the top-level M1 package and shared by all packages; this
	  // package holds none of its own.
	  return ((com.sap.ip.mmr.m1layer.IMMRObject) ___repository.getTopLevelPackageM1()).get___AssociationsContainer();
  }

  /**
   * Returns proxies in list order, resolving any missing ones through refPackage by simple name,
   * which also fills the cache.
   */
  public java.util.Collection refAllPackages(){
    initialize();
    List list = new LinkedList();

    RefPackageAndName rpan = null;
    RefPackage rp = null;
    Iterator i = ___refPackages.iterator();
    while(i.hasNext()){
      rpan = (RefPackageAndName) i.next();
      rp = rpan.refPackage;
      if(rp == null){
        rp = refPackage(rpan.name);
      }
      list.add(rp);
    }

    return list;
  }

  /**
   * Resolving through refClass means one unresolvable entry makes the whole call throw
   * InvalidNameException.
   */
  public java.util.Collection refAllClasses(){
    initialize();
    List list = new LinkedList();

    RefClassAndName rcan = null;
    RefClass rc = null;
    Iterator i = ___refClasses.iterator();
    while(i.hasNext()){
      rcan = (RefClassAndName) i.next();
      rc = rcan.refClass;
      if(rc == null){
        rc = refClass(rcan.name);
      }
      list.add(rc);
    }

    return list;
  }

  /**
   * Each missing association is resolved and given the shared container by refAssociation.
   */
  public java.util.Collection refAllAssociations(){
    initialize();
    List list = new LinkedList();

    RefAssociationAndName raan = null;
    RefAssociation ra = null;
    Iterator i = ___refAssociations.iterator();
    while(i.hasNext()){
      raan = (RefAssociationAndName) i.next();
      ra = raan.refAssociation;
      if(ra == null){
        ra = refAssociation(raan.name);
      }
      list.add(ra);
    }

    return list;
  }

  /**
   * Uses the classifier's simple name, which the string overload then qualifies with this
   * package's name.
   */
  public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException{
    if(struct instanceof Classifier){
      return refCreateStruct(((Classifier) struct).getName(), params);
    }
    else{
      throw new InvalidCallException( struct, null, "refCreateStruct()");
    }
  }

  public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException{
    String qualifiedName = null;

    // A simple name is prefixed with this package's qualified name. Example: package "a.b" and
    // struct "S" give "a.b.S", so the qualified name must be set first.
    if(structName.indexOf('.')> 0){
      qualifiedName = structName;
    }
    else{
      StringBuffer sb = new StringBuffer();
      sb.append(___qualifiedName);
      sb.append('.');
      sb.append(structName);
      qualifiedName = sb.toString();
    }

    return ___repository.refCreateStructM1(qualifiedName, params);
  }

  public RefEnum refGetEnum(RefObject object, String name) {
    RefEnum re = null;

    // An enumeration type is looked up by its own name; any other object is looked up by the name
    // of its metaobject. Null is returned when the metaobject is missing or is not a ModelElement.
    if(object instanceof EnumerationType){
      return refGetEnum(((EnumerationType) object).getName(), name);
    }
    else{
      RefObject mo = object.refMetaObject();
      if(mo != null){
        if(mo instanceof ModelElement){
          String nameEnum = ((ModelElement)mo).getName();
          return refGetEnum(nameEnum, name);
        }
      }
    }

    return re;
  }

  public void  refDelete(){
    // The repository removes this package first, and then the caches are emptied. Because
    // initialize() rebuilds only null lists, the empty lists stay, and later class or association
    // lookups on this instance throw InvalidNameException.
    ___repository.refDeleteM1(this);
    // the lookup caches exist only once initialize() has run
    if (___refPackages != null)
      ___refPackages.clear();
    if (___refClasses != null)
      ___refClasses.clear();
    if (___refAssociations != null)
      ___refAssociations.clear();
  }

  static Class refBaseObjectClass;
  /**
   * Loads the class by name, turning a missing class into NoClassDefFoundError, which is unchecked
   * and so can be raised from the static initializer of ___location.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError( e.getMessage());
    }
  }
}
