package com.sap.ip.bi.sdk.dac.olap.query.tsx;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.RefPackageImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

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
 * <p>Diese Klasse ist ein Standard Java Bean</p>
 *
 ***/
public class TsxPackageImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, TsxPackage {

/**
	* UID für eine Serialization
***/
static final long serialVersionUID = 1987688461l;

/**
	* Zwischengespeichertes Class-Objekt von javax.jmi.reflect.RefBaseObject
***/
static Class refBaseObjectClass;

/**
	* Location für einen Aufrug des Logwriter
***/
protected static final Location ___location = Utilities.getUtilities().getLocation(refBaseObjectClass == null ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);

/**
	* Die eindeutige MofId
***/
protected String ___mofId;

/**
	* Der Status des Objektes im Repository
***/
protected transient StateEnum ___state = StateEnum.STATE_NEW;

/**
	* Die Generatorversion die dieses Objekt erzeugt hat
***/
protected final String ___generatorVersion = "1.1.1";

/**
	* Das Repository, welchese dieses Objekt enthält
***/
protected transient IRepository ___repository;

/**
	* Die RefObject Beschreibung dieses Objekts aus dem M2 Layer
***/
protected transient RefObject ___metaObject;

/**
	* Das FeaturedObject, welches als Composite dieses Objektes gesetzt wurde
***/
protected transient RefFeatured ___composite = null;

/**
	* Das Objekt, welches dieses Objekt instanziiert hat
***/
protected transient IMMRObject ___instantiator;

/**
	* Timestamp der Repositorierung dieses Objekts
***/
protected String ___createdAt;

/**
	* Benutzernamen des Benutzers, der dieses Objekt hinzugefügt hat
***/
protected String ___createdBy;

/**
	* Timestamp der letzten Zustandsänderung dieses Objekts
***/
protected String ___lastChangedAt;

/**
	* Benutzername des Benutzers, der den letzten Zustand geändert hat
***/
protected String ___lastChangedBy;

/**
	* Release des Objekts
***/
protected String ___release;

/**
	* ein Flag, welches angibt ( _Value: 1 oder 0_), ob die Klasse des Objektes deprecated ist, oder nicht.
***/
protected int ___deprecated;

/**
	* Konkrete Name des Objekts
***/
protected String ___qualifiedName;

/**
	* Konkrete Name der Package in welches das Objekt verbunden ist
***/
protected String ___qualifiedNameImmediatePackage;

/**
	* Das Objekt des konkreten Package in welchem dieses Objekt sich befindet
***/
protected transient RefPackage ___immediatePackage = null;

/**
	* Eine Liste von Packages dieses Package
***/
private transient List ___refPackages = null;

/**
	* Eine Liste von Classes dieses Package
***/
private transient List ___refClasses = null;

/**
	* Eine Liste von Associationss dieses Package
***/
private transient List ___refAssociations = null;

/**
	* Ein Standard Konstruktor für diese Objektklasse
	*/
public TsxPackageImpl () {
}

/**
	* Konstruktor, der die Objektbezogene Felder setzt
	*
	* @param repository Das Repository, welches dieses Object enthält
	*/
public TsxPackageImpl (IRepository repository) {
// A fresh MofId is generated here; the no-argument constructor leaves both the MofId and the
// repository null.
___repository = repository;
___mofId = Repository.createMofId();
}

/**
	* Die Referenz auf die Class IBITupleSetExpression bitte mit Errors checken
	*/
public IBITupleSetExpressionClass getIBITupleSetExpression () {
// The cast relies on the repository returning the matching generated class type for this name;
// otherwise a ClassCastException is thrown.
return (IBITupleSetExpressionClass) refClass("IBITupleSetExpression");
}

/**
	* Die Referenz auf die Class IBICompositeTupleSetExpression bitte mit Errors checken
	*/
public IBICompositeTupleSetExpressionClass getIBICompositeTupleSetExpression () {
return (IBICompositeTupleSetExpressionClass) refClass("IBICompositeTupleSetExpression");
}

/**
	* Die Referenz auf die Class IBITupleSelection bitte mit Errors checken
	*/
public IBITupleSelectionClass getIBITupleSelection () {
return (IBITupleSelectionClass) refClass("IBITupleSelection");
}

/**
	* Die Referenz auf die Class IBITupleList bitte mit Errors checken
	*/
public IBITupleListClass getIBITupleList () {
return (IBITupleListClass) refClass("IBITupleList");
}

/**
	* Die Referenz auf die Class IBITuple bitte mit Errors checken
	*/
public IBITupleClass getIBITuple () {
return (IBITupleClass) refClass("IBITuple");
}

/**
	* Die Referenz auf die Class IBITupleDrill bitte mit Errors checken
	*/
public IBITupleDrillClass getIBITupleDrill () {
return (IBITupleDrillClass) refClass("IBITupleDrill");
}

/**
	* Gibt die Namen, die MofId und ein IdentityCode des Objekts zurück
	*/
public String toString () {
// The qualified name and the MofId may print as "null" when they are not set yet.
return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
}

/**
	* Gibt das Metaobjekt dieses Packages aus dem M2 Layer zurück
	*/
public RefObject refMetaObject () {
// The metaobject is looked up by this package's fixed name on every call rather than read from
// ___metaObject. The repository must implement IRepositoryM2.
return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.tsx",false);
}

/**
	* Gibt die Referenz auf das Package zurück, in welchem dieses abgespeichert ist
	*/
public RefPackage refImmediatePackage () {
// A cached parent that is the M1 root is reported as null, so callers see this package as top
// level. The lookup by name runs only while nothing is cached, and never for the root marker name;
// a resolved parent is then kept for later calls.
if( ___immediatePackage != null ) {
		if( "MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) ___immediatePackage).get___QualifiedName()) ) {
				return null;
		}	  }
		else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
				___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}		
	return ___immediatePackage;
}

