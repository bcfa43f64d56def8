/*
 * Builds fixed classpath locations for bundled images and reports, plus file paths under a hidden
 * folder in the user's home directory for cached images and catalog files. The static initializer
 * creates that home folder the first time the class is loaded, so later writes under it have a
 * parent to work with.
 */
package com.fenvolio.propsbs.config;

import java.io.File;

public class AppPaths {
    public static final String imageDir = "/com/fenvolio/bspos/image/";
    public static final String shortcutImageDir = "/com/fenvolio/bspos/image/shortcut/";
    public static final String reportDir = "/com/fenvolio/propsui/report/";

    /**
     * Every per-user path below is built from this value, so changing it moves images and catalog
     * files together; with user.home set to /home/u, productFile becomes
     * /home/u/.BsPOS/cat/product.
     */
    public static final String homeDir = System.getProperty("user.home") + "/.BsPOS/";
    public static final String categoryImageDir = homeDir + "img/cat/";
    public static final String productImageDir = homeDir + "img/prod/";
    public static final String saleImageFile = homeDir + "img/sale_image.jpg";
    public static final String ticketImageFile = homeDir + "img/ticket_image.jpg";

    public static final String catalogDir = homeDir + "cat/";
    public static final String productFile = catalogDir + "product";
    public static final String clientFile = catalogDir + "client";
    static {
        // check for home
        File f = new File(homeDir);
        // mkdirs also creates any missing parents, but only the home folder is made here;
        // ClientStore.writeList creates the cat/ subfolder itself before it writes.
        if (!f.exists())
            f.mkdirs();
    }

}
