/*
 * Lists the month periods an invoice can cover, each with a Spanish display name and a
 * two-character key. Keys 01 to 12 are single months, and keys 13 to 18 are consecutive two-month
 * pairs. fromKey maps a key back to its constant, and toString shows the display name.
 */
package com.fenvolio.propsbs.invoicing;

public enum MonthPeriod {

    JANUARY("Enero",                  "01"),
    FEBRUARY("Febrero",               "02"),
    MARCH("Marzo",                    "03"),
    APRIL("Abril",                    "04"),
    MAY("Mayo",                       "05"),
    JUNE("Junio",                     "06"),
    JULY("Julio",                     "07"),
    AUGUST("Agosto",                  "08"),
    SEPTEMBER("Septiembre",           "09"),
    OCTOBER("Octubre",                "10"),
    NOVEMBER("Noviembre",             "11"),
    DECEMBER("Diciembre",             "12"),
    JANUARY_FEBRUARY("Enero-Febrero", "13"),
    MARCH_APRIL("Marzo-Abril",        "14"),
    MAY_JUNE("Mayo-Junio",            "15"),
    JULY_AGOUST("Julio-Agosto",       "16"),
    SEPTEMBER_OCTOBER("Septiembre-Octubre", "17"),
    NOVEMBER_DECEMBER("Noviembre-Diciembre", "18");

    private final String key;
    private final String description;

    MonthPeriod(String description, String key){
        this.description = description;
        this.key = key;
    }

    public String getKey(){
        return key;
    }

    public String getDescription(){
        return description;
    }

    /**
     * Does a linear search over the constants and returns null for an unknown key. A null key
     * throws NullPointerException, because equals is called on it.
     */
    public static MonthPeriod fromKey(String key){
        for(MonthPeriod each: values()){
            if (key.equals(each.key)){
                return each;
            }
        }
        return null;
    }

    @Override
    public String toString(){
        return description;
    }
}
