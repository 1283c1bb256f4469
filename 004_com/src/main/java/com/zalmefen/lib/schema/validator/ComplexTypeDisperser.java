package com.zalmefen.lib.schema.validator;

import com.zalmefen.lib.schema.components.Base;
import com.zalmefen.lib.schema.components.ComplexTypeDefinition;
import com.zalmefen.lib.schema.components.ElementDeclaration;
import com.zalmefen.lib.schema.components.ModelGroup;
import com.zalmefen.lib.schema.components.Particle;
import com.zalmefen.lib.schema.components.Schema;
import com.zalmefen.lib.schema.components.Wildcard;
import com.zalmefen.lib.schema.components.impl0.LoaderImpl;
import com.zalmefen.lib.xml.parser.SystemProperties;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Node;

/**
 * Pomocny privatni komponent<br>
 *
 * Disperzuje particles definovane v complextypu tak aby pak bylo mozne efektivne
 * zjistit jaky particle (nebo element) mam pouzit pro zkontrolovani <b>nasledujiciho</b>
 * elementu. Vytvari se pomocny stavovy stroj, jehoz hrany jsou pojmenovany
 * podle elementu (namespace:jmeno), wildcardu nebo jsou nepojmenovane (prazdne).
 *
 * @see ModelGroup
 * @see ElementDeclaration
 * @see DisperserState
 * @see DisperserParentMappingStructure
 */
class ComplexTypeDisperser {

   /**
    * Definice complex typu<br>
    */
   private ComplexTypeDefinition complexTypeDef;

   /**
    * firstState is the entry of the automaton, lastState its accepting state, and currentState
    * tracks progress while child elements are validated.
    */
   private DisperserState firstState;
   private DisperserState currentState;
   private DisperserState lastState;

/// LIFECYCLE ---------------------------------------------------------------------------------

   ComplexTypeDisperser(ComplexTypeDefinition complexTypeDef){
      this.complexTypeDef = complexTypeDef;
      init();
   }//constructor

   /**
    * Inicializace stavoveho stroje<br>
    */
   private void init(){
      // With an empty content model one state serves as both first and last, so the machine
      // accepts only when no child element arrives.
      DisperserState state = new DisperserState();
      firstState = state;
      lastState  = state;

      // inicilizuj complex type
      Particle contentParticle = complexTypeDef.getContentTypeContentModel();

      // pokud ma complex type prazdny content model, tak je vytvoren jen jeden stav. Tedy stejny stav je prvni i posledni
      if(contentParticle == null){
         // currentState stays null on this path, so switchState and isInFinalState must not be
         // called before reset().
         return;
      }//end if

      // A distinct last state is created only when there is content to place between first and
      // last.
      lastState = new DisperserState();

      // inicializuj particle
      DisperserState[] firstAndLastState = new DisperserState[] { firstState, lastState };
      init(firstAndLastState);

      // Sequence generation may replace the last state (for example an unbounded loop ends on its
      // own start), so both ends are read back from the array.
      firstState = firstAndLastState[0];
      lastState  = firstAndLastState[1];
      currentState = firstState;
   }//init

   private void init(DisperserState firstAndLastState[]){
      Particle contentParticle = complexTypeDef.getContentTypeContentModel();
      // The cast assumes the top-level content particle always holds a ModelGroup term; any other
      // term throws ClassCastException.
      ModelGroup modelGroup = (ModelGroup)contentParticle.getTerm();

      // top level particle je vzdycky model group
      modelGroupInit(modelGroup, firstAndLastState);
   }//init

   /**
    * Inicializace stavu podle termu particle: ElementDeclaration, Wildcard nebo ModelGroup<br>
    */
   private void particleInit(Particle particle, DisperserState firstAndLastState[]){
      // A term that is neither element, wildcard nor model group adds no edge, so first and last
      // stay unconnected for it.
      Base base = particle.getTerm();

      if(base instanceof ElementDeclaration){
         elementDeclarationInit((ElementDeclaration)base, firstAndLastState);
      }else if(base instanceof Wildcard){
         wildcardInit((Wildcard)base, firstAndLastState);
      }else if(base instanceof ModelGroup){
         modelGroupInit((ModelGroup)base, firstAndLastState);
      }
   }//particleInit

