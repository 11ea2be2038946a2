package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.RequestContext;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.RequestHandlingTreeViewBase;
import com.meltatra.jato.view.View;
import com.meltatra.jato.view.ViewBeanBase;
import com.meltatra.jato.view.event.ChildContentDisplayEvent;
import com.meltatra.jato.view.event.ChildDisplayEvent;
import com.meltatra.jato.view.event.DisplayEvent;
import com.meltatra.jato.view.event.RequestInvocationEvent;
import com.meltatra.jato.view.html.HREF;
import com.meltatra.jato.view.html.ImageField;
import com.meltatra.jato.view.html.StaticTextField;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * The IndexTreeView class is used to bind the display fields to the tree model.
 * Each node is rendered from one of four images, <tt>Iroot</tt>,
 * <tt>IshowLeaf</tt>, <tt>IshowContainer</tt> and <tt>IshowFolder</tt>,
 * combined with the matching link, <tt>root</tt>, <tt>showLeaf</tt>,
 * <tt>showContainer</tt> or <tt>showFolder</tt>, to form a complete tree
 * view.  The beginXYZDisplay methods set up the link for the current node.
 *
 * This class extends RequestHandlingTreeViewBase as it can handle user request,
 * such as expand, collapse, and click.
 */
public class IndexTreeView extends RequestHandlingTreeViewBase {
    // Children
    public static final String CHILD_NAME           = "name";
    public static final String CHILD_SHOW_ROOT      = "root";
    public static final String CHILD_SHOW_LEAF      = "showLeaf";
    public static final String CHILD_SHOW_CONTAINER = "showContainer";
    public static final String CHILD_SHOW_FOLDER    = "showFolder";
    public static final String CHILD_SHOW_ROOT_I            = "Iroot";
    public static final String CHILD_SHOW_LEAF_I            = "IshowLeaf";
    public static final String CHILD_SHOW_CONTANER_I        = "IshowContainer";
    public static final String CHILD_SHOW_FOLDER_I          = "IshowFolder";

    /** A helper class to reconstruct the "imgTag" and "hrefTag" */
    class NewTagsText {
        private String midTxt = "</td>";
        private String midTxt1a =
            "<td><img src=\"../images/warning_16.gif\" ALT=\"" +
            I18NResourceBundleModel.getLocalizedString(
            "MSG_NeedApplyChangesHeading") +
            "\" /></td>";
        private String midTxt1b =
            "<td><img src=\"../images/warning_16.gif\" ALT=\"" +
            I18NResourceBundleModel.getLocalizedString(
            "MSG_NeedRestartHeading") +
            "\" /></td>";
        private String midTxt2 = "<td align=\"left\" valign=\"top\" nowrap>\n";
        private String imgTag;
        private String hrefTag;

        public NewTagsText() {
            reset();
        }

        private void reset() {
            imgTag = null;
            hrefTag = null;
        }

        public void setImgTag(String imgTag) {
            this.imgTag = imgTag+"\n";
        }

        public void setHrefTag(String hrefTag) {
            this.hrefTag = hrefTag;
        }

        // Add a property, specified by the passed string, to the
        // HTML passed.  The property is inserted right after the
        // element's tag name, and it is assumed to be a txt, id=\"t00\"
        // style string.
        private String addProp(String html, String p) {
            // Inserts after the first space, so the tag must carry at least one attribute; an html
            // with no space comes back unchanged and p is silently dropped.
            int pos = html.indexOf(' ');
            if (pos < 0) return html;

            String newHtml = html.substring(0, pos) +
                " " + p + html.substring(pos, html.length());
            return newHtml;
        }

        // Locate and remove a property, such as an id or a src, from
        // the html code passed on.
        private String removeProp(String html, String prop) {
            int pos1 = html.indexOf(prop);
            if (pos1 < 0) return html;

            // Skips the quote that opens the value: prop, then '=' and '"', so the search starts
            // two past prop's length. For src="a.gif" the closing quote is found after a.gif.
            int pos2 = html.indexOf('\"', pos1+2+prop.length());
            if (pos2 < 0) return html;

            // Drops from the start of prop through the closing quote plus one more character,
            // which is taken to be the separating space; a property written last in the tag would
            // lose the '>' or '/' that follows it.
            String newHtml = html.substring(0, pos1) +
                html.substring(pos2+2, html.length());
            return newHtml;
        }

