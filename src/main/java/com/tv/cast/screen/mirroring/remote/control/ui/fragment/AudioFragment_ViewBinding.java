/*
 * Binds AudioFragment's five views from its inflated layout and releases them. The constructor
 * looks each one up by id and expected type, failing when any is missing or of another type, so
 * the fragment's fields are non-null from then until unbind. unbind clears the target first and
 * then each field; a second call throws IllegalStateException because the target is already null.
 */
package com.tv.cast.screen.mirroring.remote.control.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tv.cast.screen.mirroring.remote.control.R;

public class AudioFragment_ViewBinding implements Unbinder {
  public AudioFragment target;

  @UiThread
  public AudioFragment_ViewBinding(AudioFragment target, View source) {
    this.target = target;

    target.mRvAudio = Utils.findRequiredViewAsType(source, R.id.rv_audio, "field 'mRvAudio'", RecyclerView.class);
    target.mClAudioEmpty = Utils.findRequiredViewAsType(source, R.id.cl_audio_empty, "field 'mClAudioEmpty'", ConstraintLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.tv_audio_tip, "field 'mLoading'", TextView.class);
    target.mNoPermission = Utils.findRequiredViewAsType(source, R.id.audio_no_permission, "field 'mNoPermission'", ConstraintLayout.class);
    target.mAllow = Utils.findRequiredViewAsType(source, R.id.text_allow, "field 'mAllow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so that a repeated unbind fails the check above instead of clearing
    // the fields again.
    this.target = null;

    target.mRvAudio = null;
    target.mClAudioEmpty = null;
    target.mLoading = null;
    target.mNoPermission = null;
    target.mAllow = null;
  }
}
