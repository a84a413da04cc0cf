/*
 * Connects AboutElsaroActivity's annotated fields and click methods to views found under a root
 * view, and undoes that in unbind. The constructor looks up each id and assigns the two TextViews
 * directly on the target. It also keeps each clickable view in its own field so that unbind can
 * later remove that view's listener. unbind may run only once, and a second call throws.
 */
package com.elsaro.elsaro.AboutElsaro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elsaro.elsaro.R;

/**
 * Butter Knife binding: sets the two TextViews and wires the six click handlers of
 * AboutElsaroActivity.
 */
public class AboutElsaroActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, where null marks the bindings as already released.
   */
  private AboutElsaroActivity target;

  /**
   * One field for each clickable view, kept so that unbind can reach the view and detach its
   * listener.
   */
  private View view2131296582;
  private View view2131296262;
  private View view2131296547;
  private View view2131296861;
  private View view2131296445;
  private View view2131296747;

  @UiThread
  public AboutElsaroActivity_ViewBinding(AboutElsaroActivity target) {
    // Uses the window's decor view as the search root, so an id anywhere in the activity's layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutElsaroActivity_ViewBinding(final AboutElsaroActivity target, View source) {
    this.target = target;

    View view;
    // findRequired* throws if the id is missing from the layout, so every id bound here must exist
    // in activity_about_elsaro.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.version_aboutElsaroActivity, "field 'tvVersion'", TextView.class);
    target.tvBuildTime = Utils.findRequiredViewAsType(source, R.id.build_time_aboutElsaroActivity, "field 'tvBuildTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.guide_aboutElsaroActivity, "method 'openGuide'");
    view2131296582 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap runs openGuide once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the package-private handler directly, which works because this class is in the
        // same package as the activity.
        target.openGuide();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us_aboutElsaroActivity, "method 'openAboutUs'");
    view2131296262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAboutUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.faq_aboutElsaroActivity, "method 'openFaq'");
    view2131296547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFaq();
      }
    });
    view = Utils.findRequiredView(source, R.id.termsAndCondition_aboutElsaroActivity, "method 'openTermsAndCondition'");
    view2131296861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTermsAndCondition();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_us_aboutElsaroActivity, "method 'openContactUs'");
    view2131296445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openContactUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_us_aboutElsaroActivity, "method 'rateUs'");
    view2131296747 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rateUs();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutElsaroActivity target = this.target;
    // Guards against a second unbind, which would otherwise reach the view fields below after they
    // have been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the views, so any repeat call fails the guard above.
    this.target = null;

    target.tvVersion = null;
    target.tvBuildTime = null;

    // Removing each listener drops that anonymous listener's reference to the activity, so the
    // views no longer keep the activity reachable.
    view2131296582.setOnClickListener(null);
    view2131296582 = null;
    view2131296262.setOnClickListener(null);
    view2131296262 = null;
    view2131296547.setOnClickListener(null);
    view2131296547 = null;
    view2131296861.setOnClickListener(null);
    view2131296861 = null;
    view2131296445.setOnClickListener(null);
    view2131296445 = null;
    view2131296747.setOnClickListener(null);
    view2131296747 = null;
  }
}
