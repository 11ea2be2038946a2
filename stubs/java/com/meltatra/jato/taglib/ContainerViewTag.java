/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.taglib;

import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.ContainerView;
import com.meltatra.jato.view.event.DisplayEvent;

import javax.servlet.jsp.JspException;

/**
 * A container nested in the page; its children are named "container.view.child".
 */
public class ContainerViewTag extends ViewTagBase implements ContainerTag {

    private ContainerView view;
    private String qualifiedName;

    public int doStartTag() throws JspException {
        view = (ContainerView) getContainer().getChild(getName());
        qualifiedName = qualify(getName());
        try {
            view.beginDisplay(new DisplayEvent(view));
        } catch (ModelControlException e) {
            throw new JspException(e.getMessage(), e);
        }
        return EVAL_BODY_INCLUDE;
    }

    public int doEndTag() throws JspException {
        view.endDisplay(new DisplayEvent(view));
        return EVAL_PAGE;
    }

    public ContainerView getContainerView() {
        return view;
    }

    public String getQualifiedName() {
        return qualifiedName;
    }
}
