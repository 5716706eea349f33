package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXClassInfo;

public class NXToyNexonSNResult$ResultSet extends NXClassInfo {
        final transient NXToyNexonSNResult owner;

        /**
         * The serial number arrives both as a long and as a string.
         */
        public long nexonSN;
        public String nexonSNString;
        public String memSNUuid;

        public NXToyNexonSNResult$ResultSet(NXToyNexonSNResult owner) {
            this.owner = owner;
        }
    }
