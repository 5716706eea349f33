package com.callalin.platform.store.billing;

import com.callalin.platform.store.NexonStore$Error;

import java.util.List;

/**
 * The transactions that a restore took up, each with its own state and error, or the error that
 * stopped the restore.
 */
public interface Billing$RestoreCallback {
    void onResult(List<Transaction> transactions, NexonStore$Error error);
}
