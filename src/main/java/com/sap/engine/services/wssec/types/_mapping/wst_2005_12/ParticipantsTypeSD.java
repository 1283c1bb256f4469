/*
 * Maps the WS-Trust 2005/12 ParticipantsType to Java for the encoding layer. It has no attributes
 * and three element descriptors in schema order: an optional Primary participant, any number of
 * Participant entries, and any number of wildcard elements. Each descriptor names the Java type
 * and the getter and setter the serializer uses for it. The arrays are built once in the static
 * block. On its first call, _getFields replaces FIELDINFO with the result of _insertFieldInfo on
 * the superclass and own descriptors, and it returns that array from then on.
 */
package com.sap.engine.services.wssec.types._mapping.wst_2005_12;

import com.sap.engine.services.webservices.jaxrpc.encoding.AttributeInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.FieldInfo;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

public class ParticipantsTypeSD extends GeneratedComplexType
{

	public String _d_originalUri()
	{
		return "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
	}

	public String _d_originalLocalName()
	{
		return "ParticipantsType";
	}
	
	private static AttributeInfo[] ATTRIBUTEINFO;

	private static synchronized void initAttribs()
	{
		if(ATTRIBUTEINFO != null)
			return;
			
		ATTRIBUTEINFO = new AttributeInfo[0];
	}
	private static FieldInfo[] FIELDINFO;

	private static synchronized void initFields()
	{
		if(FIELDINFO != null)
			return;

		// Three slots, filled in the order Primary, Participant, _any. fid is pre-incremented
		// before each later entry, so the indices run 0, 1, 2 and must stay within the declared
		// length.
		FIELDINFO = new FieldInfo[3];

		int fid = 0;
		FIELDINFO[fid] = new FieldInfo();
			FIELDINFO[fid].defaultValue = null;
			FIELDINFO[fid].fieldJavaName = "Primary";
			FIELDINFO[fid].fieldLocalName = "Primary";
			FIELDINFO[fid].fieldModel = 1;
			FIELDINFO[fid].fieldUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
			FIELDINFO[fid].isSoapArray = false;
			FIELDINFO[fid].maxOccurs = 1;
			// minOccurs 0 with maxOccurs 1 makes Primary optional and single, so its Java type is
			// a plain ParticipantType rather than an array.
			FIELDINFO[fid].minOccurs = 0;
			FIELDINFO[fid].nillable = false;
			FIELDINFO[fid].soapArrayDimensions = 0;
			FIELDINFO[fid].soapArrayItemTypeJavaName = null;
			FIELDINFO[fid].soapArrayItemTypeLocalName = null;
			FIELDINFO[fid].soapArrayItemTypeUri = null;
			FIELDINFO[fid].typeJavaName = "com.sap.engine.services.wssec.types.wst_2005_12.ParticipantType";
			FIELDINFO[fid].typeLocalName = "ParticipantType";
			FIELDINFO[fid].typeUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
		FIELDINFO[fid].getterMethod = "getPrimary";
		FIELDINFO[fid].setterMethod = "setPrimary";
		FIELDINFO[fid].checkMethod = null;

		
		
		FIELDINFO[++fid] = new FieldInfo();
			FIELDINFO[fid].defaultValue = null;
			FIELDINFO[fid].fieldJavaName = "Participant";
			FIELDINFO[fid].fieldLocalName = "Participant";
			FIELDINFO[fid].fieldModel = 1;
			FIELDINFO[fid].fieldUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
			FIELDINFO[fid].isSoapArray = false;
			// An upper bound of Integer.MAX_VALUE with minOccurs 0 allows zero or more Participant
			// elements, which is why the Java type here is a ParticipantType array.
			FIELDINFO[fid].maxOccurs = Integer.MAX_VALUE;
			FIELDINFO[fid].minOccurs = 0;
			FIELDINFO[fid].nillable = false;
			FIELDINFO[fid].soapArrayDimensions = 0;
			FIELDINFO[fid].soapArrayItemTypeJavaName = null;
			FIELDINFO[fid].soapArrayItemTypeLocalName = null;
			FIELDINFO[fid].soapArrayItemTypeUri = null;
			FIELDINFO[fid].typeJavaName = "com.sap.engine.services.wssec.types.wst_2005_12.ParticipantType[]";
			FIELDINFO[fid].typeLocalName = "ParticipantType";
			FIELDINFO[fid].typeUri = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
		FIELDINFO[fid].getterMethod = "getParticipant";
		FIELDINFO[fid].setterMethod = "setParticipant";
		FIELDINFO[fid].checkMethod = null;

		
		
		FIELDINFO[++fid] = new FieldInfo();
			FIELDINFO[fid].defaultValue = null;
			FIELDINFO[fid].fieldJavaName = "_any";
			FIELDINFO[fid].fieldLocalName = "";
			// A wildcard entry with the same repetition bounds as Participant, so extra content is
			// held as an org.w3c.dom.Element array under the Java name _any.
			FIELDINFO[fid].fieldModel = 5;
			FIELDINFO[fid].fieldUri = "";
			FIELDINFO[fid].isSoapArray = false;
			FIELDINFO[fid].maxOccurs = Integer.MAX_VALUE;
			FIELDINFO[fid].minOccurs = 0;
			FIELDINFO[fid].nillable = false;
			FIELDINFO[fid].soapArrayDimensions = 0;
			FIELDINFO[fid].soapArrayItemTypeJavaName = null;
			FIELDINFO[fid].soapArrayItemTypeLocalName = null;
			FIELDINFO[fid].soapArrayItemTypeUri = null;
			FIELDINFO[fid].typeJavaName = "org.w3c.dom.Element[]";
			FIELDINFO[fid].typeLocalName = "anyType";
			FIELDINFO[fid].typeUri = "http://www.w3.org/2001/XMLSchema";
		FIELDINFO[fid].getterMethod = "get_any";
		FIELDINFO[fid].setterMethod = "set_any";
		FIELDINFO[fid].checkMethod = null;
	}
	
    public int _getModelType() {
        return 3;
    }
    
    private static boolean init = false;
    
    static {
        initFields();
        initAttribs();
    }
    
    /**
     * Synchronized and guarded by the static init flag, so the call to super._getFields() and
     * _insertFieldInfo runs only once, and the replacement array is returned on every call after
     * it.
     */
    public synchronized FieldInfo[] _getFields() {
        if (!init) {
            FieldInfo[] parent = super._getFields();
            FIELDINFO = _insertFieldInfo(parent, FIELDINFO);
            init = true;
        }
        return FIELDINFO;
    }
    
    public int _getNumberOfFields() {
        return (FIELDINFO.length + super._getNumberOfFields());
    }
    
    public AttributeInfo[] _getAttributes() {
        return ATTRIBUTEINFO;
    }
    
    public int _getNumberOfAttributes() {
        return ATTRIBUTEINFO.length;
    }


}