/**
	* Gibt die Referenz auf das äußerste Paket zurück, in welchem dieses enthalten ist
	*/
public RefPackage refOutermostPackage () {
// Recurses upward through refOutermostPackage. Having no parent, or having the M1 root as parent,
// makes this package the outermost one.
RefPackage rp = refImmediatePackage();
if (rp == null) return this;
if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject) rp).get___QualifiedName())) return this;
// A parent equal to this package (same MofId) is returned as is, which stops the recursion from
// looping on itself.
if (rp != null && !rp.equals(this)) {
RefPackage outerPackage = rp.refOutermostPackage();
if (outerPackage != null) rp = outerPackage;

}
return rp;
}

/**
	* Gibt den mofId des Objekts zurück
	*/
public String refMofId () {
return this.___mofId;
}

/**
	* Überprüft alle Constraints und gibt alle nicht entsprechende Objekte als Collection zurück
	*/
public Collection refVerifyConstraints (boolean deepVerify) {
Verifyer verifyer = Verifyer.createVerifyer();
return verifyer.refVerifyConstraints(this, deepVerify);
}

/**
	* Gibt die Referenz auf das Repository, welches dieses Objekt enthält
	*
	* @return Referenz auf das Repository, welches dieses Objekt enthält
	*/
public IRepository get___Repository () {
return this.___repository;
}

/**
	* Setzt die Referenz auf das Repository
	*
	* @param repository Referenz auf das Repository, welches das Objekt enthält
	*/
public void set___Repository (IRepository repository) {
this.___repository = repository;
}

/**
	* Gibt an, ob das übergebene Objekt (oder die übergebene MofId) und dieses gleich sind
	*/
public boolean equals (Object other) {
// Equality is by MofId only. A plain String is compared as a MofId, so equals("someMofId") can be
// true, but equality is not symmetric with String.equals.
String otherMofId = null;
if (other instanceof RefBaseObject)
otherMofId = ((RefBaseObject) other).refMofId();
else if (other instanceof String)
otherMofId = (String) other;
// ___mofId must be set first (the repository constructor, set___MofId or ___copy). Created with
// the no-argument constructor, it stays null here and in hashCode.
return ___mofId.equals(otherMofId);
}

/**
	* Gibt den Hashcode von mofId zurück (für eine hasegMap)
	*/
public int hashCode () {
// Must stay consistent with equals: both depend on ___mofId alone.
return ___mofId.hashCode();
}

/**
	* Gibt an, ob das Objekt verändert ist, oder nicht
	*
	* @return True, falls changed
	*/
public boolean is___Changed () {
return ___state == StateEnum.STATE_CHANGED;
}

