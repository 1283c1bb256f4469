/*
 * Keeps repository objects in a map keyed by MOF id, alongside a second map of insertion times in
 * milliseconds. The read paths call check, which drops an entry whose timestamp is absent or older
 * than the time to live, so expired objects disappear when looked up rather than on a schedule.
 * Objects are keyed by IModelElement.refMofId, IMMRObject.get___MofId or
 * AssociationsOfObject.getMofId, and put(Object) and the putAll variants skip other types. The
 * getAll and getAllChanged variants return the surviving objects, the latter filtered by change
 * state.
 */
package com.sap.ip.mmr.dbmemory;

import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsOfObject;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m2layer.IModelElement;
import com.sap.ip.mmr.m2layer.model.ModelElementImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.jmi.reflect.RefBaseObject;

/**
 * Some cache-like map, that is NOT HAPPY with null keys or null values!
 * There are some methods that are used for internal purposes of calculation and others,
 * that are only intended to export or send updates.
 */

public class Cache extends HashMap {
	
	/**
	 * One hundred years of 365 days in milliseconds, the default time to live, so entries
	 * effectively never expire.
	 */
	public final static long FOREVER = 100L * 365L * 24L * 3600L * 1000L;
	
	protected Map timestamps = new java.util.HashMap();
	/**
	 * Held in milliseconds; setTimeToLive takes seconds and multiplies by 1000.
	 */
	protected long timeToLive = Cache.FOREVER;
	
	public Cache() {
		super();
	}	
	
	public Cache(int initialCapacity) {
		super(initialCapacity);
	}		

	public Cache(long timeToLive) {
		super();
		this.setTimeToLive(timeToLive);
	}	
	
	public Cache(int initialCapacity, long timeToLive) {
		super(initialCapacity);
		this.setTimeToLive(timeToLive);
	}	
	
	/**
	 * Each copied key gets the current time as its timestamp, so copied entries start a fresh time
	 * to live.
	 */
	public Cache(Map m) {
		super(m);
		Iterator iter = this.keySet().iterator();
		while (iter.hasNext())
			this.timestamps.put(iter.next(), new Long(Utilities.getUtilities().getTime()));
	}	

	/**
	 * Checks every key and returns the MOF ids that were expired and removed; keys are copied
	 * first because check removes from this map during the loop, and each key must be a String.
	 */
	public synchronized Collection garbageCollector() {
		Collection col = new LinkedList();
		List l = new ArrayList(this.size());
		l.addAll(this.keySet());
		Iterator iter = l.iterator();
		while (iter.hasNext()) {
			String mofId = (String)iter.next();
			if (this.check(mofId) == null)
				col.add(mofId);
		}
		return col;
	}
	
	/**
	 * Values are copied first, because check() may remove entries during the iteration when
	 * something has expired.
	 */
	public List getAll() {

		ArrayList refBaseObjs = new ArrayList();
		RefBaseObject rbo = null;
		Iterator it = new ArrayList(this.values()).iterator();
		while (it.hasNext()) {
			rbo = (RefBaseObject)(it.next());
			rbo = this.check(rbo);
			if (rbo != null)
				refBaseObjs.add(rbo);
		}
		return refBaseObjs;
	}

	/**
	 * Keeps objects whose state is not STATE_UNCHANGED; an object that is both a ModelElementImpl
	 * and an IMMRObject must be changed by both measures, and objects of neither type are always
	 * kept.
	 */
	public List getAllChanged() {

		ArrayList refBaseObjs = new ArrayList();
		RefBaseObject rbo = null;
		Iterator it = new ArrayList(this.values()).iterator();
		while (it.hasNext()) {		
			rbo = (RefBaseObject)(it.next());
			rbo = this.check(rbo);
			if (rbo != null) {
				if (!(rbo instanceof ModelElementImpl) || ((ModelElementImpl)rbo).getState() != StateEnum.STATE_UNCHANGED) {
					if (!(rbo instanceof IMMRObject) || ((IMMRObject)rbo).get___State() != StateEnum.STATE_UNCHANGED)
						refBaseObjs.add(rbo);
				}
			}
		}
		return refBaseObjs;
	}

	/**
	 * Returns null, not an empty list, for a null or empty id collection; ids with no live entry
	 * are skipped.
	 */
	public List getByMofIds(Collection mofIds) {
		
		if (mofIds == null || mofIds.size() <= 0)
			return null;
		
		ArrayList refBaseObjs = new ArrayList(mofIds.size());
		Iterator it = mofIds.iterator();
		while (it.hasNext()) {
			String mofId = (String)(it.next());
			RefBaseObject rbo = (RefBaseObject)(this.get(mofId));
			rbo = this.check(rbo);
			if (rbo != null)
				refBaseObjs.add(rbo);
		}
		return refBaseObjs;
	}

