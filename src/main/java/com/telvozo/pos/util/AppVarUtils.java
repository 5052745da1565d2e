/*
 * Central store of static values: classpath paths for FXML views and stylesheets, two AWT colors,
 * configuration keys and yes/no values, and web sync endpoints. It also holds a shared queue map
 * and a screen-size helper. Most view paths are built by prefixing the private template directory,
 * so moving that directory means changing one constant.
 */
package com.telvozo.pos.util;

import com.telvozo.pos.printer.QueuedDoc;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.Map;

public class AppVarUtils {
    
    /**
     * Private prefix shared by most view paths; for example, FX_VIEW_BORNE resolves to
     * "/fx/templates/borne/first_page.fxml".
     */
    private  final static  String FX_DIRECTORY_TEMPLATE = "/fx/templates";
    public final static  String FX_STYLESHEET_BOOTSTRAP3 = "/styles/bootstrap3.css";
    public final static  String FX_STYLESHEET_DEFAULT = "/styles/styles.css";
    public final static  String FX_STYLESHEET_HELPERS = "/styles/helpers.css";
    public final static  String FX_STYLESHEET_APP = "/styles/app.css";
    
    
    
    
    public  static final String FIRST_PART = "/locales/styles/myPrinterTest.ts";
    public  static final String PBLC_KEY = "/locales/styles/pubkey.txt";  
    public  static final String FX_VIEW_BORNE = FX_DIRECTORY_TEMPLATE + "/borne/first_page.fxml";
    public  static final String FX_VIEW_BORNE_TYPEORDER = FX_DIRECTORY_TEMPLATE + "/borne/typeOrder_page.fxml";
    public  static final String FX_VIEW_BORNE_CATALOG = FX_DIRECTORY_TEMPLATE + "/borne/catalog_page.fxml";
    public  static final String FX_VIEW_BORNE_PAYMENT = FX_DIRECTORY_TEMPLATE + "/borne/typePayment_page.fxml";
    public  static final String FX_VIEW_BORNE_CANCEL = FX_DIRECTORY_TEMPLATE + "/borne/cancelOrder_page.fxml";
    public  static final String FX_VIEW_BORNE_SUMMARY = FX_DIRECTORY_TEMPLATE + "/borne/summary_page.fxml";

    /**
     * Unlike the other views, these two paths are not placed under the template directory.
     */
    public  static final String FX_VIEW_CAISSE = "/fxml/sample.fxml";
    public  static final String FX_VIEW_STOCK = "/fxml/stock.fxml";
    
    
    public  static final String FX_VIEW_STATS = FX_DIRECTORY_TEMPLATE + "/stats/index.fxml";
    public  static final String FX_VIEW_STATS_RETAIL_SALES = FX_DIRECTORY_TEMPLATE + "/stats/retail_sales.fxml";
    
    
    public static final String FX_VIEW_MODAL_LOADER = FX_DIRECTORY_TEMPLATE + "/loader/popup_loader.fxml";
    
    /**
     * Both colors are built from the same RGB values 102, 51, 153.
     */
    public static final Color COLOR_PURPLE = new Color(102, 51, 153);
    public static final Color COLOR_PURPLE_LIGHT = new Color(102, 51, 153);
    
    
    /**
     * Lowercase text values for yes/no configuration entries; CONFIG_STATS_ONLINE below is a key,
     * not a value.
     */
    public static final String CONFIG_FILE_VALUE_YES = "yes";
    public static final String CONFIG_FILE_VALUE_NO = "no";
    public static final String CONFIG_STATS_ONLINE = "stats.online";
    
    
    /**
     * Public, mutable and not initialized here, so it is null until other code assigns a map, and
     * every user then shares that one instance keyed by Integer.
     */
    public static Map<Integer, QueuedDoc> QUEUE; 
    public static final boolean SHOW_CLOSE_BUTTONS = false;
    
    /**
     * Urls
     */
    public static final String URL_AUTH_WEB_SYNC = "https://sync.example/api/user/login/";
    public static final String URL_WEB_SYNC_DATA = "https://sync.example/api/pizzeria/export/";

    /**
     * Queries the default AWT toolkit on each call, so the result follows the current primary
     * screen; in a headless environment this throws HeadlessException.
     */
    public static Dimension getScreenDimension() {
        return Toolkit.getDefaultToolkit().getScreenSize();
    }
    
    
 // Public key
    public static String pubkey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuUTtGIQw0JIuLIyyUhTJQzHqTajRyeKu\n" +
 "yWI5muEo7mRql6pV4NaqBgwRip+7hJsMlPE6mgPePqIwxPVfPY8EQXAOSkHCsWvTg5zk4ZsPibBH\n" +
 "JAvil04dDDkkEKBVj12p0DXWuVS1IHHcyD6WLluepdjpkAaBirImXQKgNvgZytwXzxa6y1mbqjsd\n" +
 "vCacEO4fkiS5FGqsgFWGitAWnMvm7+HOWUseej3m694m5IM594OEwq1gkMp6zyQLGMKNxxkEEwgZ\n" +
 "wVSf6RHdm8lcYWfJ68EvJWHi1gDgoDPyEhfCGT7HkaY1XreX6EsN7b9EMsrb7scKfz2Ye6eIsRyQ\n" +
 "fo9NgwIDAQAB"; 
}
