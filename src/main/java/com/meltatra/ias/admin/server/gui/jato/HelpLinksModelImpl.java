/*
 * Serves help-page names from a properties file on the class path. init loads that file once into
 * a Properties table, and getValue and setValue map names onto its keys. Every name except "debug"
 * gets the ".help" suffix before the lookup.
 */
package com.meltatra.ias.admin.server.gui.jato;

import com.meltatra.jato.RequestContext;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Properties;

/**
 * Reads HelpLinks.properties: "&lt;name&gt;.help" gives the help page of the
 * help link name, and "debug" whether pages name their help link.
 */
public class HelpLinksModelImpl implements HelpLinksModel, Serializable {

    private static final String HELP_SUFFIX = ".help";
    private static final String DEBUG = "debug";

    private Properties links;

    public void init(RequestContext rc) {
        if (links != null) {
            return;
        }
        // Created before the resource lookup, so a missing file still marks the model as loaded,
        // and lookups then return null.
        links = new Properties();
        InputStream in = HelpLinksModelImpl.class.getResourceAsStream("HelpLinks.properties");
        if (in == null) {
            return;
        }
        try {
            try {
                links.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            BasicViewBeanBase.log(e);
        }
    }

    public Object getValue(String name) {
        if (links == null) {
            return null;
        }
        // Example: "Login" reads the key "Login.help", while "debug" is read as it stands. Before
        // init the result is null.
        return links.getProperty(DEBUG.equals(name) ? name : name + HELP_SUFFIX);
    }

    public void setValue(String name, Object value) {
        links.setProperty(DEBUG.equals(name) ? name : name + HELP_SUFFIX, String.valueOf(value));
    }
}