/**
	* Gibt an, ob das Objekt im Zustand New (d.h. in initialisierung) ist, oder nicht
	*
	* @return True, falls die Initialisierung noch nicht abgeshclossen ist
	*/
public boolean is___New () {
return ___state == StateEnum.STATE_NEW;
}

/**
	* Gibt den Zustand des Objekts als StateEnum zurück
	*
	* @return den Zustand des Objekts als StateEnum
	*/
public StateEnum get___State () {
return ___state;
}

/**
	* Setzt den Status von dem Objekt
	*/
public void set___State (StateEnum state) {
// The new state comes from StateEnum.changeState applied to the current and requested states, so
// the stored value may differ from the argument.
___state = StateEnum.changeState(___state, state);
}

/**
	* Gibt die GeneratorVersion des Objekts zurück
	*/
public String get___GeneratorVersion () {
return ___generatorVersion;
}

/**
	* setzt den Timestamp der Repositorierung dieses Objekts
	*/
public void set___CreatedAt (String createdAt) {
this.___createdAt = createdAt;
}

/**
	* gibt Timestamp der Repositorierung dieses Objekts zurück
	*/
public String get___CreatedAt () {
return ___createdAt;
}

/**
	* Setzt den Benutzernamen des Benutzers, der dieses Objekt hinzugefügt hat
	*/
public void set___CreatedBy (String createdBy) {
this.___createdBy = createdBy;
}

/**
	* Gibt den Benutzernamen des Benutzers zurück, der dieses Objekt hinzugefügt hat
	*/
public String get___CreatedBy () {
return ___createdBy;
}

/**
	* Setzt den Timestamp der letzten Zustandsänderung dieses Objekts
	*/
public void set___LastChangedAt (String lastChangedAt) {
this.___lastChangedAt = lastChangedAt;
}

/**
	* Gibt den Timestamp der letzten Zustandsänderung dieses Objekts zurück
	*/
public String get___LastChangedAt () {
return ___lastChangedAt;
}

/**
	* Setzt den Benutzernamen des Benutzers, der den letzten Zustandsänderung durchgeführt hat
	*/
public void set___LastChangedBy (String lastChangedBy) {
this.___lastChangedBy = lastChangedBy;
}

/**
	* Gibt den Benutzernamen des Benutzers zurück, der die letzte Zustandsänderung durchgeführt hat
	*/
public String get___LastChangedBy () {
return ___lastChangedBy;
}

/**
	* Setzt das Release des Objekts
	*/
public void set___Release (String release) {
this.___release = release;
}

/**
	* Gibt das Release des Objekts zurück
	*/
public String get___Release () {
return ___release;
}

/**
	* Setzt das Flag, welches angibt, ob das ObjektTpye des Objekts deprecated ist, oder nicht
	*/
public void set___Deprecated (int deprecated) {
this.___deprecated = deprecated;
}

/**
	* Gibt den eingestellten WERt des Flags zurück
	*/
public int get___Deprecated () {
return ___deprecated;
}

/**
	* Setzt das Composite-Objekt dieses Objekts. Ein interne Methode.
	*/
public void set___ImmediateComposite (RefFeatured feature) {
this.___composite = feature;
}

/**
	* Übernimmt die Felder aus dem übergebenen Stellvertreterobjekt und weisst diese diesem zu
	*/
public void ___copy (IMMRObject source) {
// Takes over identity, naming and audit fields from the source. The composite is reset to null,
// and state, instantiator and the lookup lists are left as they are.
___mofId = source.get___MofId();
___repository= source.get___Repository();
___qualifiedName = source.get___QualifiedName();
___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
___immediatePackage  = source.get___ImmediatePackage(); 
___composite = null;
___createdAt = source.get___CreatedAt();
___createdBy = source.get___CreatedBy();
___lastChangedAt = source.get___LastChangedAt();
___lastChangedBy = source.get___LastChangedBy();
___release = 	source.get___Release();
___deprecated = source.get___Deprecated();
}

/**
	* Gibt die MofId des Objekts zurück
	*/
public String get___MofId () {
return ___mofId;
}

/**
	* Setzt die MofId des Objekts
	*/
public void set___MofId (String mofId) {
this.___mofId =  mofId;
}

