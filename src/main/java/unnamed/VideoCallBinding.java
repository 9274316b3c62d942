/*
 * Binds the call screen to a CallViewModel. It shows the current doctor's avatar, name and
 * speciality, puts the view model's session id string into timeText, and routes taps on ten views
 * to view-model actions. Two LiveData sources and the view model each own a bit of dirtyFlags. The
 * onChange methods and setViewModel set those bits under the lock and request a rebind, and
 * executeBindings clears them and refreshes only the affected views. Each click listener is a
 * ClickHandler with its own source id, and onClick turns that id into one view-model call.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelsaza.mvvmbasemodule.pojo.CurrentCallingDoctor;

import valvatec.dobrodoc.R;

import org.webrtc.SurfaceViewRenderer;

public class VideoCallBinding extends CallViewBinding implements ClickHandler.ClickListener {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 1 session id, 2 current doctor, 8 view model, 16 full rebind; it starts with every bit
     * set until invalidateAll in the constructor leaves only 16.
     */
    public long dirtyFlags = -1L;
    public final FrameLayout rootLayout;
    public final View.OnClickListener onAudioListener;
    public final View.OnClickListener onCallClickListener;
    public final View.OnClickListener onEndCallListener;
    public final View.OnClickListener onFlipListener;
    public final View.OnClickListener onHangupListener;
    public final View.OnClickListener onHoldListener;
    public final View.OnClickListener onMuteListener;
    public final View.OnClickListener onSpeakerListener;
    public final View.OnClickListener onVideoListener;
    /** iv_fake, the incoming call's answer control (CallViewBinding keeps it as extraIcon only). */
    public final ImageView answerIcon;
    public final View.OnClickListener onAnswerListener;
    static {
        // No included layouts; the views that carry no expressions are found by id and placed in
        // slots 14 to 24.
        includes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.remote_video_view, 14);
        sViewsWithIds.put(R.id.local_holder, 15);
        sViewsWithIds.put(R.id.local_video_view, 16);
        sViewsWithIds.put(R.id.iv_connection_status, 17);
        sViewsWithIds.put(R.id.tv_connection_status, 18);
        sViewsWithIds.put(R.id.iv_fake, 19);
        sViewsWithIds.put(R.id.iv_audio_mute, 20);
        sViewsWithIds.put(R.id.gr_audio_call, 21);
        sViewsWithIds.put(R.id.gr_video_call, 22);
        sViewsWithIds.put(R.id.gr_incoming_call, 23);
        sViewsWithIds.put(R.id.gr_name, 24);
    }

    public VideoCallBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 25 slots: 0 is the root FrameLayout, 14 to 24 come from sViewsWithIds,
        // and the rest are views tagged in the layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, includes, sViewsWithIds));
    }

    public VideoCallBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 passed up is the number of observable local fields, matching ids 0 and 1 in
        // onFieldChange.
        super(bindingComponent, root, 2, (Group) bindings[21], (Group) bindings[23], (Group) bindings[24], (Group) bindings[22], (ImageView) bindings[6], (ImageView) bindings[12], (ImageView) bindings[13], (ImageView) bindings[20], (ImageView) bindings[2], (ImageView) bindings[1], (ImageView) bindings[17], (ImageView) bindings[7], (ImageView) bindings[9], (ImageView) bindings[19], (ImageView) bindings[8], (ImageView) bindings[11], (ImageView) bindings[10], (CardView) bindings[15], (SurfaceViewRenderer) bindings[16], (SurfaceViewRenderer) bindings[14], (TextView) bindings[18], (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[5]);
        this.muteIcon.setTag(null);
        this.cameraIcon.setTag(null);
        this.micIcon.setTag(null);
        this.hangUpIcon.setTag(null);
        this.shareIcon.setTag(null);
        this.backgroundImage.setTag(null);
        this.pinIcon.setTag(null);
        this.fullscreenIcon.setTag(null);
        this.flipCameraIcon.setTag(null);
        this.moreIcon.setTag(null);
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.rootLayout = frameLayout;
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        this.statusText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // Source ids run from 1 to 10 and only onClick gives them meaning; the field name does not
        // decide the action, so onHoldListener, for example, carries 2 and leads to
        // onEndCallClick.
        this.onCallClickListener = new ClickHandler(this, 3);
        this.onEndCallListener = new ClickHandler(this, 1);
        this.onMuteListener = new ClickHandler(this, 9);
        this.onSpeakerListener = new ClickHandler(this, 7);
        this.onHangupListener = new ClickHandler(this, 5);
        this.onFlipListener = new ClickHandler(this, 6);
        this.onHoldListener = new ClickHandler(this, 2);
        this.onVideoListener = new ClickHandler(this, 8);
        this.onAudioListener = new ClickHandler(this, 4);
        this.answerIcon = (ImageView) bindings[19];
        this.onAnswerListener = new ClickHandler(this, 10);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is the session id source and id 1 the current doctor, as registered in
        // executeBindings; any other id needs no rebind.
        if (localFieldId == 0) {
            return onChangeSessionId((MutableLiveData) object, fieldId);
        }
        if (localFieldId != 1) {
            return false;
        }
        return onChangeDoctor((MutableLiveData) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 9 goes to onDoctorChanged and id 32 to setViewModel; both return true, and any other
        // id returns false.
        if (9 == variableId) {
            onDoctorChanged((CurrentCallingDoctor) variable);
        } else if (32 == variableId) {
            setViewModel((CallViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(CallViewModel Model) {
        this.viewModel = Model;
        synchronized (this) {
            // Bit 8 is in both source masks (25 and 26), so a new view model makes both LiveData
            // sources be read and registered again.
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(32);
        // Only schedules executeBindings; the views update on the next binding pass.
        super.requestRebind();
    }

    /**
     * Reached for local id 1; bit 2 refreshes the avatar, name and speciality.
     */
    public final boolean onChangeDoctor(MutableLiveData<CurrentCallingDoctor> doctor, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    /**
     * Reached for local id 0; bit 1 refreshes timeText.
     */
    public final boolean onChangeSessionId(MutableLiveData<String> sessionId, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Starts true; the branch taken sets it false when the view model is null, and only one
        // branch runs per call, so every action is skipped without a view model.
        boolean isNotNull = true;
        // 10: the answer control answers the incoming call.
        if (sourceId == 10) {
            if (this.viewModel != null) this.viewModel.onAnswerClick();
            return;
        }
        // Mapping by id: 1 onPauseClick, 2 onEndCallClick, 3 declineCall, 4 and 9 onMuteClick, 5
        // and 8 onCameraModeClick, 6 onSwitchCameraClick, 7 onSpeakerClick; the tapped view is
        // passed to each of these except 1 and 3.
        if (sourceId != 1) {
            if (sourceId != 2) {
                if (sourceId == 3) {
                    CallViewModel viewModel2 = this.viewModel;
                    if (viewModel2 == null) {
                        isNotNull = false;
                    }
                    if (isNotNull) {
                        viewModel2.declineCall();
                    }
                } else if (sourceId != 4) {
                    if (sourceId != 5) {
                        if (sourceId == 6) {
                            CallViewModel viewModel3 = this.viewModel;
                            if (viewModel3 == null) {
                                isNotNull = false;
                            }
                            if (isNotNull) {
                                viewModel3.onSwitchCameraClick(callbackArg_0);
                            }
                        } else if (sourceId != 7) {
                            if (sourceId != 8) {
                                if (sourceId == 9) {
                                    CallViewModel viewModel4 = this.viewModel;
                                    if (viewModel4 == null) {
                                        isNotNull = false;
                                    }
                                    if (isNotNull) {
                                        viewModel4.onMuteClick(callbackArg_0);
                                    }
                                }
                            } else {
                                CallViewModel viewModel5 = this.viewModel;
                                if (viewModel5 == null) {
                                    isNotNull = false;
                                }
                                if (isNotNull) {
                                    viewModel5.onCameraModeClick(callbackArg_0);
                                }
                            }
                        } else {
                            CallViewModel viewModel6 = this.viewModel;
                            if (viewModel6 == null) {
                                isNotNull = false;
                            }
                            if (isNotNull) {
                                viewModel6.onSpeakerClick(callbackArg_0);
                            }
                        }
                    } else {
                        CallViewModel viewModel9 = this.viewModel;
                        if (viewModel9 == null) {
                            isNotNull = false;
                        }
                        if (isNotNull) {
                            viewModel9.onCameraModeClick(callbackArg_0);
                        }
                    }
                } else {
                    CallViewModel viewModel10 = this.viewModel;
                    if (viewModel10 == null) {
                        isNotNull = false;
                    }
                    if (isNotNull) {
                        viewModel10.onMuteClick(callbackArg_0);
                    }
                }
            } else {
                CallViewModel viewModel7 = this.viewModel;
                if (viewModel7 == null) {
                    isNotNull = false;
                }
                if (isNotNull) {
                    viewModel7.onEndCallClick(callbackArg_0);
                }
            }
        } else {
            CallViewModel viewModel8 = this.viewModel;
            if (viewModel8 == null) {
                isNotNull = false;
            }
            if (isNotNull) {
                viewModel8.onPauseClick();
            }
        }
    }

    @Override
    public void executeBindings() {
        String pInfo;
        long dirtyFlags;
        String sessionId;
        String fullName;
        String icon = null;
        CurrentCallingDoctor doctorProfileData;
        // Snapshot-and-clear under the lock, so bits set during this pass wait for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CallViewModel viewModel3 = this.viewModel;
        // 27 = 16 + 8 + 2 + 1 covers both sources; 25 leaves out the doctor bit and 26 the session
        // bit, so each source is read again only for its own change, a new view model or a full
        // rebind.
        if ((27 & dirtyFlags) != 0) {
            if ((dirtyFlags & 25) != 0) {
                LiveData sessionId3 = viewModel3 != null ? viewModel3.getSessionId() : null;
                // Registering under id 0 sends later changes to onChangeSessionId; with no view
                // model the registration is cleared and the text becomes null.
                updateLiveDataRegistration(0, sessionId3);
                if (sessionId3 != null) {
                    sessionId = (String) sessionId3.getValue();
                } else {
                    sessionId = null;
                }
            } else {
                sessionId = null;
            }
            if ((26 & dirtyFlags) != 0) {
                LiveData currentDoctor2 = viewModel3 != null ? viewModel3.getCurrentDoctor() : null;
                updateLiveDataRegistration(1, currentDoctor2);
                if (currentDoctor2 != null) {
                    doctorProfileData = (CurrentCallingDoctor) currentDoctor2.getValue();
                } else {
                    doctorProfileData = null;
                }
                // A null doctor leaves icon, name and speciality null, so the avatar loader
                // receives null and both texts are cleared.
                if (doctorProfileData != null) {
                    icon = doctorProfileData.getIcon();
                    fullName = doctorProfileData.getFullName();
                    pInfo = doctorProfileData.getSpeciality();
                } else {
                    pInfo = null;
                    fullName = null;
                }
            } else {
                pInfo = null;
                fullName = null;
            }
        } else {
            pInfo = null;
            sessionId = null;
            fullName = null;
        }
        // Bit 16 is only set on a full rebind, so listeners are attached once.
        if ((16 & dirtyFlags) != 0) {
            // Resulting routes: muteIcon 2, cameraIcon 8, micIcon 9, shareIcon 1, backgroundImage
            // 3, pinIcon 5, fullscreenIcon 4, flipCameraIcon 7, moreIcon 6, answerIcon 10; for
            // example, a tap on shareIcon reaches onPauseClick.
            this.muteIcon.setOnClickListener(this.onHoldListener);
            this.cameraIcon.setOnClickListener(this.onVideoListener);
            this.micIcon.setOnClickListener(this.onMuteListener);
            this.shareIcon.setOnClickListener(this.onEndCallListener);
            this.backgroundImage.setOnClickListener(this.onCallClickListener);
            this.pinIcon.setOnClickListener(this.onHangupListener);
            this.fullscreenIcon.setOnClickListener(this.onAudioListener);
            this.flipCameraIcon.setOnClickListener(this.onSpeakerListener);
            this.moreIcon.setOnClickListener(this.onFlipListener);
            this.answerIcon.setOnClickListener(this.onAnswerListener);
        }
        if ((dirtyFlags & 26) != 0) {
            // hangUpIcon receives the doctor's icon value through BindingAdapters.loadAvatar, and
            // the name and speciality go to the two text views.
            BindingAdapters.loadAvatar(this.hangUpIcon, icon);
            TextViewBindingAdapter.setText(this.nameText, fullName);
            TextViewBindingAdapter.setText(this.statusText, pInfo);
        }
        if ((25 & dirtyFlags) != 0) {
            // timeText displays the session id string, or nothing when it is null.
            TextViewBindingAdapter.setText(this.timeText, sessionId);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no included bindings here, so only this binding's own bits count.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 16 is needed, because every mask checked in executeBindings includes it;
            // there is no child binding to invalidate.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    public void onDoctorChanged(CurrentCallingDoctor doctor) {
    }
}
