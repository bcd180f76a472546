/*
 * Entry point for the number list. loadNumbers runs a ContactNumberLoadTask for the filter on the
 * TaskRunner and reports the result to the listener, while invite hands a number to
 * InviteExecutor. The class holds no state besides its injected collaborators.
 */
package es.zalnetor.gconnect.contacts.numberlist;

import javax.inject.Inject;

import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.lite.invitation.InviteExecutor;

public final class ContactNumberLoader {

  private final ContactRepository contacts;
  private final TaskRunner executor;
  private final InviteExecutor inviteExecutor;

  @Inject public ContactNumberLoader(ContactRepository contacts, TaskRunner executor,
      InviteExecutor inviteExecutor) {
    this.contacts = contacts;
    this.executor = executor;
    this.inviteExecutor = inviteExecutor;
  }

  public void loadNumbers(String filter, ResultListener<ContactNumberSelection> listener) {
    // A new task per call, since each task captures its own query.
    ContactNumberLoadTask loadTask = new ContactNumberLoadTask(contacts, filter);
    executor.execute(loadTask, listener);
  }

  public void invite(String number, ResultListener<String> listener) {
    inviteExecutor.inviteUser(number, listener);
  }
}
