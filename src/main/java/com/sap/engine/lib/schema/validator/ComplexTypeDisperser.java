/*
 * Builds a state graph from a complex type's content model and then walks it one child element at
 * a time. Edges are keyed by gill strings: a namespace-and-name key for an element declaration,
 * one shared key for wildcards, and an unnamed key that moves without consuming an element.
 * Construction recurses from the content particle through sequences, choices and all groups,
 * passing a two-slot array of start and end states that a nested sequence may overwrite with its
 * real end. Once built, switchState advances currentState per element, isInFinalState checks
 * whether unnamed edges lead to the end, and reset returns to the start.
 */
package com.sap.engine.lib.schema.validator;

import com.sap.engine.lib.jaxp.TransformerFactoryImpl;
import com.sap.engine.lib.schema.components.Base;
import com.sap.engine.lib.schema.components.ComplexTypeDefinition;
import com.sap.engine.lib.schema.components.ElementDeclaration;
import com.sap.engine.lib.schema.components.ModelGroup;
import com.sap.engine.lib.schema.components.Particle;
import com.sap.engine.lib.schema.components.Schema;
import com.sap.engine.lib.schema.components.Wildcard;
import com.sap.engine.lib.schema.components.impl0.LoaderImpl;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Node;

class ComplexTypeDisperser {

  private ComplexTypeDefinition complexTypeDef;

  /**
   * firstState and lastState are fixed once construction finishes; currentState is the only field
   * that changes afterwards, moved by switchState and reset.
   */
  private DisperserState firstState;
  private DisperserState currentState;
  private DisperserState lastState;

  ComplexTypeDisperser(ComplexTypeDefinition complexTypeDef) {
    this.complexTypeDef = complexTypeDef;

    init();
  }

  private void init() {
    DisperserState state = new DisperserState();

    this.firstState = state;
    this.lastState = state;
    this.currentState = state;

    // Without a content model the single state is both start and end, so no child element matches
    // and isInFinalState holds at once.
    Particle contentParticle = this.complexTypeDef.getContentTypeContentModel();
    if (contentParticle == null) {
      return;
    }

    // This end state is a placeholder: the sequence builder writes its real end into slot 1, which
    // may be another state, so both slots are read back below.
    this.lastState = new DisperserState();

    DisperserState[] firstAndLastState = new DisperserState[] {this.firstState, this.lastState};
    init(firstAndLastState);

    this.firstState = firstAndLastState[0];
    this.lastState = firstAndLastState[1];

    currentState = firstState;
  }

  private void init(DisperserState[] firstAndLastState) {
    Particle contentParticle = this.complexTypeDef.getContentTypeContentModel();

    // The content particle is wrapped as a one-item sequence so its minOccurs and maxOccurs are
    // expanded like those of any sequence member.
    Vector firstInitialSequenceGroupParticles = new Vector();
    firstInitialSequenceGroupParticles.add(contentParticle);

    compositorSequenceInit(firstInitialSequenceGroupParticles, firstAndLastState);
  }

  /**
   * Slot 0 is where the group starts; a sequence may replace slot 1 with its own end, while choice
   * and all groups connect to the slot 1 state they are given. A group with none of the three
   * compositors adds no edges.
   */
  private void modelGroupInit(ModelGroup modelGroup, DisperserState[] firstAndLastState) {
    Vector particlesCollector = new Vector();
    modelGroup.getParticles(particlesCollector);

    if (modelGroup.isCompositorChoice()) {
      compositorChoiceInit(particlesCollector, firstAndLastState);
    } else
    if (modelGroup.isCompositorSequence()) {
      compositorSequenceInit(particlesCollector, firstAndLastState);
    } else
    if (modelGroup.isCompositorAll()) {
      compositorAllInit(particlesCollector, firstAndLastState);
    }
  }

  /**
   * An element or wildcard term becomes one edge from slot 0 to slot 1; a model group term
   * recurses; a term of any other kind adds nothing.
   */
  private void particleInit(Particle particle, DisperserState[] firstAndLastState) {
    Base base = particle.getTerm();

    if (base instanceof ElementDeclaration) {
      elementDeclarationInit((ElementDeclaration)base, firstAndLastState);
    } else
    if (base instanceof Wildcard) {
      wildcardInit((Wildcard)base, firstAndLastState);
    } else
    if (base instanceof ModelGroup) {
      modelGroupInit((ModelGroup)base, firstAndLastState);
    }
  }

  private void wildcardInit(Wildcard wildcard, DisperserState[] firstAndLastState) {

    firstAndLastState[0].addChild(wildcard, firstAndLastState[1]);
  }