   /**
    * Inicializace stavu podle compositoru model group (choice, sequence, all)
    */
   private void modelGroupInit(ModelGroup modelGroup, DisperserState firstAndLastState[]){
       Vector particlesCollector = new Vector();
       modelGroup.getParticles(particlesCollector);

       // compositor
       if(modelGroup.isCompositorChoice()){
          compositorChoiceInit(particlesCollector, firstAndLastState);
       }else if(modelGroup.isCompositorSequence()){
          compositorSequenceInit(particlesCollector, firstAndLastState);
       }else if(modelGroup.isCompositorAll()){
          compositorAllInit(particlesCollector, firstAndLastState);
       }
   }//modelGroupInit

   // wildcard - hrana z first do last stavu
   private void wildcardInit(Wildcard wildcard, DisperserState firstAndLastState[]){
      // All wildcards share the ANY gill, so a second wildcard leaving the same state replaces the
      // first edge.
      firstAndLastState[0].addChild(wildcard, firstAndLastState[1]);
   }

   // element declaration - hrana z first do last stavu
   private void elementDeclarationInit(ElementDeclaration elementDeclaration, DisperserState firstAndLastState[]){
      // The gill is "namespace:name"; a second declaration with the same gill from the same state
      // replaces the earlier edge.
      firstAndLastState[0].addChild(elementDeclaration, firstAndLastState[1]);
   }

   /**
    * Kazdy particle choice se vygeneruje jako samostatna sekvence, jejiz prvni
    * stav se spoji s prvnim stavem matky a posledni stav s poslednim stavem matky.<br>
    */
   private void compositorChoiceInit(Vector particlesCollector, DisperserState firstAndLastState[]){

       // Each alternative is built in a private frame and then merged into the parent's first and
       // last states, so all alternatives share both ends.
       for(int i=0; i<particlesCollector.size(); i++){

          Vector collectorForSequenceGen = new Vector();
          collectorForSequenceGen.add(particlesCollector.get(i));

          DisperserState[] statesFrameForSequenceGen = new DisperserState[2];
          statesFrameForSequenceGen[0] = new DisperserState();
          statesFrameForSequenceGen[1] = new DisperserState();

          // vygeneruj sekvenci
          compositorSequenceInit(collectorForSequenceGen, statesFrameForSequenceGen);

          // krok 1: presun hrany z prvniho stavu vygenerovane sekvence do prvniho stavu matky
          DisperserState stateU = statesFrameForSequenceGen[0];
          // Edges are moved rather than copied, so the temporary first state is left without
          // children.
          stateAddChildrenStates(stateU, firstAndLastState[0], true);

          // krok 2: hrany vedouci do posledniho stavu sekvence presmeruj do posledniho stavu matky
          DisperserState stateV = statesFrameForSequenceGen[1];
          // This must run before step 3: step 3 moves stateV's outgoing edges, and those would
          // otherwise still point at the discarded state.
          parentsAddState(stateV, firstAndLastState[1]);

          // krok 3: presun hrany z posledniho stavu sekvence do posledniho stavu matky
          stateAddChildrenStates(stateV, firstAndLastState[1], true);
       }//for
   }//compositorChoice

   /**
    * Vsechny hrany zdrojoveho stavu se pridaji do ciloveho stavu, pripadne se ze zdrojoveho stavu odeberou.
    */
   private void stateAddChildrenStates(DisperserState srcState, DisperserState dstState, boolean removeFromOldParent){
      // The loop removes entries from the same Hashtable it enumerates; Hashtable key enumerations
      // are not fail-fast, but entries may be skipped if a removal rehashes.
      Enumeration gills = srcState.getChildrenGills();
      while(gills.hasMoreElements()){
         String gill = (String)gills.nextElement();
         DisperserChildMappingStructure gillStructure = srcState.getChildMappingStructure(gill);
         DisperserState childState = gillStructure.getDisperserState();

         if(removeFromOldParent)
            srcState.removeChild(gill);

         Base base = gillStructure.getBase();
         // Edges that carry a component are re-added by component so the gill is rebuilt from it;
         // only unnamed or raw gills are copied as strings.
         if(base != null)
            dstState.addChild(base, childState);
         else
            dstState.addChild(gill, childState);
      }//while
   }//stateAddChildrenStates

