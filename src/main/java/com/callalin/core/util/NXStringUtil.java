/*
 * Static helpers for blank checks, number formatting, regular-expression matching and counting,
 * loose email checks, masking emails and phone numbers for display, joining lists and checking
 * digits. None of them keeps state. isNotNull and the two masking methods build on isNull and
 * isValidEmail; the rest stand alone.
 */
package com.callalin.core.util;

import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NXStringUtil {

    public static boolean isNull(String string) {
        // Whitespace-only text counts as null too, so "  " gives true.
        return string == null || string.trim().length() == 0;
    }

    public static boolean isNotNull(String string) {
        return isNull(string) == false;
    }

    public static String escapeNull(String string) {
        return (string == null) ? "" : string;
    }

    public static String getCommaValue(double value) {
        // Groups thousands with no fraction digits, rounding half to even, so 1234567.5 gives
        // "1,234,568". The grouping separator follows the default locale.
        DecimalFormat df = new DecimalFormat("#,###");

        return df.format(value);
    }

    public static boolean matchingPattern(String regex, String target) {
        Pattern pattern = Pattern.compile(regex);

        // matches needs the whole target to match, so "a" against "abc" is false.
        return pattern.matcher(target).matches();
    }

    /**
     * Counts non-overlapping matches; "aa" in "aaaaa" gives 2. An empty match moves on by one.
     */
    public static int getMatchCount(String regex, String target) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(target);

        int offset = 0;
        int matchCount = 0;

        // The offset check stops find from throwing once the offset passes the end. An empty match
        // moves on by one, so "x*" on "ab" counts 3 empty matches, at 0, 1 and 2.
        while ( offset <= target.length() && matcher.find(offset) ) {
            matchCount++;
            offset = matcher.end() > matcher.start() ? matcher.end() : matcher.end() + 1;
        }

        return matchCount;
    }

    public static boolean isValidEmail(CharSequence target) {
        if (target == null || target.length() == 0) {
            return false;
        } else {
            // Only looks for an "@", so "@" alone passes.
            return target.toString().contains("@");
        }
    }

    public static String getMaskedEmail(String emailStr) {
        if ( isValidEmail(emailStr) == false ) {
            return "";
        }

        // n is half the length of the part before the first "@", rounded up.
        String limit = "{" + (int) Math.ceil(emailStr.split("@", -1)[0].length() / 2.0) + "}";

        return emailStr.replaceAll("(^[^@]" + limit + "|(?!^)\\G)[^@]", "$1*");
    }

    public static String getMaskedPhoneNumber(String phoneNumber) {
        String returnStr = "";

        if (NXStringUtil.isNull(phoneNumber))
            return returnStr;

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < phoneNumber.length(); i++) {
            // Characters at even positions are starred, so "0101234" becomes "*1*1*3*".
            if (i % 2 == 0) {
                builder.append("*");
            } else {
                builder.append(phoneNumber.charAt(i));
            }
        }
        returnStr = builder.toString();

        return returnStr;
    }

    public static String changeStringListToString(List<String> stringList, String separator ) {
        StringBuilder builder = new StringBuilder();
        for ( int i = 0 ; i < stringList.size() ; i ++ ) {
            builder.append(stringList.get(i));
            if ( i != stringList.size() - 1 ) {
                // A null separator means ", ", and an empty list gives "".
                if ( separator == null )
                    builder.append(", ");
                else
                    builder.append(separator);
            }
        }
        return builder.toString();
    }

    public static boolean isNumeric(String str) {
        boolean isNumeric = false ;

        if ( str != null ) {
            int length = str.length() ;
            int i ;

            for ( i = 0 ; i < length ; i ++ ) {
                if (!Character.isDigit(str.charAt(i)))
                    break ;
            }

            // i reaches length only when no non-digit was found, so "" counts as numeric.
            // Character.isDigit also accepts non-ASCII digits, while "-1" or "1.5" fail.
            if ( i == length ) {
                isNumeric = true ;
            }
        }

        return isNumeric ;
    }
}
