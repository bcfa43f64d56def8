/*
 * Spells a peso amount in upper-case Spanish words, wrapped as "(WORDS PESOS cc/100 MN)". toWords
 * splits the decimal text at the point and handles 0 and 1 itself; other integer parts go to
 * splitGroups, which cuts the digits into groups of three from the right, then convertGroups
 * recurses over the groups adding MIL, MILLON or MILLONES, and convertGroup spells each group from
 * the wordsByNumber table. The constructor fills that table, which is the only state and is only
 * read afterwards.
 */
package com.fenvolio.propsbs.spreadsheet;

import java.math.BigDecimal;
import java.util.HashMap;

public class SpanishAmountWriter {

    private final int groupSize = 3;
    /**
     * Keys are 0 to 30, the tens and the hundreds, plus -1 for the short form UN; 0 maps to an
     * empty string so zero digits add no word.
     */
    private HashMap<Integer, String> wordsByNumber;

    public SpanishAmountWriter() {
        initWords();
    }

    public String toWords(BigDecimal number) {

        // The cents are the literal digits after the point, so they follow the value's scale:
        // 12.50 gives 50/100 and 12.345 gives 345/100.
        String numberString = number.toString();
        String[] numberFloatingPoint = numberString.split("\\.");
        // Cents default to 00 when there is no decimal point; one decimal is padded, 5.5 -> "CINCO
        // PESOS 50/100 MN". Only one takes the singular, 1 -> "UN PESO"; 0 -> "CERO PESOS".
        BigDecimal integerPart = new BigDecimal(numberFloatingPoint[0]);
        String cents = numberFloatingPoint.length>1?numberFloatingPoint[1]:"00";
        String subUnitPart = (integerPart.compareTo(BigDecimal.ONE) == 0 ? " PESO " : " PESOS ") + (cents.length()==1?cents+"0":cents) + "/100 MN";

        return "("+(integerPart.signum() == 0 ? "CERO" : integerPart.compareTo(BigDecimal.ONE) == 0 ? wordsByNumber.get(-1) : convertNumber(numberFloatingPoint[0])) + subUnitPart+")";
    }

    private String convertNumber(String integer) {
        return convertGroups(splitGroups(integer));
    }

    /**
     * The number of groups sets the scale: two are thousands, three millions, four put MIL before
     * the millions; more than four give an empty string. E.g. 1234 splits to "1" and "234" and
     * reads UN MIL DOSCIENTOS TREINTA Y CUATRO.
     */
    private String convertGroups(String[] group) {

        String[] subGroup;

        switch (group.length) {
            case 1:
                return convertGroup(group[0], false);
            case 2:
                subGroup = new String[group.length - 1];
                System.arraycopy(group, 1, subGroup, 0, group.length - 1);
                // A zero leading group adds nothing, as for 1000500, where the groups after MILLON
                // are 000 and 500, so only QUINIENTOS follows.
                return (Integer.parseInt(group[0]) == 0 ? "" : convertGroup(group[0], true) + " MIL ") + convertGroups(subGroup);
            case 3:
                subGroup = new String[group.length - 1];
                System.arraycopy(group, 1, subGroup, 0, group.length - 1);
                // MILLON is used only when the millions group parses to exactly 1.
                return convertGroup(group[0], true) + (Integer.parseInt(group[0]) == 1 ? " MILLON " : " MILLONES ") + convertGroups(subGroup);
            case 4:
                subGroup = new String[group.length - 1];
                System.arraycopy(group, 1, subGroup, 0, group.length - 1);
                return convertGroup(group[0], true) + " MIL " + convertGroups(subGroup);
            default:
                return "";
        }

    }

    /**
     * E.g. "1234567" has 7 digits: 7 / 3 gives 2 full groups and a remainder of 1, so the result
     * is "1", "234", "567"; only the first group can be shorter than three digits.
     */
    private String[] splitGroups(String number) {

        String[] groups;
        int groupNumber = number.length() / groupSize;
        int initPosition = number.length() % groupSize;
        int buffer = 0;

        if (initPosition > 0) {
            groupNumber++;
        }
        groups = new String[groupNumber];
        if (initPosition > 0) {
            groups[0] = number.substring(0, initPosition);
            number = number.substring(initPosition);
            buffer++;
        }
        for (int groupIndex = buffer; groupIndex < groupNumber; groupIndex++) {
            groups[groupIndex] = number.substring(0, groupSize);
            number = number.substring(groupSize);
        }
        return groups;
    }

