/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.taglib;

import com.meltatra.jato.view.DisplayField;

import javax.servlet.jsp.JspException;

/**
 * A body-less field tag: renders its field as one piece of HTML.
 */
public abstract class FieldTag extends ViewTagBase {

    public int doStartTag() throws JspException {
        return SKIP_BODY;
    }

    public int doEndTag() throws JspException {
        if (fireBegin()) {
            writeEnd(render(getField(), qualify(getName())));
        }
        return EVAL_PAGE;
    }

    protected abstract String render(DisplayField field, String qualifiedName) throws JspException;
}
