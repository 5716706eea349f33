/*
 * Writes an AddPlaceRequest to a Parcel and reads it back. zza writes each field under a numeric
 * id (name 1, location 2, address 3, place types 4, phone 5, website 6, version 1000) between a
 * header position and the closing zzI call. zzeZ reads tagged entries until the end position and
 * switches on the id, so field order in the parcel does not matter. Ids it does not know go to
 * zza.zzb, and fields never seen keep their defaults.
 */
package com.google.android.gms.location.places;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class zzb
  implements Parcelable.Creator
{
  /**
   * The position from zzau is handed to zzI only after every field has been written.
   */
  static void zza(AddPlaceRequest request, Parcel parcel, int flags)
  {
    int headerPosition = com.google.android.gms.common.internal.safeparcel.zzb.zzau(parcel);
    com.google.android.gms.common.internal.safeparcel.zzb.zza(parcel, 1, request.getName(), false);
    com.google.android.gms.common.internal.safeparcel.zzb.zzc(parcel, 1000, request.mVersionCode);
    com.google.android.gms.common.internal.safeparcel.zzb.zza(parcel, 2, request.getLatLng(), flags, false);
    com.google.android.gms.common.internal.safeparcel.zzb.zza(parcel, 3, request.getAddress(), false);
    com.google.android.gms.common.internal.safeparcel.zzb.zza(parcel, 4, request.getPlaceTypes(), false);
    com.google.android.gms.common.internal.safeparcel.zzb.zza(parcel, 5, request.getPhoneNumber(), false);
    com.google.android.gms.common.internal.safeparcel.zzb.zza(parcel, 6, request.getWebsiteUri(), flags, false);
    com.google.android.gms.common.internal.safeparcel.zzb.zzI(parcel, headerPosition);
  }

  @Override
  public Object createFromParcel(Parcel parcel)
  {
    return zzeZ(parcel);
  }

  @Override
  public Object[] newArray(int size)
  {
    return zzhD(size);
  }

  public AddPlaceRequest zzeZ(Parcel parcel)
  {
    Uri websiteUri = null;
    int end = zza.zzat(parcel);
    int versionCode = 0;
    String phoneNumber = null;
    ArrayList<Integer> placeTypes = null;
    String address = null;
    LatLng latLng = null;
    String name = null;
    // A parcel holding only id 1 yields a request with a name, versionCode 0 and every other field
    // null.
    while (parcel.dataPosition() < end)
    {
      int header = zza.zzas(parcel);
      switch (zza.zzbY(header))
      {
      default:
        zza.zzb(parcel, header);
        break;
      case 1:
        name = zza.zzp(parcel, header);
        break;
      case 1000:
        versionCode = zza.zzg(parcel, header);
        break;
      case 2:
        latLng = zza.zza(parcel, header, LatLng.CREATOR);
        break;
      case 3:
        address = zza.zzp(parcel, header);
        break;
      case 4:
        placeTypes = zza.zzC(parcel, header);
        break;
      case 5:
        phoneNumber = zza.zzp(parcel, header);
        break;
      case 6:
        websiteUri = zza.zza(parcel, header, Uri.CREATOR);
      }
    }
    // Reading must stop exactly at end; any other position throws with the end value in the
    // message.
    if (parcel.dataPosition() != end)
      throw new zza.zza("Overread allowed size end=" + end, parcel);
    return new AddPlaceRequest(versionCode, name, latLng, address, placeTypes, phoneNumber, websiteUri);
  }

  public AddPlaceRequest[] zzhD(int size)
  {
    // Slots start null, as Parcelable.Creator expects from newArray.
    return new AddPlaceRequest[size];
  }
}
