/*
 * Caches the associations of one mofId as two lists, forward and backward, together with the time
 * and user of the last change. It converts to and from two stored forms. The first is Java
 * serialization, where decoding accepts only the classes this object graph contains. The second is
 * a small XML document that is written by hand and read back through the nested SAX handler. merge
 * folds another instance for the same mofId into this one without adding a target twice.
 */
package com.sap.ip.mmr.foundation;

import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.RepositoryServer;
import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.Iterator;

import javax.xml.parsers.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class is a part of the repository database cache.
 * For a given mofId it remembers its associations
 * to other mofIds. It maintains the cache of
 * associations which connect different MDO objects.
 * This class must be serializable because of caching.
 * 
 */
public class AssociationsOfObject implements Serializable {
    static final long serialVersionUID = 5303595256220442458L;

    /**
     * Static, so the logger is never written into the serialized form.
     */
    protected final static transient Location location = 
        Utilities.getUtilities().getLocation(AssociationsOfObject.class);

    /**
     * XML names: n1 is the root and carries mofid, lca and lcb; f and b wrap the forward and
     * backward n2 entries, each with mofid and asc attributes.
     */
    private final static String NODE1 = "n1";
    private final static String NODE2 = "n2";
    private final static String MOFID = "mofid";
    public final static String LASTCHANGEDAT = "lca";
    public final static String LASTCHANGEDBY = "lcb";
    private final static String FORWARD = "f";
    private final static String BACKWARD = "b";
    private final static String ASSOCIATION = "asc";
    
    /**
     * Each entry is an Association whose mofId2 is the other object; the XML form keeps only
     * mofId2 and associationId of each entry.
     */
    private AssociationList mofIdsForward = null;
    private AssociationList mofIdsBackward = null;
    private String mofId;
    private String lastChangedAt;
    private String lastChangedBy;
    
    /**
     * Starts with empty lists, the current time in the format Utilities supplies, and an empty
     * changed-by value.
     */
    public AssociationsOfObject(String mofId) {
        super();
        this.mofId = mofId;
        mofIdsForward = new AssociationList();
        mofIdsBackward = new AssociationList();
        lastChangedAt = Utilities.getUtilities().getTimeSAPInternalFormat();
        lastChangedBy = "";
    }    

    /**
     * @param aoo
     */
    public void merge(AssociationsOfObject aoo) {
        // Does nothing unless aoo has the same mofId. For each forward association of aoo, it
        // scans this object's forward list for an entry with the same mofId2 and associationId and
        // appends aoo's entry only if none is found; the backward lists are handled the same way.
        // Appended entries are the same objects, shared between both instances. Example: forward
        // [(m,X,a1)] merged with [(m,X,a1),(m,Y,a1)] becomes [(m,X,a1),(m,Y,a1)].
        if (aoo.getMofId().compareTo(mofId) == 0) {
            Association ai, aj;
            Iterator j;
            boolean found;
            Iterator i = aoo.getMofIdsForward().iterator();
            // check all forward associations from aoo to this object:
            // merge with this object
            while (i.hasNext()) {
                ai = (Association) i.next();
                j = mofIdsForward.iterator();
                found = false;
                while (j.hasNext() && !found) {
                    aj = (Association) j.next();
                    // Matching ignores mofId1 and status; only the target and the association id
                    // count.
                    if ((ai.getMofId2().equals(aj.getMofId2())) &&
                        (ai.getAssociationId().equals(aj.getAssociationId()))) {
                        found = true;
                    }
                }
                if (!found) {
                    // add association to the end of the list
                    this.mofIdsForward.add(ai);
                }
            }
            // check all backward associations from aoo to this object:
            // merge with this object
            i = aoo.getMofIdsBackward().iterator();
            while (i.hasNext()) {
                ai = (Association) i.next();
                j = mofIdsBackward.iterator();
                found = false;
                while (j.hasNext() && !found) {
                    aj = (Association) j.next();
                    if ((ai.getMofId2().equals(aj.getMofId2())) &&
                        (ai.getAssociationId().equals(aj.getAssociationId()))) {
                        found = true;
                    }
                }
                if (!found) {
                    // add association to the end of the list
                    this.mofIdsBackward.add(ai);
                }
            }
        }
    }

    
    /**
     * @return Returns the mofIdsBackward.
     */
    public AssociationList getMofIdsBackward() {
        return mofIdsBackward;
    }
    /**
     * @return Returns the mofIdsForward.
     */
    public AssociationList getMofIdsForward() {
        return mofIdsForward;
    }
    /**
     * @param mofIdsBackward The mofIdsBackward to set.
     */
    public void setMofIdsBackward(AssociationList mofIdsBackward) {
        this.mofIdsBackward = mofIdsBackward;
    }
    /**
     * @param mofIdsForward The mofIdsForward to set.
     */
    public void setMofIdsForward(AssociationList mofIdsForward) {
        this.mofIdsForward = mofIdsForward;
    }

