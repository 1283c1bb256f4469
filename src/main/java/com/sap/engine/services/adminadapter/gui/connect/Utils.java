/*
 * Static helpers for NI route strings built from "/H/x/S/y"-style key and value pairs: checking a
 * route's syntax, rewriting its /W/ segments, and reading or stripping the last /H/ and /S/
 * values.
 */
package com.sap.engine.services.adminadapter.gui.connect;

import java.util.StringTokenizer;

public class Utils {

    /**
     * Checks only the structure. After /W/ rewriting, the route is split on "/" with empty pieces
     * ignored, and it must alternate single-letter keys H, S or P with one value each; the values
     * themselves are not checked. "/H/host/S/3299" passes, "/H/host/S" fails on its trailing key,
     * and "/X/a" fails on an invalid key.
     */
    public static void parseNIRoute(String in) throws Exception {
        if (in == null) {
            throw (new Exception("route is null"));
        }
        in = convertNIRoute(in);
        String canon = new String(in);
        StringTokenizer st  = new StringTokenizer(canon, "/");
        int             count = st.countTokens();
        for(int i=0; i<count; i++){
            String elem = st.nextToken();
            if (elem.length()!=1) throw(new Exception("route "+in+": /"+elem+"/ not allowed"));
            char c = elem.charAt(0);
            switch (c) {
                case 'H':
                    // Here i counts tokens, so consuming the value also advances i; the test i <
                    // count-1 ensures that a value token remains.
                    if (i < count-1) {
                        elem = st.nextToken();
                        i++;
                    } else {
                        throw(new Exception("route "+in+" last token /"+c+"/ not allowed"));
                    }
                    break;
                case 'S':
                    if (i < count-1) {
                        elem = st.nextToken();
                        i++;
                    } else {
                        throw(new Exception("route "+in+" last token /"+c+"/ not allowed"));
                    }
                    break;
                case 'P':
                    if (i < count-1) {
                        elem = st.nextToken();
                        i++;
                    } else {
                        throw(new Exception("route "+in+" last token /"+c+"/ not allowed"));
                    }
                    break;
                default:
                    throw(new Exception(in+": token /"+c+"/ invalid"));
            }
        }
    }
    
    /**
     * Moves each /W/ value behind the host that follows it, as a /P/ pair. For
     * "/W/pw/H/host/S/3299": posW1 is 0, posW2 is 5, the /H/ at 5 ends its host at 12, and the
     * result is "/H/host/P/pw/S/3299". Throws if a /W/ has no following "/" or no later /H/.
     */
    public static String convertNIRoute(String in) throws Exception {
        int posW1, posW2, posH2;
        for(posW1=in.indexOf("/W/");posW1!=-1;posW1=in.indexOf("/W/",posW1+3)){
            if ((posW2=in.indexOf("/",posW1+3)) == -1){
                throw(new Exception("route "+in+" invalid"));
            }
            if ((posH2=in.indexOf("/H/",posW1+3)) == -1) {
                throw(new Exception("route "+in+" invalid"));
            }
            if ((posH2=in.indexOf("/",posH2+3)) == -1) {
                posH2 = in.length();
            }
            in = in.substring( 0,posW1)
            +in.substring(posW2,posH2)
            +"/P/"
            +in.substring(posW1+3,posW2)
            +in.substring(posH2,in.length());
        }
        return in;
    }
    
    /**
     * Returns the value after the last "/H/", up to the next "/" or the end, or "" if there is
     * none. For "/H/a/S/1/H/b/S/2" this gives "b", and getNITargetPort gives "2".
     */
    public static String getNITargetHost(String routeString){
        final int i = routeString.lastIndexOf("/H/");
        
        final int k = (i != -1 ? routeString.substring(i+3).indexOf("/"): -1);
        
        return (i == -1 ? "" :
            (k != -1 ? routeString.substring(i+3, i+3+k) : routeString.substring(i+3)) );
        
    }
    
    public static String getNITargetPort(String routeString){
        final int i= routeString.lastIndexOf("/S/");
        
        final int k= (i != -1 ? routeString.substring(i+3).indexOf("/") : -1);
        
        return (i == -1 ? "" :
            (k != -1 ? routeString.substring(i+3, i+3+k) : routeString.substring(i+3)) );
        
    }
    
    /**
     * Cuts at whichever comes first of the last /H/ and the last /S/, so "/H/r/S/3299/H/t/S/8101"
     * becomes "/H/r/S/3299". Both markers must be present, because a -1 index makes substring
     * throw StringIndexOutOfBoundsException.
     */
    public static String removeHostAndPortFromNIString(String routeString){
        return routeString.substring(0, Math.min(routeString.lastIndexOf("/H/"), routeString.lastIndexOf("/S/")));
    }
    
}