   /**
    * Vsechny hrany, ktere vedou z rodicu stavu stateV do stavu stateV, se presmeruji do stavu stateU.
    */
   private void parentsAddState(DisperserState stateV, DisperserState stateU){
      Enumeration parentStates = stateV.getParents();
      while(parentStates.hasMoreElements()){
         DisperserState parentState = (DisperserState)parentStates.nextElement();
         Vector gillsCollector = stateV.getParentMappingStructuresCollector(parentState);

         // A self-loop on stateV is left untouched; redirecting it would detach the loop from its
         // state.
         if(parentState != stateV){
            for(int i=0; i<gillsCollector.size(); i++){
               DisperserParentMappingStructure parentMappingStructure = (DisperserParentMappingStructure)gillsCollector.get(i);
               String gill = parentMappingStructure.getGill();
               Base base   = parentMappingStructure.getBase();

               if(base != null){
                  // removeChild drops this edge's record from stateV by replacing its collector, so
                  // this loop still reads the collector it fetched beforehand.
                  parentState.removeChild(base);
                  parentState.addChild(base, stateU);
               }else{
                  parentState.removeChild(gill);
                  parentState.addChild(gill, stateU);
               }
            }//for
         }//if
      }//while
   }//parentsAddState

   /**
    * Generuje stavy pro sekvenci particles s ohledem na minOccurs a maxOccurs.
    */
   private void compositorSequenceInit(Vector particlesCollector, DisperserState[] firstAndLastState){
      // hlpStates[0] is the current end of the chain and hlpStates[1] the end of the newest piece;
      // each step sets [0] to [1] so pieces link end to start.
      DisperserState[] hlpStates = new DisperserState[2];

      for(int i=0; i<particlesCollector.size(); i++){

         Particle particle = (Particle)particlesCollector.get(i);
         int minOccurs = particle.getMinOccurs();
         int maxOccurs = particle.getMaxOccurs();

         // vygeneruj minOccurs povinnych instanci particle
         if(minOccurs != 0){
            for(int minOccursCounter=0; minOccursCounter<minOccurs; minOccursCounter++){
               hlpStates[1] = new DisperserState();
               // prvni instance prvniho particle zacina v prvnim stavu z vnejsku
               if((minOccursCounter == 0) && (i == 0)){
                  DisperserState[] hlp = { firstAndLastState[0], hlpStates[1] };
                  particleInit(particle, hlp);
                  hlpStates[1] = hlp[1];
               }else{
                  particleInit(particle, hlpStates);
               }//end if
               // Example: minOccurs=2 builds first -> s1 -> s2, with the chain then ending at s2.
               hlpStates[0] = hlpStates[ 1 ];
            }//end for
         }//end if
         // nepovinny particle - pokracuje se prazdnou hranou
         else{
            // A particle with minOccurs=0 first gets an empty edge to a fresh state, so optional
            // instances have a distinct start to skip from.
            hlpStates[1] = new DisperserState();
            if(i == 0){ // prvni a nepovinny -> navazuje na first z vnejsku
               addStateToStateWithUnnamedGill(firstAndLastState[0], hlpStates[1]);
            }else{
               addStateToStateWithUnnamedGill(hlpStates[0], hlpStates[1]);
            }//end if
            hlpStates[0] = hlpStates[1];
         }//end if

         // maxOccurs neni 'unbounded' - vygeneruj maxOccurs-minOccurs nepovinnych instanci
         if(!particle.isMaxOccursUnbounded()){

            // pocatecni stavy nepovinnych instanci
            Vector firsStatesCollector = new Vector();

            // Example: minOccurs=1, maxOccurs=3 adds two optional copies; each copy's start gets
            // an unnamed edge to the final end, allowing 1 to 3 matches.
            for(int maxOccursCounter=0; maxOccursCounter<(maxOccurs-minOccurs);  maxOccursCounter++){
               firsStatesCollector.add(hlpStates[0]);

               hlpStates[1] = new DisperserState();
               particleInit(particle, hlpStates);
               hlpStates[0] = hlpStates[1];

            }//for maxOccursCounter

           // z kazdeho pocatecniho stavu vede prazdna hrana na konec, instance lze tedy preskocit
           for(int j=0; j<firsStatesCollector.size(); j++){
              // A state holds one UNNAMED edge, so a start that already has an unnamed edge has it
              // overwritten by this one.
              addStateToStateWithUnnamedGill((DisperserState)firsStatesCollector.get(j),hlpStates[1]);
           }// for j

        // maxOccurs=unbounded - smycka zpet prazdnou hranou
        }else{
           hlpStates[1] = new DisperserState();
           particleInit(particle, hlpStates);
           // The empty edge back from the instance end to its start allows repetition; the start
           // becomes the new end so the loop can also be left.
           addStateToStateWithUnnamedGill(hlpStates[1], hlpStates[0]);
           hlpStates[1] = hlpStates[0];
        }// end if
      }// END FOR

      // The outer last state passed in is replaced by the chain end, so callers must read index 1
      // back.
      firstAndLastState[1] = hlpStates[1];
   }// END compositor SEQUENCE

