/*
 * Collects the post-schema-validation infoset contributions that a SchemaValidator reports while
 * it validates. Each entry is a PSVIItem holding an outcome category, a bracketed property name,
 * the node it describes and a value. The validator calls the sic* methods as it checks attributes
 * and elements, then reads the list back through getPSVIItems. It calls clear before the next run.
 * A nesting counter lets error items be dropped while validation runs in a suppressed mode.
 */
package com.zalmefen.lib.schema.validator;

import com.zalmefen.lib.schema.components.AttributeDeclaration;
import com.zalmefen.lib.schema.components.ElementDeclaration;
import com.zalmefen.lib.schema.components.TypeDefinitionBase;

import java.util.Vector;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Implementace psvi contributions
 *
 */
final class Contributions{
   private static final boolean DEBUG                 = false;

   /**
    * The owner's con object receives the element declaration and element default items instead of
    * this instance's own list.
    */
   private SchemaValidator     owner;
   private Vector              psviItems;
   /**
    * Counts nested suppressErrors calls; error items are recorded only while this is zero or
    * below.
    */
   private int                 errorSuppressLevel;         // uroven potlaceni chyb

   protected Contributions(SchemaValidator owner){
      this.owner = owner;
      psviItems = new Vector();
   }//constructor

   protected void clear(){
      // Resetting the level here means a run that ended with unbalanced suppress calls cannot
      // silence errors in the next run.
      psviItems.clear();
      errorSuppressLevel = 0;
   }//clear

   protected void getPSVIItems(Vector items){
      // Appends to the caller's vector and keeps what it already holds, so the caller must empty
      // it first if it wants only these items.
      items.addAll(psviItems);
   }//getPSVIItems

   //
   // private routines
   //

   private void add(Node node, String oc, String an, Object v){
      // Items keep insertion order; node may be null, as zalmefenTrace passes.
      psviItems.add(new PSVIItem(oc, an, node, v));
   }//add

   //
   // public
   //

   protected void suppressErrors(){
      // Calls nest, so each needs a matching unsuppressErrors: after two suppress calls and one
      // unsuppress, the level is 1 and error items are still dropped.
      errorSuppressLevel++;
   }//suppressErrors

   protected void unsuppressErrors(){
      errorSuppressLevel--;
   }//unsuppressErrors

   // 1.-----------------------------------------------
   protected void sicAOutcome(Attr attribute, Element validationContext, String validity, String validationAttempted, String schemaSpecified) throws SchemaValidationException
   {
      // All four properties are added even when a value is null, unlike sicEOutcome, which skips
      // nulls.
      add(attribute,"sic-a-outcome","[validation context]",  validationContext);
      add(attribute,"sic-a-outcome","[validity]",             validity);
      add(attribute,"sic-a-outcome","[validation attempted]", validationAttempted);
      add(attribute,"sic-a-outcome","[schema specified]",     schemaSpecified);
   } // sicAOutcome

   // 2.-----------------------------------------------
   protected void sicAttrDecl(Attr attribute, AttributeDeclaration declaration) throws SchemaValidationException
   {
   } // sicAttrDecl

   // 3.-----------------------------------------------
   protected void sicAttrDefault(Attr attribute, String normalized) throws SchemaValidationException
   {
   } // sicAttrDefault

   // 4.-----------------------------------------------
   protected void sicAttrErrorCode(Attr attribute, String schemaErrorCode, String zalmefenErrorCode) throws SchemaValidationException
   {
       // The suppression level is not checked here; only errorCode and sicSTErrorCode honour it
       // before reaching a recorder.
       add(attribute,"sic-attr-error-code","[schema error code]",                 schemaErrorCode);
       add(attribute,"sic-attr-error-code","[zalmefen schema error code desciption]", zalmefenErrorCode);
   } // sicAttrErrorCode

   // 5.-----------------------------------------------
   protected void sicAttrType() throws SchemaValidationException
   {
   } // sicAttrType

   // 6.-----------------------------------------------
   protected void sicCTErrorCode() throws SchemaValidationException
   {
   } // sicCTErrorCode

   // 7.-----------------------------------------------
   protected void sicEltDecl(Element element, ElementDeclaration declaration, boolean nil) throws SchemaValidationException
   {
      // A missing declaration is left out, but the nil flag is always recorded.
      if(declaration != null)
         owner.con.add(element,"sic-elt-decl","[element declaration]", declaration);

      owner.con.add(element,"sic-elt-decl","[nil]",                 new Boolean(nil));
   } // sicEltDecl

   // 8.-----------------------------------------------
   protected void sicEltDefault(Element element, String normalized) throws SchemaValidationException
   {
      // With a default value, the item records it and marks the value as schema specified; without
      // one, only the infoset marker is added.
      if(normalized != null){
         owner.con.add(element,"sic-eltDefault","[default value]",  normalized);
         owner.con.add(element,"sic-eltDefault","[schema specified]", "schema");
      }//if
      else{
         owner.con.add(element,"sic-eltDefault","[schema specified]", "infoset");
      }//end if
   } // sicEltDefault