	public List getAll(Collection objects) {
		if (objects == null)
			return this.getAll();
		
		ArrayList refBaseObjs = new ArrayList(objects.size());
		Iterator it = objects.iterator();
		while (it.hasNext()) {
			RefBaseObject rbo = (RefBaseObject)(it.next());
			// Looks up the cached instance by the argument's MOF id, so the result holds the
			// cached instances, not the ones passed in.
			RefBaseObject rbo_ = (RefBaseObject)(this.get(rbo.refMofId()));
			rbo_ = this.check(rbo_);
			if (rbo_ != null)
				refBaseObjs.add(rbo_);
		}
		return refBaseObjs;
	}

	/**
	 * Unlike the no-argument form, a ModelElementImpl is judged only by getState, even if it is
	 * also an IMMRObject.
	 */
	public List getAllChanged(Collection objects) {
		if (objects == null)
			return this.getAllChanged();
		
		ArrayList refBaseObjs = new ArrayList(objects.size());
		Iterator it = objects.iterator();
		while (it.hasNext()) {
			RefBaseObject rbo = (RefBaseObject)(it.next());
			RefBaseObject rbo_ = (RefBaseObject)(this.get(rbo.refMofId()));
			rbo_ = this.check(rbo_);
			if (rbo_ != null) {
				if (rbo_ instanceof ModelElementImpl) {
					if (((ModelElementImpl)rbo_).getState() != StateEnum.STATE_UNCHANGED)
						refBaseObjs.add(rbo_);
				}
				else if (rbo_ instanceof IMMRObject) {
					if (((IMMRObject)rbo_).get___State() != StateEnum.STATE_UNCHANGED)
						refBaseObjs.add(rbo_);
				}
				else
					refBaseObjs.add(rbo_);
			}
		}
		return refBaseObjs;
	}

	public List getAllOfType(String qualifiedNameOfType) {
		
		List refBaseObjs = new ArrayList();

		Iterator it = new ArrayList(this.values()).iterator();
		while (it.hasNext()) {		
			RefBaseObject rbo = (RefBaseObject)(it.next());
			String cln = this.getQualifiedNameOfType(rbo);
			// Prefix match on the qualified name, excluding names whose remainder starts with
			// ClassImpl or PackageImpl; for type a.b.Foo, a.b.FooImpl and a.b.FooBar are returned
			// but a.b.FooClassImpl is not.
			if (cln.indexOf(qualifiedNameOfType) == 0) {
				if (cln.substring(qualifiedNameOfType.length()).indexOf("ClassImpl") != 0 &&
					cln.substring(qualifiedNameOfType.length()).indexOf("PackageImpl") != 0) {
					rbo = this.check(rbo);
					if (rbo != null)
						refBaseObjs.add(rbo);
				}
			}
		}
		return refBaseObjs;
	}

	private String getQualifiedNameOfType(RefBaseObject rbo) {
		if (rbo instanceof IMMRObject) {
			IMMRObject mmrObj = (IMMRObject)rbo;	
			return mmrObj.get___QualifiedName();
		}
		else
			return rbo.getClass().getName();	
	}

	/**
	 * Put several key/value pairs into the Cache. The key will be
	 * determined by the mofID in the case of a RefObject.
	 * @param collection A Collection of Objects.
	 * @return Always null.
	 */
	public Collection putAll(Collection collection) {
		Collection colFailed = null;
		Object o = null;

		if (collection != null) {
			Iterator iter = collection.iterator();
			while (iter.hasNext()) {
				o =  iter.next();
				if (o instanceof RefBaseObject) {
					this.setTimestamp((RefBaseObject)o);
					this.put(o);
				}
				else if (o instanceof AssociationsOfObject) {
					AssociationsOfObject aoo = (AssociationsOfObject)o;
					this.setTimestamp(aoo.getMofId());
					this.put(aoo.getMofId(), aoo);						
				}											
			}
		}
		return colFailed;
	}
	
	/**
	 * Only the map's values are used; each is re-keyed by its own MOF id, so the given keys are
	 * ignored.
	 */
	public void putAll(Map map) {
		Object o = null;

		if (map != null) {
			Iterator iter = map.values().iterator();
			while (iter.hasNext()) {
				o =  iter.next();
				if (o instanceof RefBaseObject) {
					this.setTimestamp((RefBaseObject)o);
					this.put(o);
				}
				else if (o instanceof AssociationsOfObject) {
					AssociationsOfObject aoo = (AssociationsOfObject)o;
					this.setTimestamp(aoo.getMofId());
					this.put(aoo.getMofId(), aoo);
				}
			}
		}
	}
	
