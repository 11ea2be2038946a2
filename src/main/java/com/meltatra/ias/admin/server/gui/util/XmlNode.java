package com.meltatra.ias.admin.server.gui.util;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

public class XmlNode {

    private XmlNode root;
    XmlNode parentNode;
    private ArrayList childList;
    private int lineNo;
    private String xmlFile;
    String name;
    String value;
    boolean attrFlag = false; //By default the node is an element. False means node is an element.
    boolean isModified; // only set but not used now

    public XmlNode() {
	this(null, null, null, null, 0);
    }

    public XmlNode(XmlNode root, String name, String value, String xmlFile,
        int lineNo)
    {
        this.root = root;
        this.name = name;
        this.value = value;
        this.xmlFile = xmlFile;
	this.lineNo = lineNo;
    }

    public boolean isAttr() {
        if (attrFlag) {
            return true;
        }
        return false;
    }

    public void setAttr(boolean attrFlag) {
        this.attrFlag = attrFlag;
    }

    public String getName() {
        return name;
    }

    public void setName(String newName) {
	name = newName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String newValue) {
        value = newValue;
    }

    public String getXmlFile() {
	return xmlFile;
    }

    public int getLineNo() {
        return lineNo;
    }    

    public XmlNode getParentNode() {
        return parentNode;
    }

    /** Returns the first child (null if none) */
    public XmlNode getFirstChild() {
        if (childList != null && childList.size() > 0) {
	    return (XmlNode)childList.get(0);
        }
        return null;
    }

    /**
     * Appends the children of the h node to this node.
     */
    public void append(XmlNode h) {
	if ((h == null) || (h.childList == null)) {
	    return;
	}
	for (int i = 0; i < h.childList.size(); i++) {
	    XmlNode child = (XmlNode)h.childList.get(i);
	    if (childList == null) {
		childList = new ArrayList();
	    }
	    childList.add(child);
	}
    }

    /**
     * Add a child node...
     */
    public XmlNode addChild(String name, String value, String xmlFile,
                            int lineNo, boolean attrFlag)
    {
        XmlNode node = addChild(name, value, xmlFile, lineNo);
        node.setAttr(attrFlag);
        return node;
    }

    public XmlNode addChild(String name, String value, String xmlFile,
			    int lineNo)
    {
	XmlNode node = new XmlNode(this, name, value, xmlFile, lineNo);
	if (childList == null) {
	    childList = new ArrayList();
	}
	childList.add(node);
	node.parentNode = this;
	return node;
    }

    /**
     * Add a child node...
     */
    public XmlNode addChild(XmlNode node) {
        if (childList == null) {
            childList = new ArrayList();
        }
        childList.add(node);
        node.parentNode = this;
        return node;
    }

    /**
     * Remove a child node
     */
    public XmlNode removeChild(XmlNode node) {
        // Only the list entry is removed; the removed node's parentNode still points at this node.
        if (childList != null && node != null) {
            int index = childList.indexOf(node);
            if (index != -1) {
                return (XmlNode) childList.remove(index);
            }
        }
        return null;
    }

    /** Freeing this node and all it's children recursively */
    public void destroy() {
	if (childList != null) {
	    for (int i = 0; i < childList.size(); i++) {
		XmlNode child = (XmlNode)childList.get(i);
		child.destroy();
	    }
            childList.trimToSize();
	    childList = null;
	}
        parentNode = null;
	root = null;
	xmlFile = null;
	value = null;
	name = null;
    }

    public String getString() {
	return getValue();
    }    

    /** Find the corresponding configuration element 
     *
     * @param path is the hierarchical location within the result tree
     * @return null if not found
     */
    public XmlNode findConfig(String path) {

	int pidx = 0;
	int plenth = path.length();
	XmlNode curNode = this;

	// Leading, doubled and trailing slashes are skipped, so "//a///b/" finds the same node as
	// "a/b". An empty path or "/" returns this node itself.
	while ((pidx < plenth) && (path.charAt(pidx) == '/')) {
	    pidx++;
	}
	
	while (pidx < plenth) {
	    int pidx2 = pidx;

	    while ((pidx2 < plenth) && (path.charAt(pidx2) != '/')) {
		pidx2++;
	    }
	    if (pidx2 > pidx) {
		String seg = path.substring(pidx, pidx2);
		// Each segment matches only the first child with that name; a path cannot reach later
		// siblings with the same name. A child with a null name throws NullPointerException here.
		curNode = curNode.findChildNode(seg);
		if (curNode == null) {
		    break;
		}
	    }
	    pidx = pidx2;
	    while ((pidx < plenth) && (path.charAt(pidx) == '/')) {
		pidx++;
	    }
	}
	return curNode;
    }

