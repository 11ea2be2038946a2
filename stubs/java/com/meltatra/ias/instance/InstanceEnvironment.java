// Part of the in-memory stand-in of the application server this console administers
// (the host program itself is not rebuilt here).
package com.meltatra.ias.instance;

import com.meltatra.ias.admin.util.Logger;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The folder of a server instance: <root>/<instance name>, with the root taken from system
 * property ias.instance.root (default target/instances, relative to the working directory).
 * The configuration store keeps a plain dump of the instance's configuration in
 * config/server.xml; a change to that file made by anyone else is a hand edit ("hot change").
 */
public class InstanceEnvironment {
    // instance name -> {lastModified, length} of config/server.xml as last written or accepted
    private static final Map STAMPS = new HashMap();

    private final String name;
    private final File dir;

    public InstanceEnvironment(String instanceName) {
        name = instanceName;
        dir = new File(System.getProperty("ias.instance.root", "target/instances"), instanceName)
            .getAbsoluteFile();
        dir.mkdirs();
    }

    public String getInstanceDirPath() {
        return dir.getPath();
    }

    public String getDocRootPath() {
        return new File(dir, "docs").getPath();
    }

    public String getDefaultAccessLogPath() {
        return new File(dir, "logs" + File.separator + "access").getPath();
    }

    /** True when config/server.xml changed since the store last wrote or accepted it. */
    public boolean hasHotChanged() {
        synchronized (STAMPS) {
            long[] stamp = (long[]) STAMPS.get(name);
            return stamp != null && (stamp[0] != configFile().lastModified()
                || stamp[1] != configFile().length());
        }
    }

    /** Takes config/server.xml as it is now as the store's own (clears hasHotChanged). */
    public void acceptConfig() {
        synchronized (STAMPS) {
            STAMPS.put(name, new long[] {configFile().lastModified(), configFile().length()});
        }
    }

    /** Rewrites config/server.xml with the dump, unless it was edited by hand since. */
    public void writeConfig(String dump) {
        synchronized (STAMPS) {
            if (hasHotChanged()) {
                return;
            }
            try {
                configFile().getParentFile().mkdirs();
                Files.writeString(configFile().toPath(), dump);
            } catch (IOException e) {
                Logger.log("Cannot write " + configFile() + ": " + e.getMessage());
            }
            acceptConfig();
        }
    }

    /** The lines of config/server.xml as they are now. */
    public List readConfig() throws IOException {
        return Files.readAllLines(configFile().toPath());
    }

    private File configFile() {
        return new File(dir, "config" + File.separator + "server.xml");
    }
}