   /**
    * Spoji rodicovsky stav s detskym stavem nepojmenovanou hranou.<br>
    * Po nepojmenovane hrane se prechazi do dalsiho stavu bez odpovidajiciho elementu.
    */
   private void addStateToStateWithUnnamedGill(DisperserState parentState, DisperserState childState){
      // Skips an empty self-loop, which would make switchState recurse without end.
      if(parentState != childState)
         parentState.addChild(DisperserState.UNNAMED, childState);
   }//addStateToStateWithUnnamedGill

   /**
    * Compositor all - generuje vsechna mozna poradi particles mezi prvnim a poslednim stavem.
    */
   private void compositorAllInit(Vector particlesCollector, DisperserState[] firstAndLastState){
      // These two states are never used.
      DisperserState state     = new DisperserState();
      DisperserState lastStage = new DisperserState();

      initStatesWithParticleAll(particlesCollector, firstAndLastState[0], firstAndLastState[1]);
   }//compositorAll

   // rekurzivne generuje vsechna poradi zbyvajicich particles
   private void initStatesWithParticleAll(Vector particlesCollector, DisperserState state, DisperserState lastState){
      // end condition
      if(particlesCollector.size() != 1){
          for(int i=0; i<particlesCollector.size(); i++){
             Particle particle = (Particle)particlesCollector.get(i);

             DisperserState newState = new DisperserState();
             // Every particle of an all group is cast to ElementDeclaration; any other term throws
             // ClassCastException.
             state.addChild((ElementDeclaration)particle.getTerm(), newState);

             Vector newParticlesCollector = new Vector(particlesCollector);
             newParticlesCollector.remove(particle);
             // Builds a tree of all orderings: n particles give n! paths, each ending in the
             // shared last state.
             initStatesWithParticleAll(newParticlesCollector, newState, lastState);
         }//for
      }else{
         Particle particle = (Particle)particlesCollector.get(0);
         state.addChild((ElementDeclaration)particle.getTerm(), lastState);
      }//if
   }//initStatesWithParticleAll

   //
   // disperser api
   //

   /**
    * Prejde po hrane pro dany element; pri uspechu se zmeni aktualni stav.
    */
   DisperserChildMappingStructure switchState(String elementUri, String elementName){
       DisperserState switchingState = currentState;

       // On failure currentState is unchanged and null is returned; on success it moves to the
       // edge target, possibly after following unnamed edges.
       DisperserChildMappingStructure result = switchState(DisperserState.createGill(elementUri, elementName), switchingState);
       if(result != null)
          currentState = result.getDisperserState();

       return result;
   }//switchState

