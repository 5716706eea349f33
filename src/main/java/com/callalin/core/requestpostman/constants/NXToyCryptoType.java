/*
 * Chosen separately for each direction, as a request's encrypt and decrypt types.
 */
package com.callalin.core.requestpostman.constants;

/**
 * How a bolt body is ciphered: NONE passes it as it is, COMMON is AES-128 with a key derived from
 * the npsn (see NXCrypto).
 */
public enum NXToyCryptoType {
    NONE,
    COMMON
}
