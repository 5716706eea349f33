/*
 * Maps locales and countries between their string codes, their code numbers and enum constants, by
 * a linear search over the constants. A failed lookup falls back to EN_US for locales and to
 * Unknown for countries instead of returning null.
 */
package com.callalin.core.locale;

/**
 * The locales and countries the SDK knows, with the code numbers a host passes for them. A code
 * that none holds maps to EN_US, or to the country Unknown.
 */
public class NXLocale {

    public enum LOCALE {
        KO_KR("ko_KR", 1),
        EN_US("en_US", 2),
        JA_JP("ja_JP", 3),
        ZH_CN("zh_CN", 4),
        ZH_TW("zh_TW", 5),
        DE_DE("de_DE", 6),
        ES_ES("es_ES", 7),
        PT_BR("pt_BR", 8),
        RU_RU("ru_RU", 9);

        private final String localeCode;
        private final int localeCodeNumber;

        LOCALE(String localeCode, int localeCodeNumber) {
            this.localeCode = localeCode;
            this.localeCodeNumber = localeCodeNumber;
        }

        public String getLocaleCode() {
            return localeCode;
        }

        public int getLocaleCodeNumber() {
            return localeCodeNumber;
        }
    }

    public enum COUNTRY {
        /**
         * Unknown has the empty code and number 0, and it is also what a failed country lookup
         * gives.
         */
        Unknown("", 0),
        Korea("KR", 1),
        UnitedStates("US", 2),
        Japan("JP", 3),
        China("CN", 4),
        Taiwan("TW", 5),
        Germany("DE", 6),
        Spain("ES", 7),
        Brazil("BR", 8),
        Russia("RU", 9);

        private final String countryCode;
        private final int countryCodeNumber;

        COUNTRY(String countryCode, int countryCodeNumber) {
            this.countryCode = countryCode;
            this.countryCodeNumber = countryCodeNumber;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public int getCountryCodeNumber() {
            return countryCodeNumber;
        }
    }

    public static LOCALE getLocaleCode(String localeCode) {
        for (LOCALE locale : LOCALE.values()) {
            // An exact, case-sensitive match: "ko_KR" gives KO_KR, while "ko_kr" or null gives
            // EN_US.
            if (locale.localeCode.equals(localeCode)) {
                return locale;
            }
        }
        return LOCALE.EN_US;
    }

    public static LOCALE getLocaleFromCodeNumber(int codeNumber) {
        for (LOCALE locale : LOCALE.values()) {
            // For example, 4 gives ZH_CN, and 0 or 10 gives EN_US.
            if (locale.localeCodeNumber == codeNumber) {
                return locale;
            }
        }
        return LOCALE.EN_US;
    }

    public static COUNTRY getCountryCode(String countryCode) {
        for (COUNTRY country : COUNTRY.values()) {
            // Case-insensitive, so "kr" gives Korea. The empty string matches Unknown's own code,
            // and null matches nothing and also ends at Unknown.
            if (country.countryCode.equalsIgnoreCase(countryCode)) {
                return country;
            }
        }
        return COUNTRY.Unknown;
    }

    public static COUNTRY getCountryFromCodeNumber(int codeNumber) {
        for (COUNTRY country : COUNTRY.values()) {
            // 0 reaches Unknown through Unknown's own number; any other unlisted number reaches it
            // through the fallback.
            if (country.countryCodeNumber == codeNumber) {
                return country;
            }
        }
        return COUNTRY.Unknown;
    }
}
