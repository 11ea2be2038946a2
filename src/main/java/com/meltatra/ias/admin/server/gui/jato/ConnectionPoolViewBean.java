/*
 * Drives the admin page for creating and editing one JDBC connection pool. The constructor
 * registers the page's child fields, fills the validation-method combo box and preloads the
 * server's default values. The static arrays name, configName and type are matched by index and
 * handed to the IASViewBean superclass through the getters. beginDisplay reads the isolation
 * settings and resType from the server in edit mode, add creates the pool and copies the form into
 * it, and postSave rewrites resType from the checkbox. The request handlers forward to
 * CreateConnPoolViewBean or to another ConnectionPoolViewBean, carrying the pool id, the driver
 * choice and the current property rows.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.constant.ConfigAttributeName;
import com.meltatra.ias.admin.common.exception.AttributeNotFoundException;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.beans.JDBCConnectionPool;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.ias.config.serverbeans.JdbcConnectionPool;
import com.meltatra.ias.config.serverbeans.ServerTags;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.ViewBean;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.html.ComboBox;
import com.meltatra.jato.view.html.HREF;
import com.meltatra.jato.view.html.HiddenField;
import com.meltatra.jato.view.html.OptionList;

import javax.management.Attribute;
import javax.management.AttributeList;

/**
* Presentation class for JDBC Connection Pool edit view.
*
* 
*/

