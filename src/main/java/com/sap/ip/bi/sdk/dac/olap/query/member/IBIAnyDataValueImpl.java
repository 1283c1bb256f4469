package com.sap.ip.bi.sdk.dac.olap.query.member;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.GeneralizableElement;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * @generated
 * @see com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue
 **/
public class IBIAnyDataValueImpl implements Serializable, IMMRObject,
		IBIAnyDataValue {
	
	static final long serialVersionUID = -1910281589L;

	protected static final Location ___location = Utilities.getUtilities()
			.getLocation(
					IBIAnyDataValueImpl.refBaseObjectClass == null ? (IBIAnyDataValueImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject"))
							: IBIAnyDataValueImpl.refBaseObjectClass);

	/**
	 * @generated The MOF ID.
	 **/
	protected String ___mofId;

	/**
	 * @generated
	 **/
	protected transient StateEnum ___state = StateEnum.STATE_NEW;

	/**
	 * @generated
	 **/
	protected final String ___generatorVersion = "1.1.1";

	/**
	 * @generated
	 **/
	protected transient IRepository ___repository;

	/**
	 * @generated
	 **/
	protected transient RefObject ___metaObject;

	/**
	 * @generated
	 **/
	protected transient RefFeatured ___composite = null; // non-persistent

	/**
	 * @generated
	 **/
	protected transient IMMRObject ___instantiator;

	/**
	 * @generated
	 **/
	protected String ___createdAt;

	/**
	 * @generated
	 **/
	protected String ___createdBy;

	/**
	 * @generated
	 **/
	protected String ___lastChangedAt;

	/**
	 * @generated
	 **/
	protected String ___lastChangedBy;

	/**
	 * @generated
	 **/
	protected String ___release;

	/**
	 * @generated
	 **/
	protected int ___deprecated;

	/**
	 * @generated
	 **/
	protected String ___qualifiedName;

	/**
	 * @generated
	 **/
	protected String ___qualifiedNameImmediatePackage;

	/**
	 * @generated
	 **/
	protected transient RefPackage ___immediatePackage = null;

	/**
	 * @generated
	 **/
	private String __name;

	/**
	 * @generated
	 **/
	private VisibilityKind __visibility;

	/**
	 * @generated
	 **/
	private Object __value;

	/**
	 * @generated
	 **/
	public IBIAnyDataValueImpl() {
	}

	/**
	 * @generated
	 **/
	public IBIAnyDataValueImpl(IRepository repository) {
		___repository = repository;
		___mofId = Repository.createMofId();
	}

	/**
	 * @generated
	 **/
	public IBIAnyDataValueImpl(IRepository repository, String name, VisibilityKind visibility, Object value) {
		___repository = repository;
		___mofId = Repository.createMofId();
		__name = name;
		__visibility = visibility;
		__value = value;

	}

	/**
	 * @generated
	 **/
	public String toString() {
		int maxValueLen = 20;

		String str = ___qualifiedName + "::" + ___mofId + "(";
		str += "";
		Object atrV;

		atrV = refGetValue("name");
		String atrValue;

		if (atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}

		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}

		str += "name=" + "'" + atrValue + "'";
		str += ',';

		atrV = refGetValue("visibility");

		if (atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}

		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}

		str += "visibility=" + "'" + atrValue + "'";
		str += ',';

		atrV = refGetValue("value");

		if (atrV == null) {
			atrValue = null;
		} else {
			atrValue = atrV.toString();
		}

		if (atrValue != null && atrValue.length() > maxValueLen) {
			atrValue = atrValue.substring(0, maxValueLen) + "...";
		}

		str += "value=" + "'" + atrValue + "'";
		str += ")";
		return str;
	}

	/**
	 * @generated
	 **/
	public RefObject refMetaObject() {
		return ((IRepositoryM2) ___repository)
				.selectM2ByName(
						"com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyData"
								+ "Value", false);
	}

	/**
	 * @generated
	 **/
	public RefPackage refImmediatePackage()

	{
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()) == true) {
				return null;
			}
		} else if (___qualifiedNameImmediatePackage != null) {
			if (___qualifiedNameImmediatePackage
					.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
				___immediatePackage = ((IRepositoryM1) ___repository)
						.getTopLevelPackageM1().refPackage(
								___qualifiedNameImmediatePackage);
			}
		}

		return ___immediatePackage;
	}

	/**
	 * @generated
	 **/
	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();

		if (rp == null) {
			return null;
		}

		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()) == true) {
			return null;
		}

		if (rp != null && rp.equals(this) == false) {
			RefPackage rp_;

			rp_ = rp.refOutermostPackage();

			if (rp_ != null) {
				rp = rp_;
			}
		}

		return rp;
	}

	/**
	 * @generated
	 **/
	public String refMofId() {
		return ___mofId;
	}

	/**
	 * @generated
	 **/
	public Collection refVerifyConstraints(boolean deepVerify) {
		Verifyer v = Verifyer.createVerifyer();

		return v.refVerifyConstraints(this, deepVerify);
	}

	/**
	 * @generated
	 **/
	public IRepository get___Repository() {
		return ___repository;
	}

	/**
	 * @generated
	 **/
	public void set___Repository(IRepository repository) {
		___repository = repository;
	}

	/**
	 * @generated
	 **/
	public boolean equals(Object other) {
		String otherMofId = null;

		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject) other).refMofId();
		} else if (other instanceof String) {
			otherMofId = (String) other;
		}

		return ___mofId.equals(otherMofId);
	}

	/**
	 * @generated
	 **/
	public int hashCode() {
		return ___mofId.hashCode();
	}

	/**
	 * @generated
	 **/
	public boolean is___Changed() {
		return ___state == StateEnum.STATE_CHANGED;
	}

	/**
	 * @generated
	 **/
	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}

	/**
	 * @generated
	 **/
	public StateEnum get___State() {
		return ___state;
	}

	/**
	 * @generated
	 **/
	public void set___State(StateEnum state) {
		___state = StateEnum.changeState(___state, state);
	}

	/**
	 * @generated
	 **/
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}

	/**
	 * @generated
	 **/
	public void set___CreatedAt(String createdAt) {
		___createdAt = createdAt;
	}

	/**
	 * @generated
	 **/
	public String get___CreatedAt() {
		return ___createdAt;
	}

	/**
	 * @generated
	 **/
	public void set___CreatedBy(String createdBy) {
		___createdBy = createdBy;
	}

	/**
	 * @generated
	 **/
	public String get___CreatedBy() {
		return ___createdBy;
	}

	/**
	 * @generated
	 **/
	public void set___LastChangedAt(String lastChangedAt) {
		___lastChangedAt = lastChangedAt;
	}

	/**
	 * @generated
	 **/
	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	/**
	 * @generated
	 **/
	public void set___LastChangedBy(String lastChangedBy) {
		___lastChangedBy = lastChangedBy;
	}

	/**
	 * @generated
	 **/
	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}

	/**
	 * @generated
	 **/
	public void set___Release(String release) {
		___release = release;
	}

	/**
	 * @generated
	 **/
	public String get___Release() {
		return ___release;
	}

	/**
	 * @generated
	 **/
	public void set___Deprecated(int deprecated) {
		___deprecated = deprecated;
	}

	/**
	 * @generated
	 **/
	public int get___Deprecated() {
		return ___deprecated;
	}

	/**
	 * @generated
	 **/
	public void set___ImmediateComposite(RefFeatured feature) {
		___composite = feature;
	}

	/**
	 * @generated
	 **/
	public void ___copy(IMMRObject o) {
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o
				.get___QualifiedNameImmediatePackage();

		___immediatePackage = o.get___ImmediatePackage();
		___composite = null;
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();

		if (o instanceof IBIAnyDataValue) {
			__name = ((IBIAnyDataValue) o).getName();

			__visibility = ((IBIAnyDataValue) o).getVisibility();

			__value = ((IBIAnyDataValue) o).getValue();

		}

	}

	/**
	 * @generated
	 **/
	public String get___MofId() {
		return ___mofId;
	}

	/**
	 * @generated
	 **/
	public void set___MofId(String mofId) {
		___mofId = mofId;
	}

	/**
	 * @generated
	 **/
	public String get___QualifiedName() {
		return ___qualifiedName;
	}

	/**
	 * @generated
	 **/
	public String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}

	/**
	 * @generated
	 **/
	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}

	/**
	 * @generated
	 **/
	public void set___QualifiedName(String qualifiedName) {
		___qualifiedName = qualifiedName;
	}

	/**
	 * @generated
	 **/
	public void set___QualifiedNameImmediatePackage(
			String qualifiedNameImmediatePackage) {
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	/**
	 * @generated
	 **/
	public void set___ImmediatePackage(RefPackage immediatePackage) {
		if (immediatePackage != null
				&& ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") == true) {
			___immediatePackage = null;
		} else {
			___immediatePackage = immediatePackage;
		}
	}

	/**
	 * @generated
	 **/
	public List get___ListOfInstantiators() {
		ArrayList list = new ArrayList(1);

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

	/**
	 * @generated
	 **/
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}

	/**
	 * @generated
	 **/
	public void set___Instantiator(IMMRObject instantiator) {
		___instantiator = instantiator;
	}

	/**
	 * @generated
	 **/
	public boolean throwsConstraintViolations() {
		return false;
	}

	/**
	 * @generated
	 **/
	public void refSetValue(RefObject feature, Object value) {
		if (feature != null && feature instanceof ModelElement) {
			refSetValue(((ModelElement) feature).getName(), value);
		}
	}

	/**
	 * @generated
	 **/
	public void refSetValue(String featureName, Object value) {
		if (featureName != null) {
			if (featureName.compareTo("name") == 0) {
				__name = (String) value;

				set___State(StateEnum.STATE_CHANGED);
			} else if (featureName.compareTo("visibility") == 0) {
				__visibility = (VisibilityKind) value;

				set___State(StateEnum.STATE_CHANGED);
			} else if (featureName.compareTo("value") == 0) {
				__value = value;

				set___State(StateEnum.STATE_CHANGED);
			} else if (featureName.compareTo("clientDependency") == 0) {
				getClientDependency().addAll((Collection) value);
			} else if (featureName.compareTo("constraint") == 0) {
				getConstraint().addAll((Collection) value);
			} else if (featureName.compareTo("importer") == 0) {
				getImporter().addAll((Collection) value);
			} else if (featureName.compareTo("namespace") == 0) {
				setNamespace((Namespace) value);
			} else if (featureName.compareTo("classifier") == 0) {
				setClassifier((Classifier) value);
			} else {
				throw new InvalidCallException(featureName, null, "refSetValue()");
			}
		} else {
			throw new InvalidNameException(featureName);
		}
	}

	/**
	 * @generated
	 **/
	public Object refGetValue(RefObject feature) {
		if (feature instanceof ModelElement) {
			return refGetValue(((ModelElement) feature).getName());
		}

		return null;
	}

	/**
	 * @generated
	 **/
	public Object refGetValue(String featureName) {
		if (featureName != null) {
			if (featureName.compareTo("name") == 0) {
				return __name;
			} else if (featureName.compareTo("visibility") == 0) {
				return __visibility;
			} else if (featureName.compareTo("value") == 0) {
				return __value;
			} else if (featureName.compareTo("clientDependency") == 0) {
				return getClientDependency();
			} else if (featureName.compareTo("constraint") == 0) {
				return getConstraint();
			} else if (featureName.compareTo("importer") == 0) {
				return getImporter();
			} else if (featureName.compareTo("namespace") == 0) {
				return getNamespace();
			} else if (featureName.compareTo("classifier") == 0) {
				return getClassifier();
			} else {
				throw new InvalidCallException(featureName, null, "refGetValue");
			}
		} else {
			throw new InvalidNameException(featureName);
		}
	}

	/**
	 * @generated
	 **/
	public Object refInvokeOperation(RefObject requestedOperation, List args)
			throws RefException {
		return null;
	}

	/**
	 * @generated
	 **/
	public Object refInvokeOperation(String requestedOperation, List args)
			throws RefException {
		return null;
	}

	/**
	 * @generated
	 **/
	public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
		boolean flag = false;

		MofClass mc = (MofClass) objType;
		flag = ___qualifiedName
				.compareTo(Utilities.getUtilities().encodeQualifiedName(
						((ModelElement) mc).getQualifiedName())) == 0;

		if (!flag && considerSubtypes) {
			MofClass mo = (MofClass) refMetaObject();
			for (java.util.Iterator i = ((GeneralizableElement) mo)
					.allSupertypes().iterator(); i.hasNext();) {
				MofClass mcs = (MofClass) i.next();
				flag = ((ModelElement) mc).getQualifiedName().equals(
						((ModelElement) mcs).getQualifiedName());
				if (flag) {
					break;
				}
			}
		}

		return flag;
	}

	/**
	 * @generated
	 **/
	public RefClass refClass() {
		RefPackage p = refImmediatePackage();

		int n = ___qualifiedName.lastIndexOf('.');
		String name = ___qualifiedName.substring(n + 1);

		return p.refClass(name);
	}

	/**
	 * @generated
	 **/
	public RefFeatured refImmediateComposite() {
		return ___composite;
	}

	/**
	 * @generated
	 **/
	public RefFeatured refOutermostComposite() {
		return this;
	}

	/**
	 * @generated
	 **/
	public AssociationsContainer get___AssociationsContainer() {
		return null;
	}

	/**
	 * @generated
	 **/
	public void refDelete() {
		this.___composite = null;

		List list = new LinkedList();
		Collection c = null;
		Iterator i = null;

		RefObject ro = null;

		list.add(this);

		i = list.iterator();

		while (i.hasNext()) {
			ro = (RefObject) i.next();

			if (ro != null) {
				if (ro.equals(this) == false) {
					ro.refDelete();
				}

				((IRepositoryM1) this.___repository).removeAllLinksM1(ro);
			}
		}

		RefClass rcl = refClass();

		((IRefClass) rcl).deleteInstance(this);
	}

	static Class refBaseObjectClass;

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * @generated
	 **/
	public Collection getClientDependency() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd(
				"org.omg.cwm.objectmodel.Core.DependencyClient", this);
	}

	/**
	 * @generated
	 **/
	public Collection getConstraint() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd(
				"org.omg.cwm.objectmodel.Core.ElementConstraint", this);
	}

	/**
	 * @generated
	 **/
	public Collection getImporter() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd(
				"org.omg.cwm.objectmodel.Core.ImportedElements", this);
	}

	/**
	 * @generated
	 **/
	public Namespace getNamespace() {
		List list = ___repository.getAssociationsContainer(1).queryFirstEnd(
				"org.omg.cwm.objectmodel.Core.ElementOwnership", this);

		Object o = null;
		if (list != null && list.size() > 0) {
			o = list.iterator().next();
		}
		return (Namespace) o;
	}

	/**
	 * @generated
	 **/
	public void setNamespace(Namespace newValue) {
		___repository.getAssociationsContainer(1).refAddLink(
				"org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
	}

	/**
	 * @generated
	 **/
	public Classifier getClassifier() {
		List list = ___repository.getAssociationsContainer(1).queryFirstEnd(
				"org.omg.cwm.objectmodel.Instance.InstanceClassifier", this);

		Object o = null;
		if (list != null && list.size() > 0) {
			o = list.iterator().next();
		}
		return (Classifier) o;
	}

	/**
	 * @generated
	 **/
	public void setClassifier(Classifier newValue) {
		___repository.getAssociationsContainer(1).refAddLink(
				"org.omg.cwm.objectmodel.Instance.InstanceClassifier", this, newValue);
	}

	/**
	 * @generated
	 **/
	public String getName() {
		return __name;
	}

	/**
	 * @generated
	 **/
	public void setName(String newValue) {
		__name = newValue;

		set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * @generated
	 **/
	public VisibilityKind getVisibility() {
		return __visibility;
	}

	/**
	 * @generated
	 **/
	public void setVisibility(VisibilityKind newValue) {
		__visibility = newValue;

		set___State(StateEnum.STATE_CHANGED);
	}

	/**
	 * @generated
	 **/
	public Object getValue() {
		return __value;
	}

	/**
	 * @generated
	 **/
	public void setValue(Object newValue) {
		__value = newValue;

		set___State(StateEnum.STATE_CHANGED);
	}

}
