/*
 * Holds typed references to the 23 views of activity_music_play, among them title-bar controls, a
 * play container with a youtubePlayerView, play, previous and next controls, a loading bar, a
 * RecyclerView, a record wave view, a Lottie animation view and several text views. The static
 * methods either inflate that layout or wrap a root that already exists. The overloads without a
 * component fetch the library's default component and pass it on. The overloads that take a
 * component give this layout's id to the base class's inflateInternal or bind and cast the result.
 * A concrete subclass locates every view and passes them all to the constructor in one call.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorveno.audiorecord.RecordWaveView;
import com.airbnb.lottie.LottieAnimationView;
import com.drasavo.karaoke.ui.view.XYoutubePlayerView;

public abstract class MusicPlayActivityBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final CardView cardPlayModel;

  @androidx.annotation.NonNull
  public final FrameLayout flPlayContainer;

  @androidx.annotation.NonNull
  public final ImageView ivControlNext;

  @androidx.annotation.NonNull
  public final ImageView ivControlPlay;

  @androidx.annotation.NonNull
  public final ImageView ivControlPrev;

  @androidx.annotation.NonNull
  public final ImageView ivFullScreen;

  @androidx.annotation.NonNull
  public final ImageView ivTitlebarBack;

  @androidx.annotation.NonNull
  public final LinearLayout llContent;

  @androidx.annotation.NonNull
  public final LinearLayout llPager;

  @androidx.annotation.NonNull
  public final LottieAnimationView lottieRecord;

  @androidx.annotation.NonNull
  public final RecyclerView recyclerView;

  @androidx.annotation.NonNull
  public final ProgressBar pbLoading;

  @androidx.annotation.NonNull
  public final RelativeLayout rlTitle;

  @androidx.annotation.NonNull
  public final RecordWaveView recordWaveView;

  /**
   * tvBz, tvRecordTime, tvRerecord, tvSave, tvTips, tvTitlebarTitle and tvYs share the TextView
   * type, so only their position in the constructor tells them apart.
   */
  @androidx.annotation.NonNull
  public final TextView tvBz;

  @androidx.annotation.NonNull
  public final TextView tvRecordTime;

  @androidx.annotation.NonNull
  public final TextView tvRerecord;

  @androidx.annotation.NonNull
  public final TextView tvSave;

  @androidx.annotation.NonNull
  public final TextView tvTips;

  @androidx.annotation.NonNull
  public final TextView tvTitlebarTitle;

  @androidx.annotation.NonNull
  public final TextView tvYs;

  /**
   * Declared as a plain View, so any view class in the layout under this id fits the field.
   */
  @androidx.annotation.NonNull
  public final View viewLine;

  @androidx.annotation.NonNull
  public final XYoutubePlayerView youtubePlayerView;

  /**
   * The 23 view parameters are positional and must arrive in exactly this order. Several share a
   * type, such as the five ImageViews and seven TextViews, so passing two of them in swapped order
   * still compiles but wires each field to the wrong view.
   */
  public MusicPlayActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardPlayModel, FrameLayout flPlayContainer, ImageView ivControlNext,
      ImageView ivControlPlay, ImageView ivControlPrev, ImageView ivFullScreen,
      ImageView ivTitlebarBack, LinearLayout llContent, LinearLayout llPager,
      LottieAnimationView lottieRecord, RecyclerView recyclerView, ProgressBar pbLoading,
      RelativeLayout rlTitle, RecordWaveView recordWaveView, TextView tvBz, TextView tvRecordTime,
      TextView tvRerecord, TextView tvSave, TextView tvTips, TextView tvTitlebarTitle,
      TextView tvYs, View viewLine, XYoutubePlayerView youtubePlayerView) {
    // The base class receives the root and field count before any field is set, and each field is
    // then assigned once and never changed.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardPlayModel = cardPlayModel;
    this.flPlayContainer = flPlayContainer;
    this.ivControlNext = ivControlNext;
    this.ivControlPlay = ivControlPlay;
    this.ivControlPrev = ivControlPrev;
    this.ivFullScreen = ivFullScreen;
    this.ivTitlebarBack = ivTitlebarBack;
    this.llContent = llContent;
    this.llPager = llPager;
    this.lottieRecord = lottieRecord;
    this.recyclerView = recyclerView;
    this.pbLoading = pbLoading;
    this.rlTitle = rlTitle;
    this.recordWaveView = recordWaveView;
    this.tvBz = tvBz;
    this.tvRecordTime = tvRecordTime;
    this.tvRerecord = tvRerecord;
    this.tvSave = tvSave;
    this.tvTips = tvTips;
    this.tvTitlebarTitle = tvTitlebarTitle;
    this.tvYs = tvYs;
    this.viewLine = viewLine;
    this.youtubePlayerView = youtubePlayerView;
  }

  @androidx.annotation.NonNull
  public static MusicPlayActivityBinding inflateMusicPlayActivity(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // Uses the library's default component; the overload it calls is marked deprecated.
    return inflateMusicPlayActivity(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static MusicPlayActivityBinding inflateMusicPlayActivity(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
    // The layout id is fully qualified here, so no import of the R class is needed.
    return (MusicPlayActivityBinding)inflateInternal(inflater, com.drasavo.karaoke.R.layout.activity_music_play, null, false, component);
  }

  @androidx.annotation.NonNull
  public static MusicPlayActivityBinding inflateMusicPlayActivity(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The parent and the attach flag are passed through unchanged together with the default
    // component.
    return inflateMusicPlayActivity(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static MusicPlayActivityBinding inflateMusicPlayActivity(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent,
      @androidx.annotation.Nullable Object component) {
    // When attachToParent is true the inflater adds the new root to parent; when it is false,
    // parent is still passed to inflateInternal.
    return (MusicPlayActivityBinding)inflateInternal(inflater, com.drasavo.karaoke.R.layout.activity_music_play, parent, attachToParent, component);
  }

  public static MusicPlayActivityBinding bindMusicPlayActivity(@androidx.annotation.NonNull View v) {
    // Forwards v together with the default component to the deprecated overload.
    return bindMusicPlayActivity(v, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MusicPlayActivityBinding bindMusicPlayActivity(@androidx.annotation.NonNull View v,
      @androidx.annotation.Nullable Object component) {
    // The cast expects v to be the root of a tree inflated from activity_music_play.
    return (MusicPlayActivityBinding)bind(component, v, com.drasavo.karaoke.R.layout.activity_music_play);
  }
}
