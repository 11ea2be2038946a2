/*
 * Page for deploying an uploaded connector archive. The constructor takes the upload path from the
 * request attribute "filePath" into a hidden field. beginDisplay derives the bare file name from
 * that field, and beginAppNameDisplay then prefills the application name from it. add() deploys
 * the file with the force-deploy and verifier flags and then deletes the uploaded copy. postAdd()
 * passes the outcome to the DeployConnectors list page or, after an error, stays on this page.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.constant.ConfigAttributeName;
import com.meltatra.ias.admin.common.exception.AFRuntimeStoreException;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.ias.instance.InstanceEnvironment;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.html.CheckBox;
import com.meltatra.jato.view.html.HiddenField;
import com.meltatra.jato.view.html.StaticTextField;
import com.meltatra.jato.view.html.TextField;

import java.io.File;

public class DeployConnectorViewBean extends IASViewBean
	implements ConfigAttributeName.StandaloneConnectorModule
{
	public static final String PAGE_NAME = "DeployConnector";
    public static final String CHILD_FILENAME = "FileName";
    public static final String CHILD_FILEPATH = "FilePath";
    public static final String CHILD_FORCE_DEPLOY = "ForceDeploy";
    private static final String CHILD_VERIFIER = "Verifier";

    /**
     * name, configName and type are parallel by index: AppName maps to config "name" as an
     * editable string, Location to "location" read-only, and Enable to "enabled" hidden.
     */
    private static String[] name = {"AppName", "Location", "Enable"};
    private static String[] configName = {"name", "location", "enabled"};
    private static short[] type = {TYPE_STRING,
            	TYPE_READONLY,
            	TYPE_HIDDEN};
	private static String[] listName =
    {
        "AppName",
        "Location",
        "Enable"
    };
    private RequestContext rc = null;
    private String filePath = null;
    private String fileName = null;
    /**
     * Starts true, so postAdd reports a load failure only when deployConnectorModule actually
     * returned false.
     */
    private boolean isLoaded = true;  

    public DeployConnectorViewBean(RequestContext rc)
    {
        super(rc, PAGE_NAME);
        // Can be null when no upload path was set; createChild seeds the hidden field with this
        // value.
        this.filePath = (String)rc.getRequest().getAttribute("filePath");
        this.rc = rc;
        registerLocalChildren();
    }

    private void registerLocalChildren()
    {
        registerChild(CHILD_FILENAME, StaticTextField.class);
        registerChild(CHILD_FILEPATH, HiddenField.class);
		registerChild(CHILD_FORCE_DEPLOY, CheckBox.class);
		registerChild(CHILD_VERIFIER, CheckBox.class);
   }

    protected View createChild(String name)
    {

        if(name.equals(CHILD_FILENAME))
            return new StaticTextField(this, CHILD_FILENAME, "");
        else if(name.equals(CHILD_FILEPATH))
            return new HiddenField(this, CHILD_FILEPATH, filePath);
        else if (name.equals(CHILD_FORCE_DEPLOY))
            return new BooleanCheckBox(this, name);
        else if (name.equals(CHILD_VERIFIER))
            return new BooleanCheckBox(this, name, new Boolean(false));
        else
         	return super.createChild(name);
    }

    /**
     * Strips everything from the first ".rar" on: "adapter.rar" gives "adapter" and "a.rar.bak"
     * gives "a"; a name without ".rar" is used whole. This does nothing while fileName is null,
     * because only beginDisplay sets fileName.
     */
    public boolean beginAppNameDisplay(ChildDisplayEvent chevent)
    {
        if (fileName != null)
        {
            TextField textField = (TextField)getChild(name[0]);

            int end = fileName.indexOf(".rar");
            if (end >= 0)
                textField.setValue(fileName.substring(0, end));
            else
                textField.setValue(fileName);
        }
        return true;
    }  


    public void beginDisplay(DisplayEvent e)
        throws ModelControlException
    {
    InstanceEnvironment ienv = 
        new InstanceEnvironment(getInstance().getName());
    // A hot change to the instance aborts display before any field is filled.
    if (ienv.hasHotChanged())
        {
        throw new AFRuntimeStoreException("");
        }

    super.beginDisplay(e);
        HiddenField fld = (HiddenField)getChild(CHILD_FILEPATH);

        // This local variable shadows the field and reads the hidden field's current value.
        // getName drops the directories, so "/tmp/up/adapter.rar" becomes "adapter.rar".
        String filePath = (String)fld.getValue();        
        if (filePath != null)
            fileName = (new File(filePath)).getName();

        StaticTextField textField = (StaticTextField)getChild(CHILD_FILENAME);
        textField.setValue(fileName);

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

    protected String[] getListNames()
    {
        return(listName);
    }

    /**
     * name and filePath are locals that shadow the fields. The path is resolved through
     * UploadServlet.uploaded from the hidden field's value.
     */
    protected void add() throws Exception {
        String name = this.getDisplayFieldStringValue(this.name[0]);
        String filePath = UploadServlet.uploaded(getRequestContext().getServletContext(), this.getDisplayFieldStringValue(CHILD_FILEPATH));
        // runVer holds the force-deploy checkbox, not the verifier.
        BooleanCheckBox runVer =
            (BooleanCheckBox)this.getChild(CHILD_FORCE_DEPLOY);
		BooleanCheckBox ver = 
			(BooleanCheckBox)this.getChild(CHILD_VERIFIER);

        try 
        {
            // The boolean result is kept for postAdd; on an exception isLoaded keeps its previous
            // value.
            isLoaded = getInstance().deployConnectorModule(
                        filePath, name, runVer.getBooleanValue(),
						ver.getBooleanValue());
        } 
        catch (Exception ex) 
        {
	    if (ver.getBooleanValue())
                {
                DeployConnectorsViewBean lvb = (DeployConnectorsViewBean)
                    getViewBean(DeployConnectorsViewBean.class);
                    // The list page's log file path goes into the message only when it is
                    // non-empty.
                    if ((lvb.getLogFilePath()).equals(""))
                    {
                    this.setErrorMessage(this.getLocalizedString("MSG_VerifierResultsError") + " " + ex.getMessage());
                    }
                    else {
                    this.setErrorMessage(this.getLocalizedString("MSG_VerifierResultsError") + " " + lvb.getLogFilePath() + " " + ex.getMessage());
                    }
                 }
            else this.setErrorMessage(ex.getMessage());
			
	    // This redisplays this page with the error, but execution then falls through so the upload
	    // is still deleted.
	    forwardTo();
        }
        try
        {
            // The uploaded file is removed whether or not the deploy succeeded; a delete failure
            // is only logged.
            File file = new File(filePath);
            file.delete();
        }
        catch (Exception ex)
        {
            log(ex);
        }
    }

	protected BasicViewBeanBase postAdd() {
        if (getErrorMessage() != null) return this; // add() has shown the deploy error on this page
        // Once there is no error, the list page always gets a tree refresh, even when the load
        // failed.
        IASListViewBean pvb = getListViewBean();
        pvb.setTreeRefresh(true);
		BooleanCheckBox ver =
            (BooleanCheckBox)this.getChild(CHILD_VERIFIER);
        // The message reads "<AppName value>: <MSG_LoadFail text>" and is shown on the list page,
        // not this one.
        if (isLoaded == false)
            pvb.setErrorMessage(this.getDisplayFieldStringValue(this.name[0])+": "+this.getLocalizedString("MSG_LoadFail"));
        else if ((isLoaded == true) && (ver.getBooleanValue() == true))
        {
            DeployConnectorsViewBean lvb = (DeployConnectorsViewBean)
                    getViewBean(DeployConnectorsViewBean.class);
            // Only a successful load with the verifier checked asks the list page to show the
            // verifier message.
            lvb.setVerifierMessageNeeded(true);
        }
        pvb.forwardTo(this.getRequestContext());
		return pvb;
	}

    protected ServerComponent
    getServerComponent(String name) throws Exception {
        // Existing components are looked up as deployed connectors by name, which is the AppName
        // key from getKeyAttribute.
        return getInstance().getDeployedConnector(name);
    }

    public String getAddURL() {
        return PAGE_NAME+ ".jsp";
    }

    public String getEditURL() {
        return "EditConnector.jsp";
    }

    public String getPageName()
    {
        return(PAGE_NAME);
    }

    public String getForwardPageName()
    {
        // This matches DeployConnectorsViewBean.PAGE_NAME, the list page that postAdd forwards to.
        return("DeployConnectors");
    }

    public String getKeyAttribute()
    {
        return(name[0]);
    }

    protected String getListViewBeanName()
    {
        return("DeployConnectorsViewBean");
    }

    protected IASViewBean getIASViewBean()
    {
        return(this);
    }
}
