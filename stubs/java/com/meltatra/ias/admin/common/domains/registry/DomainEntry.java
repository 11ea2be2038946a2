// Part of the in-memory stand-in of the application server this console administers
// (the host program itself is not rebuilt here).
package com.meltatra.ias.admin.common.domains.registry;

import java.util.Collection;

public class DomainEntry {
    private final String name;
    private final String root;
    private final Collection contactData;

    public DomainEntry(String name, String root, Collection contactData) {
        this.name = name;
        this.root = root;
        this.contactData = contactData;
    }

    public String getName() {
        return name;
    }

    public String getRoot() {
        return root;
    }

    /** ContactData items. */
    public Collection getContactData() {
        return contactData;
    }
}
