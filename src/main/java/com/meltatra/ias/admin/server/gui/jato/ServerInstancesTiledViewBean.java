/*
 * Lists the server instances as rows of a tiled view inside the server instances page. At display
 * time loadModel appends one row to the default model for each child of the index tree's instance
 * root. Each row stores the node's name and tree path. When the node has an instance, the row also
 * stores the application root, the status and a localized yes or no for pending apply or restart.
 * loadModel also tells the parent page whether the list is empty. Clicking a row's link reads that
 * row's stored path, puts the matching tree node and its instance name in the HTTP session, and
 * forwards to the node's view bean, its HTML page or the parent page.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.constant.ConfigAttributeName;
import com.meltatra.ias.admin.common.exception.AFException;
import com.meltatra.ias.admin.common.exception.AFRuntimeStoreException;
import com.meltatra.ias.admin.server.gui.util.ResponseBean;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.DatasetModel;
import com.meltatra.jato.model.DefaultModel;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.RequestHandlingTiledViewBase;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.ViewBeanBase;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.event.TiledViewRequestInvocationEvent;
import com.meltatra.jato.view.html.CheckBox;
import com.meltatra.jato.view.html.HREF;
import com.meltatra.jato.view.html.StaticTextField;
import com.meltatra.jato.view.html.TextField;

import java.util.Iterator;
import java.util.List;

public class ServerInstancesTiledViewBean extends RequestHandlingTiledViewBase
implements ConfigAttributeName.Server{
    public static final String CHILD_CHECKBOX = "select";
    public static final String CHILD_INSTANCENAME = "instancename";
    public static final String CHILD_APPROOT = "approot";
    public static final String CHILD_STATUS = "status";
    public static final String CHILD_CONFIGCHANGES = "configchanges";
    public static final String CHILD_MESSAGE = "message";
    public static final String CHILD_HREFLINK = "HrefLink";

    /**
     * Constructor method
     *
     * @params parent A <code>View</code> value
     * @params name A <code>String</code> value
     */
    public ServerInstancesTiledViewBean(View parent, String name) {
        super(parent, name);
        // A value of -1 removes the tile limit, so every instance row is rendered.
        setMaxDisplayTiles(-1);  //No Limit
        // The default model also serves as the primary model, so the checkbox, which is bound to
        // the default model, shares the rows with the text fields.
        setPrimaryModel((DatasetModel)getDefaultModel());
        registerChildren();
    }
    /**
     * See parent class
     *
     */
    protected void registerChildren() {
        registerChild(CHILD_INSTANCENAME, StaticTextField.class);
        registerChild(CHILD_APPROOT, StaticTextField.class);
        registerChild(CHILD_STATUS, StaticTextField.class);
        registerChild(CHILD_CONFIGCHANGES, StaticTextField.class);
        registerChild(CHILD_HREFLINK, HREF.class);
    }

    protected View createChild(String name) {
        if (name.equals(CHILD_CHECKBOX))   {
            // The checkbox starts unchecked and stores "T" when checked and "F" when not.
            return new CheckBox(this, getDefaultModel(), name, "T", "F", false);
        }else if(name.equals(CHILD_INSTANCENAME) || name.equals(CHILD_APPROOT) ||
        name.equals(CHILD_STATUS) || name.equals(CHILD_CONFIGCHANGES) ){
            // Each field's bound name equals its child name, so the values loadModel writes under
            // these names appear in the matching columns.
            return new TextField(this, getPrimaryModel(), name, name, "", null);
        }else if(name.equals(CHILD_HREFLINK)){
            // The link is bound to the "HrefLink" column, which holds the node's tree path.
            return new HREF(this, getPrimaryModel(), CHILD_HREFLINK, CHILD_HREFLINK, "", null);
        }
        // Any other name yields null.
        return null;
    }
    /**
     * See parent class
     *
     * @param e a <code>DisplayEvent</code> value
     */
    public void beginDisplay(DisplayEvent e) throws ModelControlException {
        //Error check
        if (getPrimaryModel() == null) {
            // Fails before any display work when no primary model has been set.
            throw new ModelControlException("Primary model is null");
        }

        // Rows are appended only after the parent display work, and the tile index is then reset
        // so tiles iterate from the first appended row.
        super.beginDisplay(e);
        //Populate the model
        loadModel();
        //Reset tile index after model is filled up
        resetTileIndex();
    }

    private void loadModel () {
        try {
            // The tree model is obtained for the current request and supplies the instance list.
            IndexTreeModelImpl indexModelImpl =
                IndexTreeModelImpl.getIndexTreeModel(getRequestContext());

            // The parent's empty-table flag is set from the child count before any row is added,
            // so it is true only when the root has no children.
            List serverInstances =
                indexModelImpl.getInstanceRoot().getChildren();
            ((ServerInstancesViewBean)getParent()).setTable(
                serverInstances.size() == 0);
            for(Iterator i=serverInstances.iterator(); i.hasNext();) {
                // A new row is appended before its values are set, because setValue writes to the
                // current row.
                InstanceNode node = (InstanceNode)i.next();
                ((DefaultModel)getPrimaryModel()).appendRow();
                getPrimaryModel().setValue(CHILD_INSTANCENAME, node.getName());
                // This tree path is the key that handleHrefLinkRequest later uses to find the node
                // again.
                getPrimaryModel().setValue(CHILD_HREFLINK, node.getPath());

                AppServerInstance instance = node.getInstance();
                // A node without an instance keeps only its name and link, and its other columns
                // stay empty.
                if (instance != null ) {
                    try {
                        getPrimaryModel().setValue(CHILD_APPROOT,
                            (String)instance.getAttribute("applicationRoot"));
                        getPrimaryModel ().setValue(CHILD_STATUS,
                            instance.getStatus());
                        // The column shows yes when either an apply or a restart is pending, and
                        // no only when neither is.
                        if (node.isApplyNeeded() || node.isRestartNeeded()) {
                            getPrimaryModel().setValue(CHILD_CONFIGCHANGES,
                            I18NResourceBundleModel.getLocalizedString("VALUE_Yes"));
                        }
                        else {
                            getPrimaryModel().setValue(CHILD_CONFIGCHANGES, 
                            I18NResourceBundleModel.getLocalizedString("VALUE_No"));
                        }
                    }
                    catch(AFException xe ) {
                        // A failure anywhere in this block puts text in the config-changes column,
                        // and values already written for this row, such as the application root,
                        // stay.
                        getPrimaryModel().setValue(CHILD_CONFIGCHANGES, xe.getMessage());
                    }
                    catch ( AFRuntimeStoreException rse)  {
                        if (instance != null ) {
                            // Store runtime errors are shown as a localized manual-changes message
                            // instead of the exception text.
                            getPrimaryModel().setValue(CHILD_CONFIGCHANGES, 
                                I18NResourceBundleModel.getLocalizedString("MSG_ManualChanges"));
			}
                    }
                    catch(Exception exe) {
                        // Every other exception also ends up in this column, so one failing
                        // instance does not stop the rows that follow.
                        getPrimaryModel().setValue(CHILD_CONFIGCHANGES, exe.getMessage());
                    }
                }
            }
        }
        catch(Exception e) {
            // A failure outside the per-instance block, such as in the tree lookup, is sent to the
            // server instances page as a message through ResponseBean.
            ResponseBean.sendResponse(e.getMessage(), ServerInstancesViewBean.PAGE_NAME, getRequestContext());
        }
    }

    public void handleHrefLinkRequest(RequestInvocationEvent event)
    throws Exception {
        // The clicked tile's number picks the row, and setLocation moves the model to it so
        // getValue reads that row's path.
        int row = ((TiledViewRequestInvocationEvent)event).getTileNumber();
        getPrimaryModel().setLocation(row);
        String path = (String)getPrimaryModel().getValue("HrefLink");
        IndexTreeModelImpl indexModelImpl =
            IndexTreeModelImpl.getIndexTreeModel(getRequestContext());
        // The node is found again from the path stored in loadModel.
        IndexTreeNode node = indexModelImpl.getNode(path);
        // The node and its instance name are kept in the session for the page the request is
        // forwarded to.
        getRequestContext().getRequest().getSession().setAttribute("selectedNode", node);
        getRequestContext().getRequest().getSession().setAttribute(
            "instance-name", node.getInstanceName());
        // The target is chosen in this order: the node's view bean class if it has one, else its
        // HTML page, else the parent page.
        if (node.getViewBeanClass()!= null) {
            ViewBeanBase viewBean = (ViewBeanBase)getViewBean(
                Class.forName(node.getViewBeanClass()));
            // Only edit nodes whose bean is an IASViewBean receive the node's attributes and an
            // edit call before the forward.
            if ((viewBean instanceof IASViewBean) && (node.isEditNode())) {
                IASViewBean bean = (IASViewBean)viewBean;
                bean.setAttributes(node.getAttributes());
                bean.edit(node.getName());
            }
            viewBean.forwardTo(event.getRequestContext());
        }
        else if (node.getHtmlName()!= null) {
            // The HTML name is localized for this request and forwarded through the servlet
            // container's request dispatcher.
            RequestContext reqContext = event.getRequestContext();
            (reqContext.getServletContext().getRequestDispatcher(
                BasicViewBeanBase.getLocalizedURL(reqContext,
                node.getHtmlName()))).forward(reqContext.getRequest(),
                reqContext.getResponse());

        }
        else {
            // With neither a bean class nor an HTML name, the parent page is shown again.
            ViewBeanBase viewBean = (ViewBeanBase)getParent();
            viewBean.forwardTo(event.getRequestContext());
        }
    }
}
