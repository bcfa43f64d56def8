/*
 * Lists the billing periods: codes "01" to "12" are single months and "13" to "18" are two-month
 * pairs. fromCode scans every constant, returns null when no code matches, and throws on a null
 * argument because it calls equals on it.
 */
package com.fenvolio.propsbs.billing2;

public enum MonthPeriod {

    JANUARY("Enero", "01"),
    FEBRUARY("Febrero", "02"),
    MARCH("Marzo", "03"),
    APRIL("Abril", "04"),
    MAY("Mayo", "05"),
    JUNE("Junio", "06"),
    JULY("Julio", "07"),
    AUGUST("Agosto", "08"),
    SEPTEMBER("Septiembre", "09"),
    OCTOBER("Octubre", "10"),
    NOVEMBER("Noviembre", "11"),
    DECEMBER("Diciembre", "12"),
    JANUARY_FEBRUARY("Enero-Febrero", "13"),
    MARCH_APRIL("Marzo-Abril", "14"),
    MAY_JUNE("Mayo-Junio", "15"),
    JULY_AGOUST("Julio-Agosto", "16"),
    SEPTEMBER_OCTOBER("Septiembre-Octubre", "17"),
    NOVEMBER_DECEMBER("Noviembre-Diciembre", "18");
    
    private final String code;
    private final String name;
    
    private MonthPeriod(String name, String code){
        this.name = name;
        this.code = code;
    }
    
    public String getCode(){
        return code;
    }
    
    public String getName(){
        return name;
    }
    
    public static MonthPeriod fromCode(String _clave){
        for (MonthPeriod period : values()) {
            if(_clave.equals(period.code)) return period;
        }
        return null;
    }
    
    @Override
    public String toString(){
        return name;
    }
    
}
