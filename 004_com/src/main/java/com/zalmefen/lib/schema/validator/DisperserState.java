package com.zalmefen.lib.schema.validator;

import com.zalmefen.lib.schema.components.Base;
import com.zalmefen.lib.schema.components.ElementDeclaration;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Stav stavoveho stroje ComplexTypeDisperser; drzi hrany do detskych stavu
 * a zpetne vazby na rodicovske stavy.
 */
class DisperserState{
   /**
    * Specialni identifikator pro nepojmenovane hrany
    */
   static final String UNNAMED     = "DisperserState.Unnamed.Key";
   /**
    * Specialni identifikator pro hrany wildcardu
    */
   static final String ANY         = "DisperserState.Any.Key";
   /**
    * Gills are uri + ":" + name, so a null uri yields "null:name".
    */
   static final String GILL_NS_DELIMITER = ":";

   /**
    * Mapa hran: gill ([URI]:[NAME], ANY nebo UNNAMED) -> DisperserChildMappingStructure
    */
   private Hashtable childrenStatesMapping;

   /**
    * Mapa rodicovskych stavu: DisperserState -> Vector DisperserParentMappingStructure
    * (hrany, kterymi se z rodice do tohoto stavu prechazi)
    */
   private Hashtable parentsMapping;

/// LIFECYCLE ---------------------------------------------------------------------------------

   DisperserState(){
      childrenStatesMapping = new Hashtable();
      parentsMapping = new Hashtable();
   }//constructor

/// PRIVATE -----------------------------------------------------------------------------------

   /**
    * Zaregistruje rodice, ze ktereho vede do tohoto stavu hrana pro danou komponentu
    */
   private void registerParent(Base base, DisperserState parentState){
      // A parent may reach this state through several edges, so each parent keeps a list of them.
      if(parentsMapping.containsKey(parentState)){
         Vector gillsCollector = (Vector)parentsMapping.get(parentState);
         gillsCollector.add(new DisperserParentMappingStructure(base));
      }else{
         Vector gillsCollector = new Vector();
         gillsCollector.add(new DisperserParentMappingStructure(base));
         parentsMapping.put(parentState, gillsCollector);
      }//end if
   }//registerParent

   /**
    * Zaregistruje rodice, ze ktereho vede do tohoto stavu hrana s danym gillem
    */
   private void registerParent(String unnamedGill, DisperserState parentState){
      if(parentsMapping.containsKey(parentState)){
         Vector gillsCollector = (Vector)parentsMapping.get(parentState);
         gillsCollector.add(new DisperserParentMappingStructure(unnamedGill));
      }else{
         Vector gillsCollector = new Vector();
         gillsCollector.add(new DisperserParentMappingStructure(unnamedGill));
         parentsMapping.put(parentState, gillsCollector);
      }//end if
   }//registerParent

   private void unregisterParent(String gill, DisperserState parentState){
      // Drops the record of this one edge; the collector is replaced by a copy, so a caller walking
      // the old one (parentsAddState) is not disturbed.
      Vector gillsCollector = (Vector)parentsMapping.get(parentState);
      if(gillsCollector == null){
         return;
      }//end if
      gillsCollector = new Vector(gillsCollector);
      for(int i=0; i<gillsCollector.size(); i++){
         if(((DisperserParentMappingStructure)gillsCollector.get(i)).getGill().equals(gill)){
            gillsCollector.remove(i);
            break;
         }//end if
      }//for
      if(gillsCollector.isEmpty()){
         parentsMapping.remove(parentState);
      }else{
         parentsMapping.put(parentState, gillsCollector);
      }//end if
   }//unregisterParentState

/// PUBLIC -----------------------------------------------------------------------------------

   Enumeration getParents(){
      return parentsMapping.keys();
   }//getParents

   Vector getParentMappingStructuresCollector(DisperserState parentState){
      return (Vector)parentsMapping.get(parentState);
   }//getParentMappingStructuresCollector

