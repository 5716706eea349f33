/*
 * Writes a NearbyAlertRequest to a Parcel and reads it back. Seven fields use ids 1 to 7 and the
 * version uses 1000. Ids 3 and 4 hold a nested PlaceFilter and NearbyAlertFilter built through
 * their own CREATOR objects. zzfc reads tagged entries in any order until the end position and
 * passes unknown ids to zza.zzb.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

public class zze
  implements Parcelable.Creator
{
  static void zza(NearbyAlertRequest request, Parcel parcel, int flags)
  {
    int headerPosition = zzb.zzau(parcel);
    zzb.zzc(parcel, 1, request.zzyM());
    zzb.zzc(parcel, 1000, request.getVersionCode());
    zzb.zzc(parcel, 2, request.zzyP());
    // The caller's flags are passed on to the nested parcelables.
    zzb.zza(parcel, 3, request.zzyQ(), flags, false);
    zzb.zza(parcel, 4, request.zzyR(), flags, false);
    zzb.zza(parcel, 5, request.zzyS());
    zzb.zzc(parcel, 6, request.zzyT());
    zzb.zzc(parcel, 7, request.getPriority());
    zzb.zzI(parcel, headerPosition);
  }

  @Override
  public Object createFromParcel(Parcel parcel)
  {
    return zzfc(parcel);
  }

  @Override
  public Object[] newArray(int size)
  {
    return zzhI(size);
  }

  public NearbyAlertRequest zzfc(Parcel parcel)
  {
    NearbyAlertFilter nearbyAlertFilter = null;
    int priority = 0;
    int end = zza.zzat(parcel);
    // Unlike the other ints, this defaults to -1, so a parcel without id 2 builds a request with
    // -1 in that position.
    int field2 = -1;
    int field6 = 0;
    boolean field5 = false;
    PlaceFilter placeFilter = null;
    int field1 = 0;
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
        field1 = zza.zzg(parcel, header);
        break;
      case 1000:
        versionCode = zza.zzg(parcel, header);
        break;
      case 2:
        field2 = zza.zzg(parcel, header);
        break;
      case 3:
        placeFilter = zza.zza(parcel, header, PlaceFilter.CREATOR);
        break;
      case 4:
        nearbyAlertFilter = zza.zza(parcel, header, NearbyAlertFilter.CREATOR);
        break;
      case 5:
        field5 = zza.zzc(parcel, header);
        break;
      case 6:
        field6 = zza.zzg(parcel, header);
        break;
      case 7:
        priority = zza.zzg(parcel, header);
      }
    }
    // Any end position other than the recorded one throws.
    if (parcel.dataPosition() != end)
      throw new zza.zza("Overread allowed size end=" + end, parcel);
    // After the version, the constructor takes the values in id order: 1, 2, 3, 4, 5, 6, 7.
    return new NearbyAlertRequest(versionCode, field1, field2, placeFilter, nearbyAlertFilter, field5, field6, priority);
  }

  public NearbyAlertRequest[] zzhI(int size)
  {
    return new NearbyAlertRequest[size];
  }
}
