/*
 * Orders service modules so that each comes after every module it depends on, directly or through
 * other modules. A subclass supplies the raw entries through getEntries. expandEntries indexes
 * them by name and wraps each one in an ExpandedStartupEntry, whose constructor walks the
 * dependency graph depth-first to collect all transitive dependencies, rejecting cycles and
 * unknown names. The expanded list is then sorted with EntriesComparator, and getServiceModules
 * reduces it to names. Every call rebuilds the expansion from getEntries.
 */
package com.sap.engine.services.ejb3.svc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public abstract class StartupConfigurationBaseImpl implements
		StartupConfiguration {

	protected abstract StartupEntry[] getEntries();	
	
	public String[] getServiceModules() {
		return sortTopologically();
	}

	protected String[] sortTopologically() {
		List<String> names = new ArrayList<String>();
		List<ExpandedStartupEntry> entries = sortTopologicallyAsList();
		for (ExpandedStartupEntry cur: entries) {
			names.add(cur.getServiceModuleName());
		}
		return names.toArray(new String[0]);
	}

	protected List<ExpandedStartupEntry> sortTopologicallyAsList() {
		List<ExpandedStartupEntry> entries = expandEntries(); 
		// Collections.sort is a stable merge sort, so entries the comparator ranks as equal keep
		// the order in which getEntries returned them.
		Collections.sort(entries, new EntriesComparator());
		return entries;
	}	
	
	private List<ExpandedStartupEntry> expandEntries() {
		StartupEntry[] entries = getEntries();
		// If two entries share a name, the later one wins in this map, but both are still expanded
		// below.
		Map<String, StartupEntry> entriesMap = new HashMap<String, StartupEntry>();
		for (StartupEntry cur : entries) {
			entriesMap.put(cur.getServiceModuleName(), cur);
		}
		
		List<ExpandedStartupEntry> allExpanded = new ArrayList<ExpandedStartupEntry>();
		for (StartupEntry cur : entries) {
			allExpanded.add(new ExpandedStartupEntry(cur, entriesMap));
		}
		return allExpanded;
	}	

	private static final class EntriesComparator implements Comparator<ExpandedStartupEntry> {

		public int compare(ExpandedStartupEntry ese1, ExpandedStartupEntry ese2) {
			if ( (ese1 == ese2) || (ese1.equals(ese2)) ) {
				return 0;
			}

			// ese1 needs ese2 directly or transitively, so ese1 sorts after it; e.g. B with
			// expanded {A} compared against A returns 1.
			if (ese1.getExpandedDependencies().contains(ese2.getServiceModuleName())) {
				return 1;
			} else if (ese2.getExpandedDependencies().contains(ese1.getServiceModuleName())) {
				return -1;
			} else {
				// neither depends on the other: fewer dependencies first
				if (ese1.getExpandedDependencies().size() > ese2.getExpandedDependencies().size()) {
					return 1;
				} else if (ese1.getExpandedDependencies().size() < ese2.getExpandedDependencies().size()) {
					return -1;
				} else {
					return 0;
				}
			}
		}

	}
	
	public static class ExpandedStartupEntry extends StartupEntry {
		private HashSet<String> expandedDependencies;	

		private ExpandedStartupEntry(StartupEntry entry, Map<String, StartupEntry> entries) {
			super(entry.getServiceModuleName(), entry.getDependencies());
			
			expandedDependencies = new HashSet<String>(entry.getDependencies());

			LinkedHashSet<String> path = new LinkedHashSet<String>();
			path.add(entry.getServiceModuleName());
			
			// This entry is both the root and the current node, so a cycle is reported only when a
			// path leads back to this entry.
			deepTraverse(this, this, entries, path);
		}

		private static void deepTraverse(ExpandedStartupEntry root, StartupEntry entry, 
										Map<String, StartupEntry> entriesMap, 
										LinkedHashSet<String> path) {
			HashSet<String> cur_dependencies = entry.getDependencies();

			for (String dependency : cur_dependencies) {
				LinkedHashSet<String> newPath = new LinkedHashSet<String>();
				newPath.addAll(path);
				newPath.add(dependency);
				// A dependency equal to the root closes a cycle. For A→B→C→A, expanding A reaches
				// C with path [A, B, C]; adding A to that LinkedHashSet changes nothing, so the
				// message reads "[A, B, C] => A".
				if (dependency.equals(root.getServiceModuleName())) {
					throw new IllegalStateException("Cyclic dependency: " + newPath + " => " + dependency);
				}

				// Names already on the current path are skipped, so a cycle that does not pass
				// through this root cannot recurse forever; it is reported when one of that
				// cycle's own entries is expanded as root.
				if (! path.contains(dependency)) {
					StartupEntry dependencyObj = entriesMap.get(dependency);
					if (dependencyObj == null) {
						throw new IllegalStateException("Service module not found: " + dependency);
					}
					root.getExpandedDependencies().add(dependency);
					deepTraverse(root, dependencyObj, entriesMap, newPath);
				} 
			}
		}

		public String toString() {
			return "EXPANDED: " + getServiceModuleName() + "\t" + getExpandedDependencies();
		}

		public HashSet<String> getExpandedDependencies() {
			return expandedDependencies;
		}
	
	}

}