        // Add the currently loaded hrefTag to the passed
        // img tag, and return the complete image + link.
        private String addHref(String imgTag) {
            if (hrefTag == null) return imgTag;

            // Keeps only the opening <a ...> of the link, puts the image after it and closes the
            // anchor, so the link's own text is not repeated here; it is emitted later in toString
            // after the middle cells.
            int midPos = hrefTag.indexOf('>');
            if (midPos < 0) return imgTag;

            String newTag = hrefTag.substring(0, midPos+1) +
                "\n" + imgTag + "</a>";
            return newTag;
        }

        /** This method will construct out text based on the model's
         * Node Id.
         */
        public String toString() {

           // These model reads run before the null checks, so the model must be positioned on a
           // node even when only one tag is set.
           String hNodeID = ((IndexTreeModel)getPrimaryModel()).getNodeHID();
           boolean folderOpen = getStateData().isNodeExpanded(
                       getPrimaryModel().getNodeID());

            String iconName = ((IndexTreeModel)getPrimaryModel()).
                    getIconName(folderOpen);
            IndexTreeNode currentNode =
                    (IndexTreeNode)((IndexTreeModel)getPrimaryModel()).
                                    getCurrentNode();

            // The image and link arrive from two separate end events, image first. Only when both
            // have been loaded is the node rebuilt; if only one has arrived it is passed through
            // untouched.
            if (imgTag == null && hrefTag == null) {
                return "";
            } else if (imgTag != null && hrefTag == null) {
                return imgTag;
            } else if (imgTag == null && hrefTag != null) {
                return hrefTag;
            } else {
                // Every "this" in the link is replaced with the node's hNodeID, so the link's
                // handler receives the concrete node id. Any other occurrence of the text "this"
                // in the link is replaced as well.
                hrefTag = hrefTag.replaceAll("this", hNodeID);

                // Replaces the image's name and src with a per-node name ("i" followed by hNodeID)
                // and the icon for the node's open or closed state. Removal comes before
                // insertion, so each attribute appears only once.
                imgTag = removeProp(imgTag, "name");
                String nameStr="name=\"i"+hNodeID+"\"";
                imgTag = addProp(imgTag, nameStr);
                imgTag = removeProp(imgTag, "src");
                String srcStr = "src=\"../images/"+iconName+"\" ALT=\"\"";
                imgTag = addProp(imgTag, srcStr);

                String newTxt = addHref(imgTag);
                newTxt += midTxt;
                // At most one warning cell is added, and the apply-changes warning takes
                // precedence over the restart warning.
                if (currentNode instanceof InstanceNode) {
                    InstanceNode in = ((InstanceNode)currentNode);
                    if (in.isApplyNeeded())
                        newTxt += midTxt1a;
                    else if (in.isRestartNeeded())
                        newTxt += midTxt1b;
                }
                // Gives the text cell the id "c" followed by hNodeID, pairing it with the image
                // named "i" followed by the same hNodeID.
                String td = addProp(midTxt2, "id=\"c"+hNodeID+"\"");
                newTxt += td;
                newTxt += hrefTag;

                // Clears both tags after rendering, so the next node starts empty and cannot reuse
                // this node's image or link.
                reset();
                return newTxt;
            }
        }
    } /* end of class NewTagsText */

    /**
     * Created fresh in beginDisplay. The end...Display handlers depend on that, so they must not
     * run before it.
     */
    private NewTagsText newTags = null;

    /**
     *  Constructor function
     *  @param owner container View where this view is being used.
     *  @param name name of this view
     */
    public IndexTreeView(View owner, String name) {
        // pass in the state data class to the model constructor
        // make sure the state data class is in the same package.
        // Since the IndexTreeView inherits from RequestHandlingTreeViewBase,
        // it can handle user's request (expand/collapse)
        super(owner, name, "IndexTreeStateData");
        // the tree model where the tree data and tree action code resides
        setPrimaryModel(IndexTreeModelImpl.getIndexTreeModel(getRequestContext()));
        registerChildren();
    }

    /**
     *  Returns the indexTree model data
     *  @return IndexTreeModel object
     */
    protected IndexTreeModel getIndexTreeModel() {
        return (IndexTreeModel)getPrimaryModel();
    }

