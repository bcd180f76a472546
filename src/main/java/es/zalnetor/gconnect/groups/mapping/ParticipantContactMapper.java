/*
 * Resolves API group participants to ContactInfo objects by looking up each participant's msisdn
 * in the ContactRepository, either one at a time or for a whole list.
 */
package es.zalnetor.gconnect.groups.mapping;

import com.google.inject.Inject;

import es.zalnetor.gconnect.api.models.groups.Participant;
import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Mapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Generates ContactInfo objects from API Participant objects using the ContactRepository
 */
public final class ParticipantContactMapper implements Mapper {

  private final ContactRepository contactProvider;

  /**
   * Generate a ContactInfo from a Group Participant object
   */
  public final ContactInfo toContactInfo(Participant participant) {
    return contactProvider.getContactByNumber(participant.getMsisdn());
  }

  @Inject
  public ParticipantContactMapper(ContactRepository contactProvider) {
    this.contactProvider = contactProvider;
  }

  public final List<ContactInfo> toContactInfos(List<Participant> participantList) {
    // Sized to the input because exactly one contact is added per participant, keeping order and
    // duplicates.
    List<ContactInfo> contacts = new ArrayList<ContactInfo>(participantList.size());

    for (Participant participant : participantList) {
      contacts.add(toContactInfo(participant));
    }

    return contacts;
  }

  @Override
  public final Object map(Object arg) {
    // Unlike the list mapper, map handles a single Participant, not a list.
    return toContactInfo((Participant)arg);
  }
}
