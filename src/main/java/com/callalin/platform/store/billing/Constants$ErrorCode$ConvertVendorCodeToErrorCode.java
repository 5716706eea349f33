package com.callalin.platform.store.billing;

/**
 * Maps a vendor-specific integer result code to one of the Constants$ErrorCode values.
 */
public interface Constants$ErrorCode$ConvertVendorCodeToErrorCode {
	Constants$ErrorCode convertCode(int code);
}
