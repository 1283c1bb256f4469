/*
 * Helpers shared by the tags. A session attribute records the browser type, which selects the
 * resource variant. Resources with '$' placeholders are split into static parts, cached per
 * browser type and key through Resources, and later interleaved with values. The class also breaks
 * up long text and removes the page numbers that TableSizeTag keeps in the session.
 */
package com.sap.engine.webadmin.taglib;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Common methods shared by all tag library tags.
 *
 */

public class TagUtil {
	
     /**
      * Session key whose value is "IE" or "NS", written by setBrowserType.
      */
     public static final String BROWSER_TYPE = "com.sap.engine.webadmin.browser.type";
     public static final int MAX_TEXT_LENGTH = 50;
	 /**
	  * Prefix of every stored table-page key; deleteAllPages matches on it.
	  */
	 public static final String CURRENT_TABLE_PAGE = "table.current.page";
     
     /** 
      * Splits the resource at every '$' into an array of the given size.
      */
     public static String[] initStaticContent (String resource, int arraySize){
    	 // The size must be at least the number of '$' plus one, or an index goes out of bounds.
    	 // For example, "a$b$c" with size 3 gives {"a","b","c"}. Slots left over stay null.
    	 String[] staticContent = new String[arraySize];
    	 int element = 0;
    	 int index = 0;
    	 for (int i = 0 ; i < resource.length(); i++){
    		 if (resource.charAt(i) == '$'){
    			 staticContent[element] = resource.substring(index, i);    			 
    			 index = i+1;
    			 element++;
    		 }
    	 }  
    	 // The text after the last '$', or the whole string if there is none, fills the final
    	 // slot.
    	 staticContent[element] = resource.substring(index);
    	 return staticContent;    	 	
     }
     
     /**
      * Interleaves the static parts with the given values.
      */
     public static String setValuesToAttributes (String[] staticContent, String[] values){
    	 StringBuffer buffer = new StringBuffer();
    	 // Needs values.length + 1 static parts. For example, {"a","b","c"} with {"1","2"} gives
    	 // "a1b2c".
    	 for (int i = 0; i < values.length; i++){
    		 buffer.append(staticContent[i]);    		     		 
    		 buffer.append(values[i]);    		    		 
    	 }
   		 buffer.append(staticContent[values.length]);    		    		 
    	 return buffer.toString();    	 
     }


     public static String getBrowserType(HttpSession session){
         return (String)session.getAttribute(BROWSER_TYPE);
     }

     public static void setBrowserType(HttpServletRequest request, HttpSession session){
       String user_agent = request.getHeader("User-Agent");
       // Any User-Agent containing "MSIE" counts as IE; every other agent, and a missing header,
       // counts as NS.
       if(user_agent != null && user_agent.indexOf("MSIE") != -1 ){
         session.setAttribute(BROWSER_TYPE, "IE");
       }else{
         session.setAttribute(BROWSER_TYPE, "NS");
       }
     }

     /**      
      * It uses parsed resources and puts them in an array for setting of values.
      * 
      */
     public static String[] getParsedResource (String key, int size, HttpSession session){    	 
    	 // Null if setBrowserType never ran for this session; it is passed on as is.
    	 String browserType = getBrowserType(session);
    	 String [] res = (String[])Resources.getParsedResource(browserType, key);    	     	 
    	 // On the first request for a key, the resource is split and stored, so later calls reuse
    	 // that array. The size only matters for this first split.
    	 if( res == null ){
    		 res = initStaticContent(Resources.getResource(key, browserType), size);
    		 Resources.putParsedResource(browserType,key,res);
    	 }    	 
    	 return res;	  
     }	 
 

     public static String getResource (String key,  HttpSession session){     	 
    	 String browserType = getBrowserType(session);
    	 return Resources.getResource(key, browserType);    	 
     }
     
     /**
      * Adds a space after every full 50-character chunk so the browser can wrap the text. For
      * example, 120 characters become 50 + " " + 50 + " " + 20. Text of 50 characters or fewer,
      * and null, come back unchanged.
      */
     public static String enableWrapping(String longText){
         if(longText != null && longText.length() > MAX_TEXT_LENGTH){
             StringBuffer buff = new StringBuffer(longText.length());
             String subText = null;
             while(longText.length() > MAX_TEXT_LENGTH){
                subText = longText.substring(0,MAX_TEXT_LENGTH);
                longText = longText.substring(MAX_TEXT_LENGTH);
                buff.append(subText + " ");
             }
             buff.append(longText);
             return buff.toString();
         }
         return longText;
     }



     /**
      * Removes the shared default key and every per-table key, because all of them start with
      * CURRENT_TABLE_PAGE.
      */
     public static void deleteAllPages(HttpSession session){
        Enumeration names = session.getAttributeNames();        
        String tempName;
        while(names.hasMoreElements()){
            tempName = (String)names.nextElement();
            if(tempName.startsWith(CURRENT_TABLE_PAGE)){
				session.removeAttribute(tempName);            	
            }
        }
     }     
     
     /**
      * pageName must be the full attribute name, such as CURRENT_TABLE_PAGE + tsId.
      */
     public static void deletePageByName(HttpSession session, String pageName){
    	 session.removeAttribute(pageName);
	 }
}