   /**
    * Prida hranu pojmenovanou podle komponenty do detskeho stavu
    */
   void addChild(Base base, DisperserState childState){
      // Putting under an existing gill replaces the old edge; the old edge is removed first so the
      // old child no longer lists this state as parent.
      String gill = createGill(base);
      if(childrenStatesMapping.containsKey(gill)){
         removeChild(gill);
      }//end if
      childrenStatesMapping.put(gill, new DisperserChildMappingStructure(base, childState));
      childState.registerParent(base, this);
   }//addChild

   /**
    * Prida hranu s danym gillem (bez komponenty) do detskeho stavu
    */
   void addChild(String unnamedGill, DisperserState childState){
      if(childrenStatesMapping.containsKey(unnamedGill)){
         removeChild(unnamedGill);
      }//end if
      childrenStatesMapping.put(unnamedGill, new DisperserChildMappingStructure(childState));
      childState.registerParent(unnamedGill, this);
   }//addChild

   /**
    * Navraci gill; pro jinou komponentu nez ElementDeclaration je to ANY
    */
   static String createGill(Base base){
      return base instanceof ElementDeclaration ?
         createGill(((ElementDeclaration)base).getTargetNamespace(), ((ElementDeclaration)base).getName()) :
         DisperserState.ANY;
   }//createGill

   /**
    * Navraci gill
    */
   static String createGill(String uri, String name){
      // Example: uri "a" and name "b" give "a:b".
      return new StringBuffer().append(uri).append(DisperserState.GILL_NS_DELIMITER).append(name).toString();
   }//createGill

   /**
    * Odstrani hranu z mapy
    */
   void removeChild(String elementUri, String elementName){
      removeChild(createGill(elementUri, elementName));
   }//removeChild

   /**
    * Odstrani hranu z mapy
    */
   void removeChild(Base base){
      removeChild(createGill(base));
   }//removeChild

   /**
    * Odstrani hranu z mapy a odregistruje tento stav jako rodice detskeho stavu
    */
   void removeChild(String gill){
      DisperserChildMappingStructure gillStructure = (DisperserChildMappingStructure)childrenStatesMapping.get(gill);
      // Throws NullPointerException when no edge has this gill.
      DisperserState childState = gillStructure.getDisperserState();
      childrenStatesMapping.remove(gill);
      childState.unregisterParent(gill, this);
   }//removeChild

   DisperserChildMappingStructure getChildMappingStructure(String elementUri, String elementName){
      return getChildMappingStructure(createGill(elementUri, elementName));
   }//getChildMappingStructure

   DisperserChildMappingStructure getChildMappingStructure(String gill){
      return (DisperserChildMappingStructure)childrenStatesMapping.get(gill);
   }//getChildMappingStructure

   DisperserState getChild(Base base){
      return getChild(createGill(base));
   }//getChild

   DisperserState getChild(String elementUri, String elementName){
      DisperserChildMappingStructure childMappingStr = getChildMappingStructure(elementUri, elementName);
      return childMappingStr == null ? null : childMappingStr.getDisperserState();
   }//getChild

   DisperserState getChild(String gill){
      DisperserChildMappingStructure childMappingStr = getChildMappingStructure(gill);
      return childMappingStr == null ? null : childMappingStr.getDisperserState();
   }//getChild

   Enumeration getChildrenGills(){
      return childrenStatesMapping.keys();
   }//getChildrenGills

   Enumeration getChildMappingStructures(){
      return childrenStatesMapping.elements();
   }//getChildMappingStructures

   Hashtable getChildrenStatesMapping(){
      // Returns the live table; changes by the caller alter this state.
      return childrenStatesMapping;
   }//getChildrenStatesMapping

   public String toString(){
      // Identifies states by hash code, so the output is for reading only and differs between
      // runs.
      String result = ""+hashCode()+" [";

      Enumeration enumeration = childrenStatesMapping.keys();
      while(enumeration.hasMoreElements()){
         String name = (String)enumeration.nextElement();
         result += name+"->"+((DisperserChildMappingStructure)childrenStatesMapping.get(name)).getDisperserState().hashCode()+" ";
      }//while

      return result + "]";
   }//toString
}//DisperserState
