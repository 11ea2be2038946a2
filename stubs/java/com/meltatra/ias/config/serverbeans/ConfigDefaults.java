// Part of the in-memory stand-in of the application server this console administers
// (the host program itself is not rebuilt here).
package com.meltatra.ias.config.serverbeans;

import java.util.HashMap;
import java.util.Map;

/**
 * The one table of configuration defaults, per component type (the console's object types
 * where it names them). Each row is the key attribute (null for a component that occurs once
 * per instance) followed by attribute/default pairs. A Boolean default makes the attribute a
 * Boolean one: values written as "true"/"false" are kept as Booleans. Numbers are Strings.
 */
public final class ConfigDefaults {
    private static final Boolean T = Boolean.TRUE;
    private static final Boolean F = Boolean.FALSE;
    private static final Object[] SSL = {
        "cert", "", "ssl2", F, "ssl3", T, "tls", T, "tlsRollback", T, "clientAuth", F,
        "ssl2Ciphers", "", "ssl3Ciphers", "",
    };
    private static final Map ROWS = new HashMap();

    static {
        row("server", null, new Object[] {"locale", "en_US", "logRoot", "", "applicationRoot", "",
            "sessionStore", ""});
        row("httplistener", "id", join(new Object[] {"address", "0.0.0.0", "port", "8080",
            "serverName", "", "defaultVirtualServer", "", "family", "inet", "acceptorThreads", "1",
            "blockingEnabled", F, "securityEnabled", F, "enabled", T}, SSL));
        row("virtual-server-class", "id", new Object[0]);
        row("virtual-server", "id", new Object[] {"hosts", "", "mime", "mime1",
            "defaultWebModule", "", "state", "on", "acceptLanguage", F, "logFile", "",
            "defaultObject", "default", "httpListeners", "", "acls", "", "bandwidthLimit", "",
            "enforceBandwidthLimit", F, "connectionLimit", "", "enforceConnectionLimit", F});
        row("authdb", "id", new Object[] {"database", "", "basedn", "", "certmaps", ""});
        row("acl", "id", new Object[] {"file", ""});
        row("mime", "id", new Object[] {"file", "mime.types"});
        row("security-service", null, new Object[] {"defaultRealm", "file", "anonymousRole", "ANYONE",
            "auditEnabled", F, "logLevel", "INFO"});
        row("authrealm", "name", new Object[] {"classname", ""});
        row("orblistener", "id", join(new Object[] {"address", "0.0.0.0", "port", "3700",
            "enabled", T}, SSL));
        row("iiop-server-instance", "name", new Object[0]);
        row("iiop-endpoint", "id", new Object[] {"host", "", "port", "3700"});
        row("jdbcpool", "name", new Object[] {"description", "",
            "steadyPoolSize", "8", "maxPoolSize", "32", "maxWaitTime", "60000", "resizeValue", "2",
            "idleTimeout", "300", "isValidationRequired", T, "validationMethod", "auto-commit",
            "validationTable", "", "failAll", T, "transactionIsolationLevel", "",
            "isIsolationLevelGuaranteed", T, "resType", ""});
        row("jdbc-resource", "name", new Object[] {"pool", "", "enabled", T, "description", ""});
        row("persistence-manager-factory-resource", "jndiName", new Object[] {"factoryClass", "",
            "JdbcResourceJndiName", "", "enabled", T, "description", ""});
        row("jvm", null, new Object[] {"debugEnabled", F});
        row("profiler", "name", new Object[] {"classpath", "", "nativeLibraryPath", "", "enabled", T});
        row("jms-service", null, new Object[] {"port", "7676", "adminUserName", "admin",
            "adminPassword", "admin", "initTimeoutInSeconds", "60", "startArgs", "",
            "logLevel", "INFO", "enabled", T});
        row("ejb-container", null, new Object[] {"commitOption", "B", "logLevel", "INFO",
            "monitoringEnabled", F, "availabilityEnabled", ""});
        row("web-container", null, new Object[] {"logLevel", "INFO", "monitoringEnabled", F,
            "availabilityEnabled", ""});
        row("availability-service", null, new Object[] {"availabilityEnabled", F});
        row("session-manager", null, new Object[] {"persistenceType", "memory"});
        row("transaction-service", null, new Object[] {"automaticTransactionRecovery", F,
            "transactionTimeout", "0", "transactionLogFile", "", "heuristicDecision", "rollback",
            "keypointInterval", "2048", "logLevel", "INFO", "monitoringEnabled", F});
        row("log-service", null, new Object[] {"file", "", "level", "INFO"});
        row("lifecycle-module", "name", new Object[] {"classname", "", "classpath", "",
            "loadOrder", "", "isFailureFatal", F, "enabled", T, "description", ""});
        row("mail-resource", "jndiName", new Object[] {"host", "", "user", "", "from", "",
            "storeProtocol", "imap", "storeProtocolClass", "", "transportProtocol", "smtp",
            "transportProtocolClass", "", "debug", F, "enabled", T, "description", ""});
        row("custom-resource", "jndiName", new Object[] {"resType", "", "factoryClass", "",
            "enabled", T, "description", ""});
        row("external-jndi-resource", "jndiName", new Object[] {"jndiLookupName", "", "resType", "",
            "factoryClass", "", "enabled", T, "description", ""});
        row("jms-conn-resource", "jndiName", new Object[] {"resType", "javax.jms.QueueConnectionFactory",
            "enabled", T, "description", ""});
        row("jms-dest-resource", "jndiName", new Object[] {"resType", "javax.jms.Queue",
            "enabled", T, "description", ""});
        row("j2ee-application", "name", new Object[] {"location", "", "enabled", T,
            "virtualServers", "", "description", "", "availabilityEnabled", ""});
        row("web-module", "name", new Object[] {"location", "", "contextRoot", "", "enabled", T,
            "virtualServers", "", "availabilityEnabled", ""});
        row("ejb-module", "name", new Object[] {"location", "", "enabled", T, "availabilityEnabled", ""});
        row("connector-module", "name", new Object[] {"location", "", "enabled", T});
    }

    private ConfigDefaults() {
    }

    /** Name of the attribute that keys components of that type, or null. */
    public static String keyOf(String type) {
        Object[] row = (Object[]) ROWS.get(type);
        return row == null ? null : (String) row[0];
    }

    /** Default of an attribute, or null when it has none. */
    public static Object get(String type, String name) {
        Object[] row = (Object[]) ROWS.get(type);
        for (int i = 1; row != null && i < row.length; i += 2) {
            if (row[i].equals(name)) {
                return row[i + 1];
            }
        }
        return null;
    }

    /** All attribute/default pairs of a type (a copy, without the key attribute). */
    public static Object[] pairs(String type) {
        Object[] row = (Object[]) ROWS.get(type);
        if (row == null) {
            return new Object[0];
        }
        Object[] pairs = new Object[row.length - 1];
        System.arraycopy(row, 1, pairs, 0, pairs.length);
        return pairs;
    }

    private static void row(String type, String key, Object[] pairs) {
        ROWS.put(type, join(new Object[] {key}, pairs));
    }

    private static Object[] join(Object[] a, Object[] b) {
        Object[] all = new Object[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }
}
