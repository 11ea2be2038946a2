/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.taglib;

import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.ContainerView;
import com.meltatra.jato.view.RequestHandlingTreeViewBase;
import com.meltatra.jato.view.event.DisplayEvent;

import javax.servlet.jsp.JspException;

/**
 * Renders its body once per visible node of the tree view: the root, then the
 * children of every expanded node.
 */
public class TreeViewTag extends ViewTagBase implements ContainerTag {

    private RequestHandlingTreeViewBase treeView;
    private String qualifiedName;

    public int doStartTag() throws JspException {
        treeView = (RequestHandlingTreeViewBase) getContainer().getChild(getName());
        qualifiedName = qualify(getName());
        try {
            treeView.beginDisplay(new DisplayEvent(treeView));
            return treeView.nextVisibleNode() ? EVAL_BODY_INCLUDE : SKIP_BODY;
        } catch (ModelControlException e) {
            throw new JspException(e.getMessage(), e);
        }
    }

    public int doAfterBody() throws JspException {
        try {
            return treeView.nextVisibleNode() ? EVAL_BODY_AGAIN : SKIP_BODY;
        } catch (ModelControlException e) {
            throw new JspException(e.getMessage(), e);
        }
    }

    public int doEndTag() throws JspException {
        treeView.endDisplay(new DisplayEvent(treeView));
        return EVAL_PAGE;
    }

    public RequestHandlingTreeViewBase getTreeView() {
        return treeView;
    }

    public ContainerView getContainerView() {
        return treeView;
    }

    public String getQualifiedName() {
        return qualifiedName;
    }
}
