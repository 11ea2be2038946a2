package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.constant.ConfigAttributeName;
import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.server.gui.util.ResponseBean;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.beans.JDBCConnectionPool;
import com.meltatra.ias.admin.servermodel.beans.JDBCResource;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.html.ComboBox;
import com.meltatra.jato.view.html.OptionList;

import java.util.ArrayList;

/**
 * This class displays the Datasource associated with the SUN Appserver
 */
public class DatasourceViewBean  extends IASViewBean 
        implements  ConfigAttributeName.JDBCResource {

    public static final String PAGE_NAME = "Datasource";
    /**
     * Display field names; the index of each entry must line up with configName and type, and
     * index 0 is the key used by add and getKeyAttribute.
     */
    private static String [] name = {"Id", "PoolName", "Enable", 
            "Description"};

    /**
     * Only these fields are copied onto the resource after creation; id and pool are given to
     * createJDBCResource instead.
     */
    private String [] attributes = {"Enable", "Description"}; 
    /**
     * Config attribute names matching attributes by position, for example "Enable" goes to
     * "enabled".
     */
    private String [] configAttr = {"enabled", "description"}; 

    private static String [] configName = 
    {"name", "pool", "enabled", "description"}; 

    /**
     * Per-field type codes, kept in the same order as name and configName.
     */
    private static short [] type = {TYPE_STRING, TYPE_COMBO, TYPE_BOOLEAN, TYPE_STRING};

    /**
     * Same fields in a different order, used for the list view.
     */
    private static String [] listName = {"Id", "Description", "Enable",
    "PoolName"};

    private RequestContext rc = null;

    /**
     * Creates a view bean
     *
     * @param rc the request context
     */
    public DatasourceViewBean(RequestContext rc) {
        super(rc, PAGE_NAME);
        this.rc = rc;
        // Runs in the constructor, so the pool combo box is filled once when this view bean is
        // built.
        populatePoolName();
    }

    public void beginDisplay(DisplayEvent e) throws ModelControlException {
        super.beginDisplay(e);
    }

    protected String [] getDisplayNames() {
        return name;
    }

    protected String [] getConfigNames() {
        return configName;
    }

    protected short [] getTypes() {
        return type;
    }

    protected String [] getListNames() {
        return listName;
    }

    protected void add() throws Exception {
        AppServerInstance instance = getInstance();
        // The resource id read here is used both to create the resource and to look it up again.
        String resourceId =  getDisplayFieldStringValue(name[0]);   
        instance.createJDBCResource(resourceId,
        getDisplayFieldStringValue(name[1])); // pool name

        JDBCResource res = instance.getJDBCResource(resourceId);
        // Enabled and description are set after creation on the object returned from the lookup.
        setAttributes(attributes, configAttr, res);
    }

    /**
     * This method is to retrieve the ServerComponent Object
     */
    protected ServerComponent getServerComponent(String name)
            throws Exception {
        return getInstance().getJDBCResource(name);
    }

    /**
     * Returns the ADD URL 
     *
     */
    public String getAddURL() {
        return "CreateDatasource.jsp";
    }

    /**
     * Returns the Edit URL 
     *
     */
    public String getEditURL() {
        return "EditDatasource.jsp";
    }

    /**
     * Returns the Page name
     *
     * @return  String  Page Name.
     */
    public String getPageName() {
        return PAGE_NAME;
    }
    /**
     * Returns the forward page name
     *
     * @return  String  Page Name.
     */
    public String getForwardPageName() {
        // After add or edit, control returns to the Datasources list page.
        return "Datasources";
    }
    /**
     * Returns the key attribute 
     *
     * @return  String 
     */
    public String getKeyAttribute() {
        return name[0];
    }

    /**
     * Returns the list view bean name
     *
     * @return  String 
     */
    protected String getListViewBeanName() {
        return "DatasourcesViewBean";
    }

    protected IASViewBean getIASViewBean() {
        return this;
    }


    /**
     * This method is called to populate the pool Name
     * (combo box in creation of datasource)
     */
    
    private void populatePoolName(){
        ComboBox poolCB = getComboBoxChild("PoolName");
        poolCB.setLabelForNoneSelected(getLocalizedString("MSG_SelectPoolName"));
        ArrayList list = getPoolList();
        // With no pools the combo box keeps only its "none selected" label, and no options are
        // set.
        if (list.size() > 0) {
            String [] display = (String [])list.toArray(new String[0]);
            // Pool display names serve as both label and value, so the submitted pool name is the
            // one shown.
            OptionList poolList = new OptionList(display, display);
            poolCB.setOptions(poolList);
        }
    }

    /**
     * This method returns the list of Pool Names
     */
    private ArrayList getPoolList() {
        // Get all the pool objects for the server
        ServerModelIterator iterator = null;
        AppServerInstance instance = getInstance();
        ArrayList list = new ArrayList();
        try {
            // With no instance the iterator stays null, and an empty list is returned.
            if (instance != null) {
            iterator = instance.
                    getJDBCConnectionPools();
            }
	} catch (AFException afe) {
		iterator = null;
                String msg = "Pool List not found";
                rc.getServletContext().
                        log("DatasourceViewBean: AFException PoolList");
                // On failure an error response is sent and the method still returns the empty
                // list.
                ResponseBean.sendResponse(msg,"Datasources",rc);
        }
        if(iterator != null) {
            while (iterator.hasNext()) {
                JDBCConnectionPool pool = (JDBCConnectionPool) iterator.next();
                list.add(pool.getDisplayName());
            }
        }
        return list;
    }    

    protected String getObjectType() {
        return "jdbc-resource";
    }
}
