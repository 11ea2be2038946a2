package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.server.gui.util.AclEntry;
import com.meltatra.ias.admin.server.gui.util.AclFile;
import com.meltatra.jato.model.DatasetModel;
import com.meltatra.jato.model.DefaultModel;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.RequestHandlingTiledViewBase;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.event.TiledViewRequestInvocationEvent;
import com.meltatra.jato.view.html.CheckBox;
import com.meltatra.jato.view.html.HREF;
import com.meltatra.jato.view.html.HiddenField;
import com.meltatra.jato.view.html.StaticTextField;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Lists the entry names of one ACL file, one tile per key of aclEntries. Row i of the model, tile
 * i and element i of displayEntries name the same entry, and the request handlers rely on that.
 */
public class DisplayAclEntriesTiledView extends RequestHandlingTiledViewBase {

        public static final String CHILD_DISPLAYNAME = "DisplayName";
        public static final String CHILD_HREFLINK = "HrefLink";
        public static final String CHILD_SELECT = "Select";

	public static final String CHILD_TEXTMESSAGE = "textMessage";
	public static final String CHILD_HIDDEN = "filename";
	public String aclFileName;
	public Hashtable aclEntries = null;
	public Vector displayEntries;

	protected void registerChildren() {
		registerChild(CHILD_DISPLAYNAME, StaticTextField.class);
		registerChild(CHILD_HIDDEN, HiddenField.class);
		registerChild(CHILD_HREFLINK, HREF.class);
		registerChild(CHILD_SELECT, CheckBox.class);
	}

	public DisplayAclEntriesTiledView(View parent, String name) {
		super(parent, name);
		setPrimaryModel((DatasetModel) getDefaultModel());
		registerChildren();
		displayEntries = new Vector();
	}

	public void setAclFile(String fileName){
        // An empty name returns before anything changes, so the previous file name and entries
        // stay.
        if (fileName.equals("")) return;
	aclFileName = fileName;
	// The parent must be a BasicViewBeanBase, because its instance name selects whose ACL files
	// are read.
	AclFile file = new AclFile(((BasicViewBeanBase) getParent()).getInstanceName());
	try {
		aclEntries = file.parseFile(fileName);
		fillIntoDisplay();
	} catch (IOException e) {
		e.printStackTrace();
	}
	
	}

	public void beginDisplay(DisplayEvent event) throws ModelControlException {
		super.beginDisplay(event);
		
		if (getPrimaryModel() == null) {
            throw new ModelControlException("Primary model is null");
        }
		// When no file has been loaded, the model is left as it is and no rows are built.
		if (aclEntries == null) {
			return;
		}
		//clear history
        	((DefaultModel) getPrimaryModel()).clear();
        	// Rows are appended in displayEntries order, so row i matches element i.
        	for(int i=0; i < displayEntries.size(); i++){
			((DefaultModel) getPrimaryModel()).appendRow();
			getPrimaryModel().setValue(CHILD_DISPLAYNAME, (String) displayEntries.elementAt(i));
			// Every row carries the same file name so that it is posted back with each tile, where
			// getUpdated reads it.
			getPrimaryModel().setValue(CHILD_HIDDEN, aclFileName);
        	}
		resetTileIndex();
	}

    	protected View createChild(String name) {
		if ( name.equals(CHILD_DISPLAYNAME) ) {
	    		return new StaticTextField(this, getPrimaryModel(), 
                    		CHILD_DISPLAYNAME, CHILD_DISPLAYNAME, "", null);
		}
		if ( name.equals(CHILD_HREFLINK) ) {
			// The link is bound to the DisplayName field, so its value is the entry's name.
			return new HREF(this, getPrimaryModel(), 
				CHILD_HREFLINK, CHILD_DISPLAYNAME, "", null);
		}
		if ( name.equals(CHILD_SELECT) ) {
			return new CheckBox(this, getPrimaryModel(), 
				CHILD_SELECT, "T", "F", false);
		}
	
		if ( name.equals(CHILD_HIDDEN) ) {
			return new HiddenField(this,CHILD_HIDDEN,"");
		}
	    	throw new IllegalArgumentException( "Invalid child name \"" + name + "\""); 
	}
	