    /**
     * unitPartNoeeded is true for a group followed by MIL or MILLON, where a lone 1 must read UN.
     */
    private String convertGroup(String group, boolean unitPartNoeeded) {

        Integer firstDigit = new Integer(group.substring(0, 1));
        Integer value = new Integer(group);
        
        switch (group.length()) {
            case 1:
                // -1 holds the short form "UN" used before MIL / MILLON
                if (unitPartNoeeded && firstDigit==1){
                    return wordsByNumber.get(-1).toString();
                }
                return wordsByNumber.get(firstDigit).toString();
            case 2:
                // Two-digit groups under 30 are looked up whole, which covers 00 to 29, including
                // the irregular 11 to 29.
                if (firstDigit < 3) {
                    return wordsByNumber.get(new Integer(group)).toString();
                }
                // E.g. 34 gives TREINTA plus " Y " and CUATRO; for 40 the units digit 0 spells
                // empty, so only CUARENTA is returned.
                return wordsByNumber.get(firstDigit*10).toString() + (convertGroup(group.substring(1) ,false).isEmpty()?"":(" Y " + convertGroup(group.substring(1), false)));
            case 3:
                // 101 to 199 turn CIEN into CIENTO, e.g. 150 gives CIENTO CINCUENTA; exactly 100
                // stays CIEN.
                if (value>100 && value<200){
                    return wordsByNumber.get(firstDigit*100).toString() +"TO " + convertGroup(group.substring(1) ,false);
                }
                return wordsByNumber.get(firstDigit*100).toString() +" " + convertGroup(group.substring(1) ,false);
            default:
                return "";
        }

    }

    private void initWords() {

        wordsByNumber = new HashMap<>();

        wordsByNumber.put(0, "");
        wordsByNumber.put(-1, "UN");
        wordsByNumber.put(1, "UNO");
        wordsByNumber.put(2, "DOS");
        wordsByNumber.put(3, "TRES");
        wordsByNumber.put(4, "CUATRO");
        wordsByNumber.put(5, "CINCO");
        wordsByNumber.put(6, "SEIS");
        wordsByNumber.put(7, "SIETE");
        wordsByNumber.put(8, "OCHO");
        wordsByNumber.put(9, "NUEVE");
        wordsByNumber.put(10, "DIEZ");
        wordsByNumber.put(11, "ONCE");
        wordsByNumber.put(12, "DOCE");
        wordsByNumber.put(13, "TRECE");
        wordsByNumber.put(14, "CATORCE");
        wordsByNumber.put(15, "QUINCE");
        wordsByNumber.put(16, "DIEZ Y SEIS");
        wordsByNumber.put(17, "DIEZ Y SIETE");
        wordsByNumber.put(18, "DIEZ Y OCHO");
        wordsByNumber.put(19, "DIEZ Y NUEVE");
        wordsByNumber.put(20, "VEINTE");
        wordsByNumber.put(30, "TREINTA");
        wordsByNumber.put(40, "CUARENTA");
        wordsByNumber.put(50, "CINCUENTA");
        wordsByNumber.put(60, "SESENTA");
        wordsByNumber.put(70, "SETENTA");
        wordsByNumber.put(80, "OCHENTA");
        wordsByNumber.put(90, "NOVENTA");
        wordsByNumber.put(100, "CIEN");
        wordsByNumber.put(200, "DOSCIENTOS");
        wordsByNumber.put(300, "TRESCIENTOS");
        wordsByNumber.put(400, "CUATROCIENTOS");
        wordsByNumber.put(500, "QUINIENTOS");
        wordsByNumber.put(600, "SEISCIENTOS");
        wordsByNumber.put(700, "SETECIENTOS");
        wordsByNumber.put(800, "OCHOCIENTOS");
        wordsByNumber.put(900, "NOVECIENTOS");
        wordsByNumber.put(21, "VEINTIUNO");
        wordsByNumber.put(22, "VEINTIDOS");
        wordsByNumber.put(23, "VEINTITRES");
        wordsByNumber.put(24, "VEINTICUATRO");
        wordsByNumber.put(25, "VEINTICINCO");
        wordsByNumber.put(26, "VEINTISEIS");
        wordsByNumber.put(27, "VEINTISIETE");
        wordsByNumber.put(28, "VEINTIOCHO");
        wordsByNumber.put(29, "VEINTINUEVE");

    }
}
