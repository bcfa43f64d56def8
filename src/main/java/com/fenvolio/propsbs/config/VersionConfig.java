/*
 * Stores key-value settings in a file named "version" using FileConfig's load and save logic.
 */
package com.fenvolio.propsbs.config;

public class VersionConfig extends FileConfig {

    @Override
    protected String getFileName() {
        return "version";
    }

}