    	public void handleHrefLinkRequest( RequestInvocationEvent event)
			throws Exception {
        	// The tile number is used as a row index into the model and into displayEntries.
        	int ntile = ((TiledViewRequestInvocationEvent)event).getTileNumber(); 
		getPrimaryModel().setLocation(ntile);
		String currentFilename = getRequestContext().getRequest().getParameter("Filename");
		DisplayAclEntriesViewBean parent = 
                (DisplayAclEntriesViewBean) getViewBean(DisplayAclEntriesViewBean.class);
                
		// The file is re-read and the list rebuilt, so the tile number selects the entry at that
		// position in the freshly enumerated key order.
		aclEntries = retreiveEntry(currentFilename); 
		fillIntoDisplay();
		parent.forwardToEntryViewBean((AclEntry)aclEntries.get((String)
							displayEntries.elementAt(ntile)),currentFilename);
	}

	/**
	 * Removes every entry whose tile is checked, saves the file, then reloads the view. This
	 * method always returns -1.
	 */
	public int getUpdated(){
		int ntile = 0;
        	String aFilename = getDisplayFieldStringValue(CHILD_HIDDEN);
		Vector checkedTiledList = new Vector();
		aclEntries = retreiveEntry(aFilename);
		fillIntoDisplay();
		try {
			((DefaultModel)getPrimaryModel()).beforeFirst();
        		// ntile advances once per row, keeping it in step with the index into
        		// displayEntries.
        		while(((DefaultModel)getPrimaryModel()).next() ) {
				// The checkbox child reads the value for the model's current row.
				View childView = getChild(CHILD_SELECT);
				if (((CheckBox)childView).isChecked()) {
					checkedTiledList.addElement((String)displayEntries.elementAt(ntile));
				}
				ntile++;
			}
			removeEntries(aFilename,checkedTiledList);
		}catch(Exception e){
			e.printStackTrace();
		}
		setAclFile(aFilename);
		return -1;
	}
	
	/**
	 * A failed read throws IllegalStateException before any entry is removed.
	 */
	public void removeEntries(String fileName, Vector nameList){
		AclFile file = new AclFile(((BasicViewBeanBase) getParent()).getInstanceName());
		try{
		aclEntries = file.parseFile(fileName);
		} catch (Exception e){
		throw new IllegalStateException("Cannot read ACL file " + fileName + ": " + e);
		}
		for(int i=0; i<nameList.size(); i++){
			file.removeAclEntry((String)nameList.elementAt(i));
		}
		file.Save(fileName);
		// The entries are taken from the file object after the removals, so the display matches
		// what was saved.
		aclEntries = file.getEntries();
		fillIntoDisplay();
	}
	
	public void resetView(String filename){
		aclEntries = retreiveEntry(filename);
		fillIntoDisplay();
	}
	
	/**
	 * When aclEntries is null, displayEntries keeps its old contents. The order follows Hashtable
	 * key enumeration, which is neither sorted nor insertion order.
	 */
	private void fillIntoDisplay(){
		if(aclEntries != null){
			displayEntries.removeAllElements();
			Enumeration entries = aclEntries.keys();
			while(entries.hasMoreElements()){
				displayEntries.addElement(entries.nextElement());
			}
		}
	}
	
	/**
	 * Returns the live list, so a caller sees later rebuilds and any change it makes is seen here.
	 */
	public Vector getAclDisplayEntries(){
		return displayEntries;
	}

	public boolean beginHrefLinkDisplay( ChildDisplayEvent event )
		throws ModelControlException {
		// The constructor made the default model the primary model, so this reads the current
		// row's file name.
		String fname = (String)getDefaultModel().getValue(CHILD_HIDDEN);
                HREF link = (HREF)getDisplayField(DisplayAclEntriesTiledView.CHILD_HREFLINK);
                // Supplies the "Filename" parameter that handleHrefLinkRequest reads.
                link.addExtraValue("Filename",fname);
		return true;
	}
	
	/**
	 * fillIntoDisplay here still sees the previous aclEntries. Callers assign the result and
	 * rebuild the list again.
	 */
	public Hashtable retreiveEntry(String fileName){
		AclFile file = new AclFile(((BasicViewBeanBase) getParent()).getInstanceName());
		Hashtable all = null;
                try {
			all = file.parseFile(fileName);
		} catch(Exception e) {
			throw new IllegalStateException("Cannot read ACL file " + fileName + ": " + e);
		}
		// The file is written back on every read, even when nothing changed.
		file.Save(fileName);
		fillIntoDisplay();
		return all;
	}
}
