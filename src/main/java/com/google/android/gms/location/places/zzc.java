/*
 * Writes an AutocompleteFilter to a Parcel and reads it back, with the boolean under id 1, the
 * integer list under id 2 and the version under 1000. zzfa reads tagged entries in any order until
 * the end position, sends unknown ids to zza.zzb, and keeps false, null and 0 for absent fields.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

import java.util.ArrayList;

public class zzc
  implements Parcelable.Creator
{
  static void zza(AutocompleteFilter filter, Parcel parcel, int flags)
  {
    int headerPosition = zzb.zzau(parcel);
    zzb.zza(parcel, 1, filter.zzaPh);
    zzb.zzc(parcel, 1000, filter.mVersionCode);
    zzb.zza(parcel, 2, filter.zzaPi, false);
    zzb.zzI(parcel, headerPosition);
  }

  @Override
  public Object createFromParcel(Parcel parcel)
  {
    return zzfa(parcel);
  }

  @Override
  public Object[] newArray(int size)
  {
    return zzhG(size);
  }

  public AutocompleteFilter zzfa(Parcel parcel)
  {
    boolean flag = false;
    int end = zza.zzat(parcel);
    ArrayList<Integer> intList = null;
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
        flag = zza.zzc(parcel, header);
        break;
      case 1000:
        versionCode = zza.zzg(parcel, header);
        break;
      case 2:
        intList = zza.zzC(parcel, header);
      }
    }
    // Throws if reading ended anywhere other than the recorded end.
    if (parcel.dataPosition() != end)
      throw new zza.zza("Overread allowed size end=" + end, parcel);
    return new AutocompleteFilter(versionCode, flag, intList);
  }

  public AutocompleteFilter[] zzhG(int size)
  {
    return new AutocompleteFilter[size];
  }
}
