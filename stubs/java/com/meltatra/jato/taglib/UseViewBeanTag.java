/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.taglib;

import com.meltatra.jato.model.ModelControlException;
import com.meltatra.jato.view.ContainerView;
import com.meltatra.jato.view.ViewBean;
import com.meltatra.jato.view.ViewBeanBase;
import com.meltatra.jato.view.event.DisplayEvent;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Encloses a page: binds the page bean that was forwarded here and fires its
 * beginDisplay before anything inside is rendered.
 */
public class UseViewBeanTag extends TagSupport implements ContainerTag {

    private ViewBean viewBean;

    public int doStartTag() throws JspException {
        viewBean = (ViewBean) pageContext.getRequest().getAttribute(ViewBeanBase.VIEW_BEAN_ATTRIBUTE);
        if (viewBean == null) {
            throw new JspException("No view bean was forwarded to this page");
        }
        try {
            viewBean.beginDisplay(new DisplayEvent(viewBean));
        } catch (ModelControlException e) {
            throw new JspException(e.getMessage(), e);
        }
        return EVAL_BODY_INCLUDE;
    }

    public int doEndTag() throws JspException {
        viewBean.endDisplay(new DisplayEvent(viewBean));
        return EVAL_PAGE;
    }

    public ContainerView getContainerView() {
        return viewBean;
    }

    public String getQualifiedName() {
        return viewBean.getName();
    }

    /** The page name in URLs: the bean's class name without "ViewBean". */
    public String getPageName() {
        String name = viewBean.getClass().getName();
        name = name.substring(name.lastIndexOf('.') + 1);
        return name.endsWith("ViewBean") ? name.substring(0, name.length() - 8) : name;
    }
}
