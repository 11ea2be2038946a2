/*
 * Part of the small working replacement of the web framework the console is
 * written against (the original is not available); written from the console's calls.
 */
package com.meltatra.jato.taglib;

import com.meltatra.jato.view.html.HREF;

import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;

/**
 * A link firing the HREF's handler; the body is the link's text. Inside a
 * form the link submits the form, so the fields go along.
 */
public class HrefTag extends ViewTagBase {

    private String target;
    private boolean shown;

    public void setTarget(String target) {
        this.target = target;
    }

    public int doStartTag() throws JspException {
        shown = fireBegin();
        return shown ? EVAL_BODY_BUFFERED : SKIP_BODY;
    }

    public int doEndTag() throws JspException {
        if (!shown) {
            return EVAL_PAGE;
        }
        HREF href = (HREF) getField();
        String qualifiedName = qualify(getName());
        StringBuffer url = new StringBuffer(getPageURL() + "?" + qualifiedName + "="
            + encode(href.getValue()));
        StringBuffer script = new StringBuffer();
        FormTag form = (FormTag) findAncestorWithClass(this, FormTag.class);
        if (form != null) {
            script.append("var f=document.forms['" + js(form.getName()) + "'];");
            script.append(hiddenInput(qualifiedName, href.getValue()));
        }
        for (Iterator it = href.getExtraValues().entrySet().iterator(); it.hasNext();) {
            Map.Entry extra = (Map.Entry) it.next();
            url.append("&" + encode(extra.getKey()) + "=" + encode(extra.getValue()));
            if (form != null) {
                script.append(hiddenInput(extra.getKey(), extra.getValue()));
            }
        }
        String html = "<a href=\"" + url + "\""
            + (target == null ? "" : " target=\"" + escape(target) + "\"")
            + (form == null ? "" : " onclick=\"" + escape(script + "f.submit();return false;") + "\"")
            + ">" + bodyText() + "</a>";
        writeEnd(html);
        return EVAL_PAGE;
    }

    private static String hiddenInput(Object name, Object value) {
        return "var i=document.createElement('input');i.type='hidden';i.name='" + js(name)
            + "';i.value='" + js(value) + "';f.appendChild(i);";
    }

    private static String js(Object value) {
        return valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
    }
}