    public XmlNode findChildNode(String n) {
        int size = (childList == null) ? 0 : childList.size();
        for (int i=0; i<size; i++) {
            XmlNode node = (XmlNode) childList.get(i);
            if (node.name.equals(n)) {
                return node;
            }
        }
        return null;
    }

    private XmlNode findChildNode(String key, String val) {
        int size = (childList == null) ? 0 : childList.size();
        for (int i=0; i<size; i++) {
            XmlNode node = (XmlNode) childList.get(i);
            // A child with a null value never matches, even when val is null.
            if (node.name.equals(key) && node.value != null
                    && node.value.equals(val)) {
                return node;
            }
        }
        return null;
    }

    public String getString(String n, String defaultVal) {
        XmlNode node = findConfig(n);
        if (node == null) {
            return defaultVal;
        }
        return node.getString();
    }

    public int getInt() {
        String val = getValue();
        if (val == null || val.equals("")) {
            return 0;
        }
        
        int number = 0;
        // A value that is not a number, such as "12a", gives 0 instead of the default, because the
        // default only applies when the path is not found.
        try{
            number = Integer.parseInt(val);
        }catch(Exception ex){
        }
        return number;
    }

    public int getInt(String n, int defaultVal) {
        XmlNode node = findConfig(n);
        if (node == null) {
            return defaultVal;
        }
        return node.getInt();
    }

    public int getInterval(String property, int defaultInt) {
        return getInt(property, defaultInt);
    }

    public boolean getBoolean() {
        String val = getValue();
        if (val == null) {
            return false;
        }
        // Any value other than exactly "false" counts as true, so "no", "0", "" and "False" all
        // give true.
        return !val.equals("false");
    }

    public boolean getBoolean(String n, boolean defaultVal) {
        XmlNode node = findConfig(n);
        if (node == null) {
            return defaultVal;
        }
        return node.getBoolean();
    }

    /**
     * Shallow copy: the new list holds the same child objects, whose parentNode still points at
     * the original, so changing a child through the clone also changes the original.
     */
    public Object clone() {
        XmlNode clone = new XmlNode(root, name, value, xmlFile, lineNo);
        // A node that is its own root keeps that property in the copy; any other node shares the
        // root of the original.
        if (root == this) {
            clone.root = clone;
            clone.parentNode = this.parentNode;
        } else {
            clone.root = root;
            clone.parentNode = parentNode;
        }

        clone.isModified = false;

        if (childList != null) {
            clone.childList = new ArrayList();
            for (int count = 0; count < childList.size(); count++) {
                clone.childList.add(childList.get(count));
            }
        }

        return clone;
    }

    /**
     * Saves the content of this node and all it's children to the
     * specified print writer.
     *
     * @see #writeSpaces
     */
    public void save_webapp(PrintWriter out, int indent) throws Exception {
	writeSpaces(out, indent);
	out.print("<" + getName());
	int size = (childList == null) ? 0 : childList.size();
	boolean flag = false;
	boolean hasNonAttributeProperty = false;
	// An empty but non-null child list means children were added and later all removed; the node
	// is still written with an open and a close tag instead of collapsing to "/>".
	if (childList != null && size == 0) {
	    flag = true;
	}
        
	// Attributes are all written into the start tag, wherever they stand among the children; the
	// element children, leaves included, are written by the second loop in their order.
	for (int i = 0; i < size; i++) {
	    XmlNode node = (XmlNode)childList.get(i);
	    if ((node.childList != null) && (node.childList.size() != 0)) {
		flag = true;
		continue;
	    }
            if (node.isAttr()) {
                if (node.getValue() != null) {
                    out.print(" " + node.getName() + "=\"" + escape(node.getValue()) + "\"");
                } else {
                    out.print(" " + node.getName() );    
                }
            } else {
                hasNonAttributeProperty = true;
            }                
	}
	if (!flag && !hasNonAttributeProperty) {
	    // A node without element children closes its tag here; a leaf element keeps its value.
	    out.println(getValue() == null ? "/>" : ">" + escape(getValue()) + "</" + getName() + ">");
	    return;
	}
	out.println(">");    
	for (int i = 0; i < size; i++) {
	    XmlNode node = (XmlNode)childList.get(i);
            if (!node.isAttr() || ((node.childList != null) && (node.childList.size() > 0))) {
		node.save_webapp(out, indent + 2);
	    }   
        }
	writeSpaces(out, indent);
	out.println("</" + getName() + ">");
    }

