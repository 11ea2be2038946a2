/*
 * Lists the ACL entries of one file in a tiled child view and lets the user delete entries, reload
 * the list, or add a new entry with default rights. The file name travels between requests in the
 * hidden FileNameE field, and each request handler reads it back from there rather than from the
 * public fileName field. handleAddRequest sets displaynewentry so that beginNewEntryDisplay shows
 * the entry form. handleUpdateRequest builds an entry from the name box and the selected radio
 * type, writes it into the file through AclFile, hides the form and reloads the tiled view.
 * createChild builds each registered child on demand.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.server.gui.util.AclEntry;
import com.meltatra.ias.admin.server.gui.util.AclFile;
import com.meltatra.ias.admin.server.gui.util.AuthStmt;
import com.meltatra.ias.admin.server.gui.util.AuthorizationStatements;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.html.Button;
import com.meltatra.jato.view.html.HREF;
import com.meltatra.jato.view.html.HiddenField;
import com.meltatra.jato.view.html.OptionList;
import com.meltatra.jato.view.html.RadioButtonGroup;
import com.meltatra.jato.view.html.StaticTextField;
import com.meltatra.jato.view.html.TextField;

import java.util.Vector;

public class DisplayAclEntriesViewBean extends BasicViewBeanBase {

	/**
	 * PAGE_NAME names the page for the base class and is also the initial text of the status
	 * message field.
	 */
	public static final String PAGE_NAME = "DisplayAclEntries";
	public static final String CHILD_MESSAGE = "statusMessage";
	public static final String CHILD_TILEDVIEW = "TiledView";
    	public static final String CHILD_DELETEENTRY = "Delete";
    	public static final String CHILD_ADD = "Add";
    	public static final String CHILD_RESET = "Reset";
	public static final String CHILD_HIDDEN = "FileNameE";
	public static final String CHILD_CONTENT = "NewEntry";
	public static final String CHILD_RADIOTYPE = "AclEntryType";
    	public static final String CHILD_TYPENAME = "AclEntryName";

	public static final String CHILD_UPDATE = "Update";
        public static final String CHILD_CANCEL = "Revert";
        public static final String CHILD_INSTANCE = "InstanceName";
		
	/**
	 * Written by setFileName; the handlers and getFileName read the hidden field instead of this
	 * field.
	 */
	public String fileName;
    	/**
    	 * Set through setTable and returned by beginEmptyTableDisplay, so it decides whether the
    	 * empty-table block is rendered.
    	 */
    	private boolean emptyTable = false;
	/**
	 * Labels and values are the same three strings, and createDefaultEntry compares the selected
	 * value against exactly these.
	 */
	private OptionList optionsAcl = new OptionList(new String[] {"named", "path", "uri" }, new String[] { "named", "path", "uri" });
	/**
	 * Turned on only by handleAddRequest and turned off by handleUpdateRequest and
	 * handleRevertRequest; beginNewEntryDisplay returns it.
	 */
	public boolean displaynewentry;

	public DisplayAclEntriesViewBean(RequestContext requestContext) {
		super(requestContext, PAGE_NAME);
		setDefaultDisplayURL("DisplayAclEntries.jsp");
		registerChildren();
		registerSaveRevert();
		fileName = "";
		displaynewentry = false;
	}

	protected void registerChildren() {
		registerChild(CHILD_MESSAGE,StaticTextField.class);
		registerChild(CHILD_DELETEENTRY,Button.class);
		registerChild(CHILD_ADD,Button.class);
		registerChild(CHILD_TILEDVIEW,DisplayAclEntriesTiledView.class);
		registerChild(CHILD_HIDDEN,HiddenField.class);
		registerChild(CHILD_RADIOTYPE,RadioButtonGroup.class);
        	registerChild(CHILD_TYPENAME, TextField.class);
        	registerChild(CHILD_INSTANCE, TextField.class);
    		registerChild(CHILD_UPDATE, Button.class);
        	registerChild(CHILD_CANCEL,HREF.class);
		registerChild(CHILD_RESET,HREF.class);
	}

   /**
    * Display hook for the new-entry block: the form is hidden unless Add was pressed and neither
    * Update nor Revert has cleared the flag since.
    */
   public boolean beginNewEntryDisplay(ChildDisplayEvent event)
				throws Exception {
			return displaynewentry;
	}

	
	/**
	 * Hands deletion to the tiled view's getUpdated and then redisplays this page; displaynewentry
	 * is left as it is.
	 */
	public void handleDeleteRequest(RequestInvocationEvent event){
        	DisplayAclEntriesTiledView child = (DisplayAclEntriesTiledView) 
					getChild(CHILD_TILEDVIEW);
		child.getUpdated();
                forwardTo();
	}

	/**
	 * Reloads the tiled view from the file named in the hidden field and turns on the entry form
	 * for the redisplay.
	 */
	public void handleAddRequest(RequestInvocationEvent event){
		String aFilename = getDisplayFieldStringValue(CHILD_HIDDEN);
        	DisplayAclEntriesTiledView child = (DisplayAclEntriesTiledView)
                                     getChild(CHILD_TILEDVIEW);
		//display AddView
		displaynewentry = true;
		child.setAclFile(aFilename);
		forwardTo();
	}

	/**
	 * Reloads the entries from the file without changing whether the entry form is shown.
	 */
	public void handleResetRequest(RequestInvocationEvent event){
                String aFilename = getDisplayFieldStringValue(CHILD_HIDDEN);
        	DisplayAclEntriesTiledView child = (DisplayAclEntriesTiledView)
                                     getChild(CHILD_TILEDVIEW);
		child.setAclFile(aFilename);
                forwardTo();
	}

	public void handleUpdateRequest(RequestInvocationEvent event) {
		String aFilename = getDisplayFieldStringValue(CHILD_HIDDEN);
		String entryName = getDisplayFieldStringValue(CHILD_TYPENAME);
		displaynewentry = false;
		AclEntry aclEntry = createDefaultEntry(entryName);
		// createDefaultEntry returns null for a blank name, so the file is left untouched but the
		// view is still reloaded.
		if(aclEntry != null) addEntryIntoFile(aFilename, aclEntry);
		DisplayAclEntriesTiledView child = (DisplayAclEntriesTiledView)
					     getChild(CHILD_TILEDVIEW);
		//reload the tiled view from the file
		child.setAclFile(aFilename);
		forwardTo();
    	}
	
	/**
	 * Discards the pending new entry by hiding the form and reloading the entries from the file.
	 */
	public void handleRevertRequest(RequestInvocationEvent event){
		String aFilename = getDisplayFieldStringValue(CHILD_HIDDEN);
                DisplayAclEntriesTiledView child = (DisplayAclEntriesTiledView)
                                             getChild(CHILD_TILEDVIEW);
		displaynewentry = false;
                child.setAclFile(aFilename);
                forwardTo();
	}

    	/**
    	 * Maps each registered child name to a new component; any other name throws
    	 * IllegalArgumentException.
    	 */
    	protected View createChild(String name) {
	    	if (name.equals(CHILD_MESSAGE)) {
			return new StaticTextField(this,CHILD_MESSAGE,PAGE_NAME);
	    	}
	    	if (name.equals(CHILD_DELETEENTRY)) {
			return new Button(this, CHILD_DELETEENTRY, CHILD_DELETEENTRY);
	    	}
	    	
		if (name.equals(CHILD_UPDATE)) {
			return new Button(this, CHILD_UPDATE, CHILD_UPDATE);
		}
		if (name.equals(CHILD_CANCEL)){
			HREF href = new HREF(this, CHILD_CANCEL, CHILD_CANCEL);
			return href;
		}
		if (name.equals(CHILD_RESET)){
                        HREF href = new HREF(this, CHILD_RESET, CHILD_RESET);
                        return href;
                }

	   	if (name.equals(CHILD_ADD)){
			HREF href = new HREF(this, CHILD_ADD, CHILD_ADD);
			return href;
	   	}

	   	if (name.equals(CHILD_TILEDVIEW)) {
			DisplayAclEntriesTiledView tiled = new DisplayAclEntriesTiledView(this, CHILD_TILEDVIEW);
			// getFileName reads the hidden field, so the tiled view is first loaded from whatever
			// file name that field holds when it is created.
			tiled.setAclFile(getFileName());
			return tiled;
	   	}
	   	if (name.equals(CHILD_HIDDEN)){
			return new HiddenField(this, CHILD_HIDDEN, "");
	    	}
	    	if (name.equals(CHILD_RADIOTYPE)){
			// Starts with "named" selected, so a name typed without choosing a type is stored
			// unprefixed.
			RadioButtonGroup child = new RadioButtonGroup(this, CHILD_RADIOTYPE, "named");
			child.setOptions(optionsAcl);
			child.setHorizontalLayout(true);
			return child;
	    	}
	    
	    	if (name.equals(CHILD_TYPENAME)) {
			return new TextField(this, CHILD_TYPENAME, "");
	    	}
	    
		if (name.equals(CHILD_INSTANCE)) {
			return new StaticTextField(this, CHILD_INSTANCE, 
                                		getInstanceName());

		}
	
		// default
		throw new IllegalArgumentException(
		    	"Invalid child name \"" + name + "\""); 
    	}

    	/**
    	 * Opens the edit page on the given entry, passing index 0 and the file name along to it.
    	 */
    	public void forwardToEntryViewBean(AclEntry aclEntry, String aFileName) {
                EditAclEntryViewBean next =
                        (EditAclEntryViewBean)
                                getViewBean(EditAclEntryViewBean.class);
                next.setAclEntry(aclEntry,0,aFileName);
                aclEntry.getAclName();
                next.forwardTo(getRequestContext());

	}

	/**
	 * Sets the hidden field so the name survives the next round trip, and also stores it in the
	 * public field.
	 */
	public void setFileName(String name) {
		HiddenField tmpChild = (HiddenField)getChild(CHILD_HIDDEN);
		tmpChild.setValue(name);
		this.fileName = name;
	}

	public String getFileName() {
		return getDisplayFieldStringValue(CHILD_HIDDEN);
	}

	/**
	 * Builds one allow statement for user="all" with only the read action; for example, name
	 * "docs" with type "path" gives entry name "path=docs", with "uri" gives "uri=docs", and with
	 * "named" gives "docs".
	 */
	public AclEntry createDefaultEntry(String newEntryName) {
		String allowString = "allow";
		String userCondition = "user=\"all\"";
		String groupCondition = "";
		String originCondition = "";
		String entryName = "";
		// A name that is empty after trimming yields null, which handleUpdateRequest treats as
		// nothing to add.
		if(newEntryName.trim().equals("")) return null;
		Vector actionVec = new Vector();
		actionVec.addElement("read");
		AuthStmt stmt = new AuthStmt(allowString, userCondition,
										groupCondition, originCondition,
										actionVec);
		AuthorizationStatements authStmts = new AuthorizationStatements();
		authStmts.addAuthStatement(stmt);
		String selecttype = getDisplayFieldStringValue(CHILD_RADIOTYPE);
		if(selecttype.equals("named")) {
			entryName = newEntryName;
		} else if (selecttype.equals("path")) {
			entryName="path="+newEntryName;
		} else if (selecttype.equals("uri")) {
			entryName="uri="+newEntryName;
		}
		return new AclEntry(authStmts, null, entryName);
	}

	/**
	 * Parses the existing file, adds the entry keyed by its own ACL name, and saves back to the
	 * same file name.
	 */
	public void addEntryIntoFile(String aFilename, AclEntry newEntry) {
		AclFile file = new AclFile(getInstanceName());
		try {
			file.parseFile(aFilename);
		} catch (Exception e) {
			e.printStackTrace();
		}
		file.addAclEntry(newEntry,newEntry.getAclName());
		file.Save(aFilename);
	}
 
	/**
	 * Sets the flag that beginEmptyTableDisplay returns.
	 */
	public void setTable(boolean emptyTable) { 
	        this.emptyTable = emptyTable; 
	    } 
	public boolean beginEmptyTableDisplay(ChildDisplayEvent event) 
	        throws Exception {
	        return emptyTable;
	    }
}
