/*
 * Parcelable holder for the push menu's title and its push, SMS, night push and email label texts.
 * The public value constructors turn null into an empty string, while the setters and parcel reads
 * store what they get. writeToParcel and readFields must keep the same field order. The
 * MenuOptionCreator held in CREATOR builds instances through the public Parcel constructor.
 */
package kr.co.callalin.npaccount.push;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.MenuOptionCreator;

public class NXPPushMenuOption implements Parcelable {

    private String title;
    private String pushLabelName;
    private String smsLabelName;
    private String nightPushLabelName;
    private String emailLabelName;

    /**
     * Delegates to the private Parcel constructor. The creator argument only gives this public
     * overload a signature distinct from it.
     */
    public NXPPushMenuOption(Parcel in, MenuOptionCreator creator){
        this(in);
    }

    public NXPPushMenuOption(){
        title = "";
        pushLabelName = "";
        smsLabelName = "";
        nightPushLabelName = "";
        emailLabelName = "";
    }

    public NXPPushMenuOption(String title, String pushLabelName, String smsLabelName){
        // Shorter constructors pass null for the labels they omit, and the five-argument
        // constructor stores those as empty strings.
        this(title, pushLabelName, smsLabelName, null, null);
    }

    public NXPPushMenuOption(String title, String pushLabelName, String smsLabelName, String nightPushLabelName){
        this(title, pushLabelName, smsLabelName, nightPushLabelName, null);
    }

    /**
     * Example: ("Title", null, "SMS") yields pushLabelName, nightPushLabelName and emailLabelName
     * all equal to "", so the getters return non-null right after construction.
     */
    public NXPPushMenuOption(String title, String pushLabelName, String smsLabelName, String nightPushLabelName, String emailLabelName){
        this.title = title == null ? "" : title;
        this.pushLabelName = pushLabelName == null ? "" : pushLabelName;
        this.smsLabelName = smsLabelName == null ? "" : smsLabelName;
        this.nightPushLabelName = nightPushLabelName == null ? "" : nightPushLabelName;
        this.emailLabelName = emailLabelName == null ? "" : emailLabelName;
    }

    private NXPPushMenuOption(Parcel in){
        readFields(in);
    }

    public String getTitle() {
        return title;
    }

    public String getPushLabelName() {
        return pushLabelName;
    }

    public String getSmsLabelName() {
        return smsLabelName;
    }

    public String getNightPushLabelName() {
        return nightPushLabelName;
    }

    public String getEmailLabelName() {
        return emailLabelName;
    }

    /**
     * Setters store the value as given, so a field can be null after construction.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setPushLabelName(String pushLabelName) {
        this.pushLabelName = pushLabelName;
    }

    public void setSmsLabelName(String smsLabelName) {
        this.smsLabelName = smsLabelName;
    }

    public void setNightPushLabelName(String nightPushLabelName) {
        this.nightPushLabelName = nightPushLabelName;
    }

    public void setEmailLabelName(String emailLabelName) {
        this.emailLabelName = emailLabelName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match readFields, since a Parcel is read back by position.
        dest.writeString(title);
        dest.writeString(pushLabelName);
        dest.writeString(smsLabelName);
        dest.writeString(nightPushLabelName);
        dest.writeString(emailLabelName);
    }

    private void readFields(Parcel in){
        title = in.readString();
        pushLabelName = in.readString();
        smsLabelName = in.readString();
        nightPushLabelName = in.readString();
        emailLabelName = in.readString();
    }

    public static final Creator CREATOR = new MenuOptionCreator();
}
