/*
 * Holds the views of a call screen for a data-binding layout. The constructor hands the binding
 * component, root view and local field count to ViewDataBinding, then stores each view it receives
 * in a final field. The model is kept in a separate mutable field.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import org.webrtc.SurfaceViewRenderer;

/**
 * Being abstract, this class is only ever instantiated through a subclass, which must implement
 * setViewModel.
 */
public abstract class CallViewBinding extends ViewDataBinding {
  /**
   * Public and not final, unlike the view fields, so it stays null until something assigns it.
   */
  public CallViewModel viewModel;

  /**
   * ConstraintLayout Groups like this one set the visibility of all their referenced views at
   * once, so one call can show or hide a whole section.
   */
  public final Group participantsGroup;

  public final Group videoGroup;

  public final Group overlayGroup;

  public final Group toolbarGroup;

  public final ImageView muteIcon;

  public final ImageView cameraIcon;

  public final ImageView micIcon;

  public final ImageView speakerIcon;

  public final ImageView hangUpIcon;

  public final ImageView shareIcon;

  public final ImageView avatarImage;

  public final ImageView backgroundImage;

  public final ImageView pinIcon;

  public final ImageView fullscreenIcon;

  public final ImageView flipCameraIcon;

  public final ImageView moreIcon;

  /**
   * The local and remote renderers are WebRTC surfaces that display video frames.
   */
  public final SurfaceViewRenderer localRenderer;

  public final SurfaceViewRenderer remoteRenderer;

  public final TextView nameText;

  public final TextView statusText;

  public final TextView timeText;

  public final TextView timerText;

  // extraIcon and localRendererCard are accepted but not kept as fields
  public CallViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group participantsGroup, Group videoGroup, Group overlayGroup, Group toolbarGroup,
      ImageView muteIcon, ImageView cameraIcon, ImageView micIcon, ImageView speakerIcon,
      ImageView hangUpIcon, ImageView shareIcon, ImageView avatarImage, ImageView backgroundImage,
      ImageView pinIcon, ImageView extraIcon, ImageView fullscreenIcon, ImageView flipCameraIcon,
      ImageView moreIcon, CardView localRendererCard, SurfaceViewRenderer localRenderer,
      SurfaceViewRenderer remoteRenderer, TextView nameText, TextView statusText, TextView timeText,
      TextView timerText) {
    // Java requires the super call to come first. ViewDataBinding uses the count to size its
    // tracking of observable local fields.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment copies a constructor argument into the final field of the same name, so
    // every view reference is fixed once the binding exists.
    this.participantsGroup = participantsGroup;
    this.videoGroup = videoGroup;
    this.overlayGroup = overlayGroup;
    this.toolbarGroup = toolbarGroup;
    this.muteIcon = muteIcon;
    this.cameraIcon = cameraIcon;
    this.micIcon = micIcon;
    this.speakerIcon = speakerIcon;
    this.hangUpIcon = hangUpIcon;
    this.shareIcon = shareIcon;
    this.avatarImage = avatarImage;
    this.backgroundImage = backgroundImage;
    this.pinIcon = pinIcon;
    this.fullscreenIcon = fullscreenIcon;
    this.flipCameraIcon = flipCameraIcon;
    this.moreIcon = moreIcon;
    this.localRenderer = localRenderer;
    this.remoteRenderer = remoteRenderer;
    this.nameText = nameText;
    this.statusText = statusText;
    this.timeText = timeText;
    this.timerText = timerText;
  }

  /**
   * Assigning the model is left to the subclass. This class never reads viewModel itself.
   */
  public abstract void setViewModel(CallViewModel viewModel);
}