    /**
     *  Registers all the children. Sets the content in the underling view.
     */
    protected void registerChildren() {
        registerChild(CHILD_NAME, StaticTextField.class);
        registerChild(CHILD_SHOW_ROOT, HREF.class);
        registerChild(CHILD_SHOW_LEAF, HREF.class);
        registerChild(CHILD_SHOW_CONTAINER, HREF.class);
        registerChild(CHILD_SHOW_FOLDER, HREF.class);
        registerChild(CHILD_SHOW_ROOT_I, ImageField.class);
        registerChild(CHILD_SHOW_LEAF_I, ImageField.class);
        registerChild(CHILD_SHOW_CONTANER_I, ImageField.class);
        registerChild(CHILD_SHOW_FOLDER_I, ImageField.class);

    }

    /**
     *  Creates and returns a child view object.
     *  @param name of a child view
     *  @return View child view object with a given child view name.
     */
    protected View createChild(String name) {
        // The field is bound to the tree model, so it shows the current node's name value.
        if (name.equals(CHILD_NAME)) {
            return new StaticTextField(this,
                        getIndexTreeModel(),CHILD_NAME, CHILD_NAME, "", null);
        } else if (name.equals(CHILD_SHOW_ROOT) ||
                    name.equals(CHILD_SHOW_LEAF) ||
                    name.equals(CHILD_SHOW_CONTAINER) ||
                    name.equals(CHILD_SHOW_FOLDER)) {
            return new HREF(this, name, null);
        } else if (name.equals(CHILD_SHOW_ROOT_I) ||
                    name.equals(CHILD_SHOW_LEAF_I) ||
                    name.equals(CHILD_SHOW_CONTANER_I) ||
                    name.equals(CHILD_SHOW_FOLDER_I)) {
            return new ImageField(this, name, null);
        }

        // Returns null for names that were never registered.
        return null;
    }

    /**
     * Before the page is being displayed, expand the root node first
     * @param  event
     * @throws ModelControlException
     */
    public void beginDisplay(DisplayEvent event) throws ModelControlException {
        if (getPrimaryModel() == null) {
            throw new ModelControlException("Primary model is null");
        }
        super.beginDisplay(event);

        // Positions the model on the first node, the root, so the getNodeID call that follows
        // returns the root's id.
        getPrimaryModel().beforeRoot();
        getPrimaryModel().nextNode();
        // the first node is expanded
        getStateData().setNodeExpanded(getPrimaryModel().getNodeID(), true);
        IndexTreeModel model = (IndexTreeModel)getPrimaryModel();
        // On the initial expand, the instance root is opened; if it has exactly one child, that
        // child is opened too, so a single entry is shown without an extra click.
        if (model.isInitialExpand()) {
            IndexTreeNode indexRoot = model.getInstanceRoot();
            if (indexRoot != null && indexRoot.getChildren().size() > 0) {
                getStateData().setNodeExpanded(indexRoot.getPath(), true);
                // expand the only child as well
                if (indexRoot.getChildren().size() == 1) {
                    IndexTreeNode child =
                        (IndexTreeNode)indexRoot.getChildren().get(0);
                    getStateData().setNodeExpanded(child.getPath(), true);
                }
            }
        }
        // Replaced on every display, so tag state left over from an earlier render is never
        // carried forward.
        newTags = new NewTagsText();
    }

    /**
     *  Called by the framework when the Iroot image display ends
     *  @param event an event fired by the iroot image object
     *  @return an empty String; the image is emitted together with the
     *      root link.
     */
    public String endIrootDisplay(ChildContentDisplayEvent event) {
        String imgTag = event.getContent();
        newTags.setImgTag(imgTag);
        // The image is held until the matching link arrives; the image child itself outputs
        // nothing.
        return "";
    }

    /**
     *  Called by the framework when the root display ends
     *  @param event an event fired by the root object
     *  @return a String object representing the
     *      HTML code of the particular root found in the tree view.
     */
    public String endrootDisplay(ChildContentDisplayEvent event) {
        String hrefTag = event.getContent();
        newTags.setHrefTag(hrefTag);
        // Returns the image and link combined; this relies on the Iroot image having been
        // displayed before this link.
        return newTags.toString();
    }

