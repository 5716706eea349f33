/*
 * Adapts a framework Fragment to the zzc.zza interface by forwarding every call to the wrapped
 * fragment. Objects that cross the interface are wrapped. Views, the activity and resources go
 * through zze.zzC into zzd, and parent or target fragments go through zza, which gives null for a
 * null fragment. Views passed in as zzd are unwrapped with zze.zzp and cast back to View.
 */
package com.google.android.gms.dynamic;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Silences lint's new-API check for the framework Fragment calls below.
 */
@SuppressLint({"NewApi"})
public final class zzb extends zzc.zza
{
  // Never null, because the only constructor call, in zza, comes after a null check.
  private Fragment zzavI;

  private zzb(Fragment fragment)
  {
    this.zzavI = fragment;
  }

  // Returning null rather than a wrapper lets zztW and zztY report a missing parent or target
  // fragment as null.
  public static zzb zza(Fragment fragment)
  {
    if (fragment != null)
      return new zzb(fragment);
    return null;
  }

  @Override
  public Bundle getArguments()
  {
    return this.zzavI.getArguments();
  }

  @Override
  public int getId()
  {
    return this.zzavI.getId();
  }

  @Override
  public boolean getRetainInstance()
  {
    return this.zzavI.getRetainInstance();
  }

  @Override
  public String getTag()
  {
    return this.zzavI.getTag();
  }

  @Override
  public int getTargetRequestCode()
  {
    return this.zzavI.getTargetRequestCode();
  }

  @Override
  public boolean getUserVisibleHint()
  {
    return this.zzavI.getUserVisibleHint();
  }

  @Override
  public zzd getView()
  {
    return zze.zzC(this.zzavI.getView());
  }

  @Override
  public boolean isAdded()
  {
    return this.zzavI.isAdded();
  }

  @Override
  public boolean isDetached()
  {
    return this.zzavI.isDetached();
  }

  @Override
  public boolean isHidden()
  {
    return this.zzavI.isHidden();
  }

  @Override
  public boolean isInLayout()
  {
    return this.zzavI.isInLayout();
  }

  @Override
  public boolean isRemoving()
  {
    return this.zzavI.isRemoving();
  }

  @Override
  public boolean isResumed()
  {
    return this.zzavI.isResumed();
  }

  @Override
  public boolean isVisible()
  {
    return this.zzavI.isVisible();
  }

  @Override
  public void setHasOptionsMenu(boolean hasMenu)
  {
    this.zzavI.setHasOptionsMenu(hasMenu);
  }

  @Override
  public void setMenuVisibility(boolean menuVisible)
  {
    this.zzavI.setMenuVisibility(menuVisible);
  }

  @Override
  public void setRetainInstance(boolean retain)
  {
    this.zzavI.setRetainInstance(retain);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser)
  {
    this.zzavI.setUserVisibleHint(isVisibleToUser);
  }

  @Override
  public void startActivity(Intent intent)
  {
    this.zzavI.startActivity(intent);
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode)
  {
    this.zzavI.startActivityForResult(intent, requestCode);
  }

  @Override
  public void zzn(zzd viewWrapper)
  {
    // The cast throws ClassCastException if the wrapper holds something other than a View.
    View localView = (View)zze.zzp(viewWrapper);
    this.zzavI.registerForContextMenu(localView);
  }

  @Override
  public void zzo(zzd viewWrapper)
  {
    View localView = (View)zze.zzp(viewWrapper);
    this.zzavI.unregisterForContextMenu(localView);
  }

  @Override
  public zzd zztV()
  {
    // The hosting activity is returned wrapped, not as an Activity.
    return zze.zzC(this.zzavI.getActivity());
  }

  @Override
  public zzc zztW()
  {
    return zza(this.zzavI.getParentFragment());
  }

  @Override
  public zzd zztX()
  {
    return zze.zzC(this.zzavI.getResources());
  }

  @Override
  public zzc zztY()
  {
    return zza(this.zzavI.getTargetFragment());
  }
}