  private void elementDeclarationInit(ElementDeclaration elementDeclaration, DisperserState[] firstAndLastState) {
    firstAndLastState[0].addChild(elementDeclaration, firstAndLastState[1]);
  }

  /**
   * Each alternative is built on its own pair of fresh states, then its first-state edges are
   * moved onto the shared first state and its end is joined to the shared last state by an unnamed
   * edge, or merged into it when the end already has one, so all branches meet at the same ends.
   */
  private void compositorChoiceInit(Vector particlesCollector, DisperserState[] firstAndLastState) {
    for (int i = 0; i < particlesCollector.size(); i ++) {
      Vector collectorForSequenceGen = new Vector();
      collectorForSequenceGen.add(particlesCollector.get(i));

      // Fresh states keep this alternative's edges apart from the others until they are moved onto
      // the shared ends.
      DisperserState[] states = new DisperserState[] {new DisperserState(), new DisperserState()};
      compositorSequenceInit(collectorForSequenceGen, states);

      stateAddChildrenStates(states[0], firstAndLastState[0], true);

      // A state holds one unnamed edge and adding another replaces it, so an end that already
      // leaves by an unnamed edge is merged instead: every edge into it is pointed at the shared
      // last state and its own outgoing edges move there too.
      if (states[1].getChild(DisperserState.UNNAMED) == null) {
        addStateToStateWithUnnamedGill(states[1], firstAndLastState[1]);
      } else {
        parentsAddState(states[1], firstAndLastState[1]);
        stateAddChildrenStates(states[1], firstAndLastState[1], true);
      }
    }
  }

  /**
   * Copies each outgoing edge of srcState onto dstState under the same gill, keeping the element
   * or wildcard it carries; with removeFromOldParent the edge is taken off srcState, so the child
   * stops listing srcState as a parent. An edge already on dstState under the same gill is
   * replaced.
   */
  private void stateAddChildrenStates(DisperserState srcState, DisperserState dstState, boolean removeFromOldParent) {
    Enumeration gills = srcState.getChildrenGills();

    while (gills.hasMoreElements()) {
      String gill = (String)gills.nextElement();

      DisperserChildMappingStructure gillStructure = srcState.getChildMappingStructure(gill);
      DisperserState childState = gillStructure.getDisperserState();

      if (removeFromOldParent) {
        srcState.removeChild(gill);
      }

      Base base = gillStructure.getBase();
      if (base != null) {
        dstState.addChild(base, childState);
      } else {
        dstState.addChild(gill, childState);
      }
    }
  }

  /**
   * Re-targets every edge entering parentsOwnerState so it enters stateToAdd instead, keyed by its
   * element or wildcard when it has one and by its gill otherwise.
   */
  private void parentsAddState(DisperserState parentsOwnerState, DisperserState stateToAdd) {
    Enumeration parentStates = parentsOwnerState.getParents();

    while (parentStates.hasMoreElements()) {
      DisperserState parentState = (DisperserState)parentStates.nextElement();

      Vector gillsCollector = parentsOwnerState.getParentMappingStructuresCollector(parentState);

      // A self-loop on parentsOwnerState is left in place.
      if (parentState != parentsOwnerState) {
        for (int i = 0; i < gillsCollector.size(); i ++) {
          DisperserParentMappingStructure parentMappingStructure = (DisperserParentMappingStructure)gillsCollector.get(i);
          String gill = parentMappingStructure.getGill();
          Base base = parentMappingStructure.getBase();

          if (base != null) {
            parentState.removeChild(base);
            parentState.addChild(base, stateToAdd);
          } else {
            parentState.removeChild(gill);
            parentState.addChild(gill, stateToAdd);
          }
        }
      }
    }
  }

