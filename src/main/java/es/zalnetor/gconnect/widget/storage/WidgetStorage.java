/*
 * Abstraction over settings held per int widget id: a contact id, a size, a raw number and a
 * normalized number. Each of the four can be set, read and removed independently.
 */
package es.zalnetor.gconnect.widget.storage;

public interface WidgetStorage {

    void setContactId(int widgetId, long contactId);

    long getContactId(int widgetId);

    void removeContactId(int widgetId);

    void setContactSize(int widgetId, int size);

    int getContactSize(int widgetId);

    void removeContactSize(int widgetId);

    void setContactNumber(int widgetId, String number);

    void setNormalizedNumber(int widgetId, String normalizedNumber);

    String getContactNumber(int widgetId);

    String getNormalizedNumber(int widgetId);

    void removeContactNumber(int widgetId);

    void removeNormalizedNumber(int widgetId);

}
