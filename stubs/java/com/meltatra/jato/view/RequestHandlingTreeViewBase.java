/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.view;

import com.meltatra.jato.RequestHandler;
import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.model.TreeModel;

import javax.servlet.http.HttpSession;

/**
 * A tree view over a tree model. Which nodes are expanded is kept in the
 * session under the state data name; a node's children are shown only while
 * it is expanded, and a node handle toggles that.
 */
public class RequestHandlingTreeViewBase extends ContainerViewBase implements RequestHandler {

    /** Last name part of the request parameter that toggles a node. */
    public static final String TOGGLE = "toggle";

    private String stateDataName;
    private TreeModel primaryModel;
    private boolean iterating = false;

    public RequestHandlingTreeViewBase(View parent, String name, String stateDataName) {
        super(parent, name);
        this.stateDataName = stateDataName;
    }

    public void setPrimaryModel(TreeModel model) {
        primaryModel = model;
    }

    public TreeModel getPrimaryModel() {
        return primaryModel;
    }

    public TreeViewStateData getStateData() {
        HttpSession session = getRequestContext().getRequest().getSession();
        TreeViewStateData stateData = (TreeViewStateData) session.getAttribute(stateDataName);
        if (stateData == null) {
            stateData = new TreeViewStateData();
            session.setAttribute(stateDataName, stateData);
        }
        return stateData;
    }

    public void toggleNode(String nodeID) {
        TreeViewStateData stateData = getStateData();
        stateData.setNodeExpanded(nodeID, !stateData.isNodeExpanded(nodeID));
    }

    /** Moves to the next node to draw: the root first, then depth first through expanded nodes. */
    public boolean nextVisibleNode() throws ModelControlException {
        if (!iterating) {
            iterating = true;
            primaryModel.beforeRoot();
            primaryModel.root();
            return true;
        }
        if (getStateData().isNodeExpanded(primaryModel.getNodeID()) && primaryModel.firstChild()) {
            return true;
        }
        while (true) {
            if (primaryModel.nextSibling()) {
                return true;
            }
            if (!primaryModel.parent()) {
                iterating = false;
                return false;
            }
        }
    }
}
