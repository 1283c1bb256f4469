/*
 * Parses a .dat delta stream. init checks the header and resets the state, so it must run before
 * append. append then reads bundles until end of input. Each bundle applies add, remove and modify
 * records to a status map kept by id. At its commit record it yields an LDSnapshot of every status
 * alive at that point. The map and the string table carry over from bundle to bundle, so each
 * bundle is a delta on everything read before it.
 */
package com.sap.engine.services.leakdetector.gui.model;

import com.sap.engine.services.leakdetector.common.LDLogger;
import com.sap.engine.services.leakdetector.common.deltas.DeltaInputBuffer;
import com.sap.engine.services.leakdetector.gui.util.LDIntegerManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/*package*/ final class DeltaReader {
	private final List list = new ArrayList();
	/**
	 * A TreeMap keyed by Integer id, so every snapshot's status array is in ascending id order.
	 */
	private final Map hMeasureableStata = new TreeMap();
	/**
	 * The string table is indexed by registration order. A type 6 record must come before any id
	 * that refers to it, or the lookup throws IndexOutOfBoundsException.
	 */
	private final List vStrings = new ArrayList();

	protected DeltaReader() {
	}

	public void init(DeltaInputBuffer in) throws IOException, DeltaReaderException {
		int magic = in.readInt();
		if(magic != 0x00C0FFEE) {
			throw new DeltaReaderException(".dat file corrupted.");
		}

		int version = in.readInt();
		if(version != 1) {
			throw new DeltaReaderException(".dat file corrupted.");
		}

		// The state is cleared only after the header passes, so a bad header leaves any earlier
		// data as it was.
		list.clear();
		hMeasureableStata.clear();
		vStrings.clear();
	}

	public void append(DeltaInputBuffer in) throws IOException {
		while(!in.eof()) {
			list.add(readAndApplyDeltaBundle(in));
		}
	}

	/**
	 * Record types: 1 commits the bundle, 2 adds, 3 removes, 4 modifies a size, 5 sets the
	 * bookmark, 6 registers a string. Only types 2 to 4 count toward nChanges, and when a bundle
	 * has several bookmarks the last one wins.
	 */
	private LDSnapshot readAndApplyDeltaBundle(DeltaInputBuffer in) throws IOException, DeltaReaderException {
		String bookmark = null;

		int nChanges = 0;

		long timestamp = in.readLong();

		for(;;) {
			int t = in.readUnsignedByte();

			switch(t) {
				case 1:	// commit
					{
						// toArray makes a fresh array each time, and modify replaces map entries
						// instead of editing them, so later records do not change the entries of
						// earlier snapshots.
						LDMeasureableStatus[] leakArray = (LDMeasureableStatus[])hMeasureableStata.values().toArray(new LDMeasureableStatus[hMeasureableStata.size()]);
						return new LDSnapshot(timestamp, leakArray, nChanges, bookmark);
					}
				case 2:	// add
					++nChanges;
					{
						int id = in.readInt();
						int size = in.readInt();
						long allocationTime = in.readLong();
						LazyString allocationTrace = getStringByID(in.readInt());
						LazyString className = getStringByID(in.readInt());
						LDMeasureableStatus lc = new LDMeasureableStatus(id, size, allocationTime, allocationTrace, className);
						// Adding an id that is already live is treated as corruption.
						Object obj = hMeasureableStata.put(LDIntegerManager.getInteger(id), lc);
						if(obj != null) {
							/* The id was already present. */
							throw new DeltaReaderException(".dat file corrupted.");
						}
					}
					break;
				case 3:	// remove
					++nChanges;
					{
						int id = in.readInt();
						Object obj = hMeasureableStata.remove(LDIntegerManager.getInteger(id));
						if(obj == null) {
							/* The id was not present. */
							throw new DeltaReaderException(".dat file corrupted.");
						}
					}
					break;
				case 4:	// modify
					++nChanges;
					{
						int id = in.readInt();
						int size = in.readInt();
						LDMeasureableStatus oldX = (LDMeasureableStatus)hMeasureableStata.get(LDIntegerManager.getInteger(id));
						// Unlike remove, a modify for an unknown id is skipped silently, yet it
						// still counts as a change.
						if(oldX != null) {	// unknown ids are ignored
							LDMeasureableStatus newX = oldX.cloneStatus(size);
							hMeasureableStata.put(LDIntegerManager.getInteger(id), newX);	// replaces the previous status
						}
					}
					break;
				case 5:	// bookmark
					bookmark = getStringByID(in.readInt()).getString();
					break;
				case 6:	// string registration
					vStrings.add(in.readLazyString());
					break;

				default:
					LDLogger.log(".data file corrupted because of bad record type: t = " + t);
					throw new DeltaReaderException(".dat file corrupted.");
			}
		}
	}

	public LDSnapshot[] getSnapshots() {
		return (LDSnapshot[])list.toArray(new LDSnapshot[list.size()]);
	}

	private LazyString getStringByID(int stringID) {
		return (LazyString)vStrings.get(stringID);
	}

}
