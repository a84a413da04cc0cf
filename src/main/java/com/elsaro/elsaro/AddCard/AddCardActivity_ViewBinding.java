/*
 * Connects AddCardActivity to its view tree: the constructor finds the card form and the add-card
 * button in the source view, stores the form in the activity's field and routes button clicks to
 * onAddCardButtonPressed. unbind undoes both and may run only once.
 */
package com.elsaro.elsaro.AddCard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braintreepayments.cardform.view.CardForm;
import com.elsaro.elsaro.R;

/**
 * Binds the card form and the add-card button of AddCardActivity, and clears them in unbind.
 */
public class AddCardActivity_ViewBinding implements Unbinder {
  private AddCardActivity target;

  private View addCardButtonView;

  @UiThread
  public AddCardActivity_ViewBinding(AddCardActivity target) {
    // With no explicit source, the decor view is searched, so setContentView must have run before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCardActivity_ViewBinding(final AddCardActivity target, View source) {
    this.target = target;

    View view;
    target.mCardForm = Utils.findRequiredViewAsType(source, R.id.card_form_addCardActivity, "field 'mCardForm'", CardForm.class);
    view = Utils.findRequiredView(source, R.id.add_card_button_addCardActivity, "method 'onAddCardButtonPressed'");
    addCardButtonView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap calls onAddCardButtonPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddCardButtonPressed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardForm = null;

    addCardButtonView.setOnClickListener(null);
    addCardButtonView = null;
  }
}
