/*
 * Builds the security tab page, exposing five tab names, their order and the sub-page names to the
 * parent tab class through the getters. One extra child carries a prefix that identifies the
 * current instance. The prefix is "admin-server" for the instance of that name and "instance-"
 * plus the name for any other instance. Each sub-menu display handler shows its sub-menu only when
 * the "SelectedTab" display field equals that handler's entry in tabname. The general sub-menu is
 * also shown when no tab is selected.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.html.StaticTextField;
import com.meltatra.jato.view.html.TextField;

/**
 * Security Tab
 *
 */
public class SecurityTabViewBean extends IASTabsViewBean {
    
    /**
     * Page identifier
     */
    public static final String PAGE_NAME = "SecurityTab";
    
    /**
     * Name of the child that shows the instance prefix built in createChild.
     */
    public static final String CHILD_INSTANCEPREFIX = "InstancePrefix";
    
    /**
     * The sub-menu handlers read these entries by fixed index (0 general, 1 certificate, 2
     * database, 3 crl, 4 cds), so reordering this array changes which sub-menu each handler shows.
     */
    private static String[] tabname = 
        new String[] { "general","certificate","database","crl","cds"};
    
    /**
     * Holds one order entry per tab and has the same length as tabname.
     */
    private static short[] taborder = new short[] { 1,2, 3, 4, 5};
    
    private static String[] subname = new String[] {
        "CreateDatabase",
        "RequestCertificate",
        "InstallCertificate",
        "ChangePassword",
        "RequestVerisignCertificate",
        "InstallVerisignCertificate",
        "InstallCRL",
        "ManageCRL",
        "MigrateCertificates",
        "ManageCertificates"
    };
    
    /**
     * constructor method
     * @param	rc	Request Context
     */
    public SecurityTabViewBean(RequestContext rc) {
        super(rc, PAGE_NAME);
        registerChild(CHILD_INSTANCEPREFIX, StaticTextField.class);
    }
    
    protected View createChild(String name) {
        // The prefix is worked out for every child name, including names handed to the parent; for
        // example, an instance named "server1" gives "instance-server1".
        String prefix = null;
        if(getInstance().getName().equals("admin-server"))
            prefix = "admin-server";
        else
            prefix = "instance-" + getInstance().getName();
        
        // Only the prefix child is built here, as a text field holding the prefix; all other names
        // go to the parent class.
        if (name.equals(CHILD_INSTANCEPREFIX))   {
            return new TextField(this, name, prefix);
        }
        return super.createChild(name);
    }
    
    public boolean beginGeneralSubMenuDisplay(ChildDisplayEvent event) {
        // An empty SelectedTab value counts as the general tab, so the general sub-menu shows by
        // default.
        if(getDisplayFieldStringValue("SelectedTab").equals(tabname[0]) || getDisplayFieldStringValue("SelectedTab").equals("")){
            return true;
        }else{
            return false;
        }
    }
    public boolean beginCertificateSubMenuDisplay(ChildDisplayEvent event) {
        // Like the handlers below, this one returns true for exactly one tabname entry.
        if(getDisplayFieldStringValue("SelectedTab").equals(tabname[1])){
            return true;
        }else{
            return false;
        }
    }
    public boolean beginDatabaseSubMenuDisplay(ChildDisplayEvent event) {
        if(getDisplayFieldStringValue("SelectedTab").equals(tabname[2])){
            return true;
        }else{
            return false;
        }
    }
    public boolean beginCrlSubMenuDisplay(ChildDisplayEvent event) {
        if(getDisplayFieldStringValue("SelectedTab").equals(tabname[3])){
            return true;
        }else{
            return false;
        }
    }
    
    /**
     * The cds sub-menu shows only when the last tab, index 4, is selected.
     */
    public boolean beginCdsSubMenuDisplay(ChildDisplayEvent event) {
        if(getDisplayFieldStringValue("SelectedTab").equals(tabname[4])){
            return true;
        }else{
            return false;
        }
    }
    
    /**
     * Gets Page Name
     *
     * @return	Page Name
     */
    public String getPageName() {
        return PAGE_NAME;
    }
    
    /**
     * Gets Tab Names
     *
     * @return	Tab Names
     */
    protected String[] getTabNames() {
        return tabname;
    }
    
    /**
     * Gets Sub Names
     *
     * @return	Sub Names
     */
    protected String[] getSubNames() {
        return subname;
    }
    
    /**
     * Gets Tab Order
     *
     * @return	Tab Order
     */
    protected short[] getTabOrder() {
        return taborder;
    }  
    
    /**
     * Gets DefaultURL
     *
     * @return	DefaultJSP
     */
    public String getDefaultURL() {
        return "SecurityTab.jsp";
    }
    
}