public class ConnectionPoolViewBean extends IASViewBean 
                                      implements ConfigAttributeName.JDBCConnectionPool {
    /** Page name */
    public static final String PAGE_NAME = "ConnectionPool";
    
    /** property addition mode */
    public static final int ADDMODE = 1;

    /** property deletion mode */
    public static final int DELETEMODE = 2;

    /** reset mode */
    public static final int RESETMODE = 3;

    // property tiled view
    private static final String CHILD_PROPSTILED = "PropsTileView";
    /**
     * Holds the vendor string given to setPoolData; handleBackRequest and handleResetRequest read
     * it back to rebuild the driver class name.
     */
    private static final String CHILD_DBVENDORHIDDEN = "DbVendorHidden";
    /**
     * Holds "T" for an XA pool and anything else for non-XA; add and getDriverClassName test for
     * exactly "T".
     */
    private static final String CHILD_TRANTYPEHIDDEN = "TranTypeHidden";
    /**
     * Filled from isIsolationLevelGuaranteed in beginDisplay, or with "false" when no isolation
     * level is set.
     */
    private static final String CHILD_ISOLATIONGUARANTEEHIDDEN = "IsGuaranteeHidden";
    private static final String CHILD_TRANSISOLATIONHIDDEN = "IsolationHidden";
    /**
     * Checkbox whose "true" value makes postSave store javax.sql.XADataSource as the pool's
     * resType.
     */
    private static final String CHILD_TRANTYPE = "TranType";

    /** saved attribute list to transfer to add property view bean */
    private AttributeList savedprops;
    
    /**
     * Names used by the framework and properties file.
     * These child fields are automatically displayed.
     */
    private static String[] name = {"Id", "Classname", "Description", "SteadyPool",
                                    "MaxPool", "WaitTime", "PoolResize",
                                    "ConIdle", "IsValid", "ConValid", 
                                    "TabName", "ConFail", "TransIsolation", "IsGuarantee"};

    /**
     * Names used by the framework and properties file. These child fields are
     * automatically displayed.
     */
    private String[] attributes = {"Description",
                            "SteadyPool", "MaxPool", "WaitTime",
                            "PoolResize", "ConIdle", "IsValid", "ConValid",
                            "TabName", "ConFail", "TransIsolation", "IsGuarantee"};

    /** Config names used by the config model (non-localized) */
    private String[] configAttr = {"description",
        "steadyPoolSize", "maxPoolSize", "maxWaitTime",
        "resizeValue", "idleTimeout", "isValidationRequired", "validationMethod",
        "validationTable", "failAll", "transactionIsolationLevel", "isIsolationLevelGuaranteed" };

    /**
     * Matches name and type index by index, e.g. entry 9 is display field "ConValid", config
     * attribute "validationMethod" and TYPE_COMBO; an entry added to one of the three arrays must
     * be added at the same position in the other two.
     */
    private static String[] configName = {"name", "dsClassName", "description",
        "steadyPoolSize", "maxPoolSize",  "maxWaitTime",
        "resizeValue", "idleTimeout", "isValidationRequired", "validationMethod", 
        "validationTable", "failAll", "transactionIsolationLevel", "isIsolationLevelGuaranteed"};

/**
 * One type per entry of name and configName, in the same order.
 */
private static short[] type = {TYPE_STRING, TYPE_STRING, TYPE_STRING,
    TYPE_NUMBER, TYPE_NUMBER, TYPE_NUMBER,
    TYPE_NUMBER, TYPE_NUMBER, TYPE_BOOLEAN, TYPE_COMBO,
    TYPE_STRING, TYPE_BOOLEAN, TYPE_ISOLATION, TYPE_BOOLEAN};

/**
 * Names used by the framework. These and only these child fields will be
 * displayed in the list view.
 */
private static String[] listName = {"Id", "Description", "Classname"};

/**
 * Holds the validation table name in edit mode. It is filled in beginDisplay from the
 * "validationTable" attribute.
 */
private static String HiddenTabName = "TabNameHidden";
    
    // HADB vendor name
    public static final String CLUSTRA_DB_VENDOR =    "HADB 4.3";
    
    /** static vars for jdbc driver names */
    public static final String[] dbVendors = {
        "Data Direct 3", "Oracle 8.1.x", "Oracle 9.x", "PointBase 4.2", "Sybase", 
        "IBM DB2", "Informix 9x", "HADB 4.3", "MS SQL Server 2000", "Other"};
    
    // its localized equivalent
    public static final String[] locdbVendors = {
        "Data Direct 3", "Oracle 8.1.x", "Oracle 9.x", "PointBase 4.2", "Sybase", 
        "IBM DB2", "Informix 9x", "HADB 4.3", "MS SQL Server 2000", getLocalizedString("OPTION_Other")};
    
    // driverType, driver_class_name
    String[][] driver_class_names = {
        {"Oracle-XA", "oracle.jdbc.xa.client.OracleXADataSource"},
        {"Oracle-NonXA", "oracle.jdbc.pool.OracleDataSource"},
        {"PointBase-XA", "com.pointbase.xa.xaDataSource"},
        {"PointBase-NonXA", "com.pointbase.jdbc.jdbcDataSource"},
        {"Sybase-XA", "com.sybase.jdbc2.jdbc.SybXADataSource"},
        {"Sybase-NonXA", "com.sybase.jdbc2.jdbc.SybDataSource"},
        {"HADB-NonXA", "com.sun.hadb.jdbc.ds.HadbDataSource"},
        {"Data-XA", ""},
        {"Data-NonXA", ""}        
    };

/**
 * constructor
 *
 */
public ConnectionPoolViewBean(RequestContext requestContext) {
        // The page registers under PAGE_NAME, which getPageName also returns.
        super(requestContext, PAGE_NAME);

        // validation table name
        registerChild(HiddenTabName, loadClass("com.meltatra.jato.view.html.HiddenField"));


        // setup other options
        populateConValid();
        // The combo options are set before the defaults, and a new pool form shows the server
        // defaults from JdbcConnectionPool.
        setDefaultValues();

        // Each link name pairs with a handle<Name>Request method below, which runs when that link
        // is clicked.
        registerChild("Back", loadClass("com.meltatra.jato.view.html.HREF"));
        registerChild("AddProp", loadClass("com.meltatra.jato.view.html.HREF"));
        registerChild("DeleteProp", loadClass("com.meltatra.jato.view.html.HREF"));
        registerChild("Reset", loadClass("com.meltatra.jato.view.html.HREF"));

        // property tiled view
        registerChild(CHILD_PROPSTILED, loadClass("com.meltatra.ias.admin.server.gui.jato.JDBCPropsTiledView"));
  
        // driver 
        registerChild(CHILD_DBVENDORHIDDEN,loadClass("com.meltatra.jato.view.html.HiddenField"));
        // These hidden fields keep the driver and transaction choices from the create page across
        // requests.
        registerChild(CHILD_TRANTYPEHIDDEN, loadClass("com.meltatra.jato.view.html.HiddenField"));
        registerChild(CHILD_ISOLATIONGUARANTEEHIDDEN,loadClass("com.meltatra.jato.view.html.HiddenField"));
        registerChild(CHILD_TRANSISOLATIONHIDDEN, loadClass("com.meltatra.jato.view.html.HiddenField"));
        registerChild(CHILD_TRANTYPE, loadClass("com.meltatra.ias.admin.server.gui.jato.BooleanCheckBox"));
    }

    /**
     * create children fields
     *
     * 
     */
    protected View createChild(String name) {
        // The superclass is tried first, so any child it can build takes precedence; the local
        // cases are only a fallback after it throws.
        try {
            return super.createChild(name);
        } 
        catch(Exception e) {
            if (name.equals(HiddenTabName)) {
                // Starts empty; beginDisplay copies validationTable into it in edit mode.
                return new HiddenField(this, name, "");
            } else if (name.equals("Back")) {
                return new HREF(this, "Back", "Back");
            } else if (name.equals("Reset")) {
                return new HREF(this, "Reset", "Reset");
            } else if (name.equals("AddProp")) {
                return new HREF(this, name, name);
            } else if (name.equals("DeleteProp")) {
                return new HREF(this, name, name);
            } else if (name.equals(CHILD_PROPSTILED)) {
                return new JDBCPropsTiledView(this, name, null);
            } else if (name.equals(CHILD_TRANTYPE)) {
                return new BooleanCheckBox(this, name);
            } else if (name.equals(CHILD_ISOLATIONGUARANTEEHIDDEN)) {
                return new HiddenField(this, name, "");
            } else if (name.equals(CHILD_TRANSISOLATIONHIDDEN)) {
                return new HiddenField(this, name, "");
            } else
                throw new IllegalArgumentException("Invalid child name [" + name + "]");
        }
    }

    /**
     * getter for names used by framework
     *
     * 
     */
    protected String[] getDisplayNames() {
        // Returns the shared static array rather than a copy, so a caller that changes it changes
        // every instance.
        return name;
    }

    /**
     * getter for config names used by the config model
     *
     * 
     */
    protected String[] getConfigNames() {
        return configName;
    }

    /**
     * getter for attribute types
     *
     * 
     */
    protected short[] getTypes() {
        return type;
    }

    /**
     * getter for list view names
     *
     * 
     */
    protected String[] getListNames() {
        return listName;
    }

    /**
     * Runs before each render; the server values are loaded here, before super.beginDisplay, so
     * the parent display sees the filled fields.
     */
    public void beginDisplay(DisplayEvent event) throws ModelControlException {
        // The server is only read when the page returns in edit mode with no values filled in
        // yet.
        if ( (getMode() == MODE_EDIT) && (!areValuesPopulated()) ) {
            try {
                // The position of each name fixes the index read below: 0 is the isolation level,
                // 1 the guaranteed flag, 2 resType.
                String[] attrs = {"transactionIsolationLevel",
                    "isIsolationLevelGuaranteed", "resType"};
                // The pool is looked up by the page key, which is its name.
                ServerComponent serverComp = getServerComponent(getKey().toString());
                AttributeList attributes = serverComp.getAttributes(attrs);
                setDisplayFieldValue(HiddenTabName, serverComp.getAttribute("validationTable"));
                Object isolationLevel = ((Attribute)attributes.get(0)).getValue();
                Object isolationGuaranteed = ((Attribute)attributes.get(1)).getValue();
                Object resType = ((Attribute)attributes.get(2)).getValue();
                // Without an isolation level the guarantee flag is shown as "false" and the
                // isolation hidden field is left as it was.
                if (isolationLevel == null) {
                    setDisplayFieldValue(CHILD_ISOLATIONGUARANTEEHIDDEN, "false");
                } else {
                    setDisplayFieldValue(CHILD_ISOLATIONGUARANTEEHIDDEN, isolationGuaranteed);
                    setDisplayFieldValue(CHILD_TRANSISOLATIONHIDDEN, isolationLevel);
                }
                // A null or empty resType means the pool is not XA, so the transaction checkbox is
                // unchecked; any other resType ticks it.
                ((BooleanCheckBox)getChild(CHILD_TRANTYPE)).setChecked(resType != null && resType.toString().length() > 0);
            } catch (AttributeNotFoundException ex) {
                // A pool lacking any requested attribute shows both isolation fields blank and the
                // XA checkbox unchecked.
                setDisplayFieldValue(CHILD_ISOLATIONGUARANTEEHIDDEN, "");
                setDisplayFieldValue(CHILD_TRANSISOLATIONHIDDEN, "");
                ((BooleanCheckBox)getChild(CHILD_TRANTYPE)).setFalse();
            } catch (Exception ex) {
                // Other failures only set an error message; super.beginDisplay still runs below.
                setErrorMessage(ex.getMessage());
            }
        }
        super.beginDisplay(event);
    }

    /**
     * add fn operation
     *
     * 
     */
    protected void add() throws Exception {
        AppServerInstance instance = getInstance();

        // Create the JDBC connection pool
        String name = getDisplayFieldStringValue(this.name[0] + HIDDEN);
        instance.createJDBCConnectionPool(name, getDisplayFieldStringValue(this.name[1]));

        // The pool is fetched again after creation so the remaining attributes can be written to
        // the new config bean.
        JDBCConnectionPool configBean = instance.getJDBCConnectionPool(name);
        // set attributes
        setAttributes(attributes, configAttr, configBean);
            
        // "T" is the transaction value set through setPoolData from the create page; only then is
        // the pool marked XA.
        if (((String)getDisplayFieldValue(CHILD_TRANTYPEHIDDEN)).equals("T")) {
            configBean.setAttribute("resType", "javax.sql.XADataSource");
        }

        // save props
        saveProps();
    }

    /**
     * modify config post save
     *
     * 
     */
    protected void postSave(RequestInvocationEvent event) throws Exception {
        // The checkbox value is compared with "true"; any other value clears resType to an empty
        // string, which beginDisplay then shows as unchecked.
        String displayValue = (String)getDisplayFieldValue(CHILD_TRANTYPE);
        String key = (String) getDisplayFieldValue(getKeyAttribute()+ HIDDEN);
        ServerComponent comp = getServerComponent(key);

        if (displayValue.equals("true"))
            comp.setAttribute("resType", "javax.sql.XADataSource");
        else 
            comp.setAttribute("resType", "");
            
        // The resType write happens before the superclass post-save steps run.
        super.postSave(event);
    }


    /**
     * getter for server component
     *
     * 
     */
    protected ServerComponent getServerComponent(String nm) throws Exception {
        return getInstance().getJDBCConnectionPool(nm);
    }
    
    public String getAddURL() {
        return "CreateConnectionPool.jsp";
    }
    public String getEditURL() {
        return "EditConnectionPool.jsp";
    }
    public String getPageName() {
        return PAGE_NAME;
    }
    public String getForwardPageName() {
        return "ConnectionPools";
    }
    /**
     * The key attribute is "Id", so "Id" plus HIDDEN holds the pool name used by add, postSave and
     * saveProps.
     */
    public String getKeyAttribute() {
        return name[0];
    }
    
    //
    // Others
    //
    protected String getListViewBeanName() {
        return "ConnectionPoolsViewBean";
    }
    protected IASViewBean getIASViewBean() {
        return this;
    }
    
    /**
     * Also called on a freshly obtained instance by handleResetRequest. Description is blanked,
     * the numeric fields and validation method take the config defaults, and IsValid and ConFail
     * are checked; TabName, TransIsolation and IsGuarantee keep whatever they held.
     */
    private void setDefaultValues() {
        // set default values
        setDisplayFieldValue(name[2], "");
        setDisplayFieldValue(name[3],
            JdbcConnectionPool.getDefaultAttributeValue(ServerTags.STEADY_POOL_SIZE));
        setDisplayFieldValue(name[4],
            JdbcConnectionPool.getDefaultAttributeValue(ServerTags.MAX_POOL_SIZE));
        setDisplayFieldValue(name[5],
            JdbcConnectionPool.getDefaultAttributeValue(ServerTags.MAX_WAIT_TIME_IN_MILLIS));
        setDisplayFieldValue(name[6],
            JdbcConnectionPool.getDefaultAttributeValue(ServerTags.POOL_RESIZE_QUANTITY));
        setDisplayFieldValue(name[7],
            JdbcConnectionPool.getDefaultAttributeValue(
                                            ServerTags.IDLE_TIMEOUT_IN_SECONDS));
        setDisplayFieldValue(name[9], 
            JdbcConnectionPool.getDefaultAttributeValue(
                                ServerTags.CONNECTION_VALIDATION_METHOD));
        ((BooleanCheckBox) getChild(name[8])).setChecked(true);
        ((BooleanCheckBox) getChild(name[11])).setChecked(true);
    }
    
    /**
     * Labels are localized for display while the option values are the config strings stored on
     * the server; label i pairs with value i.
     */
    private void populateConValid() {
        ComboBox box =  getComboBoxChild(name[9]);
        String[] labels = {getLocalizedString("OPTION_Auto"),
        getLocalizedString("OPTION_Meta"), getLocalizedString("OPTION_Table")};
        String[] format = {"auto-commit", "meta-data", "table"};
        OptionList list = new OptionList( labels, format );
        box.setOptions(list);
    }
    
    /**
     * Fills the visible, hidden and static copies of "Id" so the name survives the form post and
     * shows as read-only text.
     */
    public void setPoolData(String displayName, String driverType, String transaction) {
        setDisplayFieldValue("Id", displayName);
        setDisplayFieldValue("Id"+HIDDEN,displayName);
        setDisplayFieldValue("Id"+STATIC,displayName);
        setDisplayFieldValue(CHILD_DBVENDORHIDDEN, driverType); 
        setDisplayFieldValue(CHILD_TRANTYPEHIDDEN, transaction);
        // A null result leaves Classname unchanged, so the user has to enter it.
        String driverClassName = getDriverClassName(driverType, transaction);
        if (driverClassName != null)
            setDisplayFieldValue("Classname", driverClassName);
        // HADB preselects the third transaction isolation option
        if (driverType.equals(CLUSTRA_DB_VENDOR))
            setDisplayFieldValue(name[12], 
                getComboBoxChild(name[12]).getOptions().getValue(2));
    }
    
    /**
     * Builds a key from the vendor text up to its first space plus "-XA" or "-NonXA". "Oracle 9.x"
     * with "T" gives "Oracle-XA" and so oracle.jdbc.xa.client.OracleXADataSource; "Data Direct 3"
     * gives "Data-NonXA", whose class name is an empty string; "HADB 4.3" with "T" gives
     * "HADB-XA", which is not listed, so null is returned.
     */
    private String getDriverClassName(String driverType, String transaction) {
	int index = driverType.indexOf(" ");
	if (index != -1)
	    driverType = driverType.substring(0, index);
        // Any transaction value other than "T" is treated as non-XA.
        String key = driverType + "-" + (transaction.equals("T") ? "XA": "NonXA");
        for (int i=0; i<driver_class_names.length; i++) {
            if (key.equals(driver_class_names[i][0]))
                return driver_class_names[i][1];
        }
        return null;
    }

    /**
     * Returns to the create page with the id, vendor and transaction choice so its selections are
     * shown again.
     */
    public void handleBackRequest(RequestInvocationEvent event) {
        ViewBean requestInvoking = getViewBean(loadClass("com.meltatra.ias.admin.server.gui.jato.CreateConnPoolViewBean"));
        String key = (String)getDisplayFieldValue("Id"+HIDDEN);
        String driverType = (String)getDisplayFieldValue(CHILD_DBVENDORHIDDEN);
        String transaction = (String)getDisplayFieldValue(CHILD_TRANTYPEHIDDEN);
        ((CreateConnPoolViewBean)requestInvoking).setPoolData(key, driverType, transaction);
        requestInvoking.forwardTo(rc);
    }
    
    public void handleAddPropRequest(RequestInvocationEvent event) {
        String key = (String)getDisplayFieldValue("Id"+HIDDEN);
        // The current property rows are captured in add mode and handed to the next instance of
        // this page, which redisplays itself with them.
        AttributeList list = ((JDBCPropsTiledView)getChild(CHILD_PROPSTILED)).getCurrentDisplayProps(ADDMODE);
        ViewBean requestInvoking = getViewBean(loadClass("com.meltatra.ias.admin.server.gui.jato.ConnectionPoolViewBean"));
        ((ConnectionPoolViewBean)requestInvoking).setSavedProps(list);
        // The id is copied into all three "Id" fields of the target so the pool name is kept after
        // forwarding.
        requestInvoking.setDisplayFieldValue("Id", key);
        requestInvoking.setDisplayFieldValue("Id"+HIDDEN,key);
        requestInvoking.setDisplayFieldValue("Id"+STATIC,key);
        requestInvoking.forwardTo(rc);
    }

    /**
     * Same flow as the add handler, with the property rows captured in delete mode.
     */
    public void handleDeletePropRequest(RequestInvocationEvent event) {
        String key = (String)getDisplayFieldValue("Id"+HIDDEN);
        ViewBean requestInvoking = getViewBean(loadClass("com.meltatra.ias.admin.server.gui.jato.ConnectionPoolViewBean"));
        AttributeList list = ((JDBCPropsTiledView)getChild(CHILD_PROPSTILED)).getCurrentDisplayProps(DELETEMODE);
        ((ConnectionPoolViewBean)requestInvoking).setSavedProps(list);
        requestInvoking.setDisplayFieldValue("Id", key);
        requestInvoking.setDisplayFieldValue("Id"+HIDDEN,key);
        requestInvoking.setDisplayFieldValue("Id"+STATIC,key);
        requestInvoking.forwardTo(rc);
    }
    
    /**
     * Reloads this page with default values while keeping the pool id, the recomputed driver class
     * name and the property rows captured in reset mode.
     */
    public void handleResetRequest(RequestInvocationEvent event) {
        String key = (String)getDisplayFieldValue(name[0] + HIDDEN);
        String driverType = (String)getDisplayFieldValue(CHILD_DBVENDORHIDDEN);
        String transaction = (String)getDisplayFieldValue(CHILD_TRANTYPEHIDDEN);
        ConnectionPoolViewBean requestInvoking = (ConnectionPoolViewBean)getViewBean(loadClass("com.meltatra.ias.admin.server.gui.jato.ConnectionPoolViewBean"));
        requestInvoking.setDefaultValues();
        requestInvoking.setDisplayFieldValue(name[0], key);
        requestInvoking.setDisplayFieldValue(name[0] + HIDDEN, key);
        requestInvoking.setDisplayFieldValue(name[0] + STATIC, key);
        // Uses this request's vendor and transaction values, not the target's, to compute the
        // class name.
        String driverClassName = getDriverClassName(driverType, transaction);
        if (driverClassName != null)
            requestInvoking.setDisplayFieldValue(name[1], driverClassName);
            
        AttributeList list = ((JDBCPropsTiledView)getChild(CHILD_PROPSTILED)).getCurrentDisplayProps(ConnectionPoolViewBean.RESETMODE);
        requestInvoking.setSavedProps(list);
        requestInvoking.forwardTo(rc);
    }
    
    /**
     * Must run after the pool has been created in add, because it looks the pool up by name and
     * writes the property rows to it through the tiled view; any failure is rethrown unchanged.
     */
    private void saveProps() throws Exception {
        try {
            String key = (String) getDisplayFieldValue(getKeyAttribute()+ HIDDEN);
            ServerComponent c = getServerComponent(key);

            JDBCPropsTiledView view =  ((JDBCPropsTiledView)getChild(CHILD_PROPSTILED));
            view.update(c, true);
        } catch (Exception e){
            throw e;
        }
    }
    
    /**
     * Set on the target instance by the add, delete and reset handlers before forwarding;
     * getSavedProps returns the same list.
     */
    public void setSavedProps(AttributeList list) {
        this.savedprops = list;
    }
    
    public AttributeList getSavedProps() {
        return this.savedprops;
    }

    /**
     * Identifies this page's objects as "jdbcpool".
     */
    protected String getObjectType() {
        return "jdbcpool";
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError with the original as cause, so the
     * constructor and handlers need no checked-exception handling.
     */
    static Class loadClass( String className )
    {
        try {
            return Class.forName( className );
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

}
