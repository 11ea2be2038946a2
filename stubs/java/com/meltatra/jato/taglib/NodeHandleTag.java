/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.taglib;

import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.model.TreeModel;
import com.meltatra.jato.view.RequestHandlingTreeViewBase;

import javax.servlet.jsp.JspException;

/**
 * Indents the current node by its level and, unless it is a leaf, shows the
 * link that expands or collapses it.
 */
public class NodeHandleTag extends ViewTagBase {

    public int doStartTag() throws JspException {
        return SKIP_BODY;
    }

    public int doEndTag() throws JspException {
        TreeViewTag tree = (TreeViewTag) findAncestorWithClass(this, TreeViewTag.class);
        RequestHandlingTreeViewBase treeView = tree.getTreeView();
        TreeModel model = treeView.getPrimaryModel();
        StringBuffer html = new StringBuffer("<span style=\"padding-left:"
            + (16 * Math.max(model.getNodeLevel(), 0)) + "px\"></span>");
        try {
            if ("leaf".equals(model.getNodeType())) {
                html.append("<span class=\"tree-handle\"></span>");
            } else {
                boolean expanded = treeView.getStateData().isNodeExpanded(model.getNodeID());
                html.append("<a class=\"tree-handle\" href=\"" + escape(getPageURL() + "?"
                    + tree.getQualifiedName() + "." + RequestHandlingTreeViewBase.TOGGLE + "="
                    + encode(model.getNodeID())) + "\">" + (expanded ? "-" : "+") + "</a>");
            }
        } catch (ModelControlException e) {
            throw new JspException(e.getMessage(), e);
        }
        write(html.toString());
        return EVAL_PAGE;
    }
}
