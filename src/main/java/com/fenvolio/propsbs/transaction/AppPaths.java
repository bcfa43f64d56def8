/*
 * Computes the file locations used by the offline cache once, when the class is first loaded.
 * Every cache path is built from the user's home directory. Only the base cache directory is
 * created here; the catalog and operation subdirectories are left to the code that writes them.
 */
package com.fenvolio.propsbs.transaction;

import java.io.File;

public class AppPaths {
    /**
     * These three are fixed strings not under the cache, unlike the paths built in the static
     * block.
     */
    public static final String IMAGE_PATH = "/com/fenvolio/bspos/image/";
    public static final String SHORTCUT_IMAGE_PATH = "/com/fenvolio/bspos/image/shortcut/";
    public static final String REPORT_PATH = "/com/fenvolio/propsui/report/";
    public static final String CACHE;
    public static final String CAT_IMAGE_DIR;
    public static final String PRODUCT_IMAGE_DIR;
    public static final String SALE_IMAGE_FILE;
    public static final String TICKET_IMAGE_FILE;
    public static final String CAT_DIR;
    public static final String UM_DIR;
    public static final String FINANCING_PLAN_DIR;
    public static final String CFDI_USE_DIR;
    public static final String COMPANY_DIR;
    public static final String BRANCH_DIR;
    public static final String USER_DIR;
    public static final String PROGRAM_DIR;
    public static final String PRICE_LIST_DIR;
    public static final String PRICE_LIST_DETAIL_DIR;
    public static final String PRODUCT_PRICE_DIR;
    public static final String PRODUCT_DIR;
    public static final String CLIENT_DIR;
    public static final String PAYMENT_FORM_DIR;
    public static final String CREDIT_CHARGE_DIR;
    public static final String OP_DIR;
    public static final String SALE_DIR;
    public static final String PAYMENT_DIR;
    
    static {
        // The order of assignments matters: each path reads one assigned above it through the
        // qualified name, and a qualified read of a final field not yet assigned yields null,
        // which would produce paths beginning with "null".
        CACHE = System.getProperty("user.home") + "/.BsPOS/";
        CAT_IMAGE_DIR = AppPaths.CACHE + "img/cat/";
        PRODUCT_IMAGE_DIR = AppPaths.CACHE + "img/prod/";
        SALE_IMAGE_FILE = AppPaths.CACHE + "img/sale_image.jpg";
        TICKET_IMAGE_FILE = AppPaths.CACHE + "img/ticket_image.jpg";
        CAT_DIR = AppPaths.CACHE + "cat/";
        // Despite the DIR suffix, each catalog constant here names a single file, since DataSync
        // writes one serialized list to each; with user.home set to /home/u, UM_DIR is
        // /home/u/.BsPOS/cat/um.
        UM_DIR = AppPaths.CAT_DIR + "um";
        FINANCING_PLAN_DIR = AppPaths.CAT_DIR + "financing_plan";
        CFDI_USE_DIR = AppPaths.CAT_DIR + "cfdi_use";
        COMPANY_DIR = AppPaths.CAT_DIR + "company";
        BRANCH_DIR = AppPaths.CAT_DIR + "branch";
        USER_DIR = AppPaths.CAT_DIR + "user";
        PROGRAM_DIR = AppPaths.CAT_DIR + "program";
        PRICE_LIST_DIR = AppPaths.CAT_DIR + "price_list";
        PRICE_LIST_DETAIL_DIR = AppPaths.CAT_DIR + "price_list_detail";
        PRODUCT_PRICE_DIR = AppPaths.CAT_DIR + "product_price";
        PRODUCT_DIR = AppPaths.CAT_DIR + "product";
        CLIENT_DIR = AppPaths.CAT_DIR + "client";
        PAYMENT_FORM_DIR = AppPaths.CAT_DIR + "payment_form";
        CREDIT_CHARGE_DIR = AppPaths.CAT_DIR + "credit_charge";
        OP_DIR = AppPaths.CACHE + "op/";
        // SALE_DIR and PAYMENT_DIR end in a slash because PendingSaleStore appends its numbered
        // file names directly.
        SALE_DIR = AppPaths.OP_DIR + "sale/";
        PAYMENT_DIR = AppPaths.OP_DIR + "payment/";
        final File baseDir = new File(AppPaths.CACHE);
        if (!baseDir.exists()) {
            baseDir.mkdirs();
        }
    }
}
