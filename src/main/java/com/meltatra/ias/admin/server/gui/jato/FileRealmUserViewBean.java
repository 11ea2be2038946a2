package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.html.HREF;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Create and edit page for a single file realm user.
 */
public class FileRealmUserViewBean extends IASViewBean {
    public static final String PAGE_NAME = "FileRealmUser";
 
    public static final String CHILD_BACKBUTTON = "Back";

    /**
     * Display names of the input fields.
     */ 
    private static String[] name = {"UserName", 
						"Password",
						"GroupList"};
						
    /**
     * Configuration attribute names.
     */
    private static String[] configName = {"UserName",
						"Password",
						"GroupList"
						};
    
    /**
     * Field types for attributes.
     */ 
    private static short[] type = {TYPE_STRING,
                    TYPE_STRING,
                    TYPE_STRING};
                                        
    /**
     * Only "GroupList" is filled per row by FileRealmUserTiledView.
     */
    private static String[] listName = {"UserName",
                            "GroupList"};
    
    /**
     * Used both to join groups for display and to split them on save, so both sides must agree.
     */
    public static final String DELIMITER = ",";
    /**
     * Shown in edit mode because the stored password cannot be read back. On save, a password
     * equal to this string is passed as null, so the user cannot set exactly this string as a
     * password.
     */
    public static final String DEFAULT_PASSWORD = "XXXXXXXXXXXXXXXXXXXXXXXXXXX";
   
    /**
     * Constructs the view bean.
     */ 
    public FileRealmUserViewBean(RequestContext requestContext) {
        super(requestContext, PAGE_NAME);
        registerChild(CHILD_BACKBUTTON, HREF.class);
    }
   
    protected View createChild(String name) {
        if(name.equals(CHILD_BACKBUTTON)) {
            return new HREF(this, name,  "Back");
        } else {
            return super.createChild(name);
        }
    }

    /**
     * Override abstract method in parent.
     */
    protected String[] getDisplayNames() {
        return name;
    }  
    /**
     * Override abstract method in parent.
     */ 
    protected String[] getConfigNames() {
        return configName;
    }
    /**
     * Override abstract method in parent.
     */ 
    protected short[] getTypes() {
        return type;
    }               
    /**
     * For readonly lists (checkboxlists, comboboxes, listboxes, etc.) 
     */      
    protected String[] getListNames() {
        return listName;
    }            
    /**
     * Override abstract method in parent.
     */ 
    protected ServerComponent getServerComponent(String key) 
        throws Exception {
        return null; // field is not a server component
    }
    /**
     * Override abstract method in parent.
     */ 
    public String getAddURL() {
        return "CreateFileRealmUser.jsp"; 
    }
    /**
     * Override abstract method in parent.
     */ 
    public String getEditURL() {
        return "EditFileRealmUser.jsp"; 
    }
    /**
     * Override abstract method in parent.
     */ 
    public String getPageName() {
        return PAGE_NAME;
    }
    /**
     * Override abstract method in parent.
     */ 
    public String getForwardPageName(){
        return FileRealmUsersViewBean.PAGE_NAME;
    }
    /**
     * Override abstract method in parent.
     */ 
    public String getKeyAttribute() {
        // "UserName" is the key. beginDisplay reads it with the STATIC suffix and postSave with
        // the HIDDEN suffix.
        return name[0];
    }
    /**
     * Override abstract method in parent.
     */ 
    protected String getListViewBeanName() {
        return "FileRealmUsersViewBean"; 
    }
    /**
     * Override abstract method in parent.
     */ 
    protected IASViewBean getIASViewBean() {
        return this;
    }
    
    public void beginDisplay(DisplayEvent event) throws ModelControlException {
        super.beginDisplay(event);
        // create mode
        if(getMode() == MODE_ADD) {
            return;
        }
        
        // edit mode
        if(getMode() == MODE_EDIT) {
        // Fill in the group list and a placeholder password.
            try {
				// Need to handle groupList
				String[] groups = 
			        getInstance().getUserGroupNames(
					    getDisplayFieldStringValue(
					    getKeyAttribute()+STATIC));
				// Example: {"staff","admin"} becomes "staff,admin".
				StringBuffer groupList = new StringBuffer();
				
				for (int i=0; i < groups.length; i++) {
					groupList.append(groups[i]);
					if (i < groups.length -1) {
					    groupList.append(DELIMITER);
					}
				}
				
		    // The indexes follow the name array: 0 is the user name, 1 the password, 2 the group
		    // list.
		    setDisplayFieldValue(name[2], groupList.toString());
		    
		    // Since we can't get clear password back... for display hide 
			// password
		    setDisplayFieldValue(name[1], DEFAULT_PASSWORD);
        } catch (Exception e) {
            // On failure the group and password fields keep whatever values they already had;
            // the error is shown.
            log(e);
            setErrorMessage(e.getMessage());
        }
        }
    }
    
    protected void add() throws Exception {
        String groups = getDisplayFieldStringValue(name[2]);
		
		getInstance().addUser(getDisplayFieldStringValue(name[0]),
		    getDisplayFieldStringValue(name[1]), getGroupList(groups));							
    }
    
	/**
	 * StringTokenizer skips empty tokens, but whitespace-only tokens become "" after trim.
	 * Examples: "a, b" gives {"a","b"}, "a,,b" gives {"a","b"}, and "a, ,b" gives {"a","","b"}. An
	 * empty string gives an empty array.
	 */
	private String[] getGroupList(String groups) {
		ArrayList list = new ArrayList();
		
		StringTokenizer st  = new StringTokenizer(groups, DELIMITER);
		
		while (st.hasMoreTokens()) {
			list.add(st.nextToken().trim());
		}
		
		return (String[])list.toArray(new String[list.size()]);
	}
    
	
    
    /**
     * Updates the user named by the hidden key field, then returns to the user list.
     */
    protected void postSave(RequestInvocationEvent e) throws Exception {
	String password = getDisplayFieldStringValue(name[1]);
	String groups = getDisplayFieldStringValue(name[2]);
	
	// Only set if not same as default.
	if (password.equals(DEFAULT_PASSWORD)) {
	    password = null;
		}
		
	getInstance().updateUser(
	    (String)getDisplayFieldValue(getKeyAttribute()+HIDDEN), 
	        password, getGroupList(groups));

	// refresh parent page
	getViewBean(FileRealmUsersViewBean.PAGE_NAME).
		forwardTo(e.getRequestContext());
	    } 
            
    public void handleBackRequest(RequestInvocationEvent e) {
        try {
            getViewBean(FileRealmUsersViewBean.PAGE_NAME).
                forwardTo(e.getRequestContext());
        } catch (Exception ex) {
            // If forwarding fails, this page is shown again with the error message.
            setErrorMessage(ex.getMessage());
            forwardTo(e.getRequestContext());
        }
    }
}