/**
	* Gibt den konkreten Namen des Objekt Typen zurück
	*/
public String get___QualifiedName () {
return ___qualifiedName;
}

/**
	* Gibt den konkreten Namen des Package des Objekts zurück
	*/
public String get___QualifiedNameImmediatePackage () {
return ___qualifiedNameImmediatePackage;
}

/**
	* Gibt das RefPAckage des Objekts zurück
	*/
public RefPackage get___ImmediatePackage () {
return ___immediatePackage;
}

/**
	* Setzt den konkreten Namen des Objekt Typen
	*/
public void set___QualifiedName (String qualifiedName) {
this.___qualifiedName = qualifiedName;
}

/**
	* Setzt  den konkreten Namen des Package des Objekts 
	*/
public void set___QualifiedNameImmediatePackage (String qualifiedNameImmediatePackage) {
this.___qualifiedNameImmediatePackage =  qualifiedNameImmediatePackage;
}

/**
	* SetzT  das RefPAckage des Objekts 
	*/
public void set___ImmediatePackage (RefPackage immediatePackage) {
// The M1 root is stored as null, so "no parent" and "root parent" look the same to
// refImmediatePackage.
if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
		___immediatePackage = null;
else
		___immediatePackage = immediatePackage; 
}

/**
	* Gibt die Liste aller instanziierenden Objekte zurück, das äußerste zuerst
	*/
public List get___ListOfInstantiators () {
// Walks up the instantiator chain and builds the list outermost first. For this -> A -> B, where B
// has no instantiator, A is added, then B is inserted at index 0, giving [B, A]. With no
// instantiator the list is empty.
ArrayList list = new ArrayList(1);
for (IMMRObject parent = get___Instantiator();
   parent != null;
   parent = parent.get___Instantiator())
		if ( list.size() == 0)
				list.add(parent);
		else
				list.add(0,parent);
return list;
}

/**
	* Gibt das Objekt zurück, welches dieses Objekt Instantiiert
	*/
public IMMRObject get___Instantiator () {
return ___instantiator;
}

/**
	* Setzt eine Objekt-Referenz auf das instantierende Objekt
	*/
public void set___Instantiator (IMMRObject instantiator) {
___instantiator = instantiator;
}

/**
	* Gibt an, ob dieses Objekt Verletzungen von Constraints als Exception wirft
	*/
public boolean throwsConstraintViolations () {
// Always true: constraint violations from this package are raised as exceptions.
return true;
}

/**
	* Dieses Package enthält keine Enums; gibt immer null zurück
	*/
public RefEnum refGetEnum (String enumName, String name) {
// Always null, whatever names are passed.
return null;
}

/**
	* Initialisiert alle abhängigen Objektinstanzen für die Klassen,  Associationen. Packages
	*/
private void initialize () {

// Each list is built once, on first use, because the lists are transient and null after
// deserialization. Only the class list gets entries here; the package and association lists stay
// empty.
if (___refPackages == null) {
___refPackages = new LinkedList();
}
if (___refClasses == null) {
___refClasses = new LinkedList();
// Each entry pairs the simple name and the qualified name. Its RefClass stays null until refClass
// resolves and caches it.
___refClasses.add(new RefClassAndName("IBITupleSetExpression","com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleSetExpression",null));
___refClasses.add(new RefClassAndName("IBICompositeTupleSetExpression","com.sap.ip.bi.sdk.dac.olap.query.tsx.IBICompositeTupleSetExpression",null));
___refClasses.add(new RefClassAndName("IBITupleSelection","com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleSelection",null));
___refClasses.add(new RefClassAndName("IBITupleList","com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleList",null));
___refClasses.add(new RefClassAndName("IBITuple","com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple",null));
___refClasses.add(new RefClassAndName("IBITupleDrill","com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITupleDrill",null));
}
if (___refAssociations == null) {
___refAssociations = new LinkedList();
}
}

/**
	* Gibt eine RefClass zurück, definiert von einem RefObject
	*/
public RefClass refClass (RefObject type) {
// Only Classifier metaobjects are accepted; the lookup then uses the simple name, not the
// qualified one.
if (type instanceof javax.jmi.model.Classifier) return refClass(((javax.jmi.model.Classifier)type).getName()); else throw new InvalidCallException(type, null, "refClass()"); //$JL-EXC$ 

}

