/*
 * Maps layout resource ids to their generated binding classes for this module. A static
 * SparseIntArray turns each R.layout id into a code from 1 to 22. getDataBinder switches on that
 * code, checks that the root view's tag names the same layout, and constructs the matching
 * binding, while unknown layouts give null. getLayoutId goes the other way, from a tag string to
 * an R.layout id through InnerLayoutIdLookup, and convertBrIdToString names ids through
 * InnerBrLookup. collectDependencies lists three further mappers from library modules.
 */
package com.drasavo.karaoke;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ActivityCollectBinding;
import app.databinding.ActivitySongListBindingImpl;
import app.databinding.ActivitySplashBindingImpl;
import app.databinding.FragmentRecommendBindingImpl;
import app.databinding.FragmentSearchBindingImpl;
import app.databinding.FragmentSettingBindingImpl;
import app.databinding.FragmentSingerListBindingImpl;
import app.databinding.FragmentWorkBinding;
import app.databinding.HomeStyle0BindingImpl;
import app.databinding.HomeStyle2BindingImpl;
import app.databinding.ItemSongListBindingImpl;
import app.databinding.ItemSongListCollectBindingImpl;
import app.databinding.MainActivityBindingImpl;
import app.databinding.MusicListDialogBindingImpl;
import app.databinding.MusicPlayActivityBindingImpl;
import app.databinding.MusicPlayFragmentBindingImpl;
import app.databinding.WbContainerBindingImpl;
import app.databinding.RefreshListActivityBindingImpl;
import app.databinding.SongItemBindingImpl;
import app.databinding.WebTitleBindingImpl;
import app.databinding.YoutubePlayerViewBindingImpl;
import app.databinding.YtTestBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Codes are all positive because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as a layout it does not handle.
   */
  private static final int LAYOUT_ACTIVITYCOLLECT = 1;

  private static final int LAYOUT_ACTIVITYCOLUMNDATALIST = 2;

  private static final int LAYOUT_ACTIVITYMAIN = 3;

  private static final int LAYOUT_ACTIVITYMUSICPLAY = 4;

  private static final int LAYOUT_ACTIVITYSONGLIST = 5;

  private static final int LAYOUT_ACTIVITYSPLASH = 6;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 7;

  private static final int LAYOUT_DIALOGMUSICLIST = 8;

  private static final int LAYOUT_FRAGMENTMUSICPLAY = 9;

  private static final int LAYOUT_FRAGMENTRECOMMEND = 10;

  private static final int LAYOUT_FRAGMENTSEARCH = 11;

  private static final int LAYOUT_FRAGMENTSETTING = 12;

  private static final int LAYOUT_FRAGMENTSINGERLIST = 13;

  private static final int LAYOUT_FRAGMENTWORK = 14;

  private static final int LAYOUT_ITEMHOMEPLAYBAR = 15;

  private static final int LAYOUT_ITEMHOMESTYLE0 = 16;

  private static final int LAYOUT_ITEMHOMESTYLE2 = 17;

  private static final int LAYOUT_ITEMSONGLIST = 18;

  private static final int LAYOUT_ITEMSONGLISTCOLLECT = 19;

  private static final int LAYOUT_ITEMWORKLIST = 20;

  private static final int LAYOUT_VIEWYOUTUBEPLAYER = 21;

  private static final int LAYOUT_YTTEST = 22;

  /**
   * Initial capacity 22 matches the 22 entries put in the static block below.
   */
  private static final SparseIntArray LAYOUT_ID_TO_CODE = new SparseIntArray(22);

  static {
    // Each entry pairs an R.layout id with its code; the same 22 layouts appear with their tag
    // strings in InnerLayoutIdLookup, so a layout added here also needs a case in getDataBinder
    // and an entry there.
    LAYOUT_ID_TO_CODE.put(R.layout.activity_collect, LAYOUT_ACTIVITYCOLLECT);
    LAYOUT_ID_TO_CODE.put(R.layout.activity_column_data_list, LAYOUT_ACTIVITYCOLUMNDATALIST);
    LAYOUT_ID_TO_CODE.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    LAYOUT_ID_TO_CODE.put(R.layout.activity_music_play, LAYOUT_ACTIVITYMUSICPLAY);
    LAYOUT_ID_TO_CODE.put(R.layout.activity_song_list, LAYOUT_ACTIVITYSONGLIST);
    LAYOUT_ID_TO_CODE.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    LAYOUT_ID_TO_CODE.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    LAYOUT_ID_TO_CODE.put(R.layout.dialog_music_list, LAYOUT_DIALOGMUSICLIST);
    LAYOUT_ID_TO_CODE.put(R.layout.fragment_music_play, LAYOUT_FRAGMENTMUSICPLAY);
    LAYOUT_ID_TO_CODE.put(R.layout.fragment_recommend, LAYOUT_FRAGMENTRECOMMEND);
    LAYOUT_ID_TO_CODE.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    LAYOUT_ID_TO_CODE.put(R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    LAYOUT_ID_TO_CODE.put(R.layout.fragment_singer_list, LAYOUT_FRAGMENTSINGERLIST);
    LAYOUT_ID_TO_CODE.put(R.layout.fragment_work, LAYOUT_FRAGMENTWORK);
    LAYOUT_ID_TO_CODE.put(R.layout.item_home_play_bar, LAYOUT_ITEMHOMEPLAYBAR);
    LAYOUT_ID_TO_CODE.put(R.layout.item_home_style_0, LAYOUT_ITEMHOMESTYLE0);
    LAYOUT_ID_TO_CODE.put(R.layout.item_home_style_2, LAYOUT_ITEMHOMESTYLE2);
    LAYOUT_ID_TO_CODE.put(R.layout.item_song_list, LAYOUT_ITEMSONGLIST);
    LAYOUT_ID_TO_CODE.put(R.layout.item_song_list_collect, LAYOUT_ITEMSONGLISTCOLLECT);
    LAYOUT_ID_TO_CODE.put(R.layout.item_work_list, LAYOUT_ITEMWORKLIST);
    LAYOUT_ID_TO_CODE.put(R.layout.view_youtube_player, LAYOUT_VIEWYOUTUBEPLAYER);
    LAYOUT_ID_TO_CODE.put(R.layout.yt_test, LAYOUT_YTTEST);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Mappers for layouts this one does not cover: the androidx base adapters, com.chad.library
    // and com.core.base, each through its own DataBinderMapperImpl.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.core.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Each case has the same shape: compare the tag with one expected string, then return a new
   * binding built from component and view, or throw.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Ids missing from the map, such as a layout from a library module, give 0 and skip to the
    // final null return.
    int localizedLayoutId = LAYOUT_ID_TO_CODE.get(layoutId);
    if(localizedLayoutId > 0) {
      // A null tag is rejected before the switch, so every case compares against a non-null
      // object.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCOLLECT: {
          // The expected tag is "layout/" plus the layout name plus "_0", here
          // "layout/activity_collect_0"; any other tag throws IllegalArgumentException naming the
          // received value.
          if("layout/activity_collect_0".equals(tag)) {
            return new ActivityCollectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_collect is invalid. Received: " + tag);
        }
        // The binding class does not follow the layout name here: activity_column_data_list is
        // bound by RefreshListActivityBindingImpl.
        case  LAYOUT_ACTIVITYCOLUMNDATALIST: {
          if("layout/activity_column_data_list_0".equals(tag)) {
            return new RefreshListActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_column_data_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new MainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMUSICPLAY: {
          if("layout/activity_music_play_0".equals(tag)) {
            return new MusicPlayActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_music_play is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSONGLIST: {
          if("layout/activity_song_list_0".equals(tag)) {
            return new ActivitySongListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_song_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        // Likewise activity_webview is bound by WebTitleBindingImpl.
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if("layout/activity_webview_0".equals(tag)) {
            return new WebTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMUSICLIST: {
          if("layout/dialog_music_list_0".equals(tag)) {
            return new MusicListDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_music_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMUSICPLAY: {
          if("layout/fragment_music_play_0".equals(tag)) {
            return new MusicPlayFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_music_play is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECOMMEND: {
          if("layout/fragment_recommend_0".equals(tag)) {
            return new FragmentRecommendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recommend is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCH: {
          if("layout/fragment_search_0".equals(tag)) {
            return new FragmentSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTING: {
          if("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSINGERLIST: {
          if("layout/fragment_singer_list_0".equals(tag)) {
            return new FragmentSingerListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_singer_list is invalid. Received: " + tag);
        }
        // FragmentWorkBinding, like ActivityCollectBinding, is constructed directly rather than
        // through an Impl class as in the other cases.
        case  LAYOUT_FRAGMENTWORK: {
          if("layout/fragment_work_0".equals(tag)) {
            return new FragmentWorkBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_work is invalid. Received: " + tag);
        }
        // item_home_play_bar is bound by WbContainerBindingImpl.
        case  LAYOUT_ITEMHOMEPLAYBAR: {
          if("layout/item_home_play_bar_0".equals(tag)) {
            return new WbContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_play_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMESTYLE0: {
          // The layout name already ends in _0, and the tag adds another, giving
          // "item_home_style_0_0".
          if("layout/item_home_style_0_0".equals(tag)) {
            return new HomeStyle0BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_style_0 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMESTYLE2: {
          if("layout/item_home_style_2_0".equals(tag)) {
            return new HomeStyle2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_style_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSONGLIST: {
          if("layout/item_song_list_0".equals(tag)) {
            return new ItemSongListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_song_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSONGLISTCOLLECT: {
          if("layout/item_song_list_collect_0".equals(tag)) {
            return new ItemSongListCollectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_song_list_collect is invalid. Received: " + tag);
        }
        // item_work_list is bound by SongItemBindingImpl.
        case  LAYOUT_ITEMWORKLIST: {
          if("layout/item_work_list_0".equals(tag)) {
            return new SongItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_work_list is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWYOUTUBEPLAYER: {
          if("layout/view_youtube_player_0".equals(tag)) {
            return new YoutubePlayerViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_youtube_player is invalid. Received: " + tag);
        }
        // This is the last case; codes from the map never fall outside 1–22, so the switch needs
        // no default.
        case  LAYOUT_YTTEST: {
          if("layout/yt_test_0".equals(tag)) {
            return new YtTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for yt_test is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from LAYOUT_ID_TO_CODE; a known id either returns a binding or
    // throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // views[0] is read below, so the null and empty cases must return first.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_ID_TO_CODE.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; for a known layout a missing tag throws, and
      // otherwise the method still returns null, since no binding is built from a view array here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/fragment_search_0" gives R.layout.fragment_search, while a tag not in
    // the map, such as one without the _0 suffix, gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The value passed in is looked up in InnerBrLookup, not in LAYOUT_ID_TO_CODE.
   */
  @Override
  public String convertBrIdToString(int localizedLayoutId) {
    // Only key 0 is registered, mapping to "_all", and SparseArray.get returns null for any other
    // id.
    return InnerBrLookup.sKeys.get(localizedLayoutId);
  }

  public static class InnerBrLookup {
    /**
     * Key 0 here has the same value as DataBindingIds.all.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }

    private InnerBrLookup() {}
  }

  public static class InnerLayoutIdLookup {
    /**
     * Maps tag strings back to R.layout ids for getLayoutId, the reverse direction of
     * getDataBinder's tag check.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

    static {
      // These strings must equal the ones compared in getDataBinder, or getLayoutId and
      // getDataBinder would disagree about a layout.
      sKeys.put("layout/activity_collect_0", R.layout.activity_collect);
      sKeys.put("layout/activity_column_data_list_0", R.layout.activity_column_data_list);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_music_play_0", R.layout.activity_music_play);
      sKeys.put("layout/activity_song_list_0", R.layout.activity_song_list);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_webview_0", R.layout.activity_webview);
      sKeys.put("layout/dialog_music_list_0", R.layout.dialog_music_list);
      sKeys.put("layout/fragment_music_play_0", R.layout.fragment_music_play);
      sKeys.put("layout/fragment_recommend_0", R.layout.fragment_recommend);
      sKeys.put("layout/fragment_search_0", R.layout.fragment_search);
      sKeys.put("layout/fragment_setting_0", R.layout.fragment_setting);
      sKeys.put("layout/fragment_singer_list_0", R.layout.fragment_singer_list);
      sKeys.put("layout/fragment_work_0", R.layout.fragment_work);
      sKeys.put("layout/item_home_play_bar_0", R.layout.item_home_play_bar);
      sKeys.put("layout/item_home_style_0_0", R.layout.item_home_style_0);
      sKeys.put("layout/item_home_style_2_0", R.layout.item_home_style_2);
      sKeys.put("layout/item_song_list_0", R.layout.item_song_list);
      sKeys.put("layout/item_song_list_collect_0", R.layout.item_song_list_collect);
      sKeys.put("layout/item_work_list_0", R.layout.item_work_list);
      sKeys.put("layout/view_youtube_player_0", R.layout.view_youtube_player);
      sKeys.put("layout/yt_test_0", R.layout.yt_test);
    }

    private InnerLayoutIdLookup() {}
  }
}