    /**
     *  Called by the framework when the IshowLeaf image display ends
     *  @param event an event fired by the IshowLeaf image object
     *  @return an empty String; the image is emitted together with the
     *      showLeaf link.
     */
    public String endIshowLeafDisplay(ChildContentDisplayEvent event) {
        String imgTag = event.getContent();
        newTags.setImgTag(imgTag);
        return "";
    }

    /**
     *  Called by the framework when the showLeaf display ends
     *  @param event an event fired by the showLeaf object
     *  @return a String object representing the
     *      HTML code of the particular showLeaf found in the tree view.
     */
    public String endShowLeafDisplay(ChildContentDisplayEvent event) {
        String hrefTag = event.getContent();
        newTags.setHrefTag(hrefTag);
        return newTags.toString();
    }

    /**
     *  Called by the framework when the IshowContainer image display ends
     *  @param event an event fired by the IshowContainer image object
     *  @return an empty String; the image is emitted together with the
     *      showContainer link.
     */
    public String endIshowContainerDisplay(ChildContentDisplayEvent event) {
        String imgTag = event.getContent();
        newTags.setImgTag(imgTag);
        return "";
    }

    /**
     *  Called by the framework when the showContainer display ends
     *  @param event an event fired by the showContainer object
     *  @return a String object representing the
     *      HTML code of the particular showContainer found in the tree view.
     */
    public String endShowContainerDisplay(ChildContentDisplayEvent event) {
        String hrefTag = event.getContent();
        newTags.setHrefTag(hrefTag);
        return newTags.toString();
    }

    /**
     *  Called by the framework when the IshowFolder image display ends
     *  @param event an event fired by the IshowFolder image object
     *  @return an empty String; the image is emitted together with the
     *      showFolder link.
     */
    public String endIshowFolderDisplay(ChildContentDisplayEvent event) {
        String imgTag = event.getContent();
        newTags.setImgTag(imgTag);
        return "";
    }

    /**
     *  Called by the framework when the showFolder display ends
     *  @param event an event fired by the showFolder object
     *  @return a String object representing the
     *      HTML code of the particular showFolder found in the tree view.
     */
    public String endShowFolderDisplay(ChildContentDisplayEvent event) {
        String hrefTag = event.getContent();
        newTags.setHrefTag(hrefTag);
        return newTags.toString();
    }

    /**
     *  Called by the framework to test the existence of nodes
     *  @param event
     *  @return a boolean value representing the existence of nodes
     */
    public boolean beginHasContainerKidsDisplay(ChildDisplayEvent event)
        throws Exception {
        IndexTreeNode node = getIndexTreeModel().getNode(
            getPrimaryModel().getNodeID());
        // Throws if the current node id is not found, so the model must be positioned on a node.
        return (node.getChildren().size() > 0 ? true : false);
    }

    /**
     *  Called by the framework to test the existence of nodes
     *  @param event
     *  @return a boolean value representing the inexistence of nodes
     */
    public boolean beginHasNoContainerKidsDisplay(ChildDisplayEvent event)
        throws Exception {
        return !beginHasContainerKidsDisplay(event);
    }

    /**
     *  Called by the framework before a showContainer view is processed
     *
     */
    public boolean beginShowContainerDisplay(ChildDisplayEvent event)
        throws Exception {
        // use the node id as the link value
        HREF href = (HREF)getDisplayField(CHILD_SHOW_CONTAINER);
        // The link value is the node id. The matching handle...Request method reads it back to
        // locate the clicked node.
        href.setValue(getIndexTreeModel().getValue("id"));
        // Copies the expanded flag from the state data onto the node, so the node matches what is
        // drawn.
        getIndexTreeModel().getNode(getPrimaryModel().getNodeID()).
            setIsExpanded(getStateData().isNodeExpanded(
            getPrimaryModel().getNodeID()));
        return true;
    }

    /**
     *  Called by the framework before a showLeaf view is processed
     *
     */
    public boolean beginShowLeafDisplay(ChildDisplayEvent event)
        throws Exception {
        // use the node id as the link value
        HREF href = (HREF)getDisplayField(CHILD_SHOW_LEAF);
        href.setValue(getIndexTreeModel().getValue("id"));
        getIndexTreeModel().getNode(getPrimaryModel().getNodeID()).
            setIsExpanded(getStateData().isNodeExpanded(
            getPrimaryModel().getNodeID()));
        return true;
    }