/**
	* Gibt eine Referenz auf die Klasse zurück, die durch ein String angegeben ist
	*/
public RefClass refClass (String typeName) {
// Must run before the null check and the searches, because the lists may still be null.
initialize();
if (typeName == null ) throw new InvalidCallException(typeName, null, "refClass()"); //$JL-EXC$

RefClass rc = null;
// nach einer Klasse?
RefClassAndName rcan = null;
// A name with a dot after its first character is matched against the qualified names, otherwise
// against the simple names. So ".X" counts as a simple name.
if (typeName.indexOf('.') > 0) {
// suche die Klasse in der Liste dieses Packages
Iterator iterator = ___refClasses.iterator();
while (iterator.hasNext() && (rcan == null)) {
RefClassAndName rcanTemp = (RefClassAndName) iterator.next();
if (typeName.equals(rcanTemp.qualifiedName)) rcan = rcanTemp;
}
// es wurde ein voll qualifizerierter Klassenname angegeben
}
else {
// suche die Klasse in der Liste dieses Packages
Iterator iterator = ___refClasses.iterator();
while (iterator.hasNext() && (rcan == null)) {
RefClassAndName rcanTemp = (RefClassAndName) iterator.next();
if (typeName.equals(rcanTemp.name)) rcan = rcanTemp;
}
// es ist nur der Klassenname angegeben
}

// The repository is asked only when nothing is cached yet. A successful result is initialised with
// this package as parent and instantiator, then cached. A null result is not cached, so it is
// looked up again on the next call.
if (rcan != null) {
if (rcan.refClass == null) {
rcan.refClass = ((IRepositoryM1)___repository).refClassM1(rcan.qualifiedName);
if (rcan.refClass != null) initInstance(rcan.refClass, rcan.qualifiedName);

}
rc = rcan.refClass;
}
// wurde die Klasse noch nicht gefunden
// dann muss die Klasse etwas außerhalb sein
if (rc == null) {
Iterator iterator = ___refPackages.iterator();
while (iterator.hasNext() && (rc == null)) {
RefPackageAndName rpanTemp = (RefPackageAndName) iterator.next();
if (typeName.indexOf(rpanTemp.qualifiedName) == 0) {
getRefPackage(rpanTemp);
RefClass rcTemp = rpanTemp.refPackage.refClass(typeName);
if (rcTemp != null) rc = rcTemp;
}
}
}
// wenn weiterhin noch keine Klasse gefunden wurde - dann throw an Exception
if (rc == null) throw new InvalidNameException(typeName,null);

return rc;
}

// die Methode initialisiert das Objekt, wenn es ein IMMRObject ist
private void initInstance (Object instance, String qualifiedName) {
// Links a freshly fetched object to this package and repository. The parent's qualified name is
// taken from this package's ___qualifiedName, and the state is requested as STATE_NEW through
// set___State.
if (instance != null && instance instanceof IMMRObject) {
IMMRObject mmro = (IMMRObject) instance;
mmro.set___ImmediatePackage(this);
mmro.set___QualifiedNameImmediatePackage(___qualifiedName);
mmro.set___QualifiedName(qualifiedName);
mmro.set___Instantiator(this);
mmro.set___Repository(___repository);
mmro.set___State(StateEnum.STATE_NEW);
}
}

/**
	* Gibt das RefPackage zurück, welches durch 'ro' beschrieben ist
	*
	* @param ro Das Objekt, welches die Instanz des gesuchten Packages beschreibt
	*/
public RefPackage refPackage (RefObject ro) {
final String METHOD = "refPackage(RefObject ro)";
RefPackage rp = null;
if (ro instanceof ModelElement) {
// The MOF qualified name is encoded into the string form that refPackage(String) expects.
rp = refPackage(Utilities.getUtilities().encodeQualifiedName(((ModelElement) ro).getQualifiedName()));
} 
else { 
// The error is logged before the exception, so the message text needs a repository connection
// here.
Repository.getCategory().errorT(___location, METHOD, MMRResourceAccessor.getInstance().getMessageText(___repository.getConnection(), "0000"));
throw new InvalidCallException(ro, null, "refPackage()");
}
return rp;
}

