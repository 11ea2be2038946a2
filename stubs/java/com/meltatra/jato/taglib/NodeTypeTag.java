/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.taglib;

import com.meltatra.jato.model.ModelControlException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Shows its body only for a node of the given type (root, folder, container, leaf).
 */
public class NodeTypeTag extends TagSupport {

    private String type;

    public void setType(String type) {
        this.type = type;
    }

    public int doStartTag() throws JspException {
        TreeViewTag tree = (TreeViewTag) findAncestorWithClass(this, TreeViewTag.class);
        try {
            return type.equals(tree.getTreeView().getPrimaryModel().getNodeType())
                ? EVAL_BODY_INCLUDE : SKIP_BODY;
        } catch (ModelControlException e) {
            throw new JspException(e.getMessage(), e);
        }
    }
}
