/*
 * Add-and-edit page for a persistence manager factory resource. The index-aligned name, configName
 * and type arrays drive the superclass form handling. add() creates a JDBC resource bound to the
 * chosen connection pool, then creates the factory and copies the form attributes onto it.
 * beginDisplay fills the pool combo box and, in edit mode, selects the factory's current pool
 * unless a revert is in progress. preSave recreates the JDBC resource under the same name when the
 * selected pool differs from the current one.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.constant.ConfigAttributeName;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.beans.JDBCConnectionPool;
import com.meltatra.ias.admin.servermodel.beans.PersistenceManagerFactoryResource;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.html.ComboBox;
import com.meltatra.jato.view.html.OptionList;

public class PersistenceManagerViewBean
    extends IASViewBean
    implements ConfigAttributeName.PMFactoryResource
{
    public static final String PAGE_NAME = "PersistenceManager";
    
    /**
     * name, configName and type are read index by index together, so they must keep the same
     * length and order. Only "Enable" has TYPE_BOOLEAN; the rest have TYPE_STRING.
     */
    private static String[] name = {
        "JndiName",
        "FactClass",
        "JDBCResource",
        "Enable",
        "Description"
    };
    private static String[] configName = {
        "jndiName",
        "factoryClass",
        "JdbcResourceJndiName",
        "enabled",
        "description"
    };
    private static short[] type = {
        TYPE_STRING,
        TYPE_STRING,
        TYPE_STRING,
        TYPE_BOOLEAN,
        TYPE_STRING
    };
    
    /**
     * Index-aligned with configAttr and passed together to setAttributes in add(). JndiName is
     * left out because the factory is created with that value as its name.
     */
    private String[] attributes = new String[] {
        "FactClass",
        "JDBCResource",
        "Enable",
        "Description"
    };
    
    private String[] configAttr = new String[] {
        "factoryClass",
        "JdbcResourceJndiName",
        "enabled",
        "description"
    };
    
    /**
     * Returned by getListNames for the superclass. It is a subset of the display names.
     */
    private static String[] listName = {
        "JndiName",
        "Description",
        "Enable"
    };
    
    /**
     * This child is not in the name array, so this class registers and creates it itself.
     */
    private static final String CHILD_CONNECTIONPOOL = "ConnectionPool";
    
    // set once a revert starts, so the stored pool name doesn't overwrite the field
    private boolean reverting = false;
    
    /** Creates a new instance of PersistenceManagerViewBean */
    public PersistenceManagerViewBean(RequestContext requestContext) {
        super(requestContext, PAGE_NAME);
        
        registerChild(CHILD_CONNECTIONPOOL, ComboBox.class);
    }
    
    /**
     * creates the connection pool combo box; other children are
     * created by the superclass
     *
     * @params the name of the ID.
     * @return the view.
     */
    protected View createChild(String name) {
        if (name.equals(CHILD_CONNECTIONPOOL)) {
            // Starts with no options and an empty value; populateConnectionPool fills the options
            // on each beginDisplay.
            View child = new ComboBox(this, name, "");
            return child;
        }
        else {        
            return super.createChild(name);
        }
    }
    
    protected String[] getDisplayNames() {
        return name;
    }
    
    protected String[] getConfigNames() {
        return configName;
    }
    
    protected short[] getTypes() {
        return type;
    }
    
    protected String[] getListNames() {
        return listName;
    }
    
    /**
     * The JDBC resource must exist before the factory attributes are copied, because the factory
     * refers to it by name. For example, JNDI name "jdo/pm1" gives the resource "jdo/pm1PM", bound
     * to the pool chosen in the combo box.
     */
    protected void add() throws Exception {
        AppServerInstance asi = getInstance();
        String jndiname = getDisplayFieldStringValue(name[0]);
        String connPoolName = getDisplayFieldStringValue(CHILD_CONNECTIONPOOL);
        String jdbcResourceJndiName = jndiname + "PM";
        
        getInstance().createJDBCResource(jdbcResourceJndiName, connPoolName);
        
        // Writes the generated name into the JDBCResource field, so setAttributes stores it as the
        // factory's JdbcResourceJndiName.
        setDisplayFieldValue(name[2], jdbcResourceJndiName);
        
        asi.createPersistenceManagerFactoryResource(jndiname);
        PersistenceManagerFactoryResource pmfr = asi.getPersistenceManagerFactoryResource(jndiname);
        
        setAttributes(attributes, configAttr, pmfr);
        
        // The new JDBC resource gets a localized description that marks it as belonging to a
        // persistence manager.
        getInstance().getJDBCResource(jdbcResourceJndiName).setAttribute("description", getLocalizedString("VALUE_PmJdbc"));
    }

    protected ServerComponent getServerComponent(String jndiName) throws Exception {
        return getInstance().getPersistenceManagerFactoryResource(jndiName);
    }

    public String getAddURL() {
        return "CreatePersistenceManager.jsp";
    }
    
    public String getEditURL() {
        return "EditPersistenceManager.jsp";
    }
    
    public String getPageName() {
        return PAGE_NAME;
    }
    
    public String getForwardPageName() {
        return "PersistenceManagers";
    }
    
    public String getKeyAttribute() {
        // The key attribute is "JndiName", and getServerComponent looks factories up by that
        // value.
        return name[0];
    }
    
    protected String getListViewBeanName() {
        return "PersistenceManagersViewBean";
    }

    protected IASViewBean getIASViewBean() {
        return this;
    }

    public void beginDisplay(DisplayEvent event)
	throws ModelControlException
    {
	super.beginDisplay(event);

        // Fills in a default factory class only when the field is null or empty, so a value the
        // user entered is kept.
        if ((getDisplayFieldValue(name[1]) == null) || (getDisplayFieldValue(name[1]).equals(""))) {
            setDisplayFieldValue(name[1], "com.sun.jdo.spi.persistence.support.sqlstore.impl.PersistenceManagerFactoryImpl");
        }
        
        try {
            // The options are loaded before the current pool is selected. A failure in either step
            // becomes a page error message instead of an exception.
            populateConnectionPool();
            // In edit mode, the combo box shows the pool currently behind the factory's JDBC
            // resource. During a revert the flag keeps the restored value instead.
            if ((this.getMode() == MODE_EDIT) && !reverting)
                setDisplayFieldValue(CHILD_CONNECTIONPOOL, getConnectionPoolName());
        } catch (Exception e) {
            setErrorMessage(e.getMessage());
        }
    }
    
    public boolean beginConnectionPoolHelpDisplay(ChildDisplayEvent event)
    throws ModelControlException
    {
        // the help is shown only in add mode
        return getMode() == MODE_ADD;
    }
    
    /**
     * Each pool's "name" attribute serves as both the label and the value of one option. The
     * localized none-selected label covers an empty selection.
     */
    private ComboBox populateConnectionPool() throws Exception {
        ComboBox cb = getComboBoxChild(CHILD_CONNECTIONPOOL);
        cb.setLabelForNoneSelected(
        I18NResourceBundleModel.getLocalizedString("MSG_None_Selected"));
        OptionList options = new OptionList();
        
        ServerModelIterator jcpIterator = getInstance().getJDBCConnectionPools();
        while (jcpIterator.hasNext()) {
            String val = (String) (
            (JDBCConnectionPool) jcpIterator.next()).getAttribute("name");
            options.add(val, val);
        }
        cb.setOptions(options);
        return cb;
    }
    
    /**
     * Follows two links: the factory's JdbcResourceJndiName attribute, then the "pool" attribute
     * of that JDBC resource. Any failed lookup throws to the caller.
     */
    private String getConnectionPoolName() throws Exception {        
        PersistenceManagerFactoryResource pmf = (PersistenceManagerFactoryResource)getServerComponent((String)getKey());
        String jdbcResourceName = (String)pmf.getAttribute("JdbcResourceJndiName");
        String connPoolName = (String)getInstance().getJDBCResource(jdbcResourceName).getAttribute("pool");
        return connPoolName;
    }
    
    protected void preSave() throws Exception {
        super.preSave();
        
        // Looks the factory up by the hidden copy of the key field, so the lookup uses the key the
        // page was loaded with.
        PersistenceManagerFactoryResource pmfr = (PersistenceManagerFactoryResource)getServerComponent((String)getDisplayFieldValue(getKeyAttribute() + HIDDEN));
        String oldPoolName = null;
        try {
            // If the lookup fails, oldPoolName stays null and any selected pool counts as a
            // change.
            oldPoolName = getConnectionPoolName();
        } catch (Exception e) {
        }
        // if the pool name has changed recreate the JDBCResource
        if (!getDisplayFieldValue(CHILD_CONNECTIONPOOL).equals(oldPoolName)) {
            String jdbcResourceName = (String) pmfr.getAttribute("JdbcResourceJndiName");
            try {
                // A failed delete is ignored so that the resource can still be created under the
                // same name. This keeps the factory's reference to it valid.
                getInstance().deleteJDBCResource(jdbcResourceName);
            } catch (Exception e) {           
            }
            getInstance().createJDBCResource(jdbcResourceName, (String) getDisplayFieldValue(CHILD_CONNECTIONPOOL));
            // The recreated resource needs its description set again.
            getInstance().getJDBCResource(jdbcResourceName).setAttribute("description", getLocalizedString("VALUE_PmJdbc"));
        }
    }
    
    protected String getObjectType() {        
        return "persistence-manager-factory-resource";
    }
    
    protected void postRevert(RequestInvocationEvent event) throws Exception{
        // The flag is set before the superclass revert runs. Nothing in this class clears it, so
        // it stays set for the rest of this bean's life.
        reverting = true;
        super.postRevert(event);
    }
    
    
}