/**
	* Gibt das RefPackage mit dem Namen 'packageName' zurück
	*
	* @param packageName Der Name des Packages
	*/
public RefPackage refPackage (String packageName) {
initialize();
if (packageName == null ) throw new InvalidCallException(packageName, null, "refPackage()"); //$JL-EXC$

Object result = null;
RefPackageAndName rpan = null;
if (packageName.indexOf('.') > 0) {
Iterator iterator = ___refPackages.iterator();
while (iterator.hasNext() && (rpan == null)) {
RefPackageAndName rpanTemp = (RefPackageAndName) iterator.next();
if (packageName.equals(rpanTemp.qualifiedName)) rpan = rpanTemp;
}
// ** es wurde ein voll qualifizerierter Packagename angegeben
}
else {
Iterator iterator = ___refPackages.iterator();
while (iterator.hasNext() && (rpan == null)) {
RefPackageAndName rpanTemp = (RefPackageAndName) iterator.next();
if (packageName.equals(rpanTemp.name)) rpan = rpanTemp;
}
//   es ist nur der Packagename angegeben
}

// eine Umsetzung des Package fand statt
if (rpan != null) {		
result = getRefPackage(rpan);
}

// wurde das Package noch nicht gefunden
// dann ist das Package etwas außerhalb
if (result == null) {
Iterator iterator = ___refPackages.iterator();
while (iterator.hasNext() && (result == null)) {
RefPackageAndName rpanTemp = (RefPackageAndName) iterator.next();
if (packageName.indexOf(rpanTemp.qualifiedName) == 0) {
getRefPackage(rpanTemp);
RefPackage rpTemp = rpanTemp.refPackage.refPackage(packageName);
if (rpTemp != null) result = rpTemp;
}
}
}

// A dotted name that is still unknown is passed to the top-level M1 package. The comparison with
// this package prevents the top-level package from delegating to itself.
if (result == null && packageName.indexOf('.') > 0 && this != ((IRepositoryM1)___repository).getTopLevelPackageM1())
// ein voll qualifizierter Name wird direkt im obersten Package gesucht
result = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(packageName);

// If nothing was found, a new RefPackageImpl carrying the requested name is returned instead of
// failing. So the InvalidNameException below is never reached from this branch.
if (result == null) {
result = new RefPackageImpl(___repository);
((RefPackageImpl) result).set___QualifiedName(packageName);
RefPackage immediatePackage = null;


MofPackage mp = (MofPackage)this.refMetaObject();
if (mp	!= null) {
// The new package gets this package as parent only when this package's M2 metaobject sits inside
// something other than the M2 root; otherwise its parent stays null.
Namespace container = mp.getContainer();
if (container != null)
if (!container.equals(((IRepositoryM2)___repository).getMofPackageRootM2()))
immediatePackage = this;
}

((RefPackageImpl) result).set___ImmediatePackage(immediatePackage); 
}

if (result == null) throw new InvalidNameException(packageName,null);

return (RefPackage) result;
}

// die Methode instantiiert das RefPackage, falls es noch nicht geladen wurde
private RefPackage getRefPackage (RefPackageAndName rpan) {
// Imported and own packages are currently fetched the same way. Either way the result is cached in
// the entry, and initialised only on first fetch.
if (rpan.refPackage == null) {
if (rpan.imported) {
rpan.refPackage = ((IRepositoryM1)___repository).refPackageM1(rpan.qualifiedName);			
initInstance(rpan.refPackage, rpan.qualifiedName);
}
else {
rpan.refPackage = ((IRepositoryM1)___repository).refPackageM1(rpan.qualifiedName);			
initInstance(rpan.refPackage, rpan.qualifiedName);
}
}
return rpan.refPackage;
}

/**
	* Gibt die Referenz auf die Association mit dem Namen 'association' in dem übergebenen Objekt aus dem M2 Layer
	*/
public RefAssociation refAssociation (RefObject association) {
// Only Association metaobjects are accepted; the lookup uses their simple name.
if (association instanceof javax.jmi.model.Association) return refAssociation(((javax.jmi.model.Association)association).getName()); else throw new InvalidCallException(association, null, "refAssociation()"); //$JL-EXC$

}

/**
	* Gibt die Referenz auf die Association mit dem Namen 'associationName' zurück
	*/
