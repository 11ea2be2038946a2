/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.taglib;

import javax.servlet.jsp.JspException;

/**
 * A form posting to the page it is on.
 */
public class FormTag extends ViewTagBase {

    private String method = "post";

    public void setMethod(String method) {
        this.method = method;
    }

    public int doStartTag() throws JspException {
        write("<form name=\"" + escape(getName()) + "\" method=\"" + escape(method)
            + "\" action=\"" + escape(getPageURL()) + "\">");
        return EVAL_BODY_INCLUDE;
    }

    public int doEndTag() throws JspException {
        write("</form>");
        return EVAL_PAGE;
    }
}
