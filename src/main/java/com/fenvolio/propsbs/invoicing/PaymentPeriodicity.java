/*
 * Lists payment periodicities from daily to bimonthly, each with a Spanish display name and a key
 * from 01 to 05; toString gives the name.
 */
package com.fenvolio.propsbs.invoicing;

public enum PaymentPeriodicity {

    DAILY("Diario",     "01"),
    WEEKLY("Semanal",   "02"),
    BIWEWWLY("Quincenal",   "03"),
    MONTHLY("Mensual",  "04"),
    BMONHTLY("Bimestral", "05");

    private final String key;
    private final String description;

    PaymentPeriodicity(String description, String key){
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
     * Returns null when no key matches; the key must not be null, because equals is called on it.
     */
    public static PaymentPeriodicity fromKey(String key){
        for(PaymentPeriodicity each: values()){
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