public RefAssociation refAssociation (String associationName) {
initialize();
if (associationName == null ) throw new InvalidCallException(associationName, null, "refAssociation()"); //$JL-EXC$

RefAssociation ra = null;
RefAssociationAndName raan = null;
if (associationName.indexOf('.') > 0) {
Iterator iterator = ___refAssociations.iterator();
while (iterator.hasNext() && (raan == null)) {
RefAssociationAndName raanTemp = (RefAssociationAndName) iterator.next();
if (associationName.equals(raanTemp.qualifiedName)) raan = raanTemp;
}
// es wurde ein voll qualifizerierter Associationname angegeben
}
else {
Iterator iterator = ___refAssociations.iterator();
while (iterator.hasNext() && (raan == null)) {
RefAssociationAndName raanTemp = (RefAssociationAndName) iterator.next();
if (associationName.equals(raanTemp.name)) raan = raanTemp;
}
// es ist nur der Associationname angegeben
}
// eine Umsetzung der Association fand statt
if (raan != null) {
if (raan.refAssociation == null) {
raan.refAssociation = ((IRepositoryM1)___repository).refAssociationM1(raan.qualifiedName);
if (raan.refAssociation != null) initInstance(raan.refAssociation, raan.qualifiedName);
}
ra = raan.refAssociation;

// The top-level associations container is attached on every successful lookup, not only on first
// fetch.
if (raan.refAssociation instanceof com.sap.ip.mmr.m1layer.IMMRAssociation)  ((com.sap.ip.mmr.m1layer.IMMRAssociation) raan.refAssociation).setAssociationImpl(get___AssociationsContainer());
if (raan.refAssociation instanceof com.sap.ip.mmr.m2layer.model.RefAssociationImpl)  ((com.sap.ip.mmr.m2layer.model.RefAssociationImpl) raan.refAssociation).setAssociationImpl(get___AssociationsContainer());
}

// With the association list as built in initialize, no entry matches and this fallback has nothing
// to search. Every name therefore ends in InvalidNameException.
if (ra == null) {
Iterator iterator = ___refPackages.iterator();
while (iterator.hasNext() && ra == null) {
RefPackageAndName rpanTemp = (RefPackageAndName) iterator.next();
if (associationName.indexOf(rpanTemp.qualifiedName) == 0) {
getRefPackage(rpanTemp);
RefAssociation raTemp = rpanTemp.refPackage.refAssociation(associationName);
if (raTemp != null) ra = raTemp;
}
}
}

if (ra == null) throw new InvalidNameException(associationName,null);

return ra;
}

/**
	* Gibt den AssociationsContainer des obersten Packages zur Konstruktion von Beziehungen zurück
	*/
public AssociationsContainer get___AssociationsContainer () {
// Associations of all packages share the container of the top-level M1 package.
return ((com.sap.ip.mmr.m1layer.IMMRObject) ((IRepositoryM1)___repository).getTopLevelPackageM1()).get___AssociationsContainer();
}

/**
	* Gibt alle PAckages dieses Pakets zurück
	*/
public Collection refAllPackages () {
initialize();
List list = new LinkedList();
Iterator iterator = ___refPackages.iterator();
while (iterator.hasNext()) {
RefPackageAndName rpan = (RefPackageAndName) iterator.next();
RefPackage rp = rpan.refPackage;
// Entries not yet resolved are loaded through the named lookup, which also caches them.
if (rp == null) rp = refPackage(rpan.name);
list.add(rp);
}
return list;
}

/**
	* Gibt alle Klassen dieses Pakets zurück
	*/
public Collection refAllClasses () {
initialize();
List list = new LinkedList();
Iterator iterator = ___refClasses.iterator();
while (iterator.hasNext()) {
RefClassAndName rcan = (RefClassAndName) iterator.next();
RefClass rc = rcan.refClass;
// Resolving through refClass caches each class. If the repository cannot supply one, refClass
// throws InvalidNameException and the whole call fails.
if (rc == null) rc = refClass(rcan.name);
list.add(rc);
}
return list;
}

/**
	* Gibt alle Assoziationen dieses Pakets zurück
	*/
