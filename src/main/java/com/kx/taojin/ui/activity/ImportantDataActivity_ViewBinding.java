/*
 * Binds the views of ImportantDataActivity by looking up each id in a source view, casting it to
 * its field's type and storing it in that field, then sets the same fields back to null in unbind.
 * The views form four matching blocks, one without a suffix and three suffixed 1 to 3. Each block
 * has a title, details, update time, announcement time, three value texts and an image. There are
 * also left/right pairs of plain views. The constructor must run before unbind, and unbind
 * succeeds only once, because it nulls the stored target before clearing the fields.
 */
package com.kx.taojin.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kx.taojin.R;

/**
 * Implements ButterKnife's Unbinder, so the activity can hold this object and release every bound
 * view with one unbind call.
 */
public class ImportantDataActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It is non-null from construction until the first
   * unbind, and a null value is the only signal that bindings were already cleared.
   */
  private ImportantDataActivity target;

  /**
   * Every lookup is required. If an id is missing from the source hierarchy or has the wrong type,
   * ButterKnife throws an exception whose message carries the quoted field description, so binding
   * stops at the first bad view.
   */
  @UiThread
  public ImportantDataActivity_ViewBinding(ImportantDataActivity target, View source) {
    this.target = target;

    // The back image comes first, followed by four detailed-understanding texts that match the
    // four blocks below by suffix.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_detailed_understanding = Utils.findRequiredViewAsType(source, R.id.tv_detailed_understanding, "field 'tv_detailed_understanding'", TextView.class);
    target.tv_detailed_understanding1 = Utils.findRequiredViewAsType(source, R.id.tv_detailed_understanding1, "field 'tv_detailed_understanding1'", TextView.class);
    target.tv_detailed_understanding2 = Utils.findRequiredViewAsType(source, R.id.tv_detailed_understanding2, "field 'tv_detailed_understanding2'", TextView.class);
    target.tv_detailed_understanding3 = Utils.findRequiredViewAsType(source, R.id.tv_detailed_understanding3, "field 'tv_detailed_understanding3'", TextView.class);
    // The first block has no suffix: title, details, update time, announcement time, then three
    // value texts and the latest-updates image.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_details = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tv_details'", TextView.class);
    target.tv_update_time = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'tv_update_time'", TextView.class);
    target.tv_announcement_time = Utils.findRequiredViewAsType(source, R.id.tv_announcement_time, "field 'tv_announcement_time'", TextView.class);
    target.tv_todyvalue = Utils.findRequiredViewAsType(source, R.id.tv_todyvalue, "field 'tv_todyvalue'", TextView.class);
    target.tv_estimatevalue = Utils.findRequiredViewAsType(source, R.id.tv_estimatevalue, "field 'tv_estimatevalue'", TextView.class);
    target.tv_frontvalue = Utils.findRequiredViewAsType(source, R.id.tv_frontvalue, "field 'tv_frontvalue'", TextView.class);
    target.iv_latest_updates = Utils.findRequiredViewAsType(source, R.id.iv_latest_updates, "field 'iv_latest_updates'", ImageView.class);
    // The second block repeats the same eight views with suffix 1. Any layout change to one block
    // needs the matching ids in all four blocks, or the lookups fail.
    target.tv_title1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tv_title1'", TextView.class);
    target.tv_details1 = Utils.findRequiredViewAsType(source, R.id.tv_details1, "field 'tv_details1'", TextView.class);
    target.tv_update_time1 = Utils.findRequiredViewAsType(source, R.id.tv_update_time1, "field 'tv_update_time1'", TextView.class);
    target.tv_announcement_time1 = Utils.findRequiredViewAsType(source, R.id.tv_announcement_time1, "field 'tv_announcement_time1'", TextView.class);
    target.tv_todyvalue1 = Utils.findRequiredViewAsType(source, R.id.tv_todyvalue1, "field 'tv_todyvalue1'", TextView.class);
    target.tv_estimatevalue1 = Utils.findRequiredViewAsType(source, R.id.tv_estimatevalue1, "field 'tv_estimatevalue1'", TextView.class);
    target.tv_frontvalue1 = Utils.findRequiredViewAsType(source, R.id.tv_frontvalue1, "field 'tv_frontvalue1'", TextView.class);
    target.iv_latest_updates1 = Utils.findRequiredViewAsType(source, R.id.iv_latest_updates1, "field 'iv_latest_updates1'", ImageView.class);
    // The third block uses suffix 2 and has the same field order as the blocks above.
    target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tv_title2'", TextView.class);
    target.tv_details2 = Utils.findRequiredViewAsType(source, R.id.tv_details2, "field 'tv_details2'", TextView.class);
    target.tv_update_time2 = Utils.findRequiredViewAsType(source, R.id.tv_update_time2, "field 'tv_update_time2'", TextView.class);
    target.tv_announcement_time2 = Utils.findRequiredViewAsType(source, R.id.tv_announcement_time2, "field 'tv_announcement_time2'", TextView.class);
    target.tv_todyvalue2 = Utils.findRequiredViewAsType(source, R.id.tv_todyvalue2, "field 'tv_todyvalue2'", TextView.class);
    target.tv_estimatevalue2 = Utils.findRequiredViewAsType(source, R.id.tv_estimatevalue2, "field 'tv_estimatevalue2'", TextView.class);
    target.tv_frontvalue2 = Utils.findRequiredViewAsType(source, R.id.tv_frontvalue2, "field 'tv_frontvalue2'", TextView.class);
    target.iv_latest_updates2 = Utils.findRequiredViewAsType(source, R.id.iv_latest_updates2, "field 'iv_latest_updates2'", ImageView.class);
    // The fourth block uses suffix 3. It is the last of the typed lookups.
    target.tv_title3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tv_title3'", TextView.class);
    target.tv_details3 = Utils.findRequiredViewAsType(source, R.id.tv_details3, "field 'tv_details3'", TextView.class);
    target.tv_update_time3 = Utils.findRequiredViewAsType(source, R.id.tv_update_time3, "field 'tv_update_time3'", TextView.class);
    target.tv_announcement_time3 = Utils.findRequiredViewAsType(source, R.id.tv_announcement_time3, "field 'tv_announcement_time3'", TextView.class);
    target.tv_todyvalue3 = Utils.findRequiredViewAsType(source, R.id.tv_todyvalue3, "field 'tv_todyvalue3'", TextView.class);
    target.tv_estimatevalue3 = Utils.findRequiredViewAsType(source, R.id.tv_estimatevalue3, "field 'tv_estimatevalue3'", TextView.class);
    target.tv_frontvalue3 = Utils.findRequiredViewAsType(source, R.id.tv_frontvalue3, "field 'tv_frontvalue3'", TextView.class);
    target.iv_latest_updates3 = Utils.findRequiredViewAsType(source, R.id.iv_latest_updates3, "field 'iv_latest_updates3'", ImageView.class);
    // These lookups use findRequiredView without a type, so the fields receive the view as a plain
    // View and nothing is cast.
    target.view_title_left = Utils.findRequiredView(source, R.id.view_title_left, "field 'view_title_left'");
    target.view_title_right = Utils.findRequiredView(source, R.id.view_title_right, "field 'view_title_right'");
    // The circular left/right pairs run through the same suffixes as the text blocks: none, 1, 2,
    // 3.
    target.view_circular_left = Utils.findRequiredView(source, R.id.view_circular_left, "field 'view_circular_left'");
    target.view_circular_right = Utils.findRequiredView(source, R.id.view_circular_right, "field 'view_circular_right'");
    target.view_circular_left1 = Utils.findRequiredView(source, R.id.view_circular_left1, "field 'view_circular_left1'");
    target.view_circular_right1 = Utils.findRequiredView(source, R.id.view_circular_right1, "field 'view_circular_right1'");
    target.view_circular_left2 = Utils.findRequiredView(source, R.id.view_circular_left2, "field 'view_circular_left2'");
    target.view_circular_right2 = Utils.findRequiredView(source, R.id.view_circular_right2, "field 'view_circular_right2'");
    target.view_circular_left3 = Utils.findRequiredView(source, R.id.view_circular_left3, "field 'view_circular_left3'");
    target.view_circular_right3 = Utils.findRequiredView(source, R.id.view_circular_right3, "field 'view_circular_right3'");
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version, so the fields
   * still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first, so the field can be nulled before the activity's
    // fields are cleared.
    ImportantDataActivity target = this.target;
    // A second unbind call fails here instead of quietly clearing nothing, which exposes double
    // release in the calling lifecycle code.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, in the same order, so the activity keeps
    // no references to the views of the released layout.
    target.iv_back = null;
    target.tv_detailed_understanding = null;
    target.tv_detailed_understanding1 = null;
    target.tv_detailed_understanding2 = null;
    target.tv_detailed_understanding3 = null;
    target.tv_title = null;
    target.tv_details = null;
    target.tv_update_time = null;
    target.tv_announcement_time = null;
    target.tv_todyvalue = null;
    target.tv_estimatevalue = null;
    target.tv_frontvalue = null;
    target.iv_latest_updates = null;
    target.tv_title1 = null;
    target.tv_details1 = null;
    target.tv_update_time1 = null;
    target.tv_announcement_time1 = null;
    target.tv_todyvalue1 = null;
    target.tv_estimatevalue1 = null;
    target.tv_frontvalue1 = null;
    target.iv_latest_updates1 = null;
    target.tv_title2 = null;
    target.tv_details2 = null;
    target.tv_update_time2 = null;
    target.tv_announcement_time2 = null;
    target.tv_todyvalue2 = null;
    target.tv_estimatevalue2 = null;
    target.tv_frontvalue2 = null;
    target.iv_latest_updates2 = null;
    target.tv_title3 = null;
    target.tv_details3 = null;
    target.tv_update_time3 = null;
    target.tv_announcement_time3 = null;
    target.tv_todyvalue3 = null;
    target.tv_estimatevalue3 = null;
    target.tv_frontvalue3 = null;
    target.iv_latest_updates3 = null;
    target.view_title_left = null;
    target.view_title_right = null;
    target.view_circular_left = null;
    target.view_circular_right = null;
    target.view_circular_left1 = null;
    target.view_circular_right1 = null;
    target.view_circular_left2 = null;
    target.view_circular_right2 = null;
    target.view_circular_left3 = null;
    target.view_circular_right3 = null;
  }
}
