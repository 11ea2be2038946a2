package com.meltatra.ias.admin.server.gui.util;

import com.meltatra.ias.admin.server.gui.jato.BasicViewBeanBase;
import com.meltatra.ias.admin.server.gui.jato.Module1Servlet;
import com.meltatra.jato.RequestContext;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

/**
 * Answers a request with a message (an error, or the outcome of an action)
 * and a link on to a page of the console, when the page cannot show the
 * message itself.
 */
public class ResponseBean {

    public static void sendResponse(String message, String pageName, RequestContext rc) {
        BasicViewBeanBase.logDebug(pageName + ": " + message);
        HttpServletResponse response = rc.getResponse();
        try {
            // Drops anything already buffered for the page. On a committed response this throws
            // IllegalStateException, which is logged, and no message is sent.
            response.resetBuffer();
            response.setContentType("text/html; charset=UTF-8");
            PrintWriter out = response.getWriter();
            out.println("<html><head><link rel=\"stylesheet\" href=\"../css/admingui.css\"></head><body>");
            // The heading parts are markup written as they are; only the message is escaped.
            out.println(BasicViewBeanBase.beforeInfoHeading + BasicViewBeanBase.afterMessageHeading
                + escape(message) + BasicViewBeanBase.afterMessage);
            out.println("<p><a href=\"" + Module1Servlet.DEFAULT_MODULE_URL + "/" + escape(pageName)
                + "\">" + escape(pageName) + "</a></p></body></html>");
            // closed, so that nothing the page goes on to draw follows the message
            out.close();
        } catch (IOException e) {
            BasicViewBeanBase.log(e);
        } catch (IllegalStateException e) {
            BasicViewBeanBase.log(e);
        }
    }

    private static String escape(String s) {
        if (s == null) {
            return "";
        }
        // "&" goes first, so the entities added after it are not escaped again.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
