/*
 * Data holder for one policy entry of NXToyPolicyResult; isAgree and isTermsAgree are ints rather
 * than booleans, so more than two states fit.
 */
package kr.co.callalin.npaccount.auth.result.model;

import com.callalin.core.session.model.NXToyTerm;

import java.util.List;

/**
 * A policy as the first policy API lists it. The code says what it asks of the account: 2500 none,
 * 2501 not a target, 2502 to tell the age group, 2503 under age, 2504 of age, 2505 the phone
 * number's collection (see NXPPolicyManager).
 */
public class NXToyPolicy {
    public int code;
    /**
     * The terms to show for this policy, in the session model's NXToyTerm form.
     */
    public List<NXToyTerm> terms;
    /** 1 when the account agreed to what the policy collects. */
    public int isAgree;
    /** The personal-information consignment: 0 not asked yet, 1 agreed, 2 declined. */
    public int isTermsAgree;
    public int consignmentType;
    public String consignmentCode;
}