   // 9.-----------------------------------------------
   protected void sicEltErrorCode(Element element, String schemaErrorCode, String zalmefenErrorCode)throws SchemaValidationException{
      add(element,"sic-elt-error-code","[schema error code]",                 schemaErrorCode);
      add(element,"sic-elt-error-code","[zalmefen schema error code desciption]", zalmefenErrorCode);
   } // sicEltErrorCode

   // 10.-----------------------------------------------
   /**
    * Prida polozky pro normalizovanou hodnotu, type definition a member type definition.
    */
   protected void sicEltType(Element element, String schemaNormalizedValue, TypeDefinitionBase typeDefiniton, TypeDefinitionBase memberTypeDefiniton) throws SchemaValidationException{
      if(schemaNormalizedValue != null)
         add(element,"sic-eltType","[schema normalized value]", schemaNormalizedValue);

      if(typeDefiniton != null){
         add(element,"sic-eltType","[type definition]",      typeDefiniton);
         add(element,"sic-eltType","[type definition type]", typeDefiniton.getTypeOfComponent() == 2 ? "simple" : "complex");

         String tdns = typeDefiniton.getTargetNamespace();
         // Mapping a null namespace to an empty string means the namespace item is always added
         // and the length test below cannot fail on null.
         tdns = tdns == null ? "" : tdns;
         if(tdns != null)
            add(element,"sic-eltType","[type definition namespace]",tdns);

         String tdn = typeDefiniton.getName();
         if(tdn != null)
            add(element,"sic-eltType","[type definition name]",tdn);

         // Anonymous means no namespace and no name: a null namespace with a null name gives true,
         // while namespace "urn:a" with a null name gives false.
         add(element,"sic-eltType","[type definition anonymous]", new Boolean(tdns.length() == 0 && tdn == null));
      }//if

      if(memberTypeDefiniton != null){
         add(element,"sic-eltType","[member type definition]",      memberTypeDefiniton);

         String mtdns = memberTypeDefiniton.getTargetNamespace();
         // Same null-to-empty mapping as for the type definition, so the member namespace is
         // always recorded and feeds the anonymous test.
         mtdns = mtdns == null ? "" : mtdns;
         if(mtdns != null)
            add(element,"sic-eltType","[member type definition namespace]",mtdns);

         String mtdn = memberTypeDefiniton.getName();
         if(mtdn != null)
            add(element,"sic-eltType","[member type definition name]",mtdn);

         add(element,"sic-eltType","[member type definition anonymous]", new Boolean(mtdns.length() == 0 && mtdn == null));
      }
   } // sicEltType

   // 11.-----------------------------------------------
   protected void sicEOutcome(Element element, Element validationContext, String validity, String validationAttempted) throws SchemaValidationException{
      // Each outcome property is added only when supplied, so callers can report validity without
      // a validation context.
      if(validationContext != null)
         add(element,"sic-e-outcome","[validation context]",  validationContext);

      if(validity != null)
         add(element,"sic-e-outcome","[validity]",             validity);

      if(validationAttempted != null)
         add(element,"sic-e-outcome","[validation attempted]", validationAttempted);
   } // sicEOutocme

   // 12.-----------------------------------------------
   protected void sicId() throws SchemaValidationException
   {
   } // sicId

   // 13.-----------------------------------------------
   protected void sicKey() throws SchemaValidationException
   {
   } // sicKey

   // 14.-----------------------------------------------
   protected void sicNotationUsed() throws SchemaValidationException
   {
   } // sicNotationUsed

   // 15.-----------------------------------------------
   protected void sicSchema() throws SchemaValidationException
   {
   } // sicSchema

   // 16.-----------------------------------------------
   protected void sicSTErrorCode(Node node, String errorCode, String errorDesc) throws SchemaValidationException
   {
      // While suppressed, simple type errors are dropped rather than queued.
      if(errorSuppressLevel > 0)
         return;
      add(node,"sic-st-error-code","[schema error code]",                 errorCode);
      add(node,"sic-st-error-code","[zalmefen schema error code desciption]", errorDesc);
   } // sicSTErrorCode

   // 17.-----------------------------------------------
   protected void errorCode(Node nodeBase, String errorCode, String errorDesc) throws SchemaValidationException
   {
       if(errorSuppressLevel > 0)
          return;
       // Only element and attribute nodes produce error items; any other node type records
       // nothing.
       int t = nodeBase.getNodeType();
       if(t == Node.ELEMENT_NODE)
          sicEltErrorCode((Element)nodeBase, errorCode, errorDesc);
       else if(t == Node.ATTRIBUTE_NODE)
          sicAttrErrorCode((Attr)nodeBase, errorCode, errorDesc);
   } // errorCode

   // 18.-----------------------------------------------
   protected void zalmefenTrace(String string)
   {
      // Trace entries have no node and use the same tag as both category and property name.
      add(null,"[zalmefen trace]","[zalmefen trace]",string);
   } // zalmefenTrace

}// Contributions
