/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.taglib;

import com.meltatra.jato.util.WrapperRuntimeException;
import com.meltatra.jato.view.Callbacks;
import com.meltatra.jato.view.ContainerView;
import com.meltatra.jato.view.DisplayField;
import com.meltatra.jato.view.ViewBeanBase;

import java.io.IOException;
import java.net.URLEncoder;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Base of the tags naming a child of the enclosing container. A field tag
 * fires begin&lt;Name&gt;Display on the container (false: nothing is written),
 * renders the field, and writes what end&lt;Name&gt;Display makes of it.
 */
public abstract class ViewTagBase extends BodyTagSupport {

    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    protected ContainerTag getContainerTag() throws JspException {
        ContainerTag tag = (ContainerTag) findAncestorWithClass(this, ContainerTag.class);
        if (tag == null) {
            throw new JspException("<" + getClass().getName() + "> outside a view");
        }
        return tag;
    }

    protected ContainerView getContainer() throws JspException {
        return getContainerTag().getContainerView();
    }

    protected String qualify(String child) throws JspException {
        return getContainerTag().getQualifiedName() + "." + child;
    }

    protected DisplayField getField() throws JspException {
        return getContainer().getDisplayField(name);
    }

    protected UseViewBeanTag getPageTag() {
        return (UseViewBeanTag) findAncestorWithClass(this, UseViewBeanTag.class);
    }

    /** The URL a page posts to: the module URL and the page's name. */
    protected String getPageURL() {
        return pageContext.getRequest().getAttribute(ViewBeanBase.MODULE_URL_ATTRIBUTE) + "/"
            + getPageTag().getPageName();
    }

    protected boolean fireBegin() throws JspException {
        return Callbacks.beginDisplay(getContainer(), name);
    }

    protected void writeEnd(String html) throws JspException {
        write(Callbacks.endDisplay(getContainer(), name, html));
    }

    protected void write(String text) throws JspException {
        try {
            pageContext.getOut().write(text);
        } catch (IOException e) {
            throw new JspException(e);
        }
    }

    protected String bodyText() {
        return getBodyContent() == null ? "" : getBodyContent().getString();
    }

    static String valueOf(Object value) {
        return value == null ? "" : value.toString();
    }

    public static String escape(Object value) {
        String s = valueOf(value);
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    static String encode(Object value) {
        try {
            return URLEncoder.encode(valueOf(value), "UTF-8");
        } catch (IOException e) {
            throw new WrapperRuntimeException(e);
        }
    }
}
