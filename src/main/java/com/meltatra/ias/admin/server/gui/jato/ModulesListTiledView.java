/*
 * Tiled view that lists the web modules or EJB modules of one application on the server instance
 * named in the session. The constructor resolves that instance once and registers two text
 * children bound to the primary model. Before display, the caller sets the application name and
 * then calls `loadWEBModules` or `loadEJBModules`. Each loader clears the shared primary model and
 * fills one row per module under its own field, so only the last loader called is shown. Errors
 * are reported through `ResponseBean` rather than thrown.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.exception.AFTargetNotFoundException;
import com.meltatra.ias.admin.server.gui.util.ResponseBean;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.ServerInstanceManager;
import com.meltatra.ias.admin.servermodel.ServerInstanceManagerFactory;
import com.meltatra.ias.admin.servermodel.beans.DeployedComponent;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.RequestHandler;
import com.meltatra.jato.model.DatasetModel;
import com.meltatra.jato.model.DefaultModel;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.RequestHandlingTiledViewBase;
import com.meltatra.jato.view.TiledView;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.html.StaticTextField;

/**
 * Tiled view listing the web and EJB modules of a deployed application
 * on the current server instance.
 */
public class ModulesListTiledView 
    extends RequestHandlingTiledViewBase
    implements TiledView, RequestHandler 
{
    
    // child names
    private static final String CHILD_WEBNAME = "webname";
    private static final String CHILD_EJBNAME = "ejbname";
   
    // I N S T A N C E   V A R I A B L E S
    private ServerInstanceManagerFactory simFactory = null;
    /**
     * Obtained once from the factory in the constructor and used only to look up the session's
     * instance.
     */
    private ServerInstanceManager sim = null;
    private String instanceName = null;      
    /**
     * Resolved in the constructor from the session's "instance-name"; it stays null when the
     * lookup fails and an error response is sent.
     */
    private AppServerInstance si = null;
    private RequestContext rc = null;
    private String appName = null;
    
    /**
     * Constructs a ModulesListTiledView
     *
     */
    public ModulesListTiledView(View parent, String name, RequestContext rc) 
    {
        super(parent, name);
        
        // The same default model is later cast to `DefaultModel` by the loaders, so it must be
        // both a `DatasetModel` and a `DefaultModel`.
        setPrimaryModel((DatasetModel) this.getDefaultModel());
        setMaxDisplayTiles(-1);
                   
        simFactory = ServerInstanceManagerFactory.getFactory();
        sim = simFactory.getServerInstanceManager();
        this.rc = rc;
        
        // `getSession()` creates a session if none exists, in which case the attribute is null.
        instanceName = (String) rc.getRequest().getSession().getAttribute("instance-name");
        try {
              si = sim.getServerInstance(instanceName);
        } catch(AFTargetNotFoundException stnf) {
              String msg = stnf.getMessage() +  " " + stnf.getClass(); 
              rc.getServletContext().log("ModuleList Exception");
              // The message plus the exception class is sent with "DeployConfig" through
              // `ResponseBean`; construction continues afterwards.
              ResponseBean.sendResponse(msg, "DeployConfig", rc);
        } 

        // Register Children:     
        registerChild( CHILD_WEBNAME, ((staticTextFieldClass == null) ? (staticTextFieldClass = classForName("com.meltatra.jato.view.html.StaticTextField")) : staticTextFieldClass));
        // Both children use the same `StaticTextField` class, resolved once into the static field.
        registerChild( CHILD_EJBNAME, ((staticTextFieldClass == null) ? (staticTextFieldClass = classForName("com.meltatra.jato.view.html.StaticTextField")) : staticTextFieldClass));                
    }
    
    /**
     * Creates the requested static text child bound to the primary model.
     *
     * @param     name
     * @return    View
     */
    protected  View  createChild( String name ) 
    {
	if (name.equals( CHILD_WEBNAME )) 
        {
            // Each child reads the primary model field of its own name and starts with an empty
            // value.
            return new StaticTextField(this, getPrimaryModel(), 
            CHILD_WEBNAME, CHILD_WEBNAME,"", null);
	}
        
        else if ( name.equals(CHILD_EJBNAME)) 
        {
            return new StaticTextField(this,getPrimaryModel(),
            CHILD_EJBNAME, CHILD_EJBNAME,"", null);
        }
       
	else 
        {
            // Unknown names are rejected here instead of being passed to the base class.
            throw  new  IllegalArgumentException("Invalid child name [" + name);
        }
    }
    
    /**
     * Checks the primary model and resets the tile index before display.
     *
     * @param event
     */
    public void beginDisplay(DisplayEvent event)
        throws ModelControlException 
    {
        // Checked before the base display logic, which needs a model to iterate.
        if(getPrimaryModel() == null)
            throw new ModelControlException("Primary model is null");
                       
        super.beginDisplay(event);
        // Reset the tile index
        resetTileIndex();
    }
    
    public void setAppName(String appName) {
           this.appName = appName;
    }
    
    /**
     * Returns true only if at least one web module was added. For an application with two web
     * modules, the model gets two rows with "webname" set and returns true. On an exception before
     * the first row, it returns false after sending an error response.
     */
    public boolean 	loadWEBModules() {

           boolean modExist = false;

           try {
                  // Uses `appName`, so `setAppName` must be called first.
                  ServerModelIterator sit = si.getDeployedApplication(appName).getWebModules();

                  DefaultModel tiledModel = (DefaultModel) getPrimaryModel();
                  // Clearing drops rows left by an earlier load of either module type.
                  tiledModel.clear();
                  tiledModel.beforeFirst();

                  while(sit.hasNext()) {
                         // `appendRow` comes first, so the value set below lands in the new row.
                         tiledModel.appendRow();
                         DeployedComponent dc = (DeployedComponent) sit.next();
                         // The module's `toString` is what the page shows as its name.
                         String modName = dc.toString();
                         tiledModel.setValue(CHILD_WEBNAME, modName);
                         modExist = true;
                  }

                  // Rewound so display starts at the first row instead of after the last one
                  // appended.
                  tiledModel.beforeFirst();
            } catch(Exception anex) {
                String msg = anex.getMessage() + " " + anex.getClass();
                rc.getServletContext().log("ModulesListTiledView Exception");
                ResponseBean.sendResponse(msg, "DeployEARApplications", rc);
            }
            return modExist;
    }
    
    /**
     * Same as `loadWEBModules`, but fills the "ejbname" field from the application's EJB modules;
     * it returns true only if any were found.
     */
    public boolean 	loadEJBModules() {

           boolean modExist = false;

           try {
                   ServerModelIterator sit = si.getDeployedApplication(appName).getEJBModules();

                   DefaultModel tiledModel = (DefaultModel) getPrimaryModel();
                   // Clearing drops rows left by an earlier load, including web module rows.
                   tiledModel.clear();
                   tiledModel.beforeFirst();

                   while(sit.hasNext()) {
                         tiledModel.appendRow();
                         DeployedComponent dc = (DeployedComponent) sit.next();
                         String modName = dc.toString();
                         tiledModel.setValue(CHILD_EJBNAME, modName);
                         modExist = true;
                    }

                    tiledModel.beforeFirst();
                } catch(Exception anex) {
                      String msg = anex.getMessage() + " " + anex.getClass();
                      rc.getServletContext().log("ModulesListTiledView Exception");
                      ResponseBean.sendResponse(msg, "DeployEARApplications", rc);
                }
                return modExist;
    }

    static Class staticTextFieldClass;

    
    /**
     * Lazy lookup helper: a missing class becomes a `NoClassDefFoundError` carrying the original
     * exception as cause.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
