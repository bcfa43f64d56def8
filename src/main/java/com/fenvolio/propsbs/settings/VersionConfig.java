/*
 * Settings store persisted to the cache file named version.
 */
package com.fenvolio.propsbs.settings;

public class VersionConfig extends SettingsStore {
    
    @Override
    protected String getFileName() {
        return "version";
    }
    
}
