/*
 * Builds and checks a test dependency graph, kept as a map from test name to Node plus a list of
 * test names that are still usable. Tests enter through addChainNode or setGraph. checkConsistency
 * then drops tests that lie on a dependency cycle and drops tests whose preconditions name no
 * usable test. It next cuts each remaining precondition list down to the entries not already
 * reached through another precondition, and finally fills every usable node's dependent list from
 * the cut lists. The graph, availableTests and topLevelTests are shared state that these steps
 * change in place, so the order of calls matters.
 */
package com.sap.tc.jtools.jlinee.lib.framework.dependency;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GraphBuilder implements Cloneable {

    /**
     * Keys are test names. Cycle and missing-precondition checks only shrink availableTests, or
     * both the list and this map, so a name can be here without being usable.
     */
    private Map<String, Node> graph;

    // if OK, availableTests will be all tests
    private List<String> availableTests;

    /**
     * Names with no preconditions. addChainNode, setGraph and findMisssingPreconditionTests only
     * ever append to this list and nothing clears it, so a name can appear more than once.
     */
    private List<String> topLevelTests;

    // The following is a list of tests for which pre-conditions could not be
    // found in the set of tests
    private Map<String, List<Node>> missingPreConditions;

    /**
     * Maps a test name to the names of nodes, reached from that test, that list it directly as a
     * precondition.
     */
    private Map<String, List<String>> circularDependency;

    public GraphBuilder() {
        graph = new HashMap<String, Node>();
        availableTests = new ArrayList<String>();
        missingPreConditions = new HashMap<String, List<Node>>();
        circularDependency = new HashMap<String, List<String>>();
        topLevelTests = new ArrayList<String>();
    }

    public GraphBuilder(Map<String, Node> graph) {
        this();
        setGraph(graph);
    }

    /**
     * A null or empty preCond makes a top-level test. Adding a name twice keeps only the later
     * node in graph but lists the name twice in availableTests.
     */
    public Node addChainNode(String name, String[] preCond) {
        List<String> preCondNodes = new ArrayList<String>();
        if (preCond != null) {
            for (int i = 0; i < preCond.length; i++) {
                preCondNodes.add(preCond[i]);
            }
        }
        // this would overwrite some already existing test
        Node node = new Node(name);
        node.addPreConditions(preCondNodes);
        if (preCondNodes.isEmpty()) {
            topLevelTests.add(name);
        }
        graph.put(name, node);
        availableTests.add(name);
        return node;
    }

    // do the following before working with the graph,
    // otherwise there could be endless loops
    public boolean checkConsistency() {
        // Runs first so that tests on a cycle leave availableTests before the recursive minimizing
        // walk starts.
        findCircularDependency();
        minimizeChains();
        // The result is always true, whatever was found.
        return true;
    }

    public void minimizeChains() {
        // Drops tests that depend on a name that is not available, before their preconditions are
        // minimized.
        findMisssingPreconditionTests();
        Node node = null;
        List<String> preConds = null;
        String name = null;
        for (int i = 0; i < availableTests.size(); i++) {
            name = availableTests.get(i);
            node = graph.get(name);
            preConds = node.getPreConditions();
            if (preConds != null) {
                List<String> originalPreConds = new ArrayList<String>(preConds);
                for (int j = 0; j < originalPreConds.size(); j++) {
                    // preConds is the node's own list and is shortened while it is walked, so a
                    // copy is walked instead. A name with no node gives null, which
                    // minimizeRecursive ignores.
                    minimizeRecursive(preConds, graph.get(originalPreConds.get(j)));
                }
                // update original instance
                node.setPreConditions(preConds);
            }
        }
        // Dependents are built from the reduced lists, so each node records only the direct
        // dependents that remain after reduction.
        buildDependencyChains();
    }

    /**
     * Removes from all every name reachable through node. Example: A needs [B, C] and B needs [C].
     * Walking B removes C, so A keeps [B]. Walking C then changes nothing, since C needs nothing.
     */
    private void minimizeRecursive(List<String> all, Node node) {
        Node tempNode = null;
        if (node == null) {
            return;
        }
        List<String> preConds = node.getPreConditions();
        String tempPreCond = null;
        List<String> tempPreCondList = null;
        if (preConds != null) {
            for (int j = 0; j < preConds.size(); j++) {
                tempPreCond = preConds.get(j);

                // The name is reachable through node, so a direct entry for it in all is
                // redundant.
                if (all.contains(tempPreCond)) {
                    all.remove(tempPreCond);
                }
                tempNode = graph.get(tempPreCond);
                if (tempNode == null) {
                    // This returns from the whole call, so node's later preconditions are not
                    // walked.
                    return;
                }
                tempPreCondList = tempNode.getPreConditions();
                if (tempPreCondList != null
                        && tempPreCondList.size() != 0) {
                    for (int i = 0; i < all.size(); i++) {
                        if (tempPreCondList.contains(all.get(i))) {
                            all.remove(i);
                            // The index steps back because removal shifts the next entry into slot
                            // i.
                            i--;
                        }
                    }
                    // Descends one level so that deeper preconditions are removed as well.
                    minimizeRecursive(all, tempNode);
                }
            }
        }
    }

    // The following is a list of tests for which pre-conditions could not be
    // found in the set of tests
    public Map<String, List<Node>> findMisssingPreconditionTests() {
        List<Node> missingNodeList = new ArrayList<Node>();
        Node node = null;
        List preConds = null;
        String tempPreCond = null;
        String name = null;
        // Each missing name maps to the nodes that required it. The map is a field, so repeated
        // calls add to the earlier entries.
        for (int i = 0; i < availableTests.size(); i++) {
            name = availableTests.get(i);
            node = graph.get(name);
            preConds = node.getPreConditions();
            if (preConds != null) {
                for (int j = 0; j < preConds.size(); j++) {
                    tempPreCond = (String) preConds.get(j);
                    if (!availableTests.contains(tempPreCond)) {
                        missingNodeList = missingPreConditions.get(tempPreCond);
                        if (missingNodeList == null) {
                            missingNodeList = new ArrayList<Node>();
                        }
                        missingNodeList.add(node);
                        missingPreConditions.put(tempPreCond, missingNodeList);

                        // The test is removed while availableTests is being walked by index, so
                        // the index steps back to check the test that moves into slot i. A test
                        // with several missing preconditions is listed under each one.
                        graph.remove(name);
                        if (availableTests.remove(name)) {
                            i--;
                        }
                    }
                }
            } else {
                // Only a null list lands here. Nodes built by addChainNode have an empty list and
                // are added to topLevelTests there instead.
                topLevelTests.add(name);
            }
        }
        return missingPreConditions;
    }

    /**
     * Example: A needs [B] and B needs [A]. The walk from A reaches B, whose list holds A, giving
     * {A: [B]}. Likewise the walk from B gives {B: [A]}, and both tests leave availableTests.
     */
    public Map findCircularDependency() {
        String name = null;
        for (int i = 0; i < availableTests.size(); i++) {
            name = availableTests.get(i);
            findCircularDependencyRecursive(name, graph.get(name));
        }
        // Removal waits until all walks are done, so the loop above indexes a list that does not
        // change. The nodes stay in graph.
        Iterator keys = circularDependency.keySet().iterator();
        while (keys.hasNext()) {
            availableTests.remove(keys.next());
        }
        return circularDependency;
    }

    /**
     * Walks preconditions depth first looking for name. Nodes already visited in this walk are
     * skipped, so a cycle that does not contain name ends the walk.
     */
    private void findCircularDependencyRecursive(String name, Node node) {
        findCircularDependencyRecursive(name, node, new HashSet<String>());
    }

    private void findCircularDependencyRecursive(String name, Node node, Set<String> visited) {
        // The set is shared by the whole walk from one start name, and add returns false for a
        // name already seen.
        if (node == null || !visited.add(node.getName())) {
            return;
        }
        List<String> preConds = node.getPreConditions();
        List<String> circular = null;
        if (preConds != null) {
            // Once a direct reference to name is found, this branch is not walked deeper.
            if (preConds.contains(name)) {
                circular = circularDependency.get(name);
                if (circular == null) {
                    circular = new ArrayList<String>();
                }
                circular.add(node.getName());
                circularDependency.put(name, circular);
            } else {
                for (int i = 0; i < preConds.size(); i++) {
                    findCircularDependencyRecursive(name, graph
                            .get(preConds.get(i)), visited);
                }
            }
        }
    }

    /**
     * Every available name must map to a node whose precondition list is not null. For each test,
     * this scans all available tests and collects those that list it as a precondition. Example:
     * with B needing [A], A's dependents become [B].
     */
    public void buildDependencyChains() {
        List<String> children = null;
        int size = availableTests.size();
        String name = null;
        for (int i = 0; i < size; i++) {
            name = availableTests.get(i);
            children = new ArrayList<String>();
            for (int j = 0; j < size; j++) {
                if (graph.get(
                        availableTests.get(j)).getPreConditions().contains(name)) {
                    children.add(availableTests.get(j));
                }
            }
            // Replaces any dependent list the node had before.
            graph.get(name).setDependentTests(children);
        }
    }

    public List<String> getAvailableTests() {
        return availableTests;
    }

    public Map<String, Node> getGraph() {
        return graph;
    }

    /**
     * availableTests follows the map's key order. A null graph leaves availableTests as it was.
     */
    public void setGraph(Map<String, Node> graph) {
        this.graph = graph;
        if (graph != null) {
            availableTests = new ArrayList<String>();
            availableTests.addAll(graph.keySet());
            Iterator<String> iter = availableTests.iterator();
            String testName = null;
            List<String> preConds = null;
            while (iter.hasNext()) {
                testName = iter.next();
                preConds = graph.get(
                        testName).getPreConditions();
                if (preConds == null || preConds.isEmpty()) {
                    topLevelTests.add(testName);
                }
            }
        }
    }

    public List<String> getTopLevelTests() {
        return topLevelTests;
    }

    /**
     * Node.clone copies only the name, preconditions and dependents. setGraph then recomputes the
     * list of available tests, and a non-empty source list overrides it so that earlier removals
     * are kept. The missing-precondition and cycle maps start empty.
     */
    public Object clone() throws CloneNotSupportedException {
        GraphBuilder builder = new GraphBuilder();
        Iterator iter = null;
        String key = null;

        if (graph != null && !graph.isEmpty()) {
            Map clonedgraph = new HashMap();
            iter = graph.keySet().iterator();
            while (iter.hasNext()) {
                key = (String) iter.next();
                clonedgraph.put(key, graph.get(key).clone());
            }
            builder.setGraph(clonedgraph);
        }

        List<String> clonedList = null;
        if (availableTests != null && !availableTests.isEmpty()) {
            clonedList = new ArrayList<String>();
            iter = availableTests.iterator();
            while (iter.hasNext()) {
                clonedList.add(new String((String) iter.next()));
            }

            builder.availableTests = clonedList;
        }

        return builder;
    }

}