    /**
     *  Called by the framework before a showFolder view is processed
     *
     */
    public boolean beginShowFolderDisplay(ChildDisplayEvent event)
        throws Exception {
        // use the node id as the link value
        HREF href = (HREF)getDisplayField(CHILD_SHOW_FOLDER);
        href.setValue(getIndexTreeModel().getValue("id"));
        getIndexTreeModel().getNode(getPrimaryModel().getNodeID()).
            setIsExpanded(getStateData().isNodeExpanded(
            getPrimaryModel().getNodeID()));
        return true;
    }

    /**
     *  Handles a click on the node with the given id
     *  @param id the id of the clicked node
     *  @param event  event fired object
     */
    private void handleNode(String id, RequestInvocationEvent event)
        throws ModelControlException, ClassNotFoundException,
        ServletException, IOException, NodeNotFoundException {
        IndexTreeNode currentNode =
            getIndexTreeModel().getNode(id);

        // Compares with ==, which is true only when getType returns the same String instance as
        // this literal, not merely an equal string.
        if (currentNode.getType() == "container") {
            currentNode.setRefresh(true);
        }

        HttpServletRequest request =
            this.getRequestContext().getRequest();
        HttpSession session = request.getSession();
        // Stores the selected node in the session, along with its instance name; the old instance
        // name is removed when the node has none, so a stale one does not carry over.
        session.setAttribute("selectedNode", currentNode);

        if (currentNode.getInstanceName() != null) {
            session.setAttribute("instance-name", currentNode.getInstanceName());
        } else {
            session.removeAttribute("instance-name");
        }

        // Forwarding is tried in order: a view bean class, then a static html page, then a
        // fallback page.
        if (currentNode.getViewBeanClass() != null) {
            ViewBeanBase viewBean = (ViewBeanBase)getViewBean(Class.forName(
                        currentNode.getViewBeanClass()));

            // Edit attributes are set before edit is called, and both happen before forwardTo.
            if (viewBean instanceof IASViewBean
                && currentNode.isEditNode()) {
                IASViewBean iasViewBean = (IASViewBean)viewBean;
                iasViewBean.setAttributes(currentNode.getAttributes());
                iasViewBean.edit(currentNode.getName());
            }
            viewBean.forwardTo(event.getRequestContext());

        } else if (currentNode.getHtmlName() != null) {
            RequestContext requestContext = event.getRequestContext();
            
            ServletContext servletContext =
                    requestContext.getServletContext();
            String htmlName = BasicViewBeanBase.getLocalizedURL(
                    requestContext, currentNode.getHtmlName());
            RequestDispatcher requestDispatcher =
            servletContext.getRequestDispatcher(htmlName);
            
            requestDispatcher.forward(requestContext.getRequest(),
                    requestContext.getResponse());
            
        } else {
            String resourceURL = BasicViewBeanBase.getLocalizedHTML(
                    this.getRequestContext(), "/html/UnderConstruction.html");
            getRequestContext().getServletContext().
                getRequestDispatcher(resourceURL).forward(
                getRequestContext().getRequest(),
                getRequestContext().getResponse());
        }
    }

    /**
     *  Called by the framework to handle the ShowLeaf event
     *  @param event  event fired object
     */
    public void handleShowLeafRequest(RequestInvocationEvent event)
        throws ModelControlException,
        ClassNotFoundException, ServletException, IOException,
        NodeNotFoundException {
        String id = (String)this.getDisplayFieldValue(CHILD_SHOW_LEAF);
        handleNode(id, event);
    }

    /**
     *  Called by the framework to handle the ShowContainer event
     *  @param event  event fired object
     */
    public void handleShowContainerRequest(RequestInvocationEvent event)
        throws ModelControlException,
        ClassNotFoundException, ServletException, IOException,
        NodeNotFoundException {
        String id = (String)this.getDisplayFieldValue(CHILD_SHOW_CONTAINER);
        handleNode(id, event);
    }

    /**
     *  Called by the framework to handle the showFolder event
     *  @param event  event fired object
     */
    public void handleShowFolderRequest(RequestInvocationEvent event)
        throws ModelControlException,
        ClassNotFoundException, ServletException, IOException,
        NodeNotFoundException {
        String id = (String)this.getDisplayFieldValue(CHILD_SHOW_FOLDER);
        handleNode(id, event);
    }


}
