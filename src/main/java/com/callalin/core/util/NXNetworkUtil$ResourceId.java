package com.callalin.core.util;

/**
 * The built-in texts that NXNetworkUtil has in each of its locales.
 */
public enum NXNetworkUtil$ResourceId {
    request_failed,
    check_network,
    invalid_args_error,
    idpw_error
}
