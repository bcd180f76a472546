/*
 * Turns an int error code into a title and a message string resource. It starts from the pair
 * given to the constructor, and setErrorCode overwrites that pair for the three codes it knows.
 */
package es.zalnetor.gconnect.groups.details.ui;

import es.zalnetor.gconnect.R;

/**
 * View mapper to share error to the user.
 */
public final class GroupErrorMapper {

  /**
   * Negative, so a missing connection is not confused with an HTTP 400 response.
   */
  private static final int NO_NETWORK = -400;
  private static final int API_400 = 400;
  private static final int API_409 = 409;

  private int titleResId;
  private int messageResId;

  public GroupErrorMapper(int titleResId, int messageResId) {
    this.titleResId = titleResId;
    this.messageResId = messageResId;
  }

  public final void setErrorCode(int error){
    // Unknown codes leave the current pair unchanged. Example: 409 followed by 500 still reports
    // the strings for 409.
    switch (error) {
      case API_409:
        titleResId = R.string.group_composer_max_allowed_groups_exceeded_title;
        messageResId = R.string.group_composer_max_allowed_groups_exceeded;
        break;

      case API_400:
        titleResId = R.string.group_invalid_number_list_title;
        messageResId = R.string.group_invalid_number_list;
        break;

      case NO_NETWORK:
        titleResId = R.string.no_network_dialog_title;
        messageResId = R.string.no_network_dialog_message;
        break;
    }
  }

  public final int getTitleResId() {
    return titleResId;
  }

  public final int getMessageResId() {
    return messageResId;
  }
}
