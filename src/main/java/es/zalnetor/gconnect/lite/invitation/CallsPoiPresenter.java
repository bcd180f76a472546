/*
 * Shows the calls tooltip anchored to a view when CallsPoiManager allows it, and marks it as shown
 * only when its button is pressed. show stores the contact id in a field that the click listener
 * reads later. It then dismisses any current tooltip before it builds a new one.
 */
package es.zalnetor.gconnect.lite.invitation;

import android.view.View;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.popup.PoiDirection;
import es.zalnetor.gconnect.popup.PoiPopup;

import javax.inject.Inject;

public final class CallsPoiPresenter {
  long contactId;
  PoiPopup poiTooltip = null;
  private final View.OnClickListener tooltipClickListener = new View.OnClickListener() {
    @Override
    public final void onClick(View view) {
      // Only the button marks the contact. A tooltip closed through hide leaves the flag unset, so
      // shouldShowPoi can allow the tooltip again.
      CallsPoiPresenter.this.poiTooltip.dismiss();
      CallsPoiPresenter.this.poiManager.markPoiShown(CallsPoiPresenter.this.contactId);
    }
  };
  final CallsPoiManager poiManager;

  public final void show(View anchor, long contactId) {
    // The id is stored before the check, so the listener marks the id passed to the latest show
    // call.
    this.contactId = contactId;
    hide();
    if (this.poiManager.shouldShowPoi(contactId)) {
      this.poiTooltip = PoiPopup.builder(anchor.getContext())
          .setTextResource(R.string.viral_lite_calls_poi)
          .setOffsetResource(R.dimen.viral_lite_calls_poi_offset)
          .setDirection(PoiDirection.UP)
          .build();
      this.poiTooltip.setButtonClickListener(this.tooltipClickListener);
      this.poiTooltip.showAnchoredTo(anchor);
    }
  }

  public final void hide() {
    if (this.poiTooltip != null) {
      this.poiTooltip.dismiss();
    }
  }

  @Inject
  public CallsPoiPresenter(CallsPoiManager poiManager) {
    this.poiManager = poiManager;
  }
}
