/*
 * Models one policy entry: a type, a title, a status, its terms list, and the toast texts and
 * flags for agree and disagree. The getters guard callers from a missing terms list and turn the
 * 0/1 toast flags into booleans. toString serializes the object back through NXJsonUtil.
 */
package kr.co.callalin.npaccount.auth.result.model;

import com.callalin.core.session.model.NXToyTerm;
import com.callalin.core.util.NXJsonUtil;

import java.util.ArrayList;
import java.util.List;

public class NXPPolicy {
    private int type;
    private String title;
    private int status;
    private List<NXToyTerm> termsList;
    private String agreeToast;
    private String disagreeToast;
    /**
     * Stored as int; the boolean getters treat only 1 as true, so 0, 2 or -1 all read as false.
     */
    private int isAgreeToast;
    private int isDisagreeToast;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public List<NXToyTerm> getTermsList() {
        // Returns a new empty list when unset, so anything added to that list is not kept.
        return termsList == null ? new ArrayList<>() : termsList;
    }

    public String getAgreeToast() {
        return agreeToast;
    }

    public String getDisagreeToast() {
        return disagreeToast;
    }

    /**
     * For example, isAgreeToast = 1 gives true and isAgreeToast = 0 gives false.
     */
    public boolean getIsAgreeToast() {
        return isAgreeToast == 1;
    }

    public boolean getIsDisagreeToast() {
        return isDisagreeToast == 1;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTermsList(List<NXToyTerm> termsList) {
        this.termsList = termsList;
    }

    /**
     * disagreeToast and the two flag fields have no setters in this class.
     */
    public void setAgreeToast(String agreeToast) {
        this.agreeToast = agreeToast;
    }

    @Override
    public String toString() {
        return NXJsonUtil.toJsonString(this);
    }
}