  /**
   * Chains the particles from slot 0 and writes the end of the chain into slot 1. Each particle
   * gets minOccurs required copies, then maxOccurs minus minOccurs optional copies or, when
   * unbounded, one copy that loops back. For a particle a with minOccurs 1 and maxOccurs 3
   * starting at s0 this gives s0 -a-> s1 -a-> s2 -a-> s3 with unnamed edges from s1 and s2 to s3,
   * ending at s3.
   */
  private void compositorSequenceInit(Vector particlesCollector, DisperserState[] firstAndLastState) {

    // An empty sequence ends where it starts, so the caller's end slot becomes its start state.
    if (particlesCollector.size() == 0) {
      firstAndLastState[1] = firstAndLastState[0];

      return;
    }

    DisperserState[] states = new DisperserState[2];

    Particle particle;
    int minOccurs;
    int maxOccurs;

    for (int i = 0; i < particlesCollector.size(); i ++) {
      particle = (Particle)particlesCollector.get(i);
      minOccurs = particle.getMinOccurs();
      maxOccurs = particle.getMaxOccurs();

      // states[0] is the end of the previous copy or particle; each required copy runs from there
      // to a new state, which becomes the next start.
      if (minOccurs != 0) {
        for (int minOccursCounter = 0; minOccursCounter < minOccurs; minOccursCounter ++) {
          states[1] = new DisperserState();

          // Only the very first copy starts at the caller's start state; its end is read back
          // because a nested sequence can replace it.
          if (minOccursCounter == 0 && i == 0) {
            DisperserState[] hlpStates = new DisperserState[] {firstAndLastState[0], states[1]};
            particleInit(particle, hlpStates);

            states[1] = hlpStates[1];
          } else {
            particleInit(particle, states);
          }

          states[0] = states[1];
        }
      } else {
        // A zero minimum puts an unnamed edge in front of the optional copies, so the particle's
        // start is reached without consuming anything.
        states[1] = new DisperserState();

        if (i == 0) {
          addStateToStateWithUnnamedGill(firstAndLastState[0], states[1]);
        } else {
          addStateToStateWithUnnamedGill(states[0], states[1]);
        }

        states[0] = states[1];
      }

      // Each optional copy's start is remembered and later tied to the final end by an unnamed
      // edge, which lets input stop after any number of optional copies; with maxOccurs equal to
      // minOccurs nothing is added.
      if (!particle.isMaxOccursUnbounded()) {
        Vector firsStatesCollector = new Vector();

        for (int maxOccursCounter = 0; maxOccursCounter < maxOccurs - minOccurs; maxOccursCounter ++) {
          firsStatesCollector.add(states[0]);

          states[1] = new DisperserState();
          particleInit(particle, states);

          states[0] = states[1];
        }

        for (int j = 0; j < firsStatesCollector.size(); j ++) {
          addStateToStateWithUnnamedGill((DisperserState)firsStatesCollector.get(j), states[1]);
        }
      } else {
        // One more copy leaves states[0], and an unnamed edge from its end back to states[0] forms
        // the loop, whose start becomes the particle's end. For minOccurs 1 this gives s0 -a-> s1
        // -a-> s2 with s2 to s1 unnamed, ending at s1.
        states[1] = new DisperserState();
        particleInit(particle, states);
        addStateToStateWithUnnamedGill(states[1], states[0]);

        states[1] = states[0];
      }
    }

    firstAndLastState[1] = states[1];
  }

  /**
   * The identity check keeps an empty nested sequence, whose end is its start, from getting an
   * unnamed edge to itself.
   */
  private void addStateToStateWithUnnamedGill(DisperserState parentState, DisperserState childState) {
    if (parentState != childState) {
      parentState.addChild(DisperserState.UNNAMED, childState);
    }
  }

  private void compositorAllInit(Vector particlesCollector, DisperserState[] firstAndLastState) {
    initStatesWithParticleAll(particlesCollector, firstAndLastState[0], firstAndLastState[1]);
  }

  /**
   * Lays out every order of the all group's particles as separate paths: from state, one edge per
   * remaining particle leads to a new state where the rest are laid out, and the last particle
   * leads to lastState. For a and b that is state -a-> n1 -b-> lastState and state -b-> n2 -a->
   * lastState, so n particles give n factorial paths. Terms are cast to ElementDeclaration, so any
   * other term throws ClassCastException; an empty list adds no edges.
   */
  private void initStatesWithParticleAll(Vector particlesCollector, DisperserState state, DisperserState lastState) {

    if (particlesCollector.size() != 1) {
      for (int i = 0; i < particlesCollector.size(); i ++) {
        Particle particle = (Particle)particlesCollector.get(i);

        DisperserState newState = new DisperserState();
        state.addChild((ElementDeclaration)particle.getTerm(), newState);

        // A zero minimum also adds an unnamed edge to the same state so the particle may be
        // skipped.
        if (particle.getMinOccurs() == 0) {
          state.addChild(DisperserState.UNNAMED, newState);
        }

        // The copy leaves the caller's list intact for the following iterations.
        Vector newParticlesCollector = new Vector(particlesCollector);
        newParticlesCollector.remove(particle);

        initStatesWithParticleAll(newParticlesCollector, newState, lastState);
      }
    } else {
      Particle particle = (Particle)particlesCollector.get(0);

      ElementDeclaration elementDeclr = (ElementDeclaration)particle.getTerm();
      state.addChild(elementDeclr, lastState);

      if (particle.getMinOccurs() == 0) {
        state.addChild(DisperserState.UNNAMED, lastState);
      }
    }
  }