public Collection refAllAssociations () {
initialize();
List list = new LinkedList();
Iterator iterator = ___refAssociations.iterator();
while (iterator.hasNext()) {
RefAssociationAndName raan = (RefAssociationAndName) iterator.next();
RefAssociation ra = raan.refAssociation;
if (ra == null) ra = refAssociation(raan.name);
list.add(ra);
}
return list;
}

/**
	* Erzeugt ein RefStruct zu dem im Objekt 'struct' beschriebenen Struct
	*
	* @param params Die Liste mit den Parametern, welche für einen Konstruktor eines RefStructs notwendig sind
	*/
public RefStruct refCreateStruct (RefObject struct, List params) throws TypeMismatchException {
if (struct instanceof javax.jmi.model.Classifier) return refCreateStruct(((javax.jmi.model.Classifier)struct).getName(), params); else throw new InvalidCallException(struct, null, "refCreateStruct()"); //$JL-EXC$

}

/**
	* Erzeugt ein RefStruct mit dem Structnamen 'structName'; ein einfacher Name wird mit dem Namen dieses Packages qualifiziert
	*
	* @param structName Der Name des Structs
	* @param params Die Liste mit den Parametern, welche für einen Konstruktor eines RefStructs notwendig sind
	*/
public RefStruct refCreateStruct (String structName, List params) throws TypeMismatchException {
// A simple name is qualified with this package's name. For example "S" in package "a.tsx" becomes
// "a.tsx.S". A name with a dot after its first character is used unchanged.
String sn = structName;
if (structName.indexOf('.')>0) {
sn = structName;
}
else {
sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
}
return ((IRepositoryM1)___repository).refCreateStructM1(sn, params);
}

/**
	* Gibt eine RefEnum zurück, welche Instanz des EnumsName ist
	*
	* @param object Das Objekt als ein Enum in M2 front end classes, welches die Instanz des gesuchten Enums spezifiziert
	* @param name Der konkreter Name des Enums, welches es gilt zu besorgen
	*/
public RefEnum refGetEnum (RefObject object, String name) {
// For an EnumerationType its own name is used. For any other object the name comes from its
// metaobject, and null is returned when that is not a ModelElement. Both paths end in the
// two-argument form, which always returns null.
if (object instanceof EnumerationType) return refGetEnum(((EnumerationType)object).getName(), name);
// The cast assumes the object is a RefBaseObject; any other type throws ClassCastException.
RefObject mo = ((RefBaseObject) object).refMetaObject();
if (mo == null  || !(mo instanceof ModelElement) ) return null;
String nameEnum = ((ModelElement)mo).getName();
return refGetEnum(nameEnum, name);
}

/**
	* Löscht das Objekt im Repository und leert die Listen der Packages, Klassen und Assoziationen
	*/
public void refDelete () {
((IRepositoryM1)___repository).refDeleteM1(this);
// The lists are cleared only after the repository delete has returned, and only if initialize has
// already built them.
if (___refPackages != null) ___refPackages.clear();
if (___refClasses != null) ___refClasses.clear();
if (___refAssociations != null) ___refAssociations.clear();
}

/**
	* Die Methode lädt das Class-Objekt zum übergebenen Klassennamen
	* wenn die Klasse nicht gefunden wurde dann wird NoClassDefFoundError geworfen
	*/
static Class classForName (String className) {
try {
// A missing class becomes an Error, so the static ___location initialisation fails class loading
// instead of leaving the field null.
return java.lang.Class.forName(className);
}
catch (java.lang.ClassNotFoundException cnfe) { //$JL-EXC$
throw new NoClassDefFoundError(cnfe.getMessage());
}
}

//------------ Hilfsklassen ----------------

private class RefAssociationAndName {
public String name = null;
public String qualifiedName = null;
public RefAssociation refAssociation = null;
public RefAssociationAndName (String name, String qualifiedName, RefAssociation refAssociation) {
this.name = name;
this.qualifiedName = qualifiedName;
this.refAssociation = refAssociation;
};
}; // end class RefAssociationAndName

private class RefClassAndName {
public String name = null;
public String qualifiedName = null;
public RefClass refClass = null;
public RefClassAndName (String name, String qualifiedName, RefClass refClass) {
this.name = name;
this.qualifiedName = qualifiedName;
this.refClass = refClass;
};
}; // end class RefClassAndName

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
};
}; // end class RefPackageAndName

} // end class TsxPackageImpl
