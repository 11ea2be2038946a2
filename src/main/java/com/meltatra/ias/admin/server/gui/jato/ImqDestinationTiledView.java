/*
 * Lists the JMS destinations of the server instance named in the session as a tiled table, one row
 * per destination with a checkbox, name, type and attributes. The constructor looks up that
 * instance's JMS component. The rows are fetched from it lazily by beginDisplay or getRowCount and
 * kept until deleteAction clears them. Clicking a row's link moves the model to that tile, narrows
 * the session's selected tree node to the matching child, and forwards to the single-destination
 * page filled for that name. deleteAction destroys each checked destination through the same
 * component.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.ias.admin.common.JMSDestinationInfo;
import com.meltatra.ias.admin.common.exception.AFRuntimeStoreException;
import com.meltatra.ias.admin.common.exception.JMSAdminException;
import com.meltatra.ias.admin.server.gui.util.ResponseBean;
import com.meltatra.ias.admin.servermodel.AppServerInstance;
import com.meltatra.ias.admin.servermodel.beans.JMSComponentBean;
import com.meltatra.jato.RequestContext;
import com.meltatra.jato.RequestHandler;
import com.meltatra.jato.model.DatasetModel;
import com.meltatra.jato.model.DefaultModel;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.RequestHandlingTiledViewBase;
import com.meltatra.jato.view.TiledView;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.ViewBean;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.event.TiledViewRequestInvocationEvent;
import com.meltatra.jato.view.html.CheckBox;
import com.meltatra.jato.view.html.HREF;
import com.meltatra.jato.view.html.HiddenField;
import com.meltatra.jato.view.html.StaticTextField;
import com.meltatra.jato.view.html.TextField;

import java.util.List;

public class ImqDestinationTiledView
    extends RequestHandlingTiledViewBase
    implements TiledView, RequestHandler {
    
    public static final String CHILD_SELECT = "Select";
    public static final String CHILD_DESNAME = "DestinationName";
    public static final String CHILD_DESTYPE = "Type";
    public static final String CHILD_DESATTRIBUTES = "Attributes";
    public static final String CHILD_NAME_HIDDEN = "HiddenName";
    public static final String CHILD_TYPE_HIDDEN = "HiddenType";
    public static final String CHILD_HREFLINK = "HrefLink";
    private DatasetModel model = null;
    private RequestContext rc = null;
    /**
     * Stays null when the session holds no instance name or the lookup throws, since the
     * constructor ignores that exception.
     */
    private JMSComponentBean cb = null;
    private AppServerInstance instance = null;
    /**
     * Set after a successful fetch; deleteAction resets it so the next beginDisplay or getRowCount
     * fetches again.
     */
    private boolean modelLoaded = false;
    /**
     * Number of rows appended by the last fetch; stays 0 when the fetch found nothing or failed.
     */
    private int rowCount = 0;
    
    public ImqDestinationTiledView(View parent, String name, RequestContext rc) {
        super(parent, name);
        super.setMaxDisplayTiles(-1);
        this.rc = rc;
        // The default model is cast to DatasetModel and made primary, so every child built in
        // createChild binds to it.
        model = (DatasetModel)getDefaultModel();
        setPrimaryModel(model);
        registerChildren();
        
        // Any failure looking up the instance is swallowed, leaving instance and cb null.
        try {
            String instanceName = (String) rc.getRequest().getSession().getAttribute("instance-name");
            if (instanceName != null) {
                instance = new AppServerInstance(instanceName);
                cb = instance.getJMSComponent();
            }
        } catch (Exception ex) {
        }
    }
    
    public void handleHrefLinkRequest(RequestInvocationEvent event)	throws Exception {
        RequestContext requestContext = getRequestContext();
        // The tile number serves both as the model row and as the index into the selected node's
        // children, so the table rows are expected to follow the same order as those children.
        int tileNumber = ((TiledViewRequestInvocationEvent)event).getTileNumber();
        getPrimaryModel().setLocation(tileNumber);
        
        IndexTreeNode selectedNode = (IndexTreeNode)requestContext.getRequest().getSession().getAttribute("selectedNode");
        
        if (selectedNode != null) {
            List children = selectedNode.getChildren();
            // A tile number beyond the node's child list is skipped, and the selected node is left
            // unchanged.
            if (children != null && tileNumber < children.size()) {
                IndexTreeNode node = (IndexTreeNode)children.get(tileNumber);
                requestContext.getRequest().getSession().setAttribute("selectedNode", node);
            }
            
        }
        
        ViewBean viewBean = getViewBean(ImqDestinationViewBean.class);
        // Reads the name from the row chosen by setLocation above, so that call must come first;
        // if edit finds no destination with this name it fills nothing, but the forward still
        // happens.
        String name = getDisplayFieldStringValue(CHILD_DESNAME);
        ((ImqDestinationViewBean)viewBean).edit(name);
        // Forward request
        viewBean.forwardTo(getRequestContext());
    }
    
    protected void registerChildren() {
        registerChild(CHILD_HREFLINK, HREF.class);
        registerChild(CHILD_SELECT, CheckBox.class);
        registerChild(CHILD_DESNAME, StaticTextField.class);
        registerChild(CHILD_DESTYPE, StaticTextField.class);
        registerChild(CHILD_DESATTRIBUTES, StaticTextField.class);
        registerChild(CHILD_NAME_HIDDEN, HiddenField.class);
        registerChild(CHILD_TYPE_HIDDEN, HiddenField.class);
    }

    /**
     * Every child binds to the primary model; the two hidden fields reuse the name and type model
     * fields, so each row posts the same values it displays.
     */
    protected View createChild(String name) {
        if(name.equals(CHILD_HREFLINK))
            return new HREF(this, getPrimaryModel(), CHILD_HREFLINK,
                        CHILD_DESNAME, "", null);
        else if(name.equals(CHILD_SELECT)) {
            // A checked box posts "T", an unchecked one "F"; boxes start unchecked.
            return new CheckBox(this, getPrimaryModel(), CHILD_SELECT,
                        "T", "F", false);
        }
        else if(name.equals(CHILD_DESNAME)) {
            TextField txt = new TextField(this, getPrimaryModel(),
                CHILD_DESNAME, CHILD_DESNAME, "", null);
            return txt;
        } else if (name.equals(CHILD_DESTYPE)) {
            StaticTextField stxt = new StaticTextField(this,getPrimaryModel(),
                CHILD_DESTYPE,CHILD_DESTYPE,"",null);
            return stxt;
        } else if (name.equals(CHILD_DESATTRIBUTES)) {
            StaticTextField stxt = new StaticTextField(this,getPrimaryModel(),
                CHILD_DESATTRIBUTES,CHILD_DESATTRIBUTES,"",null);
            return stxt;
        } else if (name.equals(CHILD_NAME_HIDDEN)) {
            HiddenField hid = new HiddenField(this, getPrimaryModel(),
                CHILD_NAME_HIDDEN, CHILD_DESNAME, "", null);
            return hid;
        } else if (name.equals(CHILD_TYPE_HIDDEN)) {
            HiddenField hid = new HiddenField(this, getPrimaryModel(),
                CHILD_TYPE_HIDDEN, CHILD_DESTYPE, "", null);
            return hid;
        }

        else
            throw new IllegalArgumentException("Invalid child name [" + name + "]");
    }
 
    public void beginDisplay(DisplayEvent event) throws ModelControlException {
        if(getPrimaryModel() == null)
            throw new ModelControlException("Primary model is null");
        super.beginDisplay(event);
        // Rows are fetched once per view instance, and again after a delete; later displays
        // reuse the loaded model.
        if (!modelLoaded) {
            loadDestinations();
        }
    }
    
    private void loadDestinations() {
        // The guard also covers direct calls, so a valid cache is never fetched twice.
        if (modelLoaded) {
            return;
        }
        ((DefaultModel)getPrimaryModel()).clear();
        try {
            rowCount = 0;
            // Each destination becomes one appended row; for example, three destinations give rows
            // 0 to 2 and rowCount 3.
            JMSDestinationInfo dests[] = cb.getAllDestinations(null);   
            // A null or empty result appends no rows, calls setTable(true) on the destinations
            // page and leaves rowCount at 0.
            if (dests != null && dests.length > 0) {
                for(int i = 0; i < dests.length; i++) {
                    ((DefaultModel)getPrimaryModel()).appendRow();
                    getPrimaryModel().setValue(CHILD_DESNAME, dests[i].getDestinationName());
                    getPrimaryModel().setValue(CHILD_DESTYPE, dests[i].getDestinationType());
                    getPrimaryModel().setValue(CHILD_DESATTRIBUTES, dests[i].getAttrs());
                    rowCount++;
                }
            } else
                ((ImqDestinationsViewBean) getViewBean(ImqDestinationsViewBean.class)).setTable(true);
            // Resets the tile cursor so display starts again from the first row.
            resetTileIndex();
            // Set only on success; a failure caught below leaves it false, so the next display
            // tries again.
            modelLoaded = true;
        } catch(AFRuntimeStoreException ex) {
            // The runtime store exception is passed on to the caller; every other failure becomes
            // an error response that points at the ServerInstances page.
            throw ex;
        } catch (Exception ae) {
            ResponseBean.sendResponse(ae.getMessage()+" JMSService Not Accessible", "ServerInstances", getRequestContext());
        }
    }
    
    public int getRowCount() {
        // Calling this before display also triggers the fetch, so the count matches the loaded
        // rows.
        if (!modelLoaded) {
            loadDestinations();
        }
        return rowCount;
    }
    
    /**
     * Walks every row and destroys each checked destination; a failed destroy is shown on the page
     * and the loop goes on to the next row. The list is fetched again at the next display.
     */
    public void deleteAction(RequestInvocationEvent event) {
        try {
            ((DefaultModel)getPrimaryModel()).beforeFirst();
            // Each next() moves the model to the following row, so the checkbox and getValue calls
            // below read that row's values.
            while(((DefaultModel)getPrimaryModel()).next()) {
                if (((CheckBox) getChild(CHILD_SELECT)).booleanValue()) {
                    String name = (String)getPrimaryModel().getValue(CHILD_DESNAME);
                    String type = (String)getPrimaryModel().getValue(CHILD_DESTYPE);
                    try {
                        // A failed destroy is reported on the parent page and does not stop the
                        // loop.
                        cb.destroyDestination(name, type);
                    } catch (JMSAdminException ex) {
                        ((ImqDestinationsViewBean)getParent()).setErrorMessage(ex.getMessage());
                    }
                }
            }
        } catch (Exception ex) {
            ((ImqDestinationsViewBean)getParent()).setErrorMessage(ex.getMessage());
        }
        ((DefaultModel)getPrimaryModel()).clear();
        // The flag is cleared after the model is emptied, so the next beginDisplay or getRowCount
        // fetches the list again and shows only what is left.
        modelLoaded = false;
    }
}
