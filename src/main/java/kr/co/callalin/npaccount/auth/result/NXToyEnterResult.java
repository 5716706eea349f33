/*
 * Data shape of the EnterToy answer: service settings, ending banner, plate menus, token check,
 * terms, maintenance windows and flags, all inside result, which keeps a back reference to this
 * object.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.requestpostman.result.NXClassInfo;
import com.callalin.core.session.model.NXToyTerm;
import java.util.List;
import kr.co.callalin.npaccount.auth.result.model.NXToyBanner;
import kr.co.callalin.npaccount.auth.result.model.NXToyBasePlate;
import kr.co.callalin.npaccount.auth.result.model.NXToyMaintenance;
import kr.co.callalin.npaccount.auth.result.model.NXToyService;
import kr.co.callalin.npaccount.auth.result.model.NXToyValidateToken;

/**
 * WorkId : EnterToy
 */
public class NXToyEnterResult extends NXToyResult {

    /**
     * Payload of NXToyEnterResult. It keeps a reference to the result that owns it.
     */
    public static class ResultSet extends NXClassInfo {

        /**
         * Transient, so the back reference is skipped when the result is serialized and the output
         * never loops back into the owner.
         */
        final transient NXToyEnterResult owner;

        public String country;
        public NXToyService service;
        public NXToyBanner endBanner;
        public List<NXToyBasePlate> basePlate;
        public NXToyValidateToken validateToken;
        public List<NXToyTerm> termsAgree;
        /**
         * Starts at -1 rather than 0, so a response that never sets it stays distinguishable from
         * an explicit 0.
         */
        public int isPrivacyConsigned = -1;
        public List<NXToyMaintenance> maintenance;
        /**
         * Logging stays off unless the response sets it.
         */
        public boolean enableLogging = false;

        public ResultSet(NXToyEnterResult self) {
            this.owner = self;
        }

        /**
         * Lets Gson build the payload through the field initializers, so -1 stays when the
         * response leaves isPrivacyConsigned out.
         */
        public ResultSet() {
            this(null);
        }
        }

    /**
     * Built with this, so owner points at the enclosing result; a ResultSet made through the
     * no-argument constructor has a null owner instead.
     */
    public ResultSet result = new ResultSet(this);

    public NXToyEnterResult() {
        // Starts as error code 0 with empty texts and the EnterToy tag, so the tag is already set
        // before any answer is parsed.
        super(0, "", "", NXToyRequestTag.EnterToy.getValue());
    }
}
