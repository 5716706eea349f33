/*
 * Writes a NearbyAlertFilter to a Parcel and reads it back: string list id 1, integer list id 2,
 * UserDataType list id 3, string id 4, boolean id 5, version 1000. The writer brackets the fields
 * between zzau and zzI. The reader loops over tagged entries until the end position, so order does
 * not matter, and absent fields stay null, false or 0.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

import java.util.ArrayList;

public class zzd
  implements Parcelable.Creator
{
  static void zza(NearbyAlertFilter filter, Parcel parcel, int flags)
  {
    int headerPosition = zzb.zzau(parcel);
    zzb.zzb(parcel, 1, filter.zzaPk, false);
    zzb.zzc(parcel, 1000, filter.mVersionCode);
    zzb.zza(parcel, 2, filter.zzaPl, false);
    zzb.zzc(parcel, 3, filter.zzaPm, false);
    zzb.zza(parcel, 4, filter.zzaPn, false);
    zzb.zza(parcel, 5, filter.zzaPo);
    zzb.zzI(parcel, headerPosition);
  }

  @Override
  public Object createFromParcel(Parcel parcel)
  {
    return zzfb(parcel);
  }

  @Override
  public Object[] newArray(int size)
  {
    return zzhH(size);
  }

  public NearbyAlertFilter zzfb(Parcel parcel)
  {
    boolean flag = false;
    String stringValue = null;
    int end = zza.zzat(parcel);
    ArrayList userDataTypes = null;
    ArrayList<Integer> intList = null;
    ArrayList<String> stringList = null;
    int versionCode = 0;
    while (parcel.dataPosition() < end)
    {
      int header = zza.zzas(parcel);
      switch (zza.zzbY(header))
      {
      default:
        zza.zzb(parcel, header);
        break;
      case 1:
        stringList = zza.zzD(parcel, header);
        break;
      case 1000:
        versionCode = zza.zzg(parcel, header);
        break;
      case 2:
        intList = zza.zzC(parcel, header);
        break;
      case 3:
        // Items of this list are built with UserDataType.CREATOR, though the list is untyped here.
        userDataTypes = zza.zzc(parcel, header, UserDataType.CREATOR);
        break;
      case 4:
        stringValue = zza.zzp(parcel, header);
        break;
      case 5:
        flag = zza.zzc(parcel, header);
      }
    }
    // Reading past or short of end throws.
    if (parcel.dataPosition() != end)
      throw new zza.zza("Overread allowed size end=" + end, parcel);
    return new NearbyAlertFilter(versionCode, stringList, intList, userDataTypes, stringValue, flag);
  }

  public NearbyAlertFilter[] zzhH(int size)
  {
    return new NearbyAlertFilter[size];
  }
}
