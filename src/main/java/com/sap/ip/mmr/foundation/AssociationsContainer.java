/*
 * Keeps an in-memory index of association links between repository objects and fills it lazily
 * from the repository's stored links. end1ToEnd2 maps each object's mofId to a MyAssocsById, which
 * maps an association id to a MyRefLists. In that MyRefLists, listF holds the second-end partners
 * of links where the object is the first end, and listB holds the first-end partners of links
 * where it is the second end, so each link is stored under both mofIds. refAddLink/addLink and
 * removeLink edit both entries and record the touched pairs in mofIdsChanged, which
 * getAssociationsChanged turns into AssociationsOfObject records. commit snapshots the state and
 * rollback restores it. ListReferences presents one object's partners as a java.util.List that
 * reads and writes through this container, and getMultiplicity supplies the per-association bounds
 * and composite flags that govern every write.
 */
package com.sap.ip.mmr.foundation;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.RefObjectImpl;
import com.sap.ip.mmr.m2layer.IModelElement;
import com.sap.ip.mmr.m2layer.model.AssociationImpl;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import javax.jmi.model.AggregationKindEnum;
import javax.jmi.model.AssociationEnd;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MultiplicityType;
import javax.jmi.reflect.ClosureViolationException;
import javax.jmi.reflect.CompositionCycleException;
import javax.jmi.reflect.RefAssociationLink;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.WrongSizeException;

/**
 * Container for the links of associations
 */
public class AssociationsContainer
{
	/**
	 * Logging location passed to errorT when a multiplicity bound is exceeded or a linked object
	 * cannot be selected.
	 */
	protected static final Location location = Utilities.getUtilities().getLocation(AssociationsContainer.class);
	/**
	 * Main index: mofId to MyAssocsById (association id to MyRefLists). A link between A and B
	 * appears in A's listF and in B's listB.
	 */
	protected transient Map end1ToEnd2 = new HashMap();
	/**
	 * Snapshot written by commit and read by rollback; copy() builds new MyAssocsById and
	 * MyRefLists objects for it, so later list edits do not reach the snapshot.
	 */
	protected transient Map end1ToEnd2_Copy = new HashMap();
	/**
	 * Symmetric pairs of mofIds whose links changed since the last clearAssociationsChanged;
	 * getAssociationsChanged reads it to decide which objects to report.
	 */
	protected transient NodeRelations mofIdsChanged = new NodeRelations();
	protected transient NodeRelations mofIdsChanged_Copy = new NodeRelations();
	/**
	 * Source of objects (select), stored links (selectAssoc), new-instance checks (isNewInstance)
	 * and association metadata (selectByName).
	 */
	protected transient IRepository repository;
	/**
	 * Layer number passed to every repository call; it stays 0 until setMofLayer is called.
	 */
	protected transient int mofLayer;
	/**
	 * Keys made of mofId followed directly by associationId that have already been loaded, so
	 * loadFromDB asks the repository at most once per pair until workspaceContentHasChanged clears
	 * the set. For mofId "A" and association "X" the key is "AX".
	 */
	protected transient Set loadedFromDB = new HashSet();
	protected transient Set loadedFromDB_Copy = new HashSet();
	/**
	 * MultiplicityOfAssoc per association id; addAssociationEndInfo only inserts when the id is
	 * absent, so the first registration is kept.
	 */
	protected transient Map multiplicities = new HashMap();    // key = associationId
	protected transient Map multiplicities_Copy = new HashMap();    // key = associationId

	/**
	 * One-entry cache of the last getMultiplicity lookup. A null result is cached too and is not
	 * retried until a different association id is asked.
	 */
	transient String associationIdLast;
	transient MultiplicityOfAssoc multiplicityOfAssocLast;

	/**
	 * Constructor
	 * @param repository
	 */
	public AssociationsContainer(IRepository repository)
	{
		// Only the repository is set here; mofLayer keeps its default of 0 until setMofLayer is
		// called.
		this.repository = repository;
	}

	/**
	 * Get the name.
	 * @return name
	 */
	public String getName() 
	{
		return "";
	}

	public int getMofLayer()
	{
		return mofLayer;
	}

	public void setMofLayer(int mofLayer)
	{
		this.mofLayer = mofLayer;
	}

	/**
	 * Create a backup copy
	 */
	public synchronized void commit()
	{
		// create deep copies
		end1ToEnd2_Copy.clear();
		// copy() returns a new map with new MyAssocsById and MyRefLists objects; the MyRefObject
		// entries inside the lists are shared with the live index.
		end1ToEnd2_Copy = copy(end1ToEnd2);

		mofIdsChanged_Copy.clear();
		// NodeRelations.addAll copies map entries, so the snapshot holds the same per-mofId
		// HashSet objects as the live relations.
		mofIdsChanged_Copy.addAll(mofIdsChanged);

		loadedFromDB_Copy.clear();
		loadedFromDB_Copy.addAll(loadedFromDB);
		
		multiplicities_Copy.clear();
		// The MultiplicityOfAssoc values are shared between both maps; no shown code modifies one
		// after it is created.
		multiplicities_Copy.putAll(multiplicities);
	}
	/**
	 * Copy a Map which maps mofIds to MyAssocsById
	 * @param map
	 * @return
	 */
	private Map copy(Map map)
	{
		// Rebuilds the two-level structure by walking every mofId and, inside it, every
		// association id, copying each MyRefLists with copy(MyRefLists).
		Map copyMap = new java.util.HashMap();
		for (Iterator itOuter = map.keySet().iterator(); itOuter.hasNext();)
		{
			String mofId = (String) itOuter.next();
			MyAssocsById assocs = (MyAssocsById) map.get(mofId);
			// Each copied map gets this container as owner, like the maps built in addLink and
			// addLinksFromDB.
			MyAssocsById copyAssocs = new MyAssocsById(this);

			for (Iterator itInner = assocs.keySet().iterator(); itInner.hasNext();)
			{
				String assocId = (String) itInner.next();
				MyRefLists list = (MyRefLists) assocs.get(assocId);
				MyRefLists listCopy = copy(list);
				copyAssocs.put(assocId, listCopy);
			}
			copyMap.put(mofId, copyAssocs);
		}
		return copyMap;
	}
	/**
	 * Create a copy of a MyRefLists object
	 * @param refLists
	 * @return
	 */
	private MyRefLists copy(MyRefLists refLists)
	{
		// Lists receive the same MyRefObject instances in the same order; the mofId sets are
		// rebuilt as new HashSets so set edits stay separate.
		MyRefLists listsCopy = new MyRefLists();
		listsCopy.associationId = refLists.associationId;
		listsCopy.listB.addAll(refLists.listB);
		listsCopy.listF.addAll(refLists.listF);
		listsCopy.setB = new java.util.HashSet(refLists.setB);
		listsCopy.setF = new java.util.HashSet(refLists.setF);
		return listsCopy;
	}

	/**
	 * Restore a backup copy
	 */
	public synchronized void rollback()
	{
		// restore from the copies
		end1ToEnd2.clear();
		// The live map takes over the snapshot's MyAssocsById objects and the snapshot is then
		// emptied, so a second rollback without an intervening commit leaves an empty index.
		end1ToEnd2.putAll(end1ToEnd2_Copy);
		end1ToEnd2_Copy.clear();

		mofIdsChanged.clear();
		mofIdsChanged.addAll(mofIdsChanged_Copy);
		mofIdsChanged_Copy.clear();

		loadedFromDB.clear();
		// Restoring loadedFromDB matters: pairs loaded after commit are forgotten and will be
		// loaded again on next access.
		loadedFromDB.addAll(loadedFromDB_Copy);
		loadedFromDB_Copy.clear();
		
		multiplicities.clear();
		multiplicities.putAll(multiplicities_Copy);
		multiplicities_Copy.clear();
	}

	/**
	 * Get all links withing this association
	 * @param associationId
	 * @return collection of all links of this association
	 */
	public synchronized Collection refAllLinks(String associationId)
	{
		// Builds one RefAssociationLinkImpl per forward entry of every object that has lists for
		// this association. Nothing is loaded from the database, so only links already in memory
		// are returned.
		Collection col = new ArrayList();
		for (Iterator i = end1ToEnd2.keySet().iterator(); i.hasNext();)
		{
			String key = (String) i.next();
			MyAssocsById map = (MyAssocsById) end1ToEnd2.get(key);
			MyRefLists list = (MyRefLists) map.get(associationId);
			if (list != null)
			{
				// The first end is selected from the repository by mofId; the second end is the
				// entry's cached refObject, which is null for entries loaded from the database and
				// not yet resolved by getObject or the iterator.
				RefObject ro1 = (RefObject)repository.select(getMofLayer(), key, false);

				for (Iterator j = list.listF.iterator(); j.hasNext();)
				{
					MyRefObject m3ro = (MyRefObject) j.next();
					RefAssociationLink link = new RefAssociationLinkImpl(ro1, m3ro.refObject);
					col.add(link);
				}
			}
		}
		return col;
	}

	/**
	 * Check if the given objects are joint (accoridng to MOF spec this includes join 
	 * by ordered associations)
	 * @param associationId
	 * @param firstEnd
	 * @param secondEnd
	 * @return
	 */
	public boolean refLinkExists(String associationId, RefObject firstEnd, RefObject secondEnd)
	{
		// A null end means no link, and nothing is loaded in that case.
		if (firstEnd == null || secondEnd == null)
			return false;
		String mofIdFirstEnd = firstEnd.refMofId();
		String mofIdSecondEnd = secondEnd.refMofId();
		return refLinkExists(associationId, mofIdFirstEnd, mofIdSecondEnd);
	}

	/**
	 * Check if the given objects are joint (accoridng to MOF spec this includes join 
	 * by ordered associations)
	 * @param associationId
	 * @param mofIdFirstEnd
	 * @param mofIdSecondEnd
	 * @return
	 */
	public synchronized boolean refLinkExists(String associationId, String mofIdFirstEnd, String mofIdSecondEnd)
	{
		// Loads the stored links of the first end before checking, then looks for the second mofId
		// among that object's forward partners.
		boolean result = false;
		loadFromDB(associationId, mofIdFirstEnd);
		MyAssocsById map = (MyAssocsById) end1ToEnd2.get(mofIdFirstEnd);
		if (map != null)
		{
			MyRefLists list = (MyRefLists) map.get(associationId);
			if (list != null)
			{
				// setF is created by the MyRefLists constructor and gives a hash lookup; the
				// linear scan over listF only runs when setF is null.
				if (list.setF != null)
				{
					result = list.setF.contains(mofIdSecondEnd);
				}
				else
				{
					for (Iterator i = list.listF.iterator(); i.hasNext() && !result;)
					{
						MyRefObject mro = (MyRefObject) i.next();
						result = mofIdSecondEnd.equals(mro.mofId);
					}
				}
			}
		}
		return result;
	}

    /**
     * Determine which object is linked to the one referenced by the mofId
     * @param associationId
     * @param mofId
     * @return
     */
	public List queryFirstEnd(String associationId, String mofId)
	{
		return queryAnEnd(associationId, mofId, true);
	}

    /**
     * Determine which object is linked to the one referenced by the mofId
     * @param associationId
     * @param mofId
     * @return
     */
	public List querySecondEnd(String associationId, String mofId)
	{
		return queryAnEnd(associationId, mofId, false);
	}

