/*
 * Serves the first step of creating a connection pool: it shows a form for a pool name, a database
 * vendor and a transaction checkbox. On Next the three submitted strings are handed to
 * ConnectionPoolViewBean through setPoolData and control forwards to that page; Cancel forwards to
 * the ConnectionPoolsViewBean list without using the input. setPoolData lets the form be filled in
 * from outside before it is shown.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.ViewBean;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.html.CheckBox;
import com.meltatra.jato.view.html.ComboBox;
import com.meltatra.jato.view.html.HREF;
import com.meltatra.jato.view.html.OptionList;
import com.meltatra.jato.view.html.TextField;

/**
 * This class displays the CreateConnectionPool  wizard links for the
 * the SUN Appserver
 */

public class CreateConnPoolViewBean extends BasicViewBeanBase {

    public static final String PAGE_NAME = "CreateConnPool";
    private boolean tranType;
    private String driverType;

    /**
     * Create a CreateconnPoolViewBean class 
     *
     */
    public CreateConnPoolViewBean(RequestContext context) {
        // Each name registered here is built on demand in createChild, so the names must match the
        // strings tested there.
        super(context, PAGE_NAME);
        registerChild("DbVendor", ComboBox.class);
        registerChild("TranType", CheckBox.class); 
        registerChild("Next", HREF.class); 
        registerChild("Cancel", HREF.class); 
        registerChild("Name", TextField.class); 
        setDefaultDisplayURL(PAGE_NAME + ".jsp");
    }
     
    /**
     * Creates the child view
     *
     */
    protected View createChild(String name) {
        // The superclass is tried first; any exception it throws is taken to mean the name belongs
        // to this page, and the page builds the child itself.
        try {
            return super.createChild(name);

        } catch (Exception e) { // Children of this page

            if (name.equals("DbVendor")) {

                // The vendor arrays are read from ConnectionPoolViewBean, so this page and that
                // one offer the same vendors. The two arrays are paired by index.
                String[] dbVendors = ConnectionPoolViewBean.dbVendors; 
                String[] locdbVendors = ConnectionPoolViewBean.locdbVendors; 

                OptionList list = new OptionList(locdbVendors, dbVendors);
                // The empty initial value leaves no vendor selected, so the localized "none
                // selected" label shows first.
                ComboBox vendorName = new ComboBox(this, name, ""); 
                vendorName.setLabelForNoneSelected(
                    I18NResourceBundleModel.
                    getLocalizedString("MSG_SelectDBVendor"));

                vendorName.setOptions(list);
                    return vendorName;

                    // TODO Localize these links
            } else if (name.equals("TranType")) {
                // Checked submits "T" and unchecked submits "F", with unchecked as the default;
                // handleNextRequest forwards that string unchanged.
                CheckBox cx= new CheckBox(this, name, "T", "F", false); 
                return cx;

            } else if (name.equals("Next")) {
                HREF href = new HREF(this, "Next", "Next");
                return href;

            } else if (name.equals("Name")) {
                TextField text = new TextField(this, name, ""); 
                return text;

            } else if (name.equals("Cancel")) {
                HREF href = new HREF(this, "Cancel", "Cancel");
                return href;

            } else {
                // An unknown name gives null rather than rethrowing the superclass exception.
                return null;
            }
        }
    }

    protected ServerComponent getServerComponent(String name) throws Exception {
        // Looks up the pool by name on the current server instance.
        return getInstance().getJDBCConnectionPool(name);
        
    }
    /**
     * Handle Next requests
     *
     *  @param   RequestInvocationEvent Request Invocation Event
     */
    public void handleNextRequest(RequestInvocationEvent event) {
        // Reads the submitted values before forwarding, because the target page receives them only
        // through setPoolData.
        String name = getDisplayFieldStringValue("Name");
        String vendorName = getDisplayFieldStringValue("DbVendor");
        String tran = getDisplayFieldStringValue("TranType"); 
        ViewBean edit = getViewBean(ConnectionPoolViewBean.class);
        ((ConnectionPoolViewBean)edit).setPoolData(name,vendorName,tran);
        edit.forwardTo(rc);
    }
    /**
     * Handle Cancel requests
     *
     *  @param   RequestInvocationEvent Request Invocation Event
     */
    public void handleCancelRequest(RequestInvocationEvent event) {
        ViewBean vb = getViewBean(ConnectionPoolsViewBean.class);
        vb.forwardTo(rc);
    }
    /**
     * Returns the Page name
     *
     *  @return    String  Page Name.
     */
    public String getPageName() {
        return PAGE_NAME;
    }
    /**
     * Name and vendor are always overwritten, even with null; only the transaction flag is
     * guarded.
     */
    public void setPoolData(String name, String vendorName, String transaction){
       setDisplayFieldValue("Name",name);
       setDisplayFieldValue("DbVendor",vendorName);
       // A null or empty transaction flag leaves the checkbox at its current value instead of
       // overwriting it.
       if ( (transaction == null) || (transaction.length() <= 0)){
       } else {
           setDisplayFieldValue("TranType",transaction);
       }
    }
}