  /**
   * Returns the edge taken, whose base is the matched element declaration or wildcard, and moves
   * currentState to its target; on no match it returns null and currentState stays. A null uri is
   * concatenated into the gill as the text null, as it is for declarations with no namespace.
   */
  DisperserChildMappingStructure switchState(String elementUri, String elementName) {
    DisperserState switchingState = this.currentState;
    DisperserChildMappingStructure result = switchState(DisperserState.createGill(elementUri, elementName), switchingState, new Vector());

    if (result != null) {
      this.currentState = result.getDisperserState();
    }

    return result;
  }

  // Looks up the gill directly, then the wildcard, then follows unnamed transitions (guarding against cycles)
  private DisperserChildMappingStructure switchState(String gill, DisperserState switchingState, Vector unnamedStatesCollector) {
    // The exact gill wins over the wildcard, and an unnamed edge is followed only from a state
    // that has neither.
    DisperserChildMappingStructure gillStructure = switchingState.getChildMappingStructure(gill);
    if (gillStructure == null) {
      gillStructure = switchingState.getChildMappingStructure(DisperserState.ANY);
    } else {
      return gillStructure;
    }

    if (gillStructure == null) {
      gillStructure = switchingState.getChildMappingStructure(DisperserState.UNNAMED);
      // The state is recorded before its unnamed edge is followed, so meeting it again ends the
      // search with null instead of recursing forever.
      unnamedStatesCollector.add(switchingState);

      if (gillStructure == null) {
        return null;
      }

      if (unnamedStatesCollector.contains(gillStructure.getDisperserState()))
        return null;

      return switchState(gill, gillStructure.getDisperserState(), unnamedStatesCollector);
    }

    return gillStructure;
  }

  boolean isInFinalState() {
    return isInFinalState(this.currentState);
  }

  boolean isInStartingState() {
    return this.currentState == firstState;
  }

  /**
   * Starts a new walk; the graph itself is not rebuilt.
   */
  void reset() {
    this.currentState = this.firstState;
  }

  /**
   * Follows only unnamed edges; reaching lastState, including starting on it, means input may end
   * here, while a state without an unnamed edge or a repeated state gives false.
   */
  private boolean isInFinalState(DisperserState currentSwitchingState) {

    Vector visitedStates = new Vector();

    while (currentSwitchingState != this.lastState) {
      if (currentSwitchingState == null || visitedStates.contains(currentSwitchingState)) {
        return false;
      }
      visitedStates.add(currentSwitchingState);

      currentSwitchingState = currentSwitchingState.getChild(DisperserState.UNNAMED);
    }

    return true;
  }

//for test
  public void display() {
    display(this.firstState, new Vector());

    System.out.println("LastState : " + this.lastState);
  }

  /**
   * Prints depth first; a state seen before is printed again but not expanded, which stops on
   * loops.
   */
  private void display(DisperserState state, Vector collector) {
    System.out.println("State : " + state);
    System.out.println();

    if (collector.contains(state)) {
      return;
    } else {
      collector.add(state);
    }

    Hashtable statesMapping = state.getChildrenStatesMapping();
    Enumeration enumeration = statesMapping.elements();

    while (enumeration.hasMoreElements()) {
      display(((DisperserChildMappingStructure)enumeration.nextElement()).getDisperserState(), collector);
    }
  }

  /**
   * Runs the source through an identity transformer into a DOMResult with no node set, so the
   * returned node is the document the transformer creates.
   */
  private static Node parseToDOM(Source source) throws Exception {
	 Transformer transformer = null;
	 TransformerFactory tf = new TransformerFactoryImpl();

	 transformer = tf.newTransformer();

	 DOMResult result = new DOMResult();
	 transformer.transform(source, result);
	 return result.getNode();
  }


  /**
   * Loads a schema from a file, takes the complex type of one named top-level element and prints
   * the graph built for it; the cast fails if that type is simple.
   */
  public static void main(String[] args) throws Exception {

     LoaderImpl loader = new LoaderImpl();

     Schema schema = null;

     schema = loader.load(parseToDOM(new StreamSource("D:\\develop\\schema_test\\from tester\\test_schema.xsd")));

     ElementDeclaration elementDeclr = schema.getTopLevelElementDeclaration("http://schemas.xmlsoap.org/soap/encoding/", "SecurityRole");
     ComplexTypeDefinition complexTypeDef = (ComplexTypeDefinition)elementDeclr.getTypeDefinition();

     ComplexTypeDisperser disperser = new ComplexTypeDisperser(complexTypeDef);

     disperser.display();
  }
}
