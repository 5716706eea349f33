/*
 * Parcelable creator for NXPPushMenuOption. createFromParcel passes the parcel and this creator to
 * the option's constructor; newArray only sizes an empty array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import kr.co.callalin.npaccount.push.NXPPushMenuOption;

/**
 * Rebuilds NXPPushMenuOption from a parcel.
 */
public class MenuOptionCreator implements Parcelable.Creator<NXPPushMenuOption> {

    @Override
    public NXPPushMenuOption createFromParcel(Parcel source) {
        return new NXPPushMenuOption(source, this);
    }

    @Override
    public NXPPushMenuOption[] newArray(int size) {
        return new NXPPushMenuOption[size];
    }
}
