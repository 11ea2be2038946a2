package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.html.Button;

/**

 Shows the content for the IWSAdminSettings page with tabs
 and a button.

 **/
public class IWSAdminSettingsViewBean extends IASTabsViewBean
{
    public static final String  PAGE_NAME = "IWSAdminSettings";

	// tab names - no spaces allowed - used for check on which is selected in parent
    private static String[] tabname = {
        "control",
        "httplistener"  ,
        "logging",
        "monitoring",
        "advanced"
    };
    /**
     * Passed to the parent through getSubNames(); the entries are not tied to tabname by position.
     */
    private static String[] subname ={
        "general",
        "httplog",
        "eventlog",
        "logrotation",
    	"SnmpAgentCommunity",
    	"SnmpAgentTrap",
    	"SnmpAgentControl"
    };
	
		/*** use this to control the order tabs display in ****/
    private static short taborder[] =
    {
        1,
        2,
        3,
        4,
        5
    };

    public static final String CHILD_SHUTDOWN = "ShutDown"; // show/hide button
    
    public IWSAdminSettingsViewBean(RequestContext rc) {
        super(rc,PAGE_NAME);
	
	// add the buttons (if any) as childs
    registerChild(CHILD_SHUTDOWN, Button.class);
    }

	/*** 
	    Creates the shutdown button; all other children are
		created by the parent
		***/
	protected View createChild(String name) {
			
			if (name.equals(CHILD_SHUTDOWN) ) { 
		  			 // The empty string is the button's initial value.
		  			 return new com.meltatra.jato.view.html.Button(this,CHILD_SHUTDOWN,"");
				}
					return super.createChild(name);
		}

	 // display methods - show the sub menu of the selected tab
	 
	// 1 - control (also shown when no tab is selected)
	public boolean beginControlSubMenuDisplay(
      		  ChildDisplayEvent event) 
		{
		String curr = getDisplayFieldStringValue("SelectedTab");
		// An empty SelectedTab also shows the control submenu, so it acts as the default tab.
		if (curr.equals(tabname[0]) || curr.equals("") )
       			return true;
		return false;
		}
	
// 2 - HTTP listener
	public boolean beginHttplistenerSubMenuDisplay(
	      ChildDisplayEvent event) 
		{
			// Exact, case-sensitive match on tabname[1]; each sibling method tests its own index
			// and only one submenu is shown.
			if (getDisplayFieldStringValue("SelectedTab").equals(tabname[1]) )
       			return true;
		return false;
		}
		
// 3 - logging
	public boolean beginLoggingSubMenuDisplay(
      		  ChildDisplayEvent event) 
		{
			if (getDisplayFieldStringValue("SelectedTab").equals(tabname[2]) )
       				return true;
		return false;
		}
		
// 4 - monitoring
	public boolean beginMonitoringSubMenuDisplay(
      		  ChildDisplayEvent event) 
		{
			if (getDisplayFieldStringValue("SelectedTab").equals(tabname[3]) )
       				return true;
		return false;
		}
		
// 5 - advanced
	public boolean beginAdvancedSubMenuDisplay(
      		  ChildDisplayEvent event) 
		{
			if (getDisplayFieldStringValue("SelectedTab").equals(tabname[4]) )
       				return true;
		return false;
		}			

  
    /**
     * Return the name of the page for this viewBean.
     * @return String page name.
     */
    public  String getPageName() {
        return PAGE_NAME;
    }

	// tell which tabs/subtabs to display
   protected String[] getTabNames()
  {
  
      return tabname;
  }
  	// tell which tabs/subtabs to display
   protected String[] getSubNames()
  {
  
      return subname;
  }
  	// set order in which the tabs are drawn in
   protected short[] getTabOrder() {
		return taborder;
   }
  
   
//   Returns the default JSP page for this ViewBean.
	
	public String getDefaultURL() {
        // Follows the PAGE_NAME + ".jsp" naming, here "IWSAdminSettings.jsp".
        return PAGE_NAME + ".jsp";
	}
	
}