	/**
	 * Query one of the two ends of an association which is previously asked.
	 * @param associationId
	 * @param mofId
	 * @param forward
	 * @return
	 */
	public synchronized List queryAnEnd(String associationId, String mofId, boolean forward)
	{
		// Returns null when the object has no entry at all and an empty list when it has an entry
		// without lists for this association. forward=true reads listF, so queryFirstEnd returns
		// the object's second-end partners and querySecondEnd its first-end partners, as mofIds
		// only.
		List listRet = null;
		loadFromDB(associationId, mofId);
		if (end1ToEnd2.containsKey(mofId))
		{
			listRet = new ArrayList();
			MyAssocsById map = (MyAssocsById) end1ToEnd2.get(mofId);
			MyRefLists list = (MyRefLists) map.get(associationId);
			if (list == null)
			{
				loadAssociations(associationId, mofId);
			}
			if (list != null)
			{
				Iterator iter = null;
				if (forward)
				{
					iter = list.listF.iterator();
				}
				else
				{
					iter = list.listB.iterator();
				}

				while (iter.hasNext())
				{
					MyRefObject ro = (MyRefObject) iter.next();
					if (ro != null)
					{
						listRet.add(ro.getMofId());
					}
				}
			}
		}
		return listRet;
	}

	/**
	 *  Query one of the two ends of an association which is previously asked.
	 * @param associationId
	 * @param queryObject
	 * @return
	 */
	synchronized public List queryFirstEnd(String associationId, RefObject queryObject)
	{
		// Returns a live view with rboFirst set to queryObject; its elements are the second-end
		// partners in queryObject's listF and every call goes back to this container.
		return new ListReferences(associationId, this, queryObject, null);
	}

	/**
	 *  Query one of the two ends of an association which is previously asked.
	 * @param associationId
	 * @param queryObject
	 * @return
	 */
	synchronized public List querySecondEnd(String associationId, RefObject queryObject)
	{
		// Live view with rboSecond set to queryObject, listing the first-end partners held in its
		// listB.
		return new ListReferences(associationId, this, null, queryObject);
	}

	/**
	 * Replace all occurences of an instance which an other (mapping given by mapMofIds)
	 * @param mapMofIds
	 */
	synchronized public void replace(Map mapMofIds)
	{
		// Renames mofIds throughout the index using mapMofIds, which maps an old mofId to a
		// MyRefObject carrying the new mofId and refObject. Mappings whose new mofId is null or
		// equal to the old one are ignored. Example: {"t1" to entry "p1"} moves the entry under
		// key t1 to key p1 and turns every list entry t1 into p1.
		Map m = new HashMap(mapMofIds.size());
		// Moves are gathered in m and lDel first because end1ToEnd2 cannot be changed while its
		// keySet is being iterated.
		List lDel = new LinkedList();

		// replace mofIds in first id
		for (Iterator i1 = end1ToEnd2.keySet().iterator(); i1.hasNext();)
		{
			String mofId1 = (String) i1.next();
			MyRefObject oMapped = (MyRefObject) mapMofIds.get(mofId1);
			if (oMapped != null)
			{
				if (oMapped.mofId != null && !mofId1.equals(oMapped.mofId))
				{
					MyAssocsById mabi = (MyAssocsById) end1ToEnd2.get(mofId1);
					if (mabi != null)
					{
						// A key whose value is null is still deleted, but nothing is stored under
						// the new mofId.
						m.put(oMapped.mofId, mabi);
					}
					lDel.add(mofId1);
				}
			}
		}

		// remove temporarily stored but no longer needed instance
		for (Iterator i1 = lDel.iterator(); i1.hasNext();)
		{
			String mofId = (String) i1.next();
			// Old keys are removed before the new ones are added, so a mapping onto a key that was
			// itself renamed in this pass ends up under its new key.
			end1ToEnd2.remove(mofId);
		}

		// store old instances plus mapped new instances
		end1ToEnd2.putAll(m);

		// replace all mofIds in existing MyRefLists
		List lUpdate = new LinkedList();
		// Second pass visits every list of every object, including the ones just moved, and
		// collects pending renames of individual entries.
		for (Iterator i1 = end1ToEnd2.keySet().iterator(); i1.hasNext();)
		{
			String key1 = (String) i1.next();

			MyAssocsById mabi = (MyAssocsById) end1ToEnd2.get(key1);
			for (Iterator i2 = mabi.keySet().iterator(); i2.hasNext();)
			{
				String key2 = (String) i2.next();
				MyRefLists mrl = (MyRefLists) mabi.get(key2);
				for (Iterator i3 = mrl.listF.iterator(); i3.hasNext();)
				{
					MyRefObject mro = (MyRefObject) i3.next();
					MyRefObject oMapped = (MyRefObject) mapMofIds.get(mro.mofId);
					if (oMapped != null)
					{
						if (oMapped.mofId != null)
						{
							if (!oMapped.mofId.equals(mro.mofId))
							{
								UpdateStruct us = new UpdateStruct();
								us.mro = mro;
								us.ro = oMapped.refObject;
								us.mofId = oMapped.mofId;
								lUpdate.add(us);
								// The sets hold mofId strings, so they can be switched at once;
								// the MyRefObject entries themselves are only changed after all
								// lists have been scanned.
								if (mrl.setF != null)
								{
									mrl.setF.remove(mro.mofId);
									mrl.setF.add(oMapped.mofId);
								}
							}
						}
					}
				}
				for (Iterator i3 = mrl.listB.iterator(); i3.hasNext();)
				{
					MyRefObject mro = (MyRefObject) i3.next();
					MyRefObject oMapped = (MyRefObject) mapMofIds.get(mro.mofId);
					if (oMapped != null)
					{
						if (oMapped.mofId != null)
						{
							if (!oMapped.mofId.equals(mro.mofId))
							{
								UpdateStruct us = new UpdateStruct();
								us.mro = mro;
								us.ro = oMapped.refObject;
								us.mofId = oMapped.mofId;
								lUpdate.add(us);
								if (mrl.setB != null)
								{
									mrl.setB.remove(mro.mofId);
									mrl.setB.add(oMapped.mofId);
								}
							}
						}
					}
				}
			}
		}
		// final update with new mofId's and refObject's
		for (Iterator i1 = lUpdate.iterator(); i1.hasNext();)
		{
			UpdateStruct us = (UpdateStruct) i1.next();
			// The MyRefObject is changed in place, so every list and snapshot that shares this
			// instance sees the new mofId and refObject.
			us.mro.mofId = us.mofId;
			us.mro.refObject = us.ro;
		}
	}

	/**
	 * Create a link between two instances within this association
	 * @param associationId
	 * @param firstEnd
	 * @param secondEnd
	 * @return TRUE if the link was handled, false otherwise
	 * @throws javax.jmi.reflect.ClosureViolationException
	 */
	public boolean refAddLink(String associationId, RefObject firstEnd, RefObject secondEnd) throws ClosureViolationException
	{
		// Index -1 for both ends means append; setOperation false means insert instead of replace.
		return refAddLink(associationId, firstEnd, secondEnd, -1, -1);
	}
	/**
	 * returns true if first end of association is composite
	 * @param associationId
	 * @return
	 */
	private boolean isCompositeFirstEnd(String associationId)
	{
		// Reads the composite flag of the first end from the metadata cached by getMultiplicity.
		return getMultiplicity(associationId).composite1;
	}

	/**
	 * returns true if second end of association is composite
	 * @param associationId
	 * @return
	 */
	private boolean isCompositeSecondEnd(String associationId)
	{
		return getMultiplicity(associationId).composite2;
	}

	/**
	 * Create a link between two instances within this association
	 * @param associationId
	 * @param firstEnd
	 * @param secondEnd
	 * @param end1Index insert position in the list of the first end, can be -1
	 * @param end2Index insert position in the list of the second end, can be -1
	 * @return TRUE if the link was handled, false otherwise
	 * @throws javax.jmi.reflect.ClosureViolationException
	 */
	public boolean refAddLink(String associationId, RefObject firstEnd, RefObject secondEnd, int end1Index, int end2Index) throws ClosureViolationException
	{
		// Public form of the add operation; set() on a ListReferences reaches the private overload
		// with setOperation true.
		return refAddLink(associationId, firstEnd, secondEnd, end1Index, end2Index, false);
	}

	/**
 * Create a link between two instances within this association
 * @param associationId
 * @param firstEnd
 * @param secondEnd
 * @param end1Index insert position in the list of the first end, can be -1
 * @param end2Index insert position in the list of the second end, can be -1
 * @param setOperation operation to be executed, is 'set' if true, 'add' if false
 * @return TRUE if the link was handled, false otherwise
 */
	synchronized private boolean refAddLink(String associationId, RefObject firstEnd, RefObject secondEnd, int end1Index, int end2Index, boolean setOperation) throws ClosureViolationException
	{
		// Both ends null is a no-op returning false; exactly one null end is handled in the else
		// branch as removal of all links of the other end.
		if (firstEnd == null && secondEnd == null)
			return false;
		if (firstEnd != null && secondEnd != null)
		{
			// For a composite association, ends in different outermost packages break closure. The
			// exception is always thrown unless both ends are IMMRObject, and for IMMRObject ends
			// only when both report throwsConstraintViolations.
			if ((isCompositeFirstEnd(associationId) || isCompositeSecondEnd(associationId)) && firstEnd.refOutermostPackage() != secondEnd.refOutermostPackage())
			{
				if (! (firstEnd instanceof IMMRObject && secondEnd instanceof IMMRObject))
				throw new ClosureViolationException(secondEnd, firstEnd.refMetaObject());
				if(((IMMRObject)firstEnd).throwsConstraintViolations() && ((IMMRObject)secondEnd).throwsConstraintViolations())
				throw new ClosureViolationException(secondEnd, firstEnd.refMetaObject());
			}			
			// Linking an object to itself always throws, whether or not the association is
			// composite.
			if (firstEnd.equals(secondEnd))
			{
				throw new CompositionCycleException(firstEnd, firstEnd.refMetaObject(), "First and second end are identical");
			}
			// With a composite first end, firstEnd becomes the owner of secondEnd. A cycle is
			// flagged when secondEnd already has a different owner, or when walking up from
			// firstEnd's owner reaches secondEnd. Example: A owns B; linking B as owner of A
			// starts the walk at B's owner A, which equals secondEnd, so cce becomes true.
			if (isCompositeFirstEnd(associationId))
			{
				boolean cce = false;
				if (secondEnd.refImmediateComposite() != null && !firstEnd.equals(secondEnd.refImmediateComposite()))
				{
					cce = true;
				}
				else
				{
					RefFeatured container = null;
					container = firstEnd.refImmediateComposite();
					while (container != null && !cce)
					{
						if (container.equals(secondEnd))
						{
							cce = true;
						}
						if (container instanceof RefObject)
						{
							// The climb continues only through RefObject owners and stops at the
							// first owner of any other kind.
							container = ( (RefObject) container).refImmediateComposite();
						}
						else
						{
							container = null;
						}
					}
				}
				if (cce)
				{
					// As with closure, non-IMMRObject ends always throw, and IMMRObject ends only
					// when both report throwsConstraintViolations.
					if (! (firstEnd instanceof IMMRObject && secondEnd instanceof IMMRObject))
						throw new CompositionCycleException(firstEnd, firstEnd.refMetaObject());
					if(((IMMRObject)firstEnd).throwsConstraintViolations() && ((IMMRObject)secondEnd).throwsConstraintViolations())
						throw new CompositionCycleException(firstEnd, firstEnd.refMetaObject());
				}
			}			
			// Mirror check for a composite second end, where secondEnd owns firstEnd; here a
			// detected cycle always throws without consulting throwsConstraintViolations.
			if (isCompositeSecondEnd(associationId))
			{
				boolean cce = false;
				if (firstEnd.refImmediateComposite() != null && !secondEnd.equals(firstEnd.refImmediateComposite()))
				{
					cce = true;
				}
				else
				{
					RefFeatured container = null;
					container = secondEnd.refImmediateComposite();
					while (container != null && !cce)
					{
						if (container.equals(firstEnd))
						{
							cce = true;
						}
						if (container instanceof RefObject)
						{
							container = ( (RefObject) container).refImmediateComposite();
						}
						else
						{
							container = null;
						}
					}
				}
				if (cce)
				{
					throw new CompositionCycleException(secondEnd, secondEnd.refMetaObject());
				}
			}
			// Once the checks pass, the part is told its owner: a composite second end makes
			// secondEnd the immediate composite of firstEnd, and the next block does the reverse.
			if(firstEnd instanceof IMMRObject)
			{
				if(isCompositeSecondEnd(associationId))
					((IMMRObject)firstEnd).set___ImmediateComposite(secondEnd);
			}
			if(secondEnd instanceof IMMRObject)
			{
				if(isCompositeFirstEnd(associationId))
					((IMMRObject)secondEnd).set___ImmediateComposite(firstEnd);
			}
			// Null mofId arguments make addLink read the mofIds from the two RefObjects.
			return addLink(associationId, null, firstEnd, null, secondEnd, end1Index, end2Index, setOperation);
		}
			else
		{
			//one ro is null:
			return this.refRemoveLink(associationId, firstEnd, secondEnd);
		}		
	}

