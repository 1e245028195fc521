/*
 * Wires the activity's view fields and click handlers to views in its inflated layout through
 * ButterKnife's finder, and clears those fields again. bind looks up each required id in the
 * source, casts it to the field's declared type and stores it on the target. The back button and
 * the sign-in row are not stored; each only gets a debounced listener that passes the clicked view
 * to the target's onViewClicked, which tells them apart by id. unbind nulls the same set of fields
 * so the activity stops holding view references, and it leaves the two click listeners attached.
 */
package com.mellavo.weidiangg.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mellavo.weidiangg.R;

/**
 * The type parameter is bounded by the activity, so the binder accepts that activity or any
 * subclass of it that keeps these fields.
 */
public class ActivityCenterActivity$$ViewBinder<T extends ActivityCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each findRequiredView call overwrites it before
    // the cast reads it.
    View view;
    // findRequiredView throws if the id is not in the source's hierarchy, and the quoted
    // description names the field in that error, so a layout missing any of these ids fails here
    // at bind time.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    // castView converts the found view to the field's declared type, and a mismatched view type is
    // reported with the same description string.
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.today_test, "field 'todayTest'");
    target.todayTest = finder.castView(view, R.id.today_test, "field 'todayTest'");
    view = finder.findRequiredView(source, R.id.today_integral, "field 'todayIntegral'");
    target.todayIntegral = finder.castView(view, R.id.today_integral, "field 'todayIntegral'");
    view = finder.findRequiredView(source, R.id.my_integral, "field 'myIntegral'");
    target.myIntegral = finder.castView(view, R.id.my_integral, "field 'myIntegral'");
    view = finder.findRequiredView(source, R.id.tomorrow_integral, "field 'tomorrowIntegral'");
    target.tomorrowIntegral = finder.castView(view, R.id.tomorrow_integral, "field 'tomorrowIntegral'");
    // Each of the seven day slots binds three views: the container, the image and the label. The
    // activity later copies them into arrays indexed 0 to 6 for day 1 to day 7.
    view = finder.findRequiredView(source, R.id.day_1_relative, "field 'day1Relative'");
    target.day1Relative = finder.castView(view, R.id.day_1_relative, "field 'day1Relative'");
    view = finder.findRequiredView(source, R.id.day_1, "field 'day1'");
    target.day1 = finder.castView(view, R.id.day_1, "field 'day1'");
    view = finder.findRequiredView(source, R.id.text_1, "field 'text1'");
    target.text1 = finder.castView(view, R.id.text_1, "field 'text1'");
    view = finder.findRequiredView(source, R.id.day_2_relative, "field 'day2Relative'");
    target.day2Relative = finder.castView(view, R.id.day_2_relative, "field 'day2Relative'");
    view = finder.findRequiredView(source, R.id.day_2, "field 'day2'");
    target.day2 = finder.castView(view, R.id.day_2, "field 'day2'");
    view = finder.findRequiredView(source, R.id.text_2, "field 'text2'");
    target.text2 = finder.castView(view, R.id.text_2, "field 'text2'");
    view = finder.findRequiredView(source, R.id.day_3_relative, "field 'day3Relative'");
    target.day3Relative = finder.castView(view, R.id.day_3_relative, "field 'day3Relative'");
    view = finder.findRequiredView(source, R.id.day_3, "field 'day3'");
    target.day3 = finder.castView(view, R.id.day_3, "field 'day3'");
    view = finder.findRequiredView(source, R.id.text_3, "field 'text3'");
    target.text3 = finder.castView(view, R.id.text_3, "field 'text3'");
    view = finder.findRequiredView(source, R.id.day_4_relative, "field 'day4Relative'");
    target.day4Relative = finder.castView(view, R.id.day_4_relative, "field 'day4Relative'");
    view = finder.findRequiredView(source, R.id.day_4, "field 'day4'");
    target.day4 = finder.castView(view, R.id.day_4, "field 'day4'");
    view = finder.findRequiredView(source, R.id.text_4, "field 'text4'");
    target.text4 = finder.castView(view, R.id.text_4, "field 'text4'");
    view = finder.findRequiredView(source, R.id.day_5_relative, "field 'day5Relative'");
    target.day5Relative = finder.castView(view, R.id.day_5_relative, "field 'day5Relative'");
    view = finder.findRequiredView(source, R.id.day_5, "field 'day5'");
    target.day5 = finder.castView(view, R.id.day_5, "field 'day5'");
    view = finder.findRequiredView(source, R.id.text_5, "field 'text5'");
    target.text5 = finder.castView(view, R.id.text_5, "field 'text5'");
    view = finder.findRequiredView(source, R.id.day_6_relative, "field 'day6Relative'");
    target.day6Relative = finder.castView(view, R.id.day_6_relative, "field 'day6Relative'");
    view = finder.findRequiredView(source, R.id.day_6, "field 'day6'");
    target.day6 = finder.castView(view, R.id.day_6, "field 'day6'");
    view = finder.findRequiredView(source, R.id.text_6, "field 'text6'");
    target.text6 = finder.castView(view, R.id.text_6, "field 'text6'");
    view = finder.findRequiredView(source, R.id.day_7_relative, "field 'day7Relative'");
    target.day7Relative = finder.castView(view, R.id.day_7_relative, "field 'day7Relative'");
    view = finder.findRequiredView(source, R.id.day_7, "field 'day7'");
    target.day7 = finder.castView(view, R.id.day_7, "field 'day7'");
    view = finder.findRequiredView(source, R.id.text_7, "field 'text7'");
    target.text7 = finder.castView(view, R.id.text_7, "field 'text7'");
    // The activity list and the exchanger grid are bound like the other fields. The activity fills
    // the list with its adapter after the sign-in rules arrive.
    view = finder.findRequiredView(source, R.id.activity_list, "field 'activityList'");
    target.activityList = finder.castView(view, R.id.activity_list, "field 'activityList'");
    view = finder.findRequiredView(source, R.id.exchanger_grid, "field 'exchangerGrid'");
    target.exchangerGrid = finder.castView(view, R.id.exchanger_grid, "field 'exchangerGrid'");
    // The description says "method" here because this view is used only to attach the click
    // handler and is never assigned to a field.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // DebouncingOnClickListener drops clicks that follow another debounced click too quickly, so a
    // rapid double tap produces a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The sign-in row shares the same handler method as back, so onViewClicked must switch on the
    // view id to tell the two apart.
    view = finder.findRequiredView(source, R.id.sign_in_relative, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * unbind nulls the same 28 fields that bind assigned, in the same order. It does not touch the
   * back or sign-in views, because no field holds them.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.todayTest = null;
    target.todayIntegral = null;
    target.myIntegral = null;
    target.tomorrowIntegral = null;
    target.day1Relative = null;
    target.day1 = null;
    target.text1 = null;
    target.day2Relative = null;
    target.day2 = null;
    target.text2 = null;
    target.day3Relative = null;
    target.day3 = null;
    target.text3 = null;
    target.day4Relative = null;
    target.day4 = null;
    target.text4 = null;
    target.day5Relative = null;
    target.day5 = null;
    target.text5 = null;
    target.day6Relative = null;
    target.day6 = null;
    target.text6 = null;
    target.day7Relative = null;
    target.day7 = null;
    target.text7 = null;
    target.activityList = null;
    target.exchangerGrid = null;
  }
}
