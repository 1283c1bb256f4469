/*
 * Decodes an initial SPNEGO token in one pass inside the constructor, which checks each expected
 * element in order and throws IOException naming the offending tag at the first mismatch.
 * Mechanism OIDs go into a list, and the optional request flags and MIC are kept when present. The
 * required mechanism token is kept as raw bytes and also parsed into a MechToken. The getters and
 * toString only read these fields after construction.
 */
package com.sap.security.core.server.jaas.spnego;

import com.sap.security.core.server.jaas.spnego.asn1.AsnInputStream;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Encapsulates GSS-API ASN.1 token data and methods of parsing it. This
 * class parses and stores fields of SPNEGO token based on ASN.1 DER encoding.
 * It throws IOException if parsing error occurs.</p>
 */
public class SPNEGOToken {
    /**
     * Compared by string value against the dotted form that readObjectID produces.
     */
    private static final String OID_SPNEGO = new String("1.3.6.1.5.5.2");
    private String spnegoOID;

    private List<String> mechTypes = new ArrayList<String>();
    private String reqFlags;
    private byte[] mechTokenBytes;
    private MechToken mechToken;
    private byte[] mechListMICBytes;

    public SPNEGOToken(AsnInputStream ais) throws IOException {
        //start parsing ASN.1 here
        //1. first enclosing complex object is APPLICATION, CONSTRUCTED and
        //   its tags value is ignored
        //2. first element inside it is the object ID (OID)
        //3. parsing fails if a different OID appears

        if(ais.isApplication() && ais.isConstructed()){
            // From here ais reads only the contents of the outer element, and the original stream
            // has been advanced past it.
            ais = ais.readConstructed();
            if(ais.getTag() == AsnInputStream.OBJECT_ID){
                spnegoOID = ais.readObjectID();
                if(spnegoOID.equals(OID_SPNEGO)){
                    //negTokenInit SEQUENCE is unpacked
                    if(ais.isContextSpecific() && ais.isConstructed() && ais.getTag() == 0){
                        // Unwraps the [0] context element and then the SEQUENCE inside it, so the
                        // following tag checks see the negTokenInit fields in order.
                        ais = ais.readConstructed().readSequence();
                        //mechTypes ASN.1 element is unpacked
                        if(ais.isContextSpecific() && ais.getTag() == 0){
                            decodeMechTypes(ais.readContextSpecific());
                            //reqFlags are optional
                            if(ais.isContextSpecific() && ais.getTag() == 1){
                                // Stored as a '0'/'1' string with the padding bits dropped; for
                                // content bytes 01 A0 the result is "1010000".
                                reqFlags = ais.readContextSpecific().readBitString();
                            }
                            //mechToken is unpacked
                            if(ais.isContextSpecific() && ais.getTag() == 2){
                                decodeMechToken(ais.readContextSpecific());
                                //mechListMIC is optional
                                if(ais.isContextSpecific() && ais.getTag() == 3){
                                    mechListMICBytes = ais.readContextSpecific().readOctetStringByteArray();
                                }
                            }else{
                                throw new IOException("No mechToken element found in SPNEGO token. NEXT TAG["+ais.getTag()+"]");
                            }

                        }else{
                            throw new IOException("No mechTypes element found in SPNEGO token. NEXT TAG["+ais.getTag()+"]");
                        }
                    }else{
                        throw new IOException("Unexpected ASN.1 structure: CONTEXT_SPECIFIC["+ais.isContextSpecific()+"] CONSTRUCTED["+ais.isConstructed()+"] TAG["+ais.getTag()+"]");
                    }
                }else{ //OID strings do not match
                    throw new IOException("OID: "+spnegoOID+" does not match SPNEGO OID: "+OID_SPNEGO);
                }
            }else{
                throw new IOException("OID element not found. NEXT TAG["+ais.getTag()+"]");
            }
        }else{
            throw new IOException("Unexpected ASN.1 structure: APPLICATION["+ais.isApplication()+"] CONSTRUCTED["+ais.isConstructed()+"]");
        }
    }

    /**
     * Reads the SEQUENCE inside the [0] element and appends each OID in order; an empty sequence
     * leaves the list empty, and any entry that is not an OID throws.
     */
    private void decodeMechTypes(AsnInputStream dis) throws IOException {
        dis = dis.readSequence();
        String objID;

        // available() is bounded by the sub-stream, so the loop ends at the end of the sequence,
        // not of the whole token.
        while(dis.available() > 0){
            objID = dis.readObjectID();
            mechTypes.add(objID);
        }
    }

    private void decodeMechToken(AsnInputStream ais) throws IOException {
        mechTokenBytes = ais.readOctetStringByteArray();
        // Parses from a fresh stream over the copied bytes, so MechToken sees positions starting
        // at zero.
        mechToken = new MechToken(new AsnInputStream(mechTokenBytes));
    }

    /**
     * Returns the internal list itself, so changes made by the caller alter this token.
     */
    public List<String> getMechTypes() {
        return mechTypes;
    }

    public byte[] getMechTokenBytes() {
        return mechTokenBytes;
    }

    public MechToken getMechToken() {
        return mechToken;
    }

    //string for debugging purposes
    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();

        buf.append("SPNEGO Token [\n");
        buf.append("    OID: ").append(spnegoOID).append('\n');
        buf.append("    NegTokenInit [ ").append('\n');
        buf.append("        mechTypes: ");
        for (int i = 0; i < mechTypes.size(); i++) {
            buf.append(mechTypes.get(i)).append(", ");
        }
        // Drops the separator written after the last OID.
        buf.setLength(buf.length()-2); //cut off last ", " and append new line
        buf.append("\n");
        buf.append("        reqFlags: ");
        if (reqFlags != null) buf.append(reqFlags);
        buf.append('\n');
        buf.append("        mechToken (binary): ");
        // Shown as unsigned hex, so leading zero bytes vanish: bytes 00 0A print as "a".
        buf.append(new BigInteger(1, mechTokenBytes).toString(16)).append("\n");
        buf.append("        mechListMIC (binary): ");
        if (mechListMICBytes != null) 
            buf.append(new BigInteger(1, mechListMICBytes).toString(16));
        buf.append("\n");
        // Nested lines are indented one level deeper so they sit under NegTokenInit.
        buf.append("        ")
            .append(mechToken.toString().replace("\n", "\n        "))
            .append('\n');
        buf.append("    ] ").append('\n');
        buf.append("]");

        return buf.toString();
    }
}