	/**
	 * Create a link between two instances within this association
	 * @param associationId
	 * @param mofId1Input
	 * @param firstEnd
	 * @param mofId2Input
	 * @param secondEnd
	 * @param end1Index
	 * @param end2Index
	 * @param setOperation flag that determines if the end should be added (set, if true)
	 */
	synchronized private boolean addLink(String associationId, String mofId1Input, RefObject firstEnd, String mofId2Input, RefObject secondEnd, int end1Index, int end2Index, boolean setOperation)
	{
		// Stores the link twice: ro2 goes into mofId1's listF under the bounds of multEnd2, then
		// ro1 goes into mofId2's listB under the bounds of multEnd1. For each side, the upper
		// bound chooses the path: negative means unbounded, 1 replaces the single entry, and
		// larger values first check the current size. Returns false only when a mofId is missing;
		// otherwise it returns true, even when a unique end skipped a duplicate.
		final String method = "addLink(" + "String associationId,String mofId1,RefObject firstEnd,String mofId2,RefObject secondEnd,int indexInsert)";
		boolean isNew = false;
		MyRefLists list = null;
		MyAssocsById map = null;

		String mofId1, mofId2;
		mofId1 = mofId1Input;
		mofId2 = mofId2Input;
		if (mofId1 == null)
		{
			mofId1 = firstEnd.refMofId();
		}
		if (mofId2 == null)
		{
			mofId2 = secondEnd.refMofId();
		}
		// If refMofId returns null for either end, nothing is stored.
		if (mofId1 == null || mofId2 == null)
			return false;

		// multEnd2 limits how many second-end partners one first-end object may hold in its listF.
		int multUpper = getMultiplicity(associationId).multEnd2.getUpper();
		boolean isUnique = getMultiplicity(associationId).multEnd2.isUnique();
		// Entries built here keep the RefObject unless it is a RefObjectImpl with a null qualified
		// name; such an entry keeps only the mofId and is resolved later through
		// repository.select.
		MyRefObject ro1 = new MyRefObject(mofId1, true, firstEnd);
		MyRefObject ro2 = new MyRefObject(mofId2, false, secondEnd);		
		
		// Stored links are loaded before editing so the new link is added to the existing ones;
		// objects in state NEW skip loading through reload().
		loadFromDB(associationId, firstEnd); 

		// Creating a new map or list also counts as a change, so the pair is recorded even if a
		// later uniqueness check skips the entry.
		if (!end1ToEnd2.containsKey(mofId1))
		{
			map = new MyAssocsById(this);
			end1ToEnd2.put(mofId1, map);
			isNew = true;
		}
		else
		{
			map = (MyAssocsById) end1ToEnd2.get(mofId1);
		}
		if (!map.containsKey(associationId))
		{
			list = new MyRefLists();
			list.associationId = associationId;
			map.put(associationId, list);
			isNew = true;
		}
		else
		{
			list = (MyRefLists) map.get(associationId);
		}

		// With a bounded end, an explicit index must be below the upper bound: upper 3 with
		// end1Index 3 logs message 2420 and throws WrongSizeException.
		if (end1Index >= 0 && multUpper > 0)
		{
			if (end1Index >= multUpper)
			{
				Repository.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText("2420"), new Object[]
						{associationId, new Integer(multUpper), firstEnd.refMofId(), secondEnd.refMofId()});
				RefObject ro = null;
				if (firstEnd != null)
				{
					ro = firstEnd.refMetaObject();
				}
				throw new WrongSizeException(ro);
			}
		}
		// A negative upper bound marks an unbounded end (MOF uses -1 for "*").
		if (multUpper < 0)
		{
			if (end1Index >= 0)
			{
				if (setOperation)
				{
					// set replaces the entry at the index; ArrayList.set throws
					// IndexOutOfBoundsException when the index is not below the current size.
					list.listF.set(end1Index, ro2);
					if (list.setF != null)
					{
						list.setF.add(ro2.mofId);
					}
					isNew = true;
				}
				else
				{
					// Insert at the index; ArrayList.add accepts an index up to the current size,
					// where it appends.
					list.listF.add(end1Index, ro2);
					if (list.setF != null)
					{
						list.setF.add(ro2.mofId);
					}
					isNew = true;
				}
			}
			else
			{
				// Uniqueness is only enforced on append, through setF; a duplicate mofId is
				// skipped silently.
				if (isUnique)
				{
					if (!list.setF.contains(ro2.mofId))
					{
						list.listF.add(ro2);
						list.setF.add(ro2.mofId);
						isNew = true;
					}
				}
				else
				{
					list.listF.add(ro2);
					if (list.setF != null)
					{
						list.setF.add(ro2.mofId);
					}
					isNew = true;
				}
			}
		}
		else
		{
			// A single-valued end keeps exactly one partner: the list is emptied and refilled with
			// ro2, and any index passed in is ignored.
			if (multUpper == 1)
			{
				list.listF.	clear();
				list.listF.add(ro2);
				if (list.setF != null)
				{
					list.setF.clear();
					list.setF.add(ro2.mofId);
				}
				isNew = true;
			}
			else
			{
				if (multUpper > 1)
				{
					// The size check runs before both insert and set, so with upper 2 and two
					// entries even a replacing set throws WrongSizeException.
					if (list.listF.size() >= multUpper)
					{
						Repository.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText("2420"), new Object[]
								{associationId, new Integer(multUpper), firstEnd.refMofId(), secondEnd.refMofId()});
						RefObject ro = null;
						if (firstEnd != null)
						{
							ro = firstEnd.refMetaObject();
						}
						throw new WrongSizeException(ro);
					}
					if (end1Index >= 0)
					{
						if (setOperation)
						{
							list.listF.set(end1Index, ro2);
							if (list.setF != null)
							{
								list.setF.add(ro2.mofId);
							}
							isNew = true;
						}
						else
						{
							list.listF.add(end1Index, ro2);
							if (list.setF != null)
							{
								list.setF.add(ro2.mofId);
							}
							isNew = true;
						}
					}
					else
					{
						if (isUnique)
						{
							if (!list.setF.contains(ro2.mofId))
							{
								list.listF.add(ro2);
								list.setF.add(ro2.mofId);
								isNew = true;
							}
						}
						else
						{
							list.listF.add(ro2);
							if (list.setF != null)
							{
								list.setF.add(ro2.mofId);
							}
							isNew = true;
						}
					}
				}
			}
		}
		// Second half mirrors the first: multEnd1 limits how many first-end partners the
		// second-end object holds, and ro1 goes into its listB.
		multUpper = getMultiplicity(associationId).multEnd1.getUpper();
		isUnique = getMultiplicity(associationId).multEnd1.isUnique();

		// Loads the second end's stored links before its list is created or edited.
		loadFromDB(associationId, secondEnd);

		if (!end1ToEnd2.containsKey(mofId2))
		{
			map = new MyAssocsById(this);
			end1ToEnd2.put(mofId2, map);
			isNew = true;
		}
		else
		{
			map = (MyAssocsById) end1ToEnd2.get(mofId2);
		}
		if (!map.containsKey(associationId))
		{
			list = new MyRefLists();
			list.associationId = associationId;
			map.put(associationId, list);
			isNew = true;
		}
		else
		{
			list = (MyRefLists) map.get(associationId);
		}

		// Same explicit-index check against the first end's upper bound, using end2Index.
		if (end2Index >= 0 && multUpper > 0)
		{
			if (end2Index >= multUpper)
			{
				Repository.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText("2420"), new Object[]
						{associationId, new Integer(multUpper), firstEnd.refMofId(), secondEnd.refMofId()});
				RefObject ro = null;
				if (firstEnd != null)
				{
					ro = firstEnd.refMetaObject();
				}
				throw new WrongSizeException(ro);
			}
		}
		// Unbounded first end: insert, set or append into listB exactly as done for listF above.
		if (multUpper < 0)
		{
			if (end2Index >= 0)
			{
				if (setOperation)
				{
					list.listB.set(end2Index, ro1);
					if (list.setB != null)
					{
						list.setB.add(ro1.mofId);
					}
					isNew = true;
				}
				else
				{
					list.listB.add(end2Index, ro1);
					if (list.setB != null)
					{
						list.setB.add(ro1.mofId);
					}
					isNew = true;
				}
			}
			else
			{
				if (isUnique)
				{
					if (!list.setB.contains(ro1.mofId))
					{
						list.listB.add(ro1);
						list.setB.add(ro1.mofId);
						isNew = true;
					}
				}
				else
				{
					list.listB.add(ro1);
					if (list.setB != null)
					{
						list.setB.add(ro1.mofId);
					}
					isNew = true;
				}
			}
		}
		else
		{
			// A single-valued first end keeps only ro1 in the second end's listB.
			if (multUpper == 1)
			{
				list.listB.clear();
				list.listB.add(ro1);
				if (list.setB != null)
				{
					list.setB.clear();
					list.setB.add(ro1.mofId);
				}
				isNew = true;
			}
			else
			{
				if (multUpper > 1)
				{
					if (list.listB.size() >= multUpper)
					{
						Repository.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText("2420"), new Object[]
								{associationId, new Integer(multUpper), firstEnd.refMofId(), secondEnd.refMofId()});
						RefObject ro = null;
						if (firstEnd != null)
						{
							ro = firstEnd.refMetaObject();
						}
						throw new WrongSizeException(ro);
					}
					if (end2Index >= 0)
					{
						if (setOperation)
						{
							list.listB.set(end2Index, ro1);
							if (list.setB != null)
							{
								list.setB.add(ro1.mofId);
							}
							isNew = true;
						}
						else
						{
							list.listB.add(end2Index, ro1);
							if (list.setB != null)
							{
								list.setB.add(ro1.mofId);
							}
							isNew = true;
						}
					}
					else
					{
						if (isUnique)
						{
							if (!list.setB.contains(ro1.mofId))
							{
								list.listB.add(ro1);
								list.setB.add(ro1.mofId);
								isNew = true;
							}
						}
						else
						{
							list.listB.add(ro1);
							if (list.setB != null)
							{
								list.setB.add(ro1.mofId);
							}
							isNew = true;
						}
					}
				}
			}
		}

		// Records the pair in both directions so getAssociationsChanged later reports both
		// objects' full lists.
		if (isNew)
		{
			mofIdsChanged.addRelation(mofId1, mofId2);
		}
		return true;
	}

	/**
	 * Loads associations from db into this AsssociationContainer if mofId not exists in container
	 * @param mofId
	 */
	protected void loadFromDB(String associationId, String mofId)
	{
		// Objects the repository reports as new have nothing stored and are skipped; others are
		// loaded once per mofId and association.
		if (!repository.isNewInstance(getMofLayer(), mofId))
		{
			// Plain concatenation with no separator, matching the key built by the RefObject
			// variant so both variants share loadedFromDB.
			String key = new StringBuffer().append(mofId).append(associationId).toString();
			if (!loadedFromDB.contains(key))
			{
				loadAssociations(associationId,mofId);
				loadedFromDB.add(key);
			}
		}
	}
	/**
	 * Loads associations from db into this AsssociationContainer if mofId not exists in container
	 * @param  ro 
	 */
	protected void loadFromDB(String associationId, RefObject ro)
	{			
		// Decides from the object's own state through reload() instead of asking the repository. A
		// null associationId, as passed by removeAllLinks(RefObject), is appended by StringBuffer
		// as the text "null".
		if(reload(ro))
		{
			String key = new StringBuffer().append(ro.refMofId()).append(associationId).toString();
			if (!loadedFromDB.contains(key))
			{
				loadAssociations(associationId, ro.refMofId());
				loadedFromDB.add(key);
			}
		}
	}
	
	protected void loadAssociations(String associationId,String mofId)
	{
		// selectAssoc returns the stored links of one object for the association, or null, which
		// is ignored.
		AssociationsOfObject associationsOfObject = repository.selectAssoc(getMofLayer(),associationId,mofId);
		if (associationsOfObject != null)
		{
			addLinksFromDB(associationsOfObject);
		}
	}

	/**
	 * Add links from given association to association container
	 * @param associationsOfObject  content to be added
	 */
	synchronized public void addLinksFromDB(AssociationsOfObject associationsOfObject)
	{
		// Merges stored links into the index without touching mofIdsChanged, so loaded links are
		// not reported as changed. Existing in-memory entries stay first and stored links are
		// appended after them.
		if (associationsOfObject == null) return;
		MyAssocsById map = null;
		MyRefLists list = null;
		if (!end1ToEnd2.containsKey(associationsOfObject.getMofId()))
		{
			map = new MyAssocsById(this);
			end1ToEnd2.put(associationsOfObject.getMofId(), map);
		}
		else
		{
			map = (MyAssocsById) end1ToEnd2.get(associationsOfObject.getMofId());
		}
		for (Iterator i = associationsOfObject.getMofIdsForward().iterator(); i.hasNext();)
		{
			Association a = (Association) i.next();
			// Stored rows without a partner mofId are skipped.
			if (a.getMofId2() == null)
			{
				continue;
			}
			// Forward entries are second-end partners, so the uniqueness of multEnd2 applies;
			// backward entries below use multEnd1.
			boolean isUnique = getMultiplicity(a.getAssociationId()).multEnd2.isUnique();
			if (!map.containsKey(a.getAssociationId()))
			{
				list = new MyRefLists();
				list.associationId = a.getAssociationId();
				map.put(a.getAssociationId(), list);
			}
			else
			{
				list = (MyRefLists) map.get(a.getAssociationId());
			}
			// The entry holds only the mofId; its RefObject is selected later on first access by
			// getObject or the iterator.
			MyRefObject ro = new MyRefObject(a.getMofId2(), true, null);
			if (isUnique)
			{
				if (!list.setF.contains(a.getMofId2()))
				{
					list.listF.add(ro);
					list.setF.add(a.getMofId2());
				}
			}
			else
			{
				// A non-unique end still skips a partner already in the list, since
				// ArrayList.contains compares by mofId through MyRefObject.equals; setF is not
				// updated on this path.
				if (!list.listF.contains(ro))
				{
					list.listF.add(ro);					
				}
			}
		}
		for (Iterator i = associationsOfObject.getMofIdsBackward().iterator();
			 i.hasNext(); )
		{
			Association a = (Association) i.next();
			if (a.getMofId2() == null)
			{
				continue;
			}
			boolean isUnique = getMultiplicity(a.getAssociationId()).multEnd1.isUnique();
			if (!map.containsKey(a.getAssociationId()))
			{
				list = new MyRefLists();
				list.associationId = a.getAssociationId();
				map.put(a.getAssociationId(), list);
			}
			else
			{
				list = (MyRefLists) map.get(a.getAssociationId());
			}
			// Backward partners are stored in listB, mirroring the forward loop.
			MyRefObject ro = new MyRefObject(a.getMofId2(), false, null);
			if (isUnique)
			{
				if (!list.setB.contains(a.getMofId2()))
				{
					list.listB.add(ro);
					list.setB.add(a.getMofId2());
				}
			} else
			{
				if (!list.listB.contains(ro))
				{
					list.listB.add(ro);
				}
			}
		}
	}
	
	/**
	 * Get link from AssociationsContainer
	 * @param roFirst
	 * @param roSecond
	 * @param index
	 * @return
	 */
	protected RefObject getObject(String associationId, RefObject roFirst, RefObject roSecond, int index)
	{
		// Returns the partner at index in roFirst's listF, or in roSecond's listB when roFirst is
		// null. Returns null when the object has no list for the association, and throws
		// IndexOutOfBoundsException for an index outside the list.
		RefObject ro = null;
		if (roFirst != null)
		{
			loadFromDB(associationId, roFirst);
			String mofIdFirst = roFirst.refMofId();
			MyAssocsById map = (MyAssocsById) end1ToEnd2.get(mofIdFirst);
			if (map != null)
			{
				MyRefLists list = (MyRefLists) map.get(associationId);
				if (list != null)
				{
					if (index < 0 || index >= list.listF.size())
						throw new IndexOutOfBoundsException();				
					MyRefObject mro = (MyRefObject) list.listF.get(index);
					if (mro.refObject == null)
					{
						// An entry loaded from the database is resolved here and the RefObject is
						// cached in the entry for later calls.
						mro.refObject = (RefObject)repository.select(getMofLayer(), mro.mofId, false);
					}
					ro = mro.refObject;
				}
			}
		}
		else if (roSecond != null)
		{
			loadFromDB(associationId, roSecond);
			String mofIdSecond = roSecond.refMofId();
			MyAssocsById map = (MyAssocsById) end1ToEnd2.get(mofIdSecond);
			if (map != null)
			{
				MyRefLists list = (MyRefLists) map.get(associationId);
				if (list != null)
				{
				  if (index < 0 || index >= list.listB.size())
				    throw new IndexOutOfBoundsException();				
					MyRefObject mro = (MyRefObject) list.listB.get(index);
					if (mro.refObject == null)
					{
						mro.refObject = (RefObject)repository.select(getMofLayer(), mro.mofId, false);
					}
					ro = mro.refObject;
				}
			}
		}
		return ro;
	}

	/**
	 * Get list from AssociationsContainer
	 * @param roFirst
	 * @param roSecond
	 * @return
	 */
	protected boolean isEmpty(String associationId, RefObject roFirst, RefObject roSecond)
	{
		// True when the viewed object has no entry or no list for this association; only the side
		// given by the non-null argument is checked.
		boolean empty = true;
		if (roFirst != null)
		{
			loadFromDB(associationId, roFirst);
			MyAssocsById map = (MyAssocsById) end1ToEnd2.get(roFirst.refMofId());
			if (map != null)
			{
				MyRefLists list = (MyRefLists) map.get(associationId);
				if (list != null)
				{
					empty = list.listF.isEmpty();
				}
			}
		}
		else if (roSecond != null)
		{
			loadFromDB(associationId, roSecond);
			MyAssocsById map = (MyAssocsById) end1ToEnd2.get(roSecond.refMofId());
			if (map != null)
			{
				MyRefLists list = (MyRefLists) map.get(associationId);
				if (list != null)
					empty = list.listB.isEmpty();
			}
		}
		return empty;
	}

	/**
	 * Determine index of a given object in a list a the given index
	 * @param roFirst
	 * @param roSecond
	 * @param o
	 * @return index
	 */
	protected int indexOf(String associationId, RefObject roFirst, RefObject roSecond, Object o)
	{
		// Returns -1 for non-RefObject arguments and when no list exists. ArrayList.indexOf calls
		// o.equals on each MyRefObject entry, so the match depends on the equals of o's class.
		int index = -1;
		if (o instanceof RefObject)
		{
			if (roFirst != null)
			{
				loadFromDB(associationId, roFirst);
				MyAssocsById map = (MyAssocsById) end1ToEnd2.get(roFirst.refMofId());
				if (map != null)
				{
					MyRefLists list = (MyRefLists) map.get(associationId);
					if (list != null)
					{
						index = list.listF.indexOf(o);
					}
				}
			}
			else if (roSecond != null)
			{
				loadFromDB(associationId, roSecond);
				MyAssocsById map = (MyAssocsById) end1ToEnd2.get(roSecond.refMofId());
				if (map != null)
				{
					MyRefLists list = (MyRefLists) map.get(associationId);
					if (list != null)
					{
						index = list.listB.indexOf(o);
					}
				}
			}
		}
		return index;
	}
	 /**
	  *  Get number of links
	  *  @param roFirst
	  *  @param roSecond
	  *  @return number of all links
	  */
	 synchronized protected int size(String associationId, RefObject roFirst, RefObject roSecond)
	 {
		 // Counts entries without resolving them; objects in state NEW are not loaded, so their
		 // size is just the in-memory links.
		 int size = 0;
		 if (roFirst != null)
		 {
			 if(reload(roFirst))
			 {
				 loadFromDB(associationId, roFirst);
			 }
			 MyAssocsById map = (MyAssocsById) end1ToEnd2.get(roFirst.refMofId());
			 if (map != null)
			 {
				 MyRefLists list = (MyRefLists) map.get(associationId);
				 if (list != null)
				 {
					 size = list.listF.size();
				 }
			 }
		 }
		 else if (roSecond != null)
		 {
			 if(reload(roSecond))
			 {
				 loadFromDB(associationId, roSecond);
			 }
			 MyAssocsById map = (MyAssocsById) end1ToEnd2.get(roSecond.refMofId());
			 if (map != null)
			 {
				 MyRefLists list = (MyRefLists) map.get(associationId);
				 if (list != null)
				 {
					 size = list.listB.size();
				 }
			 }
		 }
		 return size;
	 }

	 /**
	  * Determine index of a given object in a list a the given index
	  * @param roFirst
	  * @param roSecond
	  * @param o
	  * @return index
	  */
	protected int lastIndexOf(String associationId, RefObject roFirst, RefObject roSecond, Object o)
	{
		// Same lookup as indexOf, searching from the end of the list.
		int index = -1;
		if (o instanceof RefObject)
		{
			if (roFirst != null)
			{
				loadFromDB(associationId, roFirst);
				MyAssocsById map = (MyAssocsById) end1ToEnd2.get(roFirst.refMofId());
				if (map != null)
				{
					MyRefLists list = (MyRefLists) map.get(associationId);
					if (list != null)
					{
						index = list.listF.lastIndexOf(o);
					}
				}
			}
			else if (roSecond != null)
			{
				loadFromDB(associationId, roSecond);
				MyAssocsById map = (MyAssocsById) end1ToEnd2.get(roSecond.refMofId());
				if (map != null)
				{
					MyRefLists list = (MyRefLists) map.get(associationId);
					if (list != null)
					{
						index = list.listB.lastIndexOf(o);
					}
				}
			}
		}
		return index;
	}	

	/**
	 * Remove a link between two instances which are asociated via the given association
	 * @param associationId
	 * @param firstEnd
	 * @param secondEnd
	 * @return TRUE if the link was handled, false if both ends are null
	 */
	public boolean refRemoveLink(String associationId, RefObject firstEnd, RefObject secondEnd)
	{
		// A null end is passed on as a null mofId, which makes removeLink clear all links of the
		// other end for this association.
		if (firstEnd == null && secondEnd == null)
			return false;
		String mofId1 = null;
		if (firstEnd != null)
		{
			mofId1 = firstEnd.refMofId();
		}
		String mofId2 = null;
		if (secondEnd != null)
		{
			mofId2 = secondEnd.refMofId();
		}
		return removeLink(associationId, mofId1, mofId2, firstEnd, secondEnd);
	}

	/**
	 * Remove the link between the given instances, or all links of one instance
	 * if the other mofId is null.
	 * @param mofId1
	 * @param mofId2
	 */
	protected boolean removeLink(String associationId, String mofId1, String mofId2, RefObject firstEnd, RefObject secondEnd)
	{
		return removeLink(associationId, mofId1, mofId2, firstEnd, secondEnd, -1, -1);
	}

	/**
	 * Remove the link between the given instances, or all links of one instance
	 * if the other mofId is null.
	 * @param mofId1
	 * @param mofId2
	 * @param index1
	 * @param index2
	 */
	
	 synchronized protected boolean removeLink(String associationId, String mofId1, String mofId2, RefObject firstEnd, RefObject secondEnd, int index1, int index2)
	{
		// Both ends are loaded first so the lower-bound checks and removals see the stored links.
		if (mofId1 != null)
		{
			loadFromDB(associationId, mofId1);
		}
		if (mofId2 != null)
		{
			loadFromDB(associationId, mofId2);
		}

		if (mofId1 != null)
		{

			MyAssocsById map = (MyAssocsById) end1ToEnd2.get(mofId1);
			if (map != null)
			{
				MyRefLists list = (MyRefLists) map.get(associationId);

				if (list != null)
				{
					if (mofId2 != null)
					{//remove link
						// Lower-bound check before removing from the first end's listF, using
						// multEnd1: lower 1 with one entry throws WrongSizeException.
						int multLower = getMultiplicity(associationId).multEnd1.getLower();
						if (multLower > 0 && list.listF.size() <= multLower)
						{
							RefObject ro = null;
							if (secondEnd != null)
							{
								ro = secondEnd.refMetaObject();
							}
							throw new WrongSizeException(ro);
						}
						if (index1 >= 0)
						{
							// The index is only checked against a non-empty list; on an empty list
							// ArrayList.remove throws IndexOutOfBoundsException.
							if (list.listF.size() > 0 && index1 >= list.listF.size())
							{
								RefObject ro = null;
								if (secondEnd != null)
								{
									ro = secondEnd.refMetaObject();
								}
								throw new WrongSizeException(ro, "index was "+ index1+" but list size "+list.listF.size());
							}
							MyRefObject mro = (MyRefObject) list.listF.remove(index1);
							if (list.setF != null)
							{
								if (mro != null)
								{
									list.setF.remove(mro.mofId);
								}
							}
						}
						else
						{
							// Removal by value with a probe entry: ArrayList.remove calls
							// probe.equals on each entry, which compares mofIds, and removes only
							// the first match.
							MyRefObject mro = new MyRefObject(mofId2, true, null);
							list.listF.remove(mro);
							if (list.setF != null)
							{
								list.setF.remove(mofId2);
							}
						}
					}
					else
					{ //remove whole list
						// With no second mofId, every partner is recorded as changed and this
						// object's listF is cleared; only this object's list is edited here.
						for (Iterator iter = list.listF.iterator(); iter.hasNext(); )
						{
							MyRefObject ro = (MyRefObject) iter.next();
							mofIdsChanged.addRelation(mofId1, ro.mofId);
						}
						list.listF.clear();
						if (list.setF != null)
						{
							list.setF.clear();
						}

					}
				}
			}
		}

		if (mofId2 != null)
		{

			MyAssocsById map = (MyAssocsById) end1ToEnd2.get(mofId2);
			if (map != null)
			{
				MyRefLists list = (MyRefLists) map.get(associationId);

				if (list != null)
				{

					if (mofId1 != null)
					{ //remove link
						// The second end's listB is checked against multEnd2's lower bound.
						int multLower = getMultiplicity(associationId).multEnd2.getLower();
						if (multLower > 0 && list.listB.size() <= multLower)
						{
							RefObject ro = null;
							if (secondEnd != null)
							{
								ro = secondEnd.refMetaObject();
							}
							throw new WrongSizeException(ro);
						}
						if (index2 >= 0)
						{
							if (list.listB.size() > 0 && index2 >= list.listB.size())
							{
								RefObject ro = null;
								if (secondEnd != null)
								{
									ro = secondEnd.refMetaObject();
								}
								throw new WrongSizeException(ro, "index was "+ index2+" but list size "+list.listB.size());
							}
							MyRefObject mro = (MyRefObject) list.listB.remove(index2);
							if (list.setB != null)
							{
								if (mro != null)
								{
									list.setB.remove(mro.mofId);
								}
							}
						}
						else
						{
							// Probe with the first mofId; removes the first matching entry in the
							// second end's listB.
							MyRefObject mro = new MyRefObject(mofId1, false, null);
							list.listB.remove(mro);

							if (list.setB != null)
							{
								list.setB.remove(mofId1);
							}
						}
					}
					else
					{ //remove whole list
						for (Iterator iter = list.listB.iterator(); iter.hasNext(); )
						{
							MyRefObject ro = (MyRefObject) iter.next();
							mofIdsChanged.addRelation(ro.mofId, mofId2);
						}
						list.listB.clear();
						if (list.setB != null)
						{
							list.setB.clear();
						}

					}
				}
			}
		}

		// For a single-link removal the pair is recorded even when no entry matched.
		if (mofId1 != null && mofId2 != null)
			mofIdsChanged.addRelation(mofId1, mofId2);
		return true;
	}

	/**
	 * Remove all links of the given objects for a given association.
	 * @param associationId
	 * @param modelElements of type RefObject
	 */
	public void removeAllLinks(String associationId, Collection modelElements)
	{
		// Each element must be a RefObject; anything else fails the cast with ClassCastException.
		for (Iterator iter = modelElements.iterator(); iter.hasNext(); )
		{
			RefObject ro = (RefObject) iter.next();
			removeAllLinks(associationId, ro);
		}
	}

	/**
	 * Remove all links of the given objects for all associations.
	 * @param modelElements of type RefObject
	 */
	public void removeAllLinks(Collection modelElements)
	{
		for (Iterator iter = modelElements.iterator(); iter.hasNext(); )
		{
			RefObject ro = (RefObject) iter.next();
			removeAllLinks(ro);
		}
	}

	/**
	 * Remove all links of object given by mofId for a given association.
	 * @param associationId
	 * @param ro
	 */
	synchronized public void removeAllLinks(String associationId, RefObject ro)
	{
		// Collects the partners from both lists, drops this association from ro's map, then
		// removes ro from each partner's lists and records every pair as changed. No multiplicity
		// bounds are checked here.
		loadFromDB(associationId, ro);
		List roRef = new ArrayList();
		MyAssocsById map = (MyAssocsById) end1ToEnd2.get(ro.refMofId());
		MyRefLists list;
		MyRefObject ro_;
		if (map != null)
		{
			list = (MyRefLists) map.get(associationId);
			if (list != null)
			{

				for (Iterator iter = list.listF.iterator(); iter.hasNext(); )
				{
					ro_ = (MyRefObject) iter.next();
					roRef.add(ro_);
				}
				for (Iterator iter = list.listB.iterator(); iter.hasNext(); )
				{
					ro_ = (MyRefObject) iter.next();
					roRef.add(ro_);
				}
			}
			// Removing the whole MyRefLists, not just clearing it, means the next lookup for this
			// association finds no list.
			map.remove(associationId);
		}

		for (Iterator iter = roRef.iterator(); iter.hasNext(); )
		{
			MyRefObject mro_;
			ro_ = (MyRefObject) iter.next();
			loadFromDB(associationId, ro_.getMofId());
			map = (MyAssocsById) end1ToEnd2.get(ro_.getMofId());
			if (map != null)
			{
				list = (MyRefLists) map.get(associationId);
				if (list != null)
				{
					mro_ = new MyRefObject(ro.refMofId(), true, null);
					list.listF.remove(mro_);
					// The set holds strings, but HashSet removal still matches: MyRefObject hashes
					// as its mofId string and HashSet compares with the argument's equals, which
					// accepts a String.
					list.setF.remove(mro_);
					list.listB.remove(mro_);
					list.setB.remove(mro_);
					mofIdsChanged.addRelation(ro_.getMofId(), ro.refMofId());
				}
			}
		}
	}

	/**
	 * Remove all links of object given by mofId for all association.
	 * @param ro
	 */
	synchronized public void removeAllLinks(RefObject ro)
	{
		// Same cleanup as the per-association overload but over every association: ro's whole
		// entry leaves end1ToEnd2 and ro is removed from every list of each partner.
		loadFromDB(null, ro);
		List roRef = new ArrayList();
		MyAssocsById map = (MyAssocsById) end1ToEnd2.get(ro.refMofId());
		MyRefObject ro_;
		MyRefLists list;
		if (map != null)
		{
			for (Iterator iterA = map.values().iterator(); iterA.hasNext(); )
			{
				list = (MyRefLists) iterA.next();
				if (list != null)
				{
					for (Iterator iter = list.listF.iterator(); iter.hasNext(); )
					{
						ro_ = (MyRefObject) iter.next();
						roRef.add(ro_);
					}
					for (Iterator iter = list.listB.iterator(); iter.hasNext(); )
					{
						ro_ = (MyRefObject) iter.next();
						roRef.add(ro_);
					}
				}
			}
		}
		// Removed after collecting partners so that no association list of ro remains in the
		// index.
		end1ToEnd2.remove(ro.refMofId());

		for (Iterator iter = roRef.iterator(); iter.hasNext(); )
		{
			MyRefObject mro_;
			ro_ = (MyRefObject) iter.next();
			loadFromDB(null, ro_.getMofId());
			map = (MyAssocsById) end1ToEnd2.get(ro_.getMofId());
			if (map != null)
			{
				for (Iterator iterA = map.values().iterator(); iterA.hasNext(); )
				{
					list = (MyRefLists) iterA.next();
					if (list != null)
					{
						mro_ = new MyRefObject(ro.refMofId(), true, null);
						list.listF.remove(mro_);
						list.setF.remove(mro_);
						list.listB.remove(mro_);
						list.setB.remove(mro_);
						mofIdsChanged.addRelation(ro_.getMofId(), ro.refMofId());
					}
				}
			}
		}
	}

    /**
     * Get list for first end
     * @param associationId
     * @param ro
     * @return
     */
	protected List getListForFirstEnd(String associationId, RefObject ro)
	{
		// Returns the live listF, not a copy, so callers such as ListReferencesIterator change the
		// index when they modify it; null when no list exists.
		loadFromDB(associationId, ro);
		MyAssocsById map = (MyAssocsById) end1ToEnd2.get(ro.refMofId());
		MyRefLists list;
		if (map != null)
		{
			list = (MyRefLists) map.get(associationId);
			if (list != null)
			{
				return list.listF;
			}
			else
				return null;
		}
		else
		{
			return null;
		}
	}

	/**
	 * Get list for second end
	 * @param associationId
	 * @param ro
	 * @return
	 */
	protected List getListForSecondEnd(String associationId, RefObject ro)
	{
		// Returns the live listB of the object, or null when it has no list for the association.
		loadFromDB(associationId, ro);
		MyAssocsById map = (MyAssocsById) end1ToEnd2.get(ro.refMofId());
		MyRefLists list;
		if (map != null)
		{
			list = (MyRefLists) map.get(associationId);
			if (list != null)
			{
				return list.listB;
			}
			else
				return null;
		}
		else
		{
			return null;
		}
	}

	 /**
	  * Get information for update of links on database
	  * @param mofIds
	  * @param aoos
	  */
	 synchronized public void getAssociationsChanged(Collection mofIds, Map aoos)
	{
		// With null, reports every mofId in mofIdsChanged; otherwise the given ids plus their
		// recorded partners. Each reported object gets records for all of its association lists,
		// not only the changed ones, appended to an existing AssociationsOfObject or to a new one.
		Set ids;
		if (mofIds == null)
		{
			ids = mofIdsChanged.getAllIds();
		}
		else
		{
			ids = mofIdsChanged.getAllIds(mofIds);
		}
		for (Iterator iter = ids.iterator(); iter.hasNext(); )
		{
			String mofId = (String) iter.next();
			AssociationsOfObject aoo = (AssociationsOfObject) aoos.get(mofId);
			if (aoo == null)
			{
				// An id with no entry in end1ToEnd2 still gets an AssociationsOfObject, which then
				// holds no links.
				aoo = new AssociationsOfObject(mofId);
				aoos.put(mofId, aoo);
			}
			MyAssocsById map = (MyAssocsById) end1ToEnd2.get(mofId);
			if (map != null)
			{
				Association a;
				for (Iterator iterAssocId = map.values().iterator(); iterAssocId.hasNext(); )
				{
					MyRefLists l = (MyRefLists) iterAssocId.next();
					List l2;
					MyRefObject ro;
					l2 = aoo.getMofIdsForward();
					for (Iterator i = l.listF.iterator(); i.hasNext(); )
					{
						ro = (MyRefObject) i.next();
						// Every record is written from this object's side: its mofId first, the
						// partner second, sorted into forward or backward by the list it came
						// from.
						a = new Association(aoo.getMofId(), ro.getMofId(), l.associationId);
						l2.add(a);
					}

					l2 = aoo.getMofIdsBackward();
					for (Iterator i = l.listB.iterator(); i.hasNext(); )
					{
						ro = (MyRefObject) i.next();
						a = new Association(aoo.getMofId(), ro.getMofId(), l.associationId);
						l2.add(a);
					}
				}
			}
		}
	}

	/**
	 * Clear list of changed mofIds or instances
	 * @param mofIdsOrInstances
	 */
	 synchronized public void clearAssociationsChanged(Collection mofIdsOrInstances)
	{
		// Null clears every recorded change; otherwise only the given mofIds or instances are
		// dropped.
		if (mofIdsOrInstances == null)
		{
			mofIdsChanged.clear();
		}
		else
		{
			mofIdsChanged.clear(mofIdsOrInstances);
		}
	}

	 /**
	  * Add multiplicity information
	  * @param associationId
	  * @param mtFirst multiplicity of 1. end
	  * @param mtSecond multiplicity of 2. end
	  * @param compositeFirst
	  * @param compositeSecond
	  */
	 synchronized public void addAssociationEndInfo(String associationId, MultiplicityType mtFirst, MultiplicityType mtSecond, boolean compositeFirst, boolean compositeSecond)
	{
		// The first registration for an association wins; the supplied MultiplicityType values are
		// wrapped in MultiplicityTypeImpl before being stored.
		if (!multiplicities.containsKey(associationId))
		{
			MultiplicityOfAssoc m = new MultiplicityOfAssoc();
			m.associationId = associationId;
			m.multEnd1 = new MultiplicityTypeImpl(mtFirst);
			m.multEnd2 = new MultiplicityTypeImpl(mtSecond);

			m.composite1 = compositeFirst;
			m.composite2 = compositeSecond;
			multiplicities.put(associationId, m);
		}
	}
	/**
	 * True if multiplicities are already set, otherwise false 
	 * @param associationId
	 * @return
	 */
	public boolean containsMultiplicities(String associationId)
	{
		// True once addAssociationEndInfo has stored bounds for the id, whether called directly or
		// through getMultiplicity.
		return multiplicities.containsKey(associationId);
	}

	/**
	 * Get multiplicity info of association
	 * @param associationId
	 * @return
	 */
	protected MultiplicityOfAssoc getMultiplicity(final String associationId)
	{
		MultiplicityOfAssoc m;
		
		// Reuses the last result when the id equals the previous one. Otherwise checks the map
		// and, on a miss, looks the association up by name one layer above mofLayer.
		if (associationIdLast == null || associationId.compareTo(associationIdLast) != 0)
		{
			m = (MultiplicityOfAssoc) multiplicities.get(associationId);
			if (m == null)
			{
				RefBaseObject assocMeta = repository.selectByName((mofLayer + 1), associationId, false);
				AssociationEnd aeFirst = null, aeSecond = null;
				if (assocMeta instanceof javax.jmi.model.Association)
				{
					AssociationImpl a = (AssociationImpl) assocMeta;
					// The first two AssociationEnd elements contained in the association, in
					// containment order, become end 1 and end 2.
					for (Iterator iter = a.getModelPackage().getContains().getContainedElement(a).iterator(); iter.hasNext() && (aeFirst == null || aeSecond == null);)
					{
						Object o = iter.next();
						if (o instanceof AssociationEnd)
						{
							if (aeFirst == null)
							{
								aeFirst = (AssociationEnd) o;
							}
							else if (aeSecond == null)
							{
								aeSecond = (AssociationEnd) o;
							}
						}
					}
				}
				if (aeFirst != null && aeSecond != null)
				{
					// Composite flags are true only when an end's aggregation is COMPOSITE.
					addAssociationEndInfo(
							associationId,
							aeFirst.getMultiplicity(),
							aeSecond.getMultiplicity(),
							AggregationKindEnum.COMPOSITE.equals(aeFirst.getAggregation()),
							AggregationKindEnum.COMPOSITE.equals(aeSecond.getAggregation()));
					m = (MultiplicityOfAssoc) multiplicities.get(associationId);
				}
			}
			// remember last values
			associationIdLast = associationId;
			// The result is cached even when null; a null result is also printed to System.err and
			// returned to the caller.
			multiplicityOfAssocLast = m;			
		}
		else
		{
			m = multiplicityOfAssocLast; 
		}
		if (m == null)
		{
			System.err.println("AsssociationContainer::getMultiplicity() failed for associationId=" + associationId);
		}
		return m;
	}

	/**
	 * Required for sorting all links of an association
	 */
	protected class MyRefLists implements java.lang.Comparable
	{
		/**
		 * Association these lists belong to; compareTo orders by it.
		 */
		public String associationId = null;
		/**
		 * Ordered second-end partners of the owning object; setF mirrors their mofIds for
		 * uniqueness checks and contains.
		 */
		public List listF = new ArrayList();
		public java.util.Set setF;
		/**
		 * Ordered first-end partners of the owning object; setB mirrors their mofIds.
		 */
		public List listB = new ArrayList();
		public java.util.Set setB;

		public MyRefLists()
		{
			setF = new java.util.HashSet();
			setB = new java.util.HashSet();
		}

		/**
		 * Orders by associationId; any other type compares as equal.
		 */
		public int compareTo(Object arg0)
		{
			if (arg0 instanceof MyRefLists)
			{
				return associationId.compareTo(((MyRefLists) arg0).associationId);
			}
			else
				return 0;
		}

	}

	/**
	 * Required for sorting all links involving an instance
	 */
	protected static class MyAssocsById extends HashMap
	{
		/**
		 * Container that created this map; every creation in this class passes this.
		 */
		private final AssociationsContainer owner;

		public MyAssocsById(AssociationsContainer owner)
		{
			this.owner = owner;
		}

		public MyAssocsById(AssociationsContainer owner, int initialCapacity)
		{
			super(initialCapacity);
			this.owner = owner;
		}

		public MyAssocsById(AssociationsContainer owner, int initialCapacity, float loadFactor)
		{
			super(initialCapacity, loadFactor);
			this.owner = owner;
		}

		public MyAssocsById(AssociationsContainer owner, Map source)
		{
			super(source);
			this.owner = owner;
		}
	}

	/**
	 * Required to store links
	 */
	public static class MyRefObject implements java.lang.Comparable
	{

		/**
		 * Partner identity; equals, hashCode and compareTo use only this field, so a probe built
		 * from a mofId matches stored entries.
		 */
		private String mofId;
		/**
		 * Cached partner object; it may be null and is then selected by mofId on first access.
		 */
		private RefObject refObject;

		public MyRefObject(String mofId, boolean forward, RefObject refObject)
		{
			this.mofId = mofId;
			// A RefObjectImpl without a qualified name is not cached, so the entry is resolved by
			// mofId later.
			if(refObject instanceof RefObjectImpl)
			{
				if( ((RefObjectImpl)refObject).get___QualifiedName() == null)
				{
					this.refObject = null;
				}
				else
					this.refObject = refObject;
			}
			else
				this.refObject = refObject;
		}

		public String getMofId()
		{
			return mofId;
		}

		public int hashCode()
		{
			return mofId.hashCode();
		}

		/**
		 * Used only when the argument's static type is String; equals(Object) handles a String
		 * argument the same way.
		 */
		public boolean equals(String mofId)
		{
			if (this.mofId.compareTo(mofId) == 0)
				return true;
			else
				return false;
		}

		/**
		 * Accepts both MyRefObject and String, which lets the HashSet removals in removeAllLinks
		 * match stored mofId strings.
		 */
		public boolean equals(Object o)
		{
			boolean res = false;
			if (o instanceof MyRefObject)
			{
				if (mofId.compareTo( ( (MyRefObject) o).mofId) == 0)
					res = true;
			}
			else if (o instanceof String)
			{
				if (mofId.compareTo( (String) o) == 0)
					res = true;
			}
			return res;
		}

		/**
		 * Result is normalised to -1, 0 or 1; arguments of other types compare as 0.
		 */
		public int compareTo(Object o)
		{
			int res = 0;

			if (o instanceof MyRefObject)
			{
				res = mofId.compareTo( ( (MyRefObject) o).mofId);
			}
			else if (o instanceof String)
			{
				res = mofId.compareTo( (String) o);
			}
			if (res < 0)
			{
				res = -1;
			}
			else if (res > 0)
			{
				res = 1;
			}
			return res;
		}

	}

	/**
	 * List all objects related via the given association to an instance
	 */
	protected class ListReferences implements List
	{

		/**
		 * Exactly one of rboFirst and rboSecond is expected to be set; when both are, rboFirst
		 * wins in every method.
		 */
		private String associationId = null;
		private AssociationsContainer assoc = null;
		private RefObject rboFirst = null, rboSecond = null;
		/**
		 * Bounds set by subList; -1 means the view covers the whole list.
		 */
		private int indexFrom = -1, indexTo = -1;		
		
		/**
		 * Constructor
		 * @param associationId
		 * @param assoc
		 * @param rboFirst
		 * @param rboSecond
		 */
		public ListReferences(String associationId, AssociationsContainer assoc, RefObject rboFirst, RefObject rboSecond)
		{
			this.associationId = associationId;
			this.assoc = assoc;
			this.rboFirst = rboFirst;
			this.rboSecond = rboSecond;
		}

		/**
		 * Prints model elements by name, other repository objects by mofId and anything else
		 * through toString.
		 */
		public String toString()
		{
			StringBuffer b = new StringBuffer(100);
			b.append("[");
			for (Iterator iter = iterator(); iter.hasNext(); )
			{
				Object o = iter.next();
				String str;
				if (o instanceof IModelElement)
					str = ((IModelElement) o).getName();
				else if (o instanceof RefBaseObject)
					str = ((RefBaseObject) o).refMofId();
				else
					str = o.toString();
				b.append(str);
				if (iter.hasNext())
				{
					b.append(',');
				}
			}
			b.append("]");
			return b.toString();
		}

		public String getAssociationId()
		{
			return associationId;
		}

		/*
		 * (non-Javadoc)
		 * @param index
		 * @param element
		 * @see List#add(int, java.lang.Object)
		 */
		public void add(int index, Object element)
		{
			// For a sublist the index is shifted by indexFrom to address the backing list;
			// non-RefObject elements are ignored without error.
			int idx = index;
			if (indexFrom >= 0)
			{
				idx += indexFrom;
			}
			if (element instanceof RefObject)
			{
				if (rboFirst != null)
					assoc.refAddLink(associationId, rboFirst, (RefObject) element, idx, -1);
				else if (rboSecond != null)
					assoc.refAddLink(associationId, (RefObject) element, rboSecond, -1, idx);
			}
		}

		/* (non-Javadoc)
		 * @see List#add(java.lang.Object)
		 */
		public boolean add(Object o)
		{
			// On a sublist the element is inserted at indexFrom. Always returns true, including
			// when the element is ignored because it is not a RefObject.
			if (o instanceof RefObject)
			{
				if (indexFrom < 0)
				{
					if (rboFirst != null)
					{
						assoc.refAddLink(associationId, rboFirst, (RefObject) o);
					}
					else if (rboSecond != null)
					{
						assoc.refAddLink(associationId, (RefObject) o, rboSecond);
					}
				}
				else
				{
					if (rboFirst != null)
					{
						assoc.refAddLink(associationId, rboFirst, (RefObject) o, indexFrom, -1);
					}
					else if (rboSecond != null)
					{
						assoc.refAddLink(associationId, (RefObject) o, rboSecond, -1, indexFrom);
					}
				}
			}
			return true;
		}

		/* (non-Javadoc)
		 * @see List#addAll(java.util.Collection)
		 */
		public boolean addAll(Collection c)
		{
			// Elements are linked one at a time, so an exception partway leaves the earlier
			// elements linked.
			if (indexFrom < 0)
			{
				for (Iterator iter = c.iterator(); iter.hasNext(); )
				{
					Object o = iter.next();
					add(o);
				}
			}
			else
			{
				for (Iterator iter = c.iterator(); iter.hasNext(); )
				{
					Object o = iter.next();
					add(indexFrom, o);
				}
			}
			return true;
		}

		/* (non-Javadoc)
		 * @see List#addAll(int, java.util.Collection)
		 */
		public boolean addAll(int index, Collection c)
		{
			if (indexFrom < 0)
			{
				for (Iterator iter = c.iterator(); iter.hasNext(); )
				{
					Object o = iter.next();
					add(index, o);
				}
			}
			else
			{
				for (Iterator iter = c.iterator(); iter.hasNext(); )
				{
					Object o = iter.next();
					add(index + indexFrom, o);
				}
			}
			return true;
		}

		/* (non-Javadoc)
		 * @see List#clear()
		 */
		public void clear()
		{
			// Clears every link of the viewed object for this association; indexFrom and indexTo
			// are not consulted.
			String mofId1 = null;
			if (rboFirst != null)
			{
				mofId1 = rboFirst.refMofId();
			}
			String mofId2 = null;
			if (rboSecond != null)
			{
				mofId2 = rboSecond.refMofId();
			}
			assoc.removeLink(associationId, mofId1, mofId2, null, null);
		}

		/* (non-Javadoc)
		 * @see List#contains(java.lang.Object)
		 */
		public boolean contains(Object o)
		{
			// Accepts a RefObject or a mofId String; other types are reported as not contained.
			boolean flag = false;
			if (o instanceof RefObject)
			{
				if (rboFirst != null)
					flag = assoc.refLinkExists(associationId, rboFirst, (RefObject) o);
				else if (rboSecond != null)
					flag = assoc.refLinkExists(associationId, (RefObject) o, rboSecond);
			}
			else if (o instanceof String)
			{
				if (rboFirst != null)
					flag = assoc.refLinkExists(associationId, rboFirst.refMofId(), (String) o);
				else if (rboSecond != null)
					flag = assoc.refLinkExists(associationId, (String) o, rboSecond.refMofId());
			}
			return flag;
		}

		/* (non-Javadoc)
		 * @see List#containsAll(java.util.Collection)
		 */
		public boolean containsAll(Collection c)
		{
			// Stops at the first element without a link; elements that are neither RefObject nor
			// String are treated as contained.
			boolean flag = true;
			for (Iterator iter = c.iterator(); iter.hasNext() && flag; )
			{
				Object o = iter.next();
				if (o instanceof RefObject)
				{
					if (rboFirst != null)
					{
						if (!assoc.refLinkExists(associationId, rboFirst, (RefObject) o))
						{
							flag = false;
						}
					}
					else if (rboSecond != null)
					{
						if (!assoc.refLinkExists(associationId, (RefObject) o, rboSecond))
						{
							flag = false;
						}
					}
				}
				else if (o instanceof String)
				{
					if (rboFirst != null)
					{
						if (!assoc.refLinkExists(associationId, rboFirst.refMofId(), (String) o))
						{
							flag = false;
						}
					}
					else if (rboSecond != null)
					{
						if (!assoc.refLinkExists(associationId, (String) o, rboSecond.refMofId()))
						{
							flag = false;
						}
					}
				}
			}
			return flag;
		}

		/* (non-Javadoc)
		 * @see List#get(int)
		 */
		public Object get(int index)
		{
			// Shifts the index by indexFrom and delegates to getObject, which returns null when
			// the viewed object has no list.
			int idx = index;
			if (indexFrom >= 0)
			{
				idx += indexFrom;
			}
			RefObject ro = null;
			if (rboFirst != null)
			{
				ro = assoc.getObject(associationId, rboFirst, null, idx);
			}
			else if (rboSecond != null)
			{
				ro = assoc.getObject(associationId, null, rboSecond, idx);
			}
			return ro;
		}

		/* (non-Javadoc)
		 * @see List#indexOf(java.lang.Object)
		 */
		public int indexOf(Object o)
		{
			// The container's index is shifted back by indexFrom so it is relative to the sublist.
			int index = -1;
			if (rboFirst != null)
			{
				index = assoc.indexOf(associationId, rboFirst, null, o);
			}
			else if (rboSecond != null)
			{
				index = assoc.indexOf(associationId, null, rboSecond, o);
			}
			if (indexFrom >= 0)
			{
				index -= indexFrom;
			}
			return index;
		}

		/* (non-Javadoc)
		 * @see List#isEmpty()
		 */
		public boolean isEmpty()
		{
			// With neither end set the view counts as empty.
			boolean empty = true;
			if (rboFirst != null)
			{
				empty = assoc.isEmpty(associationId, rboFirst, null);
			}
			else if (rboSecond != null)
			{
				empty = assoc.isEmpty(associationId, null, rboSecond);
			}
			return empty;
		}

		/* (non-Javadoc)
		 * @see List#iterator()
		 */
		public Iterator iterator()
		{
			// Each iterator reads the container's live list at creation time.
			return new ListReferencesIterator(this);
		}

		/* (non-Javadoc)
		 * @see List#lastIndexOf(java.lang.Object)
		 */
		public int lastIndexOf(Object o)
		{
			int index = -1;
			if (rboFirst != null)
			{
				index = assoc.lastIndexOf(associationId, rboFirst, null, o);
			}
			else if (rboSecond != null)
			{
				index = assoc.lastIndexOf(associationId, null, rboSecond, o);
			}
			if (indexFrom >= 0)
			{
				index -= indexFrom;
			}
			return index;
		}

		/* (non-Javadoc)
		 * @see List#listIterator()
		 */
		public ListIterator listIterator()
		{
			// Only forward iteration is offered; both listIterator forms throw
			// UnsupportedOperationException.
			throw new UnsupportedOperationException("AssociationsContainer::ListReferences::listIterator()");
		}

		/* (non-Javadoc)
		 * @see List#listIterator(int)
		 */
		public ListIterator listIterator(int index)
		{
			throw new UnsupportedOperationException("AssociationsContainer::ListReferences::listIterator(int)");
		}

		/* (non-Javadoc)
		 * @see List#remove(int)
		 */
		public Object remove(int index)
		{
			// get resolves the element first; a null element is reported as
			// IndexOutOfBoundsException.
			Object o = get(index);
			if (o == null)
			{
				throw new IndexOutOfBoundsException();
			}
			if (o instanceof RefObject)
			{
				if (rboFirst != null)
				{
					assoc.removeLink(associationId, rboFirst.refMofId(), ((RefObject) o).refMofId(), rboFirst, (RefObject) o, index, -1);
				}
				else if (rboSecond != null)
				{
					assoc.removeLink(associationId, ((RefObject) o).refMofId(), rboSecond.refMofId(), (RefObject) o, rboSecond, -1, index);
				}
				// Shrinking indexTo keeps a sublist's size and hasNext bound in step after a
				// removal.
				if (indexTo > 0)
					indexTo--;
			}
			return o;
		}

		/* (non-Javadoc)
		 * @see List#remove(java.lang.Object)
		 */
		public boolean remove(Object o)
		{
			// Returns false without touching the container when no link exists; non-RefObject
			// arguments return true without removing anything.
			boolean flag = true;
			if (o instanceof RefObject)
			{
				if (!contains(o))
				{
					return false;
				}
				if (rboFirst != null)
					flag = assoc.refRemoveLink(associationId, rboFirst, (RefObject) o);
				else if (rboSecond != null)
					flag = assoc.refRemoveLink(associationId, (RefObject) o, rboSecond);
				if (indexTo > 0)
					indexTo--;
			}
			return flag;
		}

		/* (non-Javadoc)
		 * @see List#removeAll(java.util.Collection)
		 */
		public boolean removeAll(Collection c)
		{

			// Returns true in every case; each RefObject goes through remove(Object).
			boolean flag = true;
			for (Iterator iter = c.iterator(); iter.hasNext() && flag; )
			{
				Object o = iter.next();
				if (o instanceof RefObject)
				{
					this.remove(o);
				}
			}
			return flag;
		}

		/* (non-Javadoc)
		 * @see List#retainAll(java.util.Collection)
		 */
		public boolean retainAll(Collection c)
		{
			throw new UnsupportedOperationException("AssociationsContainer::ListReferences::retainAll");
		}

		/* (non-Javadoc)
		 * @see List#set(int, java.lang.Object)
		 */
		public Object set(int index, Object element)
		{
			// The previous element is read before replacing, and returned even when the new
			// element is ignored because it is not a RefObject.
			Object o = get(index);
			int idx = index;
			if (indexFrom >= 0)
			{
				idx += indexFrom;
			}
			if (element instanceof RefObject)
			{
				if (rboFirst != null)
					assoc.refAddLink(associationId, rboFirst, (RefObject) element, idx, -1, true);
				else if (rboSecond != null)
					assoc.refAddLink(associationId, (RefObject) element, rboSecond, -1, idx, true);
			}
			return o;

		}

		/* (non-Javadoc)
		 * @see List#size()
		 */
		public int size()
		{
			// A sublist's size comes from its bounds alone; only a whole-list view asks the
			// container.
			if ( (indexFrom >= 0) && (indexTo >= 0))
			{
				return (indexTo - indexFrom);
			}

			return assoc.size(associationId, rboFirst, rboSecond);
		}

		/* (non-Javadoc)
		 * @see List#subList(int, int)
		 */
		public List subList(int fromIndex, int toIndex)
		{
			// The sublist shares the container and ends of this view; no range check is made on
			// the bounds.
			ListReferences sublist = new ListReferences(associationId, assoc, rboFirst, rboSecond);
			sublist.setIndexFrom(fromIndex);
			sublist.setIndexTo(toIndex);
			return sublist;
		}

		/* (non-Javadoc)
		 * @see List#toArray()
		 */
		public Object[] toArray()
		{
			// Sized by size() and filled from the iterator.
			Object o[] = new Object[size()];
			int i = 0;
			for (Iterator iter = iterator(); iter.hasNext(); )
			{
				o[i++] = iter.next();
			}
			return o;
		}

		/* (non-Javadoc)
		 * @see List#toArray(java.lang.Object[])
		 */
		public Object[] toArray(Object[] a) throws NullPointerException, ArrayStoreException
		{

			// A null array is rejected with a message from the resource accessor.
			if (a == null)
			{
				throw new NullPointerException(MMRResourceAccessor.getInstance().getMessageText("com.sap.ip.mmr_2422"));
			}

			if (!(a instanceof Object[] ||
				  a instanceof ModelElement[] ||
				  a instanceof RefBaseObject[]))
			{
				throw new ArrayStoreException(MMRResourceAccessor.getInstance().getMessageText("2423", new Object[]
						{a.getClass().toString()}));
			}
			int size = size();
			Object[] a_ = null;
			// A large enough array is reused, with null written just after the last element; a
			// smaller one is replaced by a new array of the same component type created by
			// reflection.
			if (a.length == size)
			{
				a_ = a;
			}
			else if (a.length > size)
			{
				a_ = a;
				a_[size] = null;
			}
			else
			{
				a_ = (Object[])Array.newInstance(a.getClass().getComponentType(), size);
			}
			int i = 0;
			for (Iterator iter = iterator(); iter.hasNext(); )
			{
				a_[i++] = iter.next();
			}
			return a_;
		}

		private class ListReferencesIterator implements Iterator
		{
			/**
			 * Walks the container's live list for the viewed end, starting at indexFrom and
			 * stopping at indexTo when a sublist sets it.
			 */
			private ListReferences listReferences = null;
			private List list = null;
			private Iterator listIterator = null;
			private MyRefObject mro = null;
			private int index = 0;

			public ListReferencesIterator(ListReferences listReferences)
			{
				this.listReferences = listReferences;
				if (listReferences.getRboFirst() != null)
				{
					list = listReferences.getAssociation().getListForFirstEnd(ListReferences.this.getAssociationId(), listReferences.getRboFirst());
				}
				else if (listReferences.getRboSecond() != null)
				{
					list = listReferences.getAssociation().getListForSecondEnd(ListReferences.this.getAssociationId(), listReferences.getRboSecond());
				}
				if (list != null)
				{
					listIterator = list.iterator();
					// Skips the entries before indexFrom so iteration starts at the sublist's
					// first element.
					if (listReferences.indexFrom > 0)
					{
						for (int i = 0; i < listReferences.indexFrom; i++)
						{
							listIterator.next();
							index++;
						}
					}
				}
				else
					listIterator = (new ArrayList()).iterator();
			}

			public boolean hasNext()
			{
				// With an upper bound set, the count of consumed entries decides, not the backing
				// list.
				if (listReferences.indexTo >= 0)
					return index < listReferences.indexTo;

				return listIterator.hasNext();
			}

			public Object next()
			{
				final String method = "AssociationsContainer::ListReferencesIterator::next()";
				RefObject o = null;
				try
				{
					mro = (MyRefObject) listIterator.next();
					index++;
				}
				catch (NoSuchElementException e)
				{
					// Running past the end yields null instead of NoSuchElementException.
					mro = null;
				}

				if (mro != null)
				{
					o = mro.refObject;
					if (o == null)
					{
						// Resolves the entry by mofId and caches it; if the repository returns
						// nothing, message 2421 is logged and null is returned as the element.
						o = mro.refObject = (RefObject)repository.select(getMofLayer(), mro.mofId, false);
						if (o == null)
						{
							String rbof = null;
							if (listReferences.getRboFirst() != null)
							{
								rbof = listReferences.getRboFirst().refMofId();
							}
							String rbos = null;
							if (listReferences.getRboSecond() != null)
							{
								rbos = listReferences.getRboSecond().refMofId();
							}
							Repository.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText("2421"), new Object[]
									{new Integer(getMofLayer()), mro.mofId, rbof, rbos});												  
						}
					}
				}
				return o;
			}

			public void remove()
			{
				listIterator.remove();
				listReferences.remove(mro.refObject);
			}

		}

		public RefObject getRboFirst()
		{
			return rboFirst;
		}

		public RefObject getRboSecond()
		{
			return rboSecond;
		}

		public void setRboFirst(RefObject rboFirst)
		{
			this.rboFirst = rboFirst;
		}

		public void setRboSecond(RefObject rboSecond)
		{
			this.rboSecond = rboSecond;
		}

		public AssociationsContainer getAssociation()
		{
			return assoc;
		}

		/**
		 * @return Returns the indexFrom.
		 */
		public int getIndexFrom()
		{
			return indexFrom;
		}
		/**
		 * @return Returns the indexTo.
		 */
		public int getIndexTo()
		{
			return indexTo;
		}

		/**
		 * @param indexFrom The indexFrom to set.
		 */
		public void setIndexFrom(int indexFrom)
		{
			this.indexFrom = indexFrom;
		}

		/**
		 * @param indexTo The indexTo to set.
		 */
		public void setIndexTo(int indexTo)
		{
			this.indexTo = indexTo;
		}

	}

	/**
	 *  Set to store the links to and of an object
	 */
	protected class NodeRelations
	{
		/**
		 * mofId to the set of mofIds it shares a changed link with; addRelation keeps the relation
		 * symmetric.
		 */
		private Map mofIds = new HashMap();

		public NodeRelations()
		{}

		public void addAll(NodeRelations nr)
		{
			// Copies the map entries only; the per-mofId sets are shared with nr.
			mofIds.putAll(nr.mofIds);
		}

		public void addRelation(String mofId1, String mofId2)
		{
			// Null ids are ignored, so whole-list removals and the final addRelation in removeLink
			// skip missing ends.
			if (mofId1 == null || mofId2 == null)
				return;
			add(mofId1, mofId2);
			add(mofId2, mofId1);
		}

		private void add(String mofId1, String mofId2)
		{
			HashSet s = (HashSet) mofIds.get(mofId1);
			if (s == null)
			{
				s = new HashSet();
				mofIds.put(mofId1, s);
			}
			s.add(mofId2);
		}

		public Set getAllIds()
		{
			// Union of every key and every related id.
			Set set = new HashSet(2 * mofIds.size());
			for (Iterator iter1 = mofIds.keySet().iterator(); iter1.hasNext(); )
			{
				String id1 = (String) iter1.next();
				set.add(id1);
				HashSet s = (HashSet) mofIds.get(id1);
				if (s != null)
				{
					for (Iterator iter2 = s.iterator(); iter2.hasNext(); )
					{
						String id2 = (String) iter2.next();
						set.add(id2);
					}
				}
			}
			return set;
		}

		public Set getAllIds(Collection ids)
		{
			// The given ids are always included, even when nothing is recorded for them, plus
			// their direct partners.
			Set set = new HashSet(2 * ids.size());
			for (Iterator iter1 = ids.iterator(); iter1.hasNext(); ){
				String id1 = (String) iter1.next();
				set.add(id1);
				HashSet s = (HashSet) mofIds.get(id1);
				if (s != null)
				{
					for (Iterator iter2 = s.iterator(); iter2.hasNext(); ) {
						String id2 = (String) iter2.next();
						set.add(id2);
					}
				}
			}
			return set;
		}

		public void clear()
		{
			mofIds.clear();
		}

		public void clear(String mofId)
		{
			// Drops the id as a key and from every other id's set.
			if (!mofIds.containsKey(mofId))
				return;
			mofIds.remove(mofId);
			for (Iterator iter = mofIds.values().iterator(); iter.hasNext(); ) {
				HashSet s = (HashSet) iter.next();
				s.remove(mofId);
			}
		}

		public void clear(Collection mofIdsOrInstances)
		{
			// Accepts mofId strings and repository objects, which are reduced to their mofIds;
			// other element types are ignored.
			HashSet set = new HashSet();
			if (mofIdsOrInstances == null)
				return;
			Object o;
			for (Iterator i = mofIdsOrInstances.iterator(); i.hasNext(); )
			{				o = i.next();
				if (o instanceof String)
				{
					set.add(o);
				}
				else if (o instanceof ModelElement)
				{
					set.add( ( (ModelElement) o).refMofId());
				}
				else if (o instanceof RefObject)
				{
					set.add( ( (RefObject) o).refMofId());
				}
			}

			for (Iterator iter1 = mofIds.keySet().iterator(); iter1.hasNext(); )
			{
				String id1 = (String) iter1.next();
				if (set.contains(id1))
				{
					// Keys are removed through the iterator, which avoids
					// ConcurrentModificationException on the map.
					iter1.remove();
				}
				else {
					HashSet s = (HashSet) mofIds.get(id1);
					if (s != null) {
						for (Iterator iter2 = s.iterator(); iter2.hasNext(); ) {
							String id2 = (String) iter2.next();
							if (set.contains(id2)) {
								iter2.remove();
							}
						}
					}
				}
			}
		}
	}

	protected class MultiplicityOfAssoc
	{

		/**
		 * Bounds and composite flags of both ends: multEnd1 and composite1 describe the first end,
		 * multEnd2 and composite2 the second.
		 */
		public String associationId;
		public MultiplicityType multEnd1;
		public MultiplicityType multEnd2;
		public boolean composite1, composite2;

		public MultiplicityOfAssoc()
		{
		}
	}

	/**
	 * Check whether the links of the given object have to be loaded from the database
	 */
	private boolean reload(Object o) 
	{
		// Null and objects of other types are treated as stored and loaded; only objects in state
		// NEW, which have nothing stored, skip loading.
		boolean flagLoad = true;
		if(o != null)
		{		
			if(o instanceof IModelElement)
			{
				flagLoad =  ((IModelElement) o).getState() != StateEnum.STATE_NEW;
			}
			else if(o instanceof IMMRObject)
			{
				flagLoad =  ((IMMRObject) o).get___State() != StateEnum.STATE_NEW;
			}
		}		
		return flagLoad;
	}

	public void workspaceContentHasChanged()
	{
		// Forgets which pairs were loaded, so the next access loads them again; addLinksFromDB
		// merges the reloaded links and skips entries already present.
		loadedFromDB.clear();
	}

	private class UpdateStruct
	{
		/**
		 * One pending rename from replace: the entry to change and the mofId and refObject it will
		 * receive.
		 */
		public MyRefObject mro;
		public String mofId;
		public RefObject ro;
	}
}