   /**
    * Hleda hranu podle jmena, pak hranu wildcardu, jinak pokracuje rekurzivne po nepojmenovane hrane.
    */
   private DisperserChildMappingStructure switchState(String gill, DisperserState switchingState){

      // Order is exact name, then wildcard, then one unnamed edge followed recursively; a named
      // match wins over a wildcard in the same state.
      DisperserChildMappingStructure gillStructure = switchingState.getChildMappingStructure(gill);

      if(gillStructure == null){
         gillStructure = switchingState.getChildMappingStructure(DisperserState.ANY);
         if(gillStructure == null){
            gillStructure = switchingState.getChildMappingStructure(DisperserState.UNNAMED);
            if(gillStructure == null)
               return null;
            else
               return switchState(gill, gillStructure.getDisperserState());
         }else
            return gillStructure;
      }else
         return gillStructure;
   }//switchState

   boolean isInFinalState(){
      return isInFinalState(currentState);
   }//isInFinalState

   boolean isInStartingState(){
      return currentState == firstState;
   }//isInStartingState

   void reset(){
      currentState = firstState;
   }//reset

   /**
    * Vstupuje do unnamed jedine kdyz state neni final
    */
   private boolean isInFinalState(DisperserState currentSwitchingState){
      // The state is final if it is lastState or reaches it through unnamed edges only.
      if(currentSwitchingState == lastState)
         return true;
      else{
         DisperserState childState = currentSwitchingState.getChild(DisperserState.UNNAMED);
         if(childState == null)
            return false;
         else
            return isInFinalState(childState);
      }//end if
   }//isInFinalState

   //
   // debug
   //
   public void display(){
      display(firstState, new Vector());

      System.out.println("LastState : "+lastState);
   }//display

   private void display(DisperserState state, Vector collector){
      System.out.println("State : "+state);System.out.println();

      // Already visited states are printed again but not expanded, which keeps loops from
      // recursing forever.
      if(!collector.contains(state)){
         collector.add(state);
         Hashtable statesMapping = state.getChildrenStatesMapping();
         Enumeration enumeration = statesMapping.elements();
         while(enumeration.hasMoreElements()){
            display(((DisperserChildMappingStructure)enumeration.nextElement()).getDisperserState(),collector);
         }//while
      }//end if
   }//display

/// IMPORT -------------------------------------------------------------------------------------
   /**
    * Vygeneruje DOM tree ze source<br>
    */
   private static Node parseToDOM(Source source) throws Exception{
       Transformer transformer = null;
       // Sets the system property that selects the TransformerFactory implementation before
       // newInstance reads it; the Class objects are cached in static fields.
       SystemProperties.setProperty(
            (transformerFactoryClass != null ? transformerFactoryClass : (transformerFactoryClass = classForName("javax.xml.transform.TransformerFactory"))).getName(),
            (transformerFactoryImplClass != null ? transformerFactoryImplClass : (transformerFactoryImplClass = classForName("com.zalmefen.lib.jaxp.TransformerFactoryImpl"))).getName()
       );

       TransformerFactory tf = TransformerFactory.newInstance();
       // A default Transformer is an identity copy, so this only parses the source into a DOM.
       transformer = tf.newTransformer();

       DOMResult result = new DOMResult();
       transformer.transform(source, result);

       return result.getNode();
   }//parseToDOM

//////////////////////////////////////////////////////////////////
// TEST
///////////////////////////////////////////////////////////////////
   public static void main(String[] args) throws Exception
   {
       LoaderImpl loader = new LoaderImpl();
       Schema schema = loader.load(parseToDOM(new StreamSource("D:\\develop\\schema_test\\test3.xsd")));

       // disperzni struktura pro top level element
       ElementDeclaration elementDeclr = schema.getTopLevelElementDeclaration("", "e1");
       ComplexTypeDefinition complexTypeDef = (ComplexTypeDefinition)elementDeclr.getTypeDefinition();
       ComplexTypeDisperser disperser = new ComplexTypeDisperser(complexTypeDef);

       // display
       disperser.display();
   }//main

   static Class transformerFactoryClass;
   static Class transformerFactoryImplClass;

   static Class classForName(String className){
      try{
         return Class.forName(className);
      }catch(ClassNotFoundException e){
         // Turns the checked exception into an Error so the lookup can be used inside expressions.
         throw new NoClassDefFoundError(e.getMessage());
      }//try-catch
   }//classForName

}//ComplexTypeDisperser
