// Part of the in-memory stand-in of the application server this console administers
// (the host program itself is not rebuilt here).
package com.meltatra.ias.admin.servermodel.beans;

import com.meltatra.ias.admin.common.JMSDestinationInfo;
import com.meltatra.ias.admin.common.JMSObjectInfo;
import com.meltatra.ias.admin.common.exception.JMSAdminException;
import java.util.Properties;

/** The JMS service configuration plus the administration of the instance's broker. */
public interface JMSComponentBean extends ServerComponent {
    /** Pings the broker; throws when it is not reachable. */
    String getStatus() throws JMSAdminException;

    /** Pings the broker with these administrator credentials. */
    String getStatus(String adminUser, String adminPassword, int port) throws JMSAdminException;

    JMSDestinationInfo[] getAllDestinations(String filter) throws JMSAdminException;

    /** type is "queue" or "topic". */
    void createDestination(String name, String type, Properties props) throws JMSAdminException;

    void destroyDestination(String name, String type) throws JMSAdminException;

    /** null when there are none. */
    JMSObjectInfo[] getAdministeredObjects(String filter) throws JMSAdminException;

    void createAdministeredObject(String name, String type, Properties props) throws JMSAdminException;

    void deleteAdministeredObject(String name) throws JMSAdminException;
}