	public void put(Object object) {
		if (object != null) {
			// For an AssociationsOfObject this finds no key, so its existing entry is simply
			// overwritten by the put below.
			this.remove(object);			
			if (object instanceof IModelElement) {
				this.put(((IModelElement)object).refMofId(), object);
				this.setTimestamp(((IModelElement)object).refMofId());
			}
			else if (object instanceof IMMRObject) {
				this.put(((IMMRObject)object).get___MofId(), object);
				this.setTimestamp(((IMMRObject)object).get___MofId());
			}
			else if (object instanceof AssociationsOfObject) {
				AssociationsOfObject aoo = (AssociationsOfObject)object;
				this.setTimestamp(aoo.getMofId());
				this.put(aoo.getMofId(), aoo);
			}
		}		
	}
	
	public RefBaseObject get(RefBaseObject refBaseObject) {
		RefBaseObject rbo = null;
		if (refBaseObject != null) {
			rbo = (RefBaseObject)(this.get(refBaseObject.refMofId()));
			rbo = this.check(rbo);					
		}
		return rbo;
	}
	
	/**
	 * Accepts a String MOF id, an IModelElement or an IMMRObject; any other object, including an
	 * AssociationsOfObject, removes nothing and returns null.
	 */
	public Object remove(Object object) {
		Object old = null;
		if (object != null) {
			String key = null;
			if (object instanceof String)
				key = (String)object;
			else if (object instanceof IModelElement)
				key = ((IModelElement)object).refMofId();
			else if (object instanceof IMMRObject)
				key = ((IMMRObject)object).get___MofId();
				
			if (key != null)	{
				old = super.remove(key);
			}
		}
		return old;
	}

	/**
	 * Only RefBaseObject elements are removed, by MOF id; the result is always null.
	 */
	public Collection remove(Collection modelElements) {
		Collection colFailed = null;
		Object o = null;

		if (modelElements != null) {
			Iterator iter = modelElements.iterator();
			while (iter.hasNext()) {
				o =  iter.next();
				if (o instanceof RefBaseObject)  {
					RefBaseObject rbo = (RefBaseObject)o;
					remove(rbo.refMofId());
				}
			}
		}
		return colFailed;		
	}
	
	public StringBuffer getInfo(StringBuffer sb) {
		StringBuffer info = null;
		if (sb == null)
			info = new StringBuffer(1000);
		else
			info = sb;		
		info.append(" # objects: " + this.size() + Utilities.SystemLineSeparator);		
		return info;
	};
	
	/**
	 * Returns seconds: setTimeToLive(60) stores 60000 ms and this then returns 60, while the
	 * default FOREVER reads back as 3153600000.
	 */
	public long getTimeToLive() {
		return this.timeToLive / 1000;
	}
	
	public void setTimeToLive(long timeToLive) {
		this.timeToLive = timeToLive * 1000;
	}

	private RefBaseObject check(RefBaseObject rbo) {
		if (rbo == null)
			return null;
		if (this.check(rbo.refMofId()) == null)
			return null;
		return rbo;
	}
	
	/**
	 * An id with no timestamp counts as expired. With a time to live of 60000 ms, an entry stamped
	 * at 1000 ms is kept at 61000, where the difference equals the limit, and removed at 61001.
	 */
	private String check(String mofId) {
		Long timestamp = (Long)this.timestamps.get(mofId);
		if (timestamp == null) {
			this.remove(mofId);
			return null;
		}
		long diff = Utilities.getUtilities().getTime() - timestamp.longValue();
		if (diff > this.timeToLive) {
			this.remove(mofId);
			return null;
		}
		else
			return mofId;
	}
	
	
	/**
	 * Runs check first so an expired key is removed and reported absent; a RefBaseObject is
	 * checked by its MOF id, while super.containsKey still receives the object itself.
	 */
	public boolean containsKey(Object key) {
		if (key instanceof RefBaseObject)
			this.check((RefBaseObject)key);
		else if (key instanceof String)
			this.check((String)key);

		return super.containsKey(key);		
	}
	
	public boolean containsValue(Object value) {
		if (value instanceof RefBaseObject)
			this.check((RefBaseObject)value);
		else if (value instanceof String)
			this.check((String)value);
		return super.containsValue(value);		
	}
	
	/**
	 * Expired entries are removed before the lookup, so a stale object yields null.
	 */
	public Object get(Object key) {
		if (key == null)
			return null;
		if (key instanceof RefBaseObject)
			this.check((RefBaseObject)key);
		else if (key instanceof String)
			this.check((String)key);
		
		return super.get(key);		
	}
	
	/**
	 * Keys must be Strings, since any other key type fails the cast with ClassCastException; each
	 * put refreshes the entry's timestamp.
	 */
	public Object put(Object key, Object value) {	
		this.setTimestamp((String)key);
		return super.put(key, value);
	}
	
	private void setTimestamp(RefBaseObject rbo) {
		this.setTimestamp(rbo.refMofId());
	}

	private final void setTimestamp(String mofId) {
		this.timestamps.put(mofId, new Long(Utilities.getUtilities().getTime()));
	}
	
	/**
	 * Clears both maps so timestamps cannot outlive their entries.
	 */
	public final void clear() {
		super.clear();
		this.timestamps.clear();
	}
}
