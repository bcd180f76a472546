package es.zalnetor.tu.util;

import java.util.UUID;

public final class UuidUtil {

  /**
   * Generate uuid string.
   *
   * @return the uuid
   */
  public static String randomUuid() {
    // Random UUID as 36 characters: hex groups 8-4-4-4-12 joined by hyphens.
    return UUID.randomUUID().toString();
  }
}