    /**
     * @return Returns the mofId.
     */
    public String getMofId() {
        return mofId;
    }
    
    /**
     * Empties both lists in place; mofId and the change data stay as they are.
     */
    public void clear() {
        mofIdsForward.clear();
        mofIdsBackward.clear();
    }
    
    public String toString() {
        StringBuffer b = new StringBuffer();
        b.append("AssociationsOfObject: ");
        b.append(this.mofId);
        b.append(", F ");
        b.append(this.mofIdsForward);
        b.append(", B ");
        b.append(this.mofIdsBackward);
        return b.toString();
    }
    
    /**
     * Serializes this object with both lists into a byte array. An IOException is only logged, so
     * the caller gets whatever bytes were written rather than an exception.
     */
    public byte[] encodeAssocSer(IConnection connection) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream os = null;
        try {
            os = new ObjectOutputStream(baos);
            os.writeObject(this);
        } catch (IOException e) {
            Repository.category.errorT(location, e.toString());
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
                Repository.category.errorT(location, e.toString());
            }
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                Repository.category.errorT(location, e.toString());
            }
        }
        // Closing os in the finally block flushes the object stream into baos, so the bytes are
        // read only afterwards; closing a ByteArrayOutputStream does not clear its contents.
        return baos.toByteArray();
    }
    
    /**
     * Builds the XML text directly: the n1 root with mofid, lca and lcb, then an f element and a b
     * element, each holding one self-closing n2 per association, with mofid set to mofId2 and asc
     * set to the association id. Attribute values are appended as they are, without XML escaping.
     */
    public String encodeAssocXML(IConnection connection) {
    	StringBuffer b = new StringBuffer(2048);
        b.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>" );
        b.append('<');
        b.append(NODE1);
    	b.append(' ');
    	b.append(MOFID);
    	b.append("=\"");
    	b.append(mofId);
    	b.append("\"");
        b.append(' ');
    	b.append(LASTCHANGEDAT);
    	b.append("=\"");
    	b.append(this.lastChangedAt);
    	b.append("\"");
        b.append(' ');
    	b.append(LASTCHANGEDBY);
    	b.append("=\"");
    	b.append(this.lastChangedBy);
    	b.append("\"");
    	b.append(">\n");
    	b.append("\t<");
    	b.append(FORWARD);
    	b.append(">\n");
    	// mofId1 is not written; decoding rebuilds it from the root's mofid.
    	Iterator iter = this.mofIdsForward.iterator();
    	while (iter.hasNext())
    	{
    		Association a = (Association) iter.next();
	        b.append("\t\t<");
	        b.append(NODE2);
	    	b.append(' ');
	    	b.append(MOFID);
	    	b.append("=\"");
	    	b.append(a.getMofId2());
	    	b.append("\"");
	        b.append(' ');
	    	b.append(ASSOCIATION);
	    	b.append("=\"");
	    	b.append(a.getAssociationId());
	        b.append("\"");
	        b.append( " />\n");
    	}
    	b.append("\t</");
    	b.append(FORWARD);
    	b.append(">\n");
    	b.append("\t<");
    	b.append(BACKWARD);
    	b.append(">\n");
    	iter = this.mofIdsBackward.iterator();
    	while (iter.hasNext())
    	{
    		Association a = (Association) iter.next();
	        b.append("\t\t<");
	        b.append(NODE2);
	    	b.append(' ');
	    	b.append(MOFID);
	    	b.append("=\"");
	    	b.append(a.getMofId2());
	    	b.append("\"");
	        b.append(' ');
	    	b.append(ASSOCIATION);
	    	b.append("=\"");
	    	b.append(a.getAssociationId());
	        b.append("\"");
	        b.append( " />\n");
    	}
    	b.append("\t</");
    	b.append(BACKWARD);
    	b.append(">\n");
    	b.append("</");
    	b.append(NODE1);
    	b.append('>');
    	return b.toString();
    }  

    /**
     * Returns null for null or empty data, and also on any exception during parsing, which is
     * logged. Otherwise the result comes from the handler, so a document with no n1 element also
     * gives null.
     */
    public static AssociationsOfObject decodeAssocXML(IConnection connection, byte[] data)
    {
        AssociationsOfObject aoo = null;
        if (data != null && data.length > 0) {
	        try {
	        
                MySAXHandler mySAXHandler = new MySAXHandler();
                
                // The parser is obtained from ClassLoaderFactory for the repository server and
                // this connection.
                SAXParser saxParser = ClassLoaderFactory.getClassLoaderFactory().getSAXParser(
                        RepositoryServer.getRepositoryServer(),
                        connection);
                saxParser.parse(new ByteArrayInputStream(data), mySAXHandler);

                aoo = mySAXHandler.getAssociationsOfObject();
            } catch (Exception e) {
                Repository.category.errorT(location, e.toString());
                return null;
            }
        }
        return aoo;
    }   
 
    /**
     * Reads back what encodeAssocSer wrote. resolveClass rejects every class that
     * isSerializedAssocClass does not list, so a stream naming any other class fails with
     * InvalidClassException before that class is resolved. IOException and ClassNotFoundException
     * are logged and give null.
     */
    public static AssociationsOfObject decodeAssocSer(IConnection connection, byte[] data)
    {
        AssociationsOfObject aoo = null;
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		try {
			ObjectInputStream ois = new ObjectInputStream(bais) {
				protected Class resolveClass(ObjectStreamClass desc)
						throws IOException, ClassNotFoundException {
					if (!isSerializedAssocClass(desc.getName())) {
						throw new InvalidClassException(desc.getName(),
								"unexpected class in association data");
					}
					return super.resolveClass(desc);
				}
			};
			// The top-level object must be an AssociationsOfObject; another listed type, such as a
			// bare String, would make this cast throw ClassCastException, which is not caught
			// here.
			aoo = (AssociationsOfObject) ois.readObject();
			ois.close();
			bais.close();
		} catch (IOException e) {
			Repository.category.errorT(location, e.toString());
		} catch (ClassNotFoundException e) {
			Repository.category.errorT(location, e.toString());
		}
        return aoo;
    }   
   
    /**
     * Lists the classes in an AssociationsOfObject graph: the object itself, its AssociationList
     * fields and their LinkedList superclass, the Association entries, and String ids.
     */
    private static boolean isSerializedAssocClass(String className)
    {
        return AssociationsOfObject.class.getName().equals(className)
            || AssociationList.class.getName().equals(className)
            || Association.class.getName().equals(className)
            || java.util.LinkedList.class.getName().equals(className)
            || String.class.getName().equals(className);
    }

    public String getLastChangedAt()
    {
    	return this.lastChangedAt;
    }
    
    public String getLastChangedBy()
    {
    	return this.lastChangedBy;
    }
    
    public void setLastChangedAt(String s)
    {
    	this.lastChangedAt = s;
    }
    
    public void setLastChangedBy(String s)
    {
	this.lastChangedBy = s;
    }

    /**
     * Builds the object from startElement events alone, matching on element names. n1 creates the
     * object, f and b switch the direction, and each n2 adds an Association from the root's mofid
     * to its own mofid, under its asc id, to the list for the current direction. n2 uses the
     * object that n1 created, so the root must come before any n2.
     */
    protected static class MySAXHandler extends DefaultHandler  
    {
        AssociationsOfObject aoo = null;
        /**
         * Starts as forward, so an n2 that appears before any f or b goes into the forward list.
         */
        boolean dirIsForward = true;
        
        public AssociationsOfObject getAssociationsOfObject()
        {
        	return this.aoo;
        }
        
        public void startElement(String namespaceURI, String sName, String qName, Attributes attrs) throws SAXException {  
            if ( sName.compareTo( NODE2 ) == 0)
            {
                String mofId = attrs.getValue("mofid");
                String assocId = attrs.getValue("asc");                 
                Association a = new Association(this.aoo.getMofId(), mofId, assocId);
                if ( dirIsForward )
                {
                	this.aoo.getMofIdsForward().add(a);
                } 
                else
                {
                	this.aoo.getMofIdsBackward().add(a);
                }
            }
            else if (sName.compareTo(FORWARD) == 0 )
            {
            	this.dirIsForward = true;
            }
            else if (sName.compareTo(BACKWARD) == 0 )
            {
            	this.dirIsForward = false;
            }
            else if (sName.compareTo(NODE1) == 0 )
            {
                // The lca and lcb attributes replace the constructor's defaults only when present,
                // so a root without them keeps the current time and an empty user.
                String mofId = attrs.getValue("mofid");
                this.aoo = new AssociationsOfObject(mofId);
                String lca = attrs.getValue(LASTCHANGEDAT);
                if (lca != null)
                {
                    this.aoo.setLastChangedAt(lca);
                }
                String lcb = attrs.getValue(LASTCHANGEDBY);
                if (lcb != null)
                {
                    this.aoo.setLastChangedBy(lcb);
                }
            }
        } 
    }
}
