package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXClassInfo;

/**
 * Payload of NXToyLoginResult: the signed-in account's npsn and NP token, and whether the login
 * made a plain login, a link or a change.
 */
public class NXToyLoginResult$ResultSet extends NXClassInfo {
        final transient NXToyLoginResult owner;

        public long npsn;
        public String npToken;
        public int type;

        public NXToyLoginResult$ResultSet(NXToyLoginResult owner) {
            this.owner = owner;
        }
    }
