/*
 * Spells a BigDecimal money amount in Spanish capitals in the form (words PESOS cents/100 MN).
 * formatAmount splits the decimal text and handles zero and one itself. Other integer parts go to
 * wordsFor, which cuts the digits into groups of three and lets groupsToWords recurse group by
 * group, adding MIL, MILLON or MILLONES and spelling each group through groupToWords. All words
 * come from one table built in the constructor.
 */
package com.fenvolio.propsbs.spreadsheet;

import java.math.BigDecimal;
import java.util.HashMap;

public class SpanishMoneyWords {

    /**
     * Group size used when splitting digits into thousands and millions.
     */
    private final int digitsPerGroup = 3;
    /**
     * Raw map from Integer to word. Key -1 holds the short form UN, and key 0 holds an empty word
     * so zero digits drop out.
     */
    private HashMap wordsByNumber;

    public SpanishMoneyWords() {
        this.initWordTable();
    }

    public String formatAmount(BigDecimal amount) {
        // Splitting on the dot gives an integer part and at most one cents part; a whole amount
        // such as 7 has no cents part.
        String[] amountParts = amount.toString().split("\\.");
        BigDecimal integerPart = new BigDecimal(amountParts[0]);
        // Zero is spelled CERO and exactly one is spelled UN, which also takes the singular PESO
        // below; 183.25 yields (CIENTO OCHENTA Y TRES PESOS 25/100 MN).
        String text = "(" + (integerPart.signum() == 0 ? "CERO"
            : integerPart.compareTo(BigDecimal.ONE) == 0 ? wordsByNumber.get(-1).toString()
            : wordsFor(amountParts[0]));
        // A single cents digit is padded, so 4.5 shows 50/100; longer cent strings are kept as
        // they are.
        String cents = amountParts.length > 1 ? amountParts[1] : "00";
        text = text + (integerPart.compareTo(BigDecimal.ONE) == 0 ? " PESO " : " PESOS ")
            + (cents.length() == 1
            ? cents + "0"
            : cents
        ) + "/100 MN";
        return text + ")";
    }
    
    /*
        Converts a given amount to it's written in spanish equivalent

        @param  String  Integer part of the amount to be converted.
        @return String  Amount written in spanish
    */    
    private String wordsFor(String amount) {
        String[] groups = splitIntoGroups(amount);
        return groupsToWords(groups);
    }
    
    /*
        Returns the written in spanish equivalent
        
        @param  String[] amount to be converted split into groups of three digits
                         e.g. 18 => { "18" }
                         e.g. 183 => { "183" }
                         e.g. 1900 => { "1", "900" }
                         e.g. 1000700 => { "1", "000", "700" }
        @return String   written in spanish equivalent
    */    
    private String groupsToWords(String[] groups) {
        String[] remainingGroups;
        // Each case strips the leading group and recurses on the rest: two groups add MIL, three
        // add MILLON or MILLONES, and four add MIL above the millions. More than four groups, over
        // twelve digits, give an empty string.
        switch (groups.length) {
        case 1:
            return groupToWords(groups[0], false);
        case 2:
            remainingGroups = new String[(groups.length - 1)];
            System.arraycopy(groups, 1, remainingGroups, 0, groups.length-1);
            // An all-zero thousands group, as in the middle of 1000700, is skipped so the text
            // reads UN MILLON SETECIENTOS.
            return (Integer.valueOf(groups[0]) == 0 ? "" : groupToWords(groups[0], true) + " MIL ") + groupsToWords(remainingGroups);
        case 3:
            remainingGroups = new String[(groups.length - 1)];
            System.arraycopy(groups, 1, remainingGroups, 0, groups.length-1);
            // The singular MILLON is used only when the leading group is 1.
            return groupToWords(groups[0], true) + (Integer.valueOf(groups[0]) == 1 ? " MILLON " : " MILLONES ") + groupsToWords(remainingGroups);
        case 4:
            remainingGroups = new String[(groups.length - 1)];
            System.arraycopy(groups, 1, remainingGroups, 0, groups.length-1);
            return groupToWords(groups[0], true) + " MIL " + groupsToWords(remainingGroups);
        default:
            return "";
        }
    }

    /*
        Splits the given digits into groups of three, counted
        from the right; the first group may be shorter.
        
        @param  String amount to be split
        @return String[] the groups of digits
    */    
    private String[] splitIntoGroups(String amount) {
        String text = amount;
        int pos = 0;

        // The remainder sizes the short first group: 12345 has remainder 2 and splits into 12 and
        // 345.
        int balance = text.length() % digitsPerGroup;
        int howManyGroups = text.length() / digitsPerGroup
                + (balance > 0 ? 1 : 0);
        
        String[] groups = new String[howManyGroups];

        if (balance > 0) {
            groups[0] = text.substring(0, balance);
            text = text.substring(balance);
            pos = 1;
        }

        for (int i = pos; i < howManyGroups; i++) {
            groups[i] = text.substring(0, digitsPerGroup);
            text = text.substring(digitsPerGroup);
        }

        return groups;
    }

    /*
        Returns the written in spanish equivalent for 3
        siphers (can be lower)
        
        @param  String  group to be converted
        @param  boolean special case for amounts with a thousand, million, etc
        @return String  written in spanish equivalent
    */    
    private String groupToWords(String group, boolean special) {

        // number1 is the leading digit and number2 the whole group. special only turns a lone
        // digit 1 into UN, and the recursive calls pass false.
        Integer number1 = Integer.valueOf(group.substring(0, 1));
        Integer number2 = Integer.valueOf(group);

        boolean mille = Boolean.FALSE;

        switch (group.length()) {

        case 1:
            if (special && number1 == 1) {
                return wordsByNumber.get(-1).toString();
            } else {
                return wordsByNumber.get(number1).toString();
            }

        case 2:

            // Values 00 to 29 have their own table entries, so 05 reads CINCO and 21 reads
            // VEINTIUNO.
            if (number1 < 3) {
                return wordsByNumber.get
                    (Integer.valueOf(group)).toString();
            } else {
                // From 30 up, the tens word is joined by Y to the unit, and the unit is dropped
                // when zero: 83 gives OCHENTA Y TRES and 40 gives CUARENTA.
                String b = groupToWords(group.substring(1), mille);
                return wordsByNumber.get
                    (number1 * 10).toString()
                    + (b.isEmpty() ? "" : " Y " + b);
            }

        case 3:

            // Values 101 to 199 turn CIEN into CIENTO by adding TO, while 100 itself stays CIEN
            // with an empty remainder.
            if (number2 > 100 && number2 < 200) {
                return wordsByNumber.get
                    (number1 * 100).toString() + "TO "
                    + groupToWords(group.substring(1), mille);
            } else {
                // A group such as 900 leaves a trailing space, because the remaining 00 spells as
                // empty.
                return wordsByNumber.get
                    (number1 * 100).toString() + " "
                    + groupToWords(group.substring(1), mille);
            }

        default:
            return "";

        }

    }
    
    /*
        Initializes the numbers to words table
    */    
    private void initWordTable() {
        wordsByNumber = new HashMap();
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
