package es.zalnetor.gconnect.groups.mapping;

import es.zalnetor.gconnect.api.models.groups.Participant;
import es.zalnetor.gconnect.model.Mapper;
import es.zalnetor.gconnect.normalization.PhoneNormalizer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Generates a Participant from a phone number, or a list of them from a set of phone numbers, normalizing each
 * number. The nickname is left empty.
 */
public final class ParticipantMapper implements Mapper {

  private final PhoneNormalizer normalizer;

  @Inject
  public ParticipantMapper(PhoneNormalizer normalizer) {
    this.normalizer = normalizer;
  }

  public final Participant toParticipant(String number) {
    String normalizedNumber = normalizer.normalizeWithDefaultRegion(number);
    return new Participant(normalizedNumber, "");
  }

  /**
   * Output order follows the set's iteration order. Two raw numbers that normalize to the same
   * value yield two participants with the same number.
   */
  public final List<Participant> toParticipants(Set<String> numbers) {
    List<Participant> participants = new ArrayList<Participant>();

    for (String participant : numbers) {
      participants.add(toParticipant(participant));
    }

    return participants;
  }

  @Override
  public final Object map(Object arg) {
    // Maps a single number. Use toParticipants for a set.
    return toParticipant((String)arg);
  }
}
