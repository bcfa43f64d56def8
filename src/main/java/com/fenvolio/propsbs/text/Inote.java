/*
 * Loads one resource bundle for the default locale and looks up text by key; translate throws
 * MissingResourceException when the key is absent.
 */
package com.fenvolio.propsbs.text;

import java.util.ResourceBundle;

public class Inote {


    public static Inote INSTANCE = new Inote();

    private final ResourceBundle bundle ;

    public Inote() {
        bundle = ResourceBundle.getBundle("com.fenvolio.propsbs.text.Inote");
    }
    
    public String translate(String key){
        return bundle.getString(key);
    }
}