    /**
     *	Saves the content of this node and all it's children to the
     *	specified print writer.
     *
     *	@see #writeSpaces
     */
    public void save(PrintWriter out) throws IOException {
	save(out, 0);
    }

    /**
     *	Saves the content of this node and all it's children to the
     *	specified print writer.
     *
     *	@see #writeSpaces
     */
    private void save(PrintWriter out, int indent) throws IOException {
	writeSpaces(out, indent);
	out.print("<" + getName());
	int size = (childList == null) ? 0 : childList.size();
	boolean flag = false;
	// Every leaf child is written as an attribute of this tag, also one after a child that has
	// children; a leaf with a null value is printed as name="null".
	for (int i = 0; i < size; i++) {
	    XmlNode node = (XmlNode)childList.get(i);
	    if ((node.childList == null) || (node.childList.size() == 0)) {
		out.print(" " + node.getName() + "=\"" + escape(node.getValue())+"\"");
		continue;
	    } else {
		flag = true;
	    }
	}
	if (flag == false) {
	    out.println("/>");
	    return;
	} else {
	    out.println(">");
	}
	for (int i = 0; i < size; i++) {
	    XmlNode node = (XmlNode)childList.get(i);
	    // Only the children that have children are saved as elements; the leaves are attributes.
	    if ((node.childList != null) && (node.childList.size() > 0)) {
		node.save(out, indent + 2);
	    }
	}
	writeSpaces(out, indent);
	out.println("</" + getName() + ">");
    }

    /**
     *	Returns the text with the characters that XML reads as markup written as entities, so a
     *	parser reads back the same value; null stays null.
     */
    private static String escape(String s) {
	if (s == null) {
	    return null;
	}
	return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     *	Prints 'howMany' spaces in stream 'out'.
     */
    private void writeSpaces(PrintWriter out, int howMany)
	throws IOException
    {
	for (int i = 0; i < howMany; i++) {
	    out.print(' ');
	}
    }


    public String toString() {
	return "[XmlNode " + name + " " + value + "]";
    }

    /*--- Iterators ---*/

    public java.util.Iterator iterate(String n) {
        return new XmlIterator(n);
    }

    public java.util.Iterator iterate() {
        return new XmlIterator();
    }

    class XmlIterator implements java.util.Iterator {
        int index;
        String key;

        public XmlIterator() {
        }

        /**
         * The iterator is moved to the first match right away, so hasNext() tells if any child has
         * this name. Without a key it walks every child.
         */
        public XmlIterator(String key) {
            this.key = key;
            findNext();
        }

        private void findNext() {
            if (key == null || childList == null) {
                return;
            }
            for (; index<childList.size(); index++) {
                XmlNode node = (XmlNode) childList.get(index);
                if (node.name.equals(key)) {
                    return;
                }
            }
        }

        public boolean hasNext() {
            // The list is read live; adding or removing children while iterating shifts the index
            // and can skip or repeat nodes.
            return (childList != null && index < childList.size());
        }

        public Object next() {
            // Past the end this returns null instead of throwing NoSuchElementException.
            if (childList == null || index >= childList.size()) {
                return null;
            }
            Object node = childList.get(index++);
            findNext();
            return node;
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }
    }



}
