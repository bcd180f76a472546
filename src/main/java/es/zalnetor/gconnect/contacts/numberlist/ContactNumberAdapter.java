/*
 * Shows contacts' phone numbers in a sticky-header list, with rows taken from the
 * ContactNumberSelection's contact list. Headers mark where each contact starts, and fast-scroll
 * sections are delegated to the same model. Each row's selected and selectable state is looked up
 * by normalized number. For lite profiles, rows also get an invite delegate that forwards to the
 * ContactSelectionListener, and invite results redraw the list and show a toast. setModel swaps
 * the model and redraws.
 */
package es.zalnetor.gconnect.contacts.numberlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.Toast;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import es.zalnetor.gconnect.contacts.numberlist.ui.ContactNumberHeaderView;
import es.zalnetor.gconnect.contacts.numberlist.ui.ContactNumberListView;
import es.zalnetor.gconnect.contacts.numberlist.ui.ContactNumberRowView;
import es.zalnetor.gconnect.contacts.sync.ContactActivityLookup;
import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public final class ContactNumberAdapter extends BaseAdapter
    implements SectionIndexer, StickyListHeadersAdapter {

  private final Context context;
  private final LayoutInflater inflater;
  /**
   * Replaced by setModel; every lookup reads the current model.
   */
  private ContactNumberSelection model;
  private final ContactNumberListView.ContactSelectionListener listener;
  private final ContactActivityLookup contactService;
  private final AvatarBuilderFactory avatarLoader;
  private final UserProfileStore preferences;

  /**
   * The row's invite control for lite profiles: selecting sends an invite and deselecting
   * withdraws it.
   */
  private final SelectionListener selectionCallback = new SelectionListener() {
    @Override
    public void onSelect(String number) {
      listener.onInvite(number, inviteCallback);
    }

    @Override
    public void onDeselect(String number) {
      listener.onUninvite(number);
    }
  };
  /**
   * Both outcomes call notifyDataSetChanged, so rows are rebound from the model whatever the
   * invite changed.
   */
  private final ResultListener<String> inviteCallback = new ResultListener<String>() {
    @Override
    public void onSuccess(String data) {
      Toast.makeText(context, R.string.invitation_sent, Toast.LENGTH_SHORT).show();
      notifyDataSetChanged();
    }

    @Override
    public void onException(Exception e) {
      notifyDataSetChanged();
      Toast.makeText(context, R.string.unable_to_invite, Toast.LENGTH_LONG).show();
    }
  };

  public ContactNumberAdapter(Context context, ContactActivityLookup contactService,
      AvatarBuilderFactory avatarLoader, UserProfileStore preferences,
      ContactNumberSelection model, ContactNumberListView.ContactSelectionListener listener) {
    this.context = context;
    this.contactService = contactService;
    this.avatarLoader = avatarLoader;
    this.preferences = preferences;
    this.model = model;
    this.listener = listener;
    this.inflater = LayoutInflater.from(context);
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    // Reuses a recycled row when one is given; the cast below needs the row layout's root to be a
    // ContactNumberRowView.
    View rowView = convertView == null ? createRowView(context, parent) : convertView;

    ContactInfo contactInfo = getContact(position);
    ContactNumberRowView rowLayout = (ContactNumberRowView) rowView;
    rowLayout.setContactInfo(contactInfo);
    // Invited numbers also show as selected, because isSelected checks both the selected and the
    // invited sets.
    rowLayout.setSelected(model.isSelected(contactInfo.getNumber().getNormalized()));
    // Lite profiles disable numbers that cannot be normalized, show them as unsupported, and
    // route taps to the invite delegate. Other profiles disable only invited numbers and get no
    // delegate.
    if (preferences.isLite()) {
      // Example: a number that cannot be normalized is disabled even if it was never invited, and
      // a normalizable but invited number is disabled too.
      boolean enabled =
          contactInfo.getNumber().isNormalizable() && model.isSelectable(contactInfo.getNumber()
              .getNormalized());
      rowLayout.setShowNotSupported(true);
      rowLayout.setSelectable(enabled);
      rowLayout.setInvitableDelegate(selectionCallback);
    } else {
      boolean enabled = model.isSelectable(contactInfo.getNumber().getNormalized());
      rowLayout.setShowNotSupported(false);
      rowLayout.setSelectable(enabled);
    }
    // Runs after every setter so the row redraws once with its final state.
    rowLayout.refresh();
    return rowView;
  }

  @Override public int getCount() {
    return model.getContacts().size();
  }

  /**
   * Rows for different numbers of the same contact share this id.
   */
  @Override public long getItemId(int position) {
    ContactInfo contact = getContact(position);
    return contact.getUuid();
  }

  @Override public Object getItem(int position) {
    return getContact(position);
  }

  // ---- SectionIndexer ----

  @Override public Object[] getSections() {
    return model.getSections();
  }

  @Override public int getPositionForSection(int section) {
    return model.getPositionForSection(section);
  }

  @Override public int getSectionForPosition(int position) {
    return model.getSectionForPosition(position);
  }

  // ----- StickyListHeadersAdapter ---
  @Override
  public View getHeaderView(int position, View view, ViewGroup parent) {
    if (view == null) {
      view = inflater.inflate(R.layout.contact_number_list_header, parent, false);
    }
    // The initial text set below is the model's label: a section name at a section start, an empty
    // string at the first number of any other contact, and null elsewhere.
    ContactNumberHeaderView headerView = (ContactNumberHeaderView) view;
    // Set the header based on the section to which this item belongs.
    headerView.getInitial().setText(model.getLabel(position));
    ContactInfo contactInfo = getContact(position);
    headerView.getName().setText(contactInfo.getName());
    Long uuid = contactInfo.getUuid();
    // The same active flag drives the avatar override and updateSelection.
    boolean active = contactService.hasActiveContact(uuid);
    avatarLoader.createBuilder(contactInfo)
        .setSize(R.dimen.photo_width).setActiveOverride(active)
        .into(headerView.getPhoto());
    // Header state is true when any number with this uuid is selected or invited, through the
    // model's uuid maps.
    headerView.updateSelection(model.isUuidSelected(uuid), active, model.isUuidInvited(uuid));
    // The header photo is disabled regardless of selection state.
    headerView.getPhoto().setEnabled(false);
    return view;
  }

  /**
   * Returns the index of the last label start at or before position. Example: labels at 0, 2 and 5
   * give header 1 for position 3 and header 2 for position 5. Labels also mark each contact start,
   * so each contact gets its own header. With no labels the loop is skipped and every position
   * maps to header 0.
   */
  @Override public long getHeaderId(int position) {
    int selectedSection = 0;
    int count = model.getCount();

    for (int i = 0; i < count; i++) {
      int sectionPosition = model.getSectionStart(i);
      if (sectionPosition <= position) {
        selectedSection = i;
      }
    }
    return selectedSection;
  }

  public View createRowView(Context context, ViewGroup parent) {
    return LayoutInflater.from(context)
        .inflate(R.layout.contact_number_list_row, parent, false);
  }

  public ContactInfo getContact(int position) {
    return model.getContacts().get(position);
  }

  /**
   * The lock covers only this method; the other methods read the model without it.
   */
  public synchronized void setModel(ContactNumberSelection model) {
    this.model = model;
    notifyDataSetChanged();
  }

}
