/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.taglib;

import javax.servlet.jsp.JspException;

/**
 * A named block: shown when the container's begin&lt;Name&gt;Display allows it,
 * and replaced by what its end&lt;Name&gt;Display returns.
 */
public class ContentTag extends ViewTagBase {

    private boolean shown;

    public int doStartTag() throws JspException {
        shown = fireBegin();
        return shown ? EVAL_BODY_BUFFERED : SKIP_BODY;
    }

    public int doEndTag() throws JspException {
        if (shown) {
            writeEnd(bodyText());
        }
        return EVAL_PAGE;
    }
}
