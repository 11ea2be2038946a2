/*
 * Shows a list of server components from one application server instance as a table, one row per
 * component, with a select checkbox, a link named after the component and one text column per list
 * name the paired view bean supplies. Rows are filled on first display or row count into a dataset
 * model that every child field reads from, and a modelLoaded flag keeps later calls from
 * reloading. Subclasses supply the component iterator, the delete action, the page name and the
 * view bean name. Deleting and link clicks act on the selected or clicked row, then forward to a
 * page.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.exception.AFRuntimeStoreException;
import com.meltatra.ias.admin.server.gui.util.ResponseBean;
import com.meltatra.ias.admin.server.gui.util.ValueMapper;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.beans.ServerComponent;
import com.meltatra.ias.admin.servermodel.util.ServerModelIterator;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.RequestHandler;
import com.meltatra.jato.model.DatasetModel;
import com.meltatra.jato.model.DefaultModel;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.RequestHandlingTiledViewBase;
import com.meltatra.jato.view.TiledView;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.event.ChildContentDisplayEvent;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.event.TiledViewRequestInvocationEvent;
import com.meltatra.jato.view.html.CheckBox;
import com.meltatra.jato.view.html.HREF;
import com.meltatra.jato.view.html.HiddenField;
import com.meltatra.jato.view.html.StaticTextField;

import java.net.URLEncoder;
import java.util.List;

import javax.management.Attribute;
import javax.management.AttributeList;

public abstract class IASTiledView extends RequestHandlingTiledViewBase
        implements TiledView, RequestHandler {

    public IASTiledView(View parent, String name, RequestContext ctx) {
        super(parent, name);

        // A negative maximum puts every row in one tile set, so nothing is split across pages.
        setMaxDisplayTiles(-1); // disable pagination
        model = (DatasetModel) getDefaultModel();
        setPrimaryModel(model);
        registerChildren();
        // The server instance comes from a list view bean parent if there is one, otherwise from
        // the session's "instance-name" attribute; if that lookup throws, instance stays null.
        if (parent instanceof IASListViewBean) {
            instance = ((IASListViewBean)
                    parent).getInstance();
        } else {
            try {
                String instanceName =
                    (String) ctx.getRequest().getSession().getAttribute("instance-name");
                if (instanceName != null) {
                    instance = new AppServerInstance(instanceName);
                }
            } catch (Exception e) {                
            }
        }
    }

    public static final String CHILD_HREFLINK = "HrefLink";
    public static final String CHILD_DISPLAYNAME = "DisplayName";
    public static final String CHILD_SELECT = "Select";
    public static final String CHILD_HIDDEN = "Hidden";

    private DatasetModel model = null;
    private AppServerInstance instance;
    private IASViewBean viewBean;

    private String errorMessage = null;
    private boolean modelLoaded = false;
    private int rowCount = 0;


    /**
     * Each widget Class is looked up once and cached in a static field, then reused by every later
     * registration, list columns included.
     */
    protected void registerChildren() {
        registerChild(CHILD_SELECT, checkBoxClass == null
                ? (checkBoxClass = classForName("com.meltatra.jato.view.html.CheckBox"))
                : checkBoxClass);
        registerChild(CHILD_HREFLINK, hrefClass == null
                ? (hrefClass = classForName("com.meltatra.jato.view.html.HREF"))
                : hrefClass);
        registerChild(CHILD_HIDDEN, hiddenFieldClass == null
                ? (hiddenFieldClass = classForName("com.meltatra.jato.view.html.HiddenField"))
                : hiddenFieldClass);
        registerChild(CHILD_DISPLAYNAME, staticTextFieldClass == null
                ? (staticTextFieldClass = classForName("com.meltatra.jato.view.html.StaticTextField"))
                : staticTextFieldClass);
        // One StaticTextField child is registered per list name, so the column set follows the
        // view bean rather than being fixed here.
        String[] listNames = getViewBean().getListNames();
        for (int i=0; i < listNames.length; i++) {
            registerChild(listNames[i], staticTextFieldClass == null
                    ? (staticTextFieldClass = classForName("com.meltatra.jato.view.html.StaticTextField"))
                    : staticTextFieldClass);
        }
    }


    protected View createChild(String name) {
        if (name.equals(CHILD_SELECT)) {
            // The checkbox stores "T" when checked and "F" when not, and starts unchecked.
            return new CheckBox(this, getPrimaryModel(), CHILD_SELECT, "T", "F", false);
        } else if (name.equals(CHILD_HREFLINK)) {
            // Both the link and the hidden field are bound to the DisplayName model field, so
            // their value is the row's display name.
            return new HREF(this, getPrimaryModel(), CHILD_HREFLINK, CHILD_DISPLAYNAME, "", null);
        } else if (name.equals(CHILD_DISPLAYNAME)) {
            return new StaticTextField(this, getPrimaryModel(), CHILD_DISPLAYNAME, CHILD_DISPLAYNAME, "", null);
        } else if (name.equals(CHILD_HIDDEN)) {
            return new HiddenField(this, getPrimaryModel(), CHILD_HIDDEN, CHILD_DISPLAYNAME, "", null);
        } else {
            // Names outside the four fixed children are only accepted if they match a list name;
            // anything else reaches the exception below.
            String[] listNames = getViewBean().getListNames();
            for (int i=0; i < listNames.length; i++) {
                if (listNames[i].equals(name))  {
                    return new StaticTextField(this, getPrimaryModel(), listNames[i],
                            listNames[i], "", null);

                }
            }
        }
        throw new IllegalArgumentException("Invalid child name ["+name);
    }

    /**
     * Initializes the model to the data set.
     */
    protected void loadModel() {
        if (modelLoaded) {
            return;
        }

        ((DefaultModel)getPrimaryModel()).clear();
        try {
            ServerModelIterator list = getList();
            // A null iterator returns with modelLoaded still false, so the next display or row
            // count tries to load again.
            if (list == null) {
                return;
            }

            rowCount = 0;
            while (list.hasNext()) {
                ServerComponent displayItem =
                        (ServerComponent) list.next();
                ((DefaultModel)getPrimaryModel()).appendRow();

                // The display name array and the attribute list are read by the same index, so the
                // config names must be in the same order as the display names; attribute 0 is
                // taken as the row's display name.
                String[] displayNames =  getViewBean().getDisplayNames();
                String[] listNames =  getViewBean().getListNames();

                //getting all the attributes
                AttributeList attributes = displayItem.getAttributes(getViewBean().getConfigNames());
                Attribute displayNameAttr = (Attribute) attributes.get(0);
                getPrimaryModel().setValue(CHILD_DISPLAYNAME, displayNameAttr.getValue());
                for (int i=0; i < listNames.length; i++) {
                     for (int j=0; j < displayNames.length; j++) {
                         if (listNames[i].equals(displayNames[j])) {
                             Attribute attr = (Attribute) attributes.get(j);
                             // A null attribute leaves that column unset for the row.
                             if (attr.getValue() != null) {
                                 Object value = attr.getValue();
                                 String uppercaseName = displayNames[j].toUpperCase();
                                 // Enable flags are matched by name without regard to case, for
                                 // example "SslEnabled" becomes "SSLENABLED", which ends with
                                 // ENABLED, so its raw value is passed through
                                 // ValueMapper.getEnabledValue.
                                 if (displayNames[j].compareToIgnoreCase("Enabled")==0
                                         || displayNames[j].compareToIgnoreCase("Enable")==0
                                         || uppercaseName.endsWith("ENABLED")
                                         || uppercaseName.endsWith("ENABLE")) {
                                     value = ValueMapper.getEnabledValue(value);
                                 }
                                 getPrimaryModel().setValue(listNames[i], value);
                             }
                             // Only the first display name that matches is used for each list
                             // column.
                             break;
                         }
                     }
                }
                rowCount++;
            }

            // Moving the tile index back to the start lets display walk the new rows from the
            // first one.
            resetTileIndex();
            modelLoaded = true;
        }
        catch (AFRuntimeStoreException re) {
            throw re;
        } catch (Exception ex) {
            // On other failures the model stays unloaded; the message goes to the list parent's
            // table error when there is one, otherwise it is logged.
            if (getParent() instanceof IASListViewBean) {
                ((IASListViewBean) getParent()).setTableErrorMessage(ex.getMessage());
            } else {
                BasicViewBeanBase.log(ex);
            }
        }
    }

    /**
     * Called before the tiled view is displayed.
     * Loads the model if it has not been loaded yet.
     */
    public void beginDisplay(DisplayEvent event)
            throws ModelControlException {
        // Checked before the superclass call so display never starts without a model to read.
        if (getPrimaryModel() == null) {
            throw new ModelControlException("Primary model is null");
        }

        super.beginDisplay(event);
        if (!modelLoaded) {
            loadModel();
        }
    }

    public int getRowCount() {
        // Loads on demand, so the count is right even before display; it equals the number of rows
        // appended.
        if (!modelLoaded) {
            loadModel();
        }
        return rowCount;
    }

    /**
     * Walks every model row and calls the subclass delete with the row's display name whenever its
     * checkbox reads true, then clears the model and forwards to the parent page with a tree
     * refresh.
     */
    public void deleteAction(RequestInvocationEvent event) {
            // Forwards to the same page (possibly with an error msg.)
        IndexTreeNode selectedTreeNode =
                (IndexTreeNode) getRequestContext().getRequest().getSession()
                .getAttribute("selectedNode");
        // Marks the session's selected tree node for refresh.
        if ( selectedTreeNode != null) {
            selectedTreeNode.setRefresh( true );
        }

        BasicViewBeanBase parent = null;
        if (getParent() instanceof BasicViewBeanBase) {
            parent = (BasicViewBeanBase) getParent();
        }

        try {
            ((DefaultModel)getPrimaryModel()).beforeFirst();
            while (((DefaultModel)getPrimaryModel()).next()) {
                // The checkbox child reads from the current model row, so moving the cursor with
                // next() makes it report that row's selection.
                CheckBox select = (CheckBox) getChild(CHILD_SELECT);
                if (select.booleanValue()) {
                    getViewBean();
                    delete((String)getPrimaryModel().getValue(CHILD_DISPLAYNAME));
                }
            }
            ((DefaultModel)getPrimaryModel()).clear();
            parent.setTreeRefresh(true);
            parent.forwardTo(parent.getRequestContext());

        } catch (AFRuntimeStoreException re) {
            throw re;
        } catch (Exception ex) {
            ((DefaultModel)getPrimaryModel()).clear();
            // The error page is the list parent's page name if the parent is a list view bean,
            // otherwise this view's own page name.
            ResponseBean.sendResponse(ex.getMessage(), parent instanceof IASListViewBean
                ? ((IASListViewBean) parent).getPageName() : getPageName(), getRequestContext());
        }
    }

    public void handleHrefLinkRequest(RequestInvocationEvent event)
            throws Exception
    {
        RequestContext rc = getRequestContext();
        // Moving the model to the clicked tile makes the DisplayName lookup below read that row.
        int rowNo = ((TiledViewRequestInvocationEvent)event).getTileNumber();
        getPrimaryModel().setLocation(rowNo);
        IndexTreeNode selectedTreeNode =
                (IndexTreeNode) rc.getRequest().getSession().getAttribute("selectedNode");
        if (selectedTreeNode != null) {
            List children = selectedTreeNode.getChildren();
            // The session's selected tree node is replaced by its child at the same position as
            // the clicked row, only when that position exists.
            if (children != null && rowNo < children.size() ) {
                IndexTreeNode node = (IndexTreeNode)children.get(rowNo);
                rc.getRequest().getSession().setAttribute("selectedNode", node);
            }
        }
        IASViewBean iasViewBean = getViewBean();
        iasViewBean.edit(getDisplayFieldStringValue("DisplayName"));
        iasViewBean.forwardTo(getRequestContext());
    }


    /** Adds the charset parameter to the link so that the
     * DisplayName attribute is handled as UTF-8.
     */
    public boolean beginHrefLinkDisplay(ChildDisplayEvent event) throws
        ModelControlException {
        // Returning true lets the link render with the extra charset parameter.
        HREF hrefField = (HREF)getDisplayField(CHILD_HREFLINK);
        hrefField.addExtraValue("admingui_charset", "UTF-8");
        return true;
    }

    public String endHrefLinkDisplay(ChildContentDisplayEvent event) {
    /*
     * The jato tag should be:
     * <a href="IPSAdmin?HrefLink=server1&admingui_charset=UTF-8">server1</a>
     * The HrefLink value is replaced by the UTF-8 encoded display name.
     */
        String retVal = event.getContent();
        // The text before "HrefLink=" is kept; after it, everything up to the first "&" is swapped
        // for the encoded display name, so "my server" is written as "my+server".
        String[] contentArray = retVal.split("HrefLink=");
        String displayName = getDisplayFieldStringValue(
                CHILD_DISPLAYNAME);
        String encodedURL = null;
        try {
            encodedURL =  URLEncoder.encode(displayName,
                               "UTF-8");
        } catch (Exception e) {
            // If encoding fails the link is returned exactly as rendered.
            BasicViewBeanBase.log(e);
            //return the event - don't do any processming
            return retVal;
        }

        int index = contentArray[1].indexOf("&");
        return contentArray[0] + "HrefLink=" + encodedURL + contentArray[1].substring(index,
                contentArray[1].length());
    }


    public AppServerInstance getInstance() {
        return instance;
    }

    public IASViewBean getViewBean() {
        try {
            // The view bean is looked up once, by adding this package's name in front of
            // getViewBeanName(), and cached for later calls.
            if (viewBean == null) {
                viewBean = (IASViewBean) getRequestContext().getViewBeanManager().getViewBean(
                        "com.meltatra.ias.admin.server.gui.jato."+getViewBeanName());
            }
        } catch (ClassNotFoundException ex) {
            // A missing class sends an error response for the "ServerInstances" page and leaves
            // the cached view bean null.
            ResponseBean.sendResponse(ex.getMessage() + " getViewBean  " +
                                      ex.getClass(), "ServerInstances",
                                      getRequestContext());
        }
        return viewBean;
    }

    /**
     * Subclass hooks: delete removes one component by display name, getList supplies the rows and
     * the two name methods choose the pages.
     */
    abstract protected void delete(String name) throws Exception;
    abstract protected String getPageName();
    abstract protected String getViewBeanName();
    abstract protected ServerModelIterator getList() throws Exception;
    static Class checkBoxClass;
    static Class hrefClass;
    static Class hiddenFieldClass;
    static Class staticTextFieldClass;

    /**
     * Turns a checked ClassNotFoundException into an unchecked NoClassDefFoundError, keeping the
     * original exception as its cause.
     */
    static Class classForName(String s) {
            try {
                return Class.forName(s);
            } catch (ClassNotFoundException classnotfoundexception) {
                    throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
            }
    }
}
