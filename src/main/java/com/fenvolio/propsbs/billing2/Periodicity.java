/*
 * Maps each periodicity to a two-digit code from "01" to "05" and a Spanish display name, which
 * string conversion returns. fromCode returns null when no code matches and throws on a null
 * argument.
 */
package com.fenvolio.propsbs.billing2;

public enum Periodicity {

    DAILY("Diario", "01"),
    WEEKLY("Semanal", "02"),
    BIWEWWLY("Quincenal", "03"),
    MONTHLY("Mensual", "04"),
    BMONHTLY("Bimestral", "05");
    
    private final String code;
    private final String name;
    
    private Periodicity(String name, String code){
        this.name = name;
        this.code = code;
    }
    
    public String getCode(){
        return code;
    }
    
    public String getName(){
        return name;
    }
    
    public static Periodicity fromCode(String _clave){
        for (Periodicity periodicity : values()) {
            if(_clave.equals(periodicity.code)) return periodicity;
        }
        return null;
    }
    
    @Override
    public String toString(){
        return name;
    }
    
}
