/*
 * Keeps the accounts of `StandInServer` in memory, keyed by npsn, each with its current NP token
 * and a free-form data map that other endpoints write into. `signIn` matches existing credentials
 * or creates an account, and then issues a fresh random token. `checkToken`, `isExpired` and
 * `renew` all compare against that current token, while `expire` marks it expired. Methods that
 * scan or create are synchronized; single lookups go straight to the `ConcurrentHashMap`.
 */
package standin;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;

import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The stand-in server's accounts and their NP tokens, in memory.
 */
public class Accounts {
    /** Codes of the stand-in's own refusals. */
    public static final int WRONG_PASSWORD = 5101;
    public static final int NOT_REGISTERED = 5102;
    /**
     * The one login type for which `signIn` refuses to create an account.
     */
    public static final int EMAIL_LOGIN_TYPE = NXToyLoginType.LoginTypeEmail.getValue();

    public static class Account {
        public long npsn;
        public int memType;
        public String userID;
        public String password;
        public String uuid;
        /**
         * Replaced on every sign-in or renewal, so only the latest token is accepted; `expired`
         * applies to this token alone.
         */
        public String npToken;
        public boolean expired;
        /** What other endpoints keep for the account. */
        public final Map<String, Object> data = new ConcurrentHashMap<>();
    }

    private final Map<Long, Account> byNpsn = new ConcurrentHashMap<>();
    /**
     * `getAndIncrement` hands out npsns in increasing order: the first account gets 100000001 and
     * the second 100000002.
     */
    private final AtomicLong nextNpsn = new AtomicLong(100000001L);

    /** Finds the account for the credentials, or creates it; an email account must be registered first. */
    public synchronized Account signIn(Map<String, Object> body) throws StandInServer.ApiError {
        // A missing or non-numeric `memType` fails here with a NullPointerException or
        // ClassCastException.
        int memType = ((Number) body.get("memType")).intValue();
        String userID = (String) body.get("userID");
        String password = (String) body.get("passwd");
        for (Account account : byNpsn.values()) {
            // Guests are matched by uuid and every other type by user id. The scan stops at the
            // first match.
            boolean same = memType == NXToyLoginType.LoginTypeGuest.getValue()
                    ? account.memType == memType && Objects.equals(account.uuid, body.get("uuid"))
                    : account.memType == memType && Objects.equals(account.userID, userID);
            if (same) {
                // A password is checked only when one is stored; accounts saved with null accept
                // any password.
                if (account.password != null && !account.password.equals(password)) {
                    throw new StandInServer.ApiError(400, WRONG_PASSWORD, "wrong password");
                }
                return issueToken(account);
            }
        }
        // An unknown email user is refused, while any other login type gets a new account.
        if (memType == EMAIL_LOGIN_TYPE) {
            throw new StandInServer.ApiError(400, NOT_REGISTERED, "not registered");
        }
        // An SNS sign-in brings the SNS token, which changes, as its password: only the id is kept.
        boolean keepsPassword = memType == NXToyLoginType.LoginTypeNXCom.getValue();
        // Only `LoginTypeNXCom` keeps the password it signed in with; other new accounts store
        // null.
        return issueToken(create(memType, userID, keepsPassword ? password : null, (String) body.get("uuid")));
    }

    /** The account of the login type and user id, or null. */
    public synchronized Account find(int memType, String userID) {
        for (Account account : byNpsn.values()) {
            if (account.memType == memType && Objects.equals(account.userID, userID)) {
                return account;
            }
        }
        return null;
    }

    public synchronized Account create(int memType, String userID, String password, String uuid) {
        Account account = new Account();
        account.npsn = nextNpsn.getAndIncrement();
        account.memType = memType;
        account.userID = userID;
        account.password = password;
        account.uuid = uuid;
        byNpsn.put(account.npsn, account);
        return account;
    }

    private Account issueToken(Account account) {
        // A new random token makes the previous one fail `checkToken` and `renew`.
        account.npToken = UUID.randomUUID().toString();
        account.expired = false;
        return account;
    }

    public Account get(long npsn) {
        return byNpsn.get(npsn);
    }

    /** Makes the account's current token expired, as the server does after its lifetime. */
    public void expire(long npsn) {
        // An unknown npsn throws a NullPointerException here.
        byNpsn.get(npsn).expired = true;
    }

    public boolean isExpired(long npsn, String npToken) {
        Account account = byNpsn.get(npsn);
        // True only for the current token once it is expired; an older token gives false.
        return account != null && account.expired && Objects.equals(account.npToken, npToken);
    }

    public Account checkToken(long npsn, String npToken) throws StandInServer.ApiError {
        Account account = byNpsn.get(npsn);
        // The expired flag is not checked here, so an expired current token still passes.
        if (account == null || account.npToken == null || !account.npToken.equals(npToken)) {
            throw new StandInServer.ApiError(400, NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), "auth not valid");
        }
        return account;
    }

    /** A new token for the holder of the account's current token, expired or not. */
    public String renew(long npsn, String npToken) throws StandInServer.ApiError {
        Account account = byNpsn.get(npsn);
        // Unlike `checkToken`, this does not need a non-null token: an account with no token
        // matches a null `npToken`.
        if (account == null || !Objects.equals(account.npToken, npToken)) {
            throw new StandInServer.ApiError(400, NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode(), "auth not valid");
        }
        return issueToken(account).npToken;
    }
}
